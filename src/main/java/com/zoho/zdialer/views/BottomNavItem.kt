/*
 * One bottom navigation entry: a route, an integer icon and a label.
 */
package com.zoho.zdialer.views

data class BottomNavItem(
    val route: String,
    val icon: Int,
    val label: String
)
