package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * A filter row's pick (LogsListViewFilterItems' onSelect): the select view's choice (id to option) replaces what
 * [selected] held. [kind] names the row: 0 numbers, 1 campaigns, 2 departments, 3 dispositions, 4 agents, 5 queues,
 * 7 the audio language; each takes its choice the same way.
 */
internal class LogsListViewLambda9(
    private val kind: Int,
    private val selected: SnapshotStateMap<String, Any>
) : (Any?) -> Unit {
    override fun invoke(chosen: Any?) {
        // The map is cleared first so the new choice replaces the old one rather than merging with
        // it. Entries with a null key or value are dropped.
        selected.clear()
        (chosen as Map<*, *>).forEach { (key, value) -> if (key != null && value != null) selected[key.toString()] = value }
    }
}
