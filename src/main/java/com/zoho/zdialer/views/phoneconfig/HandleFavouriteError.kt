package com.zoho.zdialer.views.phoneconfig

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem

/**
 * Rolls back an optimistic flip when the API call fails (flips the row back to where it started and
 * announces the error).
 */
fun handleFavouriteError(
    favouriteInFlight: SnapshotStateList<String>,
    item: PhoneConfigItem,
    target: Boolean,
    toaster: ToasterState,
    context: Context,
    error: Throwable,
    items: SnapshotStateList<PhoneConfigItem>,
) {
    // Clears the in-flight mark on failure too, otherwise the row would stay locked.
    favouriteInFlight.remove(item.numberId)
    // Writes back !target, the value the row had before the optimistic flip.
    replaceFavouriteItem(items = items, item = item, target = !target)
    toaster.show(
        message = PhoneConfigUtils.errorMessage(context = context, error = error),
        type = ToastType.Error,
    )
}
