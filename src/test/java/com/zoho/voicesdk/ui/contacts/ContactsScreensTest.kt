/*
 * Opens the contacts list, contact detail and add-contact screens against the service from
 * VoiceStandIns.startSdk. Contacts are seeded and read back through ContactsStandIn. start()
 * builds that helper on the service before starting the SDK. Each test seeds data, launches a
 * screen, waits up to 20 s for its first load, then checks the UI or the contacts the service
 * stored.
 */
package com.zoho.voicesdk.ui.contacts

import com.zoho.voicesdk.ui.VoiceStandIns
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zoho.voicesdk.ContactAdd
import com.zoho.zdialer.views.ContactsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.voice.ContactsStandIn

/** The contacts screens as the app opens them, fed by the stand-in calling service. */
@RunWith(AndroidJUnit4::class)
class ContactsScreensTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var standIns: VoiceStandIns
    private val service get() = standIns.service
    private lateinit var contacts: ContactsStandIn

    @Before
    fun start() {
        standIns = VoiceStandIns()
        contacts = ContactsStandIn(service)
        standIns.startSdk(context)
    }

    @After
    fun stop() = standIns.stop()

    /**
     * Returns true or false where assertExists would throw, so it can sit inside waitUntil polls.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theContactsListShowsTheOrgsContactsWithNoSmsWhileUnlicensedAndSearchingFilters() {
        contacts.addContact("Ann", "Lee", "+14155550101")
        contacts.addContact("Bob", "Stone", "+14155550102")
        // ContactsView is set as the content of a bare ComponentActivity rather than launched
        // through an activity of its own.
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent { ContactsView() } }
        rule.waitUntil(20_000) { shows("Ann Lee") && shows("Bob Stone") }
        // The SMS action stands behind the licence gate, which holds.
        rule.onNodeWithText("SMS").assertDoesNotExist()
        // Typing into the screen's only text field filters the list.
        rule.onNode(hasSetTextAction()).performTextInput("bob")
        // The wait is for Ann to drop out, since Bob was already shown before the search.
        rule.waitUntil(20_000) { !shows("Ann Lee") }
        rule.onNodeWithText("Bob Stone").assertExists()
    }

    @Test
    fun aContactsDetailLoadsFromTheService() {
        // The last argument, "2", is the status value the add form stores for "○ Customer", and
        // the detail screen shows it as "Customer".
        val ann = contacts.addContact("Ann", "Lee", "+14155550101", "ann@example.com", "2")
        ActivityScenario.launch<ContactDetail>(Intent(context, ContactDetail::class.java).putExtra("contactId", ann.id))
        rule.waitUntil(20_000) { shows("Ann Lee") }
        rule.onNodeWithText("+14155550101").assertExists()
        rule.onNodeWithText("ann@example.com").assertExists()
        rule.onNodeWithText("Customer").assertExists()
    }

    @Test
    fun aContactAddedOnTheFormIsStoredWithItsNumberAndStatus() {
        // An empty contactId opens the form for a new contact, with the number extra filled in as
        // its mobile.
        ActivityScenario.launch<ContactAdd>(Intent(context, ContactAdd::class.java).putExtra("contactId", "").putExtra("number", "+12015550123"))
        // The status choices show only after the form has loaded.
        rule.waitUntil(20_000) { shows("○ Customer") }
        rule.onNode(hasSetTextAction() and hasText("First name")).performTextInput("Cy")
        rule.onNodeWithText("○ Customer").performScrollTo().performClick()
        rule.onNodeWithText("Save").performClick()
        // The form saves asynchronously, so the test waits until the service holds a contact.
        rule.waitUntil(20_000) { contacts.contacts.isNotEmpty() }
        val added = contacts.contacts.single()
        assertEquals("Cy" to "+12015550123", added.firstName to added.mobile)
        // Picking "○ Customer" stores status "2".
        assertEquals("2", added.status)
    }
}
