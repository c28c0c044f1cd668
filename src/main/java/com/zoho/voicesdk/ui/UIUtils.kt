package com.zoho.voicesdk.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Window
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowCompat
import com.zoho.voicesdk.R
import com.zoho.zvoicesdk.network.Request
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Reapplies status bar color on every recomposition.
 *
 * SideEffect { } ensures this runs AFTER Compose has finished applying
 * all slot table changes in a frame.
 */
@Composable
fun SetStatusBarColor(
    color: Color,
    darkIcons: Boolean
) {
    val view = LocalView.current
    if (!view.isInEditMode) {
        // Returns without effect when the context is not an Activity, for example a wrapped
        // context.
        val window = (view.context as? Activity)?.window ?: return
        // SideEffect runs after each successful composition, so the window keeps the latest color
        // and icon choice.
        SideEffect {
            applyLightStatusBars(window, color, darkIcons)
        }
    }
}

/**
 * Sets the status bar color (below API 35) and the status bar icon appearance.
 */
@Suppress("DEPRECATION")
inline fun applyLightStatusBars(window: Window, color: Color, darkIcons: Boolean) {
    // true → dark icons on a light bar, false → light icons on a dark bar
    val useLightStatusBarIcons = darkIcons
    // Bar colors are only applied below API 35
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        window.statusBarColor = color.toArgb()
    }
    // Icon appearance is set on every API level, even where the bar color is not.
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    controller.setAppearanceLightStatusBars(useLightStatusBarIcons)
}

@Composable
fun SetNavigationBarColor(
    color: Color
) {
    val view = LocalView.current
    if (!view.isInEditMode) {
        // Returns without effect when the context is not an Activity.
        val window = (view.context as? Activity)?.window ?: return
        SideEffect {
            applyNavigationBarColor(window, color)
        }
    }
}

@Suppress("DEPRECATION")
inline fun applyNavigationBarColor(window: Window, color: Color) {
    // Bar colors are only applied below API 35
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        window.navigationBarColor = color.toArgb()
    }
}

@Composable
fun HtmlOrText(
    text: String,
    modifier: Modifier,
    textStyle: TextStyle,
    textColor: Color
) {
    // Replaces line breaks with newlines and removes every other tag, so screen readers never read
    // markup; for example "a<br/><b>b</b>" becomes "a\nb".
    val contentDescription = remember(text) {
        text
            .replace("<br>", "\n")
            .replace("<br />", "\n")
            .replace("<br/>", "\n")
            .replace(Regex("<.*?>"), "")
            .replace("&nbsp;", " ")
    }
    // Treats the text as HTML only when a tag starts with a letter; "a < b" stays plain text.
    val isHtml = remember(text) {
        text.contains(Regex("<[a-zA-Z][^>]*>"))
    }
    if (isHtml) {
        AndroidView(
            modifier = modifier.semantics {
                this.contentDescription = contentDescription
            }, factory = { context ->
                TextView(context).apply {
                    // LinkMovementMethod makes links tappable; without it, links would render but
                    // not respond.
                    setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
                    movementMethod = LinkMovementMethod.getInstance()
                    linksClickable = true
                }
            }, update = { textView ->
                textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
            })
    } else {
        // Drops angle-bracket tags that did not pass the isHtml check, such as "<>" or "</b>".
        val sanitizedText = text.replace(Regex("<.*?>"), "")
        Text(
            text = sanitizedText,
            modifier = modifier.semantics {
                this.contentDescription = contentDescription
            },
            style = textStyle,
            color = textColor
        )
    }
}

/**
 * The app's string for [id]; messages shown in toasts and dialogs are read through it.
 */
fun getStringMsg(context: Context, id: Int): String {
    return context.getString(id)
}

@JvmName("getStringMsgOf")
fun Context.getStringMsg(id: Int): String = getStringMsg(this, id)

/**
 * Full-screen loading: a spinner in the middle, with [text] under it when given.
 */
@Composable
fun LoadingView(text: String? = null) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            if (!text.isNullOrEmpty()) {
                Text(text = text, modifier = Modifier.padding(top = 12.dp), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * Loading row inside a list or a section: a small spinner, with [text] beside it when given.
 */
@Composable
fun LoadingInlineView(text: String? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = MaterialTheme.colorScheme.primary)
        if (!text.isNullOrEmpty()) {
            Text(text = text, modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * A button of [options]: its text, or its loading text with a small spinner while loading, when it
 * can't be pressed again.
 */
@Composable
fun CustomButton(options: ButtonOptions) {
    Button(onClick = options.onClick, modifier = options.modifier, enabled = !options.isLoading) {
        if (options.isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            Text(text = options.loadingTxt, modifier = Modifier.padding(start = 8.dp))
        } else {
            Text(text = options.text)
        }
    }
}

/**
 * A dialog while [isVisible]: [title] over [pageContent] (when given) and [content]. Back and taps
 * outside call [onDismiss] only when [isCancelable].
 */
@Composable
fun DialogView(
    title: String,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    isCancelable: Boolean = true,
    pageContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    if (!isVisible) return
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = isCancelable, dismissOnClickOutside = isCancelable)
    ) {
        Card {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(bottom = 12.dp))
                pageContent?.invoke()
                content()
            }
        }
    }
}

/**
 * A one-line search field: shows [placeholder] (or [hint]) while empty and hands each change to
 * [onValueChange].
 */
@Composable
fun SearchBox(
    modifier: Modifier = Modifier,
    placeholder: String = "",
    textColor: Color = Color.Unspecified,
    hint: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    containerColor: Color = Color.Unspecified,
    onValueChange: (String) -> Unit
) {
    var query by remember { mutableStateOf("") }
    TextField(
        value = query,
        onValueChange = {
            query = it
            onValueChange(it)
        },
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(text = placeholder.ifEmpty { hint }) },
        singleLine = true,
        keyboardOptions = keyboardOptions,
        colors = TextFieldDefaults.colors(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor
        )
    )
}

/** A tab of [TabBarUI]: its [title], and [onSelect], called with the tab's index when it is picked. */
data class TabBarMenu(val title: String, val onSelect: (Any?) -> Any?)

/**
 * A row of tabs, one a menu; the first starts selected.
 */
@Composable
fun TabBarUI(menus: List<TabBarMenu>) {
    var selected by remember { mutableIntStateOf(0) }
    TabRow(selectedTabIndex = selected) {
        menus.forEachIndexed { index, menu ->
            Tab(
                selected = selected == index,
                onClick = {
                    selected = index
                    menu.onSelect(index)
                },
                text = { Text(text = menu.title) }
            )
        }
    }
}

/**
 * A prompt: [title] over [description] and a text field labelled [label] that starts with [text].
 * The ok button ([okText]) hands the typed text to [onClickOk]; cancel and dismissing call [onClickCancel].
 */
@Composable
fun DialogPromptView(
    title: String,
    description: String,
    label: String,
    text: String? = "",
    onClickOk: (String) -> Unit,
    onClickCancel: () -> Unit,
    okText: String? = null
) {
    var value by remember { mutableStateOf(text ?: "") }
    AlertDialog(
        onDismissRequest = onClickCancel,
        title = { Text(text = title) },
        text = {
            Column {
                if (description.isNotEmpty()) {
                    Text(text = description, modifier = Modifier.padding(bottom = 8.dp))
                }
                OutlinedTextField(value = value, onValueChange = { value = it }, label = { Text(text = label) })
            }
        },
        confirmButton = {
            TextButton(onClick = { onClickOk(value) }) { Text(text = okText ?: stringResource(R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onClickCancel) { Text(text = stringResource(R.string.cancel)) }
        }
    )
}

/** An option's field [key]: options are JSON objects or maps. */
private fun optionValue(option: Any?, key: String): Any? = when (option) {
    is JSONObject -> option.opt(key)
    is Map<*, *> -> option[key]
    else -> null
}

/** Hides a select view ([isVisible] false) and runs its dismiss action. */
fun closeSelectView(options: CustomSelectOptView, isVisible: MutableState<*>) {
    @Suppress("UNCHECKED_CAST")
    (isVisible as MutableState<Any?>).value = false
    options.dismissAct()
}

/**
 * A picker over [options]' data while [isVisible] holds true: each option shows its label ([CustomSelectOptView.labelKey])
 * and is keyed by its id field. The selection is a map of id to option, starting from [CustomSelectOptView.selected].
 * A tap on an option hands the selection to onSelect and closes the view; with multi-select, taps toggle options and
 * the done button hands the selection on.
 */
@Composable
fun SelectView(options: CustomSelectOptView, isVisible: MutableState<*>) {
    if (isVisible.value != true) return
    val selection = remember(options) {
        mutableStateMapOf<Any?, Any?>().apply { options.selected.forEach { (k, v) -> put(k, v) } }
    }
    // Without data, the options are the resultKey array of reqParam's answer, fetched each time the view opens.
    val fetched = remember { mutableStateOf<List<Any?>>(emptyList()) }
    val request = options.reqParam
    if (options.data == null && request != null) {
        LaunchedEffect(Unit) {
            val array = runCatching { JSONObject(Request(request).request("GET").await().data).optJSONArray(options.resultKey) }.getOrNull()
            fetched.value = List(array?.length() ?: 0) { array!!.get(it) }
        }
    }
    val list = (options.data as? List<*>) ?: fetched.value
    DialogView(
        title = options.title,
        isVisible = true,
        onDismiss = { closeSelectView(options, isVisible) }
    ) {
        LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
            items(list) { option ->
                val key = optionValue(option, options.id)?.toString()
                Row(
                    modifier = Modifier.fillMaxWidth().clickable {
                        if (options.isMultiSelect) {
                            if (selection.containsKey(key)) selection.remove(key) else selection[key] = option
                        } else {
                            selection.clear()
                            selection[key] = option
                            options.onSelect(selection)
                            closeSelectView(options, isVisible)
                        }
                    }.padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (options.isMultiSelect) {
                        Checkbox(checked = selection.containsKey(key), onCheckedChange = null)
                    }
                    Text(text = optionValue(option, options.labelKey)?.toString() ?: "")
                }
            }
        }
        if (options.isMultiSelect) {
            TextButton(onClick = {
                options.onSelect(selection)
                closeSelectView(options, isVisible)
            }) { Text(text = stringResource(R.string.done)) }
        }
    }
}

/**
 * Picks a date, then (when [withTime]) a time of day, starting at [time] (epoch millis), and hands the picked moment
 * to [onPicked]. [format], when given, shows the moment being picked in the time step. Dismissing hands [time] back
 * unchanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimePicker(
    is24Hr: Boolean,
    time: Long,
    format: String? = null,
    withTime: Boolean,
    onPicked: (Long) -> Unit
) {
    val start = remember(time) { Calendar.getInstance().apply { timeInMillis = time } }
    var pickedDay by remember { mutableStateOf<Long?>(null) }
    val day = pickedDay
    if (day == null) {
        // The date picker works in UTC days: the start day is given as UTC midnight of the local date.
        val utcStart = remember(time) {
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                clear()
                set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
            }.timeInMillis
        }
        val dateState = rememberDatePickerState(initialSelectedDateMillis = utcStart)
        DatePickerDialog(
            onDismissRequest = { onPicked(time) },
            confirmButton = {
                TextButton(onClick = {
                    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                        timeInMillis = dateState.selectedDateMillis ?: utcStart
                    }
                    val local = (start.clone() as Calendar).apply {
                        set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
                    }
                    if (withTime) pickedDay = local.timeInMillis else onPicked(local.timeInMillis)
                }) { Text(text = stringResource(R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { onPicked(time) }) { Text(text = stringResource(R.string.cancel)) }
            }
        ) {
            DatePicker(state = dateState)
        }
    } else {
        val timeState = rememberTimePickerState(
            initialHour = start.get(Calendar.HOUR_OF_DAY), initialMinute = start.get(Calendar.MINUTE), is24Hour = is24Hr
        )
        AlertDialog(
            onDismissRequest = { onPicked(time) },
            title = format?.let { { Text(text = SimpleDateFormat(it).format(Date(day))) } },
            text = { TimePicker(state = timeState) },
            confirmButton = {
                TextButton(onClick = {
                    val picked = Calendar.getInstance().apply {
                        timeInMillis = day
                        set(Calendar.HOUR_OF_DAY, timeState.hour)
                        set(Calendar.MINUTE, timeState.minute)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    onPicked(picked.timeInMillis)
                }) { Text(text = stringResource(R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { onPicked(time) }) { Text(text = stringResource(R.string.cancel)) }
            }
        )
    }
}
