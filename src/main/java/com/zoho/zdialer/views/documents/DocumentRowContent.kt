/*
 * Holds the arguments of one DocumentRow call so the row can be run again as a (Composer, Int)
 * callback with the same values.
 */
package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.zoho.zvoicesdk.documents.UserDocument

internal class DocumentRowContent(
    private val context: Context,
    private val document: UserDocument,
    private val isIndia: Boolean,
    private val canDelete: Boolean,
    private val isSelectionMode: Boolean,
    private val isSelected: Boolean,
    private val onSelect: () -> Unit,
    private val onAssociate: () -> Unit,
    private val onDownload: () -> Unit,
    private val onDelete: () -> Unit,
    private val onInfo: () -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed flags are ignored, and DocumentRow always gets updateChangedFlags(1)
     * rather than any hints from the caller.
     */
    override fun invoke(composer: Composer, changed: Int) {
        DocumentRow(
            context, document, isIndia, canDelete, isSelectionMode, isSelected,
            onSelect, onAssociate, onDownload, onDelete, onInfo, composer, updateChangedFlags(1)
        )
    }
}
