/*
 * Runs a no-argument action on a shared MutableState, chosen by classId. Most ids set a fixed
 * true, false, null or empty list, and some flip a Boolean. Ids 2 and 3 also pass the new value to
 * the running in-call service. Id 16 shows the tracking consent dialog, and ids 18 and 19 hand the
 * state to SettingsViewUpdateAnonyStat.
 */
package com.zoho.zdialer.views

import android.telecom.InCallService
import androidx.compose.runtime.MutableState
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.ZVInCallService
import com.zoho.zdialer.views.audiofiles.AudioFileCardLambda2

class CallViewKtExternalSyntheticLambda5(private val state: MutableState<Any?>, private val classId: Int) : Function0<Unit> {
  override fun invoke() {
    when(classId){
      0 -> {
        state.value = false
      }

      1 -> {
        // Toggling casts the current value, so a null or non-Boolean state throws
        // ClassCastException.
        state.value = (state.value as Boolean).not()
      }

      2 -> {
        state.value = (state.value as Boolean).not()
        // When no service instance exists, the UI state still flips but the call's mute setting is
        // not changed.
        val instance: InCallService? = ZVInCallService.instance
        instance?.setMuted(state.value as Boolean)
      }

      3 -> {
        state.value = (state.value as Boolean).not()
        val instance: InCallService? = ZVInCallService.instance
        // 8 = speaker, 1 = earpiece
        instance?.setAudioRoute(if(state.value as Boolean) 8 else 1)
      }

      9,
      6 -> {
        state.value = true
      }

      8 -> {
        state.value = true
      }

      5,
      12,
      7 -> {
        state.value = false
      }

      15 -> {
        state.value = false
      }

      16 -> {
        // The callback is a new instance with id 18, so when the dialog calls back, the state is
        // passed to SettingsViewUpdateAnonyStat.
        AppticsAnalytics.showDefaultDeviceTrackingConsent(
          MainActivity.Companion.getInstance(),
          CallViewKtExternalSyntheticLambda5(state, 18)
        )
      }

      4 -> {
        state.value = (state.value as Boolean).not()
      }

      21,
      22,
      24 -> {
        state.value = null
      }

      23 -> {
        state.value = true
      }

      26 -> {
        AudioFileCardLambda2(state,false)
      }

      25 -> {
        AudioFileCardLambda2(state,true)
      }

      17 -> {
        state.value = true
      }

      20 -> {
        state.value = false
      }

      11 -> {
        state.value = false
      }

      10 -> {
        state.value = false
      }

      27 -> {
        state.value = emptyList<Any?>()
      }
      19 -> {
        SettingsViewUpdateAnonyStat(state)
      }

      14 -> {
        state.value = false
      }
      18 -> {
        SettingsViewUpdateAnonyStat(state)
      }

      13 -> {
        state.value = true
      }

      28 -> {
        state.value = null
      }

      else ->{
        state.value = null
      }
    }
  }
}
