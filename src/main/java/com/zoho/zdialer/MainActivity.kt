/*
 * Routes launch and new intents into the voice SDK and the Compose navigation state. handleIntent
 * reads tel: URIs and typed extras for native incoming calls, outgoing call requests and SMS
 * notifications. When the SDK is not ready, an outgoing call is parked in pendingCalls and placed
 * later by onLoginSuccess. onCreate records a weak static reference, registers one process-wide
 * lifecycle observer, and picks the first screen by writing a route name to viewModel.navigateTo.
 * Activity and process lifecycle callbacks then keep PlatformUtils and VoiceSDK informed of
 * whether the app is in the foreground or background.
 */
package com.zoho.zdialer

import android.app.ComponentCaller
import android.content.ComponentCallbacks2
import android.content.Intent
import android.os.Bundle
import android.telecom.Call
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.compose.rememberNavController
import com.google.firebase.messaging.FirebaseMessaging
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.common.AppticsUser
import com.zoho.voicesdk.BaseAppActivity
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zdialer.model.MainViewModel
import com.zoho.zdialer.ui.theme.ZDialerTheme
import com.zoho.zdialer.utils.Utils
import com.zoho.zdialer.views.AppNavigation
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.AppLifeCycleListener
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.network.PlatformUtils
import com.zoho.zvoicesdk.sip.invite.CallOptions
import java.lang.ref.WeakReference
import java.net.URLDecoder
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class MainActivity : BaseAppActivity() {
    val logger = Logger.getNewLogInstance("MainActivity")
    val viewModel = MainViewModel()
    /**
     * Empty until a start failure stores the error message here, in either onCreate or
     * onLoginSuccess.
     */
    var profileErrorMsg = ""
    /**
     * Holds at most one outgoing call: a later intent overwrites an earlier one, and
     * onLoginSuccess clears it after placing the call.
     */
    var pendingCalls: CallOptions? = null
    /**
     * True from onResume until onPause; it starts true before the first resume.
     */
    var isActive = true

    /**
     * The data URI and the extras are checked independently, so one intent can both place a call
     * and open an SMS conversation.
     */
    fun handleIntent(intent: Intent) {
        intent.data?.let { uri ->
            val uriString = uri.toString()
            val name = intent.getStringExtra("name") ?: ""

            if (uriString.startsWith("tel:")) {
                // Takes the text after "tel:" and decodes percent escapes, e.g. "tel:%2B15551234"
                // becomes "+15551234".
                val number = uriString.split("tel:")[1]
                    .let { android.net.Uri.decode(it) }

                val callOptions = CallOptions(number = number, displayName = name)

                // With the SDK present the call is placed at once; otherwise it is stored for
                // onLoginSuccess to replay.
                ZohoVoiceSDK.instance?.let {
                    it.makeCall(callOptions)
                } ?: println("SDK not initialized, storing pending call options $callOptions").also {
                    pendingCalls = callOptions
                }
            } else {
                println("Intent Data URI does not start with tel: $uriString")
            }
        }

        intent.extras?.let { extras ->
            if (extras.getString("type") == "nativeCall") {

                // The call screen route is set before the call lookup, so it is shown even when no
                // ringing call is found.
                viewModel.navigateTo.value = "callview"

                // Calling toString() on a missing extra gives the text "null", not a null value,
                // so these fields are never null.
                val callNumber = extras.getString("number").toString()
                val displayName = extras.getString("displayName").toString()
                val callState = extras.getString("state")?.toString().toString()

                val callId = extras.getString("id")?.toString().toString()
                // The call is looked up by id in the in-call service's active calls; a missing
                // service or id gives a null state and the else branch.
                val call = ZVInCallService.instance?.activeCalls?.get(callId)
                when (call?.state) {
                    Call.STATE_RINGING -> {
                        // Only a ringing call is reported, through Scheduler with a delay value of
                        // 500, as NativeCallData flagged isNativeCall to the callListener.
                        Scheduler.scheduleTask(
                            "NativeCall",
                            500,
                            null,
                            callback = {
                                ZohoVoice.getInstance()?.callListener?.onIncoming(
                                    NativeCallData(
                                        name = displayName,
                                        number = callNumber,
                                        id = callId,
                                        state = callState,
                                        isNativeCall = true
                                    )
                                )


                            }
                        )
                    }

                    else -> {
                        println("OTHER STATE needs to handle cstate ---- > " + call?.state)
                    }
                }
            } else if (extras.getString("type") == "makeCall") {
                val callNumber = extras.getString("number").toString()
                val displayName = extras.getString("displayName").toString()
                val callOptions = CallOptions(number = callNumber, displayName = displayName)
                ZohoVoiceSDK.instance?.let {
                    it.makeCall(callOptions)
                } ?: run {
                    pendingCalls = callOptions
                }
            }

            // The SMS category is checked separately from type, so it acts alongside either call
            // branch.
            if (extras.getString("category") == "sms") {
                val customerName = extras.getString("customerName").toString()
                val senderId = extras.getString("senderId").toString()
                val customerNumber = extras.getString("customerNumber").toString()

                // The conversation is opened through Scheduler with a delay value of 1500, using
                // the sender and customer extras read above.
                Scheduler.scheduleTask(
                    "ShowMessageConv",
                    1500,
                    null,
                    callback = {
                        VoiceSDK.showMessageConv(
                            senderId, customerName, customerNumber, "", false
                        )
                    }
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The splash screen is installed right after super.onCreate and before content is set.
        installSplashScreen()

        // The reference is set before intent handling, so the process observer's getInstance sees
        // this activity.
        instanceRef = WeakReference(this)

        handleIntent(intent)
        // The flag lives in the companion, so a recreated activity does not register the process
        // observer a second time.
        if (!isProcessObserverAdded) {
            isProcessObserverAdded = true
            ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        }
        setContent {
            ZDialerTheme(
                content = {
                    AppNavigation(
                        viewModel = viewModel,
                        navController = rememberNavController(),
                        mainActivityInstance = this@MainActivity
                    )
                    val accountsInstance = IAMOAuth2SDK.getInstance(applicationContext)
                    if (accountsInstance.isUserSignedIn()) {
                        // If ZohoVoice has no instance, the promise is null and none of the
                        // handlers below run.
                        val promise = ZohoVoice.getInstance()?.start(this@MainActivity, false)
                        promise?.then {
                            // Permissions are checked before onLoginSuccess; without all of them,
                            // the user is sent to the permissions route instead.
                            if (Utils.hasAllPermissions(applicationContext)) {
                                onLoginSuccess()
                            } else {
                                // The route is written from a coroutine on Dispatchers.Main, so
                                // the state change happens on the main thread.
                                CoroutineScope(Dispatchers.Main).launch {
                                    viewModel.navigateTo.value = "permissions"
                                }
                            }
                        }?.catch_ { err ->
                            profileErrorMsg = err.message ?: "Uknown Error"
                            // "Already Initialized" is not treated as fatal and leads to the main
                            // screen; any other error shows the profile error screen.
                            if (err.message != "Already Initialized") {
                                CoroutineScope(Dispatchers.Main).launch {
                                    viewModel.navigateTo.value = "profileerror"
                                }
                            } else {
                                logger.e("ZohoVoice SDK Error ${err.message}")
                                CoroutineScope(Dispatchers.Main).launch {
                                    viewModel.navigateTo.value = "main"
                                }

                            }
                        }
                    } else {
                        // A user who is not signed in goes straight to the login route.
                        viewModel.navigateTo.value = "login"
                    }
                }

            )
        }
    }

    /**
     * Sets the analytics user, makes sure the SDK is started, applies the profile's theme and
     * language, goes to the main screen, places any pending call, and requests the FCM token.
     */
    fun onLoginSuccess() {
        logger.v("onLoginSuccess")
        val uzer = IAMOAuth2SDK.getInstance(this).currentUserData
        // With no current user, an empty email is passed to AppticsUser.
        val userEmail = uzer?.email ?: ""
        AppticsUser.setUser(userEmail)

        // The SDK started before this call is not started again (a second start is refused).
        val zohoVoice = ZohoVoice.getInstance()
        (if (zohoVoice.isInitialized) Promise.resolve<Any?>(null) else zohoVoice.start(this, false)).then {
            logger.d("ZohoVoice SDK Initializing")
            val voiceProfile = ZohoVoiceSDK.instance?.voiceProfileOrNull

            // With no voice profile or preference, the light theme is used.
            var darkTheme = voiceProfile?.preference?.darktheme ?: false
            Utils.applyTheme(darkTheme)
            Utils.updateLanguage(this, voiceProfile?.lang)

            CoroutineScope(Dispatchers.Main).launch {
                // The route write is wrapped in a 100 millisecond timeout on the main dispatcher.
                withTimeout(100.milliseconds) {
                    viewModel.navigateTo.value = "main"
                }
            }
            // The pending call is placed once and then cleared, so it is not repeated on a later
            // login.
            pendingCalls?.let {
                println("Making pending call from onLoginSuccess $it")
                ZohoVoiceSDK.instance?.makeCall(it)
                pendingCalls = null
            }
        }?.catch_ { err ->
            profileErrorMsg = err.message ?: ""
            logger.e("ZohoVoice SDK Error ${err.message} ${err.stackTraceToString()}")
            // Only messages containing "Unauthorized access" lead to the profile error screen;
            // every other failure still opens the main screen.
            when {
                err.message?.contains("Unauthorized access") == true -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        withTimeout(100.milliseconds) {
                            viewModel.navigateTo.value = "profileerror"
                        }
                    }
                }

                else -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        withTimeout(100.milliseconds) {
                            viewModel.navigateTo.value = "main"
                        }
                    }
                }
            }
        }
        // Only the outcome of the token request is logged; the token value itself is not used
        // here.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                logger.w("Fetching FCM registration token failed ${it.exception}")
                return@addOnCompleteListener
            }
            logger.d("FCM Token received")
        }
    }

    /**
     * Handles intents delivered to an activity that already exists, the same way as the one used
     * at creation.
     */
    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        handleIntent(intent)
    }

    /**
     * Returning to the foreground resumes the SDK and clears the background flag.
     */
    override fun onResume() {
        super.onResume()
        VoiceSDK.onResume()
        PlatformUtils.updateBackgroundState(false)
        isActive = true
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // TRIM_MEMORY_UI_HIDDEN means the UI is no longer visible, so the app is marked as in the
        // background and the SDK is suspended.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            //activity is suspended
            PlatformUtils.updateBackgroundState(true)
            VoiceSDK.onSuspend()
        }
    }

    companion object {
        /**
         * A weak reference, so the companion does not keep a destroyed activity alive.
         */
        private var instanceRef: WeakReference<MainActivity>? = null
        @get:JvmName("instance")
        val instance: MainActivity? get() = instanceRef?.get()
        fun getInstance(): MainActivity? {
            return instance
        }

        private var isProcessObserverAdded = false
        private val processLogger = Logger.getNewLogInstance("MainActivity")
        /**
         * Follows the whole process rather than one activity, so foreground and background state
         * survive activity recreation.
         */
        private val processLifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                processLogger.d("ProcessLifecycleOwner App OnResume")
                VoiceSDK.onResume()
                PlatformUtils.updateBackgroundState(false)
            }

            // Marks the app as in the background, clears isForeground, and calls onPause on every
            // listener registered under "applifecycle".
            override fun onStop(owner: LifecycleOwner) {
                processLogger.d("ProcessLifecycleOwner App Stopped")
                PlatformUtils.updateBackgroundState(true)
                VoiceSDK.run {
                    isForeground = false
                    PlatformUtils.updateBackgroundState(true)
                    log.d("onPause")
                    @Suppress("UNCHECKED_CAST")
                    (content["applifecycle"] as List<AppLifeCycleListener>?)?.forEach {
                        // Each listener runs in its own try block, so an exception is logged and
                        // the remaining listeners are still called.
                        try {
                            it.onPause()
                        } catch (ex: Exception) {
                            log.e {
                                ex
                            }
                        }
                    }
                }
                // A configuration change only recreates the activity, so the SDK stays active then
                val activity = getInstance()
                // With no activity (null reference), the SDK is suspended as well; only a
                // configuration change skips it.
                if (activity?.isChangingConfigurations != true) {
                    VoiceSDK.onSuspend()
                    PlatformUtils.updateBackgroundState(true)
                }
            }

            // Clears the background flag as soon as the process becomes visible again, before
            // onResume.
            override fun onStart(owner: LifecycleOwner) {
                processLogger.d("ProcessLifecycleOwner App OnStart")
                PlatformUtils.updateBackgroundState(false)
            }
        }
    }
}
