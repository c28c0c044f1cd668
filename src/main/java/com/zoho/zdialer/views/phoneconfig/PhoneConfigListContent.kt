/*
 * Renders a screen body inside the padding it is given: a tab row, then a search row made of a
 * tappable country selector and a single-line text field, then a loading bar or divider, then a
 * pull-to-refresh area that holds the result list. The class acts as the content function. Each
 * time it is invoked, it writes three nested layout nodes into the composer: the column, the
 * search row and the selector row. Every node it opens must be closed with end(true), and every
 * replace group with end(false), or the slot table goes out of balance. The state objects passed
 * at construction are shared with cached callbacks, which the composer keeps and rebuilds only
 * when their keys change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.phoneconfig

import android.content.Context
import composebridge.ImageKt
import androidx.compose.foundation.layout.Arrangement
import composebridge.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.LayoutWeightElement
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import composebridge.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import composebridge.RoundedCornerShapeKt
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.ProgressIndicatorKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.StaticProvidableCompositionLocal
import composebridge.Updater
import composebridge.Expect_jvmKt
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.runtime.snapshots.SnapshotStateList
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import composebridge.ClipKt
import composebridge.BlendModeColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import composebridge.SemanticsModifierKt
import androidx.compose.ui.text.TextStyle
import androidx.navigation.NavHostController
import composebridge.`OperationKt$$ExternalSyntheticLambda0`
import com.zoho.voicesdk.utils.getCountryCode
import composebridge._Lifecycles
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zdialer.views.`ContactsViewKt$$ExternalSyntheticLambda7`
import com.zoho.zdialer.views.`PermissionViewKt$$ExternalSyntheticLambda1`
import com.zoho.zdialer.views.`PermissionViewKt$$ExternalSyntheticLambda10`
import com.zoho.zdialer.views.`ProfileVIewKt$$ExternalSyntheticLambda42`
import com.zoho.zdialer.views.documents.`DocumentUploadViewKt$$ExternalSyntheticLambda8`
import com.zoho.zdialer.views.numbers.`NumbersViewKt$$ExternalSyntheticLambda60`
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.sip.invite.`Inviter$$ExternalSyntheticLambda1`
import composebridge.MathKt
import kotlinx.coroutines.CoroutineScope
import composebridge.`FileSystem$$ExternalSyntheticOutline2`
import org.slf4j.helpers.Util
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Holds all the state the content reads and all the state it hands on to callbacks and to the list
 * content. Because it implements Function3 over padding, composer and change flags, it can be
 * passed wherever such content is expected.
 */
class PhoneConfigListContent(
    val items: SnapshotStateList<*>,
    val selectedTab: ParcelableSnapshotMutableIntState,
    val dialNumber: MutableState<String>,
    val callingCode: String,
    val scope: CoroutineScope,
    val listState: LazyListState,
    val logger: Logger,
    val toaster: ToasterState,
    val context: Context,
    val countryState: MutableState<*>,
    val keyboardController: SoftwareKeyboardController?,
    val inputText: MutableState<String>,
    val pickerVisible: MutableState<*>,
    val pickerState: MutableState<*>,
    val countryCodeState: MutableState<String>,
    val isLoading: MutableState<Boolean>,
    val selectedCountry: MutableState<*>,
    val flagState: MutableState<*>,
    val pageIndex: ParcelableSnapshotMutableIntState,
    val extraState: MutableState<*>,
    val sortIndex: ParcelableSnapshotMutableIntState,
    val isRefreshing: MutableState<Boolean>,
    val resultState: MutableState<*>,
    val errorState: MutableState<*>,
    val navController: NavHostController,
    val showResults: Boolean,
    val suggestions: SnapshotStateList<*>,
) : Function3<PaddingValues, GapComposer, Int, Unit> {

    /**
     * Emits the whole body for one composition pass. The padding values are applied to the outer
     * column, and changed carries the caller's change bits for the arguments.
     */
    override fun invoke(values: PaddingValues, composer: GapComposer, changed: Int): Unit {
        // Dirty bits decide whether this content can be skipped on recomposition
        var dirty = changed
        // When the low two bits are 0, the caller gave no change information for values. The
        // content then asks the composer and records 4 if the padding differs from last time and 2
        // if it does not. For example, changed=0 with the same padding gives dirty=2.
        if ((dirty and 6) == 0) {
            dirty = dirty or
                    (if (composer.changed(values)) 4 else 2)
        }
        // The second argument is false only when bits 0x13 of dirty equal exactly 18, which means
        // bit 2 is set, bit 16 is set and bit 1 is clear. Tracing dirty=2: 2 and 0x13 = 2, which
        // is not 18, so it is true. When the body does not run, the else branch keeps the
        // previously emitted content.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val companion = Modifier.Companion
            // The padding is applied before the size, so the column fills the space left inside
            // the padding rather than the full parent.
            val modifier = OffsetKt.padding(companion, values).then(SizeKt.FillWholeMaxSize)
            val policy: ColumnMeasurePolicy =
                ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
            // The key hash, the composition locals and the materialized modifier are all taken
            // before the node starts, so they describe this position in the tree.
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
            val modifier1 = AbsoluteAlignment.materializeModifier(composer, modifier)
            // On the first composition a new layout node is created. On later passes the existing
            // node at this slot is reused, and the setters below update it.
            composer.startReusableNode()
            val inserting = composer.inserting
            val constructor = LayoutNode.Constructor
            if (inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // The measure policy, the locals and the key hash are set before reconcile_impl. The
            // modifier is set last, after reconciliation.
            Updater.set_impl(composer, policy, setMeasurePolicy)
            val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, map, setResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.set_impl(composer, hashCode, setCompositeKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, modifier1, setModifier)
            // The selected tab value is looked up in TABS, so the row's selected position follows
            // the order of TABS rather than the raw stored value. The tab lambda is remembered
            // under a fixed key, so its instance survives recomposition.
            CardKt.PrimaryTabRow_pAZo6Ak(
                TABS.indexOf(selectedTab.intValue), null, 0L, 0L, null, null,
                Expect_jvmKt.rememberComposableLambda(
                    -541681979,
                    `Inviter$$ExternalSyntheticLambda1`(selectedTab, countryState, context, 7),
                    composer,
                ),
                composer,
                1572864,
            )
            // The search row spans the full width with 12 horizontal and 6 vertical padding, and
            // it centers its children vertically.
            val modifier2 = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 12.0f, 6.0f)
            val vertical: BiasAlignment.Vertical = Alignment.CenterVertically
            val policy1: RowMeasurePolicy = RowKt.rowMeasurePolicy(
                Arrangement.SpacedAligned(
                    6.0f,
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4),
                ),
                vertical,
                composer,
                54,
            )
            val hashCode1 = composer.compositeKeyHashCode.hashCode()
            val map1: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
            val modifier3 = AbsoluteAlignment.materializeModifier(composer, modifier2)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, policy1, setMeasurePolicy)
            Updater.set_impl(composer, map1, setResolvedCompositionLocals)
            // Sets the composite key hash through a helper, where the outer column called set_impl
            // directly.
            `OperationKt$$ExternalSyntheticLambda0`.m(hashCode1, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, modifier3, setModifier)
            // The selector is at least 52 tall and is clipped to 8-radius corners. The 1-wide
            // border below reuses the same shape and takes the theme's outline color.
            val modifier4 = ClipKt.clip(
                SizeKt.`heightIn_VpY3zN4$default`(companion, 52.0f, 0.0f, 2),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f),
            )
            val local: StaticProvidableCompositionLocal = ColorSchemeKt.LocalColorScheme
            val modifier5 = ImageKt.border_xT4_qwU(
                modifier4,
                1.0f,
                (composer.consume(local) as ColorScheme).outline,
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f),
            )
            // The click callback has no keys, so it is built once on first composition (when the
            // slot still holds Composer.Empty) and reused after that.
            var onCountryClick = composer.rememberedValue()
            val empty = Composer.Empty
            if (onCountryClick === empty) {
                onCountryClick = `PermissionViewKt$$ExternalSyntheticLambda1`(pickerVisible, pickerState, 10)
                composer.updateRememberedValue(onCountryClick)
            }
            val modifier6 = OffsetKt.`padding_VpY3zN4$default`(
                ImageKt.`clickable_oSLSa3U$default`(modifier5, false, null, null, onCountryClick as Function0<*>, 15),
                8.0f,
                0.0f,
                2,
            )
            // The semantics block depends on context, so it is rebuilt whenever the context
            // instance changes.
            val contextChanged = composer.changedInstance(context)
            var semanticsBlock = composer.rememberedValue()
            if (contextChanged || semanticsBlock === empty) {
                semanticsBlock = `ContactsViewKt$$ExternalSyntheticLambda7`(context, 5)
                composer.updateRememberedValue(semanticsBlock)
            }
            val modifier7 = SemanticsModifierKt.semantics(modifier6, false, semanticsBlock as Function1<*, *>)
            // The inner row lays out the flag or label, the calling code and the drop-down arrow
            // from the start, centered vertically.
            val policy2: RowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
            val hashCode2 = composer.compositeKeyHashCode.hashCode()
            val map2: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
            val modifier8 = AbsoluteAlignment.materializeModifier(composer, modifier7)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, policy2, setMeasurePolicy)
            Updater.set_impl(composer, map2, setResolvedCompositionLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(hashCode2, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, modifier8, setModifier)
            // An empty country code shows the num_all string in place of a flag. Each branch has
            // its own group key, so switching between them replaces that content instead of mixing
            // up slots.
            if (countryCodeState.value.length == 0) {
                composer.startReplaceGroup(-1796800764)
                TextKt.Text_Nvy7gAk(
                    MathKt.stringResource(R.string.num_all, composer), null, 0L, 0L, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium, composer, 0, 0,
                    131070,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1796648585)
                // The flag drawable is resolved from the current country code through
                // getCountryCode.
                ImageKt.Image(
                    _Lifecycles.painterResource(getCountryCode(countryCodeState.value), 0, composer),
                    null, null, null, null, 0.0f, null, composer, 56, 124,
                )
                // The calling code is prefixed with a plus sign, so "91" displays as "+91". A
                // 4-wide spacer separates it from the flag.
                if (callingCode.length > 0) {
                    composer.startReplaceGroup(-1796473528)
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 4.0f))
                    TextKt.Text_Nvy7gAk(
                        "+$callingCode", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium, composer, 0, 0,
                        131070,
                    )
                    composer.end(false)
                } else {
                    // This empty group keeps the group structure the same shape whether or not the
                    // code text is shown.
                    composer.startReplaceGroup(-1796282289)
                    composer.end(false)
                }
                composer.end(false)
            }
            // The drop-down arrow is drawn after either branch and is tinted with the theme's
            // onSurface color.
            val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_arrow_drop_down, 0, composer)
            val onSurface = (composer.consume(local) as ColorScheme).onSurface
            ImageKt.Image(
                painter, null, null, null, null, 0.0f, BlendModeColorFilter(onSurface, 5), composer, 56,
                60,
            )
            // Closes the selector row node. The text field that follows belongs to the outer
            // search row.
            composer.end(true)
            val value = inputText.value
            val bodyMedium: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
            val options = KeyboardOptions(null, 0, 3, 119)
            // These checks use the non-short-circuit or, so every changed call runs on every pass.
            // The composer compares them slot by slot in a fixed order, and skipping one would
            // shift the comparisons that follow.
            val searchKeysChanged = composer.changed(keyboardController) or composer.changed(dialNumber) or
                    composer.changed(inputText) or composer.changed(selectedTab) or
                    composer.changed(callingCode) or composer.changedInstance(scope) or
                    composer.changed(listState) or composer.changedInstance(logger) or
                    composer.changed(toaster) or composer.changedInstance(context)
            var onSearch = composer.rememberedValue()
            // The search callback captures most of the shared state. It is rebuilt only when one
            // of the keys checked above changes; otherwise the cached instance is reused.
            if (searchKeysChanged || onSearch === empty) {
                onSearch = `PhoneConfigListViewKt$$ExternalSyntheticLambda19`(
                    keyboardController, dialNumber, inputText, callingCode,
                    isLoading, selectedCountry, flagState, pageIndex, extraState, sortIndex, isRefreshing,
                    selectedTab, scope, items, listState, countryState, resultState, errorState, logger,
                    toaster, context,
                )
                composer.updateRememberedValue(onSearch)
            }
            // The search callback is supplied as the keyboard action, so submitting from the
            // keyboard runs the same search.
            val actions = KeyboardActions(47, onSearch as Function1<*, *>)
            // Weight 1 with fill lets the text field take all the row width left after the country
            // selector.
            val element = LayoutWeightElement(1.0f, true)
            // The value-change callback is keyed on inputText, so typing updates the same state
            // object the field reads from.
            val inputChanged = composer.changed(inputText)
            var onValueChange = composer.rememberedValue()
            if (inputChanged || onValueChange === empty) {
                onValueChange = `ProfileVIewKt$$ExternalSyntheticLambda42`(inputText, 25)
                composer.updateRememberedValue(onValueChange)
            }
            // The field shows inputText's current value and writes back through onValueChange. Its
            // trailing content is a remembered lambda over inputText and dialNumber.
            CardKt.OutlinedTextField(
                value, onValueChange as Function1<*, *>, element, false, false, bodyMedium, null,
                PhoneConfigDetailViewKt.`_lambda$_862765058`, null,
                Expect_jvmKt.rememberComposableLambda(
                    -1325290496,
                    `PermissionViewKt$$ExternalSyntheticLambda10`(inputText, dialNumber, 6),
                    composer,
                ),
                null, null, false,
                null, options, actions, true, 0, 0, null, null, composer, 817889280, 12779520, 8158552,
            )
            // Closes the search row node.
            composer.end(true)
            // Both branches sit in the same slot, so while loading the progress bar replaces the
            // divider, and the layout below keeps its position.
            if (isLoading.value) {
                composer.startReplaceGroup(363445860)
                ProgressIndicatorKt.LinearProgressIndicator_rIrjwxo(
                    SizeKt.fillMaxWidth(companion, 1.0f), 0L, 0L, 0,
                    0.0f, composer, 6,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(363548780)
                CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                composer.end(false)
            }
            // The loader flag needs both loading and existing items. For example, with isLoading
            // true and items empty, showLoader is false.
            val showLoader = isLoading.value && !items.isEmpty()
            // Either a typed number or a chosen country makes this true. For example, dialNumber
            // "" with country code "IN" gives true.
            val showEmpty = dialNumber.value.length > 0 || countryCodeState.value.length > 0
            val refreshing = isRefreshing.value
            // Refresh depends on fewer keys than search because it does not read the keyboard or
            // the input text. Again, every check runs in a fixed order.
            val refreshKeysChanged = composer.changed(selectedTab) or composer.changed(dialNumber) or
                    composer.changed(callingCode) or composer.changedInstance(scope) or
                    composer.changed(listState) or composer.changedInstance(logger) or
                    composer.changed(toaster) or composer.changedInstance(context)
            var onRefresh = composer.rememberedValue()
            if (refreshKeysChanged || onRefresh === empty) {
                onRefresh = `NumbersViewKt$$ExternalSyntheticLambda60`(
                    callingCode, isLoading, selectedCountry, flagState, pageIndex, extraState, sortIndex,
                    isRefreshing, selectedTab, dialNumber, scope, items, listState, countryState,
                    resultState, errorState, logger, toaster, context, 1,
                )
                composer.updateRememberedValue(onRefresh)
            }
            // The refresh indicator follows isRefreshing, and a pull calls the cached onRefresh.
            // The list content lambda receives the shared state plus the showLoader, showEmpty and
            // showResults flags.
            Util.PullToRefreshBox(
                refreshing, onRefresh as Function0<*>,
                `FileSystem$$ExternalSyntheticOutline2`.m(1.0f, SizeKt.fillMaxWidth(companion, 1.0f), true), null,
                null, null,
                Expect_jvmKt.rememberComposableLambda(
                    1364994337,
                    `DocumentUploadViewKt$$ExternalSyntheticLambda8`(
                        context, listState, dialNumber, isLoading, errorState,
                        resultState, countryState, selectedCountry, flagState, extraState, isRefreshing,
                        selectedTab, pageIndex, sortIndex, items, suggestions, navController,
                        toaster, logger, callingCode, scope, showLoader, showEmpty, showResults,
                    ),
                    composer,
                ),
                composer,
                1572864,
            )
            // Closes the outer column node that was opened at the start of the body.
            composer.end(true)
        } else {
            // Nothing changed that this content depends on, so the composer keeps the whole
            // previous group as it is.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
