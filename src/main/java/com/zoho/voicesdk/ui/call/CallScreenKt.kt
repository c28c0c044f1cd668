package com.zoho.voicesdk.ui.call

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.voicesdk.ui.AppColors
import com.zoho.zvoicesdk.model.CallerInfo

@Composable
fun CallButton(
    actions: ButtonActions,
    @DrawableRes iconRes: Int,
    contentDescription: String,
    label: String,
    onClick: () -> Unit
) {
    val isActive = actions.isActive
    // This value comes from the window's container width, converted to dp with the current
    // density.
    val screenHeightDp = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() }
    // Responsive padding based on the window width, kept between 38dp and 60dp
    val paddingFraction = when {
        screenHeightDp < 360.dp -> 0.10f  // very small screens
        screenHeightDp < 400.dp -> 0.12f  // small screens
        else -> 0.14f                       // normal to large screens
    }
    // Window width 380dp gives 380 × 0.12 = 45.6dp, inside 38 to 60dp. The icon is then 22.8dp and
    // the spacing 10.03dp, clamped to 10dp.
    val responsivePadding = (screenHeightDp * paddingFraction)
        .coerceIn(38.dp, 60.dp)
        .value
   val responsiveIconImageSize = (responsivePadding * .5f).dp
        .coerceIn(18f.dp, 26f.dp)
        .value
    var responsiveSpaceHeight = (responsivePadding * 0.22f).dp
        .coerceIn(6f.dp, 10f.dp)
        .value
    // When isShow is false the button, its spacing and its label all take no space.
    if (actions.isShow ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val containerColor = if (isActive) {
                // Only an active button whose label is exactly "Record" gets the record colour.
                // Every other active label uses onSurfaceVariant.
                when(label){
                    "Record"->AppColors.ZRecordBtn.resolve()
                    else->  MaterialTheme.colorScheme.onSurfaceVariant

                }
            } else MaterialTheme.colorScheme.surface
            // Keyed on actions and onClick so the lambda reads the current isEnabled. A disabled
            // button stays clickable but its taps are ignored here.
            val onButtonClick = remember(actions, onClick) {
                { if (actions.isEnabled) onClick() }
            }

            val buttonModifier = Modifier
                .padding(responsiveSpaceHeight.dp)
                .background(containerColor, shape = CircleShape)
                .then(if (actions.isEnabled) Modifier.alpha(1.0f) else Modifier.alpha(0.5f))
                .clip(CircleShape)
                .clickable(onClick = onButtonClick)
                .padding(16.dp)
            Box(
                modifier = buttonModifier,
                contentAlignment = Alignment.TopStart

            ) {
                // While loading, a spinner replaces the icon, so the icon's content description is
                // not present.
                if (actions.isLoading) {
                    val color = if(isActive) MaterialTheme.colorScheme.surfaceContainer
                    else  MaterialTheme.colorScheme.onSecondaryContainer
                    CircularProgressIndicator(
                        modifier = Modifier.size(23.dp),
                        color = color,
                        strokeWidth = 1.dp,
                    )
                } else {
                    val imageColor = if (isActive) {
                         MaterialTheme.colorScheme.surface
                    } else  MaterialTheme.colorScheme.onSurfaceVariant
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(responsiveIconImageSize.dp),
                        colorFilter = BlendModeColorFilter(
                            color = imageColor, blendMode = BlendMode.SrcIn
                        )
                    )
                }
            }
            Text(
                text = label,
                fontSize = 11.sp,
            )
        }
    }
}

@Composable
fun CallMainView(initialInfo:CallerInfo,onAction: (CallerInfo) -> Unit) {
    // The call screen shows first when the caller info is already connected.
    var showCallScreen by remember {mutableStateOf(initialInfo.isConnected)}
    val info = remember { mutableStateOf(initialInfo)}
    // A new object is built on every recomposition. Both effects are keyed on Unit, so they
    // capture the instance from the first composition, and the listener removed on dispose is the
    // one passed to appUI.
    val callListener = object :IncomingCallViewCallback{
        override fun onAccept(i: CallerInfo) {
            showCallScreen = true
            info.value = i
        }
        override fun onReject(i: CallerInfo) {
            info.value = i
        }

        override fun handleFailure(i: CallerInfo) {
            info.value = i
        }
    }
    val isShouldCollapsed = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        appUI(initialInfo, callListener) {
            // A null collapseScreen counts as false. Only a collapsed update lets the connection
            // state switch screens.
            isShouldCollapsed.value = it.collapseScreen ?: false
            if(isShouldCollapsed.value) showCallScreen = it.isConnected
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            removeCallListener(callListener)
        }
    }

    if (showCallScreen) {
        CallScreen(initialInfo) { onAction(it) }
    } else {
        IncomingScreen(info.value) {
            // A connected result switches to the call screen locally instead of being forwarded.
            // Any other result goes to onAction.
            if (it.isConnected) showCallScreen = true
            else onAction(it)
        }
    }
}
