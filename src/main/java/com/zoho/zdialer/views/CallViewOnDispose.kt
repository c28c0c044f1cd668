/*
 * Disposal result that clears callListener on the companion instance, if one exists, when the
 * effect is disposed.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.DisposableEffectResult

import com.zoho.zdialer.ZohoVoice

class `CallViewKt$CallView$lambda$35$0$$inlined$onDispose$1`(
) : DisposableEffectResult {

    override fun dispose() {
            ZohoVoice.Companion.instance?.callListener = null
    }
}
