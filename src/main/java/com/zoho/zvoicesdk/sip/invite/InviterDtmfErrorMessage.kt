/*
 * Builds the error text naming an invalid DTMF key on demand.
 */
package com.zoho.zvoicesdk.sip.invite

class InviterDtmfErrorMessage(private val key: Char): () -> String {
    override fun invoke(): String {
        return "Invalid DTMF key " + key
    }
}
