/*
 * Holds the suspended state of ExceptionManagerImpl.syncNonFatalByBatches between resumptions. Its
 * fields keep that function's locals, such as the JSON batch, the row list and two shared
 * references, and label records where it stopped. Each resume stores the result and re-enters the
 * function with this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.apptics.core.exceptions

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class SyncNonFatalByBatches(
    @JvmField val manager: ExceptionManagerImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var index: Int = 0
    @JvmField
    var impl: ExceptionManagerImpl? = null
    @JvmField
    var value1: Any? = null
    @JvmField
    var value2: Any? = null
    @JvmField
    var jsonArray: JSONArray? = null
    @JvmField
    var rows: ArrayList<Any?>? = null
    @JvmField
    var objectRef1: Ref.ObjectRef<Any?>? = null
    @JvmField
    var objectRef2: Ref.ObjectRef<Any?>? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // the raw value, as the resumed function reads it back
        this.result = result.value
        // Setting the sign bit marks the call as a resumption, so the function continues from the
        // stored label instead of starting over.
        this.label = this.label or Int.MIN_VALUE
        return ExceptionManagerImpl.syncNonFatalByBatches(manager, this)
    }
}
