/*
 * Runs one of several unrelated coroutine bodies, picked by classId, as a single suspend function
 * object that can be handed to a coroutine launcher. Each branch reads its inputs by position from
 * the vararg data array and from it, casting each to the type that branch needs; a wrong type
 * throws ClassCastException and too few elements throw ArrayIndexOutOfBoundsException. Branches
 * format dates, forward IAM responses, send feedback, register call listeners, fetch templates,
 * start further coroutines and update document view state. Case 1 returns the Job of its second
 * launch; every other branch falls through to return Unit.
 */
package com.zoho.voicesdk.ui.call

import android.app.Dialog
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.TooltipPopup
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material3.`SliderState$drag$2`
import androidx.compose.material3.internal.CalendarModel
import androidx.compose.material3.internal.DateInputFormat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.core.`DataStoreImpl$data$1`
import androidx.datastore.core.`SimpleActor$1`
import androidx.navigation.compose.`NavHostKt$NavHost$29$1`
import com.dokar.sonner.ToasterState
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.accounts.zohoaccounts.networking.IAMNetworkResponse
import com.zoho.apptics.feedback.data.IZAFeedbackAttachment
import com.zoho.apptics.feedback.ui.DeviceMeta
import com.zoho.apptics.feedback.ui.IZAFeedbackActivity
import com.zoho.voicesdk.ui.`SearchBoxKt$$ExternalSyntheticLambda8`
import com.zoho.voicesdk.ui.im.IMListViewKt
import com.zoho.zdialer.R
import com.zoho.zdialer.`ZohoVoice$$ExternalSyntheticLambda0`
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.documents.UserDocumentService
import com.zoho.zvoicesdk.model.CallerInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale

/**
 * classId selects the branch, it carries the branch's main subject, which may be a receiver, a
 * result, a Throwable or null, and data holds that branch's remaining arguments in a fixed order
 * that callers must match.
 */
class VMDropViewCoroutine(
    private val classId:Int,
    private val it:Any?,
    private vararg val data:Any?
): suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (classId) {
            0 -> {
                // The Ref holders are mutable boxes, so any change the callee makes to hasNext or
                // offset is seen by every other holder of the same box.
                val hasNext = data[0] as Ref.BooleanRef
                val offset = data[1] as Ref.IntRef
                val isProcessing = data[2] as MutableState<Boolean>
                val searchText = data[3] as MutableState<Boolean>
                val filteredItems = data[4] as SnapshotStateList<Pair<String, String>>
                CallScreenKt.`VMDropView$getContacts`(hasNext, offset, isProcessing, searchText, filteredItems, false)
            }
            1->{
                val node = data[0] as BringIntoViewResponderNode
                // Both coroutines get the same node and run at the same time in scope; this first
                // one is neither awaited nor returned, so the caller cannot cancel it through this
                // call's result.
                scope.launch(block = `DataStoreImpl$data$1`(
                    node,
                    data[1] as NodeCoordinator,
                    data[2] as `ZohoVoice$$ExternalSyntheticLambda0`,
                    null,
                    11
                ) as suspend CoroutineScope.() -> Unit)
                // Only this second Job is returned to the caller.
                return scope.launch(block = `SliderState$drag$2`(
                    node,
                    data[3] as `SearchBoxKt$$ExternalSyntheticLambda8`,
                    null,
                    11
                ) as suspend CoroutineScope.() -> Unit)
            }
            2->{
                // A null millis leaves the text field state unchanged.
                val millis = it as Long?
                if (millis != null) {   val calendarModel = data[0] as CalendarModel
                    val dateInputFormat = data[1] as DateInputFormat
                    val locale = data[2] as Locale
                    val textFieldState = data[3] as MutableState<TextFieldValue?>
                    val formatWithPattern =
                        calendarModel.formatWithPattern(millis, dateInputFormat.patternWithoutDelimiters, locale)
                    // The cursor is collapsed at the end of the text, so an 8-character result
                    // gives TextRange(8), and an empty result gives TextRange.Zero.
                    textFieldState.value = TextFieldValue(formatWithPattern, if (formatWithPattern.length == 0) TextRange.Zero else TextRange(formatWithPattern.length))
                }
            }
            3->{
                val iamOAuth2SDKImpl = it as IAMOAuth2SDKImpl
                val iAMNetworkResponse = data[0] as IAMNetworkResponse
                val str = data[1] as String
                val qrType = data[2] as TooltipPopup
                val qrToken = data[3] as String
                iamOAuth2SDKImpl.setUserInfoFetched(iAMNetworkResponse, str, qrType, qrToken)
            }
            4->{
                val iamOAuth2SDKImpl = it as IAMOAuth2SDKImpl
                val context = data[0] as Context
                val iamNetworkResponse = data[1] as IAMNetworkResponse
                val iamToken = data[2] as IAMToken
                val userData = data[3] as UserData
                iamOAuth2SDKImpl.handleIAMNetWorkResponse(
                    context,
                    iamNetworkResponse,
                    iamToken,
                    userData
                )
            }
            5->{
                val feedbackActivity = it as IZAFeedbackActivity
                // The dialog is kept in an ObjectRef so that the callback passed to sendFeedback
                // reads whichever dialog is stored last.
                val progressDialog = Ref.ObjectRef<Dialog>()
                progressDialog.element = feedbackActivity.getProgressDialog(
                    R.string.app_name)
                // Every attachment is expected to be an image attachment
                for (attachment in feedbackActivity.viewModel.attachments) {
                    // The cast's value is discarded, so its only effect is that a non-image
                    // attachment throws ClassCastException here, before any dialog is shown or
                    // feedback is sent.
                    attachment as IZAFeedbackAttachment.ImageAttachment
                }

                    progressDialog.element = feedbackActivity.getProgressDialog(R.string.apptics_sending)
                    // The dialog is shown before sending and is handed to the completion callback
                    // through progressDialog.
                    progressDialog.element.show()

                        // Missing intent extras fall back to "0" for orientation, "" for the
                        // previous screen, "0" for type and "1" for source.
                        feedbackActivity.viewModel.sendFeedback(
                            DeviceMeta(
                                feedbackActivity.intent.getStringExtra("orientation")?:"0",
                                feedbackActivity.intent.getStringExtra("previousScreenName")?:"",
                                feedbackActivity.intent.getStringExtra("type")?:"0",
                                feedbackActivity.intent.getStringExtra("source")?:"1"
                            ), data[0] as String,
                            data[1] as AppCompatSpinner,
                            data[2] as SwitchCompat,
                            data[3] as SwitchCompat, null,
                            `SimpleActor$1`(feedbackActivity, 4, progressDialog))
            }
            6->{
                val callerInfo = it as CallerInfo
                val isAutoAnswer: Boolean = callerInfo.isAutoAnswer
                val mutableState: MutableState<Boolean> = data[0] as MutableState<Boolean>
                // Auto-answer can only set the state to true; a false flag leaves its current
                // value in place.
                if (isAutoAnswer) {
                    mutableState.value = true
                }
                // When ZohoVoiceSDK.instance is null, neither listener is registered, but the
                // "appear" callback below still runs.
                ZohoVoiceSDK.instance?.addListener(
                    data[1] as `IncomingScreenKt$IncomingScreen$callListener$1`?,
                    "call"
                )
                ZohoVoiceSDK.instance?.addListener(
                    data[2] as `DialerScreenKt$DialerScreen$uiListener$1`?,
                    "ui"
                )
                (data[3] as Function1<String, Unit?>)("appear")
            }


            7->{
                // it is passed as the Logger argument.
                IMListViewKt.`IMWhatsappTemplate$lambda$1$getTemplate$default`(
                    data[0] as LinkedHashMap<String?, Any?>,
                    data[1] as SnapshotStateList<*>,
                    data[2] as MutableState<Boolean?>,
                    it as Logger,
                    data[3] as MutableState<String?>,)
            }
            8->{
                val array = data[0] as JSONArray
                // One coroutine is launched per array element, so an empty array launches none,
                // and invoke returns without waiting for any of them.
                for (index in 0 until array.length()) {
                    val jsonObject: JSONObject = array.getJSONObject(index)
                    scope.launch(block = `NavHostKt$NavHost$29$1`(
                        jsonObject,
                        data[1] as Context,
                        data[2] as ArrayList<*>,
                        data[3] as Logger,
                        null,
                        28
                    ) as suspend CoroutineScope.() -> Unit)
                }
            }
            9->{
                // Error path: clears the flag in data[0], clears the state in data[2], then shows
                // a toast with a message built from the Throwable.
                DocumentUtils.`DocumentsView$lambda$18`(data[0] as MutableState<Boolean>, false)
                (data[2] as MutableState<Any?>).value = null
                DocumentUtils.`DocumentsView$showError`(
                    data[3] as ToasterState,
                    DocumentUtils.errorMessage(
                        data[1] as Context,
                        it as Throwable,
                        R.string.doc_unable_delete
                    )
                )
            }
            10->{
                // Success path: stores the document together with its bytes before the launcher is
                // started.
                DocumentUtils.`DocumentsView$lambda$18`(data[0] as MutableState<Boolean>, false)
                (data[1] as MutableState<Any?>).value = Pair(it as UserDocument, data[2] as ByteArray)
                // If the document has no extension, one is derived from its name; a document named
                // notes with extension txt launches with "notes.txt", and if the extension is
                // still empty, only the name is used.
                var fileExtn: String = it.fileExtn
                if (fileExtn.length == 0) {
                    fileExtn = UserDocumentService.fileExtension(it.name)
                }
                (data[3] as ManagedActivityResultLauncher<String, *>).launch(
                    if (fileExtn.length != 0) it.name + "." + fileExtn else it.name,
                    null
                )
            }

            else->{
                // Any classId other than 0 to 10, including negative values, lands here and treats
                // it as the new document list.
                DocumentUtils.`DocumentsView$lambda$18`(data[0] as MutableState<Boolean>, false)
                (data[2] as MutableState<MutableList<UserDocument?>?>).value=it as MutableList<UserDocument?>?
                (data[3] as MutableState<Any?>).value = data[1] as UserDocument?
            }
        }
        return Unit
    }
}
