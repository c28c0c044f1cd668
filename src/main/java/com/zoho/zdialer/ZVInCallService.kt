/*
 * Receives calls from the platform telecom framework and keeps each one under a generated key in
 * two maps: one holds the Call, the other a NativeCallData snapshot. Call state changes are turned
 * into starts and stops of the incoming and on-call services, call-screen launches and callbacks
 * to the app's call listener. onCallAdded assigns the key, records the snapshot and registers a
 * callback whose state branches keep the snapshot's in-call, connected and ended flags in step.
 * Other code reaches the running service through the static instance set in onCreate and acts on
 * calls by key through answerCall, endCall and setHold.
 */
package com.zoho.zdialer

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.InCallService
import android.telecom.PhoneAccount
import android.telecom.TelecomManager
import android.telecom.VideoProfile

import androidx.core.app.NotificationManagerCompat

import com.zoho.zdialer.nativedialer.NativeCallActivity
import com.zoho.zdialer.nativedialer.NotificationHelper
import com.zoho.zdialer.nativedialer.ZVIncomingService
import com.zoho.zdialer.nativedialer.ZVNativeCall
import com.zoho.zdialer.nativedialer.ZVOnCallService
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.utils.Utils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

import kotlin.text.Charsets

class ZVInCallService : InCallService() {
    val log = Logger.create("ZVInCallService")

    companion object {
        // Assigned in onCreate; the intents built below use it as their context, so they rely on
        // onCreate having run first.
        @JvmField var instance: ZVInCallService? = null

        // Only "tel:" handles are cleaned; any other handle is returned as its full URI string.
        // For example, "tel:%2B1%20555-0100" decodes to "tel: 1 555-0100" (URLDecoder turns the
        // plus into a space), then becomes " 1 555-0100" and finally "15550100".
        fun getNumber(call: Call): String {
            val uri = call.details.handle
            var trimmedNumber = uri.toString()
            if (trimmedNumber.startsWith("tel:")) {
                try {
                    // The Charset overload needs API 33 and throws no checked exception; if the
                    // older String overload throws, the undecoded text is kept.
                    trimmedNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        URLDecoder.decode(trimmedNumber, Charsets.UTF_8)
                    } else {
                        @Suppress("DEPRECATION")
                        URLDecoder.decode(trimmedNumber, "UTF-8")
                    }
                } catch (_: UnsupportedEncodingException) {
                }
                // Drop the "tel:" scheme and keep only dialable characters
                trimmedNumber = trimmedNumber.substring(4)
                // Only digits, '*' and '_' survive, so '+' and '#' are dropped as well.
                trimmedNumber = Pattern.compile("[^0-9*_]").matcher(trimmedNumber).replaceAll("")
            }
            return trimmedNumber
        }

        // Produces the status labels stored in NativeCallData and sent to the listener; unlisted
        // values map to "UNKNOWN".
        fun getState(state: Int): String {
            return when (state) {
                Call.STATE_NEW -> "NEW"
                Call.STATE_DIALING -> "DIALING"
                Call.STATE_RINGING -> "RINGING"
                Call.STATE_HOLDING -> "HOLDING"
                Call.STATE_ACTIVE -> "ACTIVE"
                Call.STATE_DISCONNECTED -> "DISCONNECTED"
                Call.STATE_SELECT_PHONE_ACCOUNT -> "SELECT_PHONE_ACCOUNT"
                Call.STATE_CONNECTING -> "CONNECTING"
                Call.STATE_DISCONNECTING -> "DISCONNECTING"
                else -> "UNKNOWN"
            }
        }
    }

    /**
     * Shares its keys with activeCalls. mutableMapOf keeps insertion order, which the DISCONNECTED
     * branch relies on to pick the next call.
     */
    val callList: MutableMap<String, NativeCallData> = mutableMapOf()
    /**
     * Key to Call; getCallId does the reverse lookup by scanning this map.
     */
    val activeCalls = ConcurrentHashMap<String, Call>()

    override fun onCreate() {
        super.onCreate()
        instance = this

        NotificationHelper.getInstance().createNotificationChannel(this)
    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)

        // A key such as "1000_42" (millis, then hash code) for the lifetime of the call.
        val id = "${System.currentTimeMillis()}_${call.hashCode()}"
        // Must come before getCallData, which finds the key through getCallId by scanning
        // activeCalls; otherwise the snapshot's id would not match its key.
        activeCalls[id] = call
        callList[id] = getCallData(call)

        // Size 1 after the insert means no other tracked call. Only a lone ringing call starts the
        // incoming-call service; outgoing dialing calls are handled by the callback's DIALING
        // branch.
        if (activeCalls.size == 1 && call.state == Call.STATE_RINGING) {
            val incomingIntent = Intent(instance, ZVIncomingService::class.java).apply {
                putExtra("action", "init")
                putExtra("id", getCallId(call))
                putExtra("state", "incoming")
                putExtra("number", getNumber(call))
                putExtra("name", getName(call))
            }
            // From API 26 a service started while the app may be in the background must go through
            // startForegroundService.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(incomingIntent)
            } else {
                startService(incomingIntent)
            }
        } else if (call.state != Call.STATE_DIALING) {
            // The snapshot stored just above is returned here, not a fresh one.
            ZohoVoice.getInstance()?.callListener?.onIncoming(getCallData(call))
        }

        // The callback captures id, so it updates only this call's entry; once that entry is
        // removed, the safe calls on callList[id] do nothing.
        call.registerCallback(object : Call.Callback() {
            override fun onStateChanged(call: Call, state: Int) {
                super.onStateChanged(call, state)
                println("onStateChanged: ${getState(state)} $id")
                val status = getState(state)

                // The status is updated before branching, so every sendState below reports the new
                // state.
                callList[id]?.status = status
                when (state) {
                    Call.STATE_ACTIVE -> {
                        requestStopCommand(ZVIncomingService::class.java)

                        // Clears isInCall on every entry so that only this call is marked in-call
                        // after the assignment below.
                        val iterator = callList.entries.iterator()
                        while (iterator.hasNext()) {
                            val existingCall = iterator.next()
                            existingCall.value.isInCall = false
                        }
                        // Keeps the first connect time: a call going HOLDING to ACTIVE finds
                        // isConnected already true and does not reset connectedTime.
                        val isFirstConnect = callList[id]?.isConnected == false
                        if (isFirstConnect) {
                            callList[id]?.apply {
                                connectedTime = Utils.getCurrentTimestamp()
                                isConnected = true
                            }
                        }
                        callList[id]?.isInCall = true
                        startOnCallService(call, status)
                        sendState(call)
                    }

                    Call.STATE_DISCONNECTED -> {
                        // Set before sendState, and the entry is removed only afterwards, so the
                        // listener receives the snapshot marked as ended.
                        callList[id]?.isEnded = true
                        // A call that never connected (declined or missed) still has the
                        // incoming-call service running, so it is stopped here.
                        if (callList[id]?.isConnected == false) {
                            requestStopCommand(ZVIncomingService::class.java)
                        }
                        sendState(call)

                        callList.remove(id)
                        activeCalls.remove(id)

                        // With no calls left the on-call service is stopped; otherwise the
                        // earliest-added remaining call is taken off hold and reported as
                        // switched.
                        if (callList.isEmpty()) {
                            requestStopCommand(ZVOnCallService::class.java)
                        } else {
                            // Resume the next remaining call
                            val nextData = callList.entries.firstOrNull()?.value
                            if (nextData != null) {
                                val nextId = callList[nextData.id]
                                nextId?.isInCall = true
                                setHold(nextData.id, false)
                                ZohoVoice.getInstance()?.callListener?.onSwitch(nextData)
                            }
                        }
                    }

                    // Starts the on-call service and opens the call screen; SINGLE_TOP reuses the
                    // screen if it is already on top.
                    Call.STATE_DIALING -> {
                        startOnCallService(call, status)
                        val intent =
                            Intent(instance, NativeCallActivity::class.java).apply {
                                flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                putExtra("name", getName(call))
                                putExtra("number", getNumber(call))
                                putExtra("state", "active")
                                putExtra("status", "dialing")
                                putExtra("id", getCallId(call))
                                putExtra("type", "nativeCall")
                                action = "SCREEN_CALL"
                            }
                        startActivity(intent)
                    }

                    else -> {
                        // Any other state only forwards the updated snapshot.
                        sendState(call)
                    }
                }
            }
        })
    }

    /**
     * The platform asks for the in-call UI; the screen is opened without call extras.
     */
    override fun onBringToForeground(showDialpad: Boolean) {
        super.onBringToForeground(showDialpad)
        val intent =
            Intent(this, NativeCallActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            }
        startActivity(intent)
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        // If the DISCONNECTED branch has already removed this call, getCallId finds nothing here
        // and getCallData builds a new snapshot.
        sendState(call)
        getCallId(call)?.let { activeCalls.remove(it) }
        // Notification id 1 is also cancelled by answerCall.
        NotificationManagerCompat.from(this).cancel(1)
    }

    /**
     * Returns the stored snapshot when the call is tracked, otherwise builds one. canReject is
     * true only when the call's phone account has the SIM subscription capability; any Throwable
     * from the lookup leaves it false.
     */
    fun getCallData(call: Call): NativeCallData {
        val id = getCallId(call).toString()
        return callList[id]
            ?: run {
                var canReject = false
                try {
                    val telecomManager =
                        getSystemService(TELECOM_SERVICE) as TelecomManager
                    val phoneAccount = telecomManager.getPhoneAccount(call.details.accountHandle)
                    if (phoneAccount != null) {
                        if ((phoneAccount.capabilities and
                                    PhoneAccount.CAPABILITY_SIM_SUBSCRIPTION) != 0
                        ) {
                            canReject = true
                        }
                    }
                } catch (e: Throwable) {
                }
                NativeCallData(getName(call), getNumber(call), id, getState(call.state), canReject)
            }
    }

    /**
     * Linear scan by equality; returns null for a call that is not in activeCalls.
     */
    fun getCallId(call: Call): String? {
        return activeCalls.entries.find { it.value == call }?.key
    }

    /**
     * Order of precedence: contact name, then the number if it is non-empty, then
     * callerDisplayName, then the number. For example, a number "5550100" with no matching contact
     * yields "5550100" even when a display name is present.
     */
    fun getName(call: Call): String {
        var callerName: String? = call.details.callerDisplayName
        val callerNumber: String = getNumber(call)

        var name: String? = null

        val lookupUri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(callerNumber),
        )

        val cursor = contentResolver.query(
            lookupUri,
            arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME),
            null,
            null,
            null,
        )

        // use closes the cursor; only the first matching contact row is read.
        cursor?.use {
            if (it.moveToFirst()) {
                name = it.getString(0)
            }
        }

        // A contact name (or else the number) overrides the caller display name when not empty
        val resolvedName = name ?: callerNumber
        if (resolvedName.isNotEmpty()) {
            callerName = resolvedName
        }

        if (callerName == null || callerName.isEmpty()) {
            callerName = callerNumber
        }
        return (callerName.toString())
    }

    /**
     * Shared by the ACTIVE and DIALING branches; the service receives the status label from
     * getState.
     */
    fun startOnCallService(call: Call, status: String) {
        val intent = Intent(instance, ZVOnCallService::class.java)
        intent.putExtra("type", "nativeCall")
        intent.putExtra("action", "init")
        intent.putExtra("id", getCallId(call))
        intent.putExtra("state", status)
        intent.putExtra("number", getNumber(call))
        intent.putExtra("name", getName(call))

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Sends a "stop" action so the service can tear itself down. If the platform refuses the start
     * with IllegalStateException, the service is stopped directly instead.
     */
    fun requestStopCommand(service: Class<*>) {
        val serviceIntent = Intent(instance, service)
        serviceIntent.putExtra("type", "nativeCall")
        serviceIntent.putExtra("action", "stop")

        try {
            startService(serviceIntent)
        } catch (e: IllegalStateException) {
            log.w("requestStopCommand blocked, fallback direct stop: ${e.message}")
            stopService(Intent(instance, service))
        }
    }

    /**
     * Unknown ids are only logged.
     */
    fun setHold(id: String, hold: Boolean) {
        activeCalls[id]?.let {
            if (hold) it.hold() else it.unhold()
        } ?: run { log.e("setHold Call not found$id") }
    }

    /**
     * Acts only on a ringing call and answers it audio-only. It then cancels notification 1 and
     * brings the call screen forward, but only when MainActivity exists and reports isActive. A
     * call in any other state is left untouched, with no log entry.
     */
    fun answerCall(id: String) {
        activeCalls[id]?.let {
            log.d("answerCall Call found $id state = ${it.state}")
            if (it.state == Call.STATE_RINGING) {
                ZVNativeCall.log.let { telecom ->
                    try {
                        it.answer(VideoProfile.STATE_AUDIO_ONLY)
                        telecom.d("Call answered successfully")
                    } catch (e: Exception) {
                        telecom.e("Failed to answer call: ${e.message}")
                    }
                }
                NotificationManagerCompat.from(this).cancel(1)
                if (MainActivity.getInstance() != null) {
                    val activity = MainActivity.getInstance()
                    if (activity != null && activity.isActive) {
                        val intent =
                            Intent(
                                this,
                                com.zoho.zdialer.nativedialer.NativeCallActivity::class.java,
                            )
                                .apply {
                                    putExtra("action", "answer")
                                    putExtra("id", id)
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                    )
                                }
                        startActivity(intent)
                    }
                }
            }
        } ?: run { log.e("answerCall Call not found$id") }
    }

    fun endCall(id: String) {
        activeCalls[id]?.let { call ->
            if (call.state == Call.STATE_RINGING) {
                // reject(int) exists from API 30; older versions disconnect the ringing call
                // instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    call.reject(Call.REJECT_REASON_DECLINED)
                } else {
                    call.disconnect()
                }
            } else {
                call.disconnect()
            }
        } ?: run { log.e("endCall Call not found$id") }
    }

    /**
     * Does nothing when ZohoVoice or its callListener is null.
     */
    fun sendState(call: Call) {
        ZohoVoice.getInstance()
            ?.callListener
            ?.onCallState(getCallData(call))
    }
}
