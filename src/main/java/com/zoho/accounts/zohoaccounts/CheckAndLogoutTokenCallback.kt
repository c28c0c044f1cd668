/*
 * Token callback with two modes set by the constructor. Kind 0 feeds the outcome to
 * outer.checkAndLogoutUser; kind 1 makes user current and passes the outcome to the handshake
 * success or failure handler. The Any-typed token and checkAndLogoutCallBack fields hold different
 * types per kind, so each branch casts them back.
 */
package com.zoho.accounts.zohoaccounts

import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack

class `IAMOAuth2SDKImpl$sendTokenToAppForCheckAndLogout$1`: IAMTokenCallback {

    val kind: Int
    val outer: IAMOAuth2SDKImpl
    val user: UserData
    val token: Any
    val checkAndLogoutCallBack: Any

    constructor(token: IAMToken, sdkImpl: IAMOAuth2SDKImpl, user: UserData, checkAndLogoutCallBack: CheckAndLogoutCallBack) : super() {
        this.kind = 0
        this.token = token
        this.outer = sdkImpl
        this.user = user
        this.checkAndLogoutCallBack = checkAndLogoutCallBack
    }

    constructor(sdkImpl: IAMOAuth2SDKImpl, user: UserData, current_handshake: String, errorCode: IAMErrorCodes) : super() {
        this.kind = 1
        this.outer = sdkImpl
        this.user = user
        this.token = current_handshake
        this.checkAndLogoutCallBack = errorCode
    }

    override fun onTokenFetchComplete(token: IAMToken?) {
        val context = outer.mContext
        when (kind) {
            0 -> {
                // Checks the IAMToken passed to the constructor, not the fetched one; only an OK
                // status stamps the user's last token refresh time.
                if ((this.token as IAMToken).status == IAMErrorCodes.OK) {
                    DBHelper.getInstance(context)
                    DBHelper.updateLastTokenRefreshTime(System.currentTimeMillis(), user.zuid)
                }
                outer.checkAndLogoutUser(token, checkAndLogoutCallBack as CheckAndLogoutCallBack)
            }
            else -> {
                IAMOAuth2SDK.getInstance(context).setCurrentUser(user)
                IAMOAuth2SDKImpl.handleSuccessTokenCallback(this.token as String, token, IAMOAuth2SDKImpl.tokenCallback)
            }
        }
    }

    override fun onTokenFetchFailed(codes: IAMErrorCodes?) {
        // For kind 1, a null codes falls back to the IAMErrorCodes given to the constructor.
        when (kind) {
            0 -> {
                if (codes != IAMErrorCodes.invalid_mobile_code) {
                    Throwable("zuid:${codes?.name}:${codes?.trace}")
                }
                // The failure is wrapped in an IAMToken so that checkAndLogoutUser takes the same
                // input as on success.
                val token = IAMToken(codes)
                outer.checkAndLogoutUser(token, checkAndLogoutCallBack as CheckAndLogoutCallBack)
            }
            else -> IAMOAuth2SDKImpl.handleFailureTokenCallback(this.token as String, codes ?: checkAndLogoutCallBack as IAMErrorCodes)
        }
    }

    override fun onTokenFetchInitiated() {

    }
}
