package com.zoho.zvoicesdk.model

import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.InviteState
import com.zoho.zvoicesdk.sip.invite.PowerDialerOptions
import com.zoho.zvoicesdk.sip.invite.TransferOption
import com.zoho.zvoicesdk.utils.Utils
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

data class CallerInfo(

    val callOptions: CallOptions,

    var state: InviteState = InviteState.Initial,

    // Phone number value that needs to be dialed
    var number: String = "",

    var nationalFormat: String = "",

    var countryCode: String = "",

    // Outgoing call to forwarded user or push notification
    var isPushCall: Boolean = false,

    // DID number used for the call
    var didNumber: String = "",

    // Queue ID from which the call originated
    var queueId: String = "",

    // Queue name from which the call originated
    var queueName: String = "",

    // DID name used for the call
    var didName: String = "",

    // Elapsed call time
    val duration: String = "00:00",

    // Call originated from an extension (if true)
    var isExtension: Boolean = false,

    // Call placed on hold (if true)
    var isHold: Boolean = false,

    // Call dialing is paused (if true)
    val isPaused: Boolean = false,

    // Call is in the process of being placed on hold (if true)
    var isHoldProgress: Boolean = false,

    // Incoming call is in answering process
    var isAnswerInProgress: Boolean = false,

    // Call is muted (if true)
    var isMute: Boolean = false,

    // True if the call was missed
    val isMissed: Boolean = false,

    // Call has ended (if true)
    var isCallEnd: Boolean = false,

    // End type of the call
    var endType: CallEndType = CallEndType.UNKNOWN,

    // Call is in the process of ending (if true)
    var isCallEndProgress: Boolean = false,

    // Call is connected (if true)
    var isConnected: Boolean = false,

    // Outgoing call (if true), incoming call (if false)
    var isOutgoing: Boolean = true,

    // Indicates if the call is ongoing
    var isInCall: Boolean = false,

    // Indicates a second call if true
    var isSecondCall: Boolean = false,

    // Call transfer option
    var transfer: TransferOption? = null,

    // PowerDialer options for auto-dialing
    var powerDialerOptions: PowerDialerOptions? = null,

    // Call start time in milliseconds
    val startTime: Long = -1,

    // Call connected time in milliseconds
    var connectedTime: Long = -1,

    // Call end time in milliseconds
    var endTime: Long = -1,

    // Ring duration of the call
    val ringDuration: String = "0",

    // Connect duration of the call
    var connectDuration: String = "0",

    // Unique ID assigned by the server for the call
    var callId: String = "",

    // Log ID for the call
    var logId: String = "",

    // Reason for call disconnect
    var reason: String = "",

    // Auto answer flag for the call
    var isAutoAnswer: Boolean = false,

    // Auto decline flag for the call
    var isAutoDecline: Boolean = false,

    // Indicates if the call is a duplicate
    val isDuplicate: Boolean = false,

    var displayDID: String = "",

    val timestamp: Long = -1
) {
    var hasMultipleCalls = false
    var addressBookNumber = ""
    var displayNumber = ""
    // The call id under the names the call screen and notes use.
    val callID: String? get() = callId
    val callid: String? get() = callId
    val inviterCallId: String get() = callId
    val sipLogId: String get() = logId

    /**
     * The contacts lookup's answer (status "SUCCESS" and a contact with a name): the call takes the contact's
     * name, app and link while its call lasts, and the "ui" listeners are told.
     */
    fun notifyCallerNameU(json: org.json.JSONObject) {
        val contact = json.optJSONObject("contacts") ?: return
        val name = contact.optString("name")
        if (json.optString("status") != "SUCCESS" || name.isEmpty()) return
        callOptions.name = name
        callOptions.appName = contact.optString("appName")
        callOptions.appUrl = contact.optString("infoUrl")
        com.zoho.zvoicesdk.ZohoVoiceSDK.instance?.getListeners("ui")
            ?.forEach { (it as? com.zoho.zvoicesdk.UIListener)?.onCallerInfo(this) }
    }
    // Set by the session when the call ends: what terminating the call returned for the UI.
    var notifyUI: Any? = null
    // Whether the call screen is collapsed (the call UI's update reads it).
    var collapseScreen: Boolean? = null
    // Whether this app owns the call (the incoming screen's account-change check reads it).
    var owner: Boolean = false
    // Settles with this caller info once the session has it.
    val promise = Promise<Any, Throwable>()

    // The form a push notification builds: the caller's number comes from its options.
    constructor(options: CallOptions, didName: String = "", didNumber: String = "", queueId: String = "",
                queueName: String = "", hasMultipleCalls: Boolean = false, addressBookNumber: String = "",
                callId: String = "", displayNumber: String = "") : this(callOptions = options, number = options.number,
        didName = didName, didNumber = didNumber, queueId = queueId, queueName = queueName, callId = callId) {
        this.hasMultipleCalls = hasMultipleCalls
        this.addressBookNumber = addressBookNumber
        this.displayNumber = displayNumber
    }

    // The form the in-call service builds from its intent: the department is the DID the call is on.
    constructor(callerDetails: CallOptions, callId: String, department: String, departmentName: String,
                isOutgoing: Boolean, isConnected: Boolean) : this(callOptions = callerDetails, number = callerDetails.number,
        didNumber = department, didName = departmentName, isOutgoing = isOutgoing, isConnected = isConnected, callId = callId)

    /**
     * Builds an "MM:SS" or "HH:MM:SS" string of the time since connectedTime.
     */
    fun getDurations(): String {
        val currentTime = Utils.getCurrentTimestamp()
        var timeDuration = ""
        val max = "00:00"
        // The check truncates the Long to Int before comparing with -1, so the unset default of -1
        // skips the block and yields "00:00".
        if (connectedTime.toInt() != -1) {
            // Elapsed time since connection, measured against the current timestamp on every call.
            val diffTime = (currentTime - connectedTime).milliseconds

            val hours = diffTime.inWholeHours.toInt()

            // Subtracting whole hours first leaves only the minute remainder; for 3,725,000 ms
            // this gives 2 minutes.
            val minutes = (diffTime - hours.hours).inWholeMinutes.toInt()

            // What remains after hours and minutes is the seconds part; for 3,725,000 ms this
            // gives 5 seconds.
            val seconds = (diffTime - hours.hours - minutes.minutes).inWholeSeconds.toInt()

            // The hours field appears only when at least one hour has passed, so 3,725,000 ms
            // gives "01:02:05" and 125,000 ms gives "02:05".
            timeDuration = (if (hours > 0) hours.formatTime() + ":" else "") +
                    minutes.formatTime() + ":" +
                    seconds.formatTime()

        }
        // Falls back to "00:00" when the call has not connected, matching the default of duration.
        return timeDuration.ifEmpty { max }
    }

    companion object {
        /**
         * Pads single digits with one leading zero, so 7 becomes "07" while 10 and above stay as
         * they are.
         */
        fun Int.formatTime() = if (this >= 10) toString() else "0".plus(this)
    }
}
