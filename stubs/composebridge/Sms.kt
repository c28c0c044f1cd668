package composebridge

import android.view.Window
import androidx.core.view.WindowCompat

// Bridge (see Real.kt): the R8-merged home the SMS screens' activities call through.

/** coil.size.Dimension.setDecorFitsSystemWindows, where R8 put core's WindowCompat.setDecorFitsSystemWindows. */
fun Dimension.setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
    WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
