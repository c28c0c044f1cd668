/*
 * Orders conversation list items by date: type 0 compares the fdate of two MessageGroup items, and
 * any other type compares each JSONObject's "createdTime" after passing it through
 * DateTime.formatGMT.
 */
package com.zoho.voicesdk.ui.im

import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import org.json.JSONObject

class ConvListComparator(private val type: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return when(type) {
            0 -> {
                compareValues((first as MessageGroup).fdate, (second as MessageGroup).fdate)
            }

            else -> {
                // Items must be JSONObjects with a "createdTime" key, or the cast or getString
                // throws out of compare.
                val date1 = DateTime.formatGMT((first as JSONObject).getString("createdTime"))
                val date2 = DateTime.formatGMT((second as JSONObject).getString("createdTime"))
                compareValues(date1, date2)
            }
        }
    }
}
