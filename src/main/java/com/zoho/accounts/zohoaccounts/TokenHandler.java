package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Process-wide state held in static fields and set up through TokenHandler$Companion.getInstance.
 */
public final class TokenHandler {
    public static final TokenHandler$Companion Companion = new TokenHandler$Companion();
    public static HashMap oauthAccessTokenCache;
    public static TokenHandler tokenHandler;
    public static Context appContext;

    public static TokenHandler getInstance(Context context) {
        appContext = context.getApplicationContext();
        return TokenHandler$Companion.getInstance(context);
    }

    /**
     * Hands the user's access token to callback on the main thread: the cached one while it is
     * valid, otherwise one the accounts server issues from the refresh token (off the main thread).
     */
    public void getToken(IAMTokenCallback callback, ZohoUser zohoUser, boolean forceRefresh, boolean forWMS, boolean forPhotoFetch) {
        callback.onTokenFetchInitiated();
        Handler main = new Handler(Looper.getMainLooper());
        InternalIAMToken cached = forceRefresh ? null : zohoUser.getCachedTokenIfPresentOrGetFromDB(appContext, forWMS);
        if (cached != null && !cached.hasExpired(forWMS)) {
            IAMToken token = new IAMToken(cached);
            main.post(() -> callback.onTokenFetchComplete(token));
            return;
        }
        zohoUser.invalidateCache();
        new Thread(() -> {
            IAMToken token = AccountsHandler.getInstance(appContext).internalGetToken(zohoUser.getUserData(), true);
            main.post(() -> {
                if (token.status == IAMErrorCodes.OK) {
                    callback.onTokenFetchComplete(token);
                } else {
                    callback.onTokenFetchFailed(token.status);
                }
            });
        }).start();
    }

    /** The user's stored token of the given type ("AT" access, "RT" refresh). */
    public InternalIAMToken getIamTokenFromUserWithToken(ZohoUser zohoUser, String type) {
        DBHelper.getInstance(appContext);
        return DBHelper.getToken(zohoUser.getUser().ZUID, type);
    }
}
