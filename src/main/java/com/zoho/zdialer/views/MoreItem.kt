/*
 * Describes one list entry by route, icon, tint, title and subtitle, with optional trailing text,
 * an external flag and a click action.
 */
package com.zoho.zdialer.views

import androidx.compose.ui.graphics.Color

data class MoreItem(
    val route: String,
    val icon: Int,
    val tint: Color,
    val title: String,
    val subtitle: String,
    val trailing: String? = null,
    val isExternal: Boolean = false,
    val action: (() -> Unit)? = null
)
