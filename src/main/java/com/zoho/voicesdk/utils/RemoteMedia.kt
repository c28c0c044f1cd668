package com.zoho.voicesdk.utils

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.network.ReqParam
import java.io.File

// LinkFieldText and RemoteMedia, moved here from RemoteImageKt.kt, whose other composables (a second AudioPlayerView,
// CountryPickerView, MessageBoxField) stay out of the build (build/left-out.txt).

@Composable
fun LinkFieldText(detectedLinks: String) {
    val linkRegex = Regex("(https?://[\\w-]+(\\.[\\w-]+)+(/[\\w-./?%&=]*)?)")
    Text(text = buildAnnotatedString {
        var lastIndex = 0
        linkRegex.findAll(detectedLinks).forEach { result: MatchResult ->
            append(detectedLinks.substring(lastIndex, result.range.first))

            // Link styling
            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline
                )
            ) {
                val matchText = result.value
                // The matched text is both the shown text and the URL that opens when the span is
                // tapped.
                withLink(LinkAnnotation.Url(matchText)) {
                    append(matchText)
                }
            }
            // range.last is inclusive, so the next plain segment begins one character past it.
            lastIndex = result.range.last + 1
        }
        // This appends whatever follows the last match. With no match at all lastIndex stays 0 and
        // the whole string goes in once; an empty string appends nothing.
        if (lastIndex < detectedLinks.length) {
            append(detectedLinks.substring(lastIndex))
        }
    }, style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface))
}

// Row for a remote attachment: tap downloads or opens it, long press opens the save menu.
@Composable
fun RemoteMedia(
    modifier: Modifier,
    param: ReqParam,
    fSize: String,
    fName: String,
    title: String,
    fType: String,
    isIM: Boolean = false,
    onLongPress: () -> Unit = {},
) {
    // Set to true before the download call starts, and set back only by the isDownloading callback
    // that Utils passes back.
    var isDownloading by remember { mutableStateOf(false) }
    val context = LocalContext.current
    var menuExpanded by remember { mutableStateOf(false) }
    // Tied to this composable, so save work launched in it is cancelled when the row leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = modifier
            .width(250.dp)
            .combinedClickable(
                onLongClick = {
                    if (isIM) {
                        // In IM the caller handles the long press and the save menu never opens.
                        onLongPress()
                    } else {
                        menuExpanded = true
                    }
                },
                onClick = {
                    isDownloading = true
                    Utils.downloadReqData(
                        context = context, reqParam = param, fileName = fName, fileType = fType, isDownloading = {
                            isDownloading = it
                        }
                    )
                })
            .padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While downloading, the spinner replaces the whole content, including title and size.
        if (isDownloading) {
            CircularProgressIndicator()
        } else {
            // The download icon shows only when no file with this name exists in the cache
            // directory. The name is used unsanitized here, unlike in AudioPlayerView.
            if (File(context.cacheDir, fName).exists().not()) {
                Image(
                    painter = painterResource(R.drawable.icon_download),
                    contentDescription = stringResource(R.string.download),
                    modifier = Modifier.size(32.dp),
                    colorFilter = ColorFilter.tint(AppColors.onCall)
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            Column {
                Row {
                    Image(
                        painter = painterResource(
                            when {
                                // Matched by substring, so "audio/mpeg" picks the equaliser icon;
                                // a type containing both words picks audio because that branch is
                                // checked first.
                                fType.contains("audio") -> R.drawable.icon_graphic_eq
                                fType.contains("video") -> R.drawable.icon_video_file
                                else -> R.drawable.icon_description
                            }
                        ),
                        contentDescription = stringResource(R.string.audio_file),
                        modifier = Modifier.size(30.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
                    )

                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = title,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = Utils.formatBytes(fSize), style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
    // The menu is closed before saving starts, so only the spinner shows while the file is saved.
    DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }, content = {
        DropdownMenuItem(
            text = {
                Text(
                    context.getString(R.string.save), style = MaterialTheme.typography.bodyMedium
                )
            }, onClick = {
                menuExpanded = false
                isDownloading = true
                Utils.onSave(
                    context = context, reqParam = param, fileName = fName, fileType = fType, isDownloading = {
                        isDownloading = it
                    }, coroutineScope = coroutineScope
                )
            })
    })
}
