package com.zoho.zvoicesdk

/** The dialer's listener for caller-ID list updates (the dialer sets its merged lambda ContactsViewLambda0). */
typealias ContactListUpdateListener = (Any?) -> Any?

/** A country the dialer's country listener is told of. */
typealias CountryDetails = com.zoho.zvoicesdk.model.Country
