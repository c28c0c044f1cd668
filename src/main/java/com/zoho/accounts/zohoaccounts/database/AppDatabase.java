/*
 * Declares the Room database's five DAO getters; AppDatabase_Impl supplies each one as a lazily
 * created, shared instance.
 */
package com.zoho.accounts.zohoaccounts.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao userDao();
    public abstract TokenDao tokenDao();
    public abstract MicsCacheDao micsCacheDao();
    public abstract TokenRefreshDao tokenRefreshDao();
    public abstract TrustedAccountsDomainsDao trustedAccountsDomainsDao();
}
