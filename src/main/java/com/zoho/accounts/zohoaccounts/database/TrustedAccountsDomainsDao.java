package com.zoho.accounts.zohoaccounts.database;

import androidx.room.RoomDatabase;

/**
 * Access to TrustedAccountsDomains; the code reads none of it yet.
 */
public final class TrustedAccountsDomainsDao {
    public TrustedAccountsDomainsDao(RoomDatabase __db) {
    }
}
