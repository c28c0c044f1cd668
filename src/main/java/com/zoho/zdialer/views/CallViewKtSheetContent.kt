/*
 * Supplies a sheet's column content listing the MMS attachments held in mmsMeta as a JSON array.
 * The array is read on each composition, so setting a new value on the state rebuilds the list.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.utils.RemoteMedia
import com.zoho.zvoicesdk.network.ReqParam
import org.json.JSONArray

/**
 * The scheduled list's MMS sheet (kind 2, ScheduledMsgListBodyContent): the picked job's attachments ([mmsMeta]), each
 * opened from the MMS stream as the conversation's items open theirs (RemoteMedia).
 */
class CallViewKtSheetContent(
    private val isShown: MutableState<Boolean>, private val mmsMeta: MutableState<JSONArray>, private val kind: Int
) : Function3<ColumnScope, Composer, Int, Unit> {
    private val content: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.attachments), Modifier.padding(10.dp))
        LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 10.dp)) {
            // The row count comes from length(), so an empty array shows only the heading.
            items(mmsMeta.value.length()) { i ->
                val meta = mmsMeta.value.getJSONObject(i)
                // Every object needs mmsId, bucketName, objectName, fileName and contentType, or
                // getString throws JSONException during composition. Only fileSize may be missing,
                // in which case optString yields an empty string.
                RemoteMedia(Modifier, ReqParam("v2/sms/stream/mms?id=" + meta.getString("mmsId") + "&bucketName=" +
                    meta.getString("bucketName") + "&objectName=" + meta.getString("objectName")),
                    meta.optString("fileSize"), meta.getString("fileName"), meta.getString("fileName"), meta.getString("contentType"), true)
            }
        }
    }

    /**
     * Runs the content lambda as a plain three-argument function with the given scope, composer
     * and changed mask.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) =
        (content as Any as Function3<ColumnScope, Composer, Int, Unit>).invoke(scope, composer, changed)
}
