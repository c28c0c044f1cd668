package com.zoho.zvoicesdk.dms

import org.json.JSONObject

/** Receives each live message parsed as a JSON object (the IM screens' listener; see ServiceImpl.addDMSListener). */
interface DMSListener {
    /**
     * Message text that is not a JSON object throws in the wrapper's parse before it reaches here.
     */
    fun onMessage(message: JSONObject)
}
