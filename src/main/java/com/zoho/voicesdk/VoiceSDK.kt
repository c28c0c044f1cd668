/*
 * Launches the UI SDK's screens and services from call and messaging events, as a singleton on top
 * of the voice SDK base. Call methods copy fields of a CallerInfo and its callOptions into intent
 * extras, then start a class by its full name. Every launch except startInCallService and
 * showCallScreen with a caller context resolves its Context through the context property, which
 * throws when configurations has no context. Only startInCallService checks isUiReady and
 * tolerates a missing context. On Android O and later, services are started as foreground
 * services.
 */
package com.zoho.voicesdk

import android.content.Context
import android.content.Intent
import android.os.Build
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.InviteState

// The UI SDK's activities and services are started by their class names (as the manifest names them): the
// classes come with the UI SDK's screens. VoiceSDK.log is the SDK's logger, which its callers reach.
object VoiceSDK : ZohoVoiceSDK() {
    /**
     * One listener instance, created with the singleton and shared by the whole process.
     */
    val callListener = VoiceSDKCallListener()

    // The UI SDK's start (VoiceSDKLambda3 kind 0, out with that merged class): the SDK's start, then the call
    // listener under "call" (VoiceSDKLambda4 kind 0), which the call screen and the ringing service hear.
    override fun start(verbose: Boolean, configurations: Configurations): Promise<Any?, Error> =
        super.start(verbose, configurations).then { VoiceSDKLambda4(0) { it }(Unit) }
    /**
     * Public flag, false until a caller sets it; nothing in this object reads it.
     */
    var isMinScreen: Boolean = false

    /**
     * Asks ZVCallService to "init" with the full call details, including queue and second-call
     * fields. backgroundNeeded is forwarded as "isBackground". There is no readiness check, so a
     * configurations without a context throws here.
     */
    fun startCallService(callerInfo: CallerInfo, backgroundNeeded: Boolean = false) {
        val callOptions = callerInfo.callOptions
        log.d("startCallService ${callerInfo.callId}")
        val serviceIntent = Intent().setClassName(context, "com.zoho.voicesdk.services.ZVCallService").apply {
            putExtra("action", "init")
            putExtra("number", callOptions.number)
            putExtra("name", callOptions.name)
            putExtra("isOutgoing", callerInfo.isOutgoing)
            putExtra("didName", callerInfo.didName)
            putExtra("didNumber", callerInfo.didNumber)
            putExtra("queueId", callerInfo.queueId)
            putExtra("queueName", callerInfo.queueName)
            putExtra("callId", callerInfo.callId)
            putExtra("isConnected", callerInfo.isConnected)
            putExtra("isSecondCall", callerInfo.isSecondCall)
            putExtra("isBackground", backgroundNeeded)
        }
        // From API 26 a service started this way must call startForeground soon after starting, or
        // the platform stops it. Older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(serviceIntent) else context.startService(
            serviceIntent
        )
    }

    fun startInCallService(callerInfo: CallerInfo) {
        val callOptions: CallOptions = callerInfo.callOptions
        log.d("startInCallService")
        // The call is dropped with only a warning when isUiReady returns false, so no service
        // starts.
        if (!isUiReady()) {
            log.w("startInCallService ignored: SDK is not ready")
            return
        }

        // runCatching turns the exception from the context getter's !! into null. A missing
        // context is then logged instead of thrown.
        val appContext = runCatching { context }.getOrNull()

        if (appContext == null) {
            log.w("startInCallService ignored: context is not available")
            return
        }

        // Sends fewer extras than startCallService: no queue or second-call fields, and
        // "isBackground" is always false.
        val serviceIntent = Intent().setClassName(appContext, "com.zoho.voicesdk.services.ZVInCallService").apply {
            putExtra("action", "init")
            putExtra("number", callOptions.number)
            putExtra("name", callOptions.name)
            putExtra("isOutgoing", callerInfo.isOutgoing)
            putExtra("didName", callerInfo.didName)
            putExtra("didNumber", callerInfo.didNumber)
            putExtra("callId", callerInfo.callId)
            putExtra("isConnected", callerInfo.isConnected)
            putExtra("isBackground", false)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(serviceIntent)
        } else {
            appContext.startService(serviceIntent)
        }
    }

    /**
     * Non-null by assertion: reading it throws a NullPointerException when configurations.context
     * is null.
     */
    val context: Context
        get() = configurations.context!!

    fun showCallScreen(callerInfo: CallerInfo, context: Context? = null) {
        val callOptions = callerInfo.callOptions
        val callState = callerInfo.state
        // A call that is already ending gets no screen. Any other state, including connected,
        // opens or refreshes it.
        if (callState == InviteState.Terminating || callState == InviteState.Terminated) {
            log.d("showCallScreen -> Call already in $callState ignored show call screen")
            return
        }
        // A context passed by the caller, such as an activity, takes precedence over the
        // configured one.
        val uiContext = context ?: this.context
        val intent = Intent().setClassName(uiContext, "com.zoho.voicesdk.CallScreen").apply {
            putExtra("name", callOptions.name)
            putExtra("number", callOptions.number)
            putExtra("didNumber", callerInfo.didNumber)
            putExtra("didName", callerInfo.didName)
            putExtra("queueId", callerInfo.queueId)
            putExtra("queueName", callerInfo.queueName)
            putExtra("callId", callerInfo.callId)
            putExtra("isOutgoing", callerInfo.isOutgoing)
            putExtra("isSecondCall", callerInfo.isSecondCall)
            putExtra("isConnected", callerInfo.isConnected)
            // NEW_TASK allows starting from a non-activity context. SINGLE_TOP with CLEAR_TOP
            // reuses an existing CallScreen, which gets the new extras through onNewIntent instead
            // of a second copy on the stack.
            flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_NO_ANIMATION

        }
        uiContext.startActivity(intent)
    }


    /**
     * With the default empty number, the screen opens with no recipient filled in.
     */
    fun showNewMessage(contactNumber: String = "") {
        val intent = Intent().setClassName(context, "com.zoho.voicesdk.NewMessageUI").apply {
            putExtra("number", contactNumber)
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * The number is sent under "customerNumber", not "number". longCode may be null and defaults
     * to an empty string.
     */
    fun showMessageConv(
        longCode: String? = "",
        name: String,
        number: String,
        searchStr: String = "",
        isArchived: Boolean
    ) {
        val intent = Intent().setClassName(context, "com.zoho.voicesdk.MessageConvUI").apply {
            putExtra("longCode", longCode)
            putExtra("name", name)
            putExtra("searchStr", searchStr)
            putExtra("customerNumber", number)

            putExtra("isArchived", isArchived)
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun showAddContact(contactNumber: String = "") {
        val intent = Intent().setClassName(context, "com.zoho.voicesdk.ContactAdd").apply {
            // An empty "contactId" is sent with the number.
            putExtra("contactId", "")
            putExtra("number", contactNumber)
            flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * "isTransferUI" defaults to false.
     */
    fun showContactDetail(contactId: String, isTransferUI: Boolean = false) {
        val intent = Intent().setClassName(context, "com.zoho.voicesdk.ui.contacts.ContactDetail").apply {
            putExtra("contactId", contactId)
            putExtra("isTransferUI", isTransferUI)
            flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun showDialer() {
        val intent = Intent().setClassName(context, "com.zoho.voicesdk.DialerUI").apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * Unlike the call screen, this also carries "logId" but no queue or outgoing flags. There is
     * no state check.
     */
    fun showMoreScreen(moreModel: CallerInfo) {
        val callOptions: CallOptions = moreModel.callOptions
        val intent = Intent().setClassName(context, "com.zoho.voicesdk.MoreUI").apply {
            putExtra("name", callOptions.name)
            putExtra("number", callOptions.number)
            putExtra("callId", moreModel.callId)
            putExtra("logId", moreModel.logId)
            putExtra("didNumber", moreModel.didNumber)
            flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
        }
        context.startActivity(intent)
    }

    /**
     * Uses the context passed in, not the configured one, so it works even when configurations has
     * no context. The message/rfc822 type limits the chooser to apps that handle email. NEW_TASK
     * lets a non-activity context start it.
     */
    fun shareLogsAsText(context: Context, logString: String) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support-logs@mail.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ZDialer Android Diagnose Log")
        emailIntent.putExtra(Intent.EXTRA_TEXT, logString)
        val chooserIntent = Intent.createChooser(emailIntent, "Share Diagnose Logs")
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooserIntent)
    }

}
