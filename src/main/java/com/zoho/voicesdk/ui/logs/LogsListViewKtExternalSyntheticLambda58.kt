/*
 * Packs three form-submit actions behind one no-argument function. Each constructor fixes the
 * variant and stores its captured values in shared untyped fields, and invoke casts them back to
 * match that variant. Variant 0 checks language, provider, notification and terms choices, then
 * POSTs form parameters to the transcribe endpoint. Variant 1 checks the picked date and time,
 * turns them into epoch milliseconds in the device time zone, and POSTs the schedule as a JSON
 * string. Variant 2 checks city and area code unless NumberPurchaseService.isIndiaDC() holds, then
 * starts a Promise with the form values, and each variant hands its loading or requesting flag to
 * both its then and catch callbacks.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDKExternalSyntheticLambda2
import com.zoho.voicesdk.ui.ImageCompressorViewKtExternalSyntheticLambda6
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.call.VMDropViewKtExternalSyntheticLambda7
import com.zoho.voicesdk.ui.call.more.NotesUIKtExternalSyntheticLambda5
import com.zoho.voicesdk.ui.im.IMNewMessageKtExternalSyntheticLambda13
import com.zoho.zdialer.views.MainViewKtExternalSyntheticLambda2
import com.zoho.zdialer.views.documents.DocumentsViewKtExternalSyntheticLambda50
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.model.AppPortal
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okio.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject

// Runs one of three captured actions, chosen by [variant]:
// 0 requests a transcription, 1 schedules a call, 2 submits a number request.
@Suppress("UNCHECKED_CAST")
class LogsListViewKtExternalSyntheticLambda58 : () -> Unit {
    /**
     * Selects the branch in invoke; the constructors set it to 0, 1 or 2, and any value other than
     * 0 or 1 runs the number-request branch.
     */
    val variant: Int
    /**
     * Holds the language map for variant 0, the CallerInfo for variant 1 and the country code
     * string for variant 2.
     */
    val source: Any
    val context: Context
    /**
     * Holds the provider holder for variant 0, the loading flag for variant 1 and the fallback
     * country name for variant 2.
     */
    val auxiliary: Any
    /**
     * Holds the notify-target holder for variant 0, the onScheduled callback for variant 1 and the
     * CoroutineScope for variant 2.
     */
    val handler: Any
    /**
     * The six state slots are typed only as MutableState<*>, and each branch of invoke casts them
     * to Boolean, String, JSONObject, AppPortal or UserDocument, so the order in which a
     * constructor fills them must match those casts.
     */
    val firstState: MutableState<*>
    val secondState: MutableState<*>
    val thirdState: MutableState<*>
    val fourthState: MutableState<*>
    val fifthState: MutableState<*>
    val toaster: ToasterState
    val sixthState: MutableState<*>
    /**
     * Holds the Logger for variants 0 and 1 and the onDone callback for variant 2.
     */
    val extra: Any

    /**
     * providers and notifyTargets are Ref.ObjectRef holders, so the maps they point to are read
     * when invoke runs, not when this object is built.
     */
    constructor(
        languages: SnapshotStateMap<*, *>, context: Context, providers: Ref.ObjectRef<*>, notifyTargets: Ref.ObjectRef<*>,
        loading: MutableState<*>, selectedLog: MutableState<*>, emailNotification: MutableState<*>,
        attachFile: MutableState<*>, termsAccepted: MutableState<*>, toaster: ToasterState,
        transcriptState: MutableState<*>, logger: Logger
    ) {
        this.variant = 0
        this.source = languages
        this.context = context
        this.auxiliary = providers
        this.handler = notifyTargets
        this.firstState = loading
        this.secondState = selectedLog
        this.thirdState = emailNotification
        this.fourthState = attachFile
        this.fifthState = termsAccepted
        this.toaster = toaster
        this.sixthState = transcriptState
        this.extra = logger
    }

    /**
     * date and time are strings whose unpicked values are the placeholder texts checked in invoke,
     * and appPortal must hold an AppPortal.
     */
    constructor(
        toaster: ToasterState, context: Context, logger: Logger, callerInfo: CallerInfo, date: MutableState<*>,
        time: MutableState<*>, appPortal: MutableState<*>, subject: MutableState<*>, callPurpose: MutableState<*>,
        agenda: MutableState<*>, loading: MutableState<*>, onScheduled: Function1<*, *>
    ) {
        this.variant = 1
        this.toaster = toaster
        this.context = context
        this.extra = logger
        this.source = callerInfo
        this.firstState = date
        this.secondState = time
        this.thirdState = appPortal
        this.fourthState = subject
        this.fifthState = callPurpose
        this.sixthState = agenda
        this.auxiliary = loading
        this.handler = onScheduled
    }

    /**
     * countryName serves only as a fallback; invoke replaces it for six known country codes.
     */
    constructor(
        toaster: ToasterState, context: Context, countryCode: String, countryName: String, requesting: MutableState<*>,
        city: MutableState<*>, areaCode: MutableState<*>, firstDetail: MutableState<*>, secondDetail: MutableState<*>,
        document: MutableState<*>, scope: CoroutineScope, onDone: Function0<*>
    ) {
        this.variant = 2
        this.toaster = toaster
        this.context = context
        this.source = countryCode
        this.auxiliary = countryName
        this.firstState = requesting
        this.secondState = city
        this.thirdState = areaCode
        this.fourthState = firstDetail
        this.fifthState = secondDetail
        this.sixthState = document
        this.handler = scope
        this.extra = onDone
    }

    override fun invoke() {
        when (variant) {
            0 -> {
                val languages = source as SnapshotStateMap<*, *>
                val providers = auxiliary as Ref.ObjectRef<*>
                val notifyTargets = handler as Ref.ObjectRef<*>
                val logger = extra as Logger
                // Only the first map entry is used, and an empty map means no language was picked,
                // so a toast is shown and nothing is sent.
                val languageEntry = languages.entries.firstOrNull()
                if (languageEntry == null) {
                    Toast.makeText(context, getStringMsg(context, R.string.select_audio_lang), 0).show()
                } else {
                    val language = languageEntry.value as JSONObject
                    val loading = firstState as MutableState<Boolean>
                    // The flag goes up before the remaining checks, so each early return below
                    // must lower it again.
                    loading.value = true
                    val selectedLog = secondState as MutableState<JSONObject?>
                    // A missing log or logid gives an empty logId rather than stopping the
                    // request.
                    val logId = selectedLog.value?.optString("logid") ?: ""
                    val callRecording = selectedLog.value?.optJSONObject("call_recording")
                    val voicemail = selectedLog.value?.optJSONObject("voicemail")
                    // Type 1 is the default; it becomes 2 only when the log has a call recording,
                    // which also needs a provider, the email choices and accepted terms.
                    val params = mutableMapOf(
                        "logId" to logId,
                        "language_code" to language.getString("code"),
                        "transcriptionType" to "1"
                    )
                    if (callRecording != null) {
                        val providerEntry = (providers.element as SnapshotStateMap<*, *>).entries.firstOrNull()
                        if (providerEntry == null) {
                            Toast.makeText(context, getStringMsg(context, R.string.select_provider), 0).show()
                            loading.value = false
                            return
                        }
                        params["providerId"] = (providerEntry.value as JSONObject).getString("id")
                        params["transcriptionType"] = "2"
                        // The email options are sent only with type 2, and canAttachFileInEmail
                        // copies the attach-file state as the string true or false.
                        if (thirdState.value as Boolean) {
                            params["isEmailNotificationEnabled"] = "true"
                            if (fourthState.value as Boolean) {
                                params["canAttachFileInEmail"] = "true"
                            } else {
                                params["canAttachFileInEmail"] = "false"
                            }
                            val notifyEntry = (notifyTargets.element as SnapshotStateMap<*, *>).entries.firstOrNull()
                            if (notifyEntry == null) {
                                Toast.makeText(context, getStringMsg(context, R.string.select_notifyto), 0).show()
                                loading.value = false
                                return
                            }
                            // A notify target with id "0" turns supervisor email off, and any
                            // other id, for example "5", turns it on.
                            params["canSendEmailToSupervisor"] =
                                if ((notifyEntry.value as JSONObject).getString("id") != "0") "true" else "false"
                        } else {
                            params["isEmailNotificationEnabled"] = "false"
                        }
                        // The terms check runs after the email checks, so a missing notify target
                        // is reported before unaccepted terms.
                        if (!(fifthState.value as Boolean)) {
                            Toast.makeText(context, getStringMsg(context, R.string.read_terms_error), 0).show()
                            loading.value = false
                            return
                        }
                        params["isTranscriptionTCAccepted"] = "true"
                    }
                    // The parameters are sent form-encoded, and the success callback receives the
                    // voicemail object, loading flag, transcript state and selected log.
                    val param = ReqParam("transcribe", "application/x-www-form-urlencoded", null, params, null, 90)
                    Request(param).request("POST")
                        .then(VMDropViewKtExternalSyntheticLambda7(voicemail, toaster, loading, sixthState, selectedLog, context))
                        .catch(IMNewMessageKtExternalSyntheticLambda13(logger, toaster, context, loading, 11))
                }
            }
            1 -> {
                val logger = extra as Logger
                val callerInfo = source as CallerInfo
                val loading = auxiliary as MutableState<Boolean>
                val onScheduled = handler as Function1<*, *>
                // The placeholder texts mean that no date or time was picked.
                if ((firstState.value as String) == "dd/MM/yyyy") {
                    toaster.show(getStringMsg(context, R.string.sch_date_invalid), type = ToastType.Error)
                } else if ((secondState.value as String) == "HH:mm") {
                    toaster.show(getStringMsg(context, R.string.sch_time_invalid), type = ToastType.Error)
                } else {
                    // A date in dd/MM/yyyy and a time in HH:mm join into "dd/MM/yyyy HH:mm:00",
                    // the string that is parsed below.
                    val dateTime = (firstState.value as String) + " " + (secondState.value as String) + ":00"
                    // 0 marks a date and time that could not be parsed.
                    val startTime = try {
                        // The values are read as local time in the device's default zone, so the
                        // same picked values give different epoch milliseconds on devices set to
                        // different zones.
                        LocalDateTime.Format(VoiceSDKExternalSyntheticLambda2(7)).parse(dateTime)
                            .toInstant(TimeZone.currentSystemDefault())
                            .toEpochMilliseconds()
                    } catch (e: Exception) {
                        `FileSystem$$ExternalSyntheticOutline2`.m("Date Time Parse Error ", e.message, logger)
                        0L
                    }
                    val data = LinkedHashMap<String, String>()
                    // appId is added before the time checks, but the map is sent only when both
                    // checks pass.
                    data["appId"] = (thirdState.value as AppPortal).appId
                    // A parse failure gets its own message, apart from a past time, and a start
                    // time equal to the current millisecond passes the past check.
                    if (startTime == 0L) {
                        toaster.show(getStringMsg(context, R.string.sch_app_error), type = ToastType.Error)
                    } else if (startTime < System.currentTimeMillis()) {
                        toaster.show(getStringMsg(context, R.string.sch_past_datetime_invalid), type = ToastType.Error)
                    } else {
                        data["start_time"] = startTime.toString()
                        data["subject"] = fourthState.value as String
                        data["call_purpose"] = fifthState.value as String
                        data["customer_number"] = callerInfo.callOptions.number
                        data["call_agenda"] = sixthState.value as String
                        val encoded: String
                        try {
                            // The whole map becomes one JSON object string, sent as the single
                            // form field data, with keys in insertion order because of
                            // LinkedHashMap.
                            encoded = Json.encodeToString(data)
                        } catch (e: Exception) {
                            `FileSystem$$ExternalSyntheticOutline2`.m("Json Parse Error ", e.message, logger)
                            toaster.show(getStringMsg(context, R.string.sch_data_invalid), type = ToastType.Error)
                            return
                        }
                        // Loading goes up only after every check passes, so unlike the
                        // transcription branch no early return here has to reset it.
                        loading.value = true
                        val param = ReqParam(
                            "integ/schedule/calls", "application/x-www-form-urlencoded", null,
                            mutableMapOf("data" to encoded), null, 90
                        )
                        Request(param).request("POST")
                            .then(NotesUIKtExternalSyntheticLambda5(toaster, context, onScheduled, loading, 1))
                            .catch(IMNewMessageKtExternalSyntheticLambda13(logger, toaster, context, loading, 1))
                    }
                }
            }
            else -> {
                val countryCode = source as String
                var countryName = auxiliary as String
                val scope = handler as CoroutineScope
                val onDone = extra as Function0<*>
                val requesting = firstState as MutableState<Boolean>
                // While a request is in progress the call does nothing, which keeps repeated taps
                // from starting a second request.
                if (!requesting.value) {
                    // City and area code are required only when isIndiaDC() is false, and city is
                    // checked first, so a form missing both shows only the city message.
                    val messageId: Int? =
                        if (!NumberPurchaseService.isIndiaDC() && (secondState.value as String).isBlank()) {
                            com.zoho.zdialer.R.string.num_city_required
                        } else if (!NumberPurchaseService.isIndiaDC() && (thirdState.value as String).isBlank()) {
                            com.zoho.zdialer.R.string.num_area_code_required
                        } else {
                            null
                        }
                    if (messageId != null) {
                        toaster.show(context.getString(messageId), type = ToastType.Error)
                    } else {
                        requesting.value = true
                        // Six codes are compared in lowercase and mapped to fixed names, for
                        // example "GB" becomes "United Kingdom", and any other code keeps the name
                        // passed in.
                        countryName = when (countryCode.lowercase()) {
                            "ca" -> "Canada"
                            "de" -> "Germany (Deutschland)"
                            "gb" -> "United Kingdom"
                            "nl" -> "Netherlands (Nederland)"
                            "sg" -> "Singapore"
                            "us" -> "United States"
                            else -> countryName
                        }
                        val city = secondState.value as String
                        val areaCode = thirdState.value as String
                        val firstDetail = fourthState.value as String
                        val secondDetail = fifthState.value as String
                        // With no document, fileId is null and is passed on as is.
                        val document = sixthState.value as UserDocument?
                        val fileId = document?.fileId
                        // On success the scope, onDone and the requesting flag go to the then
                        // callback, and on failure the scope, toaster, context and flag go to the
                        // catch callback.
                        Promise.create(
                            ImageCompressorViewKtExternalSyntheticLambda6(
                                countryName, city, areaCode, firstDetail, secondDetail, fileId, 5
                            )
                        )
                            .then(MainViewKtExternalSyntheticLambda2(scope, onDone, requesting, 13))
                            .catch(DocumentsViewKtExternalSyntheticLambda50(scope, toaster, context, requesting))
                    }
                }
            }
        }
    }
}
