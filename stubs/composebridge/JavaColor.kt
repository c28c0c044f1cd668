package composebridge

// Bridge (see Real.kt): Color as lowered Java files use it, a packed long with the value class's static helpers.

/** Compose's Color boxed from its packed long, with the static helpers Java callers of the value class use. */
class Color(@JvmField val value: Long) {
    override fun equals(other: Any?) = other is Color && other.value == value
    override fun hashCode() = value.toULong().hashCode()
    override fun toString() = toString_impl(value)

    companion object {
        @JvmStatic fun equals_impl0(a: Long, b: Long): Boolean = a == b
        @JvmStatic fun toString_impl(value: Long): String = androidx.compose.ui.graphics.Color(value.toULong()).toString()
    }
}
