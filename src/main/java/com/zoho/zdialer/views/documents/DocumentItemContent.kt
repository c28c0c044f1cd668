/*
 * Renders one row of the documents lazy list by reading the document at the given index, building
 * five row callbacks and passing them with the row flags to DocumentRow. Each callback is stored
 * in the composer's remembered slots and rebuilt only when the inputs it checks change, so
 * recomposing a row keeps the same callback objects. The associate and download callbacks are both
 * DocumentAction instances built with different constructors, while select and info come from
 * WebSocketSafeExecute with a case number.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SelectViewDeleteAction
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.network.WebSocketSafeExecute
import kotlinx.coroutines.CoroutineScope
import androidx.activity.compose.ManagedActivityResultLauncher
import composebridge.shouldExecute

internal class DocumentItemContent(
    private val items: List<UserDocument>,
    private val context: Context,
    private val isIndia: Boolean,
    private val isSuperAdmin: Boolean,
    private val isSelectionMode: Boolean,
    private val selectedIds: SnapshotStateList<String>,
    private val scope: CoroutineScope,
    private val toaster: ToasterState,
    private val saveLauncher: ManagedActivityResultLauncher<*, *>,
    private val isBusy: MutableState<Boolean>,
    private val assocNumbers: MutableState<Any?>,
    private val assocDoc: MutableState<Any?>,
    private val pendingDownload: MutableState<Any?>,
    private val blockedDeleteMessage: MutableState<Any?>,
    private val deleteTarget: MutableState<Any?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits 6 describe item: when the caller left them 0, the composer is asked, giving 4 for
        // changed or 2 for same; otherwise the caller's bits are kept.
        var dirty: Int = if ((changed and 6) == 0) {
            (if (composer.changed(item)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 48 do the same for index, with 32 for changed and 16 for same.
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The second argument is false only when dirty masked with 147 equals 146: item and index
        // both the same, bit 128 set and bit 0 clear. For example, changed 0 with nothing changed
        // gives dirty 18, and 18 and 147 is 18, so the row runs.
        if (composer.shouldExecute(
                dirty and 1,
                (dirty and 147) != 146
            )
        ) {
            // index comes from the lazy list and must fall within items, since an out-of-range
            // index throws.
            val doc = items[index]
            composer.startReplaceGroup(-1056735920)
            // Only the user's own documents can be deleted, unless the user is a super admin.
            val canDelete = doc.isUsers || isSuperAdmin
            val fileId = doc.fileId
            // Selection is tracked by fileId, so two documents sharing a fileId show the same
            // selected state.
            val isSelected = fileId in selectedIds

            // Each callback is kept in the composition until one of its inputs changes
            val selectChanged = composer.changedInstance(doc)
            // rememberedValue reads slots in call order, so the five remember blocks must stay in
            // this order and none may be made conditional.
            var onSelect = composer.rememberedValue()
            if (selectChanged || onSelect === Composer.Empty) {
                onSelect = WebSocketSafeExecute(doc, 7, selectedIds)
                composer.updateRememberedValue(onSelect)
            }

            val associateChanged = composer.changedInstance(scope) or composer.changed(toaster) or
                composer.changedInstance(context) or composer.changedInstance(doc)
            var onAssociate = composer.rememberedValue()
            if (associateChanged || onAssociate === Composer.Empty) {
                // This constructor sets classId 0, the branch that loads numbers for the
                // document's file.
                onAssociate = DocumentAction(
                    doc,
                    isBusy,
                    scope,
                    assocNumbers,
                    assocDoc,
                    context,
                    toaster
                )
                composer.updateRememberedValue(onAssociate)
            }

            val downloadChanged = composer.changedInstance(scope) or composer.changedInstance(saveLauncher) or
                composer.changed(toaster) or composer.changedInstance(context) or composer.changedInstance(doc)
            var onDownload = composer.rememberedValue()
            if (downloadChanged || onDownload === Composer.Empty) {
                // Here the launcher fills the assocDoc field and pendingDownload the assocNumbers
                // field, and classId 2 selects the content fetch.
                onDownload = DocumentAction(
                    doc,
                    isBusy,
                    scope,
                    saveLauncher,
                    pendingDownload,
                    context,
                    toaster
                )
                composer.updateRememberedValue(onDownload)
            }

            val deleteChanged = composer.changedInstance(context) or composer.changedInstance(doc)
            var onDelete = composer.rememberedValue()
            if (deleteChanged || onDelete === Composer.Empty) {
                onDelete = SelectViewDeleteAction(doc, context, blockedDeleteMessage, deleteTarget, 5)
                composer.updateRememberedValue(onDelete)
            }

            val infoChanged = composer.changed(toaster) or composer.changedInstance(context)
            var onInfo = composer.rememberedValue()
            if (infoChanged || onInfo === Composer.Empty) {
                onInfo = WebSocketSafeExecute(toaster, 8, context)
                composer.updateRememberedValue(onInfo)
            }

            // Passing 0 as changed gives DocumentRow no change hints from this caller.
            DocumentRow(
                context,
                doc,
                isIndia,
                canDelete,
                isSelectionMode,
                isSelected,
                onSelect as () -> Unit,
                onAssociate as () -> Unit,
                onDownload as () -> Unit,
                onDelete as () -> Unit,
                onInfo as () -> Unit,
                composer,
                0
            )
            // Must pair with startReplaceGroup above; the skip branch never opens the group.
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
