/*
 * Ties the view model's navigateTo LiveData to a Compose NavHost. An observer copies each posted
 * route into Compose state, and an effect keyed on that state navigates when the route changes.
 * Screens move between each other by setting navigateTo, as the call view does when it ends,
 * rather than calling the controller directly.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.model.MainViewModel
import com.zoho.zvoicesdk.common.Logger

/**
 * The app's top-level navigation: the routes login, main, permissions, loading and profileerror
 * (the graph of UtilsLambda1 kind 20) and the native call view, starting on loading and moving to
 * each route the view model's navigateTo names that the graph holds.
 */
@Composable
fun AppNavigation(viewModel: MainViewModel, navController: NavHostController, mainActivityInstance: MainActivity) {
    val logger = remember { Logger.getNewLogInstance("AppNavigation") }
    val routeState = remember { mutableStateOf<String?>(null) }
    // observeForever has no lifecycle owner, so the observer is removed in onDispose, when the
    // composable leaves or the view model changes.
    DisposableEffect(viewModel) {
        val observer = Observer<Any?> { routeState.value = it as String? }
        viewModel.navigateTo.observeForever(observer)
        onDispose { viewModel.navigateTo.removeObserver(observer) }
    }
    val route = routeState.value
    // Keyed on the route, so posting the same route again starts nothing. A route absent from the
    // graph is skipped, since navigate would throw on it, and the current destination is not
    // pushed a second time.
    LaunchedEffect(route) {
        // Routes whose screens are still out (see left-out.txt) are not in the graph yet.
        if (route != null && navController.graph.findNode(route) != null && navController.currentDestination?.route != route) {
            logger.d("navigate to $route")
            navController.navigate(route) { popUpTo(0) }
        }
    }
    NavHost(navController = navController, startDestination = "loading") {
        // The graph of UtilsLambda1 kind 20 (still out, see left-out.txt), in source form, and the native call view.
        composable("login") { LoginView(mainActivityInstance, logger) { loginSuccess(logger, mainActivityInstance, viewModel) } }
        composable("main") { MainView() }
        // Granting permissions runs the start again through onLoginSuccess; with no activity
        // instance, nothing happens.
        composable("permissions") { PermissionView { MainActivity.getInstance()?.onLoginSuccess() } }
        composable("loading") { LoadingView() }
        composable("profileerror") { ProfileError() }
        composable("callview") { CallViewScreen("") { viewModel.navigateTo.value = "main" } }
    }
}
