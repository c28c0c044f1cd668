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

    @JvmStatic fun DialogView(title: String, isVisible: Boolean, onDismiss: Function0<*>, isCancelable: Boolean,
                              pageContent: Any?, content: Any?, composer: Composer, changed: Int, default: Int) {
        Real.compose(HOME, "DialogView", IntArray(0), arrayOf(title, isVisible, onDismiss, isCancelable, pageContent, content),
            composer, intArrayOf(changed), default)
    }

    @JvmStatic fun TabBarUI(menus: List<*>, composer: Composer, changed: Int) {
        Real.compose(HOME, "TabBarUI", IntArray(0), arrayOf(menus), composer, intArrayOf(changed), 0)
    }

    /** The search box; the app's compiles under the name SearchBox-c2fLdp0. */
    @JvmStatic fun SearchBox_biBBpIs(modifier: Any?, placeholder: String?, textColor: Any?, hint: String?, keyboardOptions: Any?,
                                     containerColor: Any?, onValueChange: Any?, composer: Composer, changed: Int, default: Int) {
        Real.compose(HOME, "SearchBox-c2fLdp0", IntArray(0),
            arrayOf(modifier, placeholder, textColor, hint, keyboardOptions, containerColor, onValueChange), composer, intArrayOf(changed), default)
    }

    @JvmStatic fun SetStatusBarColor_Iv8Zu3U(color: Any?, darkIcons: Boolean, composer: Composer, changed: Int) {
        Real.compose(HOME, "SetStatusBarColor-Iv8Zu3U", IntArray(0), arrayOf(color, darkIcons), composer, intArrayOf(changed), 0)
    }

    @JvmStatic fun SetNavigationBarColor_ek8zF_U(color: Any?, composer: Composer, changed: Int) {
        Real.compose(HOME, "SetNavigationBarColor-ek8zF_U", IntArray(0), arrayOf(color), composer, intArrayOf(changed), 0)
    }

    @JvmStatic fun DialogPromptView(title: String, description: String, label: String, text: String?, onClickOk: Function1<*, *>,
                                    onClickCancel: Function0<*>, okText: String?, composer: Composer, changed: Int, default: Int) {
        Real.compose(HOME, "DialogPromptView", IntArray(0), arrayOf(title, description, label, text, onClickOk, onClickCancel, okText),
            composer, intArrayOf(changed), default)
    }

    @JvmStatic fun SelectView(options: Any, isVisible: androidx.compose.runtime.MutableState<*>, composer: Composer, changed: Int) {
        Real.compose(HOME, "SelectView", IntArray(0), arrayOf(options, isVisible), composer, intArrayOf(changed), null)
    }

    /** The select view's own close step (hide it, run its dismiss action), which its option lambdas call. */
    @JvmStatic fun `SelectView$closeView`(options: Any, isVisible: androidx.compose.runtime.MutableState<*>) {
        Real.call(HOME, "closeSelectView", options, isVisible)
    }

    @JvmStatic fun DateTimePicker(is24Hr: Boolean, time: Long, format: String?, withTime: Boolean, onPicked: Function1<*, *>,
                                  composer: Composer, changed: Int, default: Int) {
        Real.compose(HOME, "DateTimePicker", IntArray(0), arrayOf(is24Hr, time, format, withTime, onPicked), composer, intArrayOf(changed), default)
    }

    @JvmStatic fun getStringMsg(context: android.content.Context, id: Int): String =
        Real.call(HOME, "getStringMsg", context, id) as String
}

/** `DialogPromptView(...)` as its lowered callers in the app's own package name it (the composable in UIUtils.kt). */
fun DialogPromptView(vararg a: Any?) = Lowered.compose("com.zoho.voicesdk.ui.UIUtilsKt", "DialogPromptView", IntArray(0), a)

/** `DialogView(...)` as its lowered callers in the app's own package name it (the composable in UIUtils.kt). */
fun DialogView(vararg a: Any?) = Lowered.compose("com.zoho.voicesdk.ui.UIUtilsKt", "DialogView", IntArray(0), a)

/**
 * `androidx.compose.ui.graphics.Color` as Java callers name its compiled members (the colour as a packed long): the boxed
 * colour (hashing as the real one does) and the statics `equals-impl0`, `toString-impl`.
 */
class Color(private val value: Long) {
    override fun hashCode(): Int = androidx.compose.ui.graphics.Color(value.toULong()).hashCode()
    override fun equals(other: Any?): Boolean = other is Color && other.value == value
    override fun toString(): String = toString_impl(value)

    companion object {
        @JvmStatic fun equals_impl0(a: Long, b: Long): Boolean = a == b
        @JvmStatic fun toString_impl(value: Long): String = androidx.compose.ui.graphics.Color(value.toULong()).toString()
    }
}
