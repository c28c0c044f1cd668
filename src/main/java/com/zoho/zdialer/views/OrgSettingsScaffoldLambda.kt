/*
 * Builds the organisation settings screen. When the composer does not skip, it sets the status-bar
 * colour, lays out a Scaffold and adds a toast host. The top bar and the body receive the same
 * load, form and saving state holders and the same ToasterState. Changes one makes, such as a
 * save, are therefore seen by the other, and toasts from either appear in the one Toaster.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import com.dokar.sonner.ToasterState
import com.dokar.sonner.Toaster
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.zvoicesdk.common.Logger
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class OrgSettingsScaffoldLambda(
    val isDark: Boolean,
    val toaster: ToasterState,
    val navController: NavHostController,
    val context: Context,
    val keyboard: SoftwareKeyboardController?,
    val scope: CoroutineScope,
    val loadState: MutableState<com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad?>,
    val formState: MutableState<com.zoho.zdialer.views.OrgForm?>,
    val overlayOn: Boolean,
    val showNumberOn: Boolean,
    val savingState: MutableState<Boolean>,
    val singleUseNumberCapable: Boolean,
    val showDeleteDialog: MutableState<Boolean>,
    val deletingState: MutableState<Boolean>,
    val logger: Logger
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(p1: GapComposer, p2: Int) {
        // Composes only when the composer's shouldExecute check passes for the change flags in p2.
        // Otherwise it skips to the end of this group, keeping what was composed before.
        if (p1.shouldExecute(p2 and 0x1, p2 and 0x3 != 0x2)) {
            composableLambdaInstance(1610612817, true) @Composable {
            // Dark-icon mode is the inverse of isDark, so status-bar icons contrast with the
            // background colour.
            SetStatusBarColor(MaterialTheme.colorScheme.background, !isDark)
            // The top bar gets the save-related state, and the body also gets the delete-dialog
            // state, the deleting state and the logger.
            Scaffold(
                topBar = OrgSettingsContentLambda(
                    navController, toaster, context, keyboard, scope, loadState,
                    formState, overlayOn, showNumberOn, savingState, singleUseNumberCapable
                ),
                content = OrgSettingsBodyLambda(
                    context, singleUseNumberCapable, overlayOn, showNumberOn, toaster, formState,
                    loadState, savingState, showDeleteDialog, deletingState, scope, logger
                )
            )
            // Shows toasts from the shared ToasterState at the top centre, with rich colours, a
            // close button and the screen's dark or light theme.
            Toaster(
                state = toaster,
                richColors = true,
                darkTheme = isDark,
                showCloseButton = true,
                alignment = Alignment.TopCenter
            )
            }.invoke(p1, 1)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
