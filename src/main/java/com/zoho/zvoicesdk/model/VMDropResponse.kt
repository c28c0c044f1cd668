/*
 * Holds a serialized response made of a status, a code and an array of VMDrop entries. Its
 * equality and hashing compare the array by its contents.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
internal data class VMDropResponse(
    val status:String,
    val vmd:Array<VMDrop>,
    val code:String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || VMDropResponse::class.java != other::class.java) return false

        other as VMDropResponse

        if (status != other.status) return false
        // Array == compares references, so contentEquals is needed for two responses with equal
        // elements to match.
        if (!vmd.contentEquals(other.vmd)) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // contentHashCode keeps hashing consistent with the content-based equals above.
        result = 31 * result + vmd.contentHashCode()
        result = 31 * result + code.hashCode()
        return result
    }
}
