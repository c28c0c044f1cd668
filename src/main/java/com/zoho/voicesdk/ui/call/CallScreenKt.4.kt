package com.zoho.voicesdk.ui.call

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Draws four coloured dots whose alpha is driven by their own Animatable, each starting at delta
 * so the dots begin faint rather than invisible.
 */
@Composable
fun LoadingAnimation(circleSize: Dp = 13.dp, animationDelay: Int = 400, delta: Float = 0.3f) {

    val anim0 = remember { Animatable(delta) }
    val anim1 = remember { Animatable(delta) }
    val anim2 = remember { Animatable(delta) }
    val anim3 = remember { Animatable(delta) }

    val anims = listOf(anim0, anim1, anim2, anim3)
    val colors = arrayOf(Color(0xFFD91F32), Color(0xFF1D9B4C), Color(0xFF1277B4), Color(0xFFF2AC20))

    // One endless coroutine per dot; keyed on Unit, so each loop starts once and is cancelled only
    // when this composable leaves composition.
    anims.forEachIndexed { index, animatable ->

        LaunchedEffect(Unit) {

            while (true) {

                // With the default delta of 0.3, toInt() gives 0, so this range is 0..1: the dot
                // fades to alpha 0 and then up to 1, each step taking 250 ms.
                for (i in delta.toInt()..1) {

                    animatable.animateTo(i.toFloat(), animationSpec = tween(durationMillis = 250))

                }

                for (i in 1..delta.toInt()) {

                    animatable.animateTo(i.toFloat(), animationSpec = tween(durationMillis = 250))

                }

                // Pause between pulses; with the defaults one cycle is 2 × 250 ms of animation
                // plus 400 ms of delay.
                delay(animationDelay.toLong())

            }

        }

    }

    // Alpha is read from each Animatable here, so every animation frame recomposes the dots with
    // the new transparency.
    Row(verticalAlignment = Alignment.Top) {

        anims.forEachIndexed { index, anim ->

            if(index != 0) {
                Spacer(modifier = Modifier.width(8.dp))
            }

            Box(
                modifier = Modifier
                    .size(circleSize)
                    .clip(CircleShape)
                    .background(colors[index].copy(alpha = anim.value))
            )

        }

    }

}


/**
 * Searchable, paged list of associated numbers; tapping a row passes that number to
 * getPickedNumber. Pages are 25 items, matching the "offset" parameter and the step in the scroll
 * listener.
 */
@Composable
fun NumberPicker(
    getPickedNumber: (numbers : String?) -> Unit
) {

    val context = LocalContext.current
    val log = Logger("NumberPicker")
    var searchString by remember { mutableStateOf("") }
    val numbers = remember { mutableStateListOf<String>() }
    val toastState = rememberToasterState()
    var isLoading by remember { mutableStateOf(false) }
    var isSearchFocused by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Shared by every request below; the scroll listener and the search field update "from" and
    // "searchText" in place before calling getAssociateNumber.
    val params = mutableMapOf(
        "from" to "1",
        "offset" to "25",
        "searchText" to "",
        "isOutgoingEnabled" to "true"
    )
    var hasMore = true
    var from = 0
    var isFirstLoadDone = false
    var request: Request? = null

    // Fetches the associated numbers; the list is kept only when loading the next page
    fun getAssociateNumber(loadMore: Boolean) {

        if (!loadMore) {

            numbers.clear()

        }

        // Cancels any request still in flight so that an older page or an older search cannot add
        // its items after a newer request has started.
        request?.cancel()

        request = Request(
            ReqParam(
                url = "v2/associatedNumbers",
                params = params
            )
        )
        isLoading = true

        // The callback always clears isLoading, on success, error or exception, because the scroll
        // listener will not request another page while it is true.
        request!!.request("GET").then<JSONObject, QueryError?> { result, error, _ ->

            try {

                if (result != null) {

                    result.zohoLog("Associate Numbers Response")

                    val items = result.optJSONArray("items")
                    if (items != null && items.length() > 0) {

                        // The next page is computed from the server's "from", not the local
                        // counter: a response with from = 1 makes the next scroll request from =
                        // 26.
                        from = result.optInt("from", 1)

                        for (index in 0..<items.length()) {

                            val number = items.optJSONObject(index)?.optString("number")
                            // Rows with no "number" or an empty one are dropped, so a page can add
                            // fewer than 25 entries.
                            if (!number.isNullOrEmpty()) {

                                numbers.add(number)

                            }

                        }

                    } else {

                        // An empty or missing "items" array is treated as the end of the list, and
                        // scroll paging stops until a new search sets hasMore back to true.
                        hasMore = false

                    }

                } else if (error != null) {

                    log.report("Associate Numbers Error: Code: ${error.code}, Message: ${error.message}")

                }

                isLoading = false

            } catch (exception: Exception) {

                log.report("ERROR: Exception :$exception")
                showToast(context, exception.toString())
                isLoading = false

            }

        }

    }

    // Load all associate numbers with first load
    LaunchedEffect(Unit) {

        // Guards against sending a second initial request if this effect runs again.
        if (!isFirstLoadDone) {

            isFirstLoadDone = true

            try {

                getAssociateNumber(false)

            } catch (e: Exception) {

                log.report("Load number request : $e")

            }

        }

    }

    // scroll listener
    LaunchedEffect(listState) {
        snapshotFlow {

            // totalItemsCount includes the trailing loading item, so the condition becomes true
            // once that footer row scrolls into view. With an empty list lastOrNull() is null, so
            // it stays false.
            val listSize = listState.layoutInfo.totalItemsCount

            (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listSize - 1)
        }.collect { loadMoreCondition ->
            if (loadMoreCondition && hasMore && !isLoading) {

                from += 25
                params["from"] = from.toString()

                try {

                    getAssociateNumber(true)

                } catch (e: Exception) {

                    log.report("Load number request : $e")

                }
            }
        }
    }

    // Falls back to the light theme when there is no SDK instance or no profile preference.
    val voiceProfile = ZohoVoiceSDK.instance?.voiceProfileOrNull
    VoiceSDKTheme(
        voiceProfile?.preference?.darktheme ?: false
    ) {
        val focusManager = LocalFocusManager.current
        Sonner(state = toastState) {
            Column {
                OutlinedTextField(
                    value = searchString,
                    leadingIcon = {
                        StatefulIcon(
                            res = Res.drawable.ic_search,
                            contentDescription = "Search icon",
                            isSelected = isSearchFocused,
                            onClick = null,
                            modifier = Modifier.padding(start = 0.5.dp)
                        )
                    },
                    onValueChange = { changedstring ->

                        searchString = changedstring

                        // search change: reload from the first page
                        hasMore = true
                        from = 1
                        params["from"] = "1"

                        params["searchText"] = changedstring

                        try {

                            // Each keystroke restarts from the first page with the new text; the
                            // previous request is cancelled inside getAssociateNumber.
                            getAssociateNumber(false)

                        } catch (e: Exception) {

                            log.report("Load number request : $e")

                        }

                    },
                    label = {
                        Text("Search contact")
                    },
                    shape = RoundedCornerShape(30.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .padding(
                            start = 8.dp,
                            end = 8.dp,
                            top = 4.dp
                        )
                        .onFocusChanged { isSearchFocused = it.isFocused },
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true
                )

                // show animating box
                AnimatedVisibility(
                    visible = isLoading && numbers.isEmpty(),
                    enter = fadeIn(),
                    exit = fadeOut(animationSpec = tween(1000))
                ) {

                    // The full-screen spinner appears only while nothing has loaded yet; later
                    // pages use the inline footer instead.
                    Box(
                        modifier = Modifier.fillMaxSize().padding(bottom = 20.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        CircularProgressIndicator()

                    }

                }

                // show no numbers found
                AnimatedVisibility(
                    visible = !isLoading && numbers.isEmpty()
                ) {

                    // Shown after a finished request that returned no usable numbers, including a
                    // failed one.
                    Box(
                        modifier = Modifier.fillMaxSize().padding(bottom = 20.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        Text(
                            text = "No numbers found!",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge,
                            color = MaterialTheme.colorScheme.onPrimaryContainer
                        )

                    }

                }

                // These three visibility conditions cannot be true at the same time, so the
                // spinner, the empty message and the list never overlap.
                AnimatedVisibility(
                    visible = numbers.isNotEmpty()
                ) {

                    LazyColumn(
                        modifier = Modifier
                            .background(color = MaterialTheme.colorScheme.background)
                            .padding(top = 4.dp),
                        contentPadding = PaddingValues(bottom = 32.dp),
                        state = listState
                    ) {

                        itemsIndexed(numbers) { index, number ->

                            NumberView(number) {

                                toastState.show("Selected number $number")
                                getPickedNumber(number)

                            }

                            // The divider goes only between rows, so the last number has none
                            // before the loading footer.
                            if (index != numbers.lastIndex) {

                                HorizontalDivider()

                            }

                        }

                        // show loading box until all numbers are loaded
                        item {

                            // Stays in the list even while hidden so the scroll listener always
                            // has a final item to detect at the end.
                            AnimatedVisibility(
                                visible = isLoading && numbers.isNotEmpty(),
                                enter = fadeIn(),
                                exit = fadeOut(animationSpec = tween(1000))
                            ) {

                                Box(
                                    modifier = Modifier.fillMaxSize().padding(vertical = 10.dp),
                                    contentAlignment = Alignment.Center
                                ) {

                                    Row {

                                        CircularProgressIndicator(
                                            modifier = Modifier
                                                .size(24.dp)
                                                .align(Alignment.CenterVertically),
                                            strokeWidth = 2.dp
                                        )
                                        Spacer(modifier = Modifier.width(8.dp))
                                        CustomMarquee(
                                            text = "Loading Numbers...",
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                                .fillMaxWidth(0.7f),
                                            color = MaterialTheme.colorScheme.primary
                                        )

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

    }

}

/**
 * Label and value split the row 40/60, so the values line up across stacked StatsRows.
 */
@Composable
fun StatsRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.weight(0.4f)
        )
        Text(
            text = value,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.weight(0.6f)
        )
    }
}
