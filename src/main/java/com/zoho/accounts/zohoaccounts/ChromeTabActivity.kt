/*
 * Opens a sign-in URL in a Custom Tab and turns the way the tab ends into a result on the SDK's
 * static tokenCallback. onCreate reads the URL and its purpose from the intent, adds a state
 * parameter when one is needed, and passes the URL, color and callbacks to ChromeTabUtil. It also
 * registers the activity with the SDK. A redirect back arrives through onNewIntent. Once
 * isReturning is set, onResume decides the exit code, and onDestroy unbinds the tab service and
 * then reports failure or reopens the browser.
 */
package com.zoho.accounts.zohoaccounts

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsCallback
import composebridge.`CachePolicy$EnumUnboxingLocalUtility`
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.webrtc.Webrtc
import java.util.HashMap

open class ChromeTabActivity : AppCompatActivity() {
	/**
	 * Read from the intent, defaulting to -1. It is matched against the SignInRegistrationActivity
	 * constants here and against 0 and 1 in onDestroy.
	 */
	var urlFor: Int = 0
	var chromeTabUtil: ChromeTabUtil? = null
	var isReturning: Boolean = false
	/**
	 * Set when the tab reports TAB_HIDDEN. This sends onDestroy down the cleanup path instead of
	 * marking the browser as problematic.
	 */
	var tabClosedByUser = false
	var isUserClosing = true
	/**
	 * Error sent to tokenCallback when the user closes the activity. It defaults to user_cancelled
	 * and can be replaced by the intent's error_code or by onResume.
	 */
	var exitErrorCode : IAMErrorCodes = IAMErrorCodes.user_cancelled

	@SuppressLint("WrongThread")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_chrome_tab)

		val config = IAMConfig.getInstance()
		val intent = intent
		val url: String?
		val intentExtras = intent.extras
		val paramsMap = HashMap<String, Any?>()

		urlFor = intent.getIntExtra("com.zoho.accounts.url_for", -1) // Initiater view

		IAMOAuth2SDK.getInstance(this).currentRedirection = true
		(IAMOAuth2SDK.getInstance(this) as IAMOAuth2SDKImpl).chromeTabActivity = this

		// A state value is generated unless the intent carries the state flag set to false. The
		// SDK stores the generated value for urlFor, and it is later appended to the URL.
		val hasState = intentExtras != null && intentExtras.containsKey("com.zoho.accounts.url.state.parameter")
		var generateState = true
		if (hasState) {
			generateState = intentExtras.getBoolean("com.zoho.accounts.url.state.parameter", generateState)
		}
		if (generateState) {
			val state: String? = IAMOAuth2SDK.getInstance(this).setAndGetStateForRedirection(this, urlFor)
			paramsMap["state"] = state
		}

		if (getIntent().hasExtra("error_code")) {
			val errorCode = getIntent().getStringExtra("error_code")
			exitErrorCode = errorCode.getErrorCode()
		}

		// Every branch reads the same url extra, so urlFor does not change which URL is opened.
		when (urlFor) {
			SignInRegistrationActivity.LOGIN, SignInRegistrationActivity.SERVER_LOGIN -> {
				url = intent.getStringExtra("com.zoho.accounts.url")
			}

			SignInRegistrationActivity.REGISTER -> url = intent.getStringExtra("com.zoho.accounts.url")

			SignInRegistrationActivity.SWITCH_DATACENTER -> url = intent.getStringExtra("com.zoho.accounts.url")

			else -> url = intent.getStringExtra("com.zoho.accounts.url")
		}

		var modifiedUrl: String? = url
		if (url != null) {
			val builtUrl = Uri.parse(url)
			// Parameters are appended only when the URL has no state query parameter. For example,
			// a URL that already carries state=x is opened unchanged.
			if (builtUrl.getQueryParameter("state") == null) {
				modifiedUrl = builtUrl.appendParamMap(paramsMap).toString()
			}
		}

		// A null or empty URL ends the activity at once and clears the web view loading flag.
		if (modifiedUrl == null || modifiedUrl.isEmpty()) {
			config.isWebViewLoading = false
			finish()
			return
		}

		// -2 marks a missing color. The extra is read a second time, and if it is still -2, the
		// app's colorPrimary resource is used.
		var colorPrimary = intent.getIntExtra("com.zoho.accounts.color", -2)
		if (colorPrimary == -2) {
			colorPrimary = getIntent().getIntExtra(
					"com.zoho.accounts.color",
					-2
				)
		}
		val connectionCallback = Webrtc(18, this)
		val customTabsCallback: CustomTabsCallback = object : CustomTabsCallback() {
			override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
				super.onNavigationEvent(navigationEvent, extras)
				when (navigationEvent) {
					NAVIGATION_FINISHED -> Unit
					NAVIGATION_ABORTED -> Unit
					NAVIGATION_FAILED -> Unit
					TAB_SHOWN -> Unit
					TAB_HIDDEN -> tabClosedByUser = true
					else -> {}
				}
			}
		}
		val utils = ChromeTabUtil()
		utils.context = this
		utils.url = modifiedUrl
		utils.urlFor = urlFor
		if (colorPrimary != -2) {
			utils.color = colorPrimary
		} else {
			utils.color = getColor(resources.getIdentifier("colorPrimary", `CachePolicy$EnumUnboxingLocalUtility`.name(4), packageName))
		}
		utils.callback = connectionCallback
		utils.customTabsCallback = customTabsCallback
		utils.initChromeTab()
		this.chromeTabUtil = utils
	}

	override fun onDestroy() {
		super.onDestroy()
		try {
			val utils = chromeTabUtil
			// Cleanup path, taken on a configuration change, after the tab was hidden, when no
			// util exists, or while the util still holds a context. It clears the
			// problematic_browser mark, unbinds the tab service and drops the util's client,
			// session and connection.
			if (isChangingConfigurations() || tabClosedByUser || utils == null || utils.context != null) {
				Util.setIntoStoredPref(this, "problematic_browser", "")
				if (chromeTabUtil != null) {
					val connection = chromeTabUtil!!.connection
					if (connection != null) {
						try {
							chromeTabUtil!!.context!!.unbindService(connection)
						} catch (e : Exception) { e.printErrorLog() }
						chromeTabUtil!!.tabClient = null
						chromeTabUtil!!.session = null
						chromeTabUtil!!.connection = null
					}
					chromeTabUtil = null
				}
				(IAMOAuth2SDK.getInstance(this) as IAMOAuth2SDKImpl).chromeTabActivity = null
				// Any code other than user_change_dc goes to tokenCallback and switches
				// redirection off. chromeTabUtil was cleared above, so for user_change_dc a new
				// ChromeTabUtil carrying urlFor reopens the browser when urlFor is 0 or 1.
				if (isUserClosing) {
					if (exitErrorCode != IAMErrorCodes.user_change_dc) {
						logError("login cancelled in application. error code is ${exitErrorCode.name}")
						IAMOAuth2SDKImpl.tokenCallback?.onTokenFetchFailed(exitErrorCode)
						IAMOAuth2SDK.getInstance(applicationContext).setCurrentRedirection(false)
					} else {
						val urlFor = intent.getIntExtra("com.zoho.accounts.url_for", -1)
						val chromeTabUtil = this.chromeTabUtil ?: ChromeTabUtil().also {
							it.urlFor = urlFor
						}
						when (urlFor) {
							0, 1 -> {
								logError("login interrupted because of domain mismatch")
								chromeTabUtil.presentBrowserAgain(this)
							}

							else -> {}
						}
					}
				}
			} else {
				// Otherwise the tab's browser package is stored as problematic_browser. If that
				// package is known and a tokenCallback exists, the login screen is presented
				// again.
				Util.setIntoStoredPref(
					this,
					"problematic_browser",
					chromeTabUtil!!.browserPackageName
				)
				if (chromeTabUtil!!.browserPackageName != null) {
					val model = IAMConfig.getInstance().currentLoginModel!!
					if (IAMOAuth2SDKImpl.tokenCallback != null) {
						IAMOAuth2SDKImpl.getInstance(this)
							.presentLoginScreen(this, IAMOAuth2SDKImpl.tokenCallback!!,false)
					}
				}
			}
		} catch (e: Exception) {
			// Any exception during teardown is reported as chrome_tab_dismissed with its trace,
			// and the activity finishes.
			e.printErrorLog()
			logError("login failed due to chrome tab dismissal. error code is ${IAMErrorCodes.chrome_tab_dismissed.code}")
			IAMOAuth2SDKImpl.tokenCallback?.onTokenFetchFailed(
				IAMErrorCodes.chrome_tab_dismissed.trace(e)
			)
			finish()
		} finally {
			// Runs in finally, so the flag is cleared whether teardown succeeds or throws.
			IAMOAuth2SDKImpl.hideDcSwitchForCurrentLogin = false
		}
	}

	/**
	 * Replaces the intent so later reads see the redirect's extras, and marks the redirect as
	 * handled for onResume.
	 */
	public override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		setIntent(intent)
		isRedirectHandled = true
	}

	var isRedirectHandled = false
	/**
	 * Acts only once isReturning is set. With no handled redirect and no data-center change, the
	 * return counts as a back press and ends as user_cancelled. user_feedback ends without
	 * changing the code. Every other case ends as user_change_dc, which onDestroy then handles.
	 */
	override fun onResume() {
		super.onResume()
		if (isReturning) {
			if (!isRedirectHandled && exitErrorCode != IAMErrorCodes.user_change_dc) {
				logError("login cancelled by user, by back press.")
				exitErrorCode = IAMErrorCodes.user_cancelled
				isUserClosing = true
				IAMConfig.getInstance().isWebViewLoading = false
				finish()
			} else if (exitErrorCode == IAMErrorCodes.user_feedback) {
				IAMConfig.getInstance().isWebViewLoading = false
				finish()
			} else {
				isRedirectHandled = false
				logError("login interrupted because of domain mismatch")
				exitErrorCode = IAMErrorCodes.user_change_dc
				isUserClosing = true
				IAMConfig.getInstance().isWebViewLoading = false
				finish()
			}
		}
	}
}
