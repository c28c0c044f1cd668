package com.zoho.voicesdk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.zoho.voicesdk.ui.call.TransferUI

/** The transfer screen's content: the call screen's transfer list, whose pick transfers the call. */
@Composable
fun TransferViewBox() {
    val activity = LocalContext.current as TransferView
    // Remembered per activity, so the callback is not rebuilt on each recomposition.
    TransferUI(remember(activity) { moreUi(15, activity) })
}
