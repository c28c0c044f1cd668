package com.zoho.zvoicesdk

/** What an outgoing call's promise resolves with: the result of the session's invite. */
typealias OutgoingCall = Any?
