/*
 * Composable body that draws CallScreenKt.LoadingAnimation with the stored size, count and
 * spacing, passing along the composer it receives and a changed-flags value derived from 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.GapComposer
import composebridge.CallScreenKt
import composebridge.Updater

class IncomingScreenLoadingLambda(
    val size: Float,
    val spacing: Float,
    val count: Int,
    val classId: Int,
): Function2<Any?, Any?, Unit>{

    override fun invoke(composer: Any?, changed: Any?) {
        CallScreenKt.LoadingAnimation(size, count, spacing, composer as GapComposer, Updater.updateChangedFlags(1))

    }
}
