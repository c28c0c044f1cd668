package composebridge

// Bridge (see Real.kt): what the app's feature screens (numbers, phone configs, audio files, documents, credits) need.

object AppViews {
    /** Compose's Color(argb) for a Java constant, boxed, so that the Kotlin screens reading it see a Color. */
    object ColorKt {
        @JvmStatic @JvmName("Color") fun color(argb: Long): androidx.compose.ui.graphics.Color? = androidx.compose.ui.graphics.Color(argb)
    }
}

/** androidx.core.app.NavUtils, the R8 home of ContextCompat.checkSelfPermission that the settings' initializer calls. */
object NavUtils {
    @JvmStatic fun checkSelfPermission(context: android.content.Context, permission: String): Int =
        androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
}

/** The R8 outline TransportImpl$$ExternalSyntheticLambda0.m$1: the throw of a `when` that matched no branch. */
object `TransportImpl$$ExternalSyntheticLambda0` {
    @JvmStatic fun `m$1`(): Nothing = throw NoWhenBranchMatchedException()
}
