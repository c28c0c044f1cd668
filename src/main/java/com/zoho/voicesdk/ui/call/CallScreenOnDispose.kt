/*
 * Undoes the setup done by callScreenEffect when the composable leaves: it cancels the running
 * call timer and removes the listeners registered under "call" and "ui".
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.DisposableEffectResult

import com.zoho.voicesdk.ui.TimerUtils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger

import kotlin.jvm.internal.Ref

class CallScreenOnDispose(
    private val timerTask: Ref.ObjectRef<TimerUtils?>,
    private val callListener: CallScreenCallListener,
    private val uiListener: CallScreenUiListener,
    private val log: Logger
) : DisposableEffectResult {
    override fun dispose() {
        // One try covers all three steps, so an exception from cancel skips both removals and is
        // only logged.
        try {
            timerTask.element?.timerTask?.cancel()
            ZohoVoiceSDK.instance?.removeListener(callListener, "call")
            ZohoVoiceSDK.instance?.removeListener(uiListener, "ui")
        } catch (e: Exception) {
            log.d("OnDispose " + e.message)
        }
    }
}
