/*
 * Holds one user record tied to an app version; only userId, appVersionId and isCurrent take part
 * in equality, hashing and the printed form, and the other fields are ignored by all three.
 */
package com.zoho.apptics.core.user

class AppticsUserInfo(
    @JvmField val userId: String,
    @JvmField val appVersionId: String,
    @JvmField var isCurrent: Boolean
) {
    @JvmField var rowId = 0
    @JvmField var userProperties: String? = null

    @JvmField var fromOldSDK: Boolean = false

    @JvmField var appticsUserId: String = ""
    @JvmField var orgId : String = ""
    @JvmField var appticsOrgId :String = ""

    @JvmField var isCustomerTracked : Boolean = true

    /**
     * Two records with the same user, version and current flag are equal even when rowId,
     * properties or org ids differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppticsUserInfo) return false

        if (userId != other.userId) return false
        if (appVersionId != other.appVersionId) return false
        if (isCurrent != other.isCurrent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + appVersionId.hashCode()
        // Maps the flag to 1 or 0, so flipping isCurrent on an existing instance changes its hash.
        result = 31 * result + (if (isCurrent) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AppticsUserInfo(userId=$userId, appVersionId=$appVersionId, isCurrent=$isCurrent)"
    }


}
