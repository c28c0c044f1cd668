package com.zoho.accounts.zohoaccounts.networking;

import com.zoho.accounts.zohoaccounts.AccountsHandler$$ExternalSyntheticLambda1;

import java.util.HashMap;
import java.util.Map;

/**
 * GET request whose successListener is called back on delivery; the constructor gives the callback
 * to the superclass (for errors) and keeps it as successListener.
 */
public final class IAMAsyncRequest extends IAMRequest {
    /**
     * Read in deliverResponse.
     */
    public AccountsHandler$$ExternalSyntheticLambda1 successListener;

    /**
     * IAMRequest constructor
     *
     * @param url          Request URL
     * @param params       parameters will form the URI query after URL 'http://example.com?param1=value1'
     * @param headers      headers will be passed as headers in the request
     * @param callback     asynchronous call back
     */
    public IAMAsyncRequest(String url, HashMap params, Map headers, AccountsHandler$$ExternalSyntheticLambda1 callback) {
        super(url, params, headers, callback);
        this.successListener = callback;
    }

}
