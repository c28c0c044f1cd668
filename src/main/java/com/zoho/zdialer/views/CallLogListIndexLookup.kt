/*
 * Reads items at the index and returns null, with classId picking among branches that all behave
 * the same way.
 */
package com.zoho.zdialer.views

import kotlin.jvm.functions.Function1

// Content type lookup for list items: reads the item and reports no content type
class CallLogListIndexLookup(
    val classId: Int,
    val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Every classId takes this identical path, including values outside 0 to 23. The get call
     * still throws IndexOutOfBoundsException when p1 falls outside items.
     */
    override fun invoke(p1: Int): Any? = when (classId) {
        0 -> { items.get(p1); null }
        1 -> { items.get(p1); null }
        2 -> { items.get(p1); null }
        3 -> { items.get(p1); null }
        4 -> { items.get(p1); null }
        5 -> { items.get(p1); null }
        6 -> { items.get(p1); null }
        7 -> { items.get(p1); null }
        8 -> { items.get(p1); null }
        9 -> { items.get(p1); null }
        10 -> { items.get(p1); null }
        11 -> { items.get(p1); null }
        12 -> { items.get(p1); null }
        13 -> { items.get(p1); null }
        14 -> { items.get(p1); null }
        15 -> { items.get(p1); null }
        16 -> { items.get(p1); null }
        17 -> { items.get(p1); null }
        18 -> { items.get(p1); null }
        19 -> { items.get(p1); null }
        20 -> { items.get(p1); null }
        21 -> { items.get(p1); null }
        22 -> { items.get(p1); null }
        23 -> { items.get(p1); null }
        else -> { items.get(p1); null }
    }
}
