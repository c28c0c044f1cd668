/*
 * Draws one of four composable bodies, chosen by classId, that all share one MutableState as the
 * current selection. Branch 0 draws a row for one call entry taken from a snapshot map, and its
 * call button writes that entry into the state. The other branches lay out a list pane next to a
 * detail pane inside a Row. In those branches, a null state shows a placeholder and a non-null
 * state shows a detail view whose close callback sets the state back to null. Each branch casts
 * captured, scope, arg and the state value to fixed types, so a mismatch throws
 * ClassCastException.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.call.ContactDetailUI
import com.zoho.voicesdk.ui.im.IMConversationView
import com.zoho.voicesdk.ui.logs.LogDetailView
import com.zoho.zdialer.NativeCallData

/**
 * captured is the holder of the entry map in branch 0 and the list pane content in the other
 * branches; classId picks the branch on every call.
 */
class CallViewComposableLambda(
    private val captured: Any?,
    private val state: MutableState<Any?>,
    private val classId: Int
) {

    /**
     * In branch 0, scope is ignored and arg is an index into the map's entries; in the other
     * branches, scope must be a RowScope and arg the Modifier for the list pane.
     */
    @Composable
    operator fun invoke(scope: Any?, arg: Any?) {
        // Any classId other than 0, 1 or 2 falls through to the else branch, which shows log
        // details.
        when (classId) {
            0 -> {
                val outerLocal = captured as kotlin.jvm.internal.Ref.ObjectRef<*>
                val localIndex = arg as Int
                // The map is read through the holder's element on every call, so a map swapped
                // into the holder is picked up at the next recomposition.
                val snapshotMap = outerLocal.element as SnapshotStateMap<Any?, Any?>
                val mapEntries = snapshotMap.entries
                // elementAt walks the entries in iteration order, so localIndex must lie in 0
                // until size; for example, index 3 on a two-entry map throws.
                val elementAt = mapEntries.elementAt(localIndex)
                @Suppress("UNCHECKED_CAST")
                val nativeCallData = (elementAt as MutableMap.MutableEntry<Any?, Any?>).value as NativeCallData
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f, true) lets the text column take all the width left over after the
                    // icon button.
                    Column(modifier = Modifier.weight(1f, true), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                        Text(text = nativeCallData.name, style = MaterialTheme.typography.titleMedium, color = Color.Unspecified)
                        Text(text = nativeCallData.name, style = MaterialTheme.typography.titleSmall, color = Color.Gray)
                    }
                    // Keying remember on nativeCallData rebuilds the click lambda only when this
                    // row's entry changes, so a press always stores the entry being shown.
                    val onClick = remember(nativeCallData) { { state.value = nativeCallData } }
                    IconButton(onClick = onClick) {
                        Icon(Icons.Default.Call, contentDescription = null)
                    }
                }
            }
            1 -> {
                val localContent = captured as @Composable () -> Unit
                val localRowScope = scope as RowScope
                val localModifier = arg as Modifier
                // The state is read before the Boxes are built, so any change to it recomposes
                // this whole body.
                val stateValue = state.value as String?
                Box(modifier = localModifier, contentAlignment = Alignment.TopStart) {
                    localContent()
                }
                // weight is only available inside RowScope, hence run on the received scope; the
                // detail pane fills the remaining width and the full height.
                Box(modifier = localRowScope.run {
                    Modifier.weight(1f, true)
                }.fillMaxHeight(1f), contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                    if (stateValue != null) {
                        // The back callback clears the state, which swaps the contact detail out
                        // for the placeholder.
                        ContactDetailUI(stateValue, "", false) { state.value = null }
                    } else {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                            Text(text = stringResource(R.string.select_item_placeholder), color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                }
            }
            2 -> {
                val localContent2 = captured as @Composable () -> Unit
                val localRowScope2 = scope as RowScope
                val localModifier2 = arg as Modifier
                @Suppress("UNCHECKED_CAST")
                val pairConv = state.value as Pair<String, String>?
                Box(modifier = localModifier2, contentAlignment = Alignment.TopStart) {
                    localContent2()
                }
                Box(modifier = localRowScope2.run {
                    Modifier.weight(1f, true)
                }.fillMaxHeight(1f), contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                    if (pairConv != null) {
                        val first = pairConv.first
                        val second = pairConv.second
                        IMConversationView(first, second) { state.value = null }
                    } else {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                            Text(text = stringResource(R.string.select_item_placeholder), color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                }
            }
            else -> {
                val localContent3 = captured as @Composable () -> Unit
                val localRowScope3 = scope as RowScope
                val localModifier3 = arg as Modifier
                // The state must hold a String or null in this branch, or the cast throws.
                val stringState = state.value as String?
                Box(modifier = localModifier3, contentAlignment = Alignment.TopStart) {
                    localContent3()
                }
                Box(modifier = localRowScope3.run {
                    Modifier.weight(1f, true)
                }.fillMaxHeight(1f), contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                    if (stringState != null) {
                        // The close callback resets the state to null, so the next recomposition
                        // shows the placeholder again.
                        LogDetailView(stringState) { state.value = null }
                    } else {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                            Text(text = stringResource(R.string.select_item_placeholder), color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                }
            }
        }
    }
}
