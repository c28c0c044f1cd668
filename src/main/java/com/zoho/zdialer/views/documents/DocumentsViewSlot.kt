/*
 * Serves four composable slots of the documents view from one class, picked by classId: a text
 * button, a selected-count label, an icon button and the lazy list. Each click handler or list
 * content is built once from documentList, kept in the composer's remembered slots and reused on
 * later recompositions. Every branch may skip its body through shouldExecute, and it then falls
 * back to skipToGroupEnd.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.documents

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import composebridge._Collections
import com.zoho.voicesdk.utils.MessageBoxFieldLambda9
import com.zoho.zdialer.R
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import composebridge.shouldExecute

/**
 * documentList is shared by all four slots; branch 1 shows its size in the selected-count string.
 */
internal class DocumentsViewSlot(val documentList: SnapshotStateList<Any>, private val classId: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        when (classId) {
            // The body runs unless the low two bits of changed equal 2. For example, changed 2
            // allows a skip, while changed 0 or 3 runs it.
            0 -> if (composer.shouldExecute(
                    changed and 1,
                    (changed and 3) != 2
                )
            ) {
                // The click handler is created once and kept in the composition
                var onClick = composer.rememberedValue()
                // Only the empty check decides here, so the handler keeps the documentList
                // captured on the first composition.
                if (onClick === Composer.Empty) {
                    onClick = MessageBoxFieldLambda9(documentList, 3)
                    composer.updateRememberedValue(onClick)
                }
                TextButton(
                    onClick = onClick as () -> Unit,
                    content = textButtonContent,
                    composer = composer
                )
            } else composer.skipToGroupEnd()
            // documentList is a snapshot list read during composition, so a change in its size
            // recomposes this label with the new count.
            1 -> if (composer.shouldExecute(
                    changed and 1,
                    (changed and 3) != 2
                )
            ) Text(
                stringResource(
                    R.string.af_selected_count, documentList.size.toString()
                ), composer = composer,
            ) else composer.skipToGroupEnd()
            2 -> if (composer.shouldExecute(
                    changed and 1,
                    (changed and 3) != 2
                )
            ) {
                // Uses the same handler type as branch 0 but with case 2, and keeps it in the same
                // way.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = MessageBoxFieldLambda9(
                        documentList, 2
                    )
                    composer.updateRememberedValue(onClick)
                }
                // Reuses the icon content from the audio files view.
                IconButton(
                    onClick = onClick as () -> Unit,
                    content = AudioFilesViewKt.iconButtonContent,
                    enabled = true,
                    interactionSource = null,
                    composer = composer,
                )
            } else composer.skipToGroupEnd()
            else -> if (composer.shouldExecute(
                    changed and 1,
                    (changed and 3) != 2
                )
            ) {
                // The list content is built once with documentList and case 0, then passed to
                // LazyColumn with every other option left null.
                var content = composer.rememberedValue()
                if (content === Composer.Empty) {
                    content = DocumentsViewLambda29(documentList, 0)
                    composer.updateRememberedValue(content)
                }
                _Collections.LazyColumn(
                    null, null, null, null, null, null, false, null,
                    content as (LazyListScope) -> Unit,
                    composer,
                    805306368,
                    511
                )
            } else composer.skipToGroupEnd()
        }
    }
}
