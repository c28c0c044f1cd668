/*
 * Renders the buy-credits screen. It first sets the status bar colour from the theme background,
 * then lays out a Scaffold with an InviterTopBar and a BuyCreditsViewKtScaffoldBody. Whenever
 * errorMessageState holds a message, it adds an AlertDialog on top. Every state holder is
 * forwarded to the body, and only errorMessageState is read here, to drive the dialog.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.credits

import android.app.Activity
import android.content.Context
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt
import androidx.navigation.NavHostController
import com.zoho.voicesdk.ui.SearchBoxKtTextContent
import com.zoho.voicesdk.ui.UIUtilsKt
import com.zoho.zdialer.views.ProfileVIewKtStateButton
import com.zoho.zvoicesdk.sip.invite.InviterTopBar
import kotlinx.coroutines.CoroutineScope
import composebridge.end
import composebridge.shouldExecute

class BuyCreditsViewKtScreenContent(
    val isDarkTheme: Boolean,
    val navController: NavHostController,
    val isMockEnabled: Boolean,
    val gateway: CreditStoreGateway,
    val isBusy: Boolean,
    val scope: CoroutineScope,
    val purchaseFlow: CreditPurchaseFlow,
    val catalogState: MutableState<*>,
    val isLoadingState: MutableState<*>,
    val isRefreshingState: MutableState<*>,
    val balanceState: MutableState<*>,
    val productDetailsState: MutableState<*>,
    val context: Context,
    val activity: Activity,
    val purchaseIds: Set<*>,
    val purchaseUiState: MutableState<*>,
    val selectedPackState: MutableState<*>,
    val pendingPurchaseState: MutableState<*>,
    val errorMessageState: MutableState<*>
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        val changed = p2 as Int
        // The second argument is false only when the low two bits equal 2. For example, changed 2
        // gives false, while 0 or 3 gives true.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // The second argument is !isDarkTheme, so a light theme passes true.
            UIUtilsKt.SetStatusBarColor_Iv8Zu3U(
                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background,
                !isDarkTheme, composer, 0
            )
            CardKt.Scaffold_TvnljyQ(
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -2105305030,
                    InviterTopBar(navController, isMockEnabled, gateway), composer
                ),
                null, null, null, 0, 0L, 0L, null,
                Expect_jvmKt.rememberComposableLambda(
                    2017820933,
                    BuyCreditsViewKtScaffoldBody(
                        isBusy, scope, purchaseFlow, catalogState, isLoadingState, isRefreshingState,
                        balanceState, productDetailsState, context, activity, purchaseIds, isMockEnabled,
                        purchaseUiState, selectedPackState, pendingPurchaseState, errorMessageState
                    ), composer
                ),
                composer, 805306416, 509
            )
            // errorMessageState must hold a String or null. A null message opens an empty group,
            // whose key differs from the dialog group's, so the dialog is removed cleanly.
            val message = errorMessageState.value as String?
            if (message == null) {
                composer.startReplaceGroup(-784720581)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-784720580)
                // Remembered without keys, the dismiss action stays bound to the errorMessageState
                // seen first. Once it sets the state to null, the next recomposition takes the
                // empty branch and the dialog disappears.
                var onDismiss = composer.rememberedValue()
                if (onDismiss === Composer.Companion.Empty) {
                    // Clears the error message when the dialog is dismissed
                    onDismiss = BuyCreditsViewKtStateSetter(errorMessageState, 0)
                    composer.updateRememberedValue(onDismiss)
                }
                // The text lambda captures the message read in this composition, and the button is
                // built from errorMessageState.
                CardKt.AlertDialog_Oix01E0(
                    onDismiss as Function0<*>,
                    Expect_jvmKt.rememberComposableLambda(
                        889459392,
                        ProfileVIewKtStateButton(errorMessageState, 8), composer
                    ),
                    null, null, null,
                    Expect_jvmKt.rememberComposableLambda(
                        -1370121275,
                        SearchBoxKtTextContent(message, 21), composer
                    ),
                    null, 0L, 0L, 0L, 0L, null,
                    composer, 1572918, 16316
                )
                composer.end(false)
            }
        } else {
            // When execution is not needed, the previous screen output is kept.
            composer.skipToGroupEnd()
        }
    }
}
