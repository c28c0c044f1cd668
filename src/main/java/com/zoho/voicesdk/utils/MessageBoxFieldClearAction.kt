/*
 * Empties the shared attachment list when invoked, and Compose readers of that list recompose as a
 * result.
 */
package com.zoho.voicesdk.utils

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.Unit
import kotlin.jvm.functions.Function0

class MessageBoxFieldClearAction(
    private val files:SnapshotStateList<Uri>
): Function0<Unit>{
    override fun invoke() {
        files.clear()
    }
}
