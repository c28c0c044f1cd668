/*
 * Request variant that delivers its IAMResponse to a Volley RequestFuture, so the caller can block
 * on the future for the result instead of receiving a callback.
 */
package com.zoho.accounts.zohoaccounts.networking;

import com.android.volley.toolbox.RequestFuture;

import java.util.Map;

public class IAMSyncRequest extends IAMRequest {

    private RequestFuture<IAMResponse> future;

    IAMSyncRequest(int method, String url, Map<String, String> params, Map<String, String> headers, byte[] body, RequestFuture<IAMResponse> future) {
        super(method, url, params, headers, body, future);
        this.future = future;
    }

    IAMSyncRequest(int method, String url, Map<String, String> params, Map<String, String> headers, RequestFuture<IAMResponse> future) {
        this(method, url, params, headers, null, future);
    }

    @Override
    void deliverIAMResponse(IAMResponse response) {
        // With a null future the response is dropped.
        if (future != null){
            future.onResponse(response);
        }
    }
}
