@file:Suppress("FunctionName", "ClassName", "UNUSED_PARAMETER")

package composebridge

import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.runtime.Composable
import com.zoho.voicesdk.R

// Bridge (see Real.kt): the R8-merged homes the call screen (com.zoho.voicesdk.ui.call.CallScreenKt) calls through:
// coil.util._FileSystems.currentWindowAdaptiveInfo and coil.size.Dimension.getCountryCode.

/** coil.util._FileSystems.currentWindowAdaptiveInfo: the served material3-adaptive function. */
@Composable
fun _FileSystems.currentWindowAdaptiveInfo(supportLargeAndXLargeWidth: Boolean): WindowAdaptiveInfo =
    androidx.compose.material3.adaptive.currentWindowAdaptiveInfo()

/** Named after coil.size.Dimension, where R8 put the country-flag lookup. */
object Dimension {
    /** The flag drawable of a country code ("us" -> R.drawable.flag_us); flag_us stands in for flags the app lacks. */
    @JvmStatic fun getCountryCode(code: String): Int =
        runCatching { R.drawable::class.java.getField("flag_" + code.lowercase()).getInt(null) }.getOrDefault(R.drawable.flag_us)
}
