package com.dokar.sonner

// Stand-in for the toast library com.dokar.sonner (see ToasterState.kt): the Toaster composable that shows each toast
// of a ToasterState and dismisses it when its time is up or its close button is clicked.

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun rememberToasterState(): ToasterState = remember { ToasterState() }

/** Shows the toasts of [state] at [alignment], each until its duration is over or its close button is clicked. */
@Composable
fun Toaster(
    state: ToasterState,
    modifier: Modifier = Modifier,
    richColors: Boolean = false,
    darkTheme: Boolean = false,
    showCloseButton: Boolean = false,
    alignment: Alignment = Alignment.BottomCenter,
) {
    Box(modifier.fillMaxSize(), contentAlignment = alignment) {
        Column {
            // Every toast in the state is listed, with no cap; the library's Toaster shows at most
            // maxVisibleToasts of them at once.
            for (toast in state.toasts) {
                key(toast.id) {
                    LaunchedEffect(toast.id, toast.duration) {
                        if (toast.duration.isFinite()) {
                            delay(toast.duration)
                            state.dismiss(toast.id)
                        }
                    }
                    val (background, content) = colors(toast.type, richColors, darkTheme)
                    Row(
                        Modifier.padding(8.dp).background(background, ToasterDefaults.Shape).padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(toast.message.toString(), color = content)
                        if (showCloseButton) {
                            Text(
                                "\u2715",
                                Modifier.padding(start = 12.dp).clickable { state.dismiss(toast.id) }
                                    .semantics { contentDescription = "Close" },
                                color = content,
                            )
                        }
                    }
                }
            }
        }
    }
}

private fun colors(type: ToastType, richColors: Boolean, darkTheme: Boolean): Pair<Color, Color> {
    val plain = if (darkTheme) Color(0xFF1F1F1F) to Color.White else Color.White to Color(0xFF1F1F1F)
    if (!richColors) return plain
    return when (type) {
        ToastType.Success -> Color(0xFFECFDF3) to Color(0xFF008A2E)
        ToastType.Info -> Color(0xFFF0F8FF) to Color(0xFF0973DC)
        ToastType.Error -> Color(0xFFFFF0F0) to Color(0xFFE60000)
        ToastType.Normal -> plain
    }
}

/** The compiled Toaster as the lowered files call it (R8 moved it into UtilKt). */
object UtilKt {
    /**
     * `Toaster-dA2WHEY(state, modifier, maxVisibleToasts, expanded, richColors, darkTheme, showCloseButton, ...,
     * alignment (17), ..., composer, changed...)`: the parameters the replacement has are handed on.
     */
    @JvmStatic
    fun Toaster_dA2WHEY(vararg a: Any?) {
        val composer = a.last { it is Composer } as Composer
        val modifier = a[1] as? Modifier
        val alignment = a.getOrNull(17) as? Alignment
        var mask = 0
        if (modifier == null) mask = mask or 2
        if (alignment == null) mask = mask or 32
        val method = Class.forName("com.dokar.sonner.ToasterKt").methods.first { it.name == "Toaster" }
        // maxVisibleToasts and expanded (a[2], a[3]) are never read here, so they change nothing
        // on screen.
        method.invoke(null, a[0], modifier, a[4] as Boolean, a[5] as Boolean, a[6] as Boolean, alignment, composer, 0, mask)
    }
}
