package com.zoho.zdialer.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

/** The call view's helpers that other files reach through its JVM name. */
object CallViewKt {
    /** Keeps only the digits of a typed or pasted number. */
    fun digitsOnly(text: String): String = text.filter { it.isDigit() }

    // The app's screens its compiled callers (MainViewLambda3, LoadingViewDispatchFunction) open through this facade.
    private val settingsView: @Composable (NavHostController) -> Unit = { SettingsScreen(it) }
    private val profileView: @Composable (Function0<*>) -> Unit = { ProfileScreen { it.invoke() } }
    private val orgSettingsView: @Composable (NavHostController) -> Unit = { OrgSettingsScreen(it) }

    /** The settings screen; [default] is the caller's defaults mask (no parameter has a default). */
    @JvmStatic fun SettingsView(navController: NavHostController, composer: Composer, changed: Int, @Suppress("UNUSED_PARAMETER") default: Int) =
        composeWith(settingsView, navController, composer, changed)

    /** The profile screen; [onBack] closes it. */
    @JvmStatic fun ProfileView(onBack: Function0<*>, composer: Composer, changed: Int) = composeWith(profileView, onBack, composer, changed)

    @JvmStatic fun OrgSettingsView(navController: NavHostController, composer: Composer, changed: Int) =
        composeWith(orgSettingsView, navController, composer, changed)
}
