/*
 * Renders one contact entry as a two-line column: a primary line, then a caption in the theme's
 * secondary color and labelMedium style. The detailType fixed at construction selects which pair
 * of JSONObject keys feeds the two lines, and item must be a JSONObject holding both keys. The
 * composer calls invoke with changed flags. Each branch either skips its group or emits a reusable
 * layout node. It then sets the node's measure policy, composition locals, key hash and modifier
 * in that order, emits both Texts and closes the node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zoho.voicesdk.ui.logs

import composebridge.ColumnKt
import composebridge.OffsetKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle

import org.json.JSONObject
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * detailType is never reassigned, so a given row always reads the same key pair. item is typed Any
 * but every branch casts it to JSONObject, so any other type throws ClassCastException on the
 * first run of the body, not at construction.
 */
class ContactDetailRow(
    private val detailType: Int,
    private val item: Any,
) : Function2<GapComposer, Int, Unit> {
    /**
     * Produces no value; all output goes through composer calls, so on every path the node open,
     * setters, children and close must stay balanced.
     */
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        // Key pairs: 0 gives name and service_name, 1 gives name and emailId, 2 gives name and
        // emailid, 3 gives displayName and number, and any other value, negatives included, gives
        // displayName and tel_number. Example: detailType 9 with displayName X and tel_number 1234
        // shows X above 1234.
        when (detailType) {
            0 -> {
                // Passes the low bit of changed and whether its low two bits differ from 2. For
                // changed 6, 6 and 3 is 2, so the second argument is false. The body runs only
                // when shouldExecute returns true; otherwise the else branch skips.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // The cast sits inside the executing path, so a skipped pass never touches
                    // item.
                    val contact = item as JSONObject
                    // Children stack from the top and align to the start edge; the policy is built
                    // before the node exists because it is applied right after the node is created
                    // or reused.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start,
                        composer,
                        0,
                    )
                    // hashCode() turns the composite key into the Int handed to
                    // SetCompositeKeyHash below.
                    val hashCodeFromCompositeKey = composer.compositeKeyHashCode.hashCode()
                    // Captured here so the node resolves theme and other locals as seen at this
                    // point of the tree.
                    val localMap = composer.currentCompositionLocalScope()
                    val emptyActual = Modifier.Companion
                    // Built from the empty Modifier, so the column adds no size, padding or click
                    // handling of its own.
                    val materialized = AbsoluteAlignment.materializeModifier(
                        composer,
                        emptyActual,
                    )
                    // Everything from here to end(true) belongs to this column node.
                    composer.startReusableNode()
                    // While inserting, a new LayoutNode is constructed; on recomposition the
                    // existing node is reused, so its state carries over instead of being rebuilt.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // These setters apply to the node just created or reused, so they must follow
                    // createNode or useNode, in this order: policy, locals, key hash, modifier.
                    Updater.set_impl(
                        composer,
                        columnMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )
                    Updater.set_impl(
                        composer,
                        hashCodeFromCompositeKey,
                        ComposeUiNode.Companion.SetCompositeKeyHash,
                    )
                    Updater.reconcile_impl(composer)
                    // The modifier goes on last, after the locals it may read are already on the
                    // node.
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Primary line with null style and default arguments, so it takes the ambient
                    // text style; getString throws JSONException when name is absent.
                    TextKt.Text_Nvy7gAk(
                        contact.getString("name"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                    // A missing service_name throws here, after the name Text but before the
                    // caption is emitted.
                    val value = contact.getString("service_name")
                    // Material3 typography from the composition; the cast expects a Typography to
                    // be provided.
                    val labelMedium: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).labelMedium
                    // Only this line gets the secondary color and labelMedium, so it reads as a
                    // smaller, muted caption under the name.
                    TextKt.Text_Nvy7gAk(
                        value,
                        null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).secondary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        labelMedium,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    // Closes the node opened by startReusableNode; the two Texts are its only
                    // children.
                    composer.end(true)
                } else {
                    // Keeps the column and both Texts from the last run; item is not read.
                    composer.skipToGroupEnd()
                }
            }
            // Same column as branch 0; only the caption key changes, to emailId with a capital I.
            1 -> {
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val contact = item as JSONObject
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start,
                        composer,
                        0,
                    )
                    val hashCodeFromCompositeKey = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val emptyActual = Modifier.Companion
                    val materialized = AbsoluteAlignment.materializeModifier(
                        composer,
                        emptyActual,
                    )
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        columnMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )
                    Updater.set_impl(
                        composer,
                        hashCodeFromCompositeKey,
                        ComposeUiNode.Companion.SetCompositeKeyHash,
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    TextKt.Text_Nvy7gAk(
                        contact.getString("name"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                    // JSONObject lookup is case-sensitive: an object holding only emailid throws
                    // here but works in branch 2.
                    val value = contact.getString("emailId")
                    val labelMedium: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).labelMedium
                    TextKt.Text_Nvy7gAk(
                        value,
                        null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).secondary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        labelMedium,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same layout again; the caption key here is all-lowercase emailid.
            2 -> {
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val contact = item as JSONObject
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start,
                        composer,
                        0,
                    )
                    val hashCodeFromCompositeKey = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val emptyActual = Modifier.Companion
                    val materialized = AbsoluteAlignment.materializeModifier(
                        composer,
                        emptyActual,
                    )
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        columnMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )
                    Updater.set_impl(
                        composer,
                        hashCodeFromCompositeKey,
                        ComposeUiNode.Companion.SetCompositeKeyHash,
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    TextKt.Text_Nvy7gAk(
                        contact.getString("name"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                    // Example: name X and emailid Y show X over Y; an object with emailId instead
                    // throws JSONException here.
                    val value = contact.getString("emailid")
                    val labelMedium: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).labelMedium
                    TextKt.Text_Nvy7gAk(
                        value,
                        null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).secondary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        labelMedium,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // The first line switches from name to displayName; the caption reads number.
            3 -> {
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val contact = item as JSONObject
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start,
                        composer,
                        0,
                    )
                    val hashCodeFromCompositeKey = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val emptyActual = Modifier.Companion
                    val materialized = AbsoluteAlignment.materializeModifier(
                        composer,
                        emptyActual,
                    )
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        columnMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )
                    Updater.set_impl(
                        composer,
                        hashCodeFromCompositeKey,
                        ComposeUiNode.Companion.SetCompositeKeyHash,
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Objects given detailType 3 need displayName; name is not consulted.
                    TextKt.Text_Nvy7gAk(
                        contact.getString("displayName"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                    // number goes through getString like the other captions, so a missing key
                    // throws here.
                    val value = contact.getString("number")
                    val labelMedium: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).labelMedium
                    TextKt.Text_Nvy7gAk(
                        value,
                        null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).secondary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        labelMedium,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Fallback for every detailType not matched above; keys are displayName and
                // tel_number.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val contact = item as JSONObject
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start,
                        composer,
                        0,
                    )
                    val hashCodeFromCompositeKey = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val emptyActual = Modifier.Companion
                    val materialized = AbsoluteAlignment.materializeModifier(
                        composer,
                        emptyActual,
                    )
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        columnMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )
                    Updater.set_impl(
                        composer,
                        hashCodeFromCompositeKey,
                        ComposeUiNode.Companion.SetCompositeKeyHash,
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Read into a local before the first Text; the lookup order matches the other
                    // branches.
                    val value = contact.getString("displayName")
                    TextKt.Text_Nvy7gAk(
                        value,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                    // Read after the first Text is emitted, so a missing tel_number throws with
                    // only displayName shown.
                    val value2 = contact.getString("tel_number")
                    val labelMedium: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).labelMedium
                    TextKt.Text_Nvy7gAk(
                        value2,
                        null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).secondary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        labelMedium,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    // Closes the fallback column the same way as the other branches.
                    composer.end(true)
                } else {
                    // Skip path for the fallback, mirroring the other branches.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
