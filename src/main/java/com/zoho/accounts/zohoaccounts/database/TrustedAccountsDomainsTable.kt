/*
 * Room entity holding one cached trusted-hosts string per DC host, with the time it was fetched,
 * keyed by dcHost.
 */
package com.zoho.accounts.zohoaccounts.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached trusted hosts, one row per DC host.
 */
@Entity
class TrustedAccountsDomainsTable(
    val lastFetchedAt: Long,
    @PrimaryKey
    val dcHost: String,
    val trustedHosts: String
) {
    /**
     * Rows are equal only when host, trusted hosts and fetch time all match, so a refetched row
     * with a new timestamp is a different value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrustedAccountsDomainsTable) return false
        if (dcHost != other.dcHost) return false
        if (trustedHosts != other.trustedHosts) return false
        if (lastFetchedAt != other.lastFetchedAt) return false
        return true
    }

    /**
     * Hashes the same three fields equals compares, so equal rows always hash alike.
     */
    override fun hashCode(): Int {
        var result = dcHost.hashCode()
        result = 31 * result + trustedHosts.hashCode()
        result = 31 * result + lastFetchedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrustedAccountsDomainsTable(dcHost=$dcHost, trustedHosts=$trustedHosts, lastFetchedAt=$lastFetchedAt)"
    }
}
