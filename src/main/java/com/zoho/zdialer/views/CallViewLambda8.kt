/*
 * Renders one of three composable bodies, picked by classId: a twelve-key dial pad in a flow row,
 * a pair of outlined text fields bound to firstState and secondState, or a padded column holding a
 * title row with a button above a lazy list. Each branch takes the composer and change flags from
 * the second and third arguments, then either emits its content or skips the group. Handlers are
 * kept in the composer's remembered slots, so later recompositions reuse them instead of
 * allocating new ones. The last branch builds its layout nodes by hand, so its node start and end
 * calls must stay paired.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views

import androidx.compose.foundation.layout.Arrangement
import composebridge.ColumnKt
import androidx.compose.foundation.layout.FlowRowScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import composebridge.RoundedCornerShapeKt
import composebridge.CardKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import composebridge.`OperationKt$$ExternalSyntheticLambda0`

import composebridge._Collections

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.call.CallScreenKt
import com.zoho.voicesdk.ui.contacts.AgentsListViewKt
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.voicesdk.utils.`RemoteImage$$ExternalSyntheticLambda3`

import kotlin.Unit
import composebridge.MathKt
import composebridge.currentCompositionLocalScope
import composebridge.end
import composebridge.shouldExecute
import composebridge.SpacedAligned

// classId selects which composable body this instance renders.
class `CallViewKt$$ExternalSyntheticLambda8`(
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Only branch 0 uses receiver, which must be a FlowRowScopeInstance; the other branches ignore
     * it, and every branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerValue: Any?, changedFlags: Any?): Any? {
        val unit = Unit
        // rememberedValue returns this sentinel for a slot that has never been written; each
        // branch compares against it by identity to decide whether to create and store a handler.
        val empty = Composer.Companion.Empty
        val companion = Modifier.Companion
        when (classId) {
            0 -> {
                // Dial pad keys
                val scope = receiver as FlowRowScopeInstance
                val composer = composerValue as GapComposer
                var flags = changedFlags as Int
                // When neither scope-change bit is set, one is filled in from composer.changed.
                // For example, flags 0 with an unchanged scope becomes 2, and 2 and 0x13 is 2, not
                // 18, so the second shouldExecute argument is true.
                if ((flags and 6) == 0) {
                    flags = flags or if (!composer.changed(scope)) 2 else 4
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // The twelve keys are laid out in phone order, and each one gets equal weight
                    // 1 within its row.
                    val keys = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#")
                    for (key in keys) {
                        val modifier = scope.weight(1.0f, companion, true)
                        // The handler is rebuilt when the key text changed or the slot is empty,
                        // so it keeps the key it was made for. Each pass of the loop reads the
                        // next remembered slot, so the key order must stay fixed between
                        // compositions.
                        val keyChanged = composer.changed(key)
                        var onClick = composer.rememberedValue()
                        if (keyChanged || onClick === empty) {
                            onClick = `CallViewKt$$ExternalSyntheticLambda13`(key, firstState, secondState, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        CallScreenKt.DTMFBtn(modifier, key, onClick as Function0<Unit>, composer, 0)
                    }
                } else {
                    // On the skip path, the composer keeps the output from the last run of this
                    // group.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = composerValue as GapComposer
                val flags = changedFlags as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The cast requires firstState to hold a String; any other value throws
                    // ClassCastException.
                    val value = firstState.value as String
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
                    var onValueChange = composer.rememberedValue()
                    // The change handler is created only on first composition and never replaced,
                    // so it stays bound to the firstState object seen at that time.
                    if (onValueChange === empty) {
                        onValueChange = `CallViewKt$$ExternalSyntheticLambda4`(firstState, 6)
                        composer.updateRememberedValue(onValueChange)
                    }
                    CardKt.OutlinedTextField(value, onValueChange as Function1<Any?, Unit>, modifier, false, false, null,
                        AgentsListViewKt.`lambda$2014080589`, null, null, null, null, null, false, null, null,
                        null, true, 0, 0, shape, null, composer, 1573296, 12582912, 6160312)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8.0f))
                    // secondState must likewise hold a String, and its handler below is remembered
                    // once in the same way.
                    val secondValue = secondState.value as String
                    val secondModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val secondShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
                    var onSecondValueChange = composer.rememberedValue()
                    if (onSecondValueChange === empty) {
                        onSecondValueChange = `CallViewKt$$ExternalSyntheticLambda4`(secondState, 7)
                        composer.updateRememberedValue(onSecondValueChange)
                    }
                    CardKt.OutlinedTextField(secondValue, onSecondValueChange as Function1<Any?, Unit>, secondModifier, false, false, null,
                        AgentsListViewKt.`lambda$329207286`, null, null, null, null, null, false, null, null,
                        null, true, 0, 0, secondShape, null, composer, 1573296, 12582912, 6160312)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Attachments section: title row with a button, followed by the list
                val composer = composerValue as GapComposer
                val flags = changedFlags as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The column fills the width and is padded by 14 and 8. Its children are
                    // spaced 10 apart and aligned to the start.
                    val modifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 14.0f, 8.0f)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(10.0f,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)),
                        Alignment.Companion.Start, composer, 6)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // startReusableNode opens a node group. A new LayoutNode is created only while
                    // the composer is inserting; otherwise useNode reuses the node from the
                    // previous composition.
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val constructor = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    // The measure policy, composition locals and key hash are written before
                    // reconcile_impl, and the modifier after it. These writes run on every pass,
                    // whether the node was just created or reused.
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(composer, columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer, columnKeyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, columnModifier, setModifier)
                    val vertical = Alignment.Companion.CenterVertically
                    // A nested, vertically centered row holds the title and the button, and it
                    // repeats the column's node setup.
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, rowModifier, setModifier)
                    val title = MathKt.stringResource(R.string.attachments, composer)
                    val titleMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                    // Weight 1 with fill gives the title all the remaining row width, which pushes
                    // the TextButton to the row's end.
                    TextKt.Text_Nvy7gAk(title, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, titleMedium, composer, 0, 0, 131068)
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        // The button handler is built from firstState and cached on first
                        // composition only.
                        onClick = `RemoteImage$$ExternalSyntheticLambda3`(firstState, 18)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.TextButton(onClick as Function0<Unit>, null, false, null, null, null,
                        NewMessageViewKt.`_lambda$_1577462719`, composer, 805306374, 510)
                    // This closes the row node, so the LazyColumn that follows becomes a child of
                    // the column rather than the row.
                    composer.end(true)
                    val spacing = Arrangement.SpacedAligned(8.0f,
                        `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4))
                    var content = composer.rememberedValue()
                    if (content === empty) {
                        // The list content is built from secondState once and cached, and it is
                        // not rebuilt if a different state object is passed later.
                        content = `CallViewKt$$ExternalSyntheticLambda4`(secondState, 23)
                        composer.updateRememberedValue(content)
                    }
                    _Collections.LazyColumn(null, null, null, spacing, null, null, false, null, content as Function1<Any?, Unit>,
                        composer, 805330944, 495)
                    // This closes the column node, so with the earlier end call every
                    // startReusableNode in this branch is matched.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return unit
    }
}
