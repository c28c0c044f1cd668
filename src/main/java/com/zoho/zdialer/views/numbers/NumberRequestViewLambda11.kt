/*
 * Lays out the padded, scrollable request form that fills the scaffold body. It shows a country
 * row with a flag and a name, two extra text fields when NumberPurchaseService.isIndiaDC is false,
 * a flow of request-type items, an address proof selector with an upload button and an optional
 * note, and a notes field. Every layout node is emitted by hand in one order: start a reusable
 * node, create or reuse it, set measure policy, composition locals, key hash and modifier, emit
 * the children, then close with end(true). Fields and buttons act only through remembered
 * callbacks over MutableState objects supplied by NumberRequestViewLambda1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.numbers

import android.content.Context
import composebridge.ImageKt
import androidx.compose.foundation.layout.Arrangement
import composebridge.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import composebridge.RowKt
import composebridge.SizeKt
import composebridge.RoundedCornerShapeKt
import composebridge.CardKt
import composebridge.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import composebridge.Expect_jvmKt
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.BlendModeColorFilter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import composebridge.`OperationKt$$ExternalSyntheticLambda0`
import com.zoho.voicesdk.utils.getCountryCode
import composebridge._Lifecycles
import com.zoho.voicesdk.ui.DialogViewLambda2
import com.zoho.zdialer.R
import com.zoho.zdialer.views.ProfileVIewLambda42
import com.zoho.zdialer.views.credits.BuyCreditsViewLambda5
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import composebridge.MathKt
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Field names do not match their roles here. `$gotoDocumentsView` and `$filter` back the two extra
 * text fields, `$isPersonalNumberEnabled` goes to the selector's click callback, `$currentPage`
 * goes to the upload button callback, and `$uploadStatus` holds the chosen document.
 */
class NumberRequestViewLambda11(
    val `$docName`: String?,
    val `$personalNumberProofName`: String?,
    val `$gotoDocumentsView`: MutableState<String>,
    val `$filter`: MutableState<String>,
    val `$list`: List<*>?,
    val `$deleteDocumentState`: MutableState<*>?,
    val `$documentContext`: Context?,
    val `$personal`: Boolean,
    val `$isPersonalNumberEnabled`: MutableState<Boolean>?,
    val `$uploadStatus`: MutableState<UserDocument?>,
    val `$currentPage`: MutableState<Boolean>?,
    val `$notes`: MutableState<String>
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scaffoldPadding = p1 as PaddingValues
        val composer = p2 as GapComposer
        var change = p3 as Int
        // When bits 1 and 2 of the mask are clear, the caller has not said whether the padding
        // changed. The composer is then asked, and 4 is set if it changed or 2 if it is the same.
        if ((change and 6) == 0) {
            change = change or if (composer.changed(scaffoldPadding)) 4 else 2
        }
        // With change = 16 and an unchanged padding, the mask becomes 18; 18 and 0x13 is 18, so
        // the second argument is false. A changed padding gives 20, which masks to 16 and lets the
        // body run.
        if (composer.shouldExecute(change and 1, (change and 0x13) != 18)) {
            val companion = Modifier
            // The scaffold padding comes first so the form starts inside the bars, then fill and
            // scroll. The 15 inset is applied inside the scrolling area, so it moves with the
            // content.
            val scrollModifier = OffsetKt.padding_3ABfNKs(
                ImageKt.`scroll$default`(
                    OffsetKt.padding(companion, scaffoldPadding).then(SizeKt.FillWholeMaxSize),
                    ImageKt.rememberScrollState(composer), true
                ),
                15.0f
            )
            // Direct children of the outer column, the sections below, are placed 14 apart.
            val spacing = Arrangement.SpacedAligned(
                14.0f,
                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
            )
            val start = Alignment.Start
            // These four values configure the node opened next, and the same sequence repeats for
            // every column and row below.
            val columnPolicy = ColumnKt.columnMeasurePolicy(spacing, start, composer, 6)
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val columnModifier = AbsoluteAlignment.materializeModifier(composer, scrollModifier)
            composer.startReusableNode()
            val inserting = composer.inserting
            val constructor = LayoutNode.Constructor
            // inserting is true the first time this slot is composed, when a new LayoutNode is
            // created. Afterwards useNode reuses the existing node, and the setters below run on
            // both paths.
            if (inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            Updater.set_impl(composer, columnHash, setHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, columnModifier, setModifier)

            // Country
            val top = OffsetKt.Top
            // Country section: a label marked required by the appended asterisk, a 4 gap, then a
            // vertically centred row.
            val countryPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val countryHash = composer.compositeKeyHashCode.hashCode()
            val countryLocals = composer.currentCompositionLocalScope()
            val countryModifier = AbsoluteAlignment.materializeModifier(composer, companion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, countryPolicy, setMeasurePolicy)
            Updater.set_impl(composer, countryLocals, setLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(countryHash, composer, setHash, composer)
            Updater.set_impl(composer, countryModifier, setModifier)
            TextKt.Text_Nvy7gAk(
                MathKt.stringResource(R.string.num_country, composer) + " *", null, 0L, 0L, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, CardKt.getTypography(composer).labelLarge, composer, 0, 0, 131070
            )
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 4.0f))
            val centerVertically = Alignment.CenterVertically
            val rowStart = OffsetKt.Start_2
            val countryRowPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48)
            val countryRowHash = composer.compositeKeyHashCode.hashCode()
            val countryRowLocals = composer.currentCompositionLocalScope()
            val countryRowModifier = AbsoluteAlignment.materializeModifier(composer, companion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, countryRowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, countryRowLocals, setLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(countryRowHash, composer, setHash, composer)
            Updater.set_impl(composer, countryRowModifier, setModifier)
            // getCountryCode picks the flag drawable from `$docName`. The text 8 to its right is
            // `$personalNumberProofName`.
            ImageKt.Image(
                _Lifecycles.painterResource(getCountryCode(`$docName`), 0, composer), null, null, null,
                null, 0.0f, null, composer, 56, 124
            )
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 8.0f))
            TextKt.Text_Nvy7gAk(
                `$personalNumberProofName`, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 0, 0, 262142
            )
            // The first end(true) closes the row and the second closes the country column;
            // dropping either would nest the later sections inside them.
            composer.end(true)
            composer.end(true)

            // Extra fields outside the India data centre
            val indiaDC = NumberPurchaseService.isIndiaDC()
            val empty = Composer.Empty
            // When isIndiaDC returns true the group is opened and closed empty, so neither extra
            // field appears.
            if (!indiaDC) {
                // Both fields fill the width and write through ProfileVIewLambda42 callbacks, each
                // created once over its own state. Their labels and placeholders come from
                // NumberUtilsKt.
                composer.startReplaceGroup(-1693274633)
                val primaryState = `$gotoDocumentsView`
                val primaryValue = primaryState.value
                val primaryModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                var onPrimaryChange = composer.rememberedValue()
                if (onPrimaryChange === empty) {
                    onPrimaryChange = ProfileVIewLambda42(primaryState, 17)
                    composer.updateRememberedValue(onPrimaryChange)
                }
                CardKt.OutlinedTextField(
                    primaryValue, onPrimaryChange as (String) -> Unit, primaryModifier, false, false, null,
                    NumberUtilsKt.primaryFieldLabel, NumberUtilsKt.primaryFieldPlaceholder, null, null, null, null,
                    false, null, null, null, true, 0, 0, null, null, composer, 14156208, 12582912, 8257336
                )
                val secondaryState = `$filter`
                val secondaryValue = secondaryState.value
                val secondaryModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                var onSecondaryChange = composer.rememberedValue()
                if (onSecondaryChange === empty) {
                    onSecondaryChange = ProfileVIewLambda42(secondaryState, 18)
                    composer.updateRememberedValue(onSecondaryChange)
                }
                CardKt.OutlinedTextField(
                    secondaryValue, onSecondaryChange as (String) -> Unit, secondaryModifier, false, false, null,
                    NumberUtilsKt.secondaryFieldLabel, NumberUtilsKt.secondaryFieldPlaceholder, null, null, null,
                    null, false, null, null, null, true, 0, 0, null, null, composer, 14156208, 12582912, 8257336
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1692458744)
                composer.end(false)
            }

            // Request type
            val requestTypePolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val requestTypeHash = composer.compositeKeyHashCode.hashCode()
            val requestTypeLocals = composer.currentCompositionLocalScope()
            val requestTypeModifier = AbsoluteAlignment.materializeModifier(composer, companion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, requestTypePolicy, setMeasurePolicy)
            Updater.set_impl(composer, requestTypeLocals, setLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(requestTypeHash, composer, setHash, composer)
            Updater.set_impl(composer, requestTypeModifier, setModifier)
            TextKt.Text_Nvy7gAk(
                MathKt.stringResource(R.string.num_request_type, composer) + " *", null, 0L, 0L, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, CardKt.getTypography(composer).labelLarge, composer, 0, 0, 131070
            )
            OffsetKt.FlowRow(
                null,
                Arrangement.SpacedAligned(
                    8.0f,
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
                ),
                null, null, 0, 0,
                Expect_jvmKt.rememberComposableLambda(
                    -111562680,
                    DialogViewLambda2(`$list`, `$deleteDocumentState`, `$documentContext`, 9), composer
                ),
                composer, 1572912, 61
            )
            composer.end(true)

            // Address proof
            val proofPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val proofHash = composer.compositeKeyHashCode.hashCode()
            val proofLocals = composer.currentCompositionLocalScope()
            val proofModifier = AbsoluteAlignment.materializeModifier(composer, companion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, proofPolicy, setMeasurePolicy)
            Updater.set_impl(composer, proofLocals, setLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(proofHash, composer, setHash, composer)
            Updater.set_impl(composer, proofModifier, setModifier)
            TextKt.Text_Nvy7gAk(
                MathKt.stringResource(R.string.num_address_proof, composer), null, 0L, 0L, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, CardKt.getTypography(composer).labelLarge, composer, 0, 0, 131070
            )
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 4.0f))
            // The selector is full width and at least 48 tall, with a 1 border in the scheme's
            // outline colour and corners rounded by 6.
            val borderedModifier = ImageKt.border_xT4_qwU(
                SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 48.0f, 0.0f, 2), 1.0f,
                CardKt.getColorScheme(composer).outline, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
            )
            // Built once over `$isPersonalNumberEnabled`, which NumberRequestViewLambda1 fills
            // with the same state object that decides whether its document picker is shown.
            var onOpenPicker = composer.rememberedValue()
            if (onOpenPicker === empty) {
                onOpenPicker = BuyCreditsViewLambda5(`$isPersonalNumberEnabled`, 27)
                composer.updateRememberedValue(onOpenPicker)
            }
            // clickable sits after the border and before the 12 horizontal padding, so the whole
            // bordered box, padding included, takes taps.
            val selectorModifier = OffsetKt.`padding_VpY3zN4$default`(
                ImageKt.`clickable_oSLSa3U$default`(borderedModifier, false, null, null, onOpenPicker as () -> Unit, 15),
                12.0f, 0.0f, 2
            )
            val selectorPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48)
            val selectorHash = composer.compositeKeyHashCode.hashCode()
            val selectorLocals = composer.currentCompositionLocalScope()
            val selectorNodeModifier = AbsoluteAlignment.materializeModifier(composer, selectorModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, selectorPolicy, setMeasurePolicy)
            Updater.set_impl(composer, selectorLocals, setLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(selectorHash, composer, setHash, composer)
            Updater.set_impl(composer, selectorNodeModifier, setModifier)
            // Without a selected document, the text is the select-document string in
            // onSurfaceVariant; with one, it is the document's name in onSurface. A document whose
            // name is null still shows the fallback string, but in onSurface, because the colour
            // tests the document, not its name.
            val documentState = `$uploadStatus`
            var documentName = documentState.value?.name
            if (documentName == null) {
                // Each branch opens a replace group with its own key, and only the fallback branch
                // calls stringResource inside it.
                composer.startReplaceGroup(-9179244)
                documentName = MathKt.stringResource(R.string.num_select_document, composer)
            } else {
                composer.startReplaceGroup(-9179895)
            }
            composer.end(false)
            val textColor: Long
            if (documentState.value == null) {
                composer.startReplaceGroup(-9174888)
                textColor = CardKt.getColorScheme(composer).onSurfaceVariant
            } else {
                composer.startReplaceGroup(-9173359)
                textColor = CardKt.getColorScheme(composer).onSurface
            }
            composer.end(false)
            // Weight 1 with fill lets the name take the remaining width, which pushes the arrow to
            // the end of the row.
            TextKt.Text_Nvy7gAk(
                documentName, LayoutWeightElement(1.0f, true), textColor, 0L, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 262136
            )
            val arrowPainter = _Lifecycles.painterResource(R.drawable.icon_arrow_drop_down, 0, composer)
            val onSurface = CardKt.getColorScheme(composer).onSurface
            ImageKt.Image(
                arrowPainter, null, null, null, null, 0.0f, BlendModeColorFilter(onSurface, 5), composer, 56, 60
            )
            // Closes the selector row; the spacer and upload button below are siblings inside the
            // proof column.
            composer.end(true)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8.0f))
            // Built once over `$currentPage`, which is NumberRequestViewLambda1's showUploadDialog
            // state, the flag that shows the upload dialog there.
            var onUpload = composer.rememberedValue()
            if (onUpload === empty) {
                onUpload = BuyCreditsViewLambda5(`$currentPage`, 28)
                composer.updateRememberedValue(onUpload)
            }
            CardKt.OutlinedButton(
                onUpload as () -> Unit,
                SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 48.0f, 0.0f, 2), false,
                null, null, null, null, NumberUtilsKt.uploadButtonContent, composer, 805306422, 508
            )
            // `$personal` comes from `$showPersonalNote` in NumberRequestViewLambda1. When it is
            // false, an empty group with its own key keeps the slot layout stable.
            if (`$personal`) {
                composer.startReplaceGroup(612667427)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 6.0f))
                val note = MathKt.stringResource(R.string.num_personal_proof_note, composer)
                val bodySmall = CardKt.getTypography(composer).bodySmall
                TextKt.Text_Nvy7gAk(
                    note, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(612931702)
                composer.end(false)
            }
            // Closes the address proof column.
            composer.end(true)

            // Notes
            val notesState = `$notes`
            val notesValue = notesState.value
            val notesModifier = SizeKt.fillMaxWidth(companion, 1.0f)
            var onNotesChange = composer.rememberedValue()
            if (onNotesChange === empty) {
                onNotesChange = ProfileVIewLambda42(notesState, 19)
                composer.updateRememberedValue(onNotesChange)
            }
            CardKt.OutlinedTextField(
                notesValue, onNotesChange as (String) -> Unit, notesModifier, false, false, null,
                NumberUtilsKt.notesFieldLabel, NumberUtilsKt.notesFieldPlaceholder, null, null, null, null, false,
                null, null, null, false, 0, 3, null, null, composer, 14156208, 805306368, 7864120
            )
            // Closes the outer scrolling column opened at the top of the body.
            composer.end(true)
        } else {
            // When the body is skipped, the previous layout stays as it was.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
