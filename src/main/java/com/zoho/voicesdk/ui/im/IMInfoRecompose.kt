/*
 * Holds the arguments needed to redraw an info composable and replays them when the composer calls
 * it. Only p1, the composer, is read; p2 is ignored. Each branch passes the stored channel,
 * session, flag and callback, plus one fixed value run through Updater.updateChangedFlags as the
 * changed flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.GapComposer
import composebridge.Updater
import org.json.JSONObject

// Recomposes IMAttachInfo for kind 0 and IMSessionInfo for any other kind.
class IMInfoRecompose(
    val selectedChannel: JSONObject,
    val selectedSession: JSONObject,
    val flag: Boolean,
    val callback: Function1<*, *>,
    changed: Int,
    val kind: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(3073)
                IMListViewKt.IMAttachInfo(selectedChannel, selectedSession, flag, callback, composer, updateChangedFlags)
            }
            else -> {
                val composer = p1 as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(3073)
                IMListViewKt.IMSessionInfo(selectedChannel, selectedSession, flag, callback, composer, updateChangedFlags)
            }
        }
    }
}
