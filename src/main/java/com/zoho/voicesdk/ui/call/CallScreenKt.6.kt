package com.zoho.voicesdk.ui.call

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.TimerUtils
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import kotlin.jvm.internal.Ref

@Composable
internal fun TransferUI(
    ontransfer: (Any) -> Unit
) {
    val searchTxt = remember { mutableStateOf("") }
    val contactList = remember { mutableStateListOf<Any?>() }
    val type = remember { mutableIntStateOf(0) }
    val loader = remember { mutableStateOf(false) }
    val showloader = remember { mutableStateOf(false) }
    val offset = remember { mutableIntStateOf(0) }
    val lazyState = rememberLazyListState()
    val offSet = Ref.IntRef()
    val isAllowed = Ref.BooleanRef()
    var reqCall: Request? = null
    val limit = Ref.ObjectRef<Any?>()
    isAllowed.element = true
    val tag = "TransferUI"
    val log = Logger.getLogger(tag)
    var callSearch: Any? = null
    // Number of contacts requested per page
    val pageSize = 25
    fun getContacts(isLoadMore: Boolean): Unit {
        // Once the last page has been seen, every later call returns early, including a fresh
        // search, until isAllowed is set true again.
        if (!isAllowed.element) return
        val reqParam = ReqParam("searchToCall")
        if (isLoadMore) {
            // Offset advances by one page per load-more, e.g. 0, 25, 50; a new search resets it to
            // 0.
            offSet.element += pageSize
        } else {
            offSet.element = 0
        }
        reqParam.param["offset"] = "${offSet.element}"
        reqParam.param["limit"] = "$pageSize"
        reqParam.param["searchText"] = searchTxt.value
        // Type 0 searches agents only, 1 searches queues only, 2 searches contacts only; any other
        // value sends none of these filters.
        when (type.intValue) {
            0 -> {
                reqParam.param["exclude_agent"] = "false"
                reqParam.param["includeQueues"] = "false"
                reqParam.param["exclude_contact"] = "true"
            }
            1 -> {
                reqParam.param["exclude_agent"] = "true"
                reqParam.param["includeQueues"] = "true"
                reqParam.param["exclude_contact"] = "true"
            }
            2 -> {
                reqParam.param["exclude_agent"] = "true"
                reqParam.param["includeQueues"] = "false"
                reqParam.param["exclude_contact"] = "false"
            }
        }
        loader.value = true
        // Cancels the previous in-flight search so a slower older response cannot overwrite
        // results for the current search text or type.
        if (reqCall != null) {
            reqCall?.cancel()
        }
        val request = Request(reqParam)
        reqCall = request
        request.request("GET")
            .then { response ->
                "Search Transfer Response: $response".log()
                val map = response as Map<String, Any>
                // A fresh search replaces the list; a load-more appends to it, so offSet must
                // already match the page being fetched.
                if (!isLoadMore) {
                    contactList.clear()
                }
                val list = map["search_info"] as? List<*> ?: emptyList<Any?>()

                // A page shorter than pageSize (but non-empty) is treated as the last one and
                // blocks further loads; an empty page does not block.
                if (list.size in 1..24)
                    isAllowed.element = false

                contactList.addAll(list)
                loader.value = false
            }
            .catch { error ->
                log.e("getContacts: Error: $error")
                // Clears the loader on failure so the list does not stay in a loading state.
                loader.value = false
            }
    }
    // Runs once per composition entry, re-enabling paging and loading the first page.
    LaunchedEffect(Unit) {
        isAllowed.element = true
        limit.element = 25
        getContacts(false)
    }

    VoiceSDKTheme(darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false) {
        TransferUIContent(lazyState, searchTxt, loader, showloader, type, offset, contactList, log, ontransfer, isAllowed, offSet, reqCall, callSearch, limit)
    }
}

@Composable
internal fun VMDropView(
    onvmdrop: (Any) -> Unit
) {
    val searchTxt = remember { mutableStateOf("") }
    val contactList = remember { mutableStateListOf<Any?>() }
    val loader = remember { mutableStateOf(false) }
    val lazyState = rememberLazyListState()
    val offSet = Ref.IntRef()
    val isAllowed = Ref.BooleanRef()
    var callVMDrop: Any? = null
    isAllowed.element = true
    fun getContacts(isLoadMore: Boolean): Unit {
        // Skips while a request is pending, so scrolling cannot fire overlapping load-more
        // requests that would double-advance the offset.
        if (loader.value || !isAllowed.element) return
        val reqParam = ReqParam("getVmd")
        if (isLoadMore) {
            offSet.element += 25
        }
        reqParam.param["from"] = "${offSet.element}"
        reqParam.param["size"] = "25"
        reqParam.param["text"] = searchTxt.value
        loader.value = true
        val reqCall = Request(reqParam)
        reqCall.request("GET").then { response ->
            try {
                "Search response: $response".log()
                if (!isLoadMore) {
                    contactList.clear()
                }
                contactList.addAll(response as List<*>)

                // Uses the total list size, not the page size, so only a first page of 1 to 24
                // items stops paging.
                if (contactList.size in 1..24)
                    isAllowed.element = false

            } catch (ex: Exception) {
                "$TAG: loadVMDrop: Error: $ex".log()
            }
            // Runs after the try/catch, so the loader clears even when the response is not a list.
            loader.value = false
        }.catch { ex ->
            "$TAG: loadVM: Error: $ex".log()
        }
    }

    LaunchedEffect(Unit) {
        getContacts(false)
    }
    VoiceSDKTheme(darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false) {
        VMDropViewContent(lazyState, searchTxt, loader, contactList, onvmdrop, isAllowed, offSet, callVMDrop)
    }
}

// Switches the call screen to the connected state and starts the call timer once.
internal fun callConnected(
    timer: Ref.ObjectRef<TimerUtils?>,
    progressRef: Ref.ObjectRef<Any?>,
    duration: MutableState<String>,
    callStatus: MutableState<String>,
    muteButton: MutableState<ButtonActions>,
    keypadButton: MutableState<ButtonActions>,
    speakerButton: MutableState<ButtonActions>,
    callerName: MutableState<String>,
    callerNumber: MutableState<String>,
    callerDetail: MutableState<String>,
    callerImage: MutableState<String>,
    callerLabel: MutableState<String>,
    transferButton: MutableState<ButtonActions>,
    holdButton: MutableState<ButtonActions>,
    vmDropButton: MutableState<ButtonActions>,
    info: CallerInfo
) {
    // Applies the in-progress layout first; the connected-state changes below then override
    // individual buttons.
    callProgress(progressRef, duration, callStatus, muteButton, keypadButton, speakerButton, callerName, callerNumber, callerDetail, callerImage, callerLabel)
    val durations = info.getDurations()
    duration.value = durations
    muteButton.value = muteButton.value.copy(isEnabled = true, isActive = info.isMute)
    speakerButton.value = speakerButton.value.copy(isShow = true, isEnabled = true)
    // An extension call without power dialer options hides transfer, keypad and hold.
    if (info.isExtension && info.powerDialerOptions == null) {
        transferButton.value.isShow = false
        keypadButton.value = keypadButton.value.copy(isShow = false)
        holdButton.value = holdButton.value.copy(isShow = false)
    } else {
        if (info.isOutgoing) {
            if (ZohoVoiceSDK.instance!!.getVoiceProfile().isVmAllowed) {
                vmDropButton.value = vmDropButton.value.copy(isShow = true)
            }
        }
        transferButton.value = transferButton.value.copy(isShow = true)
        // Only enables the keypad if an earlier state already made it visible.
        if (keypadButton.value.isShow) {
            keypadButton.value = keypadButton.value.copy(isEnabled = true)
        }
        holdButton.value = holdButton.value.copy(isShow = true, isLoading = info.isHoldProgress, isActive = info.isHold)
    }
    // Creates the timer only once, so repeated connected events do not start a second timer over
    // the same duration.
    if (timer.element == null) {
        timer.element = TimerUtils(durations) { duration.value = it }
    }
    updateCallerInfo(callerName, callerNumber, callerDetail, callerImage, callerLabel, info)
}

// Shows the call that became active and keeps the previous one as the held call.
internal fun doSwitchCall(
    timer: Ref.ObjectRef<TimerUtils?>,
    heldCall: MutableState<CallerInfo?>,
    callerName: MutableState<String>,
    callerNumber: MutableState<String>,
    duration: MutableState<String>,
    switchButton: MutableState<ButtonActions>,
    showSwitch: MutableState<Boolean>,
    previousCall: CallerInfo?,
    currentCall: CallerInfo
) {
    val call = ZohoVoiceSDK.instance?.getCallById(currentCall.callId, false)
    // An ended previous call is not kept as the held call.
    if (previousCall != null && !previousCall.isCallEnd) {
        heldCall.value = previousCall
    }
    callerName.value = call?.callOptions?.name ?: ""
    val number = call?.callOptions?.number
    // Numbers containing "_" are internal identifiers and are not shown
    callerNumber.value = if (number != "" && number != null && !number.contains("_")) number else ""
    val durations = currentCall.getDurations()
    duration.value = durations
    // Restarts the existing timer from the new call's elapsed time instead of creating another
    // timer.
    timer.element?.resetTimer(durations)
    val size = ZohoVoiceSDK.instance!!.callList().size
    // The switch control is shown only while more than one call exists.
    switchButton.value = switchButton.value.copy(isShow = size > 1)
    showSwitch.value = size > 1
}

internal fun handleCallEnd(
    timer: Ref.ObjectRef<TimerUtils?>,
    onCallEnd: (Boolean) -> Unit,
    moreOption: MutableState<ButtonActions>,
    info: CallerInfo,
    reason: TerminateReason?
) {
    val cause = reason?.cause ?: ""
    // Only causes "400" and "500" show a toast; it is posted to the main looper because this may
    // run off the UI thread.
    if (cause.isNotEmpty() && (cause == "400" || cause == "500")) {
        val context = ZohoVoiceSDK.instance!!.getConfigurations().context!!
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, reason.toString(), Toast.LENGTH_SHORT).show()
        }
    }
    // Ending a second call leaves the timer running and does not call onCallEnd, since another
    // call is still active.
    if (!info.isSecondCall) {
        timer.element?.timerTask?.cancel()
        // When the more screen is shown, onCallEnd receives false instead of true.
        if (moreOption.value.isShow && !info.number.contains("_")) {
            onCallEnd(false)
            VoiceSDK.showMoreScreen(info)
            return
        }
        onCallEnd(true)
        return
    }
    if (moreOption.value.isShow && !info.number.contains("_")) {
        VoiceSDK.showMoreScreen(info)
    }
}
