/*
 * Size-change callback that copies one dimension of an IntSize into an int snapshot state,
 * choosing the dimension by `$r8$classId`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.dokar.sonner

import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.unit.IntSize

class `ToasterKt$$ExternalSyntheticLambda4`(
    @JvmField val `f$0`: ParcelableSnapshotMutableIntState,
    @JvmField val `$r8$classId`: Int,
) : Function1<Any?, Any?> {

    override fun invoke(sizeArg: Any?): Any? {
        val state = `f$0`
        val size = sizeArg as IntSize
        // IntSize packs the width into the high 32 bits and the height into the low 32. For a 300
        // by 120 size, variant 0 stores 120 and any other variant stores 300.
        when (`$r8$classId`) {
            // Variant 0 stores the height, the others store the width.
            0 -> state.intValue = (size.packedValue and 0xffffffffL).toInt()
            1 -> state.intValue = (size.packedValue shr 32).toInt()
            2 -> state.intValue = (size.packedValue shr 32).toInt()
            else -> state.intValue = (size.packedValue shr 32).toInt()
        }
        return Unit
    }
}
