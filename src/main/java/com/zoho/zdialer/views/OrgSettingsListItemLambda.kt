/*
 * Adapts two kinds of list content to an untyped three-argument composable call, chosen by the
 * classId fixed at construction. With classId 0 it draws a Text for one entry of a Map<Int,
 * String>. With any other classId it forwards to a stored composable lambda along with the item
 * scope and index. In both branches, when shouldExecute declines, the composer skips the group.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function3

class OrgSettingsListItemLambda : Function3<Any?, Any?, Any?, Unit> {
    private val value: Any
    private val index: Int
    private val classId: Int

    /**
     * The type value must have depends on classId: Map<Int, String> for 0 and ComposableLambdaImpl
     * otherwise. A mismatched pair throws ClassCastException when invoked.
     */
    constructor(index: Int, classId: Int, value: Any) : super() {
        this.classId = classId
        this.value = value
        this.index = index
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId) {
            0 -> {
                value as Map<Int, String>
                p1 as RowScope
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                // This branch does not compute change bits for p1, and the 0b10001 mask checks
                // only bits 4 and 0.
                if (composer.shouldExecute(dirty and 0b0001, dirty and 0b10001 != 0b10000)) {
                    composableLambdaInstance(1610612816, true) @Composable {
                    // A missing index key renders empty text instead of failing.
                    Text(
                        text = value[index] ?: "",
                    )
                    }.invoke(composer, 1)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                value as ComposableLambdaImpl
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                // Same p1 change-bit fill as the content block: 0b0100 if the scope changed,
                // 0b0010 if not.
                if ((dirty and 0b110) == 0) dirty = dirty or if (composer.changed(p1)) 0b0100 else 0b0010
                if (composer.shouldExecute(dirty and 0b0001, dirty and 0b10011 != 0b10010)) {
                    // Only bits 1 to 3 are forwarded. For example, dirty 0b10101 becomes 0b0100,
                    // which keeps the scope change state and drops bit 0 and the higher bits.
                    value.invoke(p1, index, composer, dirty and 0b1110)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
