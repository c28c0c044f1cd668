/*
 * Serializable holder for an array of Servers and an array of domain strings, both empty by
 * default.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
class Domains(val zvtWsServer:Array<Servers> = arrayOf(),val domainsList:Array<String> = arrayOf()) {
    /**
     * Arrays compare by reference, so equality uses contentEquals to compare their elements
     * instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Domains

        if (!zvtWsServer.contentEquals(other.zvtWsServer)) return false
        return domainsList.contentEquals(other.domainsList)
    }

    /**
     * Hash uses content hashes so it agrees with the element-wise equals.
     */
    override fun hashCode(): Int {
        var result = zvtWsServer.contentHashCode()
        result = 31 * result + domainsList.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Domains(zvtWsServer=${zvtWsServer.contentToString()}, domainsList=${domainsList.contentToString()})"
    }
}
