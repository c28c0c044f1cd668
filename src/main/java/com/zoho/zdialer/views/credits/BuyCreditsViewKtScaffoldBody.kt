/*
 * Renders the scaffold body as a Column laid out inside the scaffold's padding. The Column holds
 * an optional progress bar, then a loading view, a pull-to-refresh pack list or an unavailable
 * message, then an optional status line while a purchase is verifying or recovering. It writes the
 * layout node by hand: it starts a reusable node, sets its measure policy, locals, key hash and
 * modifier, then closes it at the end. Every startReplaceGroup between those steps is paired with
 * end(false), so each branch leaves the group stack balanced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.credits

import android.app.Activity
import android.content.Context
import composebridge.ColumnKt
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import composebridge.SizeKt
import composebridge.ProgressIndicatorKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import composebridge.Expect_jvmKt
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.zoho.voicesdk.ui.UIUtilsKt
import com.zoho.zdialer.R
import com.zoho.zdialer.views.OrgSettingsViewKtRefreshAction
import com.zoho.zvoicesdk.credits.CreditCatalog
import kotlinx.coroutines.CoroutineScope
import org.slf4j.helpers.Util
import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

class BuyCreditsViewKtScaffoldBody(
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
    val isMockEnabled: Boolean,
    val purchaseUiState: MutableState<*>,
    val selectedPackState: MutableState<*>,
    val pendingPurchaseState: MutableState<*>,
    val errorMessageState: MutableState<*>
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val values = p1 as PaddingValues
        val composer = p2 as GapComposer
        var changed = p3 as Int
        // When bits 6 carry no information, the padding is compared now: 4 marks it changed and 2
        // marks it unchanged. For example, changed 0 with equal padding becomes 2.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(values)) 4 else 2
        }
        // The second argument is false only when the masked value is exactly 18, meaning padding
        // unchanged (2) with bit 16 set and bit 1 clear. Example: 16 becomes 18 after the check
        // above, so it gives false; 2 gives true.
        if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
            val companion = Modifier.Companion
            val modifier = OffsetKt.padding(companion, values)
            val element = SizeKt.FillWholeMaxSize
            val columnModifier = modifier.then(element)
            val policy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
            // A new LayoutNode is created only while inserting; on recomposition the existing node
            // is reused. Either way, the setters below then update it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater.reconcile_impl(composer)
            Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
            // Both branches open a group with a distinct key, closed by the shared end at 186. The
            // progress bar therefore adds or removes cleanly when isBusy flips.
            if (isBusy) {
                composer.startReplaceGroup(-1287245558)
                ProgressIndicatorKt.LinearProgressIndicator_rIrjwxo(
                    SizeKt.fillMaxWidth(companion, 1.0f), 0L, 0L, 0, 0.0f, composer, 6
                )
            } else {
                composer.startReplaceGroup(-1249849933)
            }
            composer.end(false)
            val creditCatalog = catalogState.value as CreditCatalog?
            val isLoading = isLoadingState.value as Boolean
            // Loading takes priority over the catalog. The pack list appears only for a non-null,
            // enabled catalog, and a null or disabled catalog falls to the unavailable text.
            // catalogState must hold a CreditCatalog or null, and isLoadingState a Boolean.
            if (isLoading) {
                composer.startReplaceGroup(-1287240862)
                UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                composer.end(false)
            } else if (creditCatalog != null && creditCatalog.enabled) {
                composer.startReplaceGroup(-1287233665)
                val isRefreshing = isRefreshingState.value as Boolean
                // The refresh action is rebuilt on first composition or when the scope or
                // purchaseFlow instance changes. Otherwise the remembered
                // OrgSettingsViewKtRefreshAction, with the state holders it captured, is reused.
                val scopeChanged = composer.changedInstance(scope)
                val invalid = scopeChanged or composer.changedInstance(purchaseFlow)
                var onRefresh = composer.rememberedValue()
                if (invalid || onRefresh === Composer.Companion.Empty) {
                    onRefresh = OrgSettingsViewKtRefreshAction(
                        scope, isRefreshingState, purchaseFlow, catalogState, balanceState, productDetailsState
                    )
                    composer.updateRememberedValue(onRefresh)
                }
                // The list content receives the creditCatalog read in this composition, and the
                // box uses the same fill-max-size element as the Column.
                Util.PullToRefreshBox(
                    isRefreshing, onRefresh as Function0<*>, element, null, null, null,
                    Expect_jvmKt.rememberComposableLambda(
                        -531555052,
                        BuyCreditsViewKtRefreshContent(
                            activity, context, balanceState, productDetailsState, purchaseUiState,
                            selectedPackState, pendingPurchaseState, errorMessageState, purchaseFlow,
                            creditCatalog, purchaseIds, scope, isBusy, isMockEnabled
                        ), composer
                    ),
                    composer, 1573248
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1287238684)
                BuyCreditsViewKt.CenteredText(MathKt.stringResource(R.string.cr_unavailable, composer), composer, 0)
                composer.end(false)
            }
            // The status line shows only for Verifying or Recovering: Recovering selects
            // cr_recovering and Verifying selects cr_processing. Other states open an empty group.
            if (purchaseUiState.value !is CreditPurchaseUi.Verifying
                && purchaseUiState.value !is CreditPurchaseUi.Recovering
            ) {
                composer.startReplaceGroup(-1246753901)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1247045642)
                val text = MathKt.stringResource(
                    if (purchaseUiState.value is CreditPurchaseUi.Recovering) R.string.cr_recovering
                    else R.string.cr_processing,
                    composer
                )
                val bodySmall = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                TextKt.Text_Nvy7gAk(
                    text, OffsetKt.padding_3ABfNKs(companion, 15.0f), 0L, 0L, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, bodySmall, composer, 48, 0, 131068
                )
                composer.end(false)
            }
            // Closes the reusable node opened at 167.
            composer.end(true)
        } else {
            // When execution is not needed, the whole body is skipped and its previous output
            // kept.
            composer.skipToGroupEnd()
        }
    }
}
