package com.zoho.zdialer.views.documents

import androidx.navigation.NavHostController

/** The screens the documents list opens, by their route in the main view's inner graph. */
enum class Screen(val route: String) {
    DOCUMENT_UPLOAD("documentupload"),
}

/**
 * Navigates by route string, so each route must match the one the graph registers.
 */
fun NavHostController.navigateTo(screen: Screen) = navigate(screen.route)
