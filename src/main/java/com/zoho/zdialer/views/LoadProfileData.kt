package com.zoho.zdialer.views

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState

import com.zoho.voicesdk.utils.Timezone
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import kotlin.jvm.internal.Ref

import org.json.JSONArray

fun loadProfileData(
    isAppeared: Ref.BooleanRef,
    isShowLoading: MutableState<Any?>,
    selectedDateFormat: Ref.ObjectRef<*>,
    selectedTimeFormat: Ref.ObjectRef<*>,
    timezoneList: List<Timezone>,
    selectedTimeZone: Ref.ObjectRef<*>,
    emailNotifList: List<Map<String, String>>,
    selectedEmailNotif: Ref.ObjectRef<*>,
    countryList: JSONArray,
    selectedCountry: Ref.ObjectRef<*>,
    langList: List<Map<String, String>>,
    selectedLang: Ref.ObjectRef<*>,
    timePickerState: TimePickerState,
    selectedAudio: Ref.ObjectRef<*>,
    log: Logger,
    profileData: MutableState<Any?>,
    enableReport: MutableState<Any?>,
    email: MutableState<Any?>,
    name: MutableState<Any?>,
    company: MutableState<Any?>,
    reportTime: MutableState<Any?>,
    enableVM: MutableState<Any?>,
    selectedVMMode: MutableState<Any?>,
    selectedVMLang: MutableState<Any?>,
    selectedVMVoice: MutableState<Any?>,
    greetingText: MutableState<Any?>,
    hasError: MutableState<Any?>,
) {
    // The profile is fetched only the first time the view appears
    if (!isAppeared.element) {
        // The flag is set before the request starts, so a second appearance while the request is
        // in flight does not send another fetch.
        isAppeared.element = true
        // Loading is shown before the request starts; the failure path clears it here, and the
        // success path hands isShowLoading to the handler.
        isShowLoading.value = true
        // The response data is passed to its handler along with every state holder it fills, on the UI
        // thread: the promise hands it over on its own thread (Dispatchers.Default).
        Request(ReqParam("api/myprofile")).request("GET").then { data -> Handler(Looper.getMainLooper()).post {
            ProfileVIewKtExternalSyntheticLambda2(
                selectedDateFormat, selectedTimeFormat, timezoneList, selectedTimeZone,
                emailNotifList, selectedEmailNotif, countryList, selectedCountry, langList,
                selectedLang, timePickerState, selectedAudio, log, profileData, enableReport,
                email, name, company, reportTime, enableVM, selectedVMMode, selectedVMLang,
                selectedVMVoice, greetingText, hasError, isShowLoading
            ).invoke(data)
        } }.catch_ { error ->
            val errorResponse = (error as? Exception)?.message
            // On failure the error flag is set and the message is logged; the message is null when
            // the error is not an Exception.
            hasError.value=true
            log.localLog(Log.ERROR, "Request to get profile data error message: " + errorResponse)
            isShowLoading.value = false
        }
    }
}
