package com.zoho.zvoicesdk.network

/**
 * A promise step that hands its value on to [function]; [id] names the step (16, 17, 22 and 23 settle
 * a terminate step with its result, 18 with its error).
 */
class RequestCallback(private val id: Int, private val function: (Any?) -> Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        function(p1)
    }
}

typealias RequestHandler = RequestCallback
