package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.ui.call.ButtonActions
import com.zoho.voicesdk.ui.call.CallScreenAudioModeAction
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.AudioHelper
import kotlin.jvm.internal.Ref

/**
 * The call screen's audio-route dialog (CallButtonsRowContent opens it while Bluetooth or USB audio is attached): one row
 * per route the device has, each picking its route as CallScreenAudioModeAction's kinds 1 to 4 do (USB, Bluetooth, phone,
 * speaker), under the labels updateAudioMode gives the speaker button.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AudioSelectDialogContent(
    dialog: MutableState<Any?>,
    label: MutableState<Any?>,
    route: Ref.ObjectRef<Any?>,
    icon: MutableIntState,
    button: MutableState<Any?>
) {
    // Without a configured context, the Bluetooth route is never offered.
    val context = ZohoVoiceSDK.instance?.configurations?.context
    // listOfNotNull drops routes whose takeIf failed. Phone and speaker are always listed, after
    // USB and Bluetooth.
    val routes = listOfNotNull(
        (1 to "Headphone").takeIf { AudioHelper.isUsbHeadphoneConnected() },
        (2 to "Bluetooth").takeIf { context != null && AudioHelper.isBluetoothConnected(context) },
        3 to "Phone",
        4 to "Speaker"
    )
    Column {
        for ((kind, name) in routes) {
            // The casts are unchecked, so the caller's states must hold Boolean, ButtonActions and
            // String values. A wrong type only fails when the action uses it.
            val pick = CallScreenAudioModeAction(kind, dialog as MutableState<Boolean>, button as MutableState<ButtonActions>,
                route as Ref.ObjectRef<String>, icon, label as MutableState<String>)
            Text(text = name, modifier = Modifier.fillMaxWidth().clickable { pick() }.padding(16.dp))
        }
    }
}
