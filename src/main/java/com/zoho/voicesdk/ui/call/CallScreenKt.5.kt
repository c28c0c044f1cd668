package com.zoho.voicesdk.ui.call

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.voicesdk.R

@Composable
internal fun SwipeCallButton(
    onAccept: () -> Unit,
    onDecline: () -> Unit,

) {

    val coroutineScope = rememberCoroutineScope()
    val animatable = remember { Animatable(-90f) }
    val arrowBack = remember { mutableStateOf(true) }
    val isVibrate = remember { mutableStateOf(false) }
    val swipeTextState = remember { mutableStateOf(true) }
    val swipeVisible = remember { mutableStateOf(true) }
    val isCompleted = remember { mutableStateOf(false) }
    val vibrate = isVibrate.value
    val animatableOffset = remember { Animatable(0f) }


    // Restarts each time vibration is switched on or off, cancelling any shake still in progress;
    // the offset it drives is read below and applied to the phone icon.
    LaunchedEffect(vibrate) {
        animateVibration(vibrate, animatableOffset)
    }

    val vibrationOffset = animatableOffset.value


    // Copying the packed value makes a new Color equal to white, which serves as the starting
    // container color before any swipe changes it.
    val backgroundColor = remember { mutableStateOf(Color(Color.White.value)) }

    val greenColor = Color(0xFF10BC49)
    val redColor = Color.Red

    val iconColor = remember { mutableStateOf(greenColor) }

    // The short linear tween keeps the container color close to the drag, so a change of color is
    // seen while the finger is still moving.
    val animatedContainerColor = animateColorAsState(
        targetValue = backgroundColor.value,
        animationSpec = tween(
            durationMillis = 150,
            easing = LinearEasing
        )
    )

    val animatedIconColor = animateColorAsState(
        targetValue = iconColor.value
    )
    val device = LocalDensity.current
    val isRotated = remember {
        mutableStateOf(false)
    }

    // Turns the icon to 140 degrees once isRotated is set; LinearOutSlowInEasing makes the turn
    // start fast and settle slowly.
    val rotationDegrees = animateFloatAsState(
        targetValue = if (isRotated.value) 140f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        )
    )

    // The key is the remembered state holder, not its value, so this runs once on first
    // composition: it parks the button at -90 even if the Animatable is later recreated with a
    // different start.
    LaunchedEffect(arrowBack) {
        animatable.snapTo(-90f)
    }
    // Keyed on the animated value, so the effect restarts on every frame of a drag or snap;
    // swipeCallButtonEffect must finish quickly, because each new value cancels the previous run.
    LaunchedEffect(animatable.value) {
        swipeCallButtonEffect(
            animatable,
            arrowBack,
            greenColor,
            redColor,
            isCompleted,
            isVibrate,
            backgroundColor, iconColor,
            swipeTextState, isRotated, swipeVisible
        )
    }

    // The whole area takes the gestures, so a swipe that begins outside the 70 dp button still
    // moves it through the shared animatable.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = 10.dp)
            .pointerInput(Unit) {
                // The key is Unit, so the gesture handler is installed once and keeps the lambdas
                // from first composition; callbacks passed in later are not picked up.
                detectSwipe(arrowBack, coroutineScope, animatable, onDecline, onAccept)
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        AnimatedVisibility(
            visible = swipeVisible.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 1000
                )
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 300
                )
            )
        ) {
            SwipeIndicator(device, animatable)
        }

        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 0.dp)
                .size(70.dp)
                .offset {
                    // Converts the animatable's value into a pixel offset through the screen
                    // density, which moves the button together with the indicator.
                    swipeOffset(device, animatable)
                }
                .shadow(
                    elevation = 4.dp,
                    shape = CircleShape
                )
                .clip(CircleShape)
                .background(
                    color = animatedContainerColor.value,
                    shape = RectangleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.phone),
                contentDescription = stringResource(id = R.string.incoming),
                modifier = Modifier
                    .size(35.dp)
                    .rotate(rotationDegrees.value)
                    .offset {
                        // Receives the vibration offset read during composition, so the shake
                        // makes this call run again with each new frame value.
                        rotationOffset(
                            vibrationOffset,
                            isCompleted
                        )
                    },
                colorFilter = BlendModeColorFilter(animatedIconColor.value, BlendMode.SrcIn)
            )
        }

        AnimatedVisibility(
            visible = swipeTextState.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 1000
                )
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 300
                )

            )
        ) {
            Box(modifier = Modifier) {
                Text(
                    text = stringResource(id = R.string.swipe),
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
    }
}
