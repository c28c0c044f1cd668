/*
 * Implements one three-argument function whose behavior is picked by an integer id fixed at
 * construction, so a single class serves as several unrelated Compose callbacks. Id 0 draws a
 * circle into a DrawScope. Ids 1 through 4 check the change flags and either emit nothing or emit
 * a Text from a string resource. Id 5 builds a Row layout node, and any other id forwards to a
 * shared singleton lambda. The composer always comes from the second argument, and ids 1 to 4 read
 * their flags from the third.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material3

import composebridge.OffsetKt
import composebridge.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import composebridge.SizeKt
import androidx.compose.material3.internal.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import composebridge.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope
import composebridge.TextKt
import composebridge.toPx_0680j_4
import composebridge.`drawCircle_VaOC9Bg$default`

// Several small lambdas merged into one class; classId selects which body runs.
class `SliderDefaults$Track$5$1`(@JvmField val classId: Int) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Shared instances exist only for ids 0 to 4; an instance with id 5 or higher must be
     * constructed directly.
     */
    companion object {
        @JvmField val INSTANCE = `SliderDefaults$Track$5$1`(0)
        @JvmField val `INSTANCE$1` = `SliderDefaults$Track$5$1`(1)
        @JvmField val `INSTANCE$2` = `SliderDefaults$Track$5$1`(2)
        @JvmField val `INSTANCE$3` = `SliderDefaults$Track$5$1`(3)
        @JvmField val `INSTANCE$4` = `SliderDefaults$Track$5$1`(4)
    }

    /**
     * Arguments arrive untyped and each branch casts them to the types it expects, so passing the
     * wrong types for the chosen id throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId) {
            0 -> {
                // The radius is half the pixel size of TickSize; for example, a tick that converts
                // to 4 px gives a 2 px radius centered on the packed offset.
                val drawScope = p1 as DrawScope
                val center = (p2 as Offset).packedValue
                val color = (p3 as Color).value
                // Tick mark: a circle whose diameter is the tick size
                DrawScope.`drawCircle_VaOC9Bg$default`(
                    drawScope, color,
                    drawScope.toPx_0680j_4(SliderDefaults.TickSize) / 2.0f, center, 0, 120
                )
            }
            1 -> {
                val composer = p2 as GapComposer
                val changed = (p3 as Number).toInt()
                // The second flag is false only when the bits under 0x11 equal exactly 16; for
                // example, changed 17 gives 17 (true) and changed 16 gives 16 (false). Either way
                // this branch emits no content.
                if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p2 as GapComposer
                val changed = (p3 as Number).toInt()
                if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = p2 as GapComposer
                val changed = (p3 as Number).toInt()
                // Only the text is supplied, looked up through the composer by resource id; the
                // other arguments are passed as fixed values.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        Icons.Filled.getString_2EP1pXo(2131886749, composer), null, 0L, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = p2 as GapComposer
                val changed = (p3 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        Icons.Filled.getString_2EP1pXo(2131886737, composer), null, 0L, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = p2 as GapComposer
                // The semantics block is created once, on the first composition when the slot
                // holds Empty, and is then reused so the modifier receives the same lambda on
                // recomposition.
                var semanticsBlock = composer.rememberedValue()
                if (semanticsBlock === Composer.Companion.Empty) {
                    semanticsBlock = `ChipKt$$ExternalSyntheticLambda1`(9)
                    composer.updateRememberedValue(semanticsBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val properties = semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                val companion = Modifier.Companion
                // Row whose semantics are replaced, holding a spacer and the audio files content
                val modifier = SemanticsModifierKt.clearAndSetSemantics(companion, properties)
                val measurePolicy: RowMeasurePolicy =
                    RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Companion.Top, composer, 0)
                val compositeKeyHash = Updater.getCurrentCompositeKeyHash(composer)
                val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                // A new LayoutNode is created only while inserting; on recomposition the existing
                // node is reused and only its properties are updated below.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                // The composite key hash is written when the node is new or when the remembered
                // hash differs, which avoids redundant writes on recomposition.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    `Key$$ExternalSyntheticOutline0`.m(
                        compositeKeyHash, composer, compositeKeyHash,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                }
                Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                // The 12-wide spacer comes first, so the nested content starts after that offset
                // within the Row.
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 12.0f))
                AudioFilesViewKt.`_lambda$_999227567`.invoke(composer, 0)
                // This closes the node opened by startReusableNode; the two calls must stay paired
                // or the composer's group structure is corrupted.
                composer.end(true)
            }
            else -> {
                // Any id not matched above delegates here, passing 0 as the change flags.
                val composer = p2 as GapComposer
                `ComposableSingletons$SegmentedButtonKt`.`lambda$1863131183`.invoke(composer, 0)
            }
        }
    }
}
