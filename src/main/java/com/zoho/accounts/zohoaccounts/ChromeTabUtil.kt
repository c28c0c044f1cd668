package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/**
 * Opens [url] in a custom tab of the device's browser, tinted [color]; with no custom-tabs browser
 * it opens the page with a plain VIEW intent.
 */
class ChromeTabUtil {
    var context: Context? = null
    var url: String? = null
    var urlFor: Int = 0
    var color: Int = 0
    /** The activity's own handle on the connection (kept with it, not called here). */
    var callback: Any? = null
    var customTabsCallback: CustomTabsCallback? = null
    var connection: ServiceConnection? = null
    var tabClient: CustomTabsClient? = null
    var session: CustomTabsSession? = null
    var browserPackageName: String? = null

    fun initChromeTab() {
        // Without a context or a url nothing is opened.
        val context = context ?: return
        val page = Uri.parse(url ?: return)
        // null means no installed browser offers custom tabs.
        browserPackageName = CustomTabsClient.getPackageName(context, null)
        val packageName = browserPackageName
        if (packageName == null) {
            context.startActivity(Intent(Intent.ACTION_VIEW, page))
            return
        }
        val tabConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                tabClient = client
                client.warmup(0)
                session = client.newSession(customTabsCallback)
                val tab = CustomTabsIntent.Builder(session).setToolbarColor(color).build()
                // Pinned to the bound browser, so the tab opens there rather than in a chooser.
                tab.intent.setPackage(packageName)
                tab.launchUrl(context, page)
            }

            // Drops the handles so a dead service's client and session are not reused.
            override fun onServiceDisconnected(name: ComponentName?) {
                tabClient = null
                session = null
            }
        }
        connection = tabConnection
        // Binding can fail even when a browser was found; the page then opens with a plain VIEW
        // intent.
        if (!CustomTabsClient.bindCustomTabsService(context, packageName, tabConnection)) {
            connection = null
            context.startActivity(Intent(Intent.ACTION_VIEW, page))
        }
    }

    /** Opens the sign-in page again after the user switched data centre in the browser. */
    fun presentBrowserAgain(activity: Activity) {
        val callback = IAMOAuth2SDKImpl.tokenCallback ?: return
        IAMOAuth2SDKImpl.getInstance(activity).presentLoginScreen(activity, callback, false)
    }
}
