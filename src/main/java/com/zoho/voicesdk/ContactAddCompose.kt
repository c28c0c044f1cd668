package com.zoho.voicesdk

import androidx.compose.runtime.Composable
import com.zoho.voicesdk.ui.contacts.ContactAddView

/** The add-contact activity's content: the form for the contact and number its intent names; a save or back closes it. */
@Composable
fun ContactAddCompose(ctx: ContactAdd) {
    // Missing extras pass empty strings to the form.
    val extras = ctx.intent.extras
    ContactAddView(
        contactId = extras?.getString("contactId") ?: "",
        number = extras?.getString("number") ?: "",
        null,
        worker = { ctx.finish() }
    )
}
