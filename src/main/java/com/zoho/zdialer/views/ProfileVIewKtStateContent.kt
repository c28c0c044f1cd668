/*
 * Supplies the bodies of several Compose content lambdas through one three-argument function
 * object, picking a body by classId and reading the single shared MutableState. Compose calls
 * invoke with a scope, the current GapComposer and an Int of change bits, and the scope argument
 * is never read. Each branch either emits its UI or, when the composer reports that nothing needs
 * re-running, skips to the end of its group. The branches build a greeting switch row, an upload
 * button label, a chosen file name, an audio category description, an empty-list message and
 * purchase or request button labels that change with a processing flag.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.style.TextAlign

import com.zoho.voicesdk.ui.FileData
import com.zoho.zdialer.R
import com.zoho.zdialer.views.numbers.NumberUtilsKt
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFilesService

import kotlin.math.MathKt

/**
 * The type held in state depends on classId: Boolean for 0 and 1, FileData? for 2, AudioCategory
 * for 3 and 4, and the state object itself is passed on for 5 and the default branch. A mismatch
 * fails with ClassCastException at the cast.
 */
class ProfileVIewKtStateContent(
    @JvmField val state: MutableState<*>,
    @JvmField val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    // Several composable content bodies share this class; classId selects which one runs.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Every branch returns this value, so invoke never yields null.
        val unit = Unit
        val mutableState = this.state
        when (this.classId) {
            0 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Bit 0 of changed and the check on bits 0 and 4 decide whether the body must run.
                // For example, changed = 16 gives 16 and 17 = 16, so the second argument is false,
                // while changed = 17 makes it true and the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 10.0f))
                    // The spacer is emitted before the row node, so it sits above the row rather
                    // than inside it.
                    val measurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Companion.CenterVertically, composer, 48)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    // This starts a layout node that must be closed by composer.end(true) further
                    // down. Without that call the slot table groups would be left unbalanced.
                    composer.startReusableNode()
                    // A new LayoutNode is created only on first insertion. On recomposition the
                    // existing node is reused and only its properties are updated.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals and key hash are set before reconcile, and the
                    // modifier is set after it, in the order the node expects.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    // Layout weight 1 with fill lets the label take the leftover width, which
                    // pushes the Switch to the row's end.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.voicemail_greeting, composer), LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140)
                    val checked = mutableState.value as Boolean
                    // The change callback is built once, when the remembered slot is still Empty,
                    // and stored. Later recompositions hand the same instance to Switch instead of
                    // allocating a new one each time.
                    var onCheckedChange = composer.rememberedValue()
                    if (onCheckedChange == Composer.Companion.Empty) {
                        onCheckedChange = CallViewKtStateCallback(mutableState, 29)
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    SwitchKt.Switch(checked, onCheckedChange as Function1<Boolean, Unit>, null, false, null, composer, 48, 124)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    // While the Boolean state is true the label reads processing, otherwise it
                    // shows the upload text.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(if (mutableState.value as Boolean) R.string.processing else R.string.af_upload, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    // A null FileData and a FileData whose name is null both fall through to the
                    // select-file prompt.
                    val fileData = mutableState.value as FileData?
                    var name: String? = fileData?.name
                    if (name == null) {
                        // The two branches open replace groups with different keys so the composer
                        // can tell the prompt path from the name path. Both groups close before
                        // the Text call, so the Text itself sits outside either group.
                        composer.startReplaceGroup(1241790207)
                        name = MathKt.stringResource(R.string.af_select_file, composer)
                    } else {
                        composer.startReplaceGroup(1241789711)
                    }
                    composer.end(false)
                    TextKt.Text_Nvy7gAk(name, null, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241662)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    // The description comes from the ordinal. Ordinal 0 picks the IVR text and
                    // ordinal 2 picks the chm text. Any other ordinal, for example 1, keeps the
                    // voicemail text.
                    val ordinal = (mutableState.value as AudioCategory).ordinal
                    var descRes = R.string.af_desc_vm
                    if (ordinal != 0) {
                        if (ordinal == 2) {
                            descRes = R.string.af_desc_chm
                        }
                    } else {
                        descRes = R.string.af_desc_ivr
                    }
                    val description = MathKt.stringResource(descRes, composer)
                    val bodySmall = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(description, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066)
                    // The extra length note is shown only for VOICEMAIL_DROP. The other path still
                    // opens and closes an empty group so the group structure stays consistent
                    // across recompositions.
                    if (mutableState.value == AudioCategory.VOICEMAIL_DROP) {
                        composer.startReplaceGroup(-1281654718)
                        val lengthNote = MathKt.stringResource(R.string.af_vm_length_note, composer)
                        val noteStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                        TextKt.Text_Nvy7gAk(lengthNote, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, noteStyle, composer, 0, 0, 131066)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1281330768)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    // The column fills the full width and adds 40 of vertical padding around the
                    // empty-state content.
                    val paddedModifier = OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 0.0f, 40.0f, 1)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.CenterHorizontally, composer, 48)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.af_empty, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium, composer, 0, 0, 131070)
                    // The descriptive hint under the title appears only when AudioFilesService
                    // allows uploads for the current category. Otherwise just the title is shown.
                    if (AudioFilesService.canUpload(mutableState.value as AudioCategory)) {
                        composer.startReplaceGroup(1726688772)
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 4.0f))
                        val emptyDescription = MathKt.stringResource(R.string.af_empty_desc, composer)
                        val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                        TextKt.Text_Nvy7gAk(emptyDescription, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 130042)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1727054913)
                        composer.end(false)
                    }
                    // This closes the column node opened by startReusableNode above. Both the hint
                    // branch and the empty branch end before it.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    // While a purchase is processing, the label becomes a 16-size spinner with
                    // stroke 2, an 8-wide spacer and the processing text. Otherwise only the buy
                    // text is shown.
                    if (NumberUtilsKt.isPurchaseProcessing(mutableState)) {
                        composer.startReplaceGroup(61846662)
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier.Companion, 16.0f), 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58)
                        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier.Companion, 8.0f))
                        TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_processing, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(62152012)
                        TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_buy, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // This default branch handles classId 6 and any other value not matched above. It
                // mirrors branch 5, but it checks request processing and falls back to the submit
                // text.
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    // The state object is passed as a whole to NumberUtilsKt, which decides which
                    // of the two keyed groups runs. The processing layout matches branch 5, so
                    // both buttons look alike while busy.
                    if (NumberUtilsKt.isRequestProcessing(mutableState)) {
                        composer.startReplaceGroup(-474506818)
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier.Companion, 16.0f), 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58)
                        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier.Companion, 8.0f))
                        TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_processing, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-474201375)
                        TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_submit, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
