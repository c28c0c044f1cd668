/*
 * Draws the call screen in Jetpack Compose from state the caller owns. The top shows an avatar, a
 * headline, an optional subtitle and body text. Below it is either an in-call panel or an
 * incoming-call row. CallViewContentTheme sets the status bar from the SDK theme preference and
 * wraps CallViewContent in an inset-padded Surface, passing every argument through unchanged.
 * Screen flags arrive as MutableState, so handlers here write back into the caller's state and
 * Compose redraws. The action list and the telecom Call come in plain Ref holders that are read
 * directly, and the buttons act on that Call through disconnect and answer.
 */
package com.zoho.zdialer.views

import android.telecom.Call
import android.telecom.VideoProfile
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.ZohoVoiceSDK
import kotlin.jvm.internal.Ref

/**
 * Root entry point for the screen. It sets status bar styling, then hosts CallViewContent inside a
 * full-screen Surface. The parameters are the same objects CallViewContent takes and are forwarded
 * by reference, so the caller and the screen share one set of state.
 */
@Composable
fun CallViewContentTheme(
    headline: MutableState<String>,
    subtitle: MutableState<String>,
    bodyText: MutableState<String>,
    showActions: MutableState<Boolean>,
    showManage: MutableState<Boolean>,
    list: Ref.ObjectRef<List<CallAction>>,
    showDetails: MutableState<Boolean>,
    callerName: MutableState<String>,
    infoEnabled: MutableState<Boolean>,
    speakerEnabled: MutableState<Boolean>,
    muteEnabled: MutableState<Boolean>,
    callSession: Ref.ObjectRef<Call?>,
    callAnswered: MutableState<Boolean>,
) {
    // The theme background is read here so the status bar gets the same colour as the screen body
    // below it.
    val backgroundColor = MaterialTheme.colorScheme.background
    // The chain of safe calls falls back to false when the SDK instance, its profile, its
    // preference object or the flag is missing. In that case the second argument below becomes
    // true.
    val darkstatusBarText=ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme ?:false
    // Passes the negated darktheme flag, so a stored true gives false here and a missing or false
    // setting gives true.
    SetStatusBarColor(backgroundColor, !darkstatusBarText)
    // safeDrawingPadding insets the content away from system bars and display cutouts, so the
    // avatar and End button are not drawn under them.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
    ) {
        // Pure forwarding: no state is copied or wrapped, so writes made inside CallViewContent
        // land in the caller's MutableState instances.
        CallViewContent(
            headline = headline,
            subtitle = subtitle,
            bodyText = bodyText,
            showActions = showActions,
            showManage = showManage,
            list = list,
            showDetails = showDetails,
            callerName = callerName,
            infoEnabled = infoEnabled,
            speakerEnabled = speakerEnabled,
            muteEnabled = muteEnabled,
            callSession = callSession,
            callAnswered = callAnswered
        )
    }
}

/**
 * Lays out the call UI and wires its buttons. The showActions flag picks the bottom area. When it
 * is false, the in-call panel appears with optional Manage and Details sections, the action grid
 * and End. When it is true, only the End/Answer row appears. list.element is a plain field read,
 * not snapshot state, so a new list shows up only when some MutableState read here changes and
 * causes recomposition.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CallViewContent(
    headline: MutableState<String>,
    subtitle: MutableState<String>,
    bodyText: MutableState<String>,
    showActions: MutableState<Boolean>,
    showManage: MutableState<Boolean>,
    list: Ref.ObjectRef<List<CallAction>>,
    showDetails: MutableState<Boolean>,
    callerName: MutableState<String>,
    infoEnabled: MutableState<Boolean>,
    speakerEnabled: MutableState<Boolean>,
    muteEnabled: MutableState<Boolean>,
    callSession: Ref.ObjectRef<Call?>,
    callAnswered: MutableState<Boolean>
) {
    // The background is painted here as well as by the Surface, so the screen keeps the theme
    // colour when this composable is used without CallViewContentTheme.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    )
    {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives this header column all height left over after the bottom area is
            // measured, which pushes the panel or the answer row to the bottom edge.
            Column(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(
                    8.dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Avatar circle of 80dp; the 10dp padding is applied after the background, so the
                // person icon fills the inner 60dp while the green circle keeps the full size.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .background(Color(0xFF59BA75), CircleShape)
                        .padding(10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_person),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                    )
                }
                Text(
                    text = headline.value,
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Normal,
                )
                // The subtitle is dropped when it equals the headline, so a call whose headline
                // and subtitle hold the same text shows that text once instead of twice.
                if (headline.value != subtitle.value) {
                    Text(
                        text = subtitle.value,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Normal,
                    )
                }
                // Always rendered, even when bodyText is empty, so the header keeps the same
                // number of lines regardless of the body content.
                Text(
                    text = bodyText.value,
                    style = MaterialTheme.typography.bodyLarge,
                )

            }
            // The in-call panel is shown when showActions is false. The true case falls to the
            // else branch with the incoming-call buttons.
            if (!showActions.value) {
                // Clipping only the top corners at 34dp makes the panel look like a sheet rising
                // from the bottom edge; the 30dp padding applies inside the tinted area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .background(
                            MaterialTheme.colorScheme.surfaceContainer,
                            RoundedCornerShape(34.dp, 34.dp, 0.dp, 0.dp)
                        )
                        .padding(30.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                )
                {
                    // The Manage section lists the same CallAction entries as the button grid
                    // further down, but as tappable text rows.
                    if (showManage.value) {
                        Column(
                            modifier = Modifier
                                .padding(vertical = 10.dp),
                        )
                        {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.fillMaxWidth(1f)
                            )
                            {
                                Text(
                                    text = "Manage Call",
                                    modifier = Modifier.weight(1f),
                                    style = MaterialTheme.typography.titleLarge,
                                )
                                // This button only appears while showManage is true, so toggling
                                // here always closes the section.
                                IconButton(
                                    onClick = {
                                        showManage.value = !showManage.value
                                    },
                                )
                                {
                                    // The empty contentDescription gives accessibility services no
                                    // label for this button; the same applies to the Details close
                                    // icon below.
                                    Icon(
                                        imageVector = ImageVector.vectorResource(id = R.drawable.icon_restore),
                                        contentDescription = ""
                                    )
                                }
                            }
                            HorizontalDivider()
                            // A LazyColumn nested in a plain Column gets its height from its
                            // items, because the surrounding Column is not scrollable.
                            LazyColumn {
                                items(list.element) { action ->
                                    Text(
                                        text = action.title,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // The action runs first and the section closes
                                                // afterwards. An action that reads or changes
                                                // showManage therefore sees it still true, and the
                                                // closing write here wins.
                                                action.onClick()
                                                showManage.value = false
                                            }
                                            .padding(vertical = 10.dp)
                                    )
                                }
                            }
                        }
                    }
                    // The Details section sits above the action grid and can be open together with
                    // Manage, since the two flags are independent.
                    if (showDetails.value) {
                        Column(
                            modifier = Modifier.fillMaxWidth(1f),
                        )
                        {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            )
                            {
                                // Like the Manage close button, this is only reachable while
                                // showDetails is true, so it always hides the section.
                                IconButton(
                                    onClick = {
                                        showDetails.value = !showDetails.value
                                    },
                                )
                                {
                                    Icon(
                                        imageVector = ImageVector.vectorResource(id = R.drawable.icon_restore),
                                        contentDescription = ""
                                    )
                                }
                                // The caller name uses fixed black text and a 22sp size instead of
                                // the theme colour and typography.
                                Text(
                                    text = callerName.value,
                                    color = Color.Black,
                                    modifier = Modifier.fillMaxWidth(1f),
                                    fontSize = 22.sp,
                                )
                            }
                            // The divider gets a 1dp height and a fixed pinkish background on top
                            // of its own line.
                            HorizontalDivider(
                                modifier = Modifier
                                    .height(1.dp)
                                    .background(Color(0xFFF2DEDB)),
                            )
                            // Caps each row at three widgets, so the caller widget and the two
                            // extra widgets shown while infoEnabled is true fit on one row.
                            FlowRow(
                                modifier = Modifier
                                    .padding(horizontal = 20.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalArrangement = Arrangement.spacedBy(6.dp),
                                maxItemsInEachRow = 3,
                            )
                            {

                                // The trailing lambda is the tap handler. It flips infoEnabled,
                                // which decides whether the next two widgets appear, and
                                // infoEnabled is also passed as their color argument.
                                IconWidgetView(
                                    text = callerName.value,
                                    color = infoEnabled.value,
                                    icon = R.drawable.icon_details,
                                )
                                {
                                    infoEnabled.value = !infoEnabled.value
                                }
                                // Both extra widgets depend on infoEnabled, which the End and
                                // Answer handlers reset to false, so they start hidden after
                                // either action.
                                if (infoEnabled.value) {
                                    IconWidgetView(
                                        text = "External",
                                        color = infoEnabled.value,
                                        icon = R.drawable.icon_person,
                                    )
                                    {

                                    }
                                    IconWidgetView(
                                        text = "Not Available",
                                        color = infoEnabled.value,
                                        icon = R.drawable.icon_support,
                                    )
                                    {

                                    }
                                }
                            }
                        }
                        // This 20dp gap follows the Details section only, separating it from the
                        // action grid.
                        Spacer(
                            modifier = Modifier
                                .height(20.dp)
                        )


                    }
                    // At most four buttons per row, 20dp apart horizontally. For example, six
                    // actions give one row of four and a second row of two.
                    FlowRow(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(
                            20.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        maxItemsInEachRow = 4,
                    )
                    {
                        // Each CallAction supplies its own icon, title, enabled flag and colours.
                        // Its onClick is wrapped in a new lambda and does not close any section,
                        // unlike the Manage rows.
                        list.element.forEach {
                            CallActionButton(
                                icon = it.icon,
                                label = it.title,
                                enabled = it.enabled,
                                contentColor = it.contentColor,
                                containerColor = it.containerColor,
                                onClick = {
                                    it.onClick()
                                },
                            )
                        }


                    }
                    // Fixed 40dp gap so End stays clearly apart from the action grid however many
                    // rows it has.
                    Spacer(modifier = Modifier.height(40.dp))
                    // In-call End clears infoEnabled before disconnecting. If callSession holds
                    // null, the safe call skips disconnect and only the flag reset takes effect.
                    CallActionButton(
                        icon = R.drawable.icon_call_end,
                        label = "End",
                        enabled = true,
                        contentColor = Color.White,
                        containerColor = Color.Red,
                        onClick = {
                            infoEnabled.value = false
                            callSession.element?.disconnect()
                        },
                    )
                }
            } else {

                // Incoming call: end and answer buttons
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(bottom = 50.dp,),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // Incoming End disconnects the session, if any, and sets callAnswered to
                    // false. Answer, next to it, answers with VideoProfile.STATE_AUDIO_ONLY, which
                    // requests an audio-only call, then sets callAnswered to true.
                    CallActionButton(
                        icon = R.drawable.icon_call_end,
                        label = "End",
                        enabled = true,
                        contentColor = Color.White,
                        containerColor = Color.Red,
                        onClick = {
                            callSession.element?.disconnect()
                            callAnswered.value = false
                        },
                    )
                    // This button answers the call; its label is what is shown under the green
                    // button.
                    CallActionButton(
                        icon = R.drawable.icon_phone,
                        label = "Answer",
                        enabled = true,
                        contentColor = Color.White,
                        containerColor = Color(0xFF10BC49),
                        onClick = {
                            callSession.element?.answer(VideoProfile.STATE_AUDIO_ONLY)
                            infoEnabled.value = false
                            callAnswered.value = true
                        },
                    )
                }
            }
        }
    }

}
