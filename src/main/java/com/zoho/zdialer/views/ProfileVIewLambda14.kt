/*
 * Runs one of two kinds of click action, chosen by classId: saving the user's profile form, or
 * switching the logs screen to one of four tabs and reloading it. The second constructor fixes
 * classId at 0 and fills each field by its name. The first constructor stores the logs-tab states
 * into the same fields under unrelated names, and each branch of invoke casts them back to the
 * types its constructor passed. The save path validates the form, builds a parameter map plus a
 * voicemail greeting JSON, and sends a PUT whose outcome goes to MoreViewLambda8 or
 * ProfileVIewLambda36.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.logs.getLogs
import com.zoho.voicesdk.ui.logs.resetFilterSelection
import com.zoho.voicesdk.ui.logs.resetParam
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import org.json.JSONObject
import java.util.Locale
import java.util.regex.Pattern

/**
 * Shared action holder: classId 0 saves the profile, classIds 1 to 3 and above switch the logs tab.
 * The same fields carry different values depending on which constructor was used.
 */
class ProfileVIewLambda14 : Function0<Any> {
    /**
     * Selects the branch of invoke: 0 saves the profile, 1, 2 and 3 select tab indexes 0, 1 and 2,
     * and any other value selects tab 3.
     */
    val classId: Int
    val context: Context
    /**
     * Holds the ToasterState for the save branch and the MutableIntState tab index for the logs
     * branches; each branch casts it, so a classId that does not match the constructor used throws
     * ClassCastException.
     */
    val primaryState: Any
    /**
     * In the save branch each of these refs points to a SnapshotStateMap whose first entry's key
     * is the selected value; in the logs branches countryRef and timezoneRef carry the params refs
     * and dateFormatRef carries the logs list ref.
     */
    val countryRef: ObjectRef<Any?>
    val timezoneRef: ObjectRef<Any?>
    val dateFormatRef: ObjectRef<Any?>
    /**
     * The fields typed Any? hold a MutableLongState, a SnapshotStateMap filter or the IntRef page
     * counter under the logs constructor, and an ObjectRef, the keyboard controller or a
     * MutableState under the save constructor.
     */
    val dateFormatSuffixRef: Any?
    val languageRef: Any?
    val emailConfigRef: Any?
    val greetingAudioRef: Any?
    val keyboardController: Any?
    val logger: Logger
    /**
     * Under the logs constructor these states are reused: hasErrorState and nameState receive the
     * header title or false, orgNameState is the filter state, and the last three are handed
     * straight to getLogs.
     */
    val hasErrorState: MutableState<Any?>
    val nameState: MutableState<Any?>
    val orgNameState: MutableState<Any?>
    val dailyReportState: MutableState<Any?>
    val reportTimeState: MutableState<Any?>
    val greetingEnabledState: MutableState<Any?>
    val greetingModeState: Any?
    val greetingLanguageState: Any?
    val greetingVoiceState: Any?
    val greetingMessageState: Any?
    val savingState: Any?

    constructor(
        context: Context,
        tabState: MutableIntState,
        leadingState: MutableState<Any?>,
        trailingState: MutableState<Any?>,
        paramsRef: ObjectRef<Any?>,
        extraParamsRef: ObjectRef<Any?>,
        startDateState: MutableLongState,
        endDateState: MutableLongState,
        filterState: MutableState<Any?>,
        firstFilter: SnapshotStateMap<*, *>,
        secondFilter: SnapshotStateMap<*, *>,
        thirdFilter: SnapshotStateMap<*, *>,
        fourthFilter: SnapshotStateMap<*, *>,
        fifthFilter: SnapshotStateMap<*, *>,
        sixthFilter: SnapshotStateMap<*, *>,
        seventhFilter: SnapshotStateMap<*, *>,
        logsRef: ObjectRef<Any?>,
        pageRef: IntRef,
        loadingState: MutableState<Any?>,
        hasMoreState: MutableState<Any?>,
        logger: Logger,
        errorState: MutableState<Any?>,
        classId: Int,
    ) {
        // classId comes from the caller here, and passing 0 would route these logs-tab values into
        // the save branch, whose casts expect the other constructor's types.
        this.classId = classId
        this.context = context
        this.primaryState = tabState
        this.hasErrorState = leadingState
        this.nameState = trailingState
        this.countryRef = paramsRef
        this.timezoneRef = extraParamsRef
        // The start and end date states go into dateFormatSuffixRef and languageRef, and the seven
        // filter maps fill emailConfigRef through greetingMessageState in order, matching the
        // casts in the logs branches of invoke.
        this.dateFormatSuffixRef = startDateState
        this.languageRef = endDateState
        this.orgNameState = filterState
        this.emailConfigRef = firstFilter
        this.greetingAudioRef = secondFilter
        this.keyboardController = thirdFilter
        this.greetingModeState = fourthFilter
        this.greetingLanguageState = fifthFilter
        this.greetingVoiceState = sixthFilter
        this.greetingMessageState = seventhFilter
        this.dateFormatRef = logsRef
        this.savingState = pageRef
        this.dailyReportState = loadingState
        this.reportTimeState = hasMoreState
        this.logger = logger
        this.greetingEnabledState = errorState
    }

    /**
     * Save-form constructor: classId is always 0 and every field keeps the value its name
     * describes.
     */
    constructor(
        toasterState: ToasterState,
        context: Context,
        countryRef: ObjectRef<Any?>,
        timezoneRef: ObjectRef<Any?>,
        dateFormatRef: ObjectRef<Any?>,
        dateFormatSuffixRef: ObjectRef<Any?>,
        languageRef: ObjectRef<Any?>,
        emailConfigRef: ObjectRef<Any?>,
        greetingAudioRef: ObjectRef<Any?>,
        keyboardController: SoftwareKeyboardController?,
        logger: Logger,
        hasErrorState: MutableState<Any?>,
        nameState: MutableState<Any?>,
        orgNameState: MutableState<Any?>,
        dailyReportState: MutableState<Any?>,
        reportTimeState: MutableState<Any?>,
        greetingEnabledState: MutableState<Any?>,
        greetingModeState: MutableState<Any?>,
        greetingLanguageState: MutableState<Any?>,
        greetingVoiceState: MutableState<Any?>,
        greetingMessageState: MutableState<Any?>,
        savingState: MutableState<Any?>,
    ) {
        this.classId = 0
        this.primaryState = toasterState
        this.context = context
        this.countryRef = countryRef
        this.timezoneRef = timezoneRef
        this.dateFormatRef = dateFormatRef
        this.dateFormatSuffixRef = dateFormatSuffixRef
        this.languageRef = languageRef
        this.emailConfigRef = emailConfigRef
        this.greetingAudioRef = greetingAudioRef
        this.keyboardController = keyboardController
        this.logger = logger
        this.hasErrorState = hasErrorState
        this.nameState = nameState
        this.orgNameState = orgNameState
        this.dailyReportState = dailyReportState
        this.reportTimeState = reportTimeState
        this.greetingEnabledState = greetingEnabledState
        this.greetingModeState = greetingModeState
        this.greetingLanguageState = greetingLanguageState
        this.greetingVoiceState = greetingVoiceState
        this.greetingMessageState = greetingMessageState
        this.savingState = savingState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Every branch returns Unit; the Any return type only satisfies Function0<Any>.
        when (classId) {
            0 -> {
                // These casts sit before the try, so a wrong field type here is not caught by the
                // catch below.
                val toasterState = primaryState as ToasterState
                val controller = keyboardController as SoftwareKeyboardController?
                val greetingMode = greetingModeState as MutableState<*>
                val greetingLanguage = greetingLanguageState as MutableState<*>
                val greetingVoice = greetingVoiceState as MutableState<*>
                val greetingMessage = greetingMessageState as MutableState<*>
                val saving = savingState as MutableState<Any?>
                // A true hasErrorState stops the save with a plain toast, and no request is sent.
                if (hasErrorState.value as Boolean) {
                    val string = context.getString(R.string.profile_error)
                    toasterState.show(string)
                } else {
                    try {
                        // Each selection map must hold its chosen item as its first entry; an
                        // empty map makes first() throw NoSuchElementException, which the catch
                        // logs after resetting saving. The country key is upper-cased with the
                        // device locale, so a key "in" is sent as "IN".
                        val defaultCountryCode = ((countryRef.element as SnapshotStateMap<*, *>).entries.first().key as String)
                            .uppercase(Locale.getDefault())
                        val timezone = (timezoneRef.element as SnapshotStateMap<*, *>).entries.first().key as String
                        val dateFormatKey = (dateFormatRef.element as SnapshotStateMap<*, *>).entries.first().key
                        val dateFormatSuffix = ((dateFormatSuffixRef as ObjectRef<*>).element as SnapshotStateMap<*, *>).entries.first().key
                        // The date format sent is the two selected keys joined by one space: keys
                        // A and B give "A B".
                        val dateFormat = "$dateFormatKey $dateFormatSuffix"
                        val language = ((languageRef as ObjectRef<*>).element as SnapshotStateMap<*, *>).entries.first().key as String
                        // The states must already hold these types; a non-String name or a
                        // non-Boolean daily report flag throws ClassCastException inside the try.
                        val params = mutableMapOf<String, Any?>(
                            "name" to (nameState.value as String),
                            "orgName" to (orgNameState.value as String),
                            "defaultCC" to defaultCountryCode,
                            "lang" to language,
                            "dateFormat" to dateFormat,
                            "timezone" to timezone,
                            "dailyReportEnabled" to (dailyReportState.value as Boolean),
                            "reportTime" to (reportTimeState.value as String),
                            "emailConfig" to ((emailConfigRef as ObjectRef<*>).element as SnapshotStateMap<*, *>).entries.first().key,
                        )
                        // Accepts word characters, whitespace, hyphen, period, two apostrophe
                        // forms and letters in the Latin-1/Latin Extended-A, Cyrillic, Arabic, CJK
                        // ideograph and Hangul ranges; the anchors make the whole name match.
                        val namePattern = Pattern.compile("^[\\w\\s\\-.'ʼ\\u00C0-\\u017F\\u0400-\\u04FF\\u0600-\\u06FF\\u4E00-\\u9FFF\\uAC00-\\uD7AF]+$")
                        // An empty name and a name that fails the pattern both fall through to the
                        // name_error toast after this block.
                        if ((nameState.value as String).length != 0) {
                            val name = nameState.value as String
                            if (namePattern.matcher(name).matches()) {
                                // With the greeting disabled an empty JSONObject is still put, so
                                // agentVmGreeting is always present in params.
                                if (greetingEnabledState.value as Boolean) {
                                    val greeting = JSONObject()
                                    greeting.put("actionType", "voicemail")
                                    // greetingMode 0 selects text and any other number selects
                                    // audio; in text mode greetingVoice 0 maps to "1" and any
                                    // other number to "2".
                                    greeting.put("mode", if ((greetingMode.value as Number).toInt() == 0) "text" else "audio")
                                    if ((greetingMode.value as Number).toInt() == 0) {
                                        greeting.put("audioLanguage", greetingLanguage.value as String?)
                                        greeting.put("audioVoice", if ((greetingVoice.value as Number).toInt() == 0) "1" else "2")
                                        greeting.put("message", greetingMessage.value as String)
                                        // A non-null but empty language aborts the save with no
                                        // toast; a null language passes this check.
                                        val audioLanguage = greetingLanguage.value as String?
                                        if (audioLanguage != null && audioLanguage.length == 0) {
                                            return Unit
                                        }
                                        // The fields are put before this check, and the language
                                        // is checked before the message; an empty message shows an
                                        // error toast and stops.
                                        if ((greetingMessage.value as String).length == 0) {
                                            val errorText = context.getString(R.string.vm_greeting_text_empty)
                                            toasterState.show(errorText, type = ToastType.Error)
                                            return Unit
                                        }
                                    } else {
                                        // Audio mode needs a chosen recording; the first entry's
                                        // value is a JSONObject whose uds_id and file_id become
                                        // audioId and fileId. A missing key makes getString throw
                                        // JSONException, which the catch handles.
                                        val audioRef = greetingAudioRef as ObjectRef<*>
                                        if ((audioRef.element as SnapshotStateMap<*, *>).isEmpty()) {
                                            val errorText = context.getString(R.string.vm_greeting_audio_empty)
                                            toasterState.show(errorText, type = ToastType.Error)
                                            return Unit
                                        }
                                        greeting.put(
                                            "audioId",
                                            ((audioRef.element as SnapshotStateMap<*, *>).entries.first().value as JSONObject).getString("uds_id"),
                                        )
                                        greeting.put(
                                            "fileId",
                                            ((audioRef.element as SnapshotStateMap<*, *>).entries.first().value as JSONObject).getString("file_id"),
                                        )
                                    }
                                    params["agentVmGreeting"] = greeting
                                } else {
                                    params["agentVmGreeting"] = JSONObject()
                                }
                                // Only reached after every check passes; the keyboard is hidden
                                // and saving is set true before the request, and the same saving
                                // state is passed to both handlers.
                                controller?.hide()
                                saving.value = true
                                val log: Logger = Utils.log
                                // The whole params map, greeting included, is serialised by
                                // Utils.mapToString into the single data form field of the PUT to
                                // myprofile.
                                val data = mutableMapOf("data" to Utils.mapToString(params))
                                val reqParam = ReqParam("myprofile", "application/x-www-form-urlencoded", null, data, null, 90)
                                // invoke returns right after chaining then and catch_; the success
                                // handler also receives the country code, date format, timezone
                                // and language computed above.
                                Request(reqParam).request("PUT")
                                    .then(MoreViewLambda8(toasterState, context, defaultCountryCode, dateFormat, timezone, language, saving, 12))
                                    .catch_(ProfileVIewLambda36(logger, saving, 0))
                                return Unit
                            }
                        }
                        val errorText = context.getString(R.string.name_error)
                        toasterState.show(errorText, type = ToastType.Error)
                        return Unit
                    } catch (e: Exception) {
                        saving.value = false
                        logger.e("Add Contact Error " + e.stackTraceToString())
                    }
                }
                return Unit
            }
            1 -> {
                // Tab 0 branch; the four logs branches differ only in the tab index and in which
                // header state gets the title string and which gets false.
                val tabState = primaryState as MutableIntState
                val startDateState = dateFormatSuffixRef as MutableLongState
                val endDateState = languageRef as MutableLongState
                val firstFilter = emailConfigRef as SnapshotStateMap<*, *>
                val secondFilter = greetingAudioRef as SnapshotStateMap<*, *>
                val thirdFilter = keyboardController as SnapshotStateMap<*, *>
                val fourthFilter = greetingModeState as SnapshotStateMap<*, *>
                val fifthFilter = greetingLanguageState as SnapshotStateMap<*, *>
                val sixthFilter = greetingVoiceState as SnapshotStateMap<*, *>
                val seventhFilter = greetingMessageState as SnapshotStateMap<*, *>
                val pageRef = savingState as IntRef
                val leadingState = hasErrorState
                val trailingState = nameState
                // The tab index is set before resetParam, which receives it, and getLogs runs
                // after both reset calls; 25 and false are passed to getLogs unchanged in every
                // branch.
                tabState.intValue = 0
                leadingState.value = getStringMsg(context, com.zoho.voicesdk.R.string.call_logs)
                trailingState.value = false
                val paramsRef = countryRef
                val extraParamsRef = timezoneRef
                val filterState = orgNameState
                resetParam(context, paramsRef, extraParamsRef, startDateState, endDateState, filterState, tabState)
                resetFilterSelection(firstFilter, secondFilter, paramsRef, thirdFilter, fourthFilter, fifthFilter, sixthFilter, seventhFilter)
                getLogs(dateFormatRef, pageRef, 25, paramsRef, filterState, tabState, dailyReportState, reportTimeState, logger, greetingEnabledState, false)
                return Unit
            }
            2 -> {
                val tabState = primaryState as MutableIntState
                val startDateState = dateFormatSuffixRef as MutableLongState
                val endDateState = languageRef as MutableLongState
                val firstFilter = emailConfigRef as SnapshotStateMap<*, *>
                val secondFilter = greetingAudioRef as SnapshotStateMap<*, *>
                val thirdFilter = keyboardController as SnapshotStateMap<*, *>
                val fourthFilter = greetingModeState as SnapshotStateMap<*, *>
                val fifthFilter = greetingLanguageState as SnapshotStateMap<*, *>
                val sixthFilter = greetingVoiceState as SnapshotStateMap<*, *>
                val seventhFilter = greetingMessageState as SnapshotStateMap<*, *>
                val pageRef = savingState as IntRef
                val leadingState = hasErrorState
                val trailingState = nameState
                // Same steps as the branch above, with tab index 1 and the voicemail title.
                tabState.intValue = 1
                leadingState.value = getStringMsg(context, com.zoho.voicesdk.R.string.voicemail)
                trailingState.value = false
                val paramsRef = countryRef
                val extraParamsRef = timezoneRef
                val filterState = orgNameState
                resetParam(context, paramsRef, extraParamsRef, startDateState, endDateState, filterState, tabState)
                resetFilterSelection(firstFilter, secondFilter, paramsRef, thirdFilter, fourthFilter, fifthFilter, sixthFilter, seventhFilter)
                getLogs(dateFormatRef, pageRef, 25, paramsRef, filterState, tabState, dailyReportState, reportTimeState, logger, greetingEnabledState, false)
                return Unit
            }
            3 -> {
                val tabState = primaryState as MutableIntState
                val startDateState = dateFormatSuffixRef as MutableLongState
                val endDateState = languageRef as MutableLongState
                val firstFilter = emailConfigRef as SnapshotStateMap<*, *>
                val secondFilter = greetingAudioRef as SnapshotStateMap<*, *>
                val thirdFilter = keyboardController as SnapshotStateMap<*, *>
                val fourthFilter = greetingModeState as SnapshotStateMap<*, *>
                val fifthFilter = greetingLanguageState as SnapshotStateMap<*, *>
                val sixthFilter = greetingVoiceState as SnapshotStateMap<*, *>
                val seventhFilter = greetingMessageState as SnapshotStateMap<*, *>
                val pageRef = savingState as IntRef
                val leadingState = hasErrorState
                val trailingState = nameState
                // From tab index 2 on, the title goes to trailingState and leadingState gets
                // false, the reverse of tabs 0 and 1.
                tabState.intValue = 2
                leadingState.value = false
                trailingState.value = getStringMsg(context, com.zoho.voicesdk.R.string.recordings)
                val paramsRef = countryRef
                val extraParamsRef = timezoneRef
                val filterState = orgNameState
                resetParam(context, paramsRef, extraParamsRef, startDateState, endDateState, filterState, tabState)
                resetFilterSelection(firstFilter, secondFilter, paramsRef, thirdFilter, fourthFilter, fifthFilter, sixthFilter, seventhFilter)
                getLogs(dateFormatRef, pageRef, 25, paramsRef, filterState, tabState, dailyReportState, reportTimeState, logger, greetingEnabledState, false)
                return Unit
            }
            else -> {
                // Any classId other than 0 to 3 ends here, selecting tab index 3 with the internal
                // logs title.
                val tabState = primaryState as MutableIntState
                val startDateState = dateFormatSuffixRef as MutableLongState
                val endDateState = languageRef as MutableLongState
                val firstFilter = emailConfigRef as SnapshotStateMap<*, *>
                val secondFilter = greetingAudioRef as SnapshotStateMap<*, *>
                val thirdFilter = keyboardController as SnapshotStateMap<*, *>
                val fourthFilter = greetingModeState as SnapshotStateMap<*, *>
                val fifthFilter = greetingLanguageState as SnapshotStateMap<*, *>
                val sixthFilter = greetingVoiceState as SnapshotStateMap<*, *>
                val seventhFilter = greetingMessageState as SnapshotStateMap<*, *>
                val pageRef = savingState as IntRef
                val leadingState = hasErrorState
                val trailingState = nameState
                tabState.intValue = 3
                leadingState.value = false
                trailingState.value = getStringMsg(context, com.zoho.voicesdk.R.string.internal_logs)
                val paramsRef = countryRef
                val extraParamsRef = timezoneRef
                val filterState = orgNameState
                resetParam(context, paramsRef, extraParamsRef, startDateState, endDateState, filterState, tabState)
                resetFilterSelection(firstFilter, secondFilter, paramsRef, thirdFilter, fourthFilter, fifthFilter, sixthFilter, seventhFilter)
                getLogs(dateFormatRef, pageRef, 25, paramsRef, filterState, tabState, dailyReportState, reportTimeState, logger, greetingEnabledState, false)
                return Unit
            }
        }
    }
}
