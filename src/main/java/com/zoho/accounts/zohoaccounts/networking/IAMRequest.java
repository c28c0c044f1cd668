/*
 * Volley GET request that builds its URL from a base URL plus a parameter map, merges caller
 * headers over Volley's defaults, and wraps each raw reply's bytes and headers in an IAMResponse.
 * On delivery it calls the logout listener held in the IAMAsyncRequest callback; a null parsed
 * response is delivered as an invalid_json_response error instead.
 */
package com.zoho.accounts.zohoaccounts.networking;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zoho.accounts.zohoaccounts.AccountsHandler$$ExternalSyntheticLambda1;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.UriExtKt;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class IAMRequest extends Request {
    public final Map headers;
    public final HashMap params;

    public IAMRequest(String url, HashMap params, Map headers, AccountsHandler$$ExternalSyntheticLambda1 callback) {
        // Method 0 is Volley's GET; params must be non-null because buildUrl calls isEmpty on it.
        super(0, buildUrl(url, params), callback);
        this.headers = headers;
        this.params = params;
        // A 60-second timeout, zero retries and a backoff multiplier of 1.0 mean each request is
        // sent once; server errors are not retried either.
        setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        setShouldRetryServerErrors(false);
    }

    private static String buildUrl(String baseUrl, HashMap params) {
        Uri uri = Uri.parse(baseUrl);
        // An empty map leaves the parsed URL unchanged.
        if (!params.isEmpty()) {
            uri = UriExtKt.appendParamMap(uri, params);
        }
        return uri.toString();
    }

    @Override
    public final void deliverResponse(Object responseObject) {
        IAMResponse response = (IAMResponse) responseObject;
        if (response != null) {
            new String(response.data);
            Objects.toString(response.header);
            // The cast means deliverResponse expects this request to be an IAMAsyncRequest; the
            // callback's f$0 is the logout listener, and if either is null the notification is
            // skipped.
            AccountsHandler$$ExternalSyntheticLambda1 callback = ((IAMAsyncRequest) this).successListener;
            if (callback != null) {
                IAMOAuth2SDK.OnLogoutListener responseListener = callback.f$0;
                if (responseListener != null) {
                    responseListener.onLogoutSuccess();
                }
            }
            return;
        }
        VolleyError error = new VolleyError(IAMErrorCodes.invalid_json_response.name());
        super.deliverError(error);
    }

    @Override
    public final Map getHeaders() throws AuthFailureError {
        // Copies Volley's default headers into a mutable map, then custom entries replace any
        // default with the same name.
        Map headers = new HashMap(super.getHeaders());
        Map customHeaders = this.headers;
        if (customHeaders != null && !customHeaders.isEmpty()) {
            headers.putAll(customHeaders);
            headers.toString();
        }
        return headers;
    }

    @Override
    public final Map getParams() throws AuthFailureError {
        Map params = new HashMap(super.getHeaders());
        HashMap customParams = this.params;
        if (customParams != null && !customParams.isEmpty()) {
            Objects.toString(customParams);
            params.putAll(customParams);
        }
        return params;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        // Never fails here: the raw body bytes and header map are wrapped as they are, along with
        // whatever cache entry the request holds.
        IAMResponse result = new IAMResponse(networkResponse.data, networkResponse.headers);
        Cache.Entry cacheEntry = getCacheEntry();
        return Response.success(result, cacheEntry);
    }
}
