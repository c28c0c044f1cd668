/*
 * Maps each list item to selectedJob's object when their "jobId" strings match, else returns it
 * unchanged. getString throws if either lacks "jobId".
 */
package com.zoho.voicesdk.ui.message

import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.function.UnaryOperator

class ScheduledMsgListJobFilter(
    private val selectedJob: Ref.ObjectRef<JSONObject>
) : UnaryOperator<JSONObject> {
    override fun apply(item: JSONObject): JSONObject {
        val jobId: String = item.getString("jobId")
        return if (jobId == selectedJob.element.getString("jobId")) selectedJob.element else item
    }
}
