package com.zoho.accounts.zohoaccounts

/**
 * A token handed to the app: the access token and its expiry on success, only [status] on failure.
 */
class IAMToken {
    var token: String? = null
    var expiresIn: Long = 0
    @JvmField
    var status: IAMErrorCodes? = IAMErrorCodes.OK
    var zuid: String? = null

    constructor(status: IAMErrorCodes?) {
        this.status = status
    }

    constructor(token: InternalIAMToken?) {
        this.token = token?.token
        // An absolute expiry time in millis, not a duration.
        this.expiresIn = token?.validUpto ?: 0
        this.zuid = token?.zuid
    }

    /** The header a call to the accounts server carries for this token. */
    val requiredHeaderTokens: HashMap<String, String>
        get() = hashMapOf("Authorization" to "Zoho-oauthtoken $token")
}
