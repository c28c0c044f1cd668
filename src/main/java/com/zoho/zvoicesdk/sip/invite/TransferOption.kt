/*
 * Describes one transfer target with its name, call id, number and extension. It also carries
 * flags decoded from an info bit mask and mutable progress flags. The mask is read only at
 * construction: bit 0x20 clear makes it a transfer call, and bit 0x80 clear makes it a queue.
 * Equality and hashing cover every property, so options compare equal only when their progress
 * flags match too.
 */
package com.zoho.zvoicesdk.sip.invite

/**
 * info is not stored, and only bits 0x20 and 0x80 are read. For example, 0xA0 from the short
 * constructor sets both bits, so isTransferCall and isQueue both come out false.
 */
class TransferOption(
    info: Int, val name: String, val callId: String,
    var number: String, val extension: String, isBlindTransfer: Boolean
) {
    /** The form the session builds for an incoming transferred call: the transfer-call and queue flags keep their defaults. */
    constructor(name: String, callId: String, number: String, extension: String, isBlindTransfer: Boolean) :
        this(0xA0, name, callId, number, extension, isBlindTransfer)

    /**
     * These var flags feed equals and hashCode, so changing one while the option is a hash set
     * member or map key breaks lookups of it.
     */
    var isTransferred = false

    var isAccepted = false

    var isMerged = false

    // A transfer call unless bit 0x20 of info is set
    val isTransferCall = info and 0x20 == 0L.toInt()

    val isBlindTransfer = isBlindTransfer

    // A queue unless bit 0x80 of info is set
    val isQueue = info and 0x80 == 0L.toInt()

    /**
     * Every instance holds the same text, so this field never makes two options unequal.
     */
    val duration = "00:00"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferOption) return false
        if (name != other.name) return false
        if (callId != other.callId) return false
        if (isTransferred != other.isTransferred) return false
        if (isAccepted != other.isAccepted) return false
        if (isMerged != other.isMerged) return false
        if (isTransferCall != other.isTransferCall) return false
        if (isBlindTransfer != other.isBlindTransfer) return false
        if (isQueue != other.isQueue) return false
        if (duration != other.duration) return false
        if (number != other.number) return false
        if (extension != other.extension) return false

        return true
    }

    /**
     * Folds the same fields as equals with factor 31, so equal options always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + callId.hashCode()
        result = 31 * result + isTransferred.hashCode()
        result = 31 * result + isAccepted.hashCode()
        result = 31 * result + isMerged.hashCode()
        result = 31 * result + isTransferCall.hashCode()
        result = 31 * result + isBlindTransfer.hashCode()
        result = 31 * result + isQueue.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + extension.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransferOption(name=$name, callId=$callId, isTransferred=$isTransferred, isAccepted=$isAccepted, isMerged=$isMerged, isTransferCall=$isTransferCall, isBlindTransfer=$isBlindTransfer, isQueue=$isQueue, duration=$duration, number=$number, extension=$extension)"
    }
}
