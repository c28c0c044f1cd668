package composebridge

// Bridge (see Real.kt): what the app's feature screens (numbers, phone configs, audio files, documents, credits) need.

object AppViews {
    /** Compose's Color(argb) for a Java constant, boxed, so that the Kotlin screens reading it see a Color. */
    object ColorKt {
        @JvmStatic @JvmName("Color") fun color(argb: Long): androidx.compose.ui.graphics.Color? = androidx.compose.ui.graphics.Color(argb)
    }
}
