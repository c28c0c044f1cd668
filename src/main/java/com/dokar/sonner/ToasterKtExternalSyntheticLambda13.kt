/*
 * Runs one of seven callbacks behind a single four-argument function type, choosing the body by
 * classId and casting captured to the type that body needs. Branches 0, 1 and 5 and the fallback
 * are composable item lambdas: they take a scope, an item or index, a GapComposer and a
 * changed-flags Int, and they either emit UI or call skipToGroupEnd. Branch 2 turns a pointer
 * offset into a selection on a SelectionManager, branch 3 resolves a Typeface for
 * AndroidParagraphIntrinsics, and branch 4 builds a SQLiteCursor after binding a query. Each
 * branch reads only its own captured value and arguments, so no state passes between branches.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dokar.sonner

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface

import composebridge.ImageKt
import androidx.compose.foundation.layout.BoxScope
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.text.selection.`SelectionAdjustment$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import composebridge.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import composebridge.`Alignment$Companion`
import composebridge.`Modifier$Companion`
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import composebridge.ColorKt
import androidx.compose.ui.layout.LayoutCoordinates
import composebridge.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.AndroidParagraphIntrinsics
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.SystemFontFamily
import androidx.compose.ui.text.font.`TypefaceResult$Immutable`
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

import coil.network.RealNetworkObserver

import com.zoho.voicesdk.ui.logs.LogsGroup
import com.zoho.voicesdk.utils.DateTime

import java.util.Objects

import org.json.JSONArray
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope
import composebridge.`requestFocus_3ESFkO8$default`

/**
 * classId is fixed at construction and selects the body that invoke runs. captured must have the
 * type that body casts it to, or invoke throws ClassCastException. Any classId outside 0..5 falls
 * to the else body, which expects a LogsGroup.
 */
class ToasterKtExternalSyntheticLambda13(
    @JvmField val classId: Int,
    @JvmField val captured: Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (classId) {
            0 -> {
                val state = captured as ToasterState
                p1 as BoxScope
                val toast = p2 as Toast
                val composer = p3 as GapComposer
                var changedFlags = p4 as Int
                // Bits 0x30 of the flags carry the verdict for the toast argument. When the caller
                // left them zero, the composer is asked, and 32 is recorded if toast changed, 16
                // if not.
                if ((changedFlags and 0x30) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(toast)) 32 else 16)
                }
                // Worked check: flags 16 give 16 and 0x91 = 16, which is not 144, so the second
                // argument is true. It is false only with 0x80 and 0x10 set and 0x01 clear. When
                // shouldExecute returns false, the else branch calls skipToGroupEnd.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x91) != 144)) {
                    // The close callback is rebuilt when state changed or the toast bits read 32,
                    // so a new state or toast gets a fresh callback. Otherwise the remembered
                    // instance is reused across recompositions.
                    val invalid = composer.changed(state) or ((changedFlags and 0x70) == 32)
                    var onClose = composer.rememberedValue()
                    // Empty is what rememberedValue returns for a slot that holds nothing yet,
                    // which is the case on first composition.
                    if (invalid || onClose === `Composer$Companion`.Empty) {
                        onClose = ToasterKtExternalSyntheticLambda17(state, toast, 0)
                        composer.updateRememberedValue(onClose)
                    }
                    // The close button receives the remembered callback and flags 0.
                    UtilKt.ToastCloseButton_sEs5k4Y(onClose as Function0<Unit>, null, null, null, 0L, 0.0f, null, 0L,
                            composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val content = captured as Function3<Any?, Any?, Any?, Any?>
                val itemScope = p1 as LazyItemScopeImpl
                p2 as Int
                val composer = p3 as GapComposer
                var changedFlags = p4 as Int
                // Here bits 0x06 track itemScope. When they are unset, 4 is recorded if itemScope
                // changed and 2 if not.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(itemScope)) 4 else 2)
                }
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x83) != 130)) {
                    // Only the bits under mask 0xe are forwarded, so content sees the verdict for
                    // itemScope as its first parameter. The index p2 is not passed on.
                    content.invoke(itemScope, composer, changedFlags and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val manager = captured as SelectionManager
                val isInTouchMode = p1 as Boolean
                val coordinates = p2 as LayoutCoordinates
                val offset = p3 as Offset
                val adjustment = p4 as `SelectionAdjustment$Companion$$ExternalSyntheticLambda0`?
                val size = coordinates.getSize_YbymL2g()
                var boundX = (size shr 32).toInt().toFloat()
                var boundY = (size and 0xffffffffL).toInt().toFloat()
                // The offset packs raw float bits the same way, so Float.fromBits recovers x and
                // y. y is read only when x already lies within 0..width.
                val packedValue = offset.packedValue
                val x = Float.fromBits((packedValue shr 32).toInt())
                val inBounds = if (0.0f <= x && x <= boundX) {
                    val y = Float.fromBits((packedValue and 0xffffffffL).toInt())
                    0.0f <= y && y <= boundY
                } else {
                    false
                }
                var position = offset.packedValue
                // Clamp a position outside the layout to its bounds
                if (!inBounds) {
                    // Example: with bounds 100 by 50 and offset (-5, 70), x is below zero so
                    // boundX becomes 0, and y is above 50 so boundY stays 50, giving (0, 50). A
                    // coordinate inside its range replaces its bound with itself.
                    val xBits = (position shr 32).toInt()
                    if (Float.fromBits(xBits) < 0.0f) {
                        boundX = 0.0f
                    } else if (!(Float.fromBits(xBits) > boundX)) {
                        boundX = Float.fromBits(xBits)
                    }
                    val yBits = (position and 0xffffffffL).toInt()
                    if (Float.fromBits(yBits) < 0.0f) {
                        boundY = 0.0f
                    } else if (!(Float.fromBits(yBits) > boundY)) {
                        boundY = Float.fromBits(yBits)
                    }
                    // The clamped floats are repacked with x high and y low, and y is masked so
                    // its sign bits cannot spill into the x half.
                    position = (boundX.toRawBits().toLong() shl 32) or (boundY.toRawBits().toLong() and 0xffffffffL)
                }
                // Conversion maps the clamped local position into the manager's container space,
                // and the result is checked before any manager state changes.
                val containerPosition = manager.convertToContainerCoordinates_R5De75A(coordinates, position)
                // Only select when the converted position is specified
                if ((0x7fffffff7fffffffL and containerPosition) != 9205357640488583168L) {
                    // Touch mode is set and previousSelectionLayout is cleared before
                    // updateSelection runs. The second packed argument is the same constant the
                    // guard compares against.
                    manager.setInTouchMode(isInTouchMode)
                    manager.previousSelectionLayout = null
                    manager.`updateSelection_jyLRC_s$foundation`(containerPosition, 9205357640488583168L, false,
                            adjustment)
                    // After the selection is updated, focus is requested, the toolbar is hidden
                    // and the selection is flagged as a long press or click selection.
                    FocusRequester.`requestFocus_3ESFkO8$default`(manager.focusRequester)
                    manager.`setShowToolbar$foundation`(false)
                    manager.isLongPressOrClickSelection = true
                }
                return Unit
            }
            3 -> {
                val intrinsics = captured as AndroidParagraphIntrinsics
                val family = p1 as SystemFontFamily
                val weight = p2 as FontWeight
                val style = p3 as FontStyle
                val synthesis = p4 as FontSynthesis
                // The resolver is cast to FontFamilyResolverImpl, so any other implementation
                // fails here with ClassCastException.
                val fontFamilyResolver = intrinsics.fontFamilyResolver
                val result = (fontFamilyResolver as FontFamilyResolverImpl)
                        .resolve_DPcqOEQ(family, weight, style.value, synthesis.value)
                val typeface: Typeface
                // A result that is not Immutable is wrapped in a RealNetworkObserver together with
                // the previous resolvedTypefaces, the wrapper replaces that field, and the
                // typeface is read from its networkCallback. An Immutable result yields its value
                // directly.
                if (result !is `TypefaceResult$Immutable`) {
                    val observer = RealNetworkObserver(result, intrinsics.resolvedTypefaces)
                    intrinsics.resolvedTypefaces = observer
                    typeface = observer.networkCallback as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                return typeface
            }
            4 -> {
                val query = captured as SupportSQLiteQuery
                // requireNonNull throws NullPointerException on a null SQLiteQuery before any
                // binding. The SupportSQLiteQuery then binds its arguments into that SQLiteQuery
                // through FrameworkSQLiteProgram.
                p1 as SQLiteDatabase?
                val driver = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val sqliteQuery = p4 as SQLiteQuery?
                query.bindTo(FrameworkSQLiteProgram(Objects.requireNonNull(sqliteQuery)))
                // The cursor is built over the same SQLiteQuery, so it runs with the arguments
                // bound just above.
                return SQLiteCursor(driver, editTable, sqliteQuery)
            }
            5 -> {
                val statuses = captured as JSONArray
                p1 as LazyItemScopeImpl
                val index = p2 as Int
                val composer = p3 as GapComposer
                var changedFlags = p4 as Int
                // This uses the same flag scheme as branch 0, but the 0x30 bits record whether
                // index changed.
                if ((changedFlags and 0x30) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x91) != 144)) {
                    // getJSONObject and getString throw JSONException when index is out of range
                    // or a key is missing. The !! turns a null from formatGMT into a
                    // NullPointerException.
                    val item = statuses.getJSONObject(index)
                    val dateTime = DateTime.INSTANCE
                    val updatedTime = item.getString("updatedTime")
                    val millis = DateTime.`formatGMT$default`(updatedTime)!!
                    // The parsed millis are formatted through DateTime.INSTANCE. status and the
                    // formatted time are then shown as two Texts in bodySmall, with the second in
                    // Color.Gray.
                    val formatted = DateTime.`formatDateTime$default`(dateTime, millis, null, false, null, 14)
                    val status = item.getString("status")
                    val local = TypographyKt.LocalTypography
                    TextKt.Text_Nvy7gAk(status, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.consume(local) as Typography).bodySmall, composer, 0, 0, 131070)
                    val bodySmall = (composer.consume(local) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(formatted, null, Color.Gray, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            bodySmall, composer, 384, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // The flags are used as given, with no changed check, because neither the scope
                // nor the index is read here.
                val group = captured as LogsGroup
                p1 as LazyItemScopeImpl
                p2 as Int
                val composer = p3 as GapComposer
                val changedFlags = p4 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x81) != 128)) {
                    // The row gets a background in the surface color with a rectangular shape, and
                    // the measure policy uses start arrangement and top alignment.
                    val surface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surface
                    val shape = ColorKt.RectangleShape
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    val modifier = ImageKt.background_bw27NRU(companion, surface, shape)
                    val policy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, `Alignment$Companion`.Top, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // startReusableNode opens the row node, which is created while inserting and
                    // reused otherwise. Measure policy, locals and key hash are set, then
                    // reconcile_impl runs, and the modifier is set last. end(true) closes the node
                    // after its child Text.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    Updater.set_impl(composer, locals, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, `ComposeUiNode$Companion`.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)
                    val dateLabel = group.dateLabel
                    val titleSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                    // The date label fills the row width, has 10 units of padding and uses
                    // titleSmall.
                    TextKt.Text_Nvy7gAk(dateLabel,
                            OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 10.0f), 0L, 0L, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, titleSmall, composer, 48, 0, 131068)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
