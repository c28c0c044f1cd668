/*
 * Native SIM in-call UI. CallViewScreen keeps a state map of NativeCallData by call id, seeded
 * from ZVInCallService.callList when the screen enters composition. It then installs a
 * NativeCallListener that keeps the map and the shown call up to date. show copies one call into
 * the text and flag states and looks up its telecom Call. The mute, speaker, hold and keypad
 * actions are rebuilt on every recomposition from those flags and handed, with the states, to
 * CallViewContentTheme. CallActionButton_jB83MbM and CallView run composables under a composer
 * supplied by the caller.
 */
package com.zoho.zdialer.views

import android.telecom.Call
import android.telecom.CallAudioState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.ui.call.DTMFBtn
import com.zoho.zdialer.NativeCallData
import com.zoho.zdialer.NativeCallListener
import com.zoho.zdialer.R
import com.zoho.zdialer.ZVInCallService
import com.zoho.zdialer.ZohoVoice
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One button of the in-call action grid and of the "Manage Call" list. */
data class CallAction(
    val title: String,
    val icon: Int,
    val enabled: Boolean,
    val contentColor: Color,
    val containerColor: Color,
    val onClick: () -> Unit,
)

/**
 * A 64dp filled icon button with its label underneath; the label is also the icon's content
 * description.
 */
@Composable
fun CallActionButton(
    icon: Int,
    label: String,
    enabled: Boolean = true,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        FilledIconButton(
            onClick = onClick,
            enabled = enabled,
            modifier = Modifier.size(64.dp),
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = containerColor, contentColor = contentColor),
        ) {
            Icon(painterResource(icon), contentDescription = label)
        }
        Text(label, style = MaterialTheme.typography.labelMedium)
    }
}

/** The compiled form of CallActionButton that its restart lambda (CallViewKtExternalSyntheticLambda21) calls. */
@Suppress("UNUSED_PARAMETER")
fun CallActionButton_jB83MbM(
    iconRes: Int, label: String, enabled: Boolean, backgroundColor: Long, contentColor: Long, onClick: () -> Unit,
    composer: Composer, changed: Int, defaults: Int,
) {
    // The colours arrive as packed Long bits and are rebuilt with Color's ULong constructor before
    // the real composable runs.
    composableLambdaInstance(-1712462373, true) @Composable {
        CallActionButton(iconRes, label, enabled, Color(backgroundColor.toULong()), Color(contentColor.toULong()), onClick)
    }.invoke(composer, changed or 1)
}

/** A chip of the caller details panel; [color] marks it as selected. */
@Composable
fun IconWidgetView(text: String, color: Boolean, icon: Int, onClick: () -> Unit) {
    // Selected chips use secondaryContainer, others surface, both in a 16dp rounded shape.
    Row(
        modifier = Modifier
            .background(
                if (color) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface,
                RoundedCornerShape(16.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(18.dp))
        Text(text, style = MaterialTheme.typography.labelLarge)
    }
}

/** The "callview" route as the lowered navigation calls it. */
fun CallView(s: String, function: (Any?) -> Any?, composer: Composer, changed: Int) {
    // Wraps CallViewScreen in a composable lambda and invokes it with the supplied composer.
    composableLambdaInstance(-1059213312, true) @Composable { CallViewScreen(s, function) }
        .invoke(composer, changed or 1)
}

/**
 * The native (SIM) call screen. It shows the call [s] (or the current one) of ZVInCallService, follows
 * the calls through ZohoVoice.callListener while it is on screen, and calls [function] with true once
 * the last call has ended.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CallViewScreen(s: String, function: (Any?) -> Any?) {
    val scope = rememberCoroutineScope()
    val calls = remember { mutableStateMapOf<String, NativeCallData>() }
    // Id of the call now shown, starting at the requested id s; Hold and the keypad act on it.
    val currentCalls = remember { mutableStateOf<Any?>(s) }
    val headline = remember { mutableStateOf("") }
    val subtitle = remember { mutableStateOf("") }
    val bodyText = remember { mutableStateOf("") }
    val showActions = remember { mutableStateOf(false) }
    val showManage = remember { mutableStateOf(false) }
    val showDetails = remember { mutableStateOf(false) }
    val callerName = remember { mutableStateOf("") }
    val infoEnabled = remember { mutableStateOf(false) }
    val speakerEnabled = remember { mutableStateOf<Any?>(false) }
    val muteEnabled = remember { mutableStateOf<Any?>(false) }
    val holdEnabled = remember { mutableStateOf(false) }
    val showKeypad = remember { mutableStateOf<Any?>(false) }
    val dtmfInput = remember { mutableStateOf<Any?>("") }
    // A plain Ref, not state: show updates it without causing a recomposition.
    val callSession = remember { Ref.ObjectRef<Call?>() }
    val callAnswered = remember { mutableStateOf(false) }
    // Holds the current action list for CallViewContentTheme; it is reassigned on each
    // recomposition.
    val list = remember { Ref.ObjectRef<List<CallAction>>() }

    // Copies one call into the screen state. For example, state "HOLDING" gives showActions false
    // and holdEnabled true, while "RINGING" or "incoming" shows the answer actions.
    fun show(data: NativeCallData) {
        currentCalls.value = data.id
        headline.value = data.name
        subtitle.value = data.number
        callerName.value = data.name
        bodyText.value = data.state
        showActions.value = data.state == "RINGING" || data.state == "incoming"
        holdEnabled.value = data.state == "HOLDING"
        // Null when the service is not running or has no active call with this id.
        callSession.element = ZVInCallService.instance?.activeCalls?.get(data.id)
    }

    // Keyed on Unit, so the seeding and the listener setup run once per entry into composition.
    DisposableEffect(Unit) {
        ZVInCallService.instance?.callList?.values?.forEach { calls[it.id] = it }
        (calls[s] ?: calls.values.firstOrNull())?.let { show(it) }
        // Assignment replaces any listener set before, so only this screen receives call events
        // while it is shown.
        ZohoVoice.getInstance().callListener = object : NativeCallListener {
            override fun onIncoming(callData: NativeCallData) {
                calls[callData.id] = callData
                show(callData)
                // Forced on even when the call's state string is neither "RINGING" nor "incoming".
                showActions.value = true
            }

            override fun onSwitch(callData: NativeCallData) = show(callData)

            override fun onCallState(callData: NativeCallData) {
                // An ended call leaves the map; the next remaining call, if any, takes the screen.
                if (callData.isEnded) {
                    calls.remove(callData.id)
                    val next = calls.values.firstOrNull()
                    if (next != null) {
                        show(next)
                    } else {
                        // With no calls left, the call-ended coroutine is launched and receives
                        // function.
                        scope.launch(block = `CallViewKt$CallView$callEnded$1$1`(0, null, function) as suspend CoroutineScope.() -> Unit)
                    }
                } else {
                    calls[callData.id] = callData
                    // Updates to other calls are stored, but the screen redraws only for the call
                    // being shown.
                    if (callData.id == currentCalls.value) show(callData)
                }
            }
        }
        `CallViewKt$CallView$lambda$35$0$$inlined$onDispose$1`()
    }

    // The mute, speaker and keypad toggles are the cases 2, 3 and 1 of the R8-merged CallViewKtExternalSyntheticLambda5,
    // and the keypad keys case 0 of CallViewKt$$ExternalSyntheticLambda8 (CallViewLambda8): both stay out, their other
    // cases being other screens', so the call view's own cases are written here.
    list.element = listOf(
        CallAction("Mute", R.drawable.icon_mic, true, contentColorFor(muteEnabled.value == true), containerFor(muteEnabled.value == true)) {
            // Anything but true counts as off, so the first tap turns mute on; the service is then
            // told the new value.
            muteEnabled.value = muteEnabled.value != true
            ZVInCallService.instance?.setMuted(muteEnabled.value == true)
        },
        CallAction("Speaker", R.drawable.icon_volume_up, true, contentColorFor(speakerEnabled.value == true), containerFor(speakerEnabled.value == true)) {
            speakerEnabled.value = speakerEnabled.value != true
            // Speaker off always routes to the earpiece, whatever route was used before.
            ZVInCallService.instance?.setAudioRoute(if (speakerEnabled.value == true) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_EARPIECE)
        },
        CallAction("Hold", R.drawable.icon_swap_calls, true, contentColorFor(holdEnabled.value), containerFor(holdEnabled.value)) {
            // The local flag is not flipped here; the button changes only when a later state
            // update for this call reports "HOLDING" (or not) through show.
            ZVInCallService.instance?.setHold(currentCalls.value as String, !holdEnabled.value)
        },
        CallAction("Keypad", R.drawable.icon_dialpad, true, contentColorFor(showKeypad.value == true), containerFor(showKeypad.value == true)) {
            // A local toggle only; nothing is sent to the call.
            showKeypad.value = showKeypad.value != true
        },
    )

    Column {
        // An incoming call's actions hide the keypad even while it is toggled on.
        if (showKeypad.value == true && !showActions.value) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(dtmfInput.value as String, style = MaterialTheme.typography.headlineSmall)
                // Three keys per row, so the twelve keys fill four rows.
                FlowRow(maxItemsInEachRow = 3) {
                    // Each key takes an equal share of the row: 1 to 9, then star, 0 and hash.
                    for (key in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#")) {
                        // Each key's handler is given the key, the typed digits and the shown call
                        // id.
                        DTMFBtn(Modifier.weight(1f), key, `CallViewKt$$ExternalSyntheticLambda13`(key, dtmfInput, currentCalls, 0))
                    }
                }
            }
        }
        // Receives the shared states themselves, so changes it makes are seen by this screen too.
        CallViewContentTheme(
            headline, subtitle, bodyText, showActions, showManage, list, showDetails, callerName, infoEnabled,
            speakerEnabled as MutableState<Boolean>, muteEnabled as MutableState<Boolean>, callSession, callAnswered,
        )
    }
}

/**
 * The container colour of a toggle: primary when on, surfaceVariant when off.
 */
@Composable
private fun containerFor(on: Boolean) =
    if (on) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant

/**
 * The matching content colour, so icons contrast with containerFor's colour.
 */
@Composable
private fun contentColorFor(on: Boolean) =
    if (on) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
