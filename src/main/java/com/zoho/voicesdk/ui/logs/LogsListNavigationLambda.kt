/*
 * A navigation callback: classId 0 goes to "phone_logs" and sets the state to false. Any other
 * value clears the state to null and goes to "documents" only for zvtRole 0 or 1.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.zoho.zvoicesdk.ZohoVoiceSDK

class LogsListNavigationLambda(
    private val controller: NavHostController,
    private val state: MutableState<Boolean?>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                controller.navigate("phone_logs")
                state.value = false
            }

            else -> {
                // The state is cleared even when the role check below skips navigation.
                state.value = null

                val zvtRole =
                    ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.zvtRole

                // A null role, meaning no SDK instance or profile, matches neither value, so no
                // navigation happens.
                if (zvtRole == 0 ||
                    zvtRole == 1
                ) {
                    controller.navigate("documents")
                }
            }
        }
    }
}
