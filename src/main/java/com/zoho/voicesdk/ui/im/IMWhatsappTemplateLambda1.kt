/*
 * Shows a searchable list of message templates for the actor found in `data`, each row being able
 * to send or select its template. A contact object built from the actor goes into a filter map
 * together with paging, type and active flags. That map, a shared state list, a continuation flag
 * and a loading flag are passed to `getTemplate` once on first composition. The same values go to
 * `searchTemplate` on each search input. Rows are drawn by `IMWhatsappTemplateItemLambda` with
 * `isApproved` inverted into its `isCustomSend` flag.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.ui.SearchBox
import com.zoho.zvoicesdk.common.Logger
import org.json.JSONObject

internal class IMWhatsappTemplateLambda1(
    private val data: JSONObject,
    private val messageType: String,
    private val logger: Logger,
    private val isApproved: Boolean,
    private val selectedChannel: JSONObject,
    private val onSelect: (JSONObject?) -> Unit,
    private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke() {
        val actor = data.optJSONObject("actor")
        // When there is no actor, every value here is null and `put` removes the key, so the
        // contact is `{}`.
        val contact = JSONObject().apply {
            val email = actor?.optString("email", "")
            put("name", actor?.optString("name"))
            put("number", actor?.optString("phone"))
            // a JSON null comes back from optString as the text "null"
            put("email", if (email != "null") email else "")
        }
        // These three states survive recomposition, whereas `filterData` below is rebuilt on every
        // recomposition.
        val scheduleList = remember { mutableStateListOf<JSONObject>() }
        val continuationToken = remember { mutableStateOf(true) }
        val loading = remember { mutableStateOf(false) }
        // The first page is requested from position 1 with 25 items; all values are strings
        // because the map is passed to the request helpers as parameters.
        val filterData = mutableMapOf(
            "from" to "1",
            "limit" to "25",
            "messageType" to messageType,
            "applyPlaceHolder" to "true",
            "contactData" to contact.toString(),
            "isActive" to "true"
        )
        // Only the `TEMPLATE` type asks for approved entries; other types are not filtered on
        // approval.
        if (messageType == "TEMPLATE") {
            filterData["approved"] = "true"
        }
        SearchBox(
            Modifier.fillMaxWidth().padding(15.dp, 0.dp, 15.dp, 10.dp),
            stringResource(R.string.search)
        ) { searchTemplate(it, filterData, scheduleList, loading, logger, continuationToken) }
        // A `Unit` key makes the initial fetch run once each time this view enters composition,
        // not on recomposition.
        LaunchedEffect(Unit) {
            getTemplate(filterData, scheduleList, loading, logger, continuationToken)
        }
        if (loading.value) {
            LoadingInlineView()
        } else if (scheduleList.size == 0) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(stringResource(R.string.no_data))
            }
        }
        LazyColumn {
            // Each row builds a fresh item renderer; approved templates therefore get
            // `isCustomSend` false and, for `TEMPLATE`, are sent over the network.
            items(scheduleList.size) { index ->
                IMWhatsappTemplateItemLambda(
                    scheduleList,
                    messageType,
                    !isApproved,
                    actor,
                    selectedChannel,
                    onSelect,
                    logger,
                    onClose
                )(this, index)
            }
        }
    }
}
