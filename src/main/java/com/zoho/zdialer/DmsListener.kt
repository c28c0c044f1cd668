package com.zoho.zdialer

import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.DMSListener

/** The app's listener on the live-events socket, added by ZohoVoice.start. */
class DmsListener : DMSListener() {
    private val log = Logger("DmsListener")

    override fun onMessage(result: String) {
        // Messages are only logged; nothing else acts on them here.
        log.d("DMS message $result")
    }
}
