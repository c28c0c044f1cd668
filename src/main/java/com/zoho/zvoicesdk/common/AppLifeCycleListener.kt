package com.zoho.zvoicesdk.common

/** Told when the app comes to the foreground or goes to the background. */
interface AppLifeCycleListener {
    /**
     * Only onPause has an empty default; implementers must supply onResume and onSuspend.
     */
    fun onResume()
    fun onPause() {}
    fun onSuspend()
}
