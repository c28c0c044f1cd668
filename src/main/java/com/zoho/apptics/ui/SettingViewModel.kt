package com.zoho.apptics.ui

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The tracking settings screen's state: which kinds of tracking are on (usage, crashes, with the
 * user's id or anonymous), read from the SDK's tracking state and saved back to it.
 */
class SettingViewModel(val settingAction: SettingActionImpl) : ViewModel() {
    val crashUIGroupVisibility = MutableLiveData<Int>()
    val userUIGroupVisibility = MutableLiveData<Int>()
    val logsUIGroupVisibility = MutableLiveData<Int>()
    val userIdSwitchState = MutableLiveData<Boolean>()
    val crashTrackingSwitchState = MutableLiveData<Boolean>()
    val usageTrackingSwitchState = MutableLiveData<Boolean>()
    val logsSwitchState = MutableLiveData<Boolean>()

    init {
        val state = settingAction.getTrackingState()
        // These sets match saveState's numbering, so reading a state and saving it keeps it. A
        // state outside -1..6 reads as all off and saves as -1.
        usageTrackingSwitchState.value = state in USAGE_STATES
        crashTrackingSwitchState.value = state in CRASH_STATES
        userIdSwitchState.value = state in IDENTIFIED_STATES
        crashUIGroupVisibility.value = View.VISIBLE
        // -1 means nothing is tracked, so the user-id choice is hidden.
        userUIGroupVisibility.value = if (state == -1) View.GONE else View.VISIBLE
        logsUIGroupVisibility.value = if (settingAction.isRemoteLoggerAvailable()) View.VISIBLE else View.GONE
        logsSwitchState.value = settingAction.isRemoteLoggerEnabled()
    }

    /** Stores the state the switches give: 1-3 with the user's id, 4-6 anonymous, -1 nothing tracked. */
    fun saveState() {
        val usage = usageTrackingSwitchState.value == true
        val crash = crashTrackingSwitchState.value == true
        // With both kinds off, this switch is ignored and the state is -1.
        val identified = userIdSwitchState.value == true
        // For example, usage on, crash off and anonymous gives 5.
        val state = when {
            usage && crash -> if (identified) 1 else 4
            usage -> if (identified) 2 else 5
            crash -> if (identified) 3 else 6
            else -> -1
        }
        userUIGroupVisibility.value = if (state == -1) View.GONE else View.VISIBLE
        settingAction.setTrackingState(state)
    }

    companion object {
        private val USAGE_STATES = setOf(1, 2, 4, 5)
        private val CRASH_STATES = setOf(1, 3, 4, 6)
        private val IDENTIFIED_STATES = setOf(1, 2, 3)
    }
}
