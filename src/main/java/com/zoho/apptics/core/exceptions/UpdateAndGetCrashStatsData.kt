/*
 * Carries the suspended state of manager.updateAndGetCrashStatsData, with value0 and rowIds
 * keeping its locals across suspension. Each resume records the result, flags label as a
 * resumption and calls the function again with a null first argument and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.apptics.core.exceptions

import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateAndGetCrashStatsData(
    @JvmField val manager: ExceptionManagerImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var value0: Any? = null
    @JvmField
    var rowIds: ArrayList<Int?>? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // the raw value, as the resumed function reads it back
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return manager.updateAndGetCrashStatsData(
            null,
            this
        )
    }
}
