package com.zoho.apptics.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The app's entry to name its signed-in user to the analytics SDK. */
object AppticsUser {

    @JvmStatic
    fun setUser(userId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            com.zoho.apptics.common.setUser(userId)
        }
    }
}
