/*
 * Builds a top app bar with a fixed title lambda. Its navigation slot is created from the
 * NavHostController. Its actions slot receives every other captured value: context, the pending,
 * dirty and save states, the keyboard controller, toaster, coroutine scope, and isNew, isReadOnly
 * and canSave.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController

import com.dokar.sonner.ToasterState

import kotlinx.coroutines.CoroutineScope

class OrgSettingsViewKtExternalSyntheticLambda2(
    val navController: NavHostController,
    val toasterState: ToasterState,
    val context: Context,
    val keyboardController: SoftwareKeyboardController?,
    val scope: CoroutineScope,
    val pendingState: MutableState<Boolean>,
    val dirtyState: MutableState<Boolean>,
    val isNew: Boolean,
    val isReadOnly: Boolean,
    val saveState: MutableState<Boolean>,
    val canSave: Boolean
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, intValue: Int) {
        // The bar is rebuilt unless the two low flag bits equal exactly 2; for example, flags 2
        // may skip, while 3 always runs.
        if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
            // rememberComposableLambda keys each slot lambda by its fixed integer, so the same
            // instance is reused across recompositions while its captured values are refreshed.
            TopAppBar(`lambda$1937051264`, null, rememberComposableLambda(6549438, MainViewKtExternalSyntheticLambda3(navController, 16), composer), rememberComposableLambda(336719285, OrgSettingsViewKtExternalSyntheticLambda7(context, pendingState, dirtyState, saveState, keyboardController, toasterState, scope, isNew, isReadOnly, canSave), composer), 0.0f, null, null, composer, 3462, 242)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
