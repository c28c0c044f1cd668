/*
 * Checks PlayCreditStore on a test device with no Google Play Billing service. A checkout answers
 * CancelledNotReady, no product is returned for the requested id, no owned transactions are
 * returned, and the store can still be closed afterwards.
 */
package com.zoho.zdialer.views.credits

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.zoho.zvoicesdk.credits.CreditPurchaseIntent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Google Play Billing has no store service here: the checkout answers unpaid and nothing is owned. */
@RunWith(RobolectricTestRunner::class)
class PlayCreditStoreTest {
    @Test
    fun theUnavailableStoreSellsNothing() = runBlocking {
        val store = PlayCreditStore(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = CreditPurchaseIntent("intent-1", "zv.credits.10", 10, "USD", "US", 1, "intent-1", "intent-1", "intent-1")
        // One 10-second limit covers all three store calls together, so a call that never answers
        // fails the test instead of blocking runBlocking forever.
        withTimeout(10_000) {
            assertEquals(StoreOutcome.CancelledNotReady, store.purchase(activity, intent))
            assertTrue(store.products(listOf("zv.credits.10")).isEmpty())
            assertTrue(store.ownedTransactions().isEmpty())
        }
        store.close()
    }
}
