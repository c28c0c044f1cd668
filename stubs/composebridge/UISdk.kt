@file:Suppress("FunctionName", "ClassName")

package composebridge

import androidx.compose.runtime.Composer

// Bridge (see Real.kt): the UI SDK's own facade `com.zoho.voicesdk.ui.UIUtilsKt`, as its lowered Kotlin callers
// name it (Kotlin can't name a file facade). Each member hands the call on to the app's composable in UIUtils.kt.
object UIUtilsKt {
    private const val HOME = "com.zoho.voicesdk.ui.UIUtilsKt"

    @JvmStatic fun LoadingView(text: String?, composer: Composer, changed: Int, default: Int) {
        Real.compose(HOME, "LoadingView", IntArray(0), arrayOf(text), composer, intArrayOf(changed), default)
    }

    @JvmStatic fun LoadingInlineView(text: String?, composer: Composer, changed: Int, default: Int) {
        Real.compose(HOME, "LoadingInlineView", IntArray(0), arrayOf(text), composer, intArrayOf(changed), default)
    }

    @JvmStatic fun getStringMsg(context: android.content.Context, id: Int): String =
        Real.call(HOME, "getStringMsg", context, id) as String
}
