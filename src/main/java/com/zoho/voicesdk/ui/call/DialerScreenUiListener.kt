/*
 * A UIListener writes SDK callbacks into Compose state, in one of two modes chosen by the public
 * constructor used. The Context constructor sets mode 0, which reacts to the call screen being
 * shown and to voice-profile data. The all-state constructor sets mode 1, which reacts to caller
 * info. Callbacks outside a mode do nothing, except onCallerInfo, which falls back to the base
 * class in mode 0. The two shared state fields hold different values in each mode.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.utils.NotificationHelper
import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo

/** The dialer screen names this listener UiListener. */
internal typealias UiListener = DialerScreenUiListener

// classId selects which of the merged listener bodies runs
class DialerScreenUiListener private constructor(
    private val classId: Int,
    private val callerIdDelegate: MutableState<Any?>,
    private val isNavigateToCallDelegate: MutableState<Any?>,
    private val context: Any,
) : UIListener() {

    /**
     * Mode 0 keeps the context to read a string resource. Both states are cast to Any? so the two
     * modes can share fields.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        context: Context,
        callerIdDelegate: MutableState<out Any?>,
        isNavigateToCallDelegate: MutableState<out Any?>
    ) : this(
        0,
        callerIdDelegate as MutableState<Any?>,
        isNavigateToCallDelegate as MutableState<Any?>,
        context
    )

    /**
     * In mode 1 the third state sits in the context slot and receives the queue name.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        callerIdDelegate: MutableState<out Any?>,
        isNavigateToCallDelegate: MutableState<out Any?>,
        context: MutableState<out Any?>
    ) : this(1, callerIdDelegate as MutableState<Any?>, isNavigateToCallDelegate as MutableState<Any?>, context)

    override fun onCallScreenDisplayed(isConnect: Boolean) {
        when (classId) {
            0 -> {
                // The navigation flag becomes true when the call screen is shown without
                // connecting, and false when it connects.
                val isAlive = !isConnect
                isNavigateToCallDelegate.value = isAlive
            }

            1 -> {}
        }
    }

    override fun onVoiceProfileData() {
        when (classId) {
            0 -> {
                val buildConfig = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference
                // With auto-select on, the caller ID is "#" plus the localized auto-select label.
                // Otherwise it is the outgoing number's display name, or "" when the instance, the
                // options or the number is missing.
                val selectedCallerID = (if (buildConfig?.didautoselect == true) "#" + (context as Context).getString(
                    R.string.auto_select
                ) else ZohoVoiceSDK.instance?.sipOptions?.outgoingNumber?.displayName ?: "")
                callerIdDelegate.value = selectedCallerID
            }

            1 -> {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCallerInfo(callerInfo: CallerInfo) {
        when (classId) {
            1 -> {
                // The notification is refreshed first, then the caller's name, number and queue
                // name go into the three states.
                NotificationHelper.getInstance().updateNotification(callerInfo)
                val callOptions = callerInfo.callOptions
                callerIdDelegate.value = callOptions.name
                isNavigateToCallDelegate.value = callOptions.number
                (context as MutableState<Any?>).value = callerInfo.queueName
            }

            else -> {
                super.onCallerInfo(callerInfo)
            }
        }
    }

}
