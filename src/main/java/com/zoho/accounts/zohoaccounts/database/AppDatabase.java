package com.zoho.accounts.zohoaccounts.database;

import androidx.recyclerview.widget.AdapterHelper;
import androidx.room.RoomDatabase;
import androidx.room.concurrent.FileLock;

import coil.ComponentRegistry$Builder;
import coil.memory.RealStrongMemoryCache;
import coil.network.RealNetworkObserver;

/**
 * Room database with one accessor per table. The generated subclass creates each accessor lazily,
 * at most once per instance.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract ComponentRegistry$Builder userDao();
    public abstract AdapterHelper tokenDao();
    public abstract FileLock micsCacheDao();
    public abstract RealNetworkObserver tokenRefreshDao();
    public abstract RealStrongMemoryCache trustedAccountsDomainsDao();
}
