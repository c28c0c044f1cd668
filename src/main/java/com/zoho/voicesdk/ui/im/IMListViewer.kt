package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.Composable

/** The IM screen of [IMConversationUI]: the channels' sessions list and, on a pick, its conversation. */
@Composable
fun IMListViewer() {
    // The whole screen is IMListView; this only hosts it.
    IMListView()
}
