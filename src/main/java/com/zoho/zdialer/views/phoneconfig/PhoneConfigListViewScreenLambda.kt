/*
 * Composes PhoneConfigListView again using the captured NavHostController, for code that expects a
 * composable function value rather than a direct call.
 */
package com.zoho.zdialer.views.phoneconfig

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

/** Composes [PhoneConfigListView] again with the same [NavHostController]. */
class PhoneConfigListViewScreenLambda(
    private val navController: NavHostController,
) : @Composable (Composer?, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // The composer and changed arguments are ignored here.
        PhoneConfigListView(navController = navController)
    }
}
