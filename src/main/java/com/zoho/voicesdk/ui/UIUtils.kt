package com.zoho.voicesdk.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Window
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowCompat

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
