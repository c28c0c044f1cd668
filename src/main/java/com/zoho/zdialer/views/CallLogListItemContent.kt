/*
 * Renders one lazy-list row in one of two forms, chosen by classId. Form 0 draws a call log entry
 * with a remembered click handler built from the entry and the toaster state. It then adds an
 * inset divider unless the entry is the last element of calls. Form 1 turns a contact JSONObject
 * into a clickable column showing the first name and mobile number, and its handler also receives
 * the shared call list and selection state. Both forms fold change flags into a dirty mask, skip
 * when allowed, and close every group they open.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.call.`NumberPickerKt$NumberPicker$3$2$1$3$2$1$1`
import com.zoho.zvoicesdk.network.`WebSocketHelpers$safeExecute$1`
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function4
import org.json.JSONObject

/**
 * Only the two secondary constructors reach this one. So classId 0 always pairs with a
 * ToasterState in toaster, and classId 1 with a SnapshotStateList in calls and a MutableState in
 * toaster; the casts in invoke rely on this pairing.
 */
class CallLogListItemContent private constructor(
    val classId: Int,
    val items: List<Any?>,
    val calls: List<Any?>,
    val toaster: Any?,
) : Function4<LazyItemScopeImpl, Int, GapComposer, Int, Unit> {
    constructor(
        items: List<Any?>,
        calls: SnapshotStateList<*>,
        selection: MutableState<*>,
    ) : this(1, items, calls, selection)

    constructor(
        items: List<Any?>,
        toaster: ToasterState,
        calls: List<Any?>,
    ) : this(0, items, calls, toaster)

    override fun invoke(
        scope: LazyItemScopeImpl,
        index: Int,
        composer: GapComposer,
        changed: Int,
    ) {
        when (classId) {
            0 -> {
                // Call log row, followed by a divider unless it is the last call
                val toasterState = toaster as ToasterState
                // When the caller leaves the scope bits (mask 6) or the index bits (mask 0x30) at
                // zero, the composer compares the value with the stored one. 4 or 32 marks it
                // changed, and 2 or 16 marks it unchanged. Example: changed 0 with both values
                // unchanged gives dirty 2 | 16 = 18.
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // The second argument is false only when dirty and 0x93 equals 146, meaning 2, 16
                // and 128 are set and bit 0 is clear. With the dirty 18 from the example, 18 !=
                // 146, so the row composes. Only a caller that passes 128 in changed can let it
                // skip.
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items.get(index) as CallLogEntry
                    composer.startReplaceGroup(-2016399933)
                    // The handler is rebuilt when the entry or the toaster state changed, or on
                    // first composition when the slot still holds Composer.Companion.Empty.
                    // Otherwise the stored instance is reused, so CallLogItem receives the same
                    // lambda.
                    val invalid = composer.changed(item) or composer.changed(toasterState)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Companion.Empty) {
                        onClick = `WebSocketHelpers$safeExecute$1`(item, 2, toasterState)
                        composer.updateRememberedValue(onClick)
                    }
                    CallViewKt.CallLogItem(item, onClick as Function0<Unit>, composer, 0)
                    // calls.last() throws NoSuchElementException on an empty list, and the
                    // comparison uses equals. With calls [a, b, c], the row for c gets no divider,
                    // and so does any earlier row whose entry equals c.
                    if (calls.last() != item) {
                        composer.startReplaceGroup(-2015808919)
                        // The divider is inset 72 at the start and is 0.5 thick. The divider and
                        // no-divider branches use different group keys, so a row that switches
                        // between last and not-last replaces its group.
                        CardKt.HorizontalDivider_9IZ8Weo(
                            OffsetKt.`padding_qDBjuR0$default`(Modifier, 72.0f, 0.0f, 0.0f, 0.0f, 14),
                            0.5f,
                            0L,
                            composer,
                            54,
                            4,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2015625368)
                        composer.end(false)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Clickable contact row showing the first name and the mobile number
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val contact = items.get(index) as JSONObject
                    composer.startReplaceGroup(-854461712)
                    val rowModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    // changedInstance compares by identity, so a newly parsed but equal JSONObject
                    // still rebuilds the handler.
                    val contactChanged = composer.changedInstance(contact)
                    var onClick = composer.rememberedValue()
                    if (contactChanged || onClick === Composer.Companion.Empty) {
                        // The handler receives the contact, the calls list and toaster field cast
                        // back to the types the classId 1 constructor stored, and the constant 4.
                        onClick =
                            `NumberPickerKt$NumberPicker$3$2$1$3$2$1$1`(
                                contact,
                                calls as SnapshotStateList<*>,
                                toaster as MutableState<*>,
                                4,
                            )
                        composer.updateRememberedValue(onClick)
                    }
                    // Padding comes after clickable in the chain, so the whole full-width row,
                    // including the 10 of padding, responds to taps.
                    val clickableModifier =
                        OffsetKt.padding_3ABfNKs(
                            ImageKt.`clickable_oSLSa3U$default`(rowModifier, false, null, null, onClick as Function0<Unit>, 15),
                            10.0f,
                        )
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, clickableModifier)
                    // Opening a node creates a LayoutNode on first insertion and reuses the
                    // existing one on recomposition. The Updater calls then set policy, locals and
                    // key hash, reconcile, and set the modifier last.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    // optString yields an empty string when first_name is absent. getString below
                    // throws JSONException when mobile is absent, so a contact without a mobile
                    // number fails composition.
                    val name: String = contact.optString("first_name")
                    val typography = TypographyKt.LocalTypography
                    TextKt.Text_Nvy7gAk(
                        name,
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
                        (composer.consume(typography) as Typography).titleMedium,
                        composer,
                        0,
                        0,
                        131070,
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 5.0f))
                    val mobile: String = contact.getString("mobile")
                    val labelMedium = (composer.consume(typography) as Typography).labelMedium
                    TextKt.Text_Nvy7gAk(
                        mobile,
                        null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                        0L,
                        null,
                        FontWeight.Normal,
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
                        1572864,
                        0,
                        131002,
                    )
                    // end(true) closes the column node from startReusableNode, and end(false) then
                    // closes the replace group, mirroring the starts in reverse.
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
