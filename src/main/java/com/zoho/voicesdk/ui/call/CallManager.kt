package com.zoho.voicesdk.ui.call

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.voicesdk.R
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo

/** The answer of the incoming screen's call. */
object CallManager {
    /**
     * Tells onStatus of callId's answer: a call answered from its notification (auto-answer) is "answering";
     * any other call waits for the screen's swipe, which answers or declines it.
     */
    fun callAnswer(sdk: ZohoVoiceSDK?, callId: String, onStatus: (String, String) -> Unit) {
        // Without an SDK, onStatus gets "failure" with "No SDK", and nothing else is asked.
        if (sdk == null) return onStatus("failure", "No SDK")
        // An unknown callId or a call that is not auto-answer gets no status here; the swipe
        // settles it later.
        if (sdk.getCallById(callId, false)?.isAutoAnswer == true) onStatus("answering", "")
    }
}

/** A push message as the incoming screen reads it: whether the account changed. */
class FCMMessage(val accountchanged: Boolean? = null)

// What the incoming screen asks of the SDK, with no SDK as with none of its calls.
val ZohoVoiceSDK?.callStack: ZohoVoiceSDK? get() = this

/**
 * A null callId is looked up as the empty id.
 */
fun ZohoVoiceSDK?.getActiveCall(callId: String?): CallerInfo? = this?.getCallById(callId ?: "", false)

/**
 * Each listener is added under its own kind, call events under "call" and UI events under "ui".
 * With no SDK, nothing is added.
 */
fun ZohoVoiceSDK?.addListener(call: CallListener, ui: UIListener) {
    this?.addListener(call, "call")
    this?.addListener(ui, "ui")
}

/**
 * Removes each listener under the same kind it was added with; with no SDK this does nothing.
 */
fun ZohoVoiceSDK?.removeListener(call: CallListener, ui: UIListener) {
    this?.removeListener(call, "call")
    this?.removeListener(ui, "ui")
}

/** Ends the SDK's session and its calls. */
fun ZohoVoiceSDK?.destroy() = this?.session?.destroy(true)

/**
 * The incoming screen's body: who calls, from which number and line; below, an incoming call's swipe button
 * (up answers, down declines; the loading animation once either runs), or the end button of a call going out.
 */
@Composable
fun InCallScreen(
    didName: MutableState<String>,
    name: MutableState<String>,
    number: MutableState<String>,
    queueName: MutableState<String>,
    title: MutableState<String>,
    startTimer: MutableState<Boolean>,
    onEndCall: () -> Unit,
    info: CallerInfo? = null
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = title.value, fontSize = 14.sp)
        // With no name, the number takes the main line.
        Text(text = name.value.ifEmpty { number.value }, fontSize = 22.sp)
        // The number line is left out only when the name is the number itself, so that value is
        // not shown twice.
        if (number.value != name.value) Text(text = number.value, fontSize = 16.sp)
        if (didName.value.isNotEmpty()) Text(text = didName.value, fontSize = 14.sp)
        if (queueName.value.isNotEmpty()) Text(text = "Queue: " + queueName.value, fontSize = 14.sp)
        // Only an incoming call gets the swipe. A null info or an outgoing call gets the end
        // button instead.
        if (info != null && !info.isOutgoing) {
            // Both actions are IncomingScreenKt's lambda 7, answer (kind 0) and decline; each sets startTimer first.
            // A call answered from its notification (auto-answer) shows the loading animation from the start.
            val accept = remember(info) { IncomingScreenActionLambda(info, startTimer, { _: Any? -> onEndCall() }) }
            val decline = remember(info) { IncomingScreenActionLambda(info, { _: Any? -> onEndCall() }, startTimer) }
            Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.BottomCenter) {
                // Once either action raises startTimer, the loading animation takes the swipe's
                // place, so the swipe cannot fire a second time.
                if (startTimer.value || info.isAutoAnswer) LoadingAnimation() else SwipeCallButton({ accept() }, { decline() })
            }
        } else Box(
            modifier = Modifier.padding(top = 40.dp).size(64.dp).background(Color(0xFFF44336), CircleShape)
                .clickable { onEndCall() },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.call_end),
                contentDescription = stringResource(R.string.call_end),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}
