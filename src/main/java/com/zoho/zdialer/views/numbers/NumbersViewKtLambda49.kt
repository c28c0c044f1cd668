/*
 * Builds three pieces of the numbers screen from one shared set of captured states, choosing the
 * piece by classId, which each of the three constructors fixes at 0, 1 or 2. Piece 0 draws an
 * assist chip. Piece 1 draws a centered column with an empty-result message and, depending on the
 * failure flag and the country, a retry button, a request button or nothing. Piece 2 draws a
 * centered box holding a text button. In every piece the click handler is a NumbersViewKtLambda56,
 * NumbersViewKtLambda60 or NumbersViewKtLambda16 object kept in the composer's remembered slot and
 * rebuilt only when one of its keyed inputs changes. invoke expects a GapComposer as its second
 * argument and an Int flags value as its third.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import composebridge.BoxKt
import composebridge.ColumnKt
import composebridge.OffsetKt
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import composebridge.CardKt
import composebridge.ChipKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zdialer.views.phoneconfig.PhoneConfigDetailViewKt
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import kotlinx.coroutines.CoroutineScope
import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_OPT_IN_USAGE", "EXPERIMENTAL_OPT_IN_USAGE_ERROR", "EXPERIMENTAL_API_WARNING_ERROR", "INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
class NumbersViewKtLambda49 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke. Only the constructors set it, so it is 0, 1 or 2.
     */
    @JvmField val classId: Int
    @JvmField val countryState: MutableState<*>
    @JvmField val numberTypeState: MutableState<*>
    @JvmField val filterState: MutableState<*>
    @JvmField val queryState: MutableState<*>
    /**
     * Read as a Boolean in branch 1, where it decides both which message is shown and whether the
     * retry button appears.
     */
    @JvmField val requestFailedState: MutableState<*>
    @JvmField val scope: CoroutineScope
    @JvmField val listState: LazyListState
    @JvmField val logger: Logger
    @JvmField val toasterState: ToasterState
    @JvmField val context: Context
    @JvmField val typeFilterState: MutableState<*>
    @JvmField val featureState: MutableState<*>
    @JvmField val prefixState: MutableState<*>
    @JvmField val loadingState: MutableState<*>
    /**
     * Declared as a general MutableState, but the classId 2 constructor stores a
     * ParcelableSnapshotMutableIntState here, and branch 2 casts it back. The same holds for
     * pageCountState and requestDialogState.
     */
    @JvmField val pageState: MutableState<*>
    /**
     * Holds a MutableState for classId 0 and 1 but a nullable String for classId 2. invoke casts
     * it to match, so its runtime type must agree with the constructor that was used.
     */
    @JvmField val extra: Any?
    @JvmField val numbers: SnapshotStateList<*>
    @JvmField val pageCountState: MutableState<*>
    @JvmField val requestDialogState: MutableState<*>

    /**
     * Constructor for the chip piece (classId 0). extra must be a MutableState because branch 0
     * casts it to one.
     */
    constructor(
        countryState: MutableState<*>, numberTypeState: MutableState<*>, filterState: MutableState<*>,
        queryState: MutableState<*>, requestFailedState: MutableState<*>, scope: CoroutineScope,
        listState: LazyListState, logger: Logger, toasterState: ToasterState, context: Context,
        typeFilterState: MutableState<*>, featureState: MutableState<*>, prefixState: MutableState<*>,
        loadingState: MutableState<*>, pageState: MutableState<*>, extra: MutableState<*>,
        numbers: SnapshotStateList<*>, pageCountState: MutableState<*>, requestDialogState: MutableState<*>
    ) {
        this.classId = 0
        this.countryState = countryState
        this.numberTypeState = numberTypeState
        this.filterState = filterState
        this.queryState = queryState
        this.requestFailedState = requestFailedState
        this.scope = scope
        this.listState = listState
        this.logger = logger
        this.toasterState = toasterState
        this.context = context
        this.typeFilterState = typeFilterState
        this.featureState = featureState
        this.prefixState = prefixState
        this.loadingState = loadingState
        this.pageState = pageState
        this.extra = extra
        this.numbers = numbers
        this.pageCountState = pageCountState
        this.requestDialogState = requestDialogState
    }

    /**
     * Constructor for the empty-result column (classId 1). It fills the same fields as the first
     * constructor, but takes requestFailedState later in its parameter list.
     */
    constructor(
        countryState: MutableState<*>, numberTypeState: MutableState<*>, filterState: MutableState<*>,
        queryState: MutableState<*>, scope: CoroutineScope, listState: LazyListState, logger: Logger,
        toasterState: ToasterState, context: Context, requestFailedState: MutableState<*>,
        typeFilterState: MutableState<*>, featureState: MutableState<*>, prefixState: MutableState<*>,
        loadingState: MutableState<*>, pageState: MutableState<*>, extra: MutableState<*>,
        numbers: SnapshotStateList<*>, pageCountState: MutableState<*>, requestDialogState: MutableState<*>
    ) {
        this.classId = 1
        this.countryState = countryState
        this.numberTypeState = numberTypeState
        this.filterState = filterState
        this.queryState = queryState
        this.scope = scope
        this.listState = listState
        this.logger = logger
        this.toasterState = toasterState
        this.context = context
        this.requestFailedState = requestFailedState
        this.typeFilterState = typeFilterState
        this.featureState = featureState
        this.prefixState = prefixState
        this.loadingState = loadingState
        this.pageState = pageState
        this.extra = extra
        this.numbers = numbers
        this.pageCountState = pageCountState
        this.requestDialogState = requestDialogState
    }

    /**
     * Constructor for the text-button piece (classId 2). extra is a nullable String, and
     * pageState, pageCountState and requestDialogState are int states, which matches the casts in
     * the else branch of invoke.
     */
    constructor(
        pageState: ParcelableSnapshotMutableIntState, countryState: MutableState<*>, extra: String?,
        scope: CoroutineScope, listState: LazyListState, logger: Logger, toasterState: ToasterState,
        context: Context, numberTypeState: MutableState<*>, filterState: MutableState<*>,
        queryState: MutableState<*>, pageCountState: ParcelableSnapshotMutableIntState,
        requestFailedState: MutableState<*>, requestDialogState: ParcelableSnapshotMutableIntState,
        typeFilterState: MutableState<*>, numbers: SnapshotStateList<*>, featureState: MutableState<*>,
        prefixState: MutableState<*>, loadingState: MutableState<*>
    ) {
        this.classId = 2
        this.pageState = pageState
        this.countryState = countryState
        this.extra = extra
        this.scope = scope
        this.listState = listState
        this.logger = logger
        this.toasterState = toasterState
        this.context = context
        this.numberTypeState = numberTypeState
        this.filterState = filterState
        this.queryState = queryState
        this.pageCountState = pageCountState
        this.requestFailedState = requestFailedState
        this.requestDialogState = requestDialogState
        this.typeFilterState = typeFilterState
        this.numbers = numbers
        this.featureState = featureState
        this.prefixState = prefixState
        this.loadingState = loadingState
    }

    /**
     * composerArg must be a GapComposer and changedFlags an Int, or the casts throw
     * ClassCastException. Every branch returns Unit.
     */
    override fun invoke(itemScope: Any?, composerArg: Any?, changedFlags: Any?): Any? {
        val companion = Modifier.Companion
        when (classId) {
            0 -> {
                val extraState = extra as MutableState<*>
                val composer = composerArg as GapComposer
                val flags = changedFlags as Int
                // Bit 1 of the flags and the result of the 0x11 mask go to shouldExecute. For
                // example, flags 0x10 give 0 and false, and flags 0x11 give 1 and true. When
                // shouldExecute returns false, the group is skipped with skipToGroupEnd.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Boolean `or` does not short-circuit, so every changed or changedInstance
                    // call runs on each pass and the composer compares the same number of values
                    // every time. Only these ten inputs are keys. A new instance of any other
                    // captured state alone does not rebuild the handler.
                    val invalid = composer.changed(countryState) or composer.changed(numberTypeState) or
                        composer.changed(filterState) or composer.changed(queryState) or
                        composer.changed(requestFailedState) or composer.changedInstance(scope) or
                        composer.changed(listState) or composer.changedInstance(logger) or
                        composer.changed(toasterState) or composer.changedInstance(context)
                    var onClick = composer.rememberedValue()
                    // Composer.Empty means nothing has been stored yet, as on the first
                    // composition. The handler is therefore built then, or whenever a key changed;
                    // otherwise the cached instance is reused.
                    if (invalid || onClick === Composer.Empty) {
                        val lambda = NumbersViewKtLambda60(
                            countryState,
                            numberTypeState,
                            filterState,
                            queryState,
                            requestFailedState,
                            scope,
                            listState,
                            logger,
                            toasterState,
                            context,
                            typeFilterState,
                            featureState,
                            prefixState,
                            loadingState,
                            pageState,
                            extraState,
                            numbers,
                            pageCountState,
                            requestDialogState)
                        // Stored in the slot so the next recomposition finds the same handler
                        // there.
                        composer.updateRememberedValue(lambda)
                        onClick = lambda
                    }
                    // The chip's label content is NumberUtilsKt.`lambda$797116095`. Its click
                    // handler is the remembered object cast to Function0.
                    ChipKt.AssistChip(
                        onClick as Function0<*>,
                        null, false,
                        NumberUtilsKt.`lambda$797116095`,
                        null, null, null, null,
                        composer,
                        24624)
                } else {
                    // Skipping leaves the previously emitted chip untouched.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val extraState = extra as MutableState<*>
                val composer = composerArg as GapComposer
                val flags = changedFlags as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Full width with 30 dp of padding on every side. Children are stacked from
                    // the top and centered horizontally.
                    val modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 30.0f)
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.CenterHorizontally, composer, 48)
                    // The composite key hash is folded from Long to Int before it goes into the
                    // node's SetCompositeKeyHash slot.
                    val hashCode = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // Emits the column's layout node. A new LayoutNode is created while inserting,
                    // and otherwise the existing one is reused. Its measure policy, composition
                    // locals and key hash are then written, and the modifier is set after
                    // reconcile_impl. composer.end(true) at the end of this branch closes the
                    // node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    // The message is picked in order. A failed request wins. Otherwise a type
                    // value equal to the string "3" selects the on-request text, and anything
                    // else, including null, selects the not-available text. For example,
                    // requestFailed false with type "3" gives num_unlimited_on_request.
                    val requestFailed = requestFailedState.value as Boolean
                    val stringResource = MathKt.stringResource(
                        if (requestFailed) R.string.num_request_failed
                        else if ((numberTypeState.value as String?) == "3") R.string.num_unlimited_on_request
                        else R.string.num_not_available,
                        composer)
                    // The text uses the theme's bodyMedium style and onSurfaceVariant color, both
                    // read from composition locals.
                    val textStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                    TextKt.Text_Nvy7gAk(stringResource, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066)
                    // Adds a 16 dp gap between the message and whichever button follows.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
                    // Each of the three outcomes runs in its own replace group with a distinct
                    // key. Switching between the retry button, the request button and nothing
                    // therefore replaces only that part of the slot table.
                    if (requestFailedState.value as Boolean) {
                        composer.startReplaceGroup(-1731281847)
                        // Keys for the retry handler. typeFilterState, featureState, prefixState,
                        // loadingState, pageState, extra, numbers, requestFailedState and
                        // pageCountState are passed in but do not trigger a rebuild.
                        val invalid = composer.changed(countryState) or composer.changed(numberTypeState) or
                            composer.changed(filterState) or composer.changed(queryState) or
                            composer.changedInstance(scope) or composer.changed(listState) or
                            composer.changedInstance(logger) or composer.changed(toasterState) or
                            composer.changedInstance(context)
                        var rememberedValue = composer.rememberedValue()
                        if (invalid || rememberedValue === Composer.Empty) {
                            rememberedValue = NumbersViewKtLambda56(
                                typeFilterState,
                                featureState,
                                prefixState,
                                loadingState,
                                pageState,
                                extraState,
                                countryState,
                                numberTypeState,
                                filterState,
                                queryState,
                                scope,
                                numbers,
                                listState,
                                requestFailedState,
                                pageCountState,
                                logger,
                                toasterState,
                                context, 0)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        // The retry button's content is NumberUtilsKt.`lambda$1498348350`.
                        CardKt.Button(rememberedValue as Function0<*>, null, false, null, null, null, null, null, NumberUtilsKt.`lambda$1498348350`, composer, 805306368, 510)
                        composer.end(false)
                    } else {
                        val unlimitedCountries = NumberPurchaseService.UNLIMITED_COUNTRIES
                        val country = countryState.value as String
                        // A blank country, such as an empty or all-space string, shows no button.
                        // The value is cast to a non-null String, so the state must not hold null
                        // when this line runs.
                        if (!country.isBlank()) {
                            composer.startReplaceGroup(-1731076751)
                            // This handler has no keys. It is built once for this slot and keeps
                            // the requestDialogState it first captured.
                            var rememberedValue2 = composer.rememberedValue()
                            if (rememberedValue2 === Composer.Empty) {
                                rememberedValue2 = NumbersViewKtLambda16(requestDialogState, 10)
                                composer.updateRememberedValue(rememberedValue2)
                            }
                            // The button has a minimum height of 48 dp and no maximum. Its content
                            // is NumberUtilsKt.`lambda$1324693813`.
                            CardKt.Button(rememberedValue2 as Function0<*>, SizeKt.`heightIn_VpY3zN4$default`(companion, 48.0f, 0.0f, 2), false, null, null, null, null, null, NumberUtilsKt.`lambda$1324693813`, composer, 805306422, 508)
                            composer.end(false)
                        } else {
                            // An empty group keeps the same group structure in place even when no
                            // button is drawn.
                            composer.startReplaceGroup(-1730823047)
                            composer.end(false)
                        }
                    }
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // These casts follow the parameter types of the classId 2 constructor. number may
                // be null.
                val pageIntState = pageState as ParcelableSnapshotMutableIntState
                val number = extra as String?
                val pageCountIntState = pageCountState as ParcelableSnapshotMutableIntState
                val requestDialogIntState = requestDialogState as ParcelableSnapshotMutableIntState
                val composer = composerArg as GapComposer
                val flags = changedFlags as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Full width with 8 dp of padding, and content centered in a Box. The node is
                    // emitted the same way as in branch 1.
                    val modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 8.0f)
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val hashCode = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    // composer.changed(number) compares the String by equality, so a new but equal
                    // string does not rebuild the handler.
                    val invalid = composer.changed(pageIntState) or composer.changed(countryState) or
                        composer.changed(number) or composer.changedInstance(scope) or
                        composer.changed(listState) or composer.changedInstance(logger) or
                        composer.changed(toasterState) or composer.changedInstance(context)
                    var rememberedValue = composer.rememberedValue()
                    if (invalid || rememberedValue === Composer.Empty) {
                        // Built through a different NumbersViewKtLambda60 constructor than in
                        // branch 0, taking number first and a trailing 2.
                        rememberedValue = NumbersViewKtLambda60(
                            number, numberTypeState, filterState, queryState, pageCountIntState, requestFailedState,
                            requestDialogIntState, typeFilterState, pageIntState, countryState, scope, numbers,
                            listState, featureState, prefixState, loadingState, logger, toasterState,
                            context, 2)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The button's content is PhoneConfigDetailViewKt.`_lambda$_2062358964`.
                    CardKt.TextButton(rememberedValue as Function0<*>, null, false, null, null, null, PhoneConfigDetailViewKt.`_lambda$_2062358964`, composer,
                            805306368, 510)
                    // Closes the Box node started above.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
