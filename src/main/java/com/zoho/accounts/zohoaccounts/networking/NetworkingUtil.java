/*
 * Holds the shared HTTP machinery and performs blocking GET and form POST calls whose bodies must
 * be JSON. Both paths first copy the shared User-agent header into the caller's map, turn that map
 * into OkHttp headers, run the call on the calling thread, and return an IAMNetworkResponse. Any
 * HTTP status counts as success as long as the body parses as a JSON object. SSL failures map to
 * SSL_ERROR, and every other failure during the call maps to NETWORK_ERROR.
 */
package com.zoho.accounts.zohoaccounts.networking;

import com.android.volley.RequestQueue;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public final class NetworkingUtil {
    /**
     * Singleton set by NetworkingUtil$Companion.getInstance; userAgent is rebuilt there and read
     * by every request.
     */
    public static NetworkingUtil networkingUtil;
    public static final NetworkingUtil$Companion Companion = new NetworkingUtil$Companion();
    public static HashMap userAgent;
    public RequestQueue requestQueue;
    public OkHttpClient client;

    public static NetworkingUtil getInstance(android.content.Context context) {
        return NetworkingUtil$Companion.getInstance(context);
    }

    public static OkHttpClient getNewHttpClient() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.level(HttpLoggingInterceptor.Level.HEADERS);
        // Follows both ordinary and HTTP-to-HTTPS redirects, and caps the whole call, including
        // redirects and reading the body, at 60 seconds.
        OkHttpClient.Builder followRedirects = new OkHttpClient.Builder().followRedirects(true);
        followRedirects.followSslRedirects(true);
        followRedirects.callTimeout(Integer.toUnsignedLong(60000), TimeUnit.MILLISECONDS);
        return followRedirects.build();
    }

    /**
     * Mutates and returns the caller's map; the shared User-agent overwrites any caller entry with
     * the same key, and nothing is added until the Companion has run with a context.
     */
    public static Map injectUserAgentInto(HashMap headers) {
        HashMap global = userAgent;
        if (global != null) {
            headers.putAll(global);
        }
        return headers;
    }

    public final IAMNetworkResponse get(String url, HashMap headers) {
        injectUserAgentInto(headers);
        Headers.Builder okHeaders = new Headers.Builder();
        // Header building sits outside the try, so a null or invalid header name or value, or a
        // null or malformed url, throws to the caller instead of becoming an error response.
        Iterator it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            okHeaders.add((String) entry.getKey(), (String) entry.getValue());
        }
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        url.getClass();
        Request request = requestBuilder.url(url).headers(okHeaders.build()).get().build();
        IAMNetworkResponse response = new IAMNetworkResponse();
        try {
            if (false) {
                throw (SSLException) null;
            }
            OkHttpClient client = this.client;
            ResponseBody responseBody = null;
            Call call = client != null ? client.newCall(request) : null;
            // execute() blocks the calling thread until the reply arrives or the timeout fires.
            Response httpResponse = call != null ? call.execute() : null;
            if (httpResponse != null) {
                responseBody = httpResponse.body();
            }
            // With no client or no reply, responseBody is null and this throws
            // NullPointerException, which the generic catch reports as NETWORK_ERROR; a non-JSON
            // body likewise fails in the JSONObject constructor.
            responseBody.getClass();
            String string = responseBody.string();
            JSONObject json = new JSONObject(string);
            response.headers = httpResponse.headers();
            response.success = true;
            response.response = json;
            response.iamErrorCodes = IAMErrorCodes.OK;
        } catch (SSLException e) {
            response.success = false;
            response.exception = e;
            IAMErrorCodes sSLError = IAMErrorCodes.SSL_ERROR;
            // trace is stored on the shared SSL_ERROR value, so it holds the most recent SSL
            // failure.
            sSLError.trace = e;
            response.iamErrorCodes = sSLError;
        } catch (Exception e) {
            response.success = false;
            IAMErrorCodes networkError = IAMErrorCodes.NETWORK_ERROR;
            networkError.trace = e;
            response.iamErrorCodes = networkError;
            response.exception = e;
        }
        return response;
    }

    public final IAMNetworkResponse post(String url, HashMap postParams, HashMap headers) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Values must be Strings; FormBody form-encodes each pair, and a non-String value throws
        // ClassCastException to the caller.
        Iterator it = postParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            formBuilder.add((String) entry.getKey(), (String) entry.getValue());
        }
        FormBody postData = formBuilder.build();
        url.getClass();
        return postWithRequest(url, postData, headers);
    }

    public final IAMNetworkResponse postWithRequest(String url, FormBody postData, HashMap headers) {
        injectUserAgentInto(headers);
        Headers.Builder okHeaders = new Headers.Builder();
        IAMNetworkResponse response = new IAMNetworkResponse();
        try {
            // Unlike in get, a bad header here is caught and returned as
            // iam_network_response_error, with its message copied into a new trace exception.
            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                okHeaders.add((String) entry.getKey(), (String) entry.getValue());
            }
        } catch (Exception e) {
            response.success = false;
            IAMErrorCodes responseError = IAMErrorCodes.iam_network_response_error;
            responseError.trace = new Exception(e.getLocalizedMessage());
            response.iamErrorCodes = responseError;
            response.exception = e;
            return response;
        }
        // A null or malformed url still throws from the builder, outside both try blocks.
        Request request = new Request.Builder().url(url).headers(okHeaders.build()).post(postData).build();
        try {
            if (false) {
                throw (SSLException) null;
            }
            OkHttpClient client = this.client;
            ResponseBody responseBody = null;
            Call call = client != null ? client.newCall(request) : null;
            Response httpResponse = call != null ? call.execute() : null;
            if (httpResponse != null) {
                responseBody = httpResponse.body();
            }
            // Same null and parse handling as in get: a missing client, reply or body, or a
            // non-JSON body, ends as NETWORK_ERROR.
            responseBody.getClass();
            String string = responseBody.string();
            JSONObject json = new JSONObject(string);
            response.headers = httpResponse.headers();
            response.success = true;
            response.response = json;
            response.iamErrorCodes = IAMErrorCodes.OK;
        } catch (SSLException e) {
            response.success = false;
            response.exception = e;
            IAMErrorCodes sSLError = IAMErrorCodes.SSL_ERROR;
            sSLError.trace = e;
            response.iamErrorCodes = sSLError;
        } catch (Exception e) {
            response.success = false;
            IAMErrorCodes networkError = IAMErrorCodes.NETWORK_ERROR;
            networkError.trace = e;
            response.iamErrorCodes = networkError;
            response.exception = e;
        }
        return response;
    }
}
