/*
 * Composable content that lays out a toast card. A Box padded by the elevation holds a Row whose
 * width is capped and which carries the shadow, border, background and content padding. Inside
 * that Row, a weighted inner Row shows f$11 and f$12 side by side, and f$10 follows it. An
 * optional f$8 is then placed in the Box after the card, so it stacks above it. Each of the three
 * layout nodes is opened with startReusableNode and filled through Updater before its children
 * run, and three end(true) calls close them, innermost first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dokar.sonner

import androidx.compose.foundation.BorderStroke
import composebridge.ImageKt
import composebridge.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import composebridge.RowKt
import composebridge.SizeKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.ClipKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`OperationKt$$ExternalSyntheticLambda0`

import composebridge.`CachePolicy$EnumUnboxingLocalUtility`

import kotlin.math.max
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

class `ToasterKt$$ExternalSyntheticLambda6`(
    @JvmField val `f$0`: Float,
    @JvmField val `f$1`: ToastWidthPolicy,
    @JvmField val `f$2`: Shape,
    @JvmField val `f$3`: Long,
    @JvmField val `f$4`: Long,
    @JvmField val `f$5`: BorderStroke,
    @JvmField val `f$6`: Brush,
    @JvmField val `f$7`: PaddingValues,
    @JvmField val `f$8`: Function4<Any?, Any?, Any?, Any?, Any?>?,
    @JvmField val `f$9`: Toast,
    @JvmField val `f$10`: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val `f$11`: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val `f$12`: Function3<Any?, Any?, Any?, Any?>,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changedFlags = changedArg as Int
        val noChanges = 0
        // Mask 0x11 tests bit 0 and bit 4 of the changed flags. The body runs only when
        // composer.shouldExecute allows it; otherwise the group is skipped.
        if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
            val elevation = `f$0`
            // Box padding is never below 10. An elevation of 4 gives max(6, 10) = 10, and an
            // elevation of 10 gives 15, so the padding grows with elevation only past about 6.67.
            val outerPadding = max(1.5f * elevation, 10.0f)
            val companion = Modifier.Companion
            val boxModifier = OffsetKt.padding_3ABfNKs(companion, outerPadding)
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
            val boxKeyHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalScope()
            val materializedBox = AbsoluteAlignment.materializeModifier(composer, boxModifier)
            // A node is created only while the composer is inserting. On recomposition the
            // existing node is reused, and the Updater calls below refresh its measure policy,
            // locals, key hash and modifier.
            composer.startReusableNode()
            val inserting = composer.inserting
            val nodeFactory = LayoutNode.Constructor
            if (inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, boxLocals, setCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(composer, boxKeyHash, setCompositeKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, materializedBox, setModifier)
            // Float.NaN leaves the minimum width unspecified while the maximum is capped at 380
            // dp. fillMaxWidth(1.0f) then stretches the card up to that cap.
            val cardWidth = SizeKt.fillMaxWidth(SizeKt.widthIn_VpY3zN4(companion, Float.NaN, 380.0f), 1.0f)
            val shape = `f$2`
            val shadowed = ClipKt.`shadow_s4CzXII$default`(cardWidth, elevation, shape, `f$3`, `f$4`, 4)
            val stroke = `f$5`
            // Modifier order matters here. The shadow comes first, then border and background
            // sharing the same shape, and the content padding f$7 comes last so it insets the
            // children inside the drawn card.
            val cardModifier = OffsetKt.padding(
                ImageKt.`background$default`(
                    ImageKt.border_ziNgDLE(shadowed, stroke.width, stroke.brush, shape), `f$6`, shape, 4
                ),
                `f$7`
            )
            val spaceBetween = OffsetKt.SpaceBetween_2
            val centerVertically = Alignment.Companion.CenterVertically
            val rowPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalScope()
            val materializedRow = AbsoluteAlignment.materializeModifier(composer, cardModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, rowLocals, setCompositionLocals)
            // For this row and the inner row, the key hash is set through a helper call instead of
            // Updater directly. It takes the same setter objects as the Box.
            `OperationKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, setCompositeKeyHash, composer)
            // The outer row's materialized modifier, setModifier, 1.0f and false go into this
            // call, and its result becomes the inner row's modifier.
            val weightElement = `CachePolicy$EnumUnboxingLocalUtility`.m(
                composer, materializedRow, setModifier, 1.0f, false
            )
            val innerRowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, composer, 48)
            val innerRowKeyHash = composer.compositeKeyHashCode.hashCode()
            val innerRowLocals = composer.currentCompositionLocalScope()
            val materializedInnerRow = AbsoluteAlignment.materializeModifier(composer, weightElement)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, innerRowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, innerRowLocals, setCompositionLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(innerRowKeyHash, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, materializedInnerRow, setModifier)
            val toast = `f$9`
            // f$11 then f$12 are the inner row's children, each given the toast and 0 as changed
            // flags. The end(true) that follows closes the inner row before f$10 is emitted.
            `f$11`.invoke(toast, composer, noChanges)
            `f$12`.invoke(toast, composer, noChanges)
            composer.end(true)
            // f$10 becomes the outer row's child after the weighted inner row, so it sits at the
            // row's end.
            `f$10`.invoke(toast, composer, noChanges)
            composer.end(true)
            val boxContent = `f$8`
            if (boxContent != null) {
                // The two branches use distinct replace-group keys. Switching between having and
                // lacking f$8 therefore replaces the group instead of reusing its slots.
                composer.startReplaceGroup(-436234180)
                boxContent.invoke(BoxScopeInstance, toast, composer, 6)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-436186130)
                composer.end(false)
            }
            // Closes the Box. The three end(true) calls must stay paired with the three
            // startReusableNode calls, or the node tree and the slot table fall out of step.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
