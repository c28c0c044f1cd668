package com.zoho.zdialer.views

import android.util.Log

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState

import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import kotlin.jvm.internal.Ref

import org.json.JSONArray

fun loadProfileData(
    isAppeared: Ref.BooleanRef,
    isShowLoading: MutableState<Boolean>,
    selectedDateFormat: Ref.ObjectRef<String>,
    selectedTimeFormat: Ref.ObjectRef<String>,
    timezoneList: List<String>,
    selectedTimeZone: Ref.ObjectRef<String>,
    emailNotifList: List<String>,
    selectedEmailNotif: Ref.ObjectRef<String>,
    countryList: JSONArray,
    selectedCountry: Ref.ObjectRef<String>,
    langList: List<String>,
    selectedLang: Ref.ObjectRef<String>,
    timePickerState: TimePickerState,
    selectedAudio: Ref.ObjectRef<String>,
    log: Logger,
    profileData: MutableState<String>,
    enableReport: MutableState<Boolean>,
    email: MutableState<String>,
    name: MutableState<String>,
    company: MutableState<String>,
    reportTime: MutableState<String>,
    enableVM: MutableState<Boolean>,
    selectedVMMode: MutableState<String>,
    selectedVMLang: MutableState<String>,
    selectedVMVoice: MutableState<String>,
    greetingText: MutableState<String>,
    hasError: MutableState<Boolean>,
) {
    // The profile is fetched only the first time the view appears
    if (!isAppeared.element) {
        // The flag is set before the request starts, so a second appearance while the request is
        // in flight does not send another fetch.
        isAppeared.element = true
        // Loading is shown before the request starts; the failure path clears it here, and the
        // success path hands isShowLoading to ProfileLoadSuccess.
        isShowLoading.value = true
        // The response data is passed to ProfileLoadSuccess along with every state holder it
        // fills.
        Request(ReqParam("api/myprofile")).request("GET").then { data ->
            ProfileLoadSuccess(
                selectedDateFormat, selectedTimeFormat, timezoneList, selectedTimeZone,
                emailNotifList, selectedEmailNotif, countryList, selectedCountry, langList,
                selectedLang, timePickerState, selectedAudio, log, profileData, enableReport,
                email, name, company, reportTime, enableVM, selectedVMMode, selectedVMLang,
                selectedVMVoice, greetingText, hasError, isShowLoading
            ).invoke(data)
        }.catch_ { error ->
            val errorResponse = (error as? Exception)?.message
            // On failure the error flag is set and the message is logged; the message is null when
            // the error is not an Exception.
            hasError.value=true
            log.localLog(Log.ERROR, "Request to get profile data error message: " + errorResponse)
            isShowLoading.value = false
        }
    }
}
