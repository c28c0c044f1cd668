package com.zoho.zdialer.views.credits

import android.content.Context
import android.content.pm.ApplicationInfo

import com.zoho.zvoicesdk.credits.CreditPurchaseService
import com.zoho.zvoicesdk.credits.MockCreditPurchaseBackend
import com.zoho.zvoicesdk.credits.RemoteCreditPurchaseBackend

/**
 * App-variant backend selection: debuggable builds talk to [MockCreditPurchaseBackend], all other builds to
 * [RemoteCreditPurchaseBackend].
 */
internal object CreditsConfig {
    /**
     * Volatile so a run marked on one thread is seen by others.
     */
    @Volatile
    private var hasRun = false

    /**
     * Warm the catalog cache. Skipped when the role is not allowed or a catalog is already cached; a failed warm is
     * ignored.
     */
    suspend fun prefetch(context: Context) {
        // An already cached catalog means prefetch has nothing to do, so the backend is left as
        // is.
        if (!CreditPurchaseService.isRoleAllowed() || CreditPurchaseService.cachedCatalog() != null) return
        // Debuggable builds use the mock backend, all others the remote one.
        val backend = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) MockCreditPurchaseBackend
            else RemoteCreditPurchaseBackend
        if (backend != CreditPurchaseService.backend) {
            // A different backend supersedes any cached catalog.
            CreditPurchaseService.cached = null
        }
        CreditPurchaseService.backend = backend
        // Any failure is swallowed; prefetch never throws for a failed catalog fetch.
        runCatching { await(CreditPurchaseService.catalog()) }
    }

    /**
     * Runs once per process, and never on debuggable builds or for a disallowed role: fetches the catalog and, when
     * it is enabled, recovers unfinished purchases through a temporary [PlayCreditStore].
     */
    suspend fun runOnce(context: Context) {
        if (hasRun) {
            return
        }
        // These early returns leave hasRun false, so a later call checks again.
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 || !CreditPurchaseService.isRoleAllowed()) return
        // Set before the catalog fetch, so a failed fetch or recovery is not retried in this
        // process.
        hasRun = true
        // Always remote here, since debuggable builds returned above.
        val backend = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) MockCreditPurchaseBackend else RemoteCreditPurchaseBackend
        if (backend != CreditPurchaseService.backend) CreditPurchaseService.cached = null
        CreditPurchaseService.backend = backend
        // A failed or disabled catalog means there is nothing to recover.
        val catalog = runCatching { await(backend.catalog()) }.getOrNull()
        // A null catalog, from a failed fetch, counts as disabled.
        if (catalog?.enabled != true) return
        val store = PlayCreditStore(context)
        try {
            // Recovery state changes are not observed here.
            CreditPurchaseFlow(store).recover { }
        } finally {
            // Closed even when recovery throws, so the temporary store's client is always
            // released.
            store.close()
        }
    }
}
