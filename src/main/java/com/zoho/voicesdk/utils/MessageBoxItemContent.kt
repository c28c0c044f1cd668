/*
 * Builds the item lambda for a lazy list of attachments. For the given index it reads the file
 * name, size and content type through Utils.getFileData and lays them out in one row. It throws if
 * the SDK instance or its configured context is null, because both are forced with !!. The left
 * column shows the name and the formatted size. A delete column follows, and image content types
 * also get a compress column. Both buttons remove the entry from files. Delete then sets
 * deleteState, while compress sets compressFlag and compressState and sets sizeState to 75.
 */
package com.zoho.voicesdk.utils

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Compress
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.ZohoVoiceSDK

// Item content for one attachment row: file name and size, a delete button and, for images, a compress button.
fun MessageBoxItemContent(
    deleteState: MutableState<Boolean>,
    compressState: MutableState<Boolean>,
    compressFlag: MutableState<Boolean>,
    sizeState: MutableIntState,
    files: SnapshotStateList<Uri>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
                val ctx = ZohoVoiceSDK.getInstance()!!.configurations?.context!!
            val lists = Utils.getFileData(ctx, files[index])
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp)

            ) {

                // weight(1f) gives the name and size all the width left after the button columns,
                // which pushes the buttons to the row's end.
                Column(
                    modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = lists.name, style = MaterialTheme.typography.bodyMedium)
                    Spacer(modifier = Modifier.width(5.dp))
                    // Converts lists.size to Double before Utils.formatFileSize builds the
                    // displayed size.
                    Text(
                        text = "Size: ${Utils.formatFileSize(lists.size.toDouble())}",
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                ) {
                    // Removing at index shifts every later attachment down one place, so the index
                    // is only valid for files as they were when this item was composed.
                    // deleteState only signals that a removal happened.
                    IconButton(onClick = {
                        files.removeAt(index)
                        deleteState.value = true
                    }) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = "Delete Attachment"
                        )
                    }
                    // Labels under the icons come from string resources, while the icon content
                    // descriptions are literals.
                    Text(
                        text = stringResource(R.string.delete),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // contains("image") matches any content type with that substring, such as
                // image/png or image/jpeg, so only those rows offer compression.
                if(lists.contentType.contains("image")) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                    ) {
                        // Compress also drops the entry from files first, then sets compressFlag
                        // and compressState true and sizeState to 75. This lambda never reads
                        // those values back.
                        IconButton(
                            onClick = {
                                files.removeAt(index)
                                compressFlag.value = true
                                compressState.value = true
                                sizeState.intValue = 75
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Default.Compress,
                                contentDescription = "Compress image",
                            )
                        }
                        Text(
                            text = stringResource(R.string.compress),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
}
