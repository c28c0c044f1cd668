/*
 * Draws one row of a lazy list from the JSON entry at the given index in resultState. The row
 * shows the entry's displayName and tel_number, and a check icon when its senderuid equals the one
 * in detailState. Tapping the row passes the entry and every shared state field to
 * LogsListViewLambda54. A trailing icon button shares two per-row remembered booleans between its
 * click handler and its content.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.logs.LogsListViewLambda54
import com.zoho.zdialer.views.PermissionViewLambda10
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The constructor only holds shared screen state, and invoke reads resultState and detailState
 * itself. Every other field is forwarded unchanged to the row click handler, in this order.
 */
class MessageListViewLambda33(val resultState: SnapshotStateList<JSONObject?>, val loadingState: LinkedHashMap<*, Boolean> , val detailState: MutableState<JSONObject>,
                                       val toasterState: MutableState<Boolean>, val contextHolder: MutableState<Boolean>,
                                       val refHolder: Ref.ObjectRef<*>, val indexRef: SnapshotStateList<JSONObject?>,
                                       val intState: ParcelableSnapshotMutableIntState, val listHolder: MutableState<Boolean>,
                                       val errorState: Ref.IntRef,
                                       val stateTwo: Logger,
                                       val stateThree: ToasterState, val stateFour: ParcelableSnapshotMutableIntState,
                                       val stateFive: ParcelableSnapshotMutableIntState
)  {
    @Composable
    operator fun invoke(item : LazyItemScope, index : Int){
        // The index must be within resultState and the entry must be non-null, or !! throws;
        // getBoolean and getString below also throw if their keys are missing.
        val obj = resultState.get(index)!!
        // remember has no key here, so the starting isFavourite value is read only on the first
        // composition of this slot. If a different entry later takes this index, the stored value
        // is not read again.
        val state = remember{ mutableStateOf( obj.getBoolean("isFavourite")) }
        // This starts false, and the same instance goes to both the button's click handler and its
        // content.
        val state1 = remember { mutableStateOf(false) }
        // The whole row is clickable, and a new click handler is built on each recomposition
        // around the current entry.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clickable(
                    onClick = LogsListViewLambda54(
                        obj, loadingState, detailState, toasterState,
                        contextHolder, refHolder, indexRef, intState, listHolder,
                        errorState, stateTwo, stateThree, stateFour, stateFive
                    )
                )
                .padding(20.dp, 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take the width left over after the check icon and
            // button, so long names do not push them off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(obj.getString("displayName"))

                Text(
                    text = obj.getString("tel_number"), color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.labelMedium
                )
            }

            // The check icon appears only on an exact string match: detailState senderuid "42" and
            // row senderuid "42" show it, while "7" hides it.
            if (detailState.value.optString("senderuid") ==
                obj.getString("senderuid")) {
                Image(
                    painter = painterResource(R.drawable.icon_check_circle),
                    contentDescription = stringResource(R.string.select),
                    modifier = Modifier.size(18.dp),
                    colorFilter = BlendModeColorFilter(
                        AppColors.ZOnline.resolve(), BlendMode.SrcIn
                    )
                )
            }

            // The handler is keyed on stateTwo and obj, so it is rebuilt only when the logger or
            // this row's entry changes. It captures the two remembered states with selector 1.
            IconButton(onClick = remember(stateTwo, obj) {
                MessageConvViewLambda80(obj, state1, stateTwo, state, 1)
            }) {
                // The button content is built on each composition from the same state1 and state,
                // with selector 2.
                PermissionViewLambda10(state1, state, 2)()
            }
        }
    }
}
