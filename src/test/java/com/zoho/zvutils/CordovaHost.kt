package com.zoho.zvutils

import com.zoho.zvutils.host.MainActivity
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The host's part in the tests: the Cordova host activity; the plugin calls of [exec] run on the calling thread. */
class TestHost : MainActivity() {
    /**
     * true only while exec runs, so the plugin's pool tasks run on the caller and their results
     * are in before exec returns.
     */
    private var inline = false

    /**
     * Up to 8 threads with no queue; outside exec each task gets its own pool thread.
     */
    override fun makeCordovaInterface() = CordovaInterfaceImpl(this, object : ThreadPoolExecutor(0, 8, 1, TimeUnit.SECONDS, SynchronousQueue()) {
        override fun execute(command: Runnable) = if (inline) command.run() else super.execute(command)
    })

    fun plugin(service: String): CordovaPlugin = appView.pluginManager.getPlugin(service)

    /** Calls the plugin as Cordova's PluginManager does: execute(action, args, callbackContext). */
    fun exec(service: String, action: String, vararg args: Any): Results {
        val results = Results()
        inline = true
        try {
            // The varargs become a JSON array, one entry per argument, as Cordova passes them.
            plugin(service).execute(action, JSONArray(args), results)
        } finally {
            inline = false
        }
        // Runs the results the plugin posted to the main thread before returning.
        shadowOf(mainLooper).idle()
        return results
    }
}

/** The callback side of one call: every PluginResult the plugin sends. */
class Results : CallbackContext("test", null) {
    /**
     * Every result in the order sent; last throws when the plugin sent none.
     */
    val all = mutableListOf<PluginResult>()
    override fun sendPluginResult(result: PluginResult) {
        all += result
    }
    val last get() = all.last()
}

/** Starts the host as Android would start the manifest's host activity (whose theme an unlisted subclass lacks). */
fun startHost(): TestHost {
    val controller = Robolectric.buildActivity(TestHost::class.java)
    // Set before setup, because AppCompat checks the theme in onCreate.
    controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
    return controller.setup().get()
}
