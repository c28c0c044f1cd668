/*
 * Builds an icon in one of three variants. Variant 0, made by the three-argument constructor,
 * draws the iconRes image centered in a box that fills its parent. Its content description is read
 * from the extra string resource and its color filter is built from tint. Variant 1 and every
 * other value pass iconRes and tint to IconBox_RPmYEkk, reusing extra as change flags, and the two
 * branches are identical.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.text.contextmenu.internal.IconBox_RPmYEkk
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.updateChangedFlags
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.BlendModeColorFilter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * extra is a string resource in variant 0 and change flags elsewhere. tint is a Long color value
 * passed on unchanged.
 */
public class LogDetailViewKtExternalSyntheticLambda35(
    val iconRes: Int,
    val extra: Int,
    val variant: Int,
    val tint: Long
) : Function2<Any?, Any?, Any?> {

    // Variant 0: extra is the content description resource
    constructor(iconRes: Int, tint: Long, extra: Int) : this(iconRes, extra, 0, tint)

    override fun invoke(param1: Any?, param2: Any?): Any? {
        val unit = Unit
        when (this.variant) {
            0 -> {
                val composer = param1 as GapComposer
                val changed = param2 as Int
                // Same skip test as the log detail screen body: when it fails, the box is skipped
                // at the else branch.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val alignment = Alignment.Center
                    val element = Modifier.fillMaxSize()
                    // Center alignment with fillMaxSize puts the image in the middle of all
                    // available space. false gives the image a zero minimum size rather than the
                    // box's own minimum.
                    val policy = maybeCachedBoxMeasurePolicy(alignment, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(composer, element)
                    // Creates the node on first composition and reuses it later, before the
                    // Updater calls set the policy, locals, key hash and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                    Image(
                        painterResource(this.iconRes, 0, composer),
                        stringResource(this.extra, composer),
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(this.tint, 5),
                        composer,
                        8,
                        60
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer = param1 as GapComposer
                // ORing in 1 sets bit 0, the bit the variant 0 body tests first. So the icon box
                // is told to run rather than skip; for example, extra 6 becomes 7.
                IconBox_RPmYEkk(this.iconRes, this.tint, composer, updateChangedFlags(1 or this.extra))
                return unit
            }
            else -> {
                // Same call as variant 1; every variant other than 0 and 1 lands here.
                val composer = param1 as GapComposer
                IconBox_RPmYEkk(this.iconRes, this.tint, composer, updateChangedFlags(1 or this.extra))
                return unit
            }
        }
    }
}
