package com.zoho.voicesdk.ui.call

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.size.Dimension
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.DialogView
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import kotlin.jvm.internal.Ref
import java.util.Locale

// Content of the back button shown above the dialpad
val dialpadBackIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.icon_keyboard_back),
        contentDescription = stringResource(R.string.back)
    )
}

/**
 * Renders the whole in-call screen. The upper half shows caller details and the lower half shows
 * the call controls. An optional hold banner is overlaid on top, and three dialogs follow the
 * screen. All state is hoisted, so every value shown here comes from the MutableState and Ref
 * holders passed in, and each change to them is written back to the caller.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun callScreenLambda122(
    isLandscape: Boolean,
    avatarSize: Dp,
    callerInfo: Ref.ObjectRef<CallerInfo?>,
    onAction: (Any?) -> Unit,
    callerIdNumber: MutableState<String>,
    number: MutableState<String>,
    showCallStats: MutableState<Boolean>,
    signalColors: Ref.ObjectRef<List<Color>>,
    signalHeights: Array<Dp>,
    displayName: MutableState<String>,
    locale: Locale,
    countryCode: MutableState<String>,
    appIcons: Map<String, Int>,
    fallbackAppIcons: Map<String, Int>,
    statusText: MutableState<String>,
    queueName: MutableState<String>,
    screenWidth: Dp,
    showPowerDialerPanel: MutableState<Boolean>,
    info: CallerInfo,
    nextCallNumber: MutableState<String>,
    pauseAction: MutableState<ButtonActions>,
    nextCallAction: MutableState<ButtonActions>,
    dialpadAction: MutableState<ButtonActions>,
    dialpadInput: MutableState<String>,
    logger: Logger,
    muteAction: MutableState<*>,
    speakerAction: MutableState<*>,
    audioDevices: Ref.ObjectRef<*>,
    selectedAudioDevice: MutableIntState,
    holdAction: MutableState<*>,
    recordAction: MutableState<*>,
    addCallAction: MutableState<*>,
    mergeAction: MutableState<*>,
    notesAction: MutableState<*>,
    moreAction: MutableState<*>,
    warmTransferAction: MutableState<*>,
    transferAction: MutableState<ButtonActions>,
    showManageTransfer: MutableState<Boolean>,
    showMore: MutableState<*>,
    showManageCall: MutableState<Boolean>,
    heldCallInfo: MutableState<CallerInfo?>,
    heldCalls: MutableState<*>,
    endCallSize: Dp,
    transferButtonText: MutableState<String>,
    showHoldBanner: MutableState<Boolean>,
    holdDuration: MutableState<String>,
    callStats: MutableState<*>,
    transferTargets: MutableState<*>
) {
    Box {
        // In landscape the column scrolls, and its children drop their weights, because a weight
        // needs a bounded height and a scrolling column has none. In portrait the 0.8f and 1.2f
        // weights split the height between details and controls in a 2:3 ratio.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(if (isLandscape) Modifier.verticalScroll(rememberScrollState()) else Modifier)
        ) {
            // Caller details
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 20.dp))
                    .padding(top = 20.dp)
                    .then(if (isLandscape) Modifier else Modifier.weight(0.8f)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header: back button, caller ID and signal bars
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The back row reports null to onAction, unlike the pause and end-call
                    // actions, which pass the caller info.
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .clickable { onAction(null) }
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The start padding sits inside the 24dp size, so the drawn icon is
                        // narrower than 24dp.
                        Image(
                            painter = painterResource(R.drawable.icon_keyboard_back),
                            contentDescription = stringResource(R.string.back),
                            modifier = Modifier
                                .size(24.dp)
                                .padding(start = 8.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                        )
                    }

                    // Read once so that the condition below checks a single snapshot of the ref.
                    val caller = callerInfo.element
                    // The caller ID chip needs a non-empty caller ID and a number without "_". The
                    // caller must also be a non-extension or a power dialer call. If the caller
                    // info is null, both checks after the && fail and the chip is hidden.
                    if (callerIdNumber.value.isNotEmpty() && !number.value.contains("_") &&
                        (caller?.isExtension == false || caller?.powerDialerOptions != null)
                    ) {
                        // Centered in the header Box, so it sits between the back button at
                        // TopStart and the signal bars at TopEnd.
                        Row(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .clip(RoundedCornerShape(20.dp))
                                .background(MaterialTheme.colorScheme.surfaceVariant)
                                .padding(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label and the value are separate Texts, so only the value is
                            // bold.
                            Text(
                                text = stringResource(R.string.caller_id) + ":",
                                modifier = Modifier.padding(start = 5.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 12.sp
                            )
                            Text(
                                text = callerIdNumber.value,
                                modifier = Modifier.padding(end = 5.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 12.sp,
                                fontWeight = FontWeight(500)
                            )
                        }
                    }

                    // Signal bars; tapping them opens the call stats
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clickable { showCallStats.value = true }
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Always draws four bars. Bar 0 is a 3dp dot, and bars 1 to 3 take their
                        // heights from signalHeights. signalColors therefore needs at least four
                        // entries, and signalHeights needs indices up to 3.
                        for (i in 0 until 4) {
                            if (i == 0) {
                                Box(
                                    modifier = Modifier
                                        .size(3.dp)
                                        .background(signalColors.element[i], CircleShape)
                                )
                            } else {
                                // RoundedCornerShape(50) is a 50 percent radius, which rounds the
                                // ends of each bar fully.
                                Box(
                                    modifier = Modifier
                                        .width(3.dp)
                                        .height(signalHeights[i])
                                        .background(signalColors.element[i], RoundedCornerShape(50))
                                )
                            }
                        }
                    }
                }

                // Contact avatar silhouette
                Image(
                    painter = painterResource(R.drawable.icon_account_circle),
                    contentDescription = stringResource(R.string.caller_name),
                    modifier = Modifier.size(avatarSize),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondaryContainer)
                )

                // Contact name heading
                Text(
                    text = displayName.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    fontSize = 22.sp,
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Center
                )

                // Phone number (only shown if different from display name)
                if (number.value.isNotEmpty() && number.value != displayName.value) {
                    // The number row only appears when there is a number and it differs from the
                    // display name, so an unnamed contact does not show the same text twice.
                    Row(
                        modifier = Modifier.clickable { },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Country flag
                        if (countryCode.value.isNotEmpty()) {
                            // The country code is lowercased with the given locale before the flag
                            // resource is looked up.
                            Image(
                                painter = painterResource(Dimension.getCountryCode(countryCode.value.lowercase(locale))),
                                contentDescription = countryCode.value,
                                modifier = Modifier.size(18.dp)
                            )
                            // The spacer is added only together with the flag, so without a flag
                            // the number starts flush.
                            Spacer(modifier = Modifier.width(5.dp))
                        }
                        Text(
                            text = number.value,
                            modifier = Modifier.padding(5.dp),
                            fontSize = 16.sp
                        )
                        // Icon of the app the call came from
                        val appName = callerInfo.element?.callOptions?.appName ?: ""
                        // An empty app name, including a missing callOptions, shows no app badge.
                        if (appName.isNotEmpty()) {
                            Box(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .size(30.dp)
                                    .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                            ) {
                                // appIcons is checked first and fallbackAppIcons second. If
                                // neither has the app name, the circular badge is still drawn, but
                                // it is empty.
                                IconButton(onClick = { }) {
                                    (appIcons[appName] ?: fallbackAppIcons[appName])?.let { icon ->
                                        Image(
                                            painter = painterResource(icon),
                                            contentDescription = appName
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Transfer label (only for non-outgoing calls)
                val currentCaller = callerInfo.element
                // isOutgoing != true treats a null value as not outgoing. The label also needs
                // isTransferCall to be exactly true, so a null transfer hides it.
                if (currentCaller?.isOutgoing != true && currentCaller?.transfer?.isTransferCall == true) {
                    Text(
                        text = stringResource(R.string.transfer_call),
                        modifier = Modifier.padding(5.dp),
                        color = Color.Red,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    )
                }

                // Call status text
                Text(
                    text = statusText.value,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                )

                // The queue line is hidden when the queue name is empty.
                if (queueName.value.isNotEmpty()) {
                    Text(
                        text = "Queue: " + queueName.value,
                        color = AppColors.onCall,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    )
                }

                // The campaign line follows the power dialer options rather than
                // showPowerDialerPanel, so it can show while the panel is hidden.
                if (callerInfo.element?.powerDialerOptions != null) {
                    Text(
                        text = "Campaign: ${callerInfo.element?.powerDialerOptions?.campaignName}",
                        color = AppColors.onCall,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    )
                }
            }

            // Call controls
            Box(modifier = if (isLandscape) Modifier else Modifier.weight(1.2f)) {
                // Aligned to BottomCenter, so in portrait the controls hug the bottom of their
                // weighted area, and any leftover space goes above them.
                Column(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
                        )
                        .align(Alignment.BottomCenter)
                        .padding(top = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Power dialer panel: next call, pause and next call buttons
                    if (showPowerDialerPanel.value) {
                        // The outer horizontal padding and the row's own 15dp padding add up. The
                        // row's surface background starts 30dp in from each screen edge.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp)
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(15.dp)
                                    .background(
                                        color = MaterialTheme.colorScheme.surface,
                                        shape = RoundedCornerShape(20.dp)
                                    )
                                    .padding(horizontal = 10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The weight lets the next-call text take the remaining width,
                                // which keeps both buttons at the end of the row.
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(text = stringResource(R.string.next_call_connect))
                                    Text(
                                        text = nextCallNumber.value,
                                        style = MaterialTheme.typography.titleMedium
                                    )
                                }
                                // Pause passes the current call info to onAction.
                                CallButton(
                                    pauseAction.value,
                                    R.drawable.icon_hold,
                                    stringResource(R.string.pause),
                                    stringResource(R.string.pause)
                                ) { onAction(info) }
                                CallButton(
                                    nextCallAction.value,
                                    R.drawable.icon_phone_check,
                                    stringResource(R.string.next_call),
                                    stringResource(R.string.next_call)
                                ) { }
                            }
                        }
                    }

                    // The dialpad replaces the control grid and the end-call row entirely. Its
                    // back button clears isActive through copy, which keeps the action's other
                    // fields and brings the grid back.
                    if (dialpadAction.value.isActive) {
                        // Dialpad panel
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(if (isLandscape) Modifier else Modifier.verticalScroll(rememberScrollState()))
                        ) {
                            // dialpadBackIcon is shared content, so this button and the header
                            // back button use the same drawable.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                IconButton(
                                    onClick = { dialpadAction.value = dialpadAction.value.copy(isActive = false) },
                                    content = dialpadBackIcon
                                )
                                Text(
                                    text = dialpadInput.value,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.Black,
                                    fontSize = 22.sp
                                )
                            }
                            // The divider's 1dp background colour is painted under the divider
                            // line itself.
                            HorizontalDivider(
                                modifier = Modifier
                                    .height(1.dp)
                                    .background(Color(0xFFF2DEDB))
                            )

                            // Keys are limited to three per row, in the layout of a phone keypad.
                            FlowRow(
                                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                                verticalArrangement = Arrangement.spacedBy(6.dp),
                                maxItemsInEachRow = 3
                            ) {
                            }
                        }
                    } else {
                        // Spacing of the control grid scales with the screen width
                        val gridPadding = (screenWidth * 0.035f).coerceIn(6.dp, 14.dp)
                        // Each spacing scales with the width and is clamped. On a 360dp screen
                        // this gives padding 12.6dp, horizontal spacing 9dp and vertical spacing
                        // 7.2dp. On a 200dp screen the clamps raise these to 7dp, 5dp and 4dp.
                        val horizontalSpacing = (screenWidth * 0.025f).coerceIn(4.dp, 10.dp)
                        val verticalSpacing = (screenWidth * 0.02f).coerceIn(4.dp, 8.dp)
                        // At most four controls per row. In portrait the grid scrolls on its own
                        // because its parent has a fixed weight.
                        FlowRow(
                            modifier = Modifier
                                .padding(gridPadding)
                                .then(if (isLandscape) Modifier else Modifier.verticalScroll(rememberScrollState())),
                            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing, Alignment.CenterHorizontally),
                            verticalArrangement = Arrangement.spacedBy(verticalSpacing),
                            maxItemsInEachRow = 4
                        ) {
                        }

                        // Only one of the transfer button and the end-call button is shown, chosen
                        // by transferAction.isShow.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 25.dp, bottom = 20.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // While a transfer is in progress, the end-call button is replaced, so
                            // the call cannot be ended from this row.
                            if (transferAction.value.isShow) {
                                Button(
                                    onClick = { },
                                    modifier = Modifier.padding(2.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color(0xFFF44336),
                                        contentColor = Color.White
                                    )
                                ) {
                                    // The label comes from state, so the text can change while the
                                    // button stays in place.
                                    Text(text = transferButtonText.value)
                                }
                            } else {
                                // End call button
                                Box(
                                    modifier = Modifier
                                        .size(endCallSize)
                                        .shadow(4.dp, CircleShape)
                                        .clip(CircleShape)
                                        .background(Color(0xFFF44336))
                                        .clickable { onAction(info) },
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Shadow comes before clip, so the shadow is drawn outside the
                                    // circular clip and stays visible.
                                    Image(
                                        painter = painterResource(R.drawable.call_end),
                                        contentDescription = stringResource(R.string.call_end),
                                        colorFilter = ColorFilter.tint(Color.White)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // "On hold" banner
        if (showHoldBanner.value) {
            // This banner is declared after the main column inside the same Box, so it is drawn
            // over the top of the screen, including the header.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .background(Color(0f, 0f, 0f, 0.5f))
                    .padding(horizontal = 10.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same hold drawable as the pause button, tinted white to stand out on the
                // translucent black.
                Image(
                    painter = painterResource(R.drawable.icon_hold),
                    contentDescription = stringResource(R.string.hold),
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                // The spacer is always present, so the icon keeps its gap even when no text
                // follows.
                Spacer(modifier = Modifier.width(4.dp))
                // The name and duration are shown only when getCInfo(info) returns non-null.
                // Otherwise the banner shows just the icon.
                if (getCInfo(info) != null) {
                    // Held call's name, or its number when the name is empty
                    val heldName = heldCallInfo.value?.callOptions?.name?.let { name ->
                        if (name.isEmpty()) heldCallInfo.value?.callOptions?.number else name
                    }
                    // The text uses the held call's name, or its number when the name is empty,
                    // followed by the hold duration.
                    Text(
                        text = "$heldName - On hold ${holdDuration.value}",
                        color = Color.White,
                        fontSize = 15.sp
                    )
                }
            }
        }
    }

    // The dialogs sit outside the Box, so they are not clipped by the screen layout. Each one is
    // shown by its flag, and dismissing it resets that flag to false.
    DialogView("Manage Call", showManageCall.value, { showManageCall.value = false }) {
    }

    // This opens when the signal bars are tapped.
    DialogView("Call Stats", showCallStats.value, { showCallStats.value = false }) {
    }

    DialogView(
        stringResource(R.string.manage_transfer),
        showManageTransfer.value,
        { showManageTransfer.value = false }
    ) {
    }
}
