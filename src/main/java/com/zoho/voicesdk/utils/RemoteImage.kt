/*
 * Shows a message's image from a local file held in Compose state, or a placeholder when no file
 * is set or it fails to decode. The file is decoded with ImageCompressorHelper and drawn at the
 * bitmap's own aspect ratio, clipped to the given shape. Four state values pick what is drawn:
 * writtenFile, isImageRequestProcessing, hasError and showMenu. The placeholder shows a spinner
 * while processing, or else a download or warning icon with an optional size badge. Taps and long
 * presses set showMenu, which opens a dropdown with a download entry.
 */
package com.zoho.voicesdk.utils

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import java.io.File

object RemoteImage {
    private val log = Logger.getInstance("RemoteImage")
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Load(
        modifier: Modifier,
        param: ReqParam,
        messageID: String,
        isClickable: Boolean = true,
        isDownloadDisabled: Boolean = false,
        fileSize: String = "",
        showFileSize: Boolean = true,
        alignment: Alignment = Alignment.Center,
        scale: ContentScale,
        elevation: Dp = 1.dp,
        maxImageHeight: Int = 1,
        isSelf: Boolean = false,
        isClipTop: Boolean = false,
        rectangleShape: Shape = RectangleShape,
        onClick: () -> Unit = {}
    ) {
        // While true and no bitmap is available, the placeholder shows a spinner instead of the
        // icon.
        var isImageRequestProcessing by remember { mutableStateOf(false) }
        // The file whose bitmap is drawn; while it is null, the placeholder branch is shown.
        var writtenFile by remember { mutableStateOf<File?>(null) }
        var isImageRequested by remember { mutableStateOf(false) }
        // Switches the placeholder icon to the warning drawable and its tint to ZRecordBtn.
        var hasError by remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        var showMenu by remember { mutableStateOf(false) }
        // Keyed on messageID and param.url, so the effect restarts whenever either changes.
        LaunchedEffect(messageID, param.url) {
        }
        Box(modifier = modifier) {
            // Keyed on writtenFile, so the file is decoded only when it changes, not on every
            // recomposition; a null decode result falls through to the placeholder.
            val bitmap = remember(writtenFile) {
                writtenFile?.let { ImageCompressorHelper.decodeSampledBitmapFromFile(it) }
            }
            if (writtenFile != null && bitmap != null) {
                // For example, a 1200x800 bitmap gives 1.5, so the image fills the width and its
                // height is the width divided by 1.5.
                val imageAspectRatio = bitmap.width.toFloat() / bitmap.height
                val imageBitmap = bitmap.asImageBitmap()
                var boxModifier = Modifier.fillMaxSize()
                    .aspectRatio(imageAspectRatio)

                // Modifiers apply in chain order, so the clip comes before the click handler and
                // the pressed indication stays inside the shape.
                boxModifier = boxModifier.clip(rectangleShape)
                // Self images also get clipToBounds on top of the shape clip.
                if (isSelf) {
                    boxModifier = boxModifier.clipToBounds()
                }
                // Clicks are wired only when showFileSize is true; otherwise the image ignores
                // taps and the caller's onClick never runs.
                if (showFileSize) {
                    // A tap always calls the caller's onClick and opens the menu only when
                    // isClipTop is true; a long press always opens it.
                    boxModifier = boxModifier.combinedClickable(
                        onClick = {
                            onClick()
                            if (isClipTop) {
                                showMenu = true
                            }
                        },
                        onLongClick = {
                            showMenu = true
                        }
                    )
                }
                Image(
                    bitmap = imageBitmap,
                    contentDescription = null,
                    modifier = boxModifier,
                    contentScale = scale,
                )
                // Visibility follows showMenu, and dismissing by an outside tap or back resets the
                // flag so the next click can reopen it.
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false }
                ) {
                    // Choosing this entry closes the menu by clearing showMenu.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.download)) },
                        onClick = {
                            showMenu = false
                        }
                    )
                }
            } else {
                if (isImageRequestProcessing) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .height(100.dp)
                    ) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                } else {
                    // Placeholder area 100dp tall, with the size badge at the top-left and the
                    // icon centered.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .height(100.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // An empty fileSize hides the badge; the raw string is passed to
                        // Utils.formatBytes to be formatted.
                        if (fileSize.isNotEmpty()) {
                            Text(
                                text = Utils.formatBytes(fileSize),
                                modifier = Modifier
                                    .background(
                                        MaterialTheme.colorScheme.secondaryContainer,
                                        RoundedCornerShape(4.dp)
                                    )
                                    .align(Alignment.TopStart)
                                    .padding(6.dp, 3.dp),
                                fontSize = 12.sp
                            )
                        }
                        // Both the icon and its tint come from hasError: a warning icon in
                        // ZRecordBtn after an error, a download icon in ZBlue otherwise.
                        Image(
                            painter = painterResource(if (hasError) R.drawable.icon_warning else R.drawable.icon_download),
                            contentDescription = stringResource(R.string.download),
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.Center)
                                .clickable {
                                    // Sets the same showMenu flag that the dropdown in the image
                                    // branch reads.
                                    showMenu = true
                                },
                            colorFilter = ColorFilter.tint(if (hasError) AppColors.ZRecordBtn.resolve() else AppColors.ZBlue.resolve())
                        )
                    }
                }
            }
        }

    }
}
