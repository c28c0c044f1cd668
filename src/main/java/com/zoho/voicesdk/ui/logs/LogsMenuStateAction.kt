/*
 * Menu click actions record the chosen log entry in selectedLogState and switch which menu surface
 * is visible. ClassId 0 opens the VM dialog and closes both menus. Any other id closes the dialog
 * and the show-more menu and opens the submenu.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.MutableState
import org.json.JSONObject

private class LogsMenuStateAction(
    private val item: JSONObject,
    private val showVMDialogState: MutableState<Boolean>,
    private val isShowMoreState: MutableState<Boolean>,
    private val isSubMenuState: MutableState<Boolean>,
    private val selectedLogState: MutableState<JSONObject?>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                showVMDialogState.value = true
                isShowMoreState.value = false
                isSubMenuState.value = false
                selectedLogState.value = item
            }

            // Id 1 and the else branch set identical state.
            1 -> {
                showVMDialogState.value = false
                isShowMoreState.value = false
                isSubMenuState.value = true
                selectedLogState.value = item
            }

            else -> {
                showVMDialogState.value = false
                isShowMoreState.value = false
                isSubMenuState.value = true
                selectedLogState.value = item
            }
        }
    }
}
