/*
 * Draws the body of one scheduled-message card as a vertical column. It holds four label/value
 * rows taken from the item JSON ("senderId", "customerNumber", the formatted scheduled time and
 * "timeZone"), then a divider, the message text and an end-aligned row of icon buttons. The
 * buttons open nothing themselves. They write into the shared Ref holders and MutableState flags
 * passed in from the list screen, and the list body reacts to those flags by showing the MMS
 * sheet, the schedule editor or the alert dialog. Every layout node is emitted the same way, in
 * the same order: start node, create or reuse, write its properties, emit its children, end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.layout.Arrangement
import composebridge.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import composebridge.CardKt
import composebridge.TextKt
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
import com.zoho.voicesdk.R
import com.zoho.voicesdk.utils.DateTime
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import org.json.JSONArray
import org.json.JSONObject
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Scheduled message list item body.
 */
class ScheduledMsgItemContent(
    private val item: JSONObject,
    private val hasMmsAttachment: Boolean,
    private val mmsMeta: JSONArray,
    private val selectedMmsMeta: MutableState<JSONArray>,
    private val isShowMmsDialog: MutableState<Boolean>,
    private val smsId: Ref.ObjectRef<String>,
    private val selectedTime: Ref.LongRef,
    private val selectedTz: Ref.ObjectRef<String?>,
    private val isShowSchedule: MutableState<Boolean>,
    private val isShowAlert: MutableState<Boolean>
) : Function3<ColumnScopeInstance, GapComposer, Int, Unit> {

    /**
     * Called with a column scope that is never read. All placement comes from the column node this
     * method emits itself.
     */
    override fun invoke(
        columnScope: ColumnScopeInstance,
        composer: GapComposer,
        changed: Int
    ) {
        // When the change bits and the composer allow skipping, the else branch calls
        // skipToGroupEnd, and the card composed earlier stays as it was. Otherwise the whole card
        // is emitted again from the top.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val modifierCompanion: Modifier = Modifier
            // The card body fills the available width and keeps 12dp of padding on every side.
            val columnModifier: Modifier =
                OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 12.0F)
            // Children are start-aligned and spaced 8dp apart. This spacing applies equally to the
            // four rows, the divider, the message text and the action row, because all of them are
            // direct children of this column.
            val columnPolicy = ColumnKt.columnMeasurePolicy(
                Arrangement.SpacedAligned(
                    8.0F,
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
                ),
                Alignment.Start,
                composer,
                6
            )
            // Read while the composer is still positioned outside the new node. These values are
            // written into the node only after it has been created or reused below.
            val columnKeyHash: Int = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            // Resolves the modifier chain against the current composer so the result can be stored
            // on the node through SetModifier.
            val columnMaterialized: Modifier = AbsoluteAlignment.materializeModifier(composer, columnModifier)
            // Emit the column node and apply its measure policy, locals, key hash and modifier.
            composer.startReusableNode()
            val inserting = composer.inserting
            val nodeConstructor = LayoutNode.Constructor
            // On first composition (inserting) a fresh LayoutNode is built from the constructor.
            // On later compositions the node already at this position is reused, and the Updater
            // calls below write its properties again.
            if (inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            // Each row below writes these same four properties in the same order: measure policy,
            // locals, key hash, then modifier.
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setResolvedLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setResolvedLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.set_impl(composer, columnKeyHash, setCompositeKeyHash)
            // Only the outer column calls reconcile_impl after its key hash. The rows use the
            // helper call in that position instead.
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, columnMaterialized, setModifier)
            // Shared by the four label/value rows. Children are packed at the start and centered
            // vertically, so a taller value keeps its label centered beside it.
            val centerVertically = Alignment.CenterVertically
            val startArrangement = Arrangement.Start

            // "From" row
            val fromRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
            // Each row reads its own key hash at its own position inside the column, so sibling
            // rows do not share one.
            val fromRowKeyHash: Int = composer.compositeKeyHashCode.hashCode()
            val fromRowLocals = composer.currentCompositionLocalScope()
            // The row uses the bare Modifier. It is therefore only as wide as its label, spacer
            // and value, not the full card width.
            val fromRowMaterialized: Modifier = AbsoluteAlignment.materializeModifier(composer, modifierCompanion)
            // This row node nests inside the column because the column has not been ended yet. The
            // composer.end(true) after the value closes the row.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, fromRowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, fromRowLocals, setResolvedLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(fromRowKeyHash, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, fromRowMaterialized, setModifier)
            // Labels come from string resources and are drawn in labelMedium with the
            // onSurfaceVariant color. Values use bodyMedium with the default color, which sets the
            // two apart.
            val fromLabel: String = MathKt.stringResource(R.string.from, composer)
            val fromLabelStyle = CardKt.getTypography(composer).labelMedium
            TextKt.Text_Nvy7gAk(
                fromLabel,
                null,
                CardKt.getColorScheme(composer).onSurfaceVariant,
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
                fromLabelStyle,
                composer,
                0,
                0,
                131066
            )
            // An 8dp spacer separates label from value. Every metadata row uses the same width, so
            // the label/value gap is identical in all four rows.
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(modifierCompanion, 8.0F))
            // optString does not throw when "senderId" is absent, so the row still renders with
            // its label.
            val senderId: String = item.optString("senderId")
            TextKt.Text_Nvy7gAk(
                senderId, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                CardKt.getTypography(composer).bodyMedium, composer, 0, 0, 131070
            )
            // Closes the "From" row node. The next row is emitted as its sibling inside the
            // column, not inside this row.
            composer.end(true)

            // "To" row
            val toRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
            val toRowKeyHash: Int = composer.compositeKeyHashCode.hashCode()
            val toRowLocals = composer.currentCompositionLocalScope()
            val toRowMaterialized: Modifier = AbsoluteAlignment.materializeModifier(composer, modifierCompanion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, toRowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, toRowLocals, setResolvedLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(toRowKeyHash, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, toRowMaterialized, setModifier)
            val toLabel: String = MathKt.stringResource(R.string.to, composer)
            val toLabelStyle = CardKt.getTypography(composer).labelMedium
            TextKt.Text_Nvy7gAk(
                toLabel,
                null,
                CardKt.getColorScheme(composer).onSurfaceVariant,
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
                toLabelStyle,
                composer,
                0,
                0,
                131066
            )
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(modifierCompanion, 8.0F))
            val customerNumber: String = item.optString("customerNumber")
            TextKt.Text_Nvy7gAk(
                customerNumber, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                CardKt.getTypography(composer).bodyMedium, composer, 0, 0, 131070
            )
            composer.end(true)

            // "Date & time" row
            val dateRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
            // Same row structure again. Here the value is computed from two fields instead of
            // being read directly.
            val dateRowKeyHash: Int = composer.compositeKeyHashCode.hashCode()
            val dateRowLocals = composer.currentCompositionLocalScope()
            val dateRowMaterialized: Modifier = AbsoluteAlignment.materializeModifier(composer, modifierCompanion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, dateRowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, dateRowLocals, setResolvedLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(dateRowKeyHash, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, dateRowMaterialized, setModifier)
            val dateLabel: String = MathKt.stringResource(R.string.date_time, composer)
            val dateLabelStyle = CardKt.getTypography(composer).labelMedium
            TextKt.Text_Nvy7gAk(
                dateLabel, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, null, null, 0L, null, null,
                0L, 0, false, 0, 0, dateLabelStyle, composer, 0, 0, 131066
            )
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(modifierCompanion, 8.0F))
            // The scheduled time is formatted by DateTime.formatDateTime with the item's own
            // "timeZone" string passed as timeZone. optLong yields 0 when "scheduledTimeInMillis"
            // is missing or not numeric, so formatting still receives a number.
            TextKt.Text_Nvy7gAk(
                DateTime.formatDateTime(
                    item.optLong("scheduledTimeInMillis"),
                    timeZone = item.optString("timeZone")
                ),
                null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                CardKt.getTypography(composer).bodyMedium, composer, 0, 0, 131070
            )
            composer.end(true)

            // "Timezone" row
            val zoneRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
            // The time zone string is shown as stored in the item. It is the same string that was
            // used to format the time in the row above.
            val zoneRowKeyHash: Int = composer.compositeKeyHashCode.hashCode()
            val zoneRowLocals = composer.currentCompositionLocalScope()
            val zoneRowMaterialized: Modifier = AbsoluteAlignment.materializeModifier(composer, modifierCompanion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, zoneRowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, zoneRowLocals, setResolvedLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(zoneRowKeyHash, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, zoneRowMaterialized, setModifier)
            val zoneLabel: String = MathKt.stringResource(R.string.timezone, composer)
            val zoneLabelStyle = CardKt.getTypography(composer).labelMedium
            TextKt.Text_Nvy7gAk(
                zoneLabel, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, null, null, 0L, null, null,
                0L, 0, false, 0, 0, zoneLabelStyle, composer, 0, 0, 131066
            )
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(modifierCompanion, 8.0F))
            val timeZone: String = item.optString("timeZone")
            TextKt.Text_Nvy7gAk(
                timeZone, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                CardKt.getTypography(composer).bodyMedium, composer, 0, 0, 131070
            )
            composer.end(true)
            // Separates the metadata rows from the message text. As a direct child of the column
            // it gets the 8dp spacing above and below.
            CardKt.HorizontalDivider_9IZ8Weo(null, 0.0F, 0L, composer, 0, 7)
            // The message body sits directly in the column, not in a row. It is drawn in
            // bodyLarge, larger than the bodyMedium values above it.
            val message: String = item.optString("message")
            TextKt.Text_Nvy7gAk(
                message, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                CardKt.getTypography(composer).bodyLarge, composer, 0, 0, 131070
            )

            // Action buttons row
            val actionsModifier: Modifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F)
            // Unlike the metadata rows, this row fills the width and uses Arrangement.End. The
            // buttons therefore line up at the end edge whether there are two or three of them.
            val actionsPolicy = RowKt.rowMeasurePolicy(Arrangement.End, centerVertically, composer, 54)
            val actionsKeyHash: Int = composer.compositeKeyHashCode.hashCode()
            val actionsLocals = composer.currentCompositionLocalScope()
            val actionsMaterialized: Modifier = AbsoluteAlignment.materializeModifier(composer, actionsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, actionsPolicy, setMeasurePolicy)
            Updater.set_impl(composer, actionsLocals, setResolvedLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(actionsKeyHash, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, actionsMaterialized, setModifier)
            // Both branches open and close a replace group with its own key. The composer can then
            // tell the with-MMS and without-MMS layouts apart, and the two buttons that always
            // follow keep consistent slots.
            if (hasMmsAttachment) {
                composer.startReplaceGroup(-410710931)
                // The click callback is cached in the composer's slots. It is rebuilt only when a
                // different mmsMeta instance arrives, or on first composition when the slot still
                // holds Composer.Empty.
                val mmsChanged: Boolean = composer.changedInstance(mmsMeta)
                var onShowMms: Any? = composer.rememberedValue()
                if (mmsChanged || onShowMms === Composer.Empty) {
                    // Example: for mmsMeta = [{"mmsMeta": [a, b]}], which has one entry, the
                    // dialog gets the inner array [a, b]. With two or more entries, or with none,
                    // the whole outer array is handed over unchanged.
                    onShowMms = object : Function0<Unit> {
                        override fun invoke() {
                            if (mmsMeta.length() == 1) {
                                val first: JSONObject = mmsMeta.optJSONObject(0)
                                selectedMmsMeta.value = first.optJSONArray("mmsMeta")
                            } else {
                                selectedMmsMeta.value = mmsMeta
                            }
                            // Raising this flag makes the list body compose its MMS bottom sheet,
                            // whose content reads selectedMmsMeta.
                            isShowMmsDialog.value = true
                        }
                    }
                    composer.updateRememberedValue(onShowMms)
                }

                // The icon content comes from NewMessageViewKt. This button supplies only the
                // remembered click callback.
                CardKt.IconButton(
                    onShowMms as Function0<Unit>,
                    null,
                    false,
                    null,
                    null,
                    NewMessageViewKt.`lambda$873514987`,
                    composer,
                    1572864,
                    62
                )
                composer.end(false)
            } else {
                // The empty group for the no-attachment case keeps the group structure balanced
                // with the other branch.
                composer.startReplaceGroup(-409987298)
                composer.end(false)
            }

            // Copies the item's "jobId", scheduled time and "timeZone" into the shared Ref
            // holders, then raises isShowSchedule. The Refs are plain holders and do not trigger
            // recomposition, so only the flag change makes the list body compose ScheduleMessage,
            // which reads selectedTime and selectedTz at that point. This callback is not
            // remembered, so a new object is built each time the card is composed.
            CardKt.IconButton(
                object : Function0<Unit> {
                    override fun invoke() {
                        smsId.element = item.optString("jobId")
                        selectedTime.element = item.optLong("scheduledTimeInMillis")
                        selectedTz.element = item.optString("timeZone")
                        isShowSchedule.value = true
                    }
                },
                null,
                false,
                null,
                null,
                NewMessageViewKt.`_lambda$_1737565850`,
                composer,
                1572864,
                62
            )
            // Records only "jobId" before raising isShowAlert. The confirm button composed by the
            // list body receives the same smsId holder and reads the id from there.
            CardKt.IconButton(
                object : Function0<Unit> {
                    override fun invoke() {
                        smsId.element = item.optString("jobId")
                        isShowAlert.value = true
                    }
                },
                null,
                false,
                null,
                null,
                NewMessageViewKt.`lambda$1378891151`,
                composer,
                1572864,
                62
            )
            // The first end closes the action row and the second closes the outer column. Both
            // pass true because both close node groups opened with startReusableNode.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
