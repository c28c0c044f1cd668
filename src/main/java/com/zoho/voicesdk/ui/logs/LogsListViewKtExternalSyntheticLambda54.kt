/*
 * Bundles three unrelated UI actions into one Function0, and the constructor that built the object
 * decides which one invoke() runs. Action 0 deletes a call log's transcription with a DELETE
 * request. Action 1 applies a message-list filter and reloads from page 1. Action 2 validates a
 * number-purchase form and then starts the purchase. All three constructors write into the same
 * shared fields, so what a field such as captured4 holds depends on classId, and invoke() casts
 * each field back to the type that constructor stored. Asynchronous results come back through
 * Promise then/catch_ callbacks, which receive the Compose state holders.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.UtilsExternalSyntheticLambda1
import com.zoho.voicesdk.ui.im.IMListViewKtExternalSyntheticLambda30
import com.zoho.voicesdk.ui.im.IMNewMessageKtExternalSyntheticLambda13
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.zdialer.R
import com.zoho.zdialer.views.MoreViewKtExternalSyntheticLambda8
import com.zoho.zdialer.views.numbers.NumberUtilsKt
import com.zoho.zvoicesdk.ZohoVoiceSDKExternalSyntheticLambda47
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.numbers.NumberAgent
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import com.zoho.zvoicesdk.numbers.PurchaseValidation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class LogsListViewKtExternalSyntheticLambda54 : Function0<Any?> {
    // Selects which of the three bundled lambdas invoke() runs
    val classId: Int
    /**
     * In action 0 this is set to false. In action 1 it holds the applied filter. In action 2 it is
     * passed to the purchase gate check and set to true when a purchase starts.
     */
    val firstState: MutableState<Any?>
    val secondState: MutableState<Any?>
    val thirdState: MutableState<Any?>
    val toasterState: ToasterState
    /**
     * The captured fields are typed Any? because each constructor puts a different type in the
     * same slot. For example, captured4 is a Context for actions 0 and 2 but an int state for
     * action 1.
     */
    val captured4: Any?
    val captured5: Any?
    val captured6: Any?
    val captured8: Any?
    val fourthState: MutableState<Any?>
    /**
     * Holds an int state for actions 0 and 1 and a Function0 for action 2. invoke() must cast it
     * to match classId.
     */
    val captured10: Any?
    val captured11: Any?
    val captured12: Any?
    val logger: Logger
    val captured14: Any?

    constructor(mutableState: MutableState<Any?>, mutableState2: MutableState<Any?>, mutableState3: MutableState<Any?>, toasterState: ToasterState, context: Context, objectRef: Ref.ObjectRef<Any?>, intRef: Ref.IntRef, objectRef2: Ref.ObjectRef<Any?>, mutableState4: MutableState<Any?>, intState: ParcelableSnapshotMutableIntState, mutableState5: MutableState<Any?>, mutableState6: MutableState<Any?>, logger: Logger, mutableState7: MutableState<Any?>) {
        // Builds action 0, transcription deletion. Context, refs and extra states go into the
        // captured slots that branch 0 reads back.
        this.classId = 0
        this.firstState = mutableState
        this.secondState = mutableState2
        this.thirdState = mutableState3
        this.toasterState = toasterState
        this.captured4 = context
        this.captured5 = objectRef
        this.captured6 = intRef
        this.captured8 = objectRef2
        this.fourthState = mutableState4
        this.captured10 = intState
        this.captured11 = mutableState5
        this.captured12 = mutableState6
        this.logger = logger
        this.captured14 = mutableState7
    }

    /**
     * Builds action 2, the number purchase. The purchased number goes into captured5 and the
     * selected agents go into captured8.
     */
    constructor(availableNumber: AvailableNumber, context: Context, toasterState: ToasterState, snapshotStateList: SnapshotStateList<NumberAgent>, mutableState: MutableState<Any?>, mutableState2: MutableState<Any?>, mutableState3: MutableState<Any?>, mutableState4: MutableState<Any?>, coroutineScope: CoroutineScope, function0: Function0<Any?>, mutableState5: MutableState<Any?>, logger: Logger, mutableState6: MutableState<Any?>, mutableState7: MutableState<Any?>) {
        this.classId = 2
        this.captured5 = availableNumber
        this.captured4 = context
        this.toasterState = toasterState
        this.captured8 = snapshotStateList
        this.firstState = mutableState
        this.secondState = mutableState2
        this.thirdState = mutableState3
        this.fourthState = mutableState4
        this.captured6 = coroutineScope
        this.captured10 = function0
        this.captured11 = mutableState5
        this.logger = logger
        this.captured12 = mutableState6
        this.captured14 = mutableState7
    }

    /**
     * Builds action 1, the message filter. The filter JSON goes into captured11 and the request
     * parameter map goes into captured12.
     */
    constructor(jSONObject: JSONObject, map: LinkedHashMap<String, String>, mutableState: MutableState<Any?>, mutableState2: MutableState<Any?>, mutableState3: MutableState<Any?>, objectRef: Ref.ObjectRef<Any?>, snapshotStateList: SnapshotStateList<Any?>, intState: ParcelableSnapshotMutableIntState, mutableState4: MutableState<Any?>, intRef: Ref.IntRef, logger: Logger, toasterState: ToasterState, intState2: ParcelableSnapshotMutableIntState, intState3: ParcelableSnapshotMutableIntState) {
        this.classId = 1
        this.captured11 = jSONObject
        this.captured12 = map
        this.firstState = mutableState
        this.secondState = mutableState2
        this.thirdState = mutableState3
        this.captured5 = objectRef
        this.captured14 = snapshotStateList
        this.captured10 = intState
        this.fourthState = mutableState4
        this.captured6 = intRef
        this.logger = logger
        this.toasterState = toasterState
        this.captured4 = intState2
        this.captured8 = intState3
    }

    /**
     * Casts to generic types such as MutableState<Any?> can't be checked at runtime, so the
     * warning is suppressed. A wrong classId/field pairing would only fail when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The else branch covers classId 2 and also any other value.
        when (classId) {
            0 -> {
                val context = captured4 as Context
                val objectRef = captured5 as Ref.ObjectRef<Any?>
                val intRef = captured6 as Ref.IntRef
                val objectRef2 = captured8 as Ref.ObjectRef<Any?>
                val intState = captured10 as ParcelableSnapshotMutableIntState
                val mutableState = captured11 as MutableState<Any?>
                val mutableState2 = captured12 as MutableState<Any?>
                val mutableState3 = captured14 as MutableState<Any?>
                // Both flags are updated before the request goes out, so the UI changes even
                // though the result arrives later.
                firstState.value = false
                LogsListViewKt.LogsListViewlambda59(secondState, true)
                // Uses an empty logId when no log is selected or the key is missing.
                val logId = (thirdState.value as JSONObject?)?.optString("logid") ?: ""
                // Only call_recording affects the request. A log with a call_recording object
                // sends transcriptionType "2", and one without it sends "1".
                val callRecording = (thirdState.value as JSONObject?)?.optJSONObject("call_recording")
                (thirdState.value as JSONObject?)?.optJSONObject("voicemail")
                (thirdState.value as JSONObject?)?.optJSONObject("voicemail_text_file")
                (thirdState.value as JSONObject?)?.optJSONObject("recording_text_file")
                // Example: the selected log {"logid":"42","call_recording":{...}} gives the
                // parameters logId=42 and transcriptionType=2.
                val params = mutableMapOf("logId" to logId, "transcriptionType" to if (callRecording != null) "2" else "1")
                val promise = Request(ReqParam("transcribe", "application/x-www-form-urlencoded", null, params, null, 90)).request("DELETE")
                // Both callbacks receive secondState, the flag set to true above, along with the
                // toaster and context, so either outcome can update the UI.
                promise.then(IMListViewKtExternalSyntheticLambda30(toasterState, context, objectRef, intRef, objectRef2, fourthState, intState, mutableState, mutableState2, logger, mutableState3, secondState))
                    .catch_(IMNewMessageKtExternalSyntheticLambda13(logger, toasterState, context, secondState, 12))
                // Returns right away. The outcome is handled only by the promise callbacks.
                return Unit
            }
            1 -> {
                val filter = captured11 as JSONObject
                val params = captured12 as LinkedHashMap<String, String>
                val objectRef = captured5 as Ref.ObjectRef<Any?>
                val list = captured14 as SnapshotStateList<Any?>
                val intState = captured10 as ParcelableSnapshotMutableIntState
                val intRef = captured6 as Ref.IntRef
                val intState2 = captured4 as ParcelableSnapshotMutableIntState
                val intState3 = captured8 as ParcelableSnapshotMutableIntState
                // The filter is stored before loading, and getMessageList reads it from
                // firstState.
                firstState.value = filter
                secondState.value = false
                NewMessageViewKt.MessageListViewlambda3(thirdState, true)
                // Changes the shared map captured at construction, so each filter change restarts
                // paging at page 1 and later loads see this value.
                params["page"] = "1"
                NewMessageViewKt.MessageListViewgetMessageList(objectRef, list, params, firstState, intState, fourthState, intRef, logger, toasterState, intState2, intState3, thirdState, false)
                return Unit
            }
            else -> {
                val availableNumber = captured5 as AvailableNumber
                val context = captured4 as Context
                val snapshotStateList = captured8 as SnapshotStateList<NumberAgent>
                val coroutineScope = captured6 as CoroutineScope
                val function0 = captured10 as Function0<Any?>
                val mutableState = captured11 as MutableState<Any?>
                val mutableState2 = captured12 as MutableState<Any?>
                val mutableState3 = captured14 as MutableState<Any?>
                // Validation and purchase run only when this check on firstState returns false.
                // firstState is set to true below once a purchase starts, so later taps see that
                // value.
                if (!NumberUtilsKt.NumberPurchaseViewlambda11(firstState)) {
                    NumberPurchaseService.UNLIMITED_COUNTRIES
                    val name = secondState.value as String
                    val fileId = (thirdState.value as UserDocument?)?.fileId
                    val validation = if (fileId != null && !fileId.isBlank()) {
                        if (name.isBlank()) {
                            PurchaseValidation.NAME_REQUIRED
                        } else if (availableNumber.nationalNumber.length > 0 && name.contains(availableNumber.nationalNumber, false)) {
                            PurchaseValidation.NAME_IS_NUMBER
                        } else {
                            null
                        }
                    } else {
                        PurchaseValidation.DOCUMENT_REQUIRED
                    }
                    // Each validation result maps to a localized message. A null result means the
                    // form passed.
                    val message = when (validation) {
                        PurchaseValidation.DOCUMENT_REQUIRED -> context.getString(R.string.num_doc_needed)
                        PurchaseValidation.NAME_REQUIRED -> context.getString(R.string.num_name_required)
                        PurchaseValidation.NAME_IS_NUMBER -> context.getString(R.string.num_name_is_number)
                        null -> null
                    }
                    // A passing form sets null here, which clears any earlier error.
                    fourthState.value = message
                    val error = fourthState.value as String?
                    val toaster = toasterState
                    if (error == null) {
                        firstState.value = true
                        val purchaseName = secondState.value as String
                        // thirdState is non-null here because the validation above required a
                        // non-blank fileId from it.
                        val document = thirdState.value as UserDocument
                        val documentFileId = document.fileId
                        // Sends only agent ids. An empty selection sends an empty list.
                        val agentIds = snapshotStateList.map { it.id }
                        // The purchase runs inside the promise. Success gets the scope, function0
                        // and firstState. Failure gets the logger, toaster and remaining states so
                        // it can report the error.
                        Promise.create(ZohoVoiceSDKExternalSyntheticLambda47(availableNumber, agentIds, purchaseName, documentFileId, 17))
                            .then(UtilsExternalSyntheticLambda1(coroutineScope, function0, firstState, mutableState, 24))
                            .catch_(MoreViewKtExternalSyntheticLambda8(coroutineScope, logger, toaster, context, firstState, mutableState2, mutableState3))
                        return Unit
                    }
                    // Reached only when validation failed, so fourthState holds a non-null message
                    // to show as an error toast.
                    toaster.show(message = fourthState.value as String, type = ToastType.Error)
                }
                return Unit
            }
        }
    }
}
