/*
 * Handles clicks for two screens, and the secondary constructor used sets which kind runs. Kind 0
 * is a tab click: tab 2 launches the contact picker, asking for READ_CONTACTS first when it is not
 * granted, and any other tab becomes the selected index. Kind 1 is a call log row click. It
 * records the row's Uri and its index, then sets the schTime flag to true.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.ContextCompat

/**
 * Two click handlers sharing one class; [kind] selects the body that [invoke] runs.
 */
class ContactsViewLambda12 private constructor(
    val kind: Int,
    val index: Int,
    val contextOrList: Any,
    val launcherOrUri: Any,
    val launcherOrFlag: Any,
    val selectedIndex: ParcelableSnapshotMutableIntState
) : () -> Any {

    /**
     * Builds kind 0. The fields hold the context and then the two launchers, in the same order as
     * the parameters.
     */
    constructor(
        index: Int,
        context: Context,
        launcher2: ManagedActivityResultLauncher<*, *>,
        permissionLauncher: ManagedActivityResultLauncher<*, *>,
        selectedTabIndex: ParcelableSnapshotMutableIntState
    ) : this(0, index, context, launcher2, permissionLauncher, selectedTabIndex)

    /**
     * Builds kind 1. The stored field order differs from the parameter order: the list goes into
     * contextOrList, the Uri state into launcherOrUri and schTime into launcherOrFlag.
     */
    constructor(
        callLogList: SnapshotStateList<*>,
        index: Int,
        selectedVoipUri: MutableState<*>,
        selectedIndex: ParcelableSnapshotMutableIntState,
        schTime: MutableState<*>
    ) : this(1, index, callLogList, selectedVoipUri, schTime, selectedIndex)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val context = contextOrList as Context
                val launcher2 = launcherOrUri as ManagedActivityResultLauncher<Any?, *>
                val permissionLauncher = launcherOrFlag as ManagedActivityResultLauncher<String, *>
                // Tab 2 opens the contact picker, asking for the contacts permission first if needed.
                if (index == 2) {
                    // 0 is PackageManager.PERMISSION_GRANTED. When granted, the picker opens
                    // directly with a null input. Otherwise only the permission request is
                    // launched, and the picker is not opened here.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0) {
                        launcher2.launch(null, null)
                    } else {
                        permissionLauncher.launch("android.permission.READ_CONTACTS", null)
                    }
                } else if (index != selectedIndex.intValue) {
                    selectedIndex.intValue = index
                }
            }
            else -> {
                val callLogList = contextOrList as SnapshotStateList<*>
                val selectedVoipUri = launcherOrUri as MutableState<Any?>
                val schTime = launcherOrFlag as MutableState<Any?>
                selectedVoipUri.value = null
                // index must lie within callLogList and its element must be null or a Uri, or the
                // lookup or the cast throws.
                selectedVoipUri.value = callLogList[index] as Uri?
                selectedIndex.intValue = index
                schTime.value = true
            }
        }
        return Unit
    }
}
