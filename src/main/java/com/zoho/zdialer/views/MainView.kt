package com.zoho.zdialer.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.voicesdk.ui.im.IMListView
import com.zoho.voicesdk.ui.logs.LogsListView
import com.zoho.voicesdk.ui.message.MessageListView
import com.zoho.voicesdk.utils.LicenseAccess
import com.zoho.zdialer.R
import com.zoho.zdialer.views.audiofiles.AudioFilesView
import com.zoho.zdialer.views.credits.BuyCreditsView
import com.zoho.zdialer.views.documents.DocumentUploadView
import com.zoho.zdialer.views.documents.DocumentsView
import com.zoho.zdialer.views.numbers.NumbersView
import com.zoho.zdialer.views.phoneconfig.PhoneConfigDetailView
import com.zoho.zdialer.views.phoneconfig.PhoneConfigListView

/**
 * Routes reached from the "more" tab: while one of them shows, the "more" tab stays selected
 * (MainViewLambda2 kind 0). The route names other than documents, phone_logs and
 * phoneConfigDetail are not in the code; these are the inner graph's names for them.
 */
val MORE_ROUTES = listOf(
    "profile", "settings", "orgsettings", "numbers", "credits", "documents", "documentupload",
    "audiofiles", "phoneconfigs", "phoneConfigDetail/{numberId}", "im", "phone_logs"
)

/** A tab switch: back to the start of the inner graph, keeping each tab's state (ZohoVoiceLambda kind 19). */
fun NavHostController.navigateToTab(route: String) {
    navigate(route) {
        // Pops back to the graph's start, saving the state of the screens popped.
        popUpTo(graph.findStartDestination().id) { saveState = true }
        // Tapping the tab already on top adds no second copy.
        launchSingleTop = true
        // Brings back the state saved for that tab, if any.
        restoreState = true
    }
}

/**
 * The signed-in shell ("main" route): a bottom bar (a rail on a 600dp wide screen that is not a
 * tabletop posture) over the inner graph, in the status-bar colour of the background
 * (ExternalSyntheticLambda0 case 0, MainViewLambda2 kind 0, MainViewLambda3 kind 0).
 */
@Composable
fun MainView() {
    val navController = rememberNavController()
    val entry by navController.currentBackStackEntryAsState()
    // Empty before the first entry exists, so no tab is selected then.
    val currentRoute = entry?.destination?.route ?: ""
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Used only for the status bar. The rail choice below repeats the 600dp test with the posture
    // added.
    val isTablet = screenWidthDp >= 600
    SetStatusBarColor(MaterialTheme.colorScheme.background, !isTablet)
    val adaptiveInfo = currentWindowAdaptiveInfo()
    // For example, a 411dp wide phone gets a bar. An 800dp screen gets a rail, unless it is in
    // tabletop posture.
    val layoutType = if (!adaptiveInfo.windowPosture.isTabletop && screenWidthDp >= 600) {
        NavigationSuiteType.NavigationRail
    } else {
        NavigationSuiteType.NavigationBar
    }
    // The tabs whose screens are in the inner graph; the messages tab only while the SMS licence holds, as every
    // other way into the SMS screens (log detail, logs row menu, contacts).
    val bottomNavItems = listOfNotNull(
        BottomNavItem("logs", R.drawable.icon_phone, stringResource(R.string.logs)),
        BottomNavItem("contacts", R.drawable.icon_person, stringResource(R.string.contacts)),
        if (LicenseAccess.isValid("sms")) BottomNavItem("messages", R.drawable.icon_sms, stringResource(R.string.sms)) else null,
        BottomNavItem("more", R.drawable.icon_more_horiz, stringResource(R.string.more)),
    )
    NavigationSuiteScaffold(
        navigationSuiteItems = {
            for (item in bottomNavItems) {
                // entry is checked first: reading graph before NavHost has set it throws. Tabs
                // whose route is not in the graph are skipped.
                if (entry == null || navController.graph.findNode(item.route) == null) continue
                // Routes are compared as patterns. On a config detail the route is
                // "phoneConfigDetail/{numberId}", which is in MORE_ROUTES, so "more" is selected.
                val selected = currentRoute == item.route || (item.route == "more" && currentRoute in MORE_ROUTES)
                item(
                    selected = selected,
                    onClick = { navController.navigateToTab(item.route) },
                    icon = {
                        Image(
                            painterResource(item.icon), item.label,
                            colorFilter = BlendModeColorFilter(
                                if (selected) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurfaceVariant,
                                BlendMode.SrcIn
                            )
                        )
                    },
                    label = { Text(item.label) },
                )
            }
        },
        layoutType = layoutType,
    ) {
        // The insets are applied inside the scaffold, so the bar or rail is not padded by them.
        Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars.union(WindowInsets.displayCutout))) {
            NavigationGraph(navController)
        }
    }
}

/** A screen kept to a readable width on wide displays, centred. */
@Composable
fun ReadableWidth(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // Up to 840dp wide, full width below that. For example, a 1000dp box leaves 80dp on each
        // side.
        Box(Modifier.widthIn(max = 840.dp).fillMaxWidth()) { content() }
    }
}

/**
 * The inner graph (NavigationEntryContent's destinations). In so far: the call logs, contacts, messages
 * (SMS), more, profile, settings, org settings, numbers, IM, documents, document upload, audio files,
 * phone configs and their detail, credits, the device call log.
 */
@Composable
fun NavigationGraph(navController: NavHostController) {
    // "logs" is the start that navigateToTab pops back to.
    NavHost(navController = navController, startDestination = "logs") {
        // The logs list, the config detail and the device call log fill the full width. The other
        // screens are capped by ReadableWidth.
        composable("logs") { LogsListView(navController) }
        composable("im") { ReadableWidth { IMListView() } }
        composable("documents") { ReadableWidth { DocumentsView(navController) } }
        composable("documentupload") { ReadableWidth { DocumentUploadView(navController) } }
        composable("audiofiles") { ReadableWidth { AudioFilesView(navController) } }
        composable("phoneconfigs") { ReadableWidth { PhoneConfigListView(navController) } }
        // A missing numberId becomes an empty string (NavigationEntryContent case 4).
        composable("phoneConfigDetail/{numberId}") { entry ->
            PhoneConfigDetailView(navController, entry.arguments?.getString("numberId") ?: "")
        }
        composable("credits") { ReadableWidth { BuyCreditsView(navController) } }
        composable("contacts") { ReadableWidth { ContactsView() } }
        composable("messages") { ReadableWidth { MessageListView() } }
        composable("more") { ReadableWidth { MoreScreen(navController) } }
        // The profile screen's back pops one entry.
        composable("profile") { ReadableWidth { ProfileScreen { navController.popBackStack() } } }
        composable("settings") { ReadableWidth { SettingsScreen(navController) } }
        composable("orgsettings") { ReadableWidth { OrgSettingsScreen(navController) } }
        composable("numbers") { ReadableWidth { NumbersView(navController) } }
        // The device call log, reached from "more" (listed in MORE_ROUTES).
        composable("phone_logs") { CallLogScreen(navController) }
    }
}
