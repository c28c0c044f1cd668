/*
 * Serves two roles picked by classId: 0 adds one removable NumberAgentItemBox per agent to a
 * LazyListScope, passing the whole list as the selection, and any other value tests an agent for
 * membership in items.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.zoho.zvoicesdk.numbers.NumberAgent

class LogsListViewLambda79(
    private val classId: Int,
    private val items: List<NumberAgent>,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (classId) {
            0 -> {
                val lazyColumn = p1 as LazyListScope
                lazyColumn.items(items) { agent ->
                    NumberAgentItemBox(
                        agent = agent,
                        selectedItems = items,
                        isRemove = true
                    )
                }
                return Unit as Any
            }

            else -> {
                val number = p1 as NumberAgent
                // Compares ids, not instances.
                return items.any { it.id == number.id }
            }
        }
    }
}
