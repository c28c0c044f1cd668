package com.zoho.zvoicesdk

/** An access token as a token supplier gives it: the token text itself. */
class TokenResponse(val token: String)
