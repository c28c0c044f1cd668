@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package composebridge

// Bridge (see Real.kt): TextUnit's and FontWeight's static members as the Java lowered files (the TypeKt typographies) call them.

object TextUnit {
    @JvmStatic fun getValue_impl(packed: Long): Float = androidx.compose.ui.unit.TextUnit(packed).value
}

/** FontWeight's companion constants as the Java lowered files read them (static fields). */
object FontWeight {
    @JvmField val Normal = androidx.compose.ui.text.font.FontWeight.Normal
    @JvmField val Medium = androidx.compose.ui.text.font.FontWeight.Medium
    @JvmField val Bold = androidx.compose.ui.text.font.FontWeight.Bold
}
