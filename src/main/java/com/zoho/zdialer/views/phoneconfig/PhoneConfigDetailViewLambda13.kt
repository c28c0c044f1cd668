/*
 * Draws four parts of a phone configuration detail screen with Jetpack Compose, all from one
 * PhoneConfigDetail: a weekly call chart, a row of totals tiles, a run of agent name chips, and a
 * pair of incoming/outgoing status badges. A single three-argument function picks the part by
 * classId, treating the second argument as the composer and the third as change flags. Each body
 * either skips to its group end or emits layout nodes by hand. A node is opened, its measure
 * policy, locals, key hash and modifier are written, its children are filled, and then it is
 * closed. Remembered formatters and semantics blocks sit in composer slots and are rebuilt only
 * when their inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.phoneconfig

import composebridge.ImageKt
import androidx.compose.foundation.layout.Arrangement
import composebridge.BoxKt
import composebridge.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import composebridge.RoundedCornerShapeKt
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import composebridge.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.style.TextAlign
import composebridge.`OperationKt$$ExternalSyntheticLambda0`
import com.zoho.voicesdk.ui.`UIUtilsKt$$ExternalSyntheticLambda6`
import com.zoho.voicesdk.ui.`Utils$$ExternalSyntheticLambda1`
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.phoneconfig.DayStat
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import composebridge.MathKt
import kotlin.math.max
import composebridge.`FileSystem$$ExternalSyntheticOutline2`
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Serves as a composable content block. p1 is not read in any branch. p2 must be a GapComposer and
 * p3 an Int of change flags, or the casts throw ClassCastException. Every branch reads the same
 * detail, so classId alone decides what is drawn.
 */
class PhoneConfigDetailViewLambda13(
    val detail: PhoneConfigDetail,
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Needed because remembered slot values come back as Any? and are cast to function types,
     * which cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // 0 draws the weekly chart, 1 the totals tiles and 2 the agent chips. Every other value,
        // negative ones included, falls through to the badges.
        when (classId) {
            0 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // The second argument is false only when the 0x11 bits of changed equal 16:
                // changed = 16 gives false, while 0, 1 and 17 give true. When shouldExecute
                // returns false, skipToGroupEnd in the else branch keeps the previously emitted
                // content.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val weeklyStats = detail.weeklyStats
                    // A day counts only if its three counts add up to more than zero. An empty
                    // list, or a week of all-zero days, goes to the no-data text below instead of
                    // an empty chart.
                    if (weeklyStats.any { it.incoming + it.outgoing + it.missed > 0L }) {
                        // This key differs from the key of the no-data group, so switching between
                        // the chart and the message replaces the group's slots rather than reusing
                        // them.
                        composer.startReplaceGroup(-1950950685)
                        // The formatter is built only while this slot is still empty. The locale
                        // and profile timezone read here are therefore the ones seen at first
                        // composition, and later passes reuse the same instance.
                        var fmt = composer.rememberedValue()
                        if (fmt === Composer.Empty) {
                            val locale = Locale.getDefault()
                            // getBestDateTimePattern turns the month-and-day skeleton into the
                            // locale's own ordering and separators for an abbreviated month plus a
                            // day.
                            fmt = SimpleDateFormat(
                                android.text.format.DateFormat.getBestDateTimePattern(locale, "MMMd"),
                                locale,
                            )
                            // A missing SDK instance, a missing profile or a null timezone all
                            // become an empty id. The blank check below then leaves the formatter
                            // on the device's default zone.
                            val voiceProfileOrNull = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()
                            val tzId = voiceProfileOrNull?.timezone ?: ""
                            if (tzId.isNotBlank()) {
                                // TimeZone.getTimeZone returns GMT for an id it does not
                                // recognise, so an unknown profile timezone shows dates in GMT
                                // instead of throwing.
                                fmt.setTimeZone(TimeZone.getTimeZone(tzId))
                            }
                            composer.updateRememberedValue(fmt)
                        }
                        val dateFormat = fmt as SimpleDateFormat
                        val incLabel = MathKt.stringResource(R.string.pc_incoming, composer)
                        val outLabel = MathKt.stringResource(R.string.pc_outgoing, composer)
                        val misLabel = MathKt.stringResource(R.string.pc_missed, composer)
                        // Largest single bar value of the week, never below 1
                        var maxVal = 1L
                        // Example: days (incoming 3, outgoing 5, missed 0) and (2, 1, 7) give
                        // maxVal 7. That is the tallest single bar, not the largest day total of
                        // 10.
                        for (day in weeklyStats) {
                            maxVal = max(maxVal, max(day.incoming, max(day.outgoing, day.missed)))
                        }
                        // Plain or, not ||, so all four checks run on every pass. Each check reads
                        // and updates its own slot, and skipping one would shift which stored
                        // value the later reads return. The day describer is rebuilt when the
                        // formatter instance or any label string changes.
                        val invalid = composer.changedInstance(dateFormat) or composer.changed(incLabel) or
                            composer.changed(outLabel) or composer.changed(misLabel)
                        var dayDesc = composer.rememberedValue()
                        if (invalid || dayDesc === Composer.Empty) {
                            dayDesc = `Utils$$ExternalSyntheticLambda1`(dateFormat, incLabel, outLabel, misLabel, 26)
                            composer.updateRememberedValue(dayDesc)
                        }
                        // Builds one description per day in weeklyStats order and joins them with
                        // ". ". Three days give "d1. d2. d3", where each part is what the
                        // remembered describer returns for that DayStat.
                        val chartDesc = weeklyStats.joinToString(". ", transform = dayDesc as (DayStat) -> CharSequence)

                        // Legend row
                        val legendArrangement = Arrangement.SpacedAligned(
                            12.0f,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4),
                        )
                        // Bottom padding of 10 separates the legend from the chart column below
                        // it.
                        val legendModifier = OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, 0.0f, 10.0f, 7)
                        val legendPolicy = RowKt.rowMeasurePolicy(legendArrangement, Alignment.Top, composer, 6)
                        val legendHash = composer.compositeKeyHashCode.hashCode()
                        val legendMap = composer.currentCompositionLocalScope()
                        val legendMaterialized = AbsoluteAlignment.materializeModifier(composer, legendModifier)
                        // On first composition a fresh LayoutNode is created. On later passes the
                        // existing node is reused, and the setters below write the current policy,
                        // locals, key hash and modifier into it. The same open, set, fill and
                        // close sequence repeats for every row, column and box in this class.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, legendPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(composer, legendMap, ComposeUiNode.SetResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(legendHash, composer, ComposeUiNode.SetCompositeKeyHash, composer)
                        Updater.set_impl(composer, legendMaterialized, ComposeUiNode.SetModifier)
                        // Three legend entries in fixed order (incoming, outgoing, missed) use the
                        // same colours the bars use below, so legend and bars match.
                        PhoneConfigDetailViewKt.Legend_Iv8Zu3U(0, PhoneConfigUtils.incomingColor, composer, incLabel)
                        PhoneConfigDetailViewKt.Legend_Iv8Zu3U(0, PhoneConfigUtils.outgoingColor, composer, outLabel)
                        PhoneConfigDetailViewKt.Legend_Iv8Zu3U(0, PhoneConfigUtils.missedColor, composer, misLabel)
                        // Closes the legend row. Each startReusableNode here is paired with one
                        // end(true) before the next sibling starts.
                        composer.end(true)

                        // Chart column, described to accessibility as a whole
                        val chartModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                        // The semantics block is recreated whenever the joined text changes, so
                        // accessibility services get the current week's numbers.
                        val descChanged = composer.changed(chartDesc)
                        var semanticsBlock = composer.rememberedValue()
                        if (descChanged || semanticsBlock === Composer.Empty) {
                            semanticsBlock = `UIUtilsKt$$ExternalSyntheticLambda6`(chartDesc, 10)
                            composer.updateRememberedValue(semanticsBlock)
                        }
                        // clearAndSetSemantics drops the semantics of everything inside the column
                        // (axis label, bars and day labels) and exposes only chartDesc.
                        val columnModifier = SemanticsModifierKt.clearAndSetSemantics(
                            chartModifier,
                            semanticsBlock as (SemanticsPropertyReceiver) -> Unit,
                        )
                        val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                        val columnHash = composer.compositeKeyHashCode.hashCode()
                        val columnMap = composer.currentCompositionLocalScope()
                        val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(composer, columnMap, ComposeUiNode.SetResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(columnHash, composer, ComposeUiNode.SetCompositeKeyHash, composer)
                        Updater.set_impl(composer, columnMaterialized, ComposeUiNode.SetModifier)
                        // The top-of-scale label is maxVal shown as text, for example "7" for the
                        // week traced above.
                        val maxLabel = maxVal.toString()
                        val labelSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).labelSmall
                        val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                        TextKt.Text_Nvy7gAk(
                            maxLabel, null, onSurfaceVariant, 0L, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, labelSmall, composer, 0, 0, 131066,
                        )

                        // Bars row
                        val barsModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1.0f), 140.0f)
                        // The row is 140 tall and each day child fills that height. Inside a day
                        // the bars align to the bottom, so they all grow upward from a common
                        // baseline.
                        val barsPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Bottom, composer, 48)
                        val barsHash = composer.compositeKeyHashCode.hashCode()
                        val barsMap = composer.currentCompositionLocalScope()
                        val barsMaterialized = AbsoluteAlignment.materializeModifier(composer, barsModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, barsPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(composer, barsMap, ComposeUiNode.SetResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(barsHash, composer, ComposeUiNode.SetCompositeKeyHash, composer)
                        Updater.set_impl(composer, barsMaterialized, ComposeUiNode.SetModifier)
                        // Wrapping the per-day loop in its own group lets the number of day nodes
                        // change between passes without disturbing the slots that follow.
                        composer.startReplaceGroup(1200961807)
                        for (stat in weeklyStats) {
                            // Weight 1 with fill gives every day an equal share of the width. The
                            // labels row below uses the same weight per day in the same order, so
                            // each label sits under its own bars.
                            val dayModifier = SizeKt.fillMaxHeight(LayoutWeightElement(1.0f, true), 1.0f)
                            val dayPolicy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment.Bottom, composer, 54)
                            val dayHash = composer.compositeKeyHashCode.hashCode()
                            val dayMap = composer.currentCompositionLocalScope()
                            val dayMaterialized = AbsoluteAlignment.materializeModifier(composer, dayModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(LayoutNode.Constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, dayPolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater.set_impl(composer, dayMap, ComposeUiNode.SetResolvedCompositionLocals)
                            `OperationKt$$ExternalSyntheticLambda0`.m(dayHash, composer, ComposeUiNode.SetCompositeKeyHash, composer)
                            Updater.set_impl(composer, dayMaterialized, ComposeUiNode.SetModifier)
                            // Every bar receives the same maxVal, so heights are on one shared
                            // scale across days. The bar colours match the legend entries.
                            PhoneConfigDetailViewKt.Bar_XO_JAsU(stat.incoming, maxVal, PhoneConfigUtils.incomingColor, composer, 0)
                            PhoneConfigDetailViewKt.Bar_XO_JAsU(stat.outgoing, maxVal, PhoneConfigUtils.outgoingColor, composer, 0)
                            PhoneConfigDetailViewKt.Bar_XO_JAsU(stat.missed, maxVal, PhoneConfigUtils.missedColor, composer, 0)
                            composer.end(true)
                        }
                        // end(false) closes the loop's replace group, then end(true) closes the
                        // bars row node, in the reverse of the order they were opened.
                        composer.end(false)
                        composer.end(true)
                        // The divider is drawn inside the chart column, directly under the bars
                        // row and above the day labels.
                        CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)

                        // Day labels row
                        val labelsModifier = OffsetKt.`padding_qDBjuR0$default`(
                            SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 4.0f, 0.0f, 0.0f, 13,
                        )
                        // Labels sit 4 below the divider through the top padding on labelsModifier
                        // and share the full width.
                        val labelsPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Top, composer, 0)
                        val labelsHash = composer.compositeKeyHashCode.hashCode()
                        val labelsMap = composer.currentCompositionLocalScope()
                        val labelsMaterialized = AbsoluteAlignment.materializeModifier(composer, labelsModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, labelsPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(composer, labelsMap, ComposeUiNode.SetResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(labelsHash, composer, ComposeUiNode.SetCompositeKeyHash, composer)
                        Updater.set_impl(composer, labelsMaterialized, ComposeUiNode.SetModifier)
                        composer.startReplaceGroup(352068163)
                        for (stat in weeklyStats) {
                            // Each label formats the day's millisecond timestamp with the
                            // remembered formatter, so it uses the profile's timezone when one was
                            // applied.
                            val dayLabel = dateFormat.format(Date(stat.dayMillis))
                            val dayLabelStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).labelSmall
                            val dayLabelColor = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                            TextKt.Text_Nvy7gAk(
                                dayLabel, LayoutWeightElement(1.0f, true), dayLabelColor, 0L, null, null, 0L, null,
                                TextAlign(3), 0L, 0, false, 2, 0, dayLabelStyle, composer, 0, 24576, 113656,
                            )
                        }
                        // Closes the labels' loop group, the labels row and the chart column in
                        // one step, then the chart's replace group. It must match the openings above.
                        `FileSystem$$ExternalSyntheticOutline2`.m(composer, false, true, true)
                        // Closes the chart's replace group. Returning here keeps the no-data group
                        // below from also being emitted on the same pass.
                        composer.end(false)
                        return Unit
                    }
                    // Reached only when no day has any calls, including an empty list. The message
                    // uses bodyMedium in onSurfaceVariant, with no wrapping node.
                    composer.startReplaceGroup(-1951141924)
                    val noData = MathKt.stringResource(R.string.pc_no_calls_week, composer)
                    val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                    val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    TextKt.Text_Nvy7gAk(
                        noData, null, onSurfaceVariant, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, bodyMedium, composer, 0, 0, 131066,
                    )
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val totalCalls = detail.totalCalls
                val totalCredits = detail.totalCredits
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val rowModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    // Three tiles (cost, hours and calls, in that order) are spread evenly across
                    // the full width.
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.SpaceEvenly, Alignment.Top, composer, 6)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val incomingColor = PhoneConfigUtils.incomingColor
                    val totalHours = detail.totalHours
                    // Cost tile: the formatted credits are the value and the currency symbol sits
                    // beside them. The last text joins the symbol and the raw credits with a
                    // space, so symbol "$" and credits "12.5" give "$ 12.5".
                    PhoneConfigDetailViewKt.StatTile_8V94_ZQ(
                        R.drawable.icon_numbers,
                        incomingColor,
                        PhoneConfigService.formatStat(totalCredits, false),
                        PhoneConfigService.currencySymbol(),
                        MathKt.stringResource(R.string.pc_cost, composer),
                        "${PhoneConfigService.currencySymbol()} $totalCredits",
                        composer,
                        0
                    )
                    val icon2 = R.drawable.icon_schedule
                    val color2 = PhoneConfigUtils.outgoingColor
                    val value2 = PhoneConfigService.formatStat(totalHours, false)
                    val label2 = MathKt.stringResource(R.string.pc_hours, composer)
                    val label3 = MathKt.stringResource(R.string.pc_duration, composer)
                    // Minutes are derived from the hours string: "1.5" becomes 90.0, and if fixed2
                    // renders that as "90.00", removing the suffix leaves "90". Hours of "0.26"
                    // give 15.6, which keeps its decimals. Text that does not parse as a number
                    // shows "0".
                    val totalMinutes = totalHours.toDoubleOrNull()?.let { PhoneConfigService.fixed2(it * 60.0).removeSuffix(".00") } ?: "0"
                    PhoneConfigDetailViewKt.StatTile_8V94_ZQ(
                        icon2,
                        color2,
                        value2,
                        label2,
                        label3,
                        "$totalMinutes ${MathKt.stringResource(R.string.pc_minutes, composer)}",
                        composer,
                        0
                    )
                    // The calls tile passes true to formatStat where the other two tiles pass
                    // false, and it uses the raw totalCalls as its last text.
                    PhoneConfigDetailViewKt.StatTile_8V94_ZQ(
                        R.drawable.icon_phone,
                        incomingColor,
                        PhoneConfigService.formatStat(totalCalls, true),
                        MathKt.stringResource(R.string.pc_count, composer),
                        MathKt.stringResource(R.string.pc_calls, composer),
                        totalCalls,
                        composer,
                        0
                    )
                    // Closes the tiles row node opened above.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Chips are emitted straight into the caller's layout with no wrapping node,
                    // one per name in list order. An empty agent list emits nothing.
                    for (name in detail.outgoingAgents) {
                        val labelMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).labelMedium
                        // Background is applied before padding, so the rounded surfaceVariant fill
                        // also covers the 8 horizontal and 3 vertical padding around each name.
                        TextKt.Text_Nvy7gAk(
                            name,
                            OffsetKt.padding_VpY3zN4(
                                ImageKt.background_bw27NRU(
                                    Modifier,
                                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surfaceVariant,
                                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f),
                                ),
                                8.0f,
                                3.0f,
                            ),
                            0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, labelMedium, composer, 0, 0, 131068,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // All four labels are read once up front, and both badges' descriptions are
                    // built from them.
                    val incomingLabel = MathKt.stringResource(R.string.pc_incoming, composer)
                    val outgoingLabel = MathKt.stringResource(R.string.pc_outgoing, composer)
                    val enabledLabel = MathKt.stringResource(R.string.pc_enabled, composer)
                    val disabledLabel = MathKt.stringResource(R.string.pc_disabled, composer)

                    // Incoming badge
                    val incomingInvalid = composer.changed(incomingLabel) or composer.changedInstance(detail) or
                        composer.changed(enabledLabel) or composer.changed(disabledLabel)
                    var contentDesc = composer.rememberedValue()
                    // changedInstance compares detail by identity, so a new PhoneConfigDetail
                    // object rebuilds the description even when its fields are equal. A change to
                    // any label also rebuilds it. The last argument is 0 here and 1 for the
                    // outgoing badge.
                    if (incomingInvalid || contentDesc === Composer.Empty) {
                        contentDesc = `PhoneConfigDetailViewKt$$ExternalSyntheticLambda51`(
                            incomingLabel, detail, enabledLabel, disabledLabel, 0,
                        )
                        composer.updateRememberedValue(contentDesc)
                    }
                    // The badge's own semantics are replaced by the single remembered description.
                    val incomingModifier = SemanticsModifierKt.clearAndSetSemantics(
                        Modifier,
                        contentDesc as (SemanticsPropertyReceiver) -> Unit,
                    )
                    // Both badge boxes share this TopStart alignment and a box measure policy with
                    // min-constraint propagation turned off.
                    val alignment = Alignment.TopStart
                    val incomingPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                    val incomingHash = composer.compositeKeyHashCode.hashCode()
                    val incomingMap = composer.currentCompositionLocalScope()
                    val incomingMaterialized = AbsoluteAlignment.materializeModifier(composer, incomingModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, incomingPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, incomingMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, incomingHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, incomingMaterialized, ComposeUiNode.SetModifier)
                    // Incoming uses pendingColor and outgoing uses incomingColor. The third
                    // argument is true when that direction is disabled in detail.
                    PhoneConfigDetailViewKt.Badge_sW7UJKQ(
                        incomingLabel,
                        PhoneConfigUtils.pendingColor,
                        !detail.isIncomingEnabled,
                        com.zoho.voicesdk.R.drawable.icon_phone_incoming,
                        composer,
                        0,
                        0,
                    )
                    // Closes the incoming box before the outgoing one opens, so the two boxes are
                    // siblings in the caller's layout.
                    composer.end(true)

                    // Outgoing badge
                    val outgoingInvalid = composer.changed(outgoingLabel) or composer.changedInstance(detail) or
                        composer.changed(enabledLabel) or composer.changed(disabledLabel)
                    // Same rebuild rule as the incoming badge, keyed on outgoingLabel. These
                    // checks use their own slots, which come after the incoming box's slots.
                    var outgoingDesc = composer.rememberedValue()
                    if (outgoingInvalid || outgoingDesc === Composer.Empty) {
                        outgoingDesc = `PhoneConfigDetailViewKt$$ExternalSyntheticLambda51`(
                            outgoingLabel, detail, enabledLabel, disabledLabel, 1,
                        )
                        composer.updateRememberedValue(outgoingDesc)
                    }
                    val outgoingModifier = SemanticsModifierKt.clearAndSetSemantics(
                        Modifier,
                        outgoingDesc as (SemanticsPropertyReceiver) -> Unit,
                    )
                    val outgoingPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                    val outgoingHash = composer.compositeKeyHashCode.hashCode()
                    val outgoingMap = composer.currentCompositionLocalScope()
                    val outgoingMaterialized = AbsoluteAlignment.materializeModifier(composer, outgoingModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, outgoingPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, outgoingMap, ComposeUiNode.SetResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(outgoingHash, composer, ComposeUiNode.SetCompositeKeyHash, composer)
                    Updater.set_impl(composer, outgoingMaterialized, ComposeUiNode.SetModifier)
                    PhoneConfigDetailViewKt.Badge_sW7UJKQ(
                        outgoingLabel,
                        PhoneConfigUtils.incomingColor,
                        !detail.isOutgoingEnabled,
                        com.zoho.voicesdk.R.drawable.icon_phone_outgoing,
                        composer,
                        0,
                        0,
                    )
                    // Closes the outgoing box. No node wraps the pair, so the caller's layout
                    // decides how the two badges sit.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
