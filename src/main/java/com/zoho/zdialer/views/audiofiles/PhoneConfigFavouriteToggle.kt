/*
 * Toggles a phone config item's favourite flag optimistically: the list changes at once, the
 * change is sent through PhoneConfigService as a Promise, and on failure the list is flipped back.
 * pendingIds holds numberIds with a request in flight, so repeated taps on the same item are
 * ignored until it settles.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.phoneconfig.togglePhoneConfigFavouriteReplace
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PhoneConfigFavouriteToggle(
    private val item: PhoneConfigItem,
    private val pendingIds: SnapshotStateList<String>,
    private val items: SnapshotStateList<PhoneConfigItem>,
    private val scope: CoroutineScope,
    private val toaster: ToasterState,
    private val context: Context,
) {
    operator fun invoke() {
        /* Guard against duplicate API calls while a toggle is in flight for the same id. */
        var id = item.numberId
        if (pendingIds.contains(id)) {
            return
        }
        // target comes from the item passed in: an item with isFavourite false gives target true,
        // and the rollback below restores false.
        var target = !item.isFavourite
        pendingIds.add(id)
        /* Optimistic update of the list before the request completes. */
        togglePhoneConfigFavouriteReplace(items, item, target)
        /* Persist the change. */
        Promise.create { res, rej ->
            PhoneConfigService.togglePhoneConfigFavourite(item, target, res, rej)
        }.then {
            scope.launch {
                pendingIds.remove(item.numberId)
                phoneConfigFavouriteToggled(toaster, context, target)
            }
        }.catch_ {
            // Rollback reuses the original item with !target, restoring its previous favourite
            // value before the error toast.
            scope.launch {
                pendingIds.remove(item.numberId)
                togglePhoneConfigFavouriteReplace(items, item, !target)
                phoneConfigFavouriteFailed(toaster, context, target)
            }
        }
    }
}
