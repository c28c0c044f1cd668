package com.zoho.voicesdk

import androidx.compose.runtime.Composable
import com.zoho.voicesdk.ui.ScheduleMsgUI
import com.zoho.voicesdk.ui.message.ScheduledMsgList

/**
 * The scheduled-messages activity's content, as its activity calls it: classId 17 with the activity, the list of
 * scheduled messages, whose back closes the activity.
 */
class ScheduleMsgContentLambda(val classId: Int, private val target: Any?) {

    @Composable
    operator fun invoke() {
        // target must be a ScheduleMsgUI, or this throws ClassCastException.
        val activity = target as ScheduleMsgUI
        ScheduledMsgList(worker = { activity.finish() })
    }
}
