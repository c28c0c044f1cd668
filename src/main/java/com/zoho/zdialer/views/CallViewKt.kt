package com.zoho.zdialer.views

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.zoho.zdialer.R

/** The call view's helpers that other files reach through its JVM name. */
object CallViewKt {
    /** Keeps only the digits of a typed or pasted number. */
    fun digitsOnly(text: String): String = text.filter { it.isDigit() }

    // The app's screens its compiled callers (MainViewLambda3, LoadingViewDispatchFunction) open through this facade.
    private val settingsView: @Composable (NavHostController) -> Unit = { SettingsScreen(it) }
    /**
     * ProfileScreen takes a () -> Unit, so the caller's Function0 is wrapped and its result is
     * dropped.
     */
    private val profileView: @Composable (Function0<*>) -> Unit = { ProfileScreen { it.invoke() } }
    /**
     * Runs in the caller's composer with the caller's changed flags, as the other screens here do.
     */
    private val orgSettingsView: @Composable (NavHostController) -> Unit = { OrgSettingsScreen(it) }
    private val callLogScreen: @Composable (NavHostController) -> Unit = { CallLogScreen(it) }
    /**
     * The Java function types are wrapped into plain Kotlin callbacks for CallLogSearchBar. Each
     * query or active change passes through unchanged.
     */
    private val searchBar: @Composable (String, kotlin.jvm.functions.Function1<String, Unit>, Boolean, kotlin.jvm.functions.Function1<Boolean, Unit>) -> Unit =
        { query, onQueryChange, active, onActiveChange -> CallLogSearchBar(query, { onQueryChange.invoke(it) }, active, { onActiveChange.invoke(it) }) }

    /** The back button's icon of the device call log's title bar (NativeCallLogsContentLambda). */
    @JvmField val `_lambda$_127414605`: @Composable () -> Unit = { Icon(painterResource(R.drawable.icon_arrow_back), stringResource(R.string.back)) }

    /** The settings screen; [default] is the caller's defaults mask (no parameter has a default). */
    @JvmStatic fun SettingsView(navController: NavHostController, composer: Composer, changed: Int, @Suppress("UNUSED_PARAMETER") default: Int) =
        composeWith(settingsView, navController, composer, changed)

    /** The profile screen; [onBack] closes it. */
    @JvmStatic fun ProfileView(onBack: Function0<*>, composer: Composer, changed: Int) = composeWith(profileView, onBack, composer, changed)

    /**
     * The org settings screen, run the same way as SettingsView but with no defaults mask.
     */
    @JvmStatic fun OrgSettingsView(navController: NavHostController, composer: Composer, changed: Int) =
        composeWith(orgSettingsView, navController, composer, changed)

    /** The device call log ("phone_logs"). */
    @JvmStatic fun CallLogScreen(navController: NavHostController, composer: Composer, changed: Int) =
        composeWith(callLogScreen, navController, composer, changed)

    /** The device call log's search field. */
    @JvmStatic fun SearchBar(
        query: String, onQueryChange: kotlin.jvm.functions.Function1<String, Unit>, active: Boolean,
        onActiveChange: kotlin.jvm.functions.Function1<Boolean, Unit>, composer: Composer, changed: Int,
    ) {
        (searchBar as Any as ComposableLambda).invoke(query, onQueryChange, active, onActiveChange, composer, changed)
    }
}
