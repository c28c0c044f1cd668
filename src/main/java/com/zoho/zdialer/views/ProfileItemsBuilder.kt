/*
 * Adds the profile screen's rows to a lazy list, one item per row, in a fixed order, reading the
 * caller's MutableState and Ref holders rather than keeping any state of its own. Seven rows
 * always come first and two always come last; three in between depend on checks made while the
 * list is built, so the list holds nine to twelve items.
 */
package com.zoho.zdialer.views

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.zoho.voicesdk.ui.DialogViewItem
import com.zoho.voicesdk.utils.LicenseAccess

import kotlin.jvm.internal.Ref

fun LazyListScope.profileItems(
    nameState: MutableState<String>,
    emailState: MutableState<String>,
    companyState: MutableState<String>,
    selectedDateFormat: Ref.ObjectRef<String>,
    selectedTimeFormat: Ref.ObjectRef<String>,
    timezoneList: List<String>,
    selectedTimeZone: Ref.ObjectRef<String>,
    emailNotifList: Ref.ObjectRef<String>,
    selectedEmailNotif: Ref.ObjectRef<String>,
    context: Context,
    countryList: Ref.ObjectRef<String>,
    selectedCountry: Ref.ObjectRef<String>,
    langList: Ref.ObjectRef<String>,
    selectedLang: Ref.ObjectRef<String>,
    selectedAudio: Ref.ObjectRef<String>,
    enableReportState: MutableState<Boolean>,
    reportTimeMap: Map<String, String>,
    reportTimeState: MutableState<String>,
    enableVMState: MutableState<Boolean>,
    selectedVMModeState: MutableState<String>,
    selectedVMLangState: MutableState<String>,
    selectedVMVoiceRef: Ref.ObjectRef<String>,
    greetingTextRef: Ref.ObjectRef<String>,
    hasErrorState: MutableState<Boolean>,
    selectedVMVoiceState: MutableState<String>,
    greetingTextState: MutableState<String>,
    selectedVMVoice: Ref.ObjectRef<String>,
    greetingText: Ref.ObjectRef<String>,
    reportTimeList:List<String>
) {

    item{ ProfileHeaderItem(nameState, emailState, companyState) }
    item{ ProfileSectionItem(selectedDateFormat,selectedTimeFormat, timezoneList) }
    item { DialogViewItem(selectedTimeZone, emailNotifList, context) }
    item { ProfileFieldItem(selectedEmailNotif,countryList) }
    item { ProfileFieldItem(selectedCountry,langList) }
    item { ProfileFieldItem(selectedLang,selectedAudio) }
    item { ProfileToggleItem(enableReportState) }
    // Read at build time, so with reporting off the report row is left out of the list entirely
    // rather than hidden, and the rows below it move up by one.
    if (enableReportState.value) {
        item { ProfileReportItem( reportTimeMap, reportTimeState, enableVMState, selectedVMModeState, selectedVMLangState, selectedVMVoiceRef, greetingTextRef) }
    }
    // Checked on every build; when it fails, both rows are skipped, for example nine items instead
    // of eleven when reporting is off.
    if(LicenseAccess.isValid("dailyreport")) {
        item { VMView() }
        item { ProfileHeaderItem(hasErrorState, selectedVMVoiceState, greetingTextState) }
    }
    // These two rows are added whatever the checks above decide, so they always end the list.
    item { AdvanceView() }

    item {
        ProfileSectionItem(
            selectedVMVoice,
            greetingText,
            reportTimeList
        )
    }
}
