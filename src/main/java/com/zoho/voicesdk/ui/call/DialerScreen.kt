/*
 * Draws a phone dialer in Compose and routes what the user types into contact search, country
 * selection and outgoing calls through the ZohoVoiceSDK instance. DialerScreen keeps the screen's
 * state in remembered holders. It registers a UI listener and a DMS listener when it first enters
 * composition, removes the same pair when it leaves, and passes all state down to
 * DialerScreenContent. Each dial key inserts its character at the cursor and then runs textChange,
 * which schedules a delayed contact search and turns a "+<phone code>" entry into a country pick.
 * The call button runs makeCall, which reports the dialed details to onResult on success or shows
 * a toast on failure.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.window.Dialog
import com.dokar.sonner.Toaster
import com.zoho.zvoicesdk.model.AssociateNumbers
import com.dokar.sonner.ToasterState
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.im.DmsListener
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.model.Contacts
import com.zoho.zvoicesdk.model.Country
import com.zoho.zvoicesdk.sip.invite.CallOptions

import java.util.Objects
import java.util.regex.Pattern

import kotlin.jvm.internal.Ref

import org.json.JSONArray

/**
 * A rounded key with a digit and optional letters. A tap and a long press both give a Confirm
 * haptic before their callback runs, and because onClick is nullable, a tap may only vibrate. The
 * enabled flag changes only the text colour; it is not passed to combinedClickable.
 */
@Composable
internal fun DialButton(
    modifier: Modifier = Modifier,
    text: String = "",
    subText: String = "",
    enabled: Boolean = true,
    darkTheme: Boolean,
    onClick: (() -> Unit)? = null,
    onLongClick: () -> Unit
) {
    // The same shape clips the click target and shapes the Surface, so the press ripple stays
    // inside the drawn rounded corners.
    val shape = RoundedCornerShape(30.dp)
    val clickModifier = modifier.clip(shape)
    val haptic = LocalHapticFeedback.current
    Surface(
        modifier = clickModifier.combinedClickable(

            onClick = {
                haptic.performHapticFeedback(HapticFeedbackType.Confirm)
                onClick?.invoke()
            },
            onLongClick = {
                haptic.performHapticFeedback(HapticFeedbackType.Confirm)
                onLongClick()
            }
        ),
        shape = shape,
        content = {
            Box(
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // subText is compared with the localized "audio" string, resolved at
                    // composition, so only an exact match in the current locale switches to the
                    // speaker-icon layout.
                    if (subText == stringResource(R.string.audio)) {
                        Icon(
                            painter = painterResource(
                                if (darkTheme) R.drawable.volume_icon_dark else R.drawable.volume_icon
                            ),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp),
                            tint = Color.Unspecified
                        )
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Text colour rule: disabled keys use onPrimary; otherwise surface in
                            // dark theme and black in light theme.
                            Text(
                                modifier = Modifier.padding(bottom = 0.dp),
                                text = text,
                                fontSize = 20.sp,
                                color = if (!enabled) MaterialTheme.colorScheme.onPrimary else if (darkTheme) MaterialTheme.colorScheme.surface else Color.Black
                            )
                        }
                    } else {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                modifier = Modifier.padding(bottom = 0.dp),
                                text = text,
                                fontSize = 20.sp,
                                color = if (!enabled) MaterialTheme.colorScheme.onPrimary else if (darkTheme) MaterialTheme.colorScheme.surface else Color.Black
                            )
                            // Keys with empty letters, which are "1", "*" and "#" in dialKeys,
                            // show only the digit, without a blank second line.
                            if (subText.isNotEmpty()) Text(
                                text = subText,
                                modifier = Modifier.padding(bottom = 0.dp),
                                fontSize = 9.sp,
                                color = Color.Gray
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Entry point of the dialer. The remembered state created here outlives recompositions and is
 * shared with DialerScreenContent, the listeners and the call helpers through the parameters they
 * receive.
 */
@Composable
internal fun DialerScreen(onResult: (Any) -> Unit) {
    val inputText = remember { mutableStateOf(TextFieldValue("")) }
    val toasterState = rememberToasterState()
    // The caller ID starts as the display name of the SDK's current outgoing number, or empty text
    // if the instance, its sipOptions or that number is null.
    val ids = remember {
        mutableStateOf(
            ZohoVoiceSDK.instance?.sipOptions?.outgoingNumber?.displayName ?: ""
        )
    }
    val dialerVisible = remember { mutableStateOf(false) }
    val showCountryCodeRow = remember { mutableStateOf(false) }
    val timerRunnable = remember { mutableStateOf(false) }
    val flagRes = remember { mutableIntStateOf(R.drawable.flag_us) }
    val code = remember { mutableStateOf("1") }
    val alreadyOnCall = remember { mutableStateOf(false) }
    val preferences = remember { mutableStateMapOf<String, Any>() }
    val presenceText = remember { mutableStateOf("Available") }
    val presenceColor = remember { mutableStateOf(AppColors.online) }
    val textChanged = remember { mutableStateOf(false) }
    val runnable = Ref.ObjectRef<TaskHandle?>()
    val contactsList = remember { mutableStateOf(arrayOf<Contacts>()) }
    val highlightedText = remember { mutableStateOf("") }
    val selection = remember { mutableStateOf(0) }
    val clipboard = LocalClipboard.current
    // Because the chosen contact sits in a plain Ref and not in Compose state, setting it does not
    // trigger a recomposition. Composables read it the next time some other state change
    // recomposes them, as the call button's enabled check does.
    val contact = remember { Ref.ObjectRef<Contacts?>() }
    // Maps each presence label to its colour. It is handed to DmsListener together with
    // presenceText and presenceColor, the two states that the status row at the top draws.
    val statusMap = mapOf(
        "Available" to AppColors.online,
        "On Break" to AppColors.breaks,
        "On Call" to AppColors.onCall,
        "Busy" to AppColors.busy,
        "Offline" to AppColors.offline
    )
    val logger = Logger.getLogger("DialerScreen")
    val localContext = LocalContext.current
    // The country list is read on every recomposition. textChange expects each entry to carry the
    // string keys "phoneCode", "name" and "nameCode".
    val countries = Utils.getCountryList(localContext)
    val enableDMSIndicator = remember { mutableStateOf(false) }

    // New listener objects are built on each recomposition, but both effects below are keyed on
    // Unit and capture only the first ones. The pair that gets added is therefore the same pair
    // that gets removed.
    val uiListener = UiListener(localContext, ids, showCountryCodeRow)
    val listener: DmsListener = DmsListener(
        statusMap,
        logger,
        presenceText,
        presenceColor
    )

    // Runs once per entry into composition. If ZohoVoiceSDK.instance is null at that moment,
    // nothing is registered.
    LaunchedEffect(Unit) {
        ZohoVoiceSDK.instance?.addUIListener(uiListener)
        ZohoVoiceSDK.instance?.addDMSListener(listener)
    }

    // Listeners are dropped again when the screen leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            ZohoVoiceSDK.instance?.removeDMSListener(listener)
            ZohoVoiceSDK.instance?.removeUIListener(uiListener)
        }
    }

    // Dark theme follows the voice profile preference and falls back to light when the profile or
    // its preference is missing.
    VoiceSDKTheme(
        darkTheme = ZohoVoiceSDK.instance?.voiceProfileOrNull?.preference?.darktheme ?: false,
        content = {
            DialerScreenContent(
                logger = logger,
                inputText = inputText,
                ids = ids,
                showCountryCodeRow = showCountryCodeRow,
                toasterState = toasterState,
                code = code,
                flagRes = flagRes,
                dialerVisible = dialerVisible,
                contactsList = contactsList,
                textChanged = textChanged,
                alreadyOnCall = alreadyOnCall,
                preferences = preferences,
                contact = contact,
                timerRunnable = timerRunnable,
                presenceText = presenceText,
                presenceColor = presenceColor,
                statusMap = statusMap,
                clipboard = clipboard,
                highlightedText = highlightedText,
                countryList = countries,
                runnable = runnable,
                selection = selection,
                onResult = onResult
            )
        }
    )
}

/**
 * Inserts text at selection.start, ignoring the selection end, and then moves the cursor forward
 * by exactly one. That matches the single-character strings the dial keys pass. Example: "125"
 * with the cursor at 2 plus "3" gives "1235" with the cursor at 3.
 */
private fun appendInputText(
    inputText: MutableState<TextFieldValue>,
    text: String
) {
    val result =
        inputText.value.text.replaceRange(
            inputText.value.selection.start,
            inputText.value.selection.start,
            text
        )
            .toString()
    inputText.value =
        inputText.value.copy(
            text = result,
            selection = TextRange(inputText.value.selection.start + 1)
        )
}

/**
 * Refreshes contact suggestions after the input changes. Longer inputs with no chosen contact
 * trigger a debounced search; anything else clears the list. A "+" prefix is then checked against
 * the country list.
 */
private fun textChange(
    contact: Contacts?,
    runnable: Ref.ObjectRef<TaskHandle?>,
    jsonArray: JSONArray,
    inputText: MutableState<TextFieldValue>,
    contactsList: MutableState<Array<Contacts>>,
    logger: Logger,
    textChanged: MutableState<Boolean>
) {
    // With "123" and no contact, the pending task is cancelled and a new one is scheduled 500
    // units later. A task that is still pending is replaced, so only the last keystroke in a burst
    // searches. The task reads inputText when it runs, so it searches the latest text rather than
    // the text at scheduling time.
    if (inputText.value.text.length > 2 && contact == null) {
        runnable.element?.cancel()
        runnable.element = Scheduler.scheduleTask(
            "DialScreenTxtChange",
            500,
            null
        ) {
            ZohoVoiceSDK.instance?.searchContacts(inputText.value.text)
                ?.then { contactsList.value = it }
                ?.catch_ { logger.error("Contact search failed: $it") }
        }
    } else {
        // Inputs of at most two characters, such as "12", or an input that shows a picked contact,
        // drop all suggestions at once.
        contactsList.value = arrayOf()
    }

    // "+<phone code>" selects the matching country and clears the input
    if (inputText.value.text.startsWith("+")) {
        // A lone "+" is left alone until at least one digit follows it.
        if (inputText.value.text.length > 1) {
            // Drops the plus, so "+44" becomes "44" for comparison with each entry's phoneCode.
            val temp = inputText.value.text.substring(1)
            for (i in 0..<jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val code = jsonObject.getString("phoneCode")
                val name = jsonObject.getString("name")
                val countryCode = jsonObject.getString("nameCode")
                // Matching is on the exact string, so "+4" does not match an entry with code "44".
                // Because of the break, the first matching entry wins if several share a code.
                if (code == temp) {
                    val country = Country(code, Objects.requireNonNull(name), Objects.requireNonNull(countryCode))
                    // On a match the typed code is cleared and textChanged is reset before the
                    // country is handed to the SDK's countryListener, if one is set.
                    inputText.value = TextFieldValue("")
                    textChanged.value = false

                    ZohoVoiceSDK.instance?.countryListener?.invoke(country)
                    break
                }
            }
        }
    }

}

/**
 * Builds CallOptions from the typed text, id and name, then lets a chosen contact override name,
 * number and extension. The parameters are copied into a map for onResult before the SDK call
 * starts.
 */
private fun makeCall(
    contact: Ref.ObjectRef<Contacts?>,
    contactsList: MutableState<Array<Contacts>>,
    onResult: (Any) -> Unit,
    alreadyOnCall: MutableState<Boolean>,
    textChanged: MutableState<Boolean>,
    logger: Logger,
    toasterState: ToasterState,
    outgoingNumber: String,
    id: String = "",
    name: String = ""
) {
    val options = CallOptions(
        outgoingNumber,
        id,
        name
    )
    if (contact.element != null) {
        val displayName = contact.element?.name
        // requireNotNull throws IllegalArgumentException when the chosen contact has no name, and
        // the call is then never placed.
        requireNotNull(displayName)
        options.name = displayName
        val number = contact.element?.number
        requireNotNull(number)
        // Keep only digits, '*' and '_' of the contact's number
        val newposi =
            Pattern.compile("[^0-9*_]").matcher(number)
                .replaceAll("")
        requireNotNull(newposi)
        options.number = newposi
        // If the extension is null, Kotlin's toString turns it into the text "null".
        options.extension = contact.element?.extension.toString()
    }
    // The map is built from options as it stands at this point, so onResult receives the name,
    // number and extension that were actually dialed.
    val additionalParamsMap = mutableMapOf<String, String?>(
        "name" to options.name,
        "number" to options.number,
        "extension" to options.extension
    )
    // Suggestions are cleared as soon as the call is requested, whether or not it later succeeds.
    contactsList.value = arrayOf()
    ZohoVoiceSDK.instance?.makeCall(options)
        ?.then {
            onResult(additionalParamsMap)
            contact.element = null
            alreadyOnCall.value = true
            textChanged.value = false
        }?.catch_ { error ->
            logger.error("makeCall failed: $error")
            toasterState.show(error.toString())
        }
}

/**
 * One selectable presence row: a coloured dot, a label that takes the remaining width, and a check
 * mark only on the selected status. A tap returns both the status and its colour.
 */
@Composable
fun StatusItem(
    status: String,
    color: Color,
    selectedStatus: String,
    onSelect: (String, Color) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect(status, color) }
            .padding(start = 20.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(10.dp)
                .background(color, CircleShape)
                .clip(CircleShape)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = status,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = 16.sp
        )
        if (selectedStatus == status) {
            Image(
                painter = painterResource(R.drawable.icon_check_circle),
                contentDescription = stringResource(R.string.select),
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(color)
            )
        }
    }
}

// The dial pad keys, row by row: the digit and the letters under it.
private val dialKeys = listOf(
    listOf("1" to "", "2" to "ABC", "3" to "DEF"),
    listOf("4" to "GHI", "5" to "JKL", "6" to "MNO"),
    listOf("7" to "PQRS", "8" to "TUV", "9" to "WXYZ"),
    listOf("*" to "", "0" to "+", "#" to "")
)

/**
 * The dialer's body: the agent's status, the caller ID (tapped, the associated numbers to pick
 * from), the typed number with its contact suggestions, the dial pad and the call button.
 */
@Composable
private fun DialerScreenContent(
    logger: Logger,
    inputText: MutableState<TextFieldValue>,
    ids: MutableState<String>,
    showCountryCodeRow: MutableState<Boolean>,
    toasterState: ToasterState,
    code: MutableState<String>,
    flagRes: MutableIntState,
    dialerVisible: MutableState<Boolean>,
    contactsList: MutableState<Array<Contacts>>,
    textChanged: MutableState<Boolean>,
    alreadyOnCall: MutableState<Boolean>,
    preferences: SnapshotStateMap<String, Any>,
    contact: Ref.ObjectRef<Contacts?>,
    timerRunnable: MutableState<Boolean>,
    presenceText: MutableState<String>,
    presenceColor: MutableState<Color>,
    statusMap: Map<String, Color>,
    clipboard: Clipboard,
    highlightedText: MutableState<String>,
    countryList: JSONArray,
    runnable: Ref.ObjectRef<TaskHandle?>,
    selection: MutableState<Int>,
    onResult: (Any) -> Unit
) {
    // The theme flag is read again here so the keys and the Toaster match the theme DialerScreen
    // applied.
    val darkTheme = ZohoVoiceSDK.instance?.voiceProfileOrNull?.preference?.darktheme ?: false
    // Shared handler for every dial key. It clears the chosen contact before calling textChange,
    // because a non-null contact would suppress the search and the call should use the typed
    // digits.
    fun key(text: String) {
        appendInputText(inputText, text)
        contact.element = null
        textChanged.value = true
        textChange(contact.element, runnable, countryList, inputText, contactsList, logger, textChanged)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.size(10.dp).background(presenceColor.value, CircleShape))
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = presenceText.value, color = presenceColor.value, fontSize = 14.sp)
        }
        Row(
            modifier = Modifier.clickable { dialerVisible.value = true }.padding(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.caller_id) + ": ", fontSize = 14.sp, color = Color.Gray)
            Text(text = ids.value, fontSize = 14.sp)
        }
        Text(
            text = inputText.value.text,
            modifier = Modifier.padding(vertical = 8.dp),
            fontSize = 30.sp,
            color = MaterialTheme.colorScheme.onBackground
        )
        // Each suggestion shows its name and number, or only the number when the name is empty.
        contactsList.value.forEach { found ->
            Text(
                text = if (found.name.isEmpty()) found.number else "${found.name}  ${found.number}",
                modifier = Modifier.fillMaxWidth().clickable {
                    // Picking a suggestion stores the contact and shows its name, or its number if
                    // the name is empty. TextFieldValue(text) puts the cursor at 0. makeCall later
                    // dials the contact's own number, not the text shown.
                    contact.element = found
                    inputText.value = TextFieldValue(found.name.ifEmpty { found.number })
                    contactsList.value = arrayOf()
                }.padding(8.dp)
            )
        }
        // The weighted spacer takes the free height, which pushes the dial pad and the call row to
        // the bottom.
        Spacer(modifier = Modifier.weight(1f))
        dialKeys.forEach { row ->
            Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth().padding(2.dp)) {
                row.forEach { (digit, letters) ->
                    DialButton(
                        modifier = Modifier.size(60.dp),
                        text = digit,
                        subText = letters,
                        darkTheme = darkTheme,
                        onClick = { key(digit) },
                        // A long press on 0 types the "+" it carries.
                        onLongClick = { key(if (digit == "0") "+" else digit) }
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp)
        ) {
            // An empty spacer the same size as the delete key keeps the call button centred in the
            // row.
            Spacer(modifier = Modifier.size(56.dp))
            Box(
                modifier = Modifier.size(56.dp).clip(CircleShape).background(AppColors.online)
                    .semantics { contentDescription = "Call" }
                    .clickable(enabled = inputText.value.text.isNotEmpty() || contact.element != null) {
                        // The typed text goes in as the outgoingNumber argument. A picked contact
                        // then replaces the name, number and extension inside makeCall.
                        makeCall(contact, contactsList, onResult, alreadyOnCall, textChanged, logger, toasterState,
                            inputText.value.text)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(text = stringResource(R.string.call), color = Color.White)
            }
            // A tap removes the character before the cursor and steps the cursor back. "1234" with
            // the cursor at 4 becomes "123" with the cursor at 3, which reschedules a search; one
            // more tap gives "12", which clears suggestions. With the cursor at 0, as after
            // picking a contact, a tap removes nothing but still drops the contact. A long press
            // empties the input and the suggestions.
            Box(
                modifier = Modifier.size(56.dp).clip(CircleShape).semantics { contentDescription = "Delete" }
                    .combinedClickable(
                        onClick = {
                            val text = inputText.value.text
                            val at = inputText.value.selection.start
                            if (at > 0) inputText.value = TextFieldValue(text.removeRange(at - 1, at), TextRange(at - 1))
                            contact.element = null
                            textChange(contact.element, runnable, countryList, inputText, contactsList, logger, textChanged)
                        },
                        onLongClick = {
                            inputText.value = TextFieldValue("")
                            contact.element = null
                            contactsList.value = arrayOf()
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "⌫", fontSize = 22.sp)
            }
        }
    }
    // The caller ID the next call goes out with, picked from the associated numbers.
    if (dialerVisible.value) {
        // Dismissing the dialog only closes it; the caller ID stays as it was.
        Dialog(onDismissRequest = { dialerVisible.value = false }) {
            NumberPicker { picked ->
                if (picked != null) {
                    ZohoVoiceSDK.instance?.sipOptions?.outgoingNumber = AssociateNumbers(number = picked, displayName = picked)
                    ids.value = picked
                }
                dialerVisible.value = false
            }
        }
    }
    // Placed after the Column, so toasts, including makeCall's failures sent through the shared
    // toasterState, draw on top of the dialer at the top centre.
    Toaster(state = toasterState, richColors = true, darkTheme = darkTheme, showCloseButton = true, alignment = Alignment.TopCenter)
}
