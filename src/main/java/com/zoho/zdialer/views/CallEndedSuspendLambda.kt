/*
 * A two-argument suspend lambda that, when run, passes a value chosen by classId to callBack: true
 * for 0, an empty list for any other id. create builds a new instance bound to the given
 * completion, and invoke runs that copy's invokeSuspend at once with a successful Unit result,
 * then returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package com.zoho.zdialer.views

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

// Reports the end of a call to the callback: with true, or with an empty list.
class `CallViewKt$CallView$callEnded$1$1`(
    @JvmField val classId: Int,
    continuation: Continuation<*>?,
    @JvmField val callBack: Function1<Any?, Any?>
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (classId) {
            0 -> `CallViewKt$CallView$callEnded$1$1`(0, completion, callBack)
            else -> `CallViewKt$CallView$callEnded$1$1`(1, completion, callBack)
        }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as `CallViewKt$CallView$callEnded$1$1`).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (classId) {
            0 -> {
                // getOrThrow rethrows a failed resumption before the callback runs, so on failure
                // callBack is never invoked.
                result.getOrThrow()
                callBack.invoke(true)
            }
            else -> {
                result.getOrThrow()
                callBack.invoke(emptyList<Any?>())
            }
        }
        return Unit
    }
}
