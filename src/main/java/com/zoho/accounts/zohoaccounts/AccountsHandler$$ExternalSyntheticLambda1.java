package com.zoho.accounts.zohoaccounts;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The revoke request's listener: IAMRequest tells f$0 of success, Volley tells this of a failure.
 */
public final class AccountsHandler$$ExternalSyntheticLambda1 implements Response.ErrorListener {
    public final IAMOAuth2SDK.OnLogoutListener f$0;

    public AccountsHandler$$ExternalSyntheticLambda1(IAMOAuth2SDK.OnLogoutListener listener) {
        this.f$0 = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The listener may be null, since revoke takes an optional one; a failed revoke then goes
        // unreported.
        if (f$0 != null) {
            f$0.onLogoutFailed();
        }
    }
}
