/*
 * Runs each feature service end to end against VoiceServiceStandIn. Setup starts the service,
 * wraps it in FeatureServicesStandIn so tests can read its stored records, points zvoicesdk.host
 * at it and installs a signed-in SDK; teardown undoes these steps. Every test body goes through
 * settle, which blocks on the suspending calls with a 15-second limit. Steps are chained so each
 * reads back what the last one stored, for example renaming a file and then fetching its new name.
 * The credit test checks that a checkout the store cannot take leaves the server intent unpaid.
 */
package com.zoho.zvoicesdk

import android.app.Activity
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.zoho.zdialer.views.credits.CreditPurchaseFlow
import com.zoho.zdialer.views.credits.CreditPurchaseUi
import com.zoho.zdialer.views.credits.PlayCreditStore
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFilesException
import com.zoho.zvoicesdk.audiofiles.AudioFilesService
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.credits.CreditPurchaseService
import com.zoho.zvoicesdk.documents.UserDocumentService
import com.zoho.zvoicesdk.model.VoiceProfile
import com.zoho.zvoicesdk.numbers.NumberPurchaseRequestAction
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import com.zoho.zvoicesdk.orgsettings.OrgSettingsService
import com.zoho.zvoicesdk.orgsettings.OrgSettingsUpdateRequest
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import com.zoho.zvoicesdk.utils.JsonUtils
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.io.File

/** Each feature service's calls against the stand-in calling service. */
@RunWith(RobolectricTestRunner::class)
class FeatureServicesTest {
    private lateinit var service: VoiceServiceStandIn
    /**
     * Gives tests the service's own records, such as phone configs and credit intents, to check
     * server-side state the SDK calls do not return.
     */
    private lateinit var features: FeatureServicesStandIn

    @Before
    fun start() {
        // androidx.startup hands the SDK its context as a device does when the app starts.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.zoho.zdialer.androidx-startup")
        service = VoiceServiceStandIn().start()
        features = FeatureServicesStandIn(service)
        System.setProperty("zvoicesdk.host", service.url)
        // Each test gets a new ZohoVoiceSDK.instance built from this service's profile.
        startSdk(service)
    }

    @After
    fun stop() {
        service.stop()
        System.clearProperty("zvoicesdk.host")
        ZohoVoiceSDK.instance = null
    }

    /**
     * Runs a suspending body on the test thread. If a call never completes, the test fails with a
     * timeout after 15 seconds instead of hanging.
     */
    private fun <T> settle(block: suspend () -> T): T = runBlocking { withTimeout(15_000) { block() } }

    @Test
    fun audioFilesUploadListRenameAssignDownloadAndDelete() = settle {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val bytes = byteArrayOf(1, 2, 3, 4, 5)
        // The file is written to the cache dir and passed as a file Uri. Its five bytes are
        // compared with the download later.
        val picked = File(context.cacheDir, "welcome.mp3").apply { writeBytes(bytes) }
        AudioFilesService.upload(context, AudioCategory.AGENT_GREETING, "Welcome", Uri.fromFile(picked))
        val unsupported = File(context.cacheDir, "notes.txt").apply { writeText("x") }
        // A .txt upload is refused with an AudioFilesException of type UNSUPPORTED_TYPE. The empty
        // IVR list further down shows it was not stored.
        val refused = runCatching { AudioFilesService.upload(context, AudioCategory.IVR, "Notes", Uri.fromFile(unsupported)) }
        assertEquals(com.zoho.zvoicesdk.audiofiles.AudioErrorType.UNSUPPORTED_TYPE, (refused.exceptionOrNull() as AudioFilesException).type)

        // Page 1 of agent greetings holds only the uploaded file, named Welcome with mp3 as its
        // separate extension, and has no further page.
        val page = AudioFilesService.list(AudioCategory.AGENT_GREETING, 1)
        val file = page.items.single()
        assertEquals("Welcome" to "mp3", file.name to file.extension)
        assertFalse(page.hasMore)
        assertTrue(AudioFilesService.list(AudioCategory.IVR, 1).items.isEmpty())

        AudioFilesService.rename(AudioCategory.AGENT_GREETING, file, "Hello")
        // The rename is read back through get instead of list.
        assertEquals("Hello", AudioFilesService.get(AudioCategory.AGENT_GREETING, 1).await().single().name)

        // The search for "second" finds exactly one agent. After assignment, that agent is the
        // file's only association, keyed by its fileId.
        val second = AudioFilesService.searchAgents("second").single()
        AudioFilesService.assignAgents(file, listOf(second))
        assertEquals(listOf(second), AudioFilesService.getAssociations(listOf(file.fileId)).await()[file.fileId])
        assertArrayEquals(bytes, AudioFilesService.download(AudioCategory.AGENT_GREETING, file))

        // Deleting with agentGreeting true and role 1 leaves the greeting list empty.
        AudioFilesService.delete(file, agentGreeting = true, zvtRole = 1)
        assertTrue(AudioFilesService.list(AudioCategory.AGENT_GREETING, 1).items.isEmpty())
    }

    @Test
    fun documentsCreateUploadListDownloadAndDelete() = settle {
        assertEquals(listOf("addressProof", "identityProof"), UserDocumentService.getUploadTypes().await())
        // The returned id is used to attach the file and later to match the listed document.
        val docId = UserDocumentService.createDocument("Office lease", "US", "addressProof").await()
        val bytes = "%PDF-1.4 lease".toByteArray()
        UserDocumentService.uploadDocumentFile("application/pdf", "lease.pdf", docId, "Office lease", bytes).await()

        // The listed document has the created id and name, and hasFile is set once the upload has
        // finished.
        val listed = UserDocumentService.listDocuments(1, 50, "lease", "", 1).await().single()
        assertEquals(docId to "Office lease", listed.id to listed.name)
        assertTrue(listed.hasFile)
        // The download returns exactly the uploaded bytes.
        assertArrayEquals(bytes, UserDocumentService.downloadDocument(listed.id).await())

        UserDocumentService.deleteDocuments(listOf(docId)).await()
        // After deletion, a listing with empty search arguments returns nothing.
        assertTrue(UserDocumentService.listDocuments(1, 50, "", "").await().isEmpty())
    }

    @Test
    fun phoneConfigsListFavouriteAndDetail() = settle {
        // The active list holds p1 and p2, and pendingCount comes back as the string "1".
        val active = PhoneConfigService.getPhoneConfig(1, 1, "", "1")
        assertEquals(listOf("p1", "p2"), active.items.map { it.numberId })
        assertEquals("1", active.pendingCount)
        assertEquals(listOf("p1"), PhoneConfigService.getPhoneConfig(1, 1, "sales", "").items.map { it.numberId })

        PhoneConfigService.updateFavourite("p2", true)
        // After p2 is marked favourite, the single config a "support" search returns is a
        // favourite.
        assertTrue(PhoneConfigService.getPhoneConfig(1, 1, "support", "").items.single().isFavourite)
        // togglePhoneConfigFavourite reports through success and failure callbacks, so a Promise
        // bridges them to await. It resolves with false, and the service's record for the second
        // config is no longer a favourite.
        val toggled = Promise<Any?, Throwable>()
        PhoneConfigService.togglePhoneConfigFavourite(active.items[1], false, { toggled.resolve(it) }, { toggled.reject(it) })
        assertEquals(false, toggled.await())
        assertFalse(features.phoneConfigs[1].favourite)

        // fetchDetails yields a nullable detail, hence the !!. The agents out are expected in the
        // order the service holds them.
        val detail = PhoneConfigService.fetchDetails("p1").await()!!
        assertEquals("Sales" to "Record all", detail.displayName to detail.incomingRecording?.name)
        assertEquals(listOf("Test Agent", "Second Agent"), detail.agentsOut)
    }

    @Test
    fun numbersSearchAndAgents() = settle {
        // With first argument 0 the search returns n1 and n2, the first displayed as +1
        // 4155550101. With 1 the same search is empty.
        val local = NumberPurchaseService.searchNumbers(0, "1", "415", "US", "").await()
        assertEquals(listOf("n1", "n2"), local.map { it.numberId })
        assertEquals("+1 4155550101", local.first().displayNumber)
        assertTrue(NumberPurchaseService.searchNumbers(1, "1", "415", "US", "").await().isEmpty())
        assertEquals(listOf("Second Agent"), NumberPurchaseService.listAgents("2", "second").await().map { it.name })
        val free = Promise<Any?, Throwable>()
        // The success callback receives the raw response text, whose JSON carries freeNumber as
        // the string "true".
        NumberPurchaseRequestAction("n1", 0).invoke({ v: Any? -> free.resolve(v) }, { e: Any? -> free.reject(e) })
        assertTrue((free.await() as String).contains("\"freeNumber\":\"true\""))
    }

    @Test
    fun orgSettingsLoadAndSave() = settle {
        // One load returns both the settings and the credit balance: thresholds 5, 10 and 20, a
        // balance of 25.0, and no auto-renewal amount.
        val loaded = OrgSettingsService.load().await()
        assertEquals(listOf(5, 10, 20), loaded.settings.creditThresholds)
        assertEquals(25.0, loaded.creditBalance!!, 0.0)
        assertNull(loaded.settings.autoRenewalCredits)

        // Three fields change on a copy, and the loaded settings are passed alongside it, so the
        // request holds both the old and the new values.
        val changed = loaded.settings.copy(retentionDays = 30, autoRenewalCredits = 15, allowUserOverride = true)
        // The request reports through callbacks, so this turns success into Unit and failure into
        // a thrown exception. The reload then shows all three changes stored.
        suspendCancellableCoroutine<Unit> { cont ->
            OrgSettingsUpdateRequest(changed, false, true, false, true, loaded.settings)
                .invoke({ cont.resume(Unit) }, { cont.resumeWith(Result.failure(it)) })
        }
        val reloaded = OrgSettingsService.load().await().settings
        assertEquals(Triple(30, 15, true), Triple(reloaded.retentionDays, reloaded.autoRenewalCredits, reloaded.allowUserOverride))
    }

    @Test
    fun creditCheckoutIsAnsweredUnpaidByTheUnavailableStore() = settle {
        val catalog = CreditPurchaseService.catalog().await()
        assertTrue(catalog.enabled)
        assertEquals(listOf("zv.credits.10", "zv.credits.50"), catalog.packs.map { it.storeProductId })
        // The catalog is enabled, lists two packs by store product id, and formats its balance as
        // US$25.00.
        assertEquals("US$25.00", CreditPurchaseService.formatBalance(catalog.balance!!))

        val store = PlayCreditStore(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = mutableListOf<CreditPurchaseUi>()
        // With no billing service, buy returns StoreUnavailable after showing only Working.
        assertEquals(CreditPurchaseUi.StoreUnavailable, CreditPurchaseFlow(store).buy(activity, catalog.packs.first()) { shown += it })
        assertEquals(listOf<CreditPurchaseUi>(CreditPurchaseUi.Working), shown)
        // The server made an intent, but nothing reported it paid.
        assertEquals(listOf("AWAITING_PAYMENT"), features.intents.values.map { it.state })
        store.close()
    }

    companion object {
        /** Starts the SDK facade on the stand-in's profile, signed in with its test token. */
        fun startSdk(service: VoiceServiceStandIn, edit: (VoiceProfile) -> VoiceProfile = { it }): ZohoVoiceSDK {
            // An anonymous subclass stands in for the app's SDK object; no members are overridden.
            val sdk = object : ZohoVoiceSDK() {}
            sdk.configurations = Configurations(ApplicationProvider.getApplicationContext(), "com") { null }
            // The service's profile JSON is decoded with JsonUtils.json, then passed through edit
            // before it is stored. FeatureRulesTest uses edit to vary role, plan and DC.
            sdk.voiceProfile = edit(JsonUtils.json.decodeFromString<VoiceProfile>(service.profile().toString()))
            sdk.tokenSupplier = { "test-access-token" }
            // Each call replaces the static instance, so the last startSdk in a test decides the
            // profile until teardown clears it.
            ZohoVoiceSDK.instance = sdk
            return sdk
        }
    }
}
