package com.zoho.zdialer

/**
 * The private constructor means instances come only from getInstance, which creates one on first
 * use.
 */
class ZohoVoice private constructor() {
    companion object {
        @Volatile
        private var instance: ZohoVoice? = null

        /**
         * Gets the singleton instance of the ZohoVoice class.
         * @return The single instance of ZohoVoice, creating it if necessary.
         */
        fun getInstance(): ZohoVoice {
            if (instance == null) {
                instance = ZohoVoice()
            }
            return instance!!
        }
    }
}
