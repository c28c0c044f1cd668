/*
 * Sends a blocking form-encoded POST through OkHttp and reports the outcome in an
 * IAMNetworkResponse instead of throwing. post turns the params map into a FormBody, then
 * postWithRequest copies the headers, runs the call on the calling thread and parses the body as
 * JSON. Any failure becomes success=false with an error code and the exception attached.
 */
package com.zoho.accounts.zohoaccounts.networking;

import com.zoho.accounts.zohoaccounts.IAMErrorCodes;

import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetoworkUtilCliq {

    public IAMNetworkResponse post(final String url, final Map<String, String> params, final Map<String, String> requestheaders) {

        FormBody.Builder body = new FormBody.Builder();

        // Null params give an empty form body rather than an error.
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry<String, String> pair = (Map.Entry<String, String>) o;
                body.add(pair.getKey(), pair.getValue());
            }
        }

        return postWithRequest(url,body.build(),requestheaders);
    }


    private IAMNetworkResponse postWithRequest(String url, RequestBody body, Map<String, String> requestHeaders) {

        // A new client is built on every call, so no connection pool or settings are shared
        // between requests.
        OkHttpClient client = new OkHttpClient();

        Headers.Builder headers = new Headers.Builder();

        // requestHeaders is not null-checked like params, so a null map throws here outside the
        // try.
        for (Object o : requestHeaders.entrySet()) {
            Map.Entry<String, String> pair = (Map.Entry<String, String>) o;
            headers.add(pair.getKey(), pair.getValue());
        }

        Request request = new Request.Builder()
                .url(url)
                .headers(headers.build())
                .post(body)
                .build();

        IAMNetworkResponse iamNetworkResponse = new IAMNetworkResponse();

        try {

            Response response = client.newCall(request).execute();
            String responseString = response.body().string();
            // A body that is not JSON throws here and ends as NETWORK_ERROR; the HTTP status is
            // not read, so a JSON error body still counts as success.
            JSONObject responseJson = new JSONObject(responseString);

            iamNetworkResponse.headers = response.headers();
            iamNetworkResponse.success = true;
            iamNetworkResponse.response = responseJson;
            iamNetworkResponse.iamErrorCodes = IAMErrorCodes.OK;

        } catch (SSLException e) {
            iamNetworkResponse.success = false;
            iamNetworkResponse.exception = e;
            IAMErrorCodes errorCodes = IAMErrorCodes.SSL_ERROR;
            errorCodes.trace = e;
            iamNetworkResponse.iamErrorCodes = errorCodes;
        } catch (Exception e) {
            iamNetworkResponse.success = false;
            IAMErrorCodes errorCodes = IAMErrorCodes.NETWORK_ERROR;
            errorCodes.trace = e;
            iamNetworkResponse.iamErrorCodes = errorCodes;
            iamNetworkResponse.exception = e;
        }

        return iamNetworkResponse;
    }
}
