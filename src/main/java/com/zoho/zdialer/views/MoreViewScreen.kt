/*
 * Builds the More tab from the signed-in voice profile. moreSections turns the context and the
 * profile's role into ordered pairs of a title string id and its rows; MoreScreen remembers that
 * list and lays it out in one lazy column. The column holds a profile header, then a title item
 * and a rows item for each section, then a log-out button. A title found in SECTION_TITLES is
 * drawn by its MoreViewComposables piece; any other title goes through SectionTitle with the
 * resolved string. MoreGroup draws a section's rows and decides what a tap does.
 */
package com.zoho.zdialer.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger

/** The routes of the screens the More view opens (the inner graph's destinations). */
object MoreRoutes {
    const val PROFILE = "profile"
    const val SETTINGS = "settings"
    const val ORG_SETTINGS = "orgsettings"
    const val NUMBERS = "numbers"
    const val CREDITS = "credits"
    const val DOCUMENTS = "documents"
    const val PHONE_CONFIGS = "phoneconfigs"
    const val AUDIO_FILES = "audiofiles"
    const val PHONE_LOGS = "phone_logs"
    const val IM = "im"
}

/** The given pieces of the section titles (MoreViewComposables' kinds), by title. */
private val SECTION_TITLES = mapOf(R.string.more_sec_app to 0, R.string.more_sec_communication to 17, R.string.more_sec_support to 18,
    R.string.privacy_security to 19)

/**
 * The More view's sections: app (settings, phone logs), communication (IM), numbers (buy a number, credits, documents,
 * phone configs, audio files), organization (org settings, for the admin roles 0 and 1), support (rate the app,
 * version) and privacy and security (feedback). Help, the privacy policy and the terms have no address in the app.
 */
internal fun moreSections(context: Context, role: Int?): List<Pair<Int, List<MoreItem>>> {
    // One tint shared by every row icon.
    val tint = Color(0xFF1A73E8)
    // Only roles 0 and 1 count as admin; a null role (no profile loaded) is not admin, so the
    // organization section is left out.
    val admin = role == 0 || role == 1
    // A failed package lookup gives null rather than throwing; the version row then has no
    // trailing text.
    val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    // The pairs' order is the display order; listOfNotNull drops the organization entry when it is
    // null.
    return listOfNotNull(
        R.string.more_sec_app to listOf(
            MoreItem(MoreRoutes.SETTINGS, R.drawable.icon_settings, tint, context.getString(R.string.settings), context.getString(R.string.more_settings_sub)),
            MoreItem(MoreRoutes.PHONE_LOGS, R.drawable.icon_phone, tint, context.getString(R.string.phone_logs), ""),
        ),
        R.string.more_sec_communication to listOf(
            MoreItem(MoreRoutes.IM, R.drawable.icon_chat, tint, context.getString(R.string.im_message), context.getString(R.string.more_im_sub)),
        ),
        R.string.more_sec_numbers to listOfNotNull(
            MoreItem(MoreRoutes.NUMBERS, R.drawable.icon_numbers, tint, context.getString(R.string.num_buy_number), context.getString(R.string.more_buy_number_sub)),
            MoreItem(MoreRoutes.CREDITS, R.drawable.icon_attach_money, tint, context.getString(R.string.cr_title), context.getString(R.string.more_credits_sub)),
            MoreItem(MoreRoutes.DOCUMENTS, R.drawable.icon_description, tint, context.getString(R.string.documents), context.getString(R.string.more_docs_sub)),
            MoreItem(MoreRoutes.PHONE_CONFIGS, R.drawable.icon_mobile_gear, tint, context.getString(R.string.pc_title), context.getString(R.string.more_pc_sub)),
            MoreItem(MoreRoutes.AUDIO_FILES, R.drawable.icon_audio_file, tint, context.getString(R.string.af_title), ""),
        ),
        if (admin) R.string.more_sec_organization to listOf(
            MoreItem(MoreRoutes.ORG_SETTINGS, R.drawable.icon_business, tint, context.getString(R.string.os_title), context.getString(R.string.os_sub)),
        ) else null,
        R.string.more_sec_support to listOf(
            MoreItem("", R.drawable.icon_star, tint, context.getString(R.string.more_rate), "", isExternal = true) {
                // Opens this package's store listing. The context may not be an Activity, so the
                // intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
                // activity from a non-Activity context.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            },
            MoreItem("", R.drawable.icon_info, tint, context.getString(R.string.more_version), "", trailing = version),
        ),
        R.string.privacy_security to listOf(
            MoreItem("", R.drawable.icon_feedback, tint, context.getString(R.string.feedback), context.getString(R.string.more_feedback_sub)) {
                (context as? Activity)?.let { AppticsFeedback.openFeedback(it, "1") }
            },
        ),
    )
}

/** The More tab (MoreViewKt.MoreView): the signed-in user's header, the sections of [moreSections], log out. */
@Composable
internal fun MoreScreen(navController: NavHostController) {
    val context = LocalContext.current
    val logger = remember { Logger("MoreView") }
    val loggingOut = remember { mutableStateOf(false) }
    // Null when there is no SDK instance or no profile yet; the header then gets empty strings.
    val profile = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()
    // Keyed on the profile, so the sections are rebuilt when the profile object changes (for
    // example a different role), but not on other recompositions.
    val sections = remember(profile) { moreSections(context, profile?.zvtRole) }
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            // Tapping anywhere on the header opens the profile route.
            ProfileHeader(profile?.name ?: "", profile?.emailid ?: "", profile?.zvtRoleName ?: "") { navController.navigate(MoreRoutes.PROFILE) }
        }
        // Each section adds exactly two lazy items: its title, then its rows.
        sections.forEach { (title, items) ->
            // The lowered pieces are lambda bodies: each runs in its own restartable group, as their singletons hold them.
            val titlePiece = SECTION_TITLES[title]
            // The numbers and organization titles are not in SECTION_TITLES, so they take the
            // SectionTitle branch below.
            if (titlePiece != null) {
                // The key is offset by the piece number, so each titled piece gets its own key.
                val titleContent = composableLambdaInstance(-1_310_000 - titlePiece, true, MoreViewComposables(titlePiece))
                item { titleContent(this, currentComposer, 0) }
            } else item { SectionTitle(context.getString(title)) }
            // The rows get the section's items and the controller, so a row without its own action
            // navigates on that controller.
            val rows = composableLambdaInstance(-1_320_000, true, MoreViewLambda10(items, navController, 0))
            item { rows(this, currentComposer, 0) }
        }
        item {
            // The flag is set before the log-out call, so enabled turns false and a second tap
            // cannot start another log-out while this one runs.
            TextButton(onClick = {
                loggingOut.value = true
                SettingsViewLambda4(context, logger, loggingOut, 1).invoke(null)
            }, enabled = !loggingOut.value, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(R.string.log_out), color = MaterialTheme.colorScheme.error)
            }
        }
    }
}

/**
 * The user row at the top of the More tab; the whole row is the click target.
 */
@Composable
internal fun ProfileHeader(name: String, email: String, role: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(R.drawable.icon_account_circle), null, Modifier.size(48.dp))
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(name, style = MaterialTheme.typography.titleMedium)
            Text(email, style = MaterialTheme.typography.bodySmall)
            // The role line is skipped when empty, which is always the case without a profile.
            if (role.isNotEmpty()) Text(role, style = MaterialTheme.typography.bodySmall)
            Text(stringResource(R.string.more_view_profile), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * Plain section heading, indented to line up with the rows below it.
 */
@Composable
internal fun SectionTitle(title: String) {
    Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp))
}

/** A section's items; an item with its own action runs it, one without opens its route. */
@Composable
internal fun MoreGroup(items: List<MoreItem>, navigate: (String) -> Unit) {
    // One column row per item, in list order.
    Column {
        items.forEach { item ->
            Row(Modifier.fillMaxWidth().clickable {
                val action = item.action
                // An item's own action wins over its route. An item with no action and an empty
                // route, such as the version row, does nothing when tapped.
                if (action != null) action() else if (item.route.isNotEmpty()) navigate(item.route)
            }.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(item.icon), null, Modifier.size(24.dp), tint = item.tint)
                Column(Modifier.weight(1f).padding(start = 16.dp)) {
                    Text(item.title)
                    if (item.subtitle.isNotEmpty()) Text(item.subtitle, style = MaterialTheme.typography.bodySmall)
                }
                // Trailing text, such as the version, is shown only when it is non-null.
                item.trailing?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
        }
    }
}
