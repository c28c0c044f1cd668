/*
 * Renders one lazy-list row in one of three layouts, chosen by an integer mode: 0 draws a
 * selectable phone number with a favourite star, 1 draws a chat message bubble, and any other
 * value draws a generic selectable row with a check mark and a load-more trigger. The instance
 * keeps loosely typed fields whose meaning changes with the mode. invoke casts each field to the
 * type that mode expects, so a field of the wrong type fails with a ClassCastException when the
 * row is composed or tapped. Callers build an instance through a public constructor, then call it
 * with the row's index.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.SelectViewLambda
import com.zoho.voicesdk.ui.message.MessageConvViewLambda
import com.zoho.zvoicesdk.ZohoVoiceSDK
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * All payloads are stored as Any? so that one type can serve every mode. The casts in invoke
 * decide what each field must hold for a given classId.
 */
class NumberPickerItemContent private constructor(
    val classId:Int,
    val items: List<*>,
    val customCallBack :Any?,
    val isProcessingDelegate :Any?,
    val filteredItems:Any?,
    val context:Any?,
    val toaster:Any?
) {
    /**
     * Sets classId to 1, the message layout. Its parameter types match what that branch casts to:
     * states for the processing flag, the selected message, the context and the toaster, plus a
     * String passed on as filteredItems.
     */
    constructor(
        items: SnapshotStateList<JSONObject>,
        isProcessingDelegate: MutableState<Boolean>,
        customCallBack: MutableState<JSONObject?>,
        filteredItems: String,
        context: MutableState<*>,
        toaster: MutableState<*>
    ) : this(1,
        items = items,
        customCallBack = customCallBack,
        isProcessingDelegate = isProcessingDelegate,
        filteredItems = filteredItems,
        context = context,
        toaster = toaster
    )

    /**
     * Used for the other modes, with the caller choosing classId. For 0, the fields must be a
     * (JSONObject) -> Unit callback, a MutableState<Boolean>, a Context, a ToasterState and a
     * Ref.ObjectRef. For any other value, customCallBack receives the tapped item, toaster draws
     * it, context tests whether it is selected, isProcessingDelegate is an optional load-more
     * action and filteredItems is the full List.
     */
    constructor(
        items: List<*>,
        customCallBack: Function1<*, *>,
        isProcessingDelegate: Any?,
        filteredItems: Any?,
        context: Any?,
        toaster: Any?,
        classId: Int
    ) : this(classId,
        items = items,
        customCallBack = customCallBack,
        isProcessingDelegate = isProcessingDelegate,
        filteredItems = filteredItems,
        context = context,
        toaster = toaster
    )

    /**
     * Composes the row for items[index], so index must lie within items or the list access throws.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ){
        when(classId){
            0->{
                // getString throws JSONException when a key is missing, so each number object must
                // carry numberId, displayName, didNumber and a boolean isFavourite.
                val item = items[index] as JSONObject
                // With no profile or preference, the background stays transparent. With
                // didautoselect set, no row is highlighted. Otherwise only the row whose numberId
                // equals the current outgoing number gets surfaceContainer. For example, outgoing
                // id N1 with rows N1 and N2 highlights only N1.
                val bgColor = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.let {
                    if (it.didautoselect) Color.Transparent else if (ZohoVoiceSDK.instance?.sipOptions?.outgoingNumber?.numberId ==
                        item.getString("numberId")
                    ) MaterialTheme.colorScheme.surfaceContainer
                    else Color.Transparent
                } ?: Color.Transparent
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 5.dp, vertical = 10.dp)
                        .background(
                            color = bgColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            // getString never returns null, so the == false test just means the id
                            // lacks the prefix. For prefixed ids, the callback is skipped and the
                            // shared processing flag is raised instead.
                            if (item.getString("numberId")?.startsWith("CAPA") == false){ // Only allow click if not starts with CAPA
                                (customCallBack as (JSONObject) -> Unit)(item)
                            }else{
                                val isProcessing=isProcessingDelegate as MutableState<Boolean>
                                isProcessing.value =true
                            }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Spacer(modifier = Modifier.width(12.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // --- Number Details (Column) ---
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // --- Custom Label (Primary Text) ---
                            Text(
                                text = item.getString("displayName"),
                                style = MaterialTheme.typography.labelLarge,
                                color = if (ZohoVoiceSDK.instance?.sipOptions?.outgoingNumber?.numberId == item.getString("numberId"))
                                    MaterialTheme.colorScheme.onSecondaryContainer
                                else
                                    MaterialTheme.colorScheme.onPrimaryContainer
                            )

                            // --- Formatted Number (Secondary Text) ---
                            Text(
                                text = item.getString("didNumber"), // Display formatted number
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.outline // Use outline for secondary
                            )
                        }

                        // remember keeps the same state object across recompositions of this row.
                        // toggleFavourite receives it together with the negated favourite value.
                        val isUpdating = remember { mutableStateOf(false) }
                        // Read at composition time, so a tap on the star requests the opposite of
                        // the value shown then. The icon below reads the same key to choose the
                        // filled or outline star.
                        val isFavourite = item.getBoolean("isFavourite")
                        //Favourite
                        IconButton(onClick = {
                            toggleFavourite(context as Context,!isFavourite,isUpdating,toaster as ToasterState,filteredItems as Ref.ObjectRef<*>,item)
                        }) {
                            Icon(
                                painter = if (item.getBoolean("isFavourite")) painterResource(id = R.drawable.icon_star_selected) else painterResource(id = R.drawable.icon_star_unselected),
                                contentDescription = "Star",
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    }
                }
            }
            1->{
                val item = items[index] as JSONObject
                // Only the exact string OUTGOING counts as sent by the user; any other value is
                // laid out as incoming. A missing messageType or submittedTime throws.
                val isMyMessage = item.getString("messageType") == "OUTGOING"

                val message = item.optString("message")
                val timeStamp = item.getLong("submittedTime")
                // optBoolean and optJSONArray fall back to false and an empty array, so plain
                // messages need neither key.
                val isMms = item.optBoolean("isMMS")
                val mmsMeta = item.optJSONArray("mmsMeta") ?: JSONArray()
                val hiddenBy = item.optJSONArray("hidden_by")
                // optString returns "" rather than null for a missing index, so an empty
                // hidden_by array counts as not deleted.
                val isDeleted = !hiddenBy?.optString(0).isNullOrEmpty()
                // Null when the message has no sms_delete object. It is passed unchanged to both
                // the long-press handler and the message body.
                val timeDeletedFor = item.optJSONObject("sms_delete")

                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    horizontalArrangement = if (isMyMessage) Arrangement.End else Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        horizontalAlignment = if (isMyMessage) Alignment.End else Alignment.Start
                    ) {

                        // Sent bubbles use the primary-container colours with 1.dp tonal
                        // elevation. Received bubbles use surfaceVariant with no elevation.
                        val bubbleColor = if (isMyMessage) MaterialTheme.colorScheme.primaryContainer
                        else MaterialTheme.colorScheme.surfaceVariant
                        val textColor = if (isMyMessage) MaterialTheme.colorScheme.onPrimaryContainer
                        else MaterialTheme.colorScheme.onSurfaceVariant

                        // Bubble Shape
                        val bubbleShape = RoundedCornerShape(20.dp)

                        // Padding for the bubble within the Column
                        val horizontalPadding =
                            if (isMyMessage) Modifier.padding(start = 48.dp) else Modifier.padding(
                                end = 48.dp
                            )
                        // The 48.dp inset on the side away from the sender keeps a bubble from
                        // spanning the full width. A plain tap does nothing. A long press calls
                        // SelectViewLambda from the event handler, not during composition, with
                        // the item, its delete data and the shared processing and selection
                        // states.
                        Surface(
                            modifier = Modifier
                                .then(horizontalPadding)
                                .combinedClickable(
                                    onClick = {},
                                    onLongClick = {
                                        SelectViewLambda(
                                            timeDeletedFor,
                                            item,
                                            isProcessingDelegate as MutableState<Boolean>,
                                            customCallBack as MutableState<JSONObject?>
                                        )
                                    }
                                ),
                            shape = bubbleShape,
                            color = bubbleColor,
                            contentColor = textColor,
                            tonalElevation = if (isMyMessage) 1.dp else 0.dp,
                            shadowElevation = 0.dp
                        ) {
                            //Msg
                            MessageConvViewLambda(
                                context as MutableState<*>,
                                toaster as MutableState<*>,
                                isMms,
                                mmsMeta,
                                item,
                                timeDeletedFor,
                                isDeleted,
                                message,
                                filteredItems as String,
                                isMyMessage,
                                timeStamp
                            )
                        }
                    }
                }
            }
            else->{
                //Dialog
                val item = items[index]
                // A tap anywhere in the row passes the raw item to customCallBack. clickable comes
                // before padding, so the touch area includes the padded margin.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { (customCallBack as (Any?) -> Unit)(item) }
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The weight gives the caller's content all remaining width and leaves room
                    // for the check mark. Here toaster is a composable that draws the item.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) { (toaster as @Composable (Any?) -> Unit)(item) }

                    // context acts as a predicate here. When it returns true for this item, an
                    // 8.dp gap and a primary-tinted check icon follow the content.
                    if ((context as (Any?) -> Boolean)(item)) {
                        Spacer(modifier = Modifier.width(8.dp))
                        Image(
                            painter = painterResource(id = R.drawable.icon_check),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                        )
                    }
                }
                // A divider follows every row, the last one included.
                HorizontalDivider()

                // Ask for more items once the last one is shown
                val onLoadMore = isProcessingDelegate as (() -> Unit)?
                val allItems = filteredItems as List<*>
                // The trigger fires when this item equals, by equals, the last element of
                // filteredItems. When a load-more action is given, that list must be non-empty,
                // since last() throws on an empty list.
                if (onLoadMore != null && item == allItems.last()) {
                    // Keyed on the list size, so recomposing the same last row does not call
                    // onLoadMore again. It reruns when the size changes or when the row re-enters
                    // composition. For example, 20 items trigger a call at item 19; after growing
                    // to 40, the next call comes at item 39.
                    LaunchedEffect(key1 = allItems.size) {
                        onLoadMore()
                    }
                }
            }
        }

    }

}
