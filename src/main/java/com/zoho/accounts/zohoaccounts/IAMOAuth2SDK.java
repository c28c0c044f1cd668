/*
 * Declares the sign-in contract the app calls: one shared instance from getInstance, the signed-in
 * users and which of them is current, the browser sign-in with its redirect state, and tokens and
 * logout reported through callbacks.
 */
package com.zoho.accounts.zohoaccounts;

import android.app.Activity;
import android.content.Context;

/**
 * The login SDK as the app sees it: sign in through the browser, the signed-in users and their tokens.
 * IAMOAuth2SDKImpl is the one implementation.
 */
public interface IAMOAuth2SDK {

    /**
     * Returns whatever IAMOAuth2SDKImpl's companion getInstance gives for the context, so callers
     * never construct the implementation themselves.
     */
    static IAMOAuth2SDK getInstance(Context context) {
        return IAMOAuth2SDKImpl.Companion.getInstance(context);
    }

    /** Told when a revoke has reached the accounts server, or failed to. */
    interface OnLogoutListener {
        void onLogoutSuccess();

        void onLogoutFailed();
    }

    boolean isUserSignedIn();

    UserData getCurrentUserData();

    /**
     * Same result as getCurrentUserData; an implementation only has to supply that one.
     */
    default UserData getCurrentUser() {
        return getCurrentUserData();
    }

    UserData getUser(String zuid);

    void setCurrentUser(UserData userData);

    boolean getCurrentRedirection();

    void setCurrentRedirection(boolean currentRedirection);

    String setAndGetStateForRedirection(Context context, int urlFor);

    void presentLoginScreen(Activity activity, IAMTokenCallback callback);

    void handleRedirection(Activity activity);

    /** Sets the scopes the sign-in asks for. */
    void init(String scopes, String appName);

    /** The current user's access token, through callback. */
    void getToken(IAMTokenCallback callback);

    /** Lets the user pick one of the signed-in accounts (or add one). */
    void presentAccountChooser(Activity activity, IAMTokenCallback callback);

    /** Signs the current user out here and at the accounts server. */
    void logoutAndRemoveCurrentUser(OnLogoutListener listener);
}
