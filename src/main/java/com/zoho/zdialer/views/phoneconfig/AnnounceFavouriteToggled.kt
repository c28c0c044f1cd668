package com.zoho.zdialer.views.phoneconfig

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem

/**
 * Concludes a favourite toggle once the API reply lands: flips the row back to interactive and pops
 * the success toast. On error, the optimistic flip is reverted instead (see [handleFavouriteError]).
 */
fun announceFavouriteToggled(
    favouriteInFlight: SnapshotStateList<String>,
    item: PhoneConfigItem,
    toaster: ToasterState,
    context: Context,
    target: Boolean,
) {
    // Removing the id first re-enables the row before the toast shows.
    favouriteInFlight.remove(item.numberId)
    toaster.show(
        message =
            context.getString(
                    if (target) {
                        R.string.pc_favourite_marked
                    } else {
                        R.string.pc_favourite_removed
                    },
                    item.displayName.ifBlank {
                        item.displayNumber
                    },
                ),
        type = ToastType.Success,
    )
}
