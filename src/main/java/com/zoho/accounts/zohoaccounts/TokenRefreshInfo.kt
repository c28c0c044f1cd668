/*
 * Holds a user's zuid and last token refresh time as a value object whose equality and hash depend
 * on both fields.
 */
package com.zoho.accounts.zohoaccounts

internal class TokenRefreshInfo (
    val lastTokenRefreshTime: Long,val zuid: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenRefreshInfo) return false

        return zuid == other.zuid && lastTokenRefreshTime == other.lastTokenRefreshTime
    }

    override fun hashCode(): Int {
        // The fixed string term adds the same amount for every instance, so the hash varies only
        // with zuid and time, which matches equals.
        return 31 * (31 * zuid.hashCode() + "close_account".hashCode()) + lastTokenRefreshTime.hashCode()
    }

    override fun toString(): String {
        val tokenRefreshInfo = "TokenRefreshInfo"
        return "$tokenRefreshInfo(zuid=$zuid, tokenRefreshReason=close_account, lastTokenRefreshTime=$lastTokenRefreshTime)"
    }
}
