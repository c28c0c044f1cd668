/*
 * Bridges a Cordova web view to the IAMOAuth2SDK sign-in and token calls. execute takes an action
 * name from JavaScript and runs it on Cordova's thread pool, where reflection calls the method of
 * that exact name with (JSONArray, CallbackContext) parameters. Each action answers through that
 * callback context. initialize stores the activity that every action passes to the SDK and sets
 * the initial scopes on IAMConfig. Token results reach JavaScript as JSON objects with a status
 * field plus a token or error details, and the login and token actions share one flow that either
 * fetches for the signed-in user or shows the login screen.
 */
package com.zoho.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.accounts.zohoaccounts.AccountsHandler;
import com.zoho.accounts.zohoaccounts.IAMConfig;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.IAMTokenCallback;
import com.zoho.accounts.zohoaccounts.UserData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZohoOauth extends CordovaPlugin {

    private static final String TAG = "ZohoOauth";
    /**
     * Comma-separated scope list handed to IAMConfig during initialize.
     */
    private static final String SCOPES = "ZohoVoice.telephony.ALL,ZohoVoice.agents.ALL,ZohoVoice.sms.ALL";
    /**
     * Set in initialize; every action uses it to obtain the SDK instance.
     */
    private Activity activity;
    /**
     * Parent of the web view, painted white in initialize.
     */
    private ViewGroup root;

    @Override
    public void initialize(CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);
        activity = cordova.getActivity();
        final View view = webView.getView();
        root = (ViewGroup) view.getParent();
        // Scopes are configured here, before execute can dispatch any action that calls into the
        // SDK.
        IAMConfig.getInstance().setInitScopes(SCOPES);
        // View changes are posted to the UI thread because Android views may only be changed on
        // that thread.
        cordova.getActivity().runOnUiThread(() -> {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            root.setBackgroundColor(Color.WHITE);
        });

    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        Log.d(TAG, "ZohoOauth called with options " + args + " Actions = " + action);
        // Dispatches the action to the plugin method of the same name on a worker thread
        Runnable executeMethod = new Runnable() {
            public void run() {
                try {
                    // getDeclaredMethod finds only methods declared on the runtime class itself,
                    // private ones included, and only with exactly this signature; an unknown
                    // action raises NoSuchMethodException, which reaches the generic catch below.
                    Method method = ZohoOauth.this.getClass().getDeclaredMethod(action, JSONArray.class, CallbackContext.class);
                    if (!method.isAccessible()){
                        // Needed so the private actions, such as getDC, can be invoked from here.
                        method.setAccessible(true);
                    }
                    method.invoke(ZohoOauth.this, args, callbackContext);
                } catch (InvocationTargetException cause){
                    Log.e(TAG,cause.getCause().toString());
                    callbackContext.error("'"+ action+"' Failed to getting IAMOauth.");
                } catch (Exception exception) {
                    Log.e(TAG,exception.getLocalizedMessage());
                    callbackContext.error("'"+ action+"' is not defined in IAMOauth plugin.");
                }
            }
        };
        cordova.getThreadPool().execute(executeMethod);
        // Returns true at once, even for unknown actions; the outcome reaches JavaScript later,
        // through the callback context.
        return true;
    }

    /**
     * Shared by loginOAuth and getToken: a signed-in user goes through switchUser to obtain a
     * token, otherwise the login screen is shown, and in both branches the SDK callback sends the
     * one reply.
     */
    private void zohoIAMOAuth(JSONArray args, final CallbackContext callbackContext) {
        PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
        result.setKeepCallback(true);
        try{
            IAMOAuth2SDK iamOAuth2SDK = IAMOAuth2SDK.getInstance(activity);
            
            if (iamOAuth2SDK.isUserSignedIn()) {
                // switchUser is handed the current user's data, and its callback reports the token
                // for that user.
                AccountsHandler.getInstance(activity).switchUser(iamOAuth2SDK.getCurrentUserData(), new IAMTokenCallback() {
                    @Override
                    public void onTokenFetchInitiated() {
                        
                    }
                    
                                    @Override
                    public void onTokenFetchComplete(IAMToken iamToken) {
                        String tokenValue = iamToken.getToken();
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("status", "success");
                            jsonObj.put("token", tokenValue);
                        } catch (JSONException e1) {
                            Log.e(TAG,e1.getLocalizedMessage());
                        }
                        // An OK result without keepCallback is the final reply for this JavaScript
                        // call.
                        PluginResult successResult = new PluginResult(PluginResult.Status.OK, jsonObj);
                        callbackContext.sendPluginResult(successResult);
                        Log.d(TAG, "Zoho Oauth getToken Success");
                    }

                    @Override
                    public void onTokenFetchFailed(IAMErrorCodes errorCode) {
                        JSONObject errorObj = new JSONObject();
                        try {
                            errorObj.put("status", "failure");
                            errorObj.put("message", "Unable to get token.");
                            errorObj.put("error", errorCode.getDescription());
                        } catch (JSONException e) {
                            Log.e(TAG,e.getLocalizedMessage());
                        }
                        Log.d(TAG, "Zoho Oauth getToken Error = " + errorCode.getDescription());
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, errorObj));
                    }
                                });
            }else{
                // The SDK instance is obtained with the application context, while the login
                // screen itself is shown on the activity.
                Context currentContext = activity.getApplicationContext();
                HashMap<String, String> addParam = new HashMap<>();
                addParam.put("hide_fs", "true");
                IAMOAuth2SDK.getInstance(currentContext).presentLoginScreen(activity, new IAMTokenCallback() {
                    @Override
                    public void onTokenFetchInitiated() {

                    }

                    @Override
                    public void onTokenFetchComplete(IAMToken iamToken) {
                        String tokenValue = iamToken.getToken();
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("status", "success");
                             jsonObj.put("token", tokenValue);
                        } catch (JSONException e1) {
                            Log.e(TAG,e1.getLocalizedMessage());
                        }

                        PluginResult successResult = new PluginResult(PluginResult.Status.OK, jsonObj);
                        callbackContext.sendPluginResult(successResult);
                        Log.d(TAG, "Zoho Login Success");
                    }

                    @Override
                    public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
                        // Its wording differs from the signed-in branch's "Unable to get token.",
                        // which lets JavaScript tell the two failure paths apart by message.
                        String message = "Login failed please try again";
                        JSONObject errorObj = new JSONObject();
                        try {
                            errorObj.put("status", "failure");
                            errorObj.put("message", message);
                            errorObj.put("error", iamErrorCodes.getDescription());
                        } catch (JSONException e) {
                            Log.e(TAG,e.getLocalizedMessage());
                        }
                        Log.d(TAG, "iamErrorCodes = " + iamErrorCodes.toString());
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, errorObj));
                    }
                });
            }
        } catch (Exception e) {
            // An exception thrown by the SDK calls above is only logged here, so the JavaScript
            // caller then receives neither a success nor an error reply.
            Log.e(TAG,e.getLocalizedMessage());
        }
    }

    /**
     * Shows the same login screen as the signed-out branch of zohoIAMOAuth without first checking
     * sign-in state, and replies in the same JSON shape.
     */
    private void signupOAuth(JSONArray args, final CallbackContext callbackContext){
        IAMOAuth2SDK.getInstance(activity).presentLoginScreen(activity, new IAMTokenCallback() {
            @Override
            public void onTokenFetchInitiated() {
                Log.v(TAG, "doSignUp -> presentSignUpScreen -> onTokenFetchInitiated");
            }

            @Override
            public void onTokenFetchComplete(IAMToken iamToken) {
                String tokenValue = iamToken.getToken();
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("status", "success");
                    jsonObj.put("token", tokenValue);
                } catch (JSONException e1) {
                    Log.e(TAG,e1.getLocalizedMessage());
                }
                PluginResult successResult = new PluginResult(PluginResult.Status.OK, jsonObj);
                callbackContext.sendPluginResult(successResult);
                Log.v(TAG, "doSignUp -> presentSignUpScreen -> onTokenFetchInitiated");
            }

            @Override
            public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
                String message = "Login failed please try again";
                JSONObject errorObj = new JSONObject();
                try {
                    errorObj.put("status", "failure");
                    errorObj.put("message", message);
                    errorObj.put("error", iamErrorCodes.getDescription());
                } catch (JSONException e) {
                    Log.e(TAG,e.getLocalizedMessage());
                }
                PluginResult errorResult = new PluginResult(PluginResult.Status.ERROR, errorObj);
                callbackContext.sendPluginResult(errorResult);
                Log.v(TAG, "doSignUp -> presentSignUpScreen -> onTokenFetchInitiated");
            }
        });
    }

    /**
     * Replies with the user's location under "dc", falling back to "us" when no user is signed in
     * or the current user data is null.
     */
    private void getDC(JSONArray args, final CallbackContext callbackContext){
        Context currentContext = activity.getApplicationContext();
        IAMOAuth2SDK iamSDK = IAMOAuth2SDK.getInstance(activity);
        JSONObject jsonObj = new JSONObject();
        String userLocation = "us";
        if (iamSDK.isUserSignedIn()) {
            UserData currentUser = iamSDK.getCurrentUserData();
            if(currentUser != null){
                // If location is null, JSONObject.put removes the key, so the reply then has no
                // "dc" field.
                userLocation = currentUser.location;
            }
        }
        try {
            jsonObj.put("status", "success");
            jsonObj.put("dc", userLocation);
        } catch (JSONException e1) {
            Log.e(TAG,e1.getLocalizedMessage());
        }
        Log.v(TAG,"User DC = "+userLocation);
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObj);
        callbackContext.sendPluginResult(pluginResult);
    }

    private void loginOAuth(JSONArray args, final CallbackContext callbackContext){
        // Alias kept so JavaScript can call the shared flow by the name loginOAuth.
        zohoIAMOAuth(args,callbackContext);
    }

    private void getToken(JSONArray args, final CallbackContext callbackContext){
        // Alias kept so JavaScript can call the shared flow by the name getToken.
        zohoIAMOAuth(args,callbackContext);
    }

    /**
     * Public, but still reachable through getDeclaredMethod; replies OK with true or false, and
     * only an exception from the SDK leaves the call without a reply.
     */
    public void checkIsOAuthLogin(JSONArray args, final CallbackContext callbackContext){
        IAMOAuth2SDK iamOAuth2SDK = IAMOAuth2SDK.getInstance(activity);
        try {
            if (iamOAuth2SDK.isUserSignedIn()) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, true));
            }else{
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, false));
            }
        }catch (Exception e){
            Log.e(TAG,e.getLocalizedMessage());
        }
    }

    /**
     * Revokes the signed-in user, and on success also drops the stored FIREBASE_TOKEN from the
     * named preferences file before replying with a success string.
     */
    public void clearToken(JSONArray args, final CallbackContext callbackContext) {
        final IAMOAuth2SDK iamOAuth2SDK = IAMOAuth2SDK.getInstance(activity);
        if (iamOAuth2SDK.isUserSignedIn()) {
            AccountsHandler.getInstance(activity).revoke(iamOAuth2SDK.getCurrentUserData(), new IAMOAuth2SDK.OnLogoutListener() {
                @Override
                public void onLogoutSuccess() {
                    SharedPreferences prefs = cordova.getActivity()
                            .getSharedPreferences("ZohoVoice", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.remove("FIREBASE_TOKEN");
                    // apply writes the preferences asynchronously, so the success reply does not
                    // wait for the write to reach disk.
                    prefsEditor.apply();
                    callbackContext.success("Logout Successfully");
                }

                @Override
                public void onLogoutFailed() {
                    callbackContext.error("Logout Failed");
                }
            });
        }else{
            // A call with no signed-in user gets the same error text as a failed revoke, so
            // JavaScript cannot tell the two cases apart.
            callbackContext.error("Logout Failed");
        }
    }
}
