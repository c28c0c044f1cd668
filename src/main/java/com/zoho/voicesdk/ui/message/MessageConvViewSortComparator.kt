/*
 * Orders MessageGroups by fdate or message objects by submittedTime, depending on kind. Kind 2
 * sorts by ascending submittedTime, 0 by ascending date, and any other kind by descending date.
 */
package com.zoho.voicesdk.ui.message

import com.zoho.voicesdk.utils.MessageGroup
import org.json.JSONObject
import kotlin.comparisons.compareValues

class MessageConvViewSortComparator(
    private val kind: Int
) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        0 -> compareValues((o1 as MessageGroup).fdate, (o2 as MessageGroup).fdate)
        1 -> compareValues((o2 as MessageGroup).fdate, (o1 as MessageGroup).fdate)
        2 -> (o1 as JSONObject).optLong("submittedTime", 0L)
            .compareTo((o2 as JSONObject).optLong("submittedTime", 0L))
        else -> compareValues((o2 as MessageGroup).fdate, (o1 as MessageGroup).fdate)
    }

}
