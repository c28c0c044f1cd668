/*
 * Lazily creates the process-wide NetworkingUtil, giving it an OkHttp client and, when a context
 * is supplied, a Volley request queue. Every call with a non-null context then rebuilds the shared
 * User-agent header. The header is built from the app's package and version, the OS level, the
 * device maker and model, the locale, and the current user's account type and ZUID.
 */
package com.zoho.accounts.zohoaccounts.networking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl;
import com.zoho.accounts.zohoaccounts.UserData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;

public final class NetworkingUtil$Companion {
    public static NetworkingUtil getInstance(Context context) {
        if (NetworkingUtil.networkingUtil == null) {
            NetworkingUtil network = new NetworkingUtil();
            network.client = NetworkingUtil.getNewHttpClient();
            MediaType.Companion.parse("application/json; charset=utf-8");
            network.client = NetworkingUtil.getNewHttpClient();
            HurlStack hurlStack;
            try {
                hurlStack = new HurlStack();
            } catch (Exception e) {
                hurlStack = new HurlStack();
            }
            // The queue is created only on the first call; if that call has a null context,
            // requestQueue stays null for the singleton's lifetime.
            if (context != null) {
                network.requestQueue = Volley.newRequestQueue(context, hurlStack);
            }
            NetworkingUtil.networkingUtil = network;
        }
        if (context != null) {
            HashMap userAgentMap = new HashMap();
            String packageName = context.getPackageName();
            String model = "";
            String appVersion = "";
            String language;
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                // Gives, for example, "2.1.0 (45)"; if the package lookup throws, language becomes
                // empty and appVersion may stay empty.
                appVersion = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
                Locale loc = Locale.getDefault();
                language = loc.getLanguage() + "-" + loc.getCountry();
            } catch (Exception e) {
                language = "";
            }
            IAMOAuth2SDKImpl.Companion.getInstance(context);
            UserData userData = IAMOAuth2SDKImpl.currentUserData;
            // Yields "SSO/<zuid>" or "GUEST/<zuid>" for a signed-in user, and "NONE" when there is
            // no current user.
            String accountInfo = userData != null ? new StringBuilder().append(userData.isSSOAccount ? "SSO" : "GUEST").append('/').append(userData.zuid).toString() : "NONE";
            String encodedManufacturer = "";
            try {
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                // The Charset overload of URLEncoder.encode exists only from API 33, so older
                // levels use the one-argument form; both turn spaces into '+'.
                if (Build.VERSION.SDK_INT >= 33) {
                    encodedManufacturer = URLEncoder.encode(Build.MANUFACTURER, Charset.defaultCharset());
                    model = URLEncoder.encode(Build.MODEL, Charset.defaultCharset());
                } else {
                    encodedManufacturer = URLEncoder.encode(Build.MANUFACTURER);
                    model = URLEncoder.encode(Build.MODEL);
                }
            } catch (UnsupportedEncodingException e2) {
            }
            Object[] fuArr = {"6.4.7-beta2", packageName, appVersion, Integer.valueOf(Build.VERSION.SDK_INT), encodedManufacturer, model, language, accountInfo};
            // Example result: Z_IAMSDK/6.4.7-beta2 (SSO) com.example.app/2.1.0 (45) Android/33
            // (Maker; Model+X; en-US) (SSO/123).
            String agentString = String.format("Z_IAMSDK/%s (SSO) %s/%s Android/%s (%s; %s; %s) (%s)", Arrays.copyOf(fuArr, 8));
            userAgentMap.put("User-agent", agentString);
            // Replaces the shared map on every call, so all later requests pick up the latest user
            // state.
            NetworkingUtil.userAgent = userAgentMap;
        }
        return NetworkingUtil.networkingUtil;
    }
}
