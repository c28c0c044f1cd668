package com.zoho.accounts.zohoaccounts;

import android.app.Activity;
import android.content.Context;

/**
 * The login SDK as the app sees it: sign in through the browser, the signed-in users and their tokens.
 * IAMOAuth2SDKImpl is the one implementation.
 */
public interface IAMOAuth2SDK {

    static IAMOAuth2SDK getInstance(Context context) {
        return IAMOAuth2SDKImpl.Companion_3.getInstance(context);
    }

    /** Told when a revoke has reached the accounts server, or failed to. */
    interface OnLogoutListener {
        void onLogoutSuccess();

        void onLogoutFailed();
    }

    boolean isUserSignedIn();

    UserData getCurrentUserData();

    UserData getUser(String zuid);

    void setCurrentUser(UserData userData);

    boolean getCurrentRedirection();

    void setCurrentRedirection(boolean currentRedirection);

    String setAndGetStateForRedirection(Context context, int urlFor);

    void presentLoginScreen(Activity activity, IAMTokenCallback callback);

    void handleRedirection(Activity activity);
}
