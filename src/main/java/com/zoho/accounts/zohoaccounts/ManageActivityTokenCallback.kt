/*
 * Token callback whose behaviour depends on kind, with outer cast to a different type in each
 * branch. Kind 0 finishes ManageActivity's add-account flow, kind 1 only handles failure from the
 * account chooser and kind 2 forwards everything to another IAMTokenCallback. Any other kind posts
 * the fetched token's headers to the inactive-token endpoint and hands the response to
 * sendActivatedTokenToApp.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.widget.`Toolbar$4`

import coil.size.Dimension

import com.google.firebase.messaging.Store
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil

import io.ktor.events.Events
import io.ktor.http.isMainThread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @suppress
 */
class `ManageActivity$1$1`(val kind: Int, val outer: Any?): IAMTokenCallback() {

    override fun onTokenFetchComplete(token: IAMToken?) {
        when (kind) {
            0 -> {
                val intent = Intent()
                // outer is the Toolbar$4 listener and its this$0 is the activity; success returns
                // RESULT_OK with the current user and SWITCHED, then finishes.
                val activity = (outer as `Toolbar$4`).`this$0` as ManageActivity
                IAMOAuth2SDK.getInstance(activity.applicationContext)
                intent.putExtra("USER", IAMOAuth2SDKImpl.currentUserData)
                intent.putExtra("SWITCHED", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            1 -> {}
            2 -> (outer as IAMTokenCallback?)?.onTokenFetchComplete(token)
            else -> {
                val store = outer as Store
                // token must be non-null here. Its requiredHeaderTokens map gets X-Client-Id when
                // the current user is an SSO account and is sent as the request headers.
                val headers = token!!.requiredHeaderTokens
                val sdkImpl = store.store as IAMOAuth2SDKImpl
                val params = HashMap<String, String>()
                params["new_verify"] = "true"

                val currentUserData = IAMOAuth2SDKImpl.currentUserData
                if (currentUserData != null && currentUserData.isSSOAccount) {
                    headers["X-Client-Id"] = IAMConfig.instance.cid
                }
                val url = IAMOAuth2SDKImpl.currentUserData!!.accountsBaseURL
                val queryParams = HashMap<String, String?>()
                queryParams["handshakeId"] = null
                val modifiedUri = Dimension.appendParamMap(Uri.parse(url + "/oauth/v2/internal/inactive/token"), queryParams).toString()
                // Android forbids network calls on the main thread, so there the post moves to an
                // IO coroutine; on any other thread it runs directly.
                if (isMainThread()) {
                    GlobalScope.launch(Dispatchers.IO) {
                        val networkingUtil = NetworkingUtil.getInstance(sdkImpl.mContext)
                        IAMOAuth2SDKImpl.sendActivatedTokenToApp(networkingUtil?.post(modifiedUri, params, headers))
                    }
                } else {
                    val networkingUtil = NetworkingUtil.getInstance(sdkImpl.mContext)
                    IAMOAuth2SDKImpl.sendActivatedTokenToApp(networkingUtil?.post(modifiedUri, params, headers))
                }
            }
        }
    }

    override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
        // Kind 0 needs a non-null errorCode for its toast; any kind other than 0 to 2 reports to
        // the static tokenCallback if one is set.
        when (kind) {
            0 -> {
                val activity = (outer as `Toolbar$4`).`this$0` as ManageActivity
                Toast.makeText(activity, "Could not add new Account ${errorCode!!.name}", Toast.LENGTH_SHORT).show()
            }
            // outer's listener is an Events whose handlers is the AccountChooserBottomSheetDialog.
            // The failure reaches that dialog's tokenCallback, and the dialog closes even if its
            // state is already saved.
            1 -> {
                val listener = (outer as AccountsDialogListAdapter).listener as Events
                val accountChooserDialog = listener.handlers as AccountChooserBottomSheetDialog
                accountChooserDialog.tokenCallback?.onTokenFetchFailed(errorCode)
                accountChooserDialog.dismissAllowingStateLoss()
            }
            2 -> (outer as IAMTokenCallback?)?.onTokenFetchFailed(errorCode)
            else -> IAMOAuth2SDKImpl.tokenCallback?.onTokenFetchFailed(errorCode)
        }
    }

    override fun onTokenFetchInitiated() {
        when (kind) {
            2 -> (outer as IAMTokenCallback?)?.onTokenFetchInitiated()
            else -> {}
        }
    }

}
