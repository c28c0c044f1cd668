/*
 * Lazily creates the shared TokenHandler and its access-token cache on first use, initializes the
 * DBHelper singleton for the context, then returns the shared instance.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import java.util.HashMap;

public final class TokenHandler$Companion {

    public static TokenHandler getInstance(Context context) {
        if (TokenHandler.tokenHandler == null) {
            TokenHandler.tokenHandler = new TokenHandler();
        }

        DBHelper.getInstance(context);
        if (TokenHandler.oauthAccessTokenCache == null) {
            TokenHandler.oauthAccessTokenCache = new HashMap();
        }
        return TokenHandler.tokenHandler;
    }
}
