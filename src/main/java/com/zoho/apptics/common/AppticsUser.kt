package com.zoho.apptics.common

import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The app's entry to name its signed-in user to the analytics SDK; a blank id is ignored. */
object AppticsUser {

    @JvmStatic
    fun setUser(userId: String) {
        if (userId.isBlank()) return
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.appticsUserManager.setUser(userId)
        }
    }
}
