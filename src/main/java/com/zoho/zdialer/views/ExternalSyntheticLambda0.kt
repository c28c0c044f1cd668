/*
 * Packs seven composable bodies into one function object that Compose can call as a (Composer,
 * Int) lambda. Each secondary constructor arranges its arguments into the five slots and either
 * fixes the id or takes it from the caller. invoke hands each call to body, which runs content,
 * and content dispatches on classId to one private case. Each case casts the slots back to the
 * types its constructor stored, so a slot holding the wrong type fails only when that case first
 * composes. Cases 0, 3, 4 and the top bar build their own layouts, while cases 1, 2 and 5 forward
 * straight to another composable.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationItemColors
import androidx.compose.material3.StyledLabel
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScope
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.ExternalSyntheticLambda8
import com.zoho.voicesdk.ui.HtmlOrText
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.zdialer.views.documents.ExternalSyntheticLambda26
import com.zoho.zvoicesdk.sip.invite.ExternalSyntheticLambda7
import org.json.JSONObject

/**
 * Several composable bodies in one function object: [classId] selects the body that runs,
 * [flag], [first], [second] and [third] hold the values it captured.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class ExternalSyntheticLambda0 private constructor(
    private val classId: Int,
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : Function2<Composer, Int, Unit> {

    /**
     * Search bar form (id 5): the query is stored in second and its change callback in first, the
     * reverse of the parameter order, and caseSearchBar reads them back that way; tag is not
     * stored.
     */
    constructor(query: String, onQueryChange: (String) -> Unit, expanded: Boolean, onExpandedChange: (Boolean) -> Unit, tag: Int) :
        this(5, expanded, onQueryChange, query, onExpandedChange)

    /**
     * Notification form (id 3): currentTheme becomes flag, which hides the small on-call dot when
     * true.
     */
    constructor(jsonData: JSONObject, lastSeen: String, currentTheme: Boolean, colors: Map<String, Any>) :
        this(3, currentTheme, jsonData, lastSeen, colors)

    /**
     * Top bar form: id 6 reaches the else branch of content; showDatePicker is stored in second
     * and navController in third, swapped against the parameter order.
     */
    constructor(selectedDate: Boolean, selectedParticipants: SnapshotStateList<*>, navController: NavHostController, showDatePicker: MutableState<*>) :
        this(6, selectedDate, selectedParticipants, showDatePicker, navController)

    /**
     * Lets the caller pick classId with a content lambda in third, the shape cases 1 and 2 read;
     * tag is not stored.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, content: ComposableLambda, tag: Int, classId: Int) :
        this(classId, flag, first, second, content)

    /**
     * Same slots as the primary constructor with a String in second, the shape cases 0 and 4 read.
     */
    constructor(flag: Boolean, first: Any?, text: String, third: Any?, classId: Int) :
        this(classId, flag, first, text, third)

    // A composable lambda is compiled to (Composer, Int) -> Unit, the form callers invoke.
    private val body = (@Composable { content() }) as (Composer, Int) -> Unit

    /**
     * Every call goes through the same cast body, so the Composer and change bits reach content
     * unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) = body(composer, changed)

    @Composable
    private fun content() {
        // Any id outside 0 to 5, not only 6, falls to the top bar, so an unexpected id composes
        // caseTopBar rather than throwing.
        when (classId) {
            0 -> caseNavigation()
            1 -> caseExposedDropdown()
            2 -> caseStyledLabel()
            3 -> caseNotification()
            4 -> caseFloatingButton()
            5 -> caseSearchBar()
            else -> caseTopBar()
        }
    }

    @Composable
    private fun caseNavigation() {
        val listNavigationItems = first as List<*>
        val navBackStackEntry = second as String
        val navController = third as NavHostController
        // flag is read as tablet state, and the status bar call receives its negation.
        val isTablet = flag
        SetStatusBarColor(MaterialTheme.colorScheme.background, !isTablet)
        val adaptiveInfo = currentWindowAdaptiveInfo()
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // Rail only when the window is not in tabletop posture and is at least 600 dp wide: a flat
        // 700 dp window gives a rail, while 400 dp or a 900 dp tabletop window gives a bottom bar.
        val customType = if (!adaptiveInfo.windowPosture.isTabletop && screenWidthDp >= 600) {
            NavigationSuiteType.NavigationRail
        } else {
            NavigationSuiteType.NavigationBar
        }
        // Keyed on all three inputs, so the item builder is rebuilt when the list, the current
        // route string or the controller changes, and reused on other recompositions.
        val navigationItems = remember(listNavigationItems, navBackStackEntry, navController) {
            ExternalSyntheticLambda2(listNavigationItems, navBackStackEntry, navController, 0)
        }
        // The scaffold content is kept under a fixed key across recompositions and given the same
        // controller as the items.
        NavigationSuiteScaffold(
            navigationSuiteItems = navigationItems as NavigationSuiteScope.() -> Unit,
            layoutType = customType,
            content = rememberComposableLambda(-225265379, true, ExternalSyntheticLambda3(navController, 0)) as @Composable () -> Unit
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun caseExposedDropdown() {
        // Pure pass-through: flag is the expanded state, and the slots must hold the callback, the
        // modifier and the scoped content, in that order.
        ExposedDropdownMenuBox(
            expanded = flag,
            onExpandedChange = first as (Boolean) -> Unit,
            modifier = second as Modifier,
            content = third as @Composable ExposedDropdownMenuBoxScope.() -> Unit
        )
    }

    @Composable
    private fun caseStyledLabel() {
        // Forwards flag and the three slots unchanged, so the style, colours and label content
        // must arrive in first, second and third.
        StyledLabel(flag, first as TextStyle, second as NavigationItemColors, third as @Composable () -> Unit)
    }

    @Composable
    private fun caseNotification() {
        val jsonData = first as JSONObject
        val lastSeen = second as String
        // colors must map "bg" and "color" to Color and "icon" to a drawable id; a missing or
        // mistyped key fails its cast, and getString throws JSONException if either notification
        // field is absent.
        val colors = third as Map<String, Any>
        Column(Modifier.fillMaxWidth().padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The dot and its 5 dp gap appear only when flag is false, so the icon box shifts
                // left when it is true.
                if (!flag) {
                    Box(Modifier.width(8.dp).height(8.dp).background(AppColors.onCall, CircleShape))
                    Spacer(Modifier.width(5.dp))
                }
                Box(
                    Modifier.width(22.dp).height(22.dp)
                        .background(colors["bg"] as Color, RoundedCornerShape(4.dp))
                        .padding(5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // SrcIn tints the icon's opaque pixels with colors["color"] while keeping its
                    // shape, over the "bg" rounded box.
                    Image(
                        painterResource(colors["icon"] as Int),
                        stringResource(R.string.notifications),
                        Modifier.size(16.dp),
                        colorFilter = BlendModeColorFilter(colors["color"] as Color, BlendMode.SrcIn)
                    )
                }
                Spacer(Modifier.width(5.dp))
                Text(jsonData.getString("notificationTitle"), style = MaterialTheme.typography.titleMedium)
            }
            Spacer(Modifier.height(5.dp))
            HtmlOrText(jsonData.getString("notificationDescription"))
            Spacer(Modifier.height(3.dp))
            // lastSeen is shown exactly as passed, in the muted variant colour at body-small size.
            Text(lastSeen, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }

    @Composable
    private fun caseFloatingButton() {
        val context = first as Context
        val onClear = second as String
        val launcher = third as ManagedActivityResultLauncher<*, *>
        // When flag is true, nothing is composed and no button appears.
        if (!flag) {
            // Remembered on context, the string and the launcher, so the click handler is rebuilt
            // only when one of them changes.
            val onClick = remember(context, onClear, launcher) {
                ExternalSyntheticLambda8(context, onClear, launcher, 16)
            }
            FloatingActionButton(
                onClick = onClick as () -> Unit,
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
            ) {
                Icon(Icons.Filled.Call, contentDescription = null)
            }
        }
    }

    @Composable
    private fun caseSearchBar() {
        // second is the query and first its change callback, matching how the id 5 constructor
        // stored them.
        SearchBar(second as String, first as (String) -> Unit, flag, third as (Boolean) -> Unit)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun caseTopBar() {
        // The casts follow the id 6 constructor: participants in first, date picker state in
        // second, controller in third.
        val selectedParticipants = first as SnapshotStateList<*>
        val showDatePicker = second as MutableState<*>
        val navController = third as NavHostController
        // Each slot's lambda receives flag, so the title, navigation icon and actions all react to
        // the same state, and each lambda keeps its identity across recompositions under its own
        // fixed key.
        TopAppBar(
            title = rememberComposableLambda(377550762, true, com.zoho.voicesdk.ExternalSyntheticLambda3(flag, selectedParticipants, 7)) as @Composable () -> Unit,
            navigationIcon = rememberComposableLambda(-490376600, true, ExternalSyntheticLambda7(flag, navController, selectedParticipants)) as @Composable () -> Unit,
            actions = rememberComposableLambda(1399118623, true, ExternalSyntheticLambda26(flag, navController, showDatePicker, 0)) as @Composable RowScope.() -> Unit
        )
    }
}
