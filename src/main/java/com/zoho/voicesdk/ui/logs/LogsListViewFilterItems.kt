/*
 * Draws the filter rows of a logs list, plus the label of a document upload button for one class
 * id, as a composable body that Compose can call like a one-argument composable lambda. Each
 * instance holds a class id, a shared Boolean state and a shared selection map. The content lambda
 * branches on the id, and invoke passes the argument, composer and change flags straight to that
 * lambda. In branches 0 to 6, tapping a row sets the state to true, and that same state and map go
 * to SelectView together with a CustomSelectOptView describing the request and result keys for
 * that filter. Summary text is read from the SnapshotStateMap during composition, so a change to
 * the map leads to a recomposition with the new text.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.CustomSelectOptView
import com.zoho.voicesdk.ui.SelectView
import com.zoho.zdialer.views.documents.SlotStatus
import com.zoho.zvoicesdk.network.ReqParam

import org.json.JSONObject

// classId picks which filter row (or the upload button label) is drawn
class LogsListViewFilterItems(
    private val classId: Int,
    private val state: MutableState<Boolean>,
    private val selected: SnapshotStateMap<String, Any>

) : Function3<Any?, Composer, Int, Unit>  {

    /**
     * Fixes classId at 7, which no branch from 0 to 6 matches, so instances built this way always
     * draw the upload label in the else branch. The parameters come in the opposite order to the
     * primary constructor: the map first, then the state.
     */
    constructor(selected: SnapshotStateMap<String, Any>, state: MutableState<Boolean>) : this(7, state, selected)

    /**
     * The body behind invoke. p1 is the lazy-list item argument, and only branch 6 reads it. The
     * other branches ignore it and call weight inside Row, whose RowScope supplies that modifier.
     */
    private val content: @Composable (Any?) -> Unit = { p1 ->
        when(classId){
            // Audio language picker, a single-select list whose summary shows the chosen
            // language's name instead of a count.
            0->{
                Text(
                    text = stringResource(R.string.audio_lang),
                    style = MaterialTheme.typography.labelLarge
                )
                // Keeps a 5 dp gap between the caption and the bordered row below it.
                Spacer(Modifier.height(5.dp))
                // The clickable only raises the shared flag. The same MutableState is then passed
                // as the second argument to SelectView, so the row and the picker read and write
                // one value.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .background(color = MaterialTheme.colorScheme.surface, shape = RoundedCornerShape(6.dp))
                        .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(6.dp))
                        .clickable {
                            // Only sets the flag to true; nothing in this lambda sets it back to
                            // false.
                            state.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                ) {
                    // Only the first entry counts because this picker is single-select, and an
                    // empty map falls through to the prompt string. The entry's value must be a
                    // JSONObject (or null), since the cast below accepts nothing else.
                    val entry = selected.entries.firstOrNull()
                    val resText = if (entry != null) {
                        (entry.value as JSONObject?)?.optString("language")
                    } else {
                        stringResource(R.string.select_audio_lang)
                    }
                    // resText is a nullable String because optString runs behind a safe call, and
                    // toString turns it into the non-null String that Text needs.
                    Text(
                        text = resText.toString(),
                        modifier = Modifier
                            .padding(10.dp)
                            .weight(1f)
                    )
                    // The drop-down arrow is tinted onSurface so that it follows the theme's text
                    // colour.
                    Image(
                        painter = painterResource(R.drawable.icon_arrow_drop_down),
                        contentDescription = stringResource(R.string.audio_lang),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )
                    // This is the only branch that gives the picker a LinkedHashMap copy of the
                    // selection rather than the shared map. The picker therefore works on a
                    // separate snapshot that keeps insertion order, and changes reach the shared
                    // map only through onSelect. Wrapping the callback in remember keeps one
                    // instance across recompositions.
                    SelectView(
                        CustomSelectOptView(
                            title = stringResource(R.string.language),
                            reqParam = ReqParam(apiName = "transcribe/languages"),
                            labelKey = "language",
                            id = "code",
                            resultKey = "languages",
                            isMultiSelect = false,
                            selected = kotlin.collections.LinkedHashMap(selected),
                            onSelect = remember { LogsListViewLambda9(7, selected) }),
                        state
                    )
                }
            }
            // Agents filter. Unlike the numbers, queues, department and disposition rows, it sets
            // isMultiSelect to true explicitly.
            1->{
                // The caption uses primary colour and labelSmall, a different style from the
                // language caption in branch 0.
                Text(
                    text = stringResource(R.string.agents),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
                // Horizontal padding of 8 dp on the row against 10 dp on the caption indents the
                // text inside the row's background slightly past the caption.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(1f)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            // Setting the flag is the only thing a tap does here; the picker below
                            // reacts to the same state object.
                            state.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                ) {
                    // The summary is built from the map size, e.g. with 3 entries it reads "3 " +
                    // agents string + " " + selected_text. With no entries it shows the all
                    // string.
                    val resText = if (selected.isNotEmpty()) {
                        "${selected.size} ${stringResource(R.string.agents)} " + stringResource(R.string.selected_text)
                    } else {
                        stringResource(R.string.all)
                    }
                    // weight(1f) makes the text take the remaining width, which pushes the arrow
                    // image to the right end of the row.
                    Text(
                        text = resText,
                        modifier = Modifier
                            .padding(10.dp)
                            .weight(1f)

                    )
                    Image(
                        painter = painterResource(R.drawable.icon_arrow_drop_down),
                        contentDescription = stringResource(R.string.agents),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )
                    // The agent list is fetched from the server with searching enabled. paramMap
                    // already holds the key named by searchParamKey, along with paging values from
                    // 0 and offset 25 under the default from and offset key names, since this
                    // branch overrides neither.
                    SelectView(
                        CustomSelectOptView(
                            title = stringResource(R.string.agents),
                            labelKey = "name",
                            id = "id",
                            isServer = true,
                            isShowSearch = true,
                            isMultiSelect = true,
                            searchParamKey = "searchKey",
                            resultKey = "agentList",
                            selected = selected,
                            reqParam = ReqParam(
                                apiName = "api/agentList",
                                url = "/rest/json/zv/",
                                paramMap = mutableMapOf(
                                    "from" to "0",
                                    "offset" to "25",
                                    "searchKey" to "",
                                    "isQueueFilter" to "false",
                                    "addSelfAgent" to "true",
                                    "returnTechnicianAgents" to "false",
                                    "returnSupervisorAgents" to "false",
                                )),
                            onSelect = remember { LogsListViewLambda9(4, selected) },
                        ),
                        state
                    )
                }
            }
            // Purchased numbers filter. It passes no isMultiSelect argument, so whatever
            // CustomSelectOptView uses by default applies.
            2->{
                // Same caption layout as the other server-backed filters, with the
                // purchased_number string.
                Text(
                    text = stringResource(R.string.purchased_number),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
                // Same tappable row shape as the agents filter, so every server-backed filter
                // looks alike.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(1f)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            // Raises the shared flag that SelectView also receives.
                            state.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                ) {
                    // The count label uses the number string rather than the purchased_number
                    // caption, e.g. 2 entries give "2 " + number + " " + selected_text.
                    val resText = if (selected.isNotEmpty()) {
                        "${selected.size} ${stringResource(R.string.number)} " + stringResource(R.string.selected_text)
                    } else {
                        stringResource(R.string.all)
                    }
                    // The summary fills the row's free width so the arrow stays at the end.
                    Text(
                        text = resText,
                        modifier = Modifier
                            .padding(10.dp)
                            .weight(1f)

                    )
                    // The content description reuses the caption string.
                    Image(
                        painter = painterResource(R.drawable.icon_arrow_drop_down),
                        contentDescription = stringResource(R.string.purchased_number),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )
                    // Paging and search keys match the agents request. Results are read from the
                    // numberslist key and labelled by displayName.
                    SelectView(
                        CustomSelectOptView(
                            title = stringResource(R.string.purchased_number),
                            labelKey = "displayName",
                            id = "id",
                            isServer = true,
                            isShowSearch = true,
                            searchParamKey = "searchKey",
                            resultKey = "numberslist",
                            selected = selected,
                            reqParam = ReqParam(
                                apiName = "api/numberslist",
                                url = "/rest/json/zv/",
                                paramMap = mutableMapOf(
                                    "from" to "0",
                                    "offset" to "25",
                                    "searchKey" to ""
                                )),
                            onSelect = remember { LogsListViewLambda9(0, selected) },
                        ),
                        state
                    )
                }
            }
            // Queues filter. The search key is searchText, and the request sends no paging values.
            3->{
                // Caption for the queues row.
                Text(
                    text = stringResource(R.string.queues),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
                // Same row shape and tap behaviour as the other filters.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(1f)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            // Raises the shared flag that SelectView also receives.
                            state.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                ) {
                    // size > 0 is the same test as isNotEmpty in the other branches.
                    val resText = if (selected.size > 0) {
                        "${selected.size} ${stringResource(R.string.queues)} " + stringResource(R.string.selected_text)
                    } else {
                        stringResource(R.string.all)
                    }
                    // Summary text with the queue count, or the all string.
                    Text(
                        text = resText,
                        modifier = Modifier
                            .padding(10.dp)
                            .weight(1f)

                    )
                    // Drop-down arrow described by the queues caption.
                    Image(
                        painter = painterResource(R.drawable.icon_arrow_drop_down),
                        contentDescription = stringResource(R.string.queues),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )
                    // paramMap seeds only the search key named by searchParamKey, so the request
                    // carries that key before the user types anything.
                    SelectView(
                        CustomSelectOptView(
                            title = stringResource(R.string.queues),
                            labelKey = "name",
                            id = "id",
                            isServer = true,
                            isShowSearch = true,
                            searchParamKey = "searchText",
                            resultKey = "queues",
                            selected = selected,
                            reqParam = ReqParam(
                                apiName = "api/queues",
                                url = "/rest/json/zv/",
                                paramMap = mutableMapOf(
                                    "searchText" to "",
                                )),
                            onSelect = remember { LogsListViewLambda9(5, selected) },
                        ),
                        state
                    )
                }
            }
            // Department filter. It is the only branch before campaigns to rename the paging keys.
            4->{
                // Caption for the department row.
                Text(
                    text = stringResource(R.string.department),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
                // Same row shape and tap behaviour as the other filters.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(1f)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            // Raises the shared flag that SelectView also receives.
                            state.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                ) {
                    // Count summary, e.g. 4 entries give "4 " + department + " " + selected_text.
                    val resText = if (selected.size > 0) {
                        "${selected.size} ${stringResource(R.string.department)} " + stringResource(R.string.selected_text)
                    } else {
                        stringResource(R.string.all)
                    }
                    // Summary text takes the free width of the row.
                    Text(
                        text = resText,
                        modifier = Modifier
                            .padding(10.dp)
                            .weight(1f)

                    )
                    // Arrow image described by the department caption.
                    Image(
                        painter = painterResource(R.drawable.icon_arrow_drop_down),
                        contentDescription = stringResource(R.string.department),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )
                    // fromKey and offsetKey point at startIndex and limit, and paramMap seeds
                    // those same two names with 0 and 25, so the paging keys in the request line
                    // up with the map.
                    SelectView(
                        CustomSelectOptView(
                            title = stringResource(R.string.department),
                            labelKey = "name",
                            id = "id",
                            isServer = true,
                            isShowSearch = true,
                            searchParamKey = "searchText",
                            fromKey = "startIndex",
                            offsetKey = "limit",
                            resultKey = "zvdepartments",
                            selected = selected,
                            reqParam = ReqParam(
                                apiName = "department/zvdepartments",
                                url = "/rest/json/zv/",
                                paramMap = mutableMapOf(
                                    "startIndex" to "0",
                                    "limit" to "25",
                                    "searchText" to "",
                                )),
                            onSelect = remember { LogsListViewLambda9(2, selected) },
                        ),
                        state
                    )
                }
            }
            // Disposition filter. Its list is not marked as server-backed and has no search or
            // paging keys.
            5->{
                // Caption for the disposition row.
                Text(
                    text = stringResource(R.string.disposition),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
                // Same row shape and tap behaviour as the other filters.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(1f)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            // Raises the shared flag that SelectView also receives.
                            state.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                ) {
                    // Count summary, or the all string when nothing is chosen.
                    val resText = if (selected.size > 0) {
                        "${selected.size} ${stringResource(R.string.disposition)} " + stringResource(R.string.selected_text)
                    } else {
                        stringResource(R.string.all)
                    }
                    // Summary text fills the remaining width.
                    Text(
                        text = resText,
                        modifier = Modifier
                            .padding(10.dp)
                            .weight(1f)

                    )
                    // Arrow image described by the disposition caption.
                    Image(
                        painter = painterResource(R.drawable.icon_arrow_drop_down),
                        contentDescription = stringResource(R.string.disposition),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )
                    // id and labelKey are both name, so an option is identified by its display
                    // name, and two tags with the same name cannot be told apart.
                    SelectView(
                        CustomSelectOptView(
                            title = stringResource(R.string.disposition),
                            labelKey = "name",
                            id = "name",
                            resultKey = "tags",
                            selected = selected,
                            reqParam = ReqParam(
                                apiName = "api/tag",
                                url = "/rest/json/zv/",),
                            onSelect = remember { LogsListViewLambda9(3, selected) },
                        ),
                        state
                    )
                }
            }
            // p1 must be a LazyItemScope, because campaignFilter is declared on that receiver. Any
            // other argument fails at this cast.
            6->{
                (p1 as LazyItemScope).campaignFilter()
            }
            else->{
                // Here the state flag means an upload is running rather than that a picker is
                // open.
                if(state.value) {
                    // A 16 dp spinner with a 2 dp stroke, sized to sit inline with the text.
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp
                    )
                    // An 8 dp gap between the spinner and the in-progress text.
                    Spacer(modifier = Modifier.width(8.dp))
                    // This string comes from the com.zoho.zdialer resources, not the voicesdk R
                    // used elsewhere in this file.
                    Text(text = stringResource(com.zoho.zdialer.R.string.doc_upload_in_progress))
                }else{
                    // The map's values are compared with SlotStatus.FAILED, so one failed slot is
                    // enough to show the retry label. With no values, or no failed ones, the
                    // upload label shows.
                    Text(text = stringResource(if(selected.values.any { it==SlotStatus.FAILED }) com.zoho.zdialer.R.string.doc_retry else com.zoho.zdialer.R.string.doc_upload))
                }
            }
        }
    }

    // A composable lambda taking one argument runs as (argument, composer, changed flags)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int
    ) {
        (content as ComposableLambda).invoke(p1, p2, p3)
    }

    /**
     * Campaign filter row for branch 6. It follows the same caption, tappable row, count summary
     * and picker pattern as the other filters, but is written as a LazyItemScope extension and
     * called with the item scope passed in as p1.
     */
    @Composable
    private fun LazyItemScope.campaignFilter() {
        // Caption for the campaigns row.
        Text(
            text = stringResource(R.string.campaigns),
            modifier = Modifier.padding(horizontal = 10.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelSmall
        )
        // Same row shape as the other filters. Tapping it sets the shared state read by
        // SelectView.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(1f)
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainer,
                    shape = RoundedCornerShape(6.dp)
                )
                .clickable {
                    // Only raises the flag; nothing here clears it.
                    state.value = true
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // Count summary, e.g. 5 entries give "5 " + campaigns + " " + selected_text, and an
            // empty map shows all.
            val resText = if (selected.isNotEmpty()) {
                "${selected.size} ${stringResource(R.string.campaigns)} " + stringResource(R.string.selected_text)
            } else {
                stringResource(R.string.all)
            }
            // Summary text fills the free width, keeping the arrow at the end.
            Text(
                text = resText,
                modifier = Modifier
                    .padding(10.dp)
                    .weight(1f)

            )
            // Arrow image described by the campaigns caption.
            Image(
                painter = painterResource(R.drawable.icon_arrow_drop_down),
                contentDescription = stringResource(R.string.campaigns),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
            // Options are keyed by campaign_id and read from records. fromKey and offsetKey name
            // from_index and to_index, which paramMap seeds with 0 and 25, and required_fields
            // limits the request to name, the same field used as labelKey.
            SelectView(
                CustomSelectOptView(
                    title = stringResource(R.string.campaigns),
                    labelKey = "name",
                    id = "campaign_id",
                    isServer = true,
                    isShowSearch = true,
                    searchParamKey = "searchText",
                    fromKey = "from_index",
                    offsetKey = "to_index",
                    resultKey = "records",
                    selected = selected,
                    reqParam = ReqParam(
                        apiName = "api/powerdialer",
                        url = "/rest/json/zv/",
                        paramMap = mutableMapOf(
                            "from_index" to "0",
                            "to_index" to "25",
                            "searchText" to "",
                            "required_fields" to "name"
                        )),
                    onSelect = remember { LogsListViewLambda9(1, selected) },
                ),
                state
            )
        }
    }
}
