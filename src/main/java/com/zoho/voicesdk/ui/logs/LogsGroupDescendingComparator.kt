/*
 * Sorts LogsGroup entries by descending dateTs, whatever classId holds, by comparing the second
 * argument's dateTs against the first's.
 */
package com.zoho.voicesdk.ui.logs

import java.util.Comparator

internal class LogsGroupDescendingComparator(
    private val classId: Int,
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (classId) {
        0 -> {
            compareValues((b as LogsGroup).dateTs, (a as LogsGroup).dateTs)
        }

        else -> {
            compareValues((b as LogsGroup).dateTs, (a as LogsGroup).dateTs)
        }
    }
}
