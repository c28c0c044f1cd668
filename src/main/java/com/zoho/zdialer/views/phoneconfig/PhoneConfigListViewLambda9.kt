/*
 * Draws the screen's top app bar from the shared phoneConfigListTitle, with a back arrow that pops
 * the navigation back stack of the captured NavHostController.
 */
package com.zoho.zdialer.views.phoneconfig

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

/** Top bar with the screen title and back navigation. */
class PhoneConfigListViewLambda9(
    private val navController: NavHostController,
) : @Composable (Composer?, Int) -> Unit {

    @Composable
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        TopAppBar(
            title = phoneConfigListTitle,
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    // With contentDescription set to null, the arrow has no accessibility label of
                    // its own.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        )
    }
}
