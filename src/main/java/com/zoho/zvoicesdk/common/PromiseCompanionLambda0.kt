package com.zoho.zvoicesdk.common

/** A promise's own settle function as a value: kind 0 resolves it with the value, 1 rejects it. */
class PromiseCompanionLambda0(private val promise: Promise<*, *>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Any kind other than 0 rejects. The unchecked cast lets an untyped value resolve any
        // promise.
        if (kind == 0) (promise as Promise<Any?, Any?>).resolve(value) else promise.reject(value)
    }
}

typealias `Promise$Companion$$ExternalSyntheticLambda0` = PromiseCompanionLambda0
