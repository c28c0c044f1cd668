/*
 * Handles the save tap on the contact form. It checks the first name, then the chosen status, then
 * the phone numbers, and on the first problem it shows an error toast and stops. When every check
 * passes, it hides the keyboard and sets state10 to true. It then serializes every field into a
 * single "contact" form parameter and sends it as a PUT to contacts/<name> when flag is set, or as
 * a POST to contacts otherwise. The success and failure callbacks both receive state10.
 */
package com.zoho.voicesdk.ui.contacts

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.call.more.NotesUIKt_Lambda5
import com.zoho.voicesdk.ui.im.IMListViewKt_Lambda4
import com.zoho.zdialer.views.SettingsViewKt_Lambda5
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class ContactAddViewLambda21(
    private val context: Context,
    private val state: MutableState<*>,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val state4: MutableState<*>,
    private val state5: MutableState<*>,
    private val state6: MutableState<*>,
    private val state7: MutableState<*>,
    private val state8: MutableState<*>,
    private val state9: MutableState<*>,
    private val state10: MutableState<*>,
    private val state11: MutableState<*>,
    private val controller: SoftwareKeyboardController?,
    private val toaster: ToasterState,
    private val logger: Logger,
    private val name: String,
    private val function: Function1<*, *>,
    private val ref: Ref.ObjectRef<SnapshotStateMap<String, Any?>>,
    private val scope: CoroutineScope,
    private val flag: Boolean
) : Function0<Unit> {
    override fun invoke() {
        val tempName = name
        if ((state.value as String).length == 0) {
            toaster.show(
                message = UIUtilsKt.getStringMsg(context, R.string.please_enter) + " " + context.getString(R.string.first_name),
                type = ToastType.Error
            )
        } else if (ref.element.isEmpty()) {
            toaster.show(
                message = UIUtilsKt.getStringMsg(context, R.string.please_select) + " " + context.getString(R.string.status),
                type = ToastType.Error
            )
        } else {
            try {
                // Every number slot starts as an empty string, so slots the lists below leave
                // unfilled are still sent, with empty values.
                val map = mutableMapOf<String, Any?>(
                    "first_name" to state.value as String,
                    "last_name" to state1.value as String,
                    "email" to state2.value as String,
                    "company" to state3.value as String,
                    "country" to state4.value as String,
                    "state" to state5.value as String,
                    "address" to state6.value as String,
                    "is_favourite" to state7.value as Boolean,
                    "mobile" to "", "mobile1" to "", "mobile2" to "", "mobile3" to "",
                    "phone" to "", "phone1" to "", "phone2" to "", "phone3" to "",
                    "contact_status" to ref.element.entries.first().value
                )
                var validNum = ""
                var isValid = true
                if ((state8.value as List<*>).isNotEmpty()) {
                    // Keys follow the list position. A list [a, b, c] writes mobile=a, mobile1=b
                    // and mobile2=c, and a fifth number would add mobile4, a key not preset in the
                    // map. Every entry is written even when it fails validation.
                    var ctr = 0
                    (state8.value as List<*>).forEach { item ->
                        val num = item as String
                        ctr++
                        if (!Utils.checkIsValidNum(num)) {
                            isValid = false
                            // validNum keeps the last invalid number seen. The phone loop runs
                            // after this one, so when both lists contain a bad number, the toast
                            // names the phone number.
                            validNum = num
                        }
                        map["mobile${if (ctr > 1) (ctr - 1).toString() else ""}"] = num
                    }
                }
                var isValidPhone = true
                if ((state9.value as List<*>).isNotEmpty()) {
                    var ctr = 0
                    (state9.value as List<*>).forEach { item ->
                        val num = item as String
                        ctr++
                        if (!Utils.checkIsValidNum(num)) {
                            isValidPhone = false
                            validNum = num
                        }
                        map["phone${if (ctr > 1) (ctr - 1).toString() else ""}"] = num
                    }
                }

                // This check runs after both loops, so a contact with no numbers at all is
                // rejected with the bare error text and no number appended.
                if ((state9.value as List<*>).isEmpty() && (state8.value as List<*>).isEmpty()) {
                    toaster.show(
                        message = UIUtilsKt.getStringMsg(context, R.string.error_invalid_num),
                        type = ToastType.Error
                    )
                    return
                }
                // A save is blocked when either list contains an invalid number.
                if (!isValidPhone || !isValid) {
                    toaster.show(
                        message = UIUtilsKt.getStringMsg(context, R.string.error_invalid_num) + " " + validNum,
                        type = ToastType.Error
                    )
                    return
                }

                // Reached only after all checks pass, so a rejected save never sets state10 to
                // true in this method.
                controller?.hide()
                (state10 as MutableState<Boolean>).value = true
                if (flag) {
                    // is_spam is added only on the update path, so a new contact is created
                    // without it.
                    map["is_spam"] = state11.value as Boolean
                    Request(
                        ReqParam(
                            "contacts/${tempName}",
                            "application/x-www-form-urlencoded",
                            null, mutableMapOf(
                                "contact" to Utils.mapToString(map)
                            )
                        )
                    ).request("PUT")
                        .then(NotesUIKt_Lambda5(toaster, context, function, state10, 2))
                        .catch(IMListViewKt_Lambda4(logger, state10, 14))
                } else {
                    Request(
                        ReqParam(
                            "contacts",
                            "application/x-www-form-urlencoded",
                            null, mutableMapOf(
                                "contact" to Utils.mapToString(map)
                            )
                        )
                    ).request("POST")
                        .then(SettingsViewKt_Lambda5(toaster, scope, state10, context, function, 12))
                        .catch(IMListViewKt_Lambda4(logger, state10, 15))
                }
            } catch (e: Exception) {
                (state10 as MutableState<Boolean>).value = false
                // The line above has already set state10 back to false. This covers failures such
                // as a failed cast of a state value. The full stack trace text goes to the logger,
                // and no toast is shown.
                logger.e("Add Contact Error ${e.stackTraceToString()}")
            }
        }
    }
}
