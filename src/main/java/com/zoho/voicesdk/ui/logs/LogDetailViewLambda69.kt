/*
 * Copies $text to the clipboard and shows the R.string.copy_clipboard success toast. Both branches
 * do the same, so the classId (0 or 1 from LogDetailViewLambda45) does not change the result.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.Utils

class LogDetailViewLambda69(
    val `$text`: String,
    val `$ToasterState`: ToasterState,
    val `$context`: Context,
    val classId: Int,
) : Function0<Unit> {

    /**
     * An empty $text is still copied, even though its row displays "-".
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                Utils.copyClipboard(`$text`)
                ToasterState.`show_17CK4j0$default`(`$ToasterState`,
                    UIUtilsKt.getStringMsg(`$context`, R.string.copy_clipboard), null, ToastType.Success, 46)
            }

            else -> {
                Utils.copyClipboard(`$text`)
                ToasterState.`show_17CK4j0$default`(`$ToasterState`,
                    UIUtilsKt.getStringMsg(`$context`, R.string.copy_clipboard), null, ToastType.Success, 46)
            }
        }
    }
}
