package composebridge

// Bridge (see Real.kt): kotlin.ResultKt, the R8-merged home where the Java files call the standard library's
// Throwable.stackTraceToString.

object ResultKt {
    @JvmStatic fun stackTraceToString(throwable: Throwable): String = throwable.stackTraceToString()
}
