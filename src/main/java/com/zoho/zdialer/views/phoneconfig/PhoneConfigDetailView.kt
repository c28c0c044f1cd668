/*
 * Renders the detail screen for one phone configuration. It fetches the detail for a caller id
 * through PhoneConfigService and keeps the result, an error message and two progress flags in
 * remembered Compose state. Once data is present, it lays out four section cards in a
 * pull-to-refresh list. Every fetch bumps a counter, and a response is applied only while its
 * captured counter value is still the latest, so a slow older request cannot overwrite a newer
 * one. The cards share small building blocks that take colours and type styles from MaterialTheme,
 * which ZDialerTheme supplies when they are reached from the screen. The functions at the end take
 * colours as Long values, rebuild a Color from each and run the matching composable with the
 * composer they receive.
 */
package com.zoho.zdialer.views.phoneconfig

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zoho.zdialer.R
import com.zoho.zdialer.ui.theme.ZDialerTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import com.zoho.zvoicesdk.phoneconfig.RecordingProfile
import kotlinx.coroutines.launch

/**
 * Detail screen for a specific configuration: basic details, weekly stats,
 * call stats and config details, with pull-to-refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhoneConfigDetailView(navController: NavHostController, callerId: String) {
    // This is created on every recomposition because it is not remembered. It is used only in the
    // failure path of load.
    val logger = Logger.create("PhoneConfigDetail")
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()

    // This is read again on each recomposition. Anything other than true, including a missing SDK
    // instance, profile or preference, gives the light theme.
    val isDarkMode = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme == true
    // Remembered so the country list is loaded once while the screen stays in composition, not on
    // every recomposition.
    val countryCodeList = remember { PhoneConfigUtils.loadCountries(ctx) }

    // === State ===
    var detail by remember { mutableStateOf<PhoneConfigDetail?>(null) }
    // Cleared on success and shown only when there is no detail. After a failed refresh the old
    // detail stays, so the message is set but not displayed.
    var errorMsg by remember { mutableStateOf<String?>(null) }
    // This drives the centred spinner, and only while no detail exists yet. The pull-to-refresh
    // indicator uses refreshing instead.
    var loading by remember { mutableStateOf(false) }
    // Bound to PullToRefreshBox's isRefreshing, so it must go back to false when the request
    // finishes, or the indicator keeps spinning.
    var refreshing by remember { mutableStateOf(false) }
    // Bumped on every fetch so only the latest response is applied.
    val fetchCount = remember { mutableIntStateOf(0) }

    // Starts a fetch and returns at once; the outcome arrives later through the then and catch_
    // callbacks. isRefresh only chooses which progress flag turns on.
    fun load(isRefresh: Boolean) {
        // Incrementing before capturing gives this call its own token. If fetch 1 and fetch 2
        // overlap and fetch 1 answers last, its check 1 == 2 fails and its answer is dropped.
        fetchCount.intValue++
        val current = fetchCount.intValue

        // Only one flag is raised here, but both are cleared on completion. A refresh that
        // overlaps an initial load therefore ends both indicators.
        if (isRefresh) refreshing = true else loading = true

        // Neither callback writes state directly; each launches on the remembered scope, so state
        // changes run in the screen's coroutine scope.
        PhoneConfigService.fetchDetails(callerId)
            .then<Unit> { fresh: PhoneConfigDetail? ->
                scope.launch {
                    // Drop results of superseded requests
                    if (current == fetchCount.intValue) {
                        // A null result is stored as is. With errorMsg cleared and loading off,
                        // the list then shows the error branch with the localized fallback text.
                        detail = fresh
                        errorMsg = null
                        loading = false
                        refreshing = false
                    }
                }
                Unit
            }
            .catch_<Unit> { e: Any? ->
                scope.launch {
                    if (current == fetchCount.intValue) {
                        // Only the current request logs, so failures of superseded requests stay
                        // silent.
                        logger.error("live fetch failed", e)
                        // The raw toString of the error is shown, and the localized fallback is
                        // used only when e is null. detail is deliberately left untouched.
                        errorMsg = e?.toString() ?: ctx.getString(R.string.pc_error_failed)
                        loading = false
                        refreshing = false
                    }
                }
                null
            }
    }

    // Keyed on callerId, so the first composition and every change of id start a non-refresh load.
    // Restarting the effect does not stop an earlier fetch, but the counter bump makes its
    // response be ignored.
    LaunchedEffect(callerId) {
        load(isRefresh = false)
    }

    ZDialerTheme(darkTheme = isDarkMode) {
        Scaffold(
            containerColor = MaterialTheme.colorScheme.surface
        ) { padding ->
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = { load(isRefresh = true) },
                modifier = Modifier.fillMaxSize().padding(padding)
            ) {
                // The back button is the first lazy item, so it scrolls away with the content
                // instead of staying pinned.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item {
                        IconButton(onClick = { navController.navigateUp() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    }

                    // Copied to a local because the delegated state property cannot be smart-cast.
                    // The branches below need d as non-null.
                    val d = detail
                    // A spinner appears only when a load runs with nothing shown yet. If no detail
                    // exists and nothing is loading, the error text appears. Otherwise the cards
                    // stay visible, including during a refresh, which never clears detail.
                    if (loading && d == null) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(24.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    } else if (d == null) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(24.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(errorMsg ?: stringResource(R.string.pc_error_failed))
                            }
                        }
                    } else {
                        // Each card is its own lazy item, so off-screen cards are not composed.
                        item { BasicDetailsCard(ctx, d, callerId) }
                        item { WeeklyStatsCard(ctx, d) }
                        item { CallStatsCard(d) }
                        item { ConfigCard(ctx, d) }
                    }
                }
            }
        }
    }
}

// ═══════════════════ Sections ═══════════════════

@Composable
fun BasicDetailsCard(ctx: Context, d: PhoneConfigDetail, callerId: String) {
    SectionCard(stringResource(R.string.pc_basic_details)) {
        LabelRow(stringResource(R.string.pc_configuration)) { ValueText(d.configName) }
        // This row shows the callerId passed to the screen, not a field read from the detail.
        LabelRow(stringResource(R.string.pc_configuration_id)) { ValueText(callerId) }
        LabelRow(stringResource(R.string.pc_pin)) { ValueText(d.pin) }
        LabelRow(stringResource(R.string.pc_status)) {
            // An enabled status uses primary at full opacity. A disabled one uses outline and is
            // faded to 0.45 alpha through Badge's dimmed flag.
            Badge(
                PhoneConfigUtils.statusLabel(ctx, d.enable),
                if (d.enable) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                dimmed = !d.enable
            )
        }
        LabelRow(stringResource(R.string.pc_language)) {
            ValueText(PhoneConfigUtils.languageName(d.language))
        }
        LabelRow(stringResource(R.string.pc_timezone)) {
            ValueText(PhoneConfigUtils.getUtcOffset(ctx, d.offset))
        }
        // Adds one row or two, depending on whether the detail carries a recording profile.
        RecordingRows(d.recordingProfile)
    }
}

@Composable
fun WeeklyStatsCard(ctx: Context, d: PhoneConfigDetail) {
    SectionCard(stringResource(R.string.pc_weekly_stats)) {
        val incomingColor = MaterialTheme.colorScheme.primary
        val outgoingColor = MaterialTheme.colorScheme.tertiary
        // One maximum over both directions and all days scales every bar, so heights compare
        // across the week. For example, days (4 in, 8 out) and (2 in, 0 out) give max 8 and
        // fractions 0.5, 1, 0.25 and 0. An empty list gives 0 and draws nothing.
        val max = d.weeklyStats.maxOfOrNull { maxOf(it.incoming, it.outgoing) } ?: 0L
        // The fixed 120dp height is the full-height reference for Bar's fraction. Bottom alignment
        // makes the bars grow upward from a common baseline.
        Row(
            Modifier.fillMaxWidth().height(120.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Bottom
        ) {
            // Each day becomes an inner row that fills the chart height and holds its incoming bar
            // to the left of its outgoing bar.
            d.weeklyStats.forEach { day ->
                Row(Modifier.fillMaxHeight(), verticalAlignment = Alignment.Bottom) {
                    Bar(day.incoming, max, incomingColor)
                    Bar(day.outgoing, max, outgoingColor)
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Legend(incomingColor, stringResource(R.string.pc_incoming))
            Spacer(Modifier.width(12.dp))
            Legend(outgoingColor, stringResource(R.string.pc_outgoing))
        }
    }
}

@Composable
fun CallStatsCard(d: PhoneConfigDetail) {
    SectionCard(stringResource(R.string.pc_call_stats)) {
        // Without call stats, a single line of text replaces both tile rows and their headers.
        if (d.hasCallStats) {
            val incomingColor = MaterialTheme.colorScheme.primary
            val outgoingColor = MaterialTheme.colorScheme.tertiary
            val missedColor = MaterialTheme.colorScheme.error

            DirectionHeader(R.drawable.ic_call_incoming, incomingColor, stringResource(R.string.pc_incoming))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                val calls = stringResource(R.string.pc_incoming_calls)
                // Totals have no percentage, so the subtitle is empty. The same string serves as
                // both the visible label and the spoken description.
                StatTile(R.drawable.ic_phone, incomingColor, d.incomingCalls.toString(), calls, "", calls)
                val answered = stringResource(R.string.pc_incoming_answered)
                // The percentage fields are shown exactly as the detail provides them, with only a
                // percent sign appended.
                StatTile(
                    R.drawable.ic_tick_circle, incomingColor,
                    d.inAnswered.toString(), answered, "${d.inAnsweredPct}%", answered
                )
                val missed = stringResource(R.string.pc_missed_inc)
                StatTile(
                    R.drawable.ic_error, missedColor,
                    d.inMissed.toString(), missed, "${d.inMissedPct}%", missed
                )
            }
            Spacer(Modifier.height(12.dp))

            DirectionHeader(R.drawable.ic_call_outgoing, outgoingColor, stringResource(R.string.pc_outgoing))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                val calls = stringResource(R.string.pc_outgoing_calls)
                StatTile(R.drawable.ic_phone, outgoingColor, d.outgoingCalls.toString(), calls, "", calls)
                val answered = stringResource(R.string.pc_out_answered)
                StatTile(
                    R.drawable.ic_tick_circle, incomingColor,
                    d.outAnswered.toString(), answered, "${d.outAnsweredPct}%", answered
                )
                val missed = stringResource(R.string.pc_missed_out)
                StatTile(
                    R.drawable.ic_error, missedColor,
                    d.outMissed.toString(), missed, "${d.outMissedPct}%", missed
                )
            }
        } else {
            ValueText(stringResource(R.string.pc_no_call_stats))
        }
    }
}

@Composable
fun ConfigCard(ctx: Context, d: PhoneConfigDetail) {
    // Resolved once, outside the card, and used as the fallback text for every configuration row.
    val notAvail = stringResource(R.string.pc_not_available)
    SectionCard(stringResource(R.string.pc_config_details)) {
        // (display label, resolved value)
        val config: List<Pair<String, String>> = listOf(
            ctx.getString(R.string.pc_agent_selection_algorithm) to notAvail,
            ctx.getString(R.string.pc_internal_numbers_holder) to (d.internalDisplayNumber ?: notAvail),
            ctx.getString(R.string.pc_chat_icon) to notAvail,
            ctx.getString(R.string.pc_voicemail_settings) to (d.voicemailCode ?: notAvail),
            ctx.getString(R.string.pc_white_labeling) to notAvail
        )
        config.forEach { LabelRow(it.first) { ValueText(it.second) } }
    }
}

@Composable
fun RecordingRows(profile: RecordingProfile?) {
    LabelRow(stringResource(R.string.pc_call_recording)) {
        val enabled = profile != null
        Badge(
            stringResource(if (enabled) R.string.pc_enabled else R.string.pc_disabled),
            if (enabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
            dimmed = !enabled
        )
    }
    // The mode row is added only when a profile exists, so a disabled recording shows just the
    // badge row.
    if (profile != null) {
        LabelRow(stringResource(R.string.pc_recording_mode)) {
            ValueText(profile.mode)
        }
    }
}

// ═══════════════════ Building blocks ═══════════════════

/** Outlined pill with an optional leading icon; [dimmed] fades it out. */
@Composable
fun Badge(text: String, color: Color, dimmed: Boolean = false, @DrawableRes icon: Int? = null) {
    // The alpha applies to the whole row, so the border, icon and text fade together.
    val alpha = if (dimmed) 0.45f else 1f
    Row(
        Modifier
            .alpha(alpha)
            .border(1.dp, color, RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null icon, nothing comes before the text, and the 4dp gap is skipped as well.
        if (icon != null) {
            Image(painterResource(icon), null, Modifier.size(14.dp), colorFilter = ColorFilter.tint(color))
            Spacer(Modifier.width(4.dp))
        }
        Text(text, color = color, style = MaterialTheme.typography.labelMedium)
    }
}

/** Vertical bar whose height is [value] relative to [max]; non-zero values keep a minimal visible height. */
@Composable
fun Bar(value: Long, max: Long, color: Color) {
    // Float division avoids integer truncation. Value 3 with max 300 gives 0.01, which is raised
    // below to 0.02 so the bar stays visible. Value 150 gives 0.5. A positive value with max 0
    // divides to infinity and is clamped to 1.
    var fraction = (value.toFloat() / max).coerceIn(0f, 1f)
    val modifier = Modifier.padding(horizontal = 1.dp).width(6.dp)
    // Zero and negative values end at exactly 0, which also replaces the NaN that 0 divided by 0
    // produces when max is 0.
    if (value > 0L) {
        if (fraction < 0.02f) fraction = 0.02f
    } else {
        fraction = 0f
    }
    // fillMaxHeight takes its fraction of the height the parent row gives, which is 120dp in the
    // weekly chart.
    Box(
        modifier
            .fillMaxHeight(fraction)
            .background(color, RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp))
    )
}

@Composable
fun Legend(color: Color, label: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The swatch uses the same colour as the bars it labels.
        Box(Modifier.size(10.dp).background(color, RoundedCornerShape(2.dp)))
        Spacer(Modifier.width(4.dp))
        Text(label, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
fun DirectionHeader(@DrawableRes res: Int, color: Color, label: String) {
    // Heading semantics let screen readers jump between the incoming and outgoing groups.
    Row(
        Modifier.padding(top = 4.dp, bottom = 2.dp).semantics { heading() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so only the label text is announced.
        Image(painterResource(res), null, Modifier.size(18.dp), colorFilter = ColorFilter.tint(color))
        Spacer(Modifier.width(6.dp))
        Text(label, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun LabelRow(label: String, content: @Composable () -> Unit) {
    // The label column is fixed, and the value takes the remaining width through weight, so long
    // values wrap rather than squeeze the label. Top alignment keeps the label level with the
    // value's first line.
    Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.Top) {
        // Kotlin's uppercase() uses the root locale, not the device locale.
        Text(
            label.uppercase(),
            modifier = Modifier.width(130.dp).padding(end = 8.dp),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Box(Modifier.weight(1f)) { content() }
    }
}

/** Rounded card on the surface-container color with a heading title. */
@Composable
fun SectionCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    // Modifier order matters. Padding placed before the background acts as an outer margin around
    // the card, and the 14dp padding after it is the inset inside the card.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(10.dp))
            .padding(14.dp)
    ) {
        Text(
            title,
            Modifier.semantics { heading() },
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(10.dp))
        // The content runs in ColumnScope, so its children stack vertically below the title and
        // spacer.
        content()
    }
}

/** Circular tile (icon, value, label) with a subtitle below; read out as one item by screen readers. */
@Composable
fun StatTile(
    @DrawableRes icon: Int,
    color: Color,
    value: String,
    label: String,
    subtitle: String,
    description: String
) {
    // clearAndSetSemantics drops the children's own semantics and reads the tile as one item, for
    // example "label, 40%". For total tiles the subtitle part is empty.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(horizontal = 4.dp)
            .clearAndSetSemantics {
                contentDescription = "$description, $subtitle"
            }
    ) {
        // The circle has a fixed size, and both texts are limited to one line, so long values or
        // labels are cut off rather than enlarging the tile.
        Column(
            Modifier.size(92.dp)
                .background(
                    MaterialTheme.colorScheme.surfaceVariant,
                    CircleShape
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painterResource(icon), null, Modifier.size(20.dp), colorFilter = ColorFilter.tint(color))
            Text(value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(label.uppercase(), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
        }
        Spacer(Modifier.height(6.dp))
        Text(subtitle, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * The default colour is read from the theme at the call site, so callers that pass no colour
 * follow the current scheme.
 */
@Composable
fun ValueText(value: String, color: Color = MaterialTheme.colorScheme.onSurface) {
    Text(value, style = MaterialTheme.typography.bodyMedium, color = color)
}

// The compiled forms of the building blocks that the lowered detail lambdas call (colours as packed Longs).
@Suppress("UNUSED_PARAMETER")
fun Badge_sW7UJKQ(text: String, color: Long, dimmed: Boolean, icon: Int?, composer: Composer, changed: Int, defaults: Int) {
    // Rebuilds the Color from its packed Long through toULong, sets bit 1 in changed and runs
    // Badge with the given composer.
    composableLambdaInstance(1610612737, true) @Composable { Badge(text, Color(color.toULong()), dimmed, icon) }.invoke(composer, changed or 1)
}

@Suppress("UNUSED_PARAMETER")
fun Bar_XO_JAsU(value: Long, max: Long, color: Long, composer: Composer, changed: Int) {
    // Same pattern for Bar. Value and max pass through unchanged, so the fraction rules above
    // still hold.
    composableLambdaInstance(1610612738, true) @Composable { Bar(value, max, Color(color.toULong())) }.invoke(composer, changed or 1)
}

@Suppress("UNUSED_PARAMETER")
fun Legend_Iv8Zu3U(changed: Int, color: Long, composer: Composer, label: String) {
    // The parameters arrive in a different order from Legend's own, and each is passed to Legend
    // by name.
    composableLambdaInstance(1610612739, true) @Composable { Legend(Color(color.toULong()), label) }.invoke(composer, changed or 1)
}

@Suppress("UNUSED_PARAMETER")
fun DirectionHeader_iJQMabo(res: Int, color: Long, label: String, composer: Composer, changed: Int) {
    // Same colour conversion as the other wrappers. The drawable id and label pass through
    // unchanged.
    composableLambdaInstance(1610612740, true) @Composable { DirectionHeader(res, Color(color.toULong()), label) }.invoke(composer, changed or 1)
}

/** [color] 0 stands for the default colour, as its callers pass it. */
fun ValueText_iJQMabo(changed: Int, color: Long, composer: Composer, value: String) {
    composableLambdaInstance(1610612741, true) @Composable {
        // Any non-zero value goes through the same toULong conversion as the other wrappers.
        if (color == 0L) ValueText(value) else ValueText(value, Color(color.toULong()))
    }.invoke(composer, changed or 1)
}
