/*
 * Tests the SDK's rule helpers by installing a new ZohoVoiceSDK instance with an edited profile
 * before each group of assertions, so every assertion reads the role, pack, user count and home DC
 * that the latest profile call set. Setup starts VoiceServiceStandIn and points the zvoicesdk.host
 * property at it. Teardown stops it, clears the property and drops the SDK instance. Parsing tests
 * hand literal JSON straight to the services' parse methods. The recovery test drives
 * CreditPurchaseFlow against an in-memory OwnedStore and reads the resulting server intent states
 * through FeatureServicesStandIn.
 */
package com.zoho.zvoicesdk

import android.app.Activity
import com.zoho.zdialer.views.credits.CreditPurchaseFlow
import com.zoho.zdialer.views.credits.CreditPurchaseUi
import com.zoho.zdialer.views.credits.CreditStoreGateway
import com.zoho.zdialer.views.credits.StoreOutcome
import com.zoho.zdialer.views.credits.StoreProduct
import com.zoho.zdialer.views.credits.StoreTransaction
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFilesService
import com.zoho.zvoicesdk.audiofiles.AudioUsageType
import com.zoho.zvoicesdk.credits.CreditPurchaseIntent
import com.zoho.zvoicesdk.credits.CreditPurchaseService
import com.zoho.zvoicesdk.credits.StorePurchaseReport
import com.zoho.zvoicesdk.model.Subscription
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import com.zoho.zvoicesdk.phoneconfig.IncomingRouteKind
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.voice.FeatureServicesStandIn
import standin.voice.VoiceServiceStandIn

/** The role, plan and region rules the feature services rest on, their parsing, and credit recovery. */
@RunWith(RobolectricTestRunner::class)
class FeatureRulesTest {
    /**
     * A new instance is started for each test, and profile builds every SDK instance from it.
     */
    private lateinit var service: VoiceServiceStandIn

    @Before
    fun start() {
        // androidx.startup hands the SDK its context as a device does when the app starts.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.zoho.zdialer.androidx-startup")
        service = VoiceServiceStandIn().start()
        // The property is set only after start, because url is read from the running service.
        System.setProperty("zvoicesdk.host", service.url)
    }

    @After
    fun stop() {
        service.stop()
        System.clearProperty("zvoicesdk.host")
        // Nulling the static instance keeps the last profile installed by one test from reaching
        // the next.
        ZohoVoiceSDK.instance = null
    }

    /**
     * Installs a new SDK whose profile has the given zvtRole, a Subscription built from packId and
     * noOfUsers, and homeDC, which defaults to US. Each call replaces the previous instance, so a
     * test can switch profiles between assertions.
     */
    private fun profile(role: Int, packId: Int, users: Int, dc: String = "US") = FeatureServicesTest.startSdk(service) {
        it.copy(zvtRole = role, subscription = Subscription(packId = packId, noOfUsers = users), homeDC = dc)
    }

    @Test
    fun audioCategoriesAndUploadsFollowRoleAndPlan() {
        // With role 1, pack 2 and 5 users, every AudioCategory entry is listed in declaration
        // order, IVR uploads are allowed, and the role may buy credits.
        profile(role = 1, packId = 2, users = 5)
        assertEquals(AudioCategory.entries.toList(), AudioFilesService.categories())
        assertTrue(AudioFilesService.canUpload(AudioCategory.IVR))
        assertTrue(CreditPurchaseService.isRoleAllowed())

        // Role 4 on the same plan sees three categories, may upload an agent greeting but not IVR
        // audio, and may not buy credits.
        profile(role = 4, packId = 2, users = 5)
        assertEquals(listOf(AudioCategory.IVR, AudioCategory.VOICEMAIL_DROP, AudioCategory.AGENT_GREETING), AudioFilesService.categories())
        assertFalse(AudioFilesService.canUpload(AudioCategory.IVR))
        assertTrue(AudioFilesService.canUpload(AudioCategory.AGENT_GREETING))
        assertFalse(CreditPurchaseService.isRoleAllowed())

        // Pack 1 with a single user uploads nothing, whatever the role.
        profile(role = 0, packId = 1, users = 1)
        assertFalse(AudioFilesService.canUpload(AudioCategory.VOICEMAIL_DROP))
    }

    @Test
    fun numberTypesFollowRegionAndPlan() {
        // On pack 1 with 3 users, a US request offers four types including Unlimited, while GB
        // offers the same list without Unlimited.
        profile(role = 1, packId = 1, users = 3)
        assertEquals(listOf("Local", "Toll-Free", "Personal", "Unlimited"), NumberPurchaseService.requestTypeOptions("US"))
        assertEquals(listOf("Local", "Toll-Free", "Personal"), NumberPurchaseService.requestTypeOptions("GB"))
        // Dropping to a single user on pack 1 turns Unlimited off.
        profile(role = 1, packId = 1, users = 1)
        assertFalse(NumberPurchaseService.isUnlimitedAllowed())
        // With home DC EU, the US argument still yields only Local and Toll-Free, so the home DC
        // changes the list even for the same country.
        profile(role = 1, packId = 5, users = 1, dc = "EU")
        assertEquals(listOf("Local", "Toll-Free"), NumberPurchaseService.requestTypeOptions("US"))
        // An IN home DC counts as the India DC and gives its own three types for a US request.
        // PhoneConfigService then reports the rupee symbol with IN as its DC table.
        profile(role = 1, packId = 5, users = 1, dc = "IN")
        assertTrue(NumberPurchaseService.isIndiaDC())
        assertEquals(listOf("Toll-Free", "Landline", "Mobile"), NumberPurchaseService.requestTypeOptions("US"))
        assertEquals("₹" to "IN", PhoneConfigService.currencySymbol() to PhoneConfigService.dcTable())
    }

    @Test
    fun phoneConfigDetailShowsTheRouteOnlyOnAPlanThatMayChangeIt() {
        // The incoming route is an ivr of type DirectQueue, and each stats point is a [dayMillis,
        // count] pair. The incoming points are listed with the later day first.
        val body = """{"status":"SUCCESS","detailedConfig":{"numberId":"p1","incoming":{"callType":"ivr",
            "ivr":{"type":"DirectQueue","name":"Sales queue"},"bhProfileId":"-1"},"stats":{"intervals":[
            {"seriesname":"incoming","data":[[86400000,3],[0,1]]},{"seriesname":"missed","data":[[86400000,2]]}]}}}"""
        profile(role = 1, packId = 1, users = 1)
        // One user on pack 1 gets no incomingRoute at all, although the body carries one.
        assertNull(PhoneConfigService.parseDetailResponse(body, "x").incomingRoute)
        profile(role = 1, packId = 1, users = 2)
        // Two users on the same pack are enough for the route to be parsed.
        val detail = PhoneConfigService.parseDetailResponse(body, "x")
        // A DirectQueue ivr becomes IncomingRouteKind.QUEUE, with the ivr name as its value.
        assertEquals(IncomingRouteKind.QUEUE to "Sales queue", detail.incomingRoute!!.kind to detail.incomingRoute!!.value)
        // The stats come back in ascending day order: day 0 with 1 incoming, then day 86400000
        // with 3. The missed series is joined onto the same day, so the last entry has 2 missed.
        assertEquals(listOf(0L to 1L, 86400000L to 3L), detail.monthlyStats.map { it.dayMillis to it.incoming })
        assertEquals(2L, detail.monthlyStats.last().missed)
    }

    @Test
    fun aBlockedAudioDeleteNamesWhereTheFileIsUsed() {
        // The result has one entry per audio item, in order: a1 succeeded, while a2 failed with
        // errorCode ZVT028 and a message array naming where the file is used.
        val results = AudioFilesService.parseDelete("""{"status":"SUCCESS","audio":[{"fileId":"a1","status":"SUCCESS"},
            {"fileId":"a2","status":"ERROR","errorCode":"ZVT028","message":[{"type":"number","DIDNumber":"+1 415","numberId":"p1"},
            {"type":"queueWaitMusic","name":"Sales"}]}]}""")
        assertTrue(results[0].isSuccess)
        // Each usage's type string maps to an AudioUsageType. The label is taken from DIDNumber
        // for a number and from name for queue wait music.
        assertEquals(listOf(AudioUsageType.NUMBER to "+1 415", AudioUsageType.QUEUE_WAIT_MUSIC to "Sales"),
            results[1].usages.map { it.type to it.label })
    }

    @Test
    fun recoverySettlesWhatTheStoreStillOwnsAndStaysUnpaid() = runBlocking {
        FeatureServicesTest.startSdk(service)
        val features = FeatureServicesStandIn(service)
        // The catalog and one intent per pack come from the running service, so each intent has a
        // server record whose state can be checked after recovery.
        val catalog = withTimeout(15_000) { CreditPurchaseService.catalog().await() }
        val intents = catalog.packs.map { pack -> withTimeout(15_000) { CreditPurchaseService.backend.createIntent(pack).await() } }
        // Builds a transaction tied to an intent by its id, with a token made from the intent id.
        // The same pending flag is set on the transaction and inside its StorePurchaseReport.
        fun txn(intent: CreditPurchaseIntent, pending: Boolean) = StoreTransaction(intent.storeProductId, intent.intentId, pending,
            StorePurchaseReport(0, intent.intentId, "token-${intent.intentId}", intent.storeProductId, null, pending), "token-${intent.intentId}")

        // The store still holds one paid and one pending purchase that were never reported.
        val owned = mutableListOf(txn(intents[0], pending = false), txn(intents[1], pending = true))
        // recover reads the store's owned transactions and reports every UI state to the callback;
        // shown records them in order.
        val flow = CreditPurchaseFlow(OwnedStore(owned))
        val shown = mutableListOf<CreditPurchaseUi>()
        val last = withTimeout(15_000) { flow.recover { shown += it } }

        // Recovery ends on Pending and keeps the pending intent's id. The callback saw exactly
        // Recovering, Verifying, then Pending, with no separate state for the paid transaction.
        assertEquals(CreditPurchaseUi.Pending, last)
        assertEquals(intents[1].intentId, flow.lastPendingIntentId)
        assertEquals(listOf(CreditPurchaseUi.Recovering, CreditPurchaseUi.Verifying, CreditPurchaseUi.Pending), shown)
        // No store can confirm the paid one here: the server leaves it unpaid.
        assertEquals(listOf("FAILED", "PENDING_PAYMENT"), intents.map { features.intents.getValue(it.intentId).state })
        // When the store owns nothing, recover returns null instead of a UI state.
        assertNull(CreditPurchaseFlow(OwnedStore(mutableListOf())).recover { })
    }

    /** A store that holds the given unfinished transactions and sells nothing. */
    private class OwnedStore(private val owned: MutableList<StoreTransaction>) : CreditStoreGateway {
        /**
         * Nothing ever emits on this flow, so the purchase flow sees no live store updates.
         */
        override val updates: SharedFlow<Any> = MutableSharedFlow()
        override suspend fun products(productIds: List<String>): Map<String, StoreProduct> = emptyMap()
        /**
         * Every purchase answers CancelledNotReady, the same answer PlayCreditStore gives without
         * a billing service.
         */
        override suspend fun purchase(activity: Activity, intent: CreditPurchaseIntent): StoreOutcome = StoreOutcome.CancelledNotReady
        /**
         * Removing the transaction returns whether it was still owned, and a completed transaction
         * is not listed again.
         */
        override suspend fun complete(transaction: StoreTransaction): Boolean = owned.remove(transaction)
        /**
         * A copy is returned, so complete can remove entries while the caller walks this list.
         */
        override suspend fun ownedTransactions(): List<StoreTransaction> = owned.toList()
        override fun close() {}
    }
}
