/*
 * Starts the Apptics SDK when the app process starts.
 */
package com.zoho.zdialer

import android.app.Application
import com.zoho.apptics.common.Apptics

class ZohoVoiceApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Apptics.init(this)
    }
}
