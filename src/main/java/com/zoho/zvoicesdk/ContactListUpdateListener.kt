package com.zoho.zvoicesdk

/** The dialer's listener for caller-ID list updates, as the dialer sets and reads it. */
typealias ContactListUpdateListener = com.zoho.zdialer.views.ContactsViewLambda0

/** A country the dialer's country listener is told of. */
typealias CountryDetails = com.zoho.zvoicesdk.model.Country
