/*
 * Result of one NetworkingUtil call: a success flag, the parsed JSON body and headers, or the
 * exception and error code.
 */
package com.zoho.accounts.zohoaccounts.networking;

import com.zoho.accounts.zohoaccounts.IAMErrorCodes;

import okhttp3.Headers;

import org.json.JSONObject;

public final class IAMNetworkResponse {
    public boolean success;
    public JSONObject response;
    public Headers headers;
    public Exception exception;
    public IAMErrorCodes iamErrorCodes;
}
