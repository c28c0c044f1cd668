@file:Suppress("FunctionName", "ClassName", "UNUSED_PARAMETER")

package composebridge

import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.runtime.Composable

// Bridge (see Real.kt): the R8-merged homes the call screen (com.zoho.voicesdk.ui.call.CallScreenKt) calls through:
// coil.util._FileSystems.currentWindowAdaptiveInfo and coil.size.Dimension.getCountryCode.

/** coil.util._FileSystems.currentWindowAdaptiveInfo: the served material3-adaptive function. */
@Composable
fun _FileSystems.currentWindowAdaptiveInfo(supportLargeAndXLargeWidth: Boolean): WindowAdaptiveInfo =
    androidx.compose.material3.adaptive.currentWindowAdaptiveInfo()

/** Named after coil.size.Dimension, where R8 put the country-flag lookup. */
object Dimension {
    /** The flag drawable of a country code: the app's com.zoho.voicesdk.utils.getCountryCode. */
    @JvmStatic fun getCountryCode(code: String): Int = com.zoho.voicesdk.utils.getCountryCode(code)
}
