/*
 * Bridges a Cordova web app to Android calling, audio, permission, logging and connectivity
 * features. JavaScript calls arrive in execute, which looks up a declared method of the same name
 * taking (JSONArray, CallbackContext) by reflection and runs it on the Cordova thread pool, so any
 * UI work inside those methods is posted to the UI thread. Event streams use stored callback
 * contexts with keepCallback set; pushContext_init carries launch intents, notification payloads,
 * SMS and FCM token events, so init must register it before anything pushes to it. Permission,
 * overlay, phone-account and contact flows start a system request here and finish in
 * onRequestPermissionResult or onActivityResult, matched by the request-code fields. The nested
 * Logger sends messages through writeLog of the current instance, which prints to logcat and, when
 * the stored debug flag is on, appends to a per-day file that getDebugLogs and sendLogs read back.
 */
package com.zoho.zvutils;

import android.Manifest;
import android.Manifest.permission;
import android.app.Activity;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zoho.zvutils.host.MainActivity;
import com.zoho.zdialer.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin whose public (JSONArray, CallbackContext) methods are the actions JavaScript can
 * name; most fields are shared between the action methods, the activity-result callbacks and the
 * broadcast receivers, and the static callback contexts outlive a single request so later events
 * can reach the same JavaScript callback.
 */
public class ZVUtilsPlugin extends CordovaPlugin implements ZVUtilsConstants {

    /**
     * Request codes passed to startActivityForResult or requestPermissions; onActivityResult and
     * onRequestPermissionResult compare against them to decide which pending flow a result belongs
     * to, so each value has to stay distinct from the others.
     */
    private final int overlayRequestCode = 9999;
    private final int contactPickReqCode = 5873;
    private final int batterOptReqCode = 5874;
    private final int permissionOptReqCode = 5875;
    private final int phoneAccReqCode = 5876;

    /**
     * Assigned in init, either to the helper's existing shared instance or to a new one; callEnd,
     * doKey, setAudioMode and the other audio actions dereference it, so init has to run before
     * them.
     */
    private AudioManagerHelper audioHandler; //... AudioManager Helper class

    /**
     * Set by playAudio when a recording starts and released and set back to null by
     * removeAudioPlayer, which every close path of the player popup calls.
     */
    ExoPlayer player;

    /**
     * Static and overwritten by openOverlay and askPermission, so only the most recent caller
     * receives the answer that onRequestPermissionResult or onActivityResult sends later for the
     * permission or overlay flow.
     */
    private static CallbackContext permissionCallBack = null; //... Callback for permission request

    private boolean isBind = false;
    /**
     * Obtained once in initialize; networkInfo and the networkUpdate receiver read the active
     * network from it.
     */
    ConnectivityManager sockMan;
    BroadcastReceiver receiver; //..Broadcast receiver for Network update
    BroadcastReceiver receiverBTA = null; //..Broadcast receiver for Bluetooth update

    /**
     * Set to the plugin's web view on every execute call and cleared in onDestroy; isActive
     * reports whether it is present.
     */
    private static CordovaWebView gWebView; //..Global webView reference
    /**
     * Set true in initialize and onResume, false in onPause and onDestroy.
     */
    private static boolean gForeground = false; //..check app is Active or not
    /**
     * Bundles queued before JavaScript is ready; init walks them, sends those whose "type" is
     * "nativeCall" through sendNativeCall and all others through sendFCMData, then empties the
     * list.
     */
    public static List<Bundle> gCachedExtras = Collections.synchronizedList(new ArrayList<Bundle>()); //... Cache extras used to send later
    public static final String LOG_TAG = "ZVUtils_Plugin";

    /**
     * isInCall and isCallAccepted are set by callState ("incoming" sets in-call and not accepted,
     * "connected" sets accepted) and cleared by handleCallend for a primary call; doKey uses both
     * to silence the ringtone only while an incoming call is still ringing.
     */
    public boolean isInCall = false; //..to Check calling state
    public boolean isCallAccepted = false; //..check particular call is accepted or not,
    public boolean isOutGoingCall = false; //..check current call is outgoing or not
    public boolean isCallerScreen = false; //..to check there is a current caller screen shown in screen.
    /**
     * Incremented by an "outgoing" callState and by each sendFCMData, decremented by handleCallend
     * but never below zero.
     */
    public int callCount = 0; //.... To hold if there is more call happen simly ;

    /**
     * Created in init; keepOnLockView starts it and handleCallend stops it when a primary call
     * ends.
     */
    private ProximitySensorHandler proximitySensorHandler; //.... Proximity sensor instance to track the proximity and off/on the screen.

    /**
     * Stored by contactPicker and answered once by onActivityResult when a contact is picked.
     */
    public static CallbackContext contactPickerContext = null;
    private static CallbackContext fcmContext = null;
    private static CallbackContext pushContext_btupdate = null; //... To Listen Bluetooth background Update
    private static CallbackContext pushContext_netupdate = null; //... To Listen network Update Events
    /**
     * Main push channel to JavaScript, registered by init; incomingNotication, sendNativeCall,
     * sendFCMData, getFirebaseToken and onNewIntent send to it without first checking it, so init
     * must have been called first.
     */
    public static CallbackContext pushContext_init = null; //... To Init the plugin and handle the notification
    /**
     * Receives the phone-account result in onActivityResult; set by setNativeCallkit or, during
     * the overlay flow, pointed at permissionCallBack.
     */
    public static CallbackContext phoneAccountContext = null; //... To Update the phone account Permission status


    /**
     * Instance from the latest initialize call; Logger checks it to decide between writeLog and
     * plain logcat.
     */
    private static ZVUtilsPlugin mInstance = null;
    public static final int NOTIFY_ID = 1001;
    private ZVForeGroundService service;

    /**
     * When the foreground service binds, the binder is cast to its ForegroundBinder type to obtain
     * the service instance and keep it in the service field; a disconnect leaves that field
     * unchanged.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ZVForeGroundService.ForegroundBinder foregroundBinder = (ZVForeGroundService.ForegroundBinder) binder;
            service = foregroundBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Created in initialize with its allowCallKit flag from the stored "hasNativeCallkit"
     * preference; setNativeCallkit changes both the preference and this object at runtime.
     */
    private Callkit callkit;
    private static JSONObject callerInfo = new JSONObject(); //... To keep the Last Caller Information


    /**
     * Gates logcat output in writeLog; while true every message is also printed there, whatever
     * isDebugMode says.
     */
    private boolean isDevDebugMode = true; //..Set this debugmode true to print the log in logcat
    private boolean hasNativeCallSupport = true;
    /**
     * Loaded from the "isDebug" preference only in initialize; setDebug stores a new value in that
     * preference, so a change applies to file logging from the next initialize onward.
     */
    private boolean isDebugMode = false; //..set this flag true to also write the log into the log file

    /**
     * Holds messages that arrive while isWriting is true; doWriting joins and flushes them once
     * the current file write finishes.
     */
    private ArrayList<String> logArr = new ArrayList<>();
    private PowerManager.WakeLock wakeLock;

    /**
     * Returns null until initialize has run, so Logger falls back to android.util.Log for messages
     * logged before that.
     */
    public static synchronized ZVUtilsPlugin getInstance() {
        return mInstance;
    }

    /**
     * Sets the context of the Command. This can then be used to do things like
     * get file paths associated with the Activity.
     *
     * @param cordova Cordova Interface.
     * @param webView The CordovaWebView.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // Stored before anything else so the Logger calls that follow already go through writeLog;
        // isDebugMode is still false at this point, so those early messages reach only logcat.
        mInstance = this;
        Logger.v(LOG_TAG, "initialize called....");
        super.initialize(cordova, webView);
        sockMan = (ConnectivityManager) cordova.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The "ZDialer" preferences hold the "isDebug" and "hasNativeCallkit" flags that setDebug
        // and setNativeCallkit write.
        SharedPreferences sharedp = cordova.getContext().getSharedPreferences("ZDialer", Context.MODE_PRIVATE);
        isDebugMode = sharedp.getBoolean("isDebug", false);
        // A failure while building or setting up the call kit is logged and not rethrown, so
        // initialization of the rest of the plugin continues.
        try {
            callkit = new Callkit(cordova);
            callkit.allowCallKit = sharedp.getBoolean("hasNativeCallkit", false);
            callkit.setup();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "initialize Exception -> " + e.getLocalizedMessage());
        }
        // WebView settings and listeners must be changed on the UI thread; disabling the
        // user-gesture requirement lets audio start without a tap, and the key listener hands
        // every key press to doKey, which returns false so the WebView still handles the key
        // afterwards.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView1 = (WebView) webView.getEngine().getView();
                webView1.getSettings().setMediaPlaybackRequiresUserGesture(false);
                webView1.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        return doKey(view, i, keyEvent);
                    }
                });
            }
        });
        gForeground = true;
    }

    /**
     * Handles a new intent: tel: links and notification extras.
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "tel:" data URI becomes a callFromRecent event, e.g. "tel:+15550100" gives number
        // "+15550100"; the name extra is read from the activity's current intent, and the event is
        // sent only if init has registered pushContext_init.
        if (intent.getData() != null) {
            String data = intent.getData().toString();
            String name = cordova.getActivity().getIntent().getStringExtra("name");
            if (data.startsWith("tel:")) {
                String number = data.split("tel:")[1];
                Logger.v(LOG_TAG, "new Intent for tel: " + number);
                JSONObject params = new JSONObject();
                try {
                    params.put("type", "callFromRecent");
                    params.put("name", name == null ? "" : name);
                    params.put("number", number);
                } catch (JSONException e) {
                    Logger.e(LOG_TAG, "callFromRecent JSONException -> " + e.getLocalizedMessage());
                }
                if (pushContext_init != null) {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, params);
                    pluginResult.setKeepCallback(true);
                    pushContext_init.sendPluginResult(pluginResult);
                }
            }
        }

        // Notification extras are converted with convertBundleToJson and the payload under
        // "additionalData" is unwrapped one more level when it holds its own "additionalData"
        // object; any failure along the way, such as a missing key, is caught and logged below.
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                JSONObject rawNotification = convertBundleToJson(extras);

                if (rawNotification != null) {
                    JSONObject additionalData = rawNotification.getJSONObject("additionalData");
                    Logger.v(LOG_TAG, "new Intent JSON = " + additionalData);
                    // This nesting appears when the bundle carries a key "additionalData" whose
                    // string value starts with "{": convertBundleToJson parses it into an object
                    // stored under additionalData.additionalData.
                    if (additionalData.has("additionalData")) {
                        additionalData = additionalData.getJSONObject("additionalData");
                    }
                    // An "sms" category is routed to incomingNotication, while "fcmmessage" and
                    // "answer" payloads are forwarded as they are; an fcmmessage also calls
                    // keepOnLockView first so the app can show over the lock screen.
                    if (additionalData.has("category") && additionalData.getString("category").equals("sms")) {
                        incomingNotication(additionalData);
                    }
                    if (additionalData.optString("type").equals("fcmmessage")) {
                        keepOnLockView(null, null);
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, additionalData);
                        pluginResult.setKeepCallback(true);
                        pushContext_init.sendPluginResult(pluginResult);
                    }
                    if (additionalData.optString("type").equals("answer")) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, additionalData);
                        pluginResult.setKeepCallback(true);
                        pushContext_init.sendPluginResult(pluginResult);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "new Intent JSON Exception " + e.getLocalizedMessage() + intent.getExtras());
        }
    }

    /**
     * Executes the request on the thread pool by invoking the method named after the action.
     *
     * @param action          The action to execute.
     * @param args            JSONArry of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into JavaScript.
     * @return Always true.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Every call refreshes gWebView, which is what isActive checks.
        gWebView = webView;
        Runnable mPlugin = new Runnable() {
            @Override
            public void run() {
                try {
                    // getDeclaredMethod finds only methods declared in this class with exactly the
                    // (JSONArray, CallbackContext) signature, so an action such as "getVersion"
                    // maps to getVersion(args, callbackContext); inherited or differently shaped
                    // methods are not reachable from JavaScript.
                    Method method = ZVUtilsPlugin.this.getClass().getDeclaredMethod(action, JSONArray.class, CallbackContext.class);
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    // Runs on a pool thread, not the UI thread; the invoked method decides whether
                    // and when the callback gets a result.
                    method.invoke(ZVUtilsPlugin.this, args, callbackContext);
                } catch (InvocationTargetException e) {
                    Logger.e(LOG_TAG, "execute InvocationTargetException -> " + e.getLocalizedMessage());
                    callbackContext.error("'" + action + "' Unable to invoke method.");
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "execute Exception -> " + e.getLocalizedMessage());
                    callbackContext.error("'" + action + "' is not defined in ZVUtil plugin.");
                }
            }
        };
        cordova.getThreadPool().execute(mPlugin);
        // Returns true for every action because success or failure is reported asynchronously
        // through callbackContext.
        return true;
    }


    /**
     * To Handle the initialization for this plugin and clear the fcm cache data's
     *
     * @param args             JSONArray for arguments from execute
     * @param initPluginCallBk CallbackContext to handle the result data or keep call back.
     */
    public void init(JSONArray args, CallbackContext initPluginCallBk) {
        // Registers the long-lived event channel and answers it with NO_RESULT plus keepCallback,
        // which keeps the JavaScript callback open for the events pushed later.
        pushContext_init = initPluginCallBk;
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        pluginResult.setKeepCallback(true);
        pushContext_init.sendPluginResult(pluginResult);

        // Every extra of the launch intent is copied into one flat JSON object and pushed as a
        // single event; a value JSONObject.put rejects stops the copy at that key, and the partly
        // filled object is still sent.
        Bundle extras = cordova.getActivity().getIntent().getExtras();
        if (extras != null) {
            JSONObject params = new JSONObject();
            try {
                Set<String> keys = extras.keySet();
                Iterator iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Object value = extras.get(key);
                    params.put(key, value);
                    Logger.v(LOG_TAG, "Intent extra: " + key + " = " + value);
                }
            } catch (Exception e) {
                Logger.e(LOG_TAG, "init JSONException -> " + e.getLocalizedMessage());
            }
            PluginResult dataread = new PluginResult(PluginResult.Status.OK, params);
            dataread.setKeepCallback(true);
            pushContext_init.sendPluginResult(dataread);
        }

        // Same tel: handling as onNewIntent, here for a cold start where the app was launched
        // directly by the tel: link.
        if (cordova.getActivity().getIntent().getData() != null) {
            String data = cordova.getActivity().getIntent().getDataString();
            String name = cordova.getActivity().getIntent().getStringExtra("name");
            if (data.startsWith("tel:")) {
                String number = data.split("tel:")[1];
                Logger.v(LOG_TAG, "init Intent for tel: " + number);
                JSONObject params = new JSONObject();
                try {
                    params.put("type", "callFromRecent");
                    params.put("name", name == null ? "" : name);
                    params.put("number", number);
                } catch (JSONException e) {
                    Logger.e(LOG_TAG, "init callFromRecent JSONException -> " + e.getLocalizedMessage());
                }
                PluginResult dataread = new PluginResult(PluginResult.Status.OK, params);
                dataread.setKeepCallback(true);
                pushContext_init.sendPluginResult(dataread);
            }
        }

        // Reuses the audio helper's existing instance when one is available so audio state saved
        // elsewhere is not lost; otherwise creates it.
        if (AudioManagerHelper.getInstance() != null) {
            audioHandler = AudioManagerHelper.getInstance();
        } else {
            audioHandler = new AudioManagerHelper(cordova.getContext());
        }
        proximitySensorHandler = new ProximitySensorHandler(cordova.getActivity());

        // Drains events queued before JavaScript registered; the loop runs under the list's own
        // lock so concurrent adds wait, and the list is cleared after the loop.
        if (!gCachedExtras.isEmpty()) {
            Logger.v(LOG_TAG, "sending cached extras");
            synchronized (gCachedExtras) {
                for (Bundle bundle : gCachedExtras) {
                    if (Objects.equals(bundle.getString("type"), "nativeCall")) {
                        sendNativeCall(bundle);
                    } else {
                        sendFCMData(bundle);
                    }
                }
            }
            gCachedExtras.clear();
        }
        // The token arrives asynchronously and is pushed as an "fcmtoken" event; log files more
        // than three days apart from today are pruned at the same time.
        getFirebaseToken();
        removeOldLogFiles(false);
        // The launch intent is read again so an SMS notification that cold-started the app reaches
        // JavaScript as well; a missing bundle or missing "additionalData" throws inside the try
        // and is only logged.
        extras = cordova.getActivity().getIntent().getExtras();
        try {
            JSONObject rawNotification = convertBundleToJson(extras);
            if (rawNotification != null) {
                JSONObject additionalData = rawNotification.getJSONObject("additionalData");
                if (additionalData.has("additionalData")) {
                    additionalData = additionalData.getJSONObject("additionalData");
                }
                if (additionalData.has("category") && additionalData.getString("category").equals("sms")) {
                    incomingNotication(additionalData);
                }
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "new Intent JSON Exception " + e.getLocalizedMessage());
        }
    }

    /**
     * Wraps the payload as {"type":"incomingSmsNotication","data":...} and pushes it on the init
     * channel with keepCallback so the channel stays open.
     */
    private void incomingNotication(JSONObject smsData) {
        JSONObject sms = new JSONObject();
        try {
            sms.put("type", "incomingSmsNotication");
            sms.put("data", smsData);
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "incomingNotication JSONException -> " + e.getLocalizedMessage());
        }
        PluginResult pushData = new PluginResult(PluginResult.Status.OK, sms);
        pushData.setKeepCallback(true);
        pushContext_init.sendPluginResult(pushData);
    }

    /**
     * Only the "additionalData" part of the converted bundle is forwarded, so the top-level keys
     * such as title and message are dropped for native-call events.
     */
    private void sendNativeCall(Bundle eventInfo) {
        JSONObject params = convertBundleToJson(eventInfo);
        Logger.v(LOG_TAG, "sendNativeCall " + params);
        if (params != null) {
            try {
                JSONObject additionalData = params.getJSONObject("additionalData");
                PluginResult pushData = new PluginResult(PluginResult.Status.OK, additionalData);
                pushData.setKeepCallback(true);
                pushContext_init.sendPluginResult(pushData);
            } catch (Exception e) {
                Logger.e(LOG_TAG, "sendNativeCall parse Error " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Unlike sendNativeCall, the whole converted bundle goes out under "data" with type
     * "fcmmessage", and each such event raises callCount by one.
     */
    private void sendFCMData(Bundle eventInfo) {
        JSONObject params = convertBundleToJson(eventInfo);
        Logger.v(LOG_TAG, "sendFCMData -> params = " + params);
        JSONObject event = new JSONObject();
        try {
            event.put("type", "fcmmessage");
            event.put("data", params);
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "sendFCMData JSONException -> " + e.getLocalizedMessage());
        }
        callCount++;
        PluginResult pushData = new PluginResult(PluginResult.Status.OK, event);
        pushData.setKeepCallback(true);
        pushContext_init.sendPluginResult(pushData);
    }

    /**
     * Pressing either volume key while an incoming call is still ringing (in call and not
     * accepted) stops the ringtone; returning false leaves the key to the WebView, so the volume
     * still changes.
     */
    public boolean doKey(View kv, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && isInCall && !isCallAccepted) {
            audioHandler.stopRingTone();
        }
        return false;
    }

    /**
     * Upper-cases only the first character and leaves the rest untouched, e.g. "acme" gives "Acme"
     * and "ACME x1" is returned as is; null and "" both give "".
     */
    public String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it, compared without
     * case: manufacturer "acme" with model "X100" gives "Acme X100", while model "acme X100" gives
     * "Acme X100" without the manufacturer added.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Fetches the FCM token, stores it and sends the device details to the JS side.
     */

    public void getFirebaseToken() {
        // The completion listener runs after the token request finishes; a failed task is only
        // logged and no event is sent, so JavaScript then receives no fcmtoken event.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Logger.e(LOG_TAG, "getInstanceId failed" + task.getException().getLocalizedMessage());
                    return;
                }
                String token = task.getResult();
                Logger.v(LOG_TAG, "FirebaseInstanceId = " + token);
                // The token is saved in a second preferences file under "FIREBASE_TOKEN";
                // getLogoutData reads it back from there.
                SharedPreferences getSharedPreferences = cordova.getActivity().getSharedPreferences("ZohoVoice", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = getSharedPreferences.edit();
                editor.putString("FIREBASE_TOKEN", token);
                editor.apply();
                JSONObject deviceValues = new JSONObject();
                try {
                    // Device payload sent to JavaScript; getLogoutData builds the same keys so
                    // both sides describe the device identically.
                    deviceValues.put("deviceKey", token); // Device Token
                    deviceValues.put("osType", "ANDROID");  // Device OS Type
                    deviceValues.put("model", getDeviceName()); // Device Model name
                    deviceValues.put("appid", cordova.getActivity().getPackageName()); // App package name
                    deviceValues.put("osVersion", Build.VERSION.RELEASE); // Device OS Version
                    deviceValues.put("appVersion", "1.8.0"); // App Version
                    deviceValues.put("deviceUniqueId", Settings.Secure.getString(cordova.getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID)); //uniqueId Device ID
                } catch (Exception e) {
                    e.getStackTrace();
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("type", "fcmtoken");
                    params.put("data", deviceValues);
                } catch (JSONException e) {
                    Logger.e(LOG_TAG, "getFirebaseToken JSONException -> " + e.getLocalizedMessage());
                }
                PluginResult dataread = new PluginResult(PluginResult.Status.OK, params);
                dataread.setKeepCallback(true);
                pushContext_init.sendPluginResult(dataread);
            }
        });

    }

    /**
     * isSecondCall stays false when the argument or key is missing, so a bare callEnd ends the
     * primary call and resets all call state.
     */
    public void callEnd(JSONArray args, CallbackContext reqContext) {
        boolean isSecondCall = false;
        try {
            JSONObject arg_object = args.getJSONObject(0);
            isSecondCall = arg_object.getBoolean("isSecondCall");
        } catch (Exception e) {

        }
        handleCallend(isSecondCall);
    }

    public void clearCallNotification(JSONArray args, CallbackContext reqContext) {
        Logger.w(LOG_TAG, "clearCallNotification");
    }

    /**
     * Ends a call: the count drops by one (not below zero) and the ringtone is stopped in every
     * case, but the remaining cleanup runs only when isSecondCall is false, so ending a second,
     * concurrent call leaves the first call's flags, lock-screen state, audio and services
     * untouched.
     */
    private void handleCallend(boolean isSecondCall) {
        Log.v(LOG_TAG, "handleCallend " + isSecondCall);
        if (callCount > 0) {
            callCount--;
        }
        audioHandler.stopRingTone();
        if (!isSecondCall) {
            isInCall = false;
            isCallAccepted = false;
        }
        if (!isSecondCall) {
            // With false, the home screen is launched only if the keyguard is active, so an
            // unlocked user stays in the app after the call.
            moveToBackground(false);
            proximitySensorHandler.stop();
            removeLockView(null, null);
            audioHandler.resetOldState();
            // Services are told to stop through an Intent carrying action "stop", and only when
            // the NotificationHelper flags say they are running, which avoids starting a service
            // just to stop it.
            if (NotificationHelper.isZVIncomingService) {
                Intent serviceIntent = new Intent(cordova.getContext(), ZVIncomingService.class);
                serviceIntent.putExtra("action", "stop");
                cordova.getContext().startService(serviceIntent);
            } else {
                Logger.v(LOG_TAG, "stopInService not started");
            }

            if (NotificationHelper.isZVOnCallService) {
                Intent serviceIntent = new Intent(cordova.getContext(), ZVOnCallService.class);
                serviceIntent.putExtra("action", "stop");
                cordova.getContext().startService(serviceIntent);
            } else {
                Logger.v(LOG_TAG, "stopINCService not started");
            }

            NotificationHelper.clearNotification(cordova.getContext());
        }
    }

    public void initAudioSession(JSONArray args, CallbackContext reqContext) {
        audioHandler.initAudioSession(cordova.getContext());
    }

    public void askAudioRequest(JSONArray args, CallbackContext reqContext) {
        audioHandler.requestAudioFocus();
    }

    public void askAudioAbandonRequest(JSONArray args, CallbackContext reqContext) {
        audioHandler.abandonAudioFocus();
    }

    /**
     * setAppearanceLightStatusBars(true) gives dark status-bar icons, so "isDark" true here means
     * dark icons on a light bar; a missing "isDark" key only logs.
     */
    public void setDarkMode(JSONArray args, CallbackContext reqContext) {
        try {
            JSONObject arg_object = args.getJSONObject(0);
            boolean isDarkMode = arg_object.getBoolean("isDark");
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(cordova.getActivity().getWindow(), cordova.getActivity().getWindow().getDecorView());
            Objects.requireNonNull(windowInsetsController).setAppearanceLightStatusBars(isDarkMode);
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "setDarkMode -> " + e.getLocalizedMessage());
        }
    }

    public void onIncoming(JSONArray args, CallbackContext reqContext) {
        try {
            JSONObject arg_object = args.getJSONObject(0);
            // The number is passed both as the display name and as the number, since this action
            // receives no name.
            ZVUtilsPlugin.getInstance().callkit.incomingCall(arg_object.getString("callId"), arg_object.getString("number"), arg_object.getString("number"));
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "onIncoming Exception -> " + e.getLocalizedMessage());
        }
    }

    public void callState(JSONArray args, CallbackContext reqContext) {
        try {
            JSONObject arg_object = args.getJSONObject(0);
            Logger.v(LOG_TAG, "callState -> = " + arg_object.getString("callStatus"));
            // Dispatches on callStatus; statuses other than the five listed, including "ringing",
            // change nothing, and a missing key throws JSONException, which the outer catch logs
            // after any earlier steps of that case have already run, e.g. an "outgoing" without
            // "name" has already raised callCount and saved the audio state before makeCall is
            // reached.
            switch (arg_object.getString("callStatus")) {
                case "outgoing":
                    callCount++;
                    audioHandler.saveAudioState();
                    keepOnLockView(null, null);
                    callkit.makeCall(arg_object.getString("callId"), arg_object.getString("name"), arg_object.getString("number"));
                    // Sets up the audio session 500 ms after makeCall on the main looper, giving
                    // the outgoing call time to be placed before audio is routed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            audioHandler.initAudioSession(cordova.getContext());
                        }
                    }, 500);
                    break;
                case "incoming":
                    isInCall = true;
                    isCallAccepted = false;
                    callkit.incomingCall(arg_object.getString("callId"), arg_object.getString("name"), arg_object.getString("number"));
                    break;
                case "ringing":
                    break;
                case "connected":
                    isCallAccepted = true;
                    String callId = arg_object.getString("callId");
                    // For incoming calls the audio session is set up here because the "outgoing"
                    // branch has already scheduled it for outgoing ones.
                    if (!arg_object.getBoolean("isOutgoing")) {
                        audioHandler.initAudioSession(cordova.getContext());
                    }
                    // The call kit is told the call is connected 3000 ms later, on the main
                    // looper; callId is captured now because arg_object is not read again.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callkit.connectCall(callId);
                        }
                    }, 3000);
                    break;
                case "callend":
                    // handleCallend runs before the call kit ends the call, and "isSecondCall"
                    // must be present or the JSONException skips both steps.
                    handleCallend(arg_object.getBoolean("isSecondCall"));
                    callkit.endCall(arg_object.getString("callId"));
                    break;
            }

        } catch (Exception e) {
            Logger.e(LOG_TAG, "callState Exception -> " + e.getLocalizedMessage());
        }
    }


    public void setAudioMode(JSONArray args, CallbackContext reqContext) {
        // Falls back to "speaker" when no mode argument is given.
        String mode = "speaker";
        try {
            JSONObject arg_object = args.getJSONObject(0);
            mode = arg_object.getString("mode");
        } catch (Exception e) {
            Logger.e(LOG_TAG, "setAudioMode Exception -> " + e.getLocalizedMessage());
        }
        audioHandler.setAudioMode(mode);
    }

    public void getAudioMode(JSONArray args, CallbackContext reqContext) {
        PluginResult dataread = new PluginResult(PluginResult.Status.OK, audioHandler.amModeType());
        reqContext.sendPluginResult(dataread);
    }


    /**
     * This function is to move App to the foreground
     * @param args
     * @param reqContext
     */
    public void appToForeGround(JSONArray args, CallbackContext reqContext) {
        moveToForeground();
    }


    /**
     * This function is to keep the app on keylock screen view over the lock screen
     *
     * @param args
     * @param reqContext
     */
    public void keepOnLockView(JSONArray args, CallbackContext reqContext) {
        // The proximity sensor starts even when MainActivity is not available, in which case only
        // the lock-screen window change is skipped and an error is logged.
        proximitySensorHandler.start();
        if (MainActivity.getInstance() != null) {
            cordova.getActivity().runOnUiThread(() -> MainActivity.getInstance().setOnLockScreen());
        } else {
            Logger.e(LOG_TAG, "keepOnLockView called FAiled due to MainActivity is not initiated.");
        }
    }


    /**
     * Any held lock is released first; a new lock is taken only while the screen is off, combining
     * ACQUIRE_CAUSES_WAKEUP with a dim screen lock so the screen turns on, and the 1000 ms timeout
     * releases it automatically.
     */
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) cordova.getActivity().getSystemService(Context.POWER_SERVICE);
        releaseWakeLock();
        if (!isDimmed()) {
            return;
        }

        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "backgroundmode:wakelock");

        // Without reference counting a single release frees the lock however many acquire calls
        // came before.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(1000);
    }

    /**
     * Release the wake lock if it is held.
     */
    private void releaseWakeLock() {
        // The field is cleared only when a held lock was released, so a lock that already timed
        // out stays referenced until the next acquire replaces it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Returns true if the screen is dimmed (off).
     *
     * @return boolean
     */
    private boolean isDimmed() {
        final PowerManager powerManager = (PowerManager) cordova.getContext().getSystemService(Context.POWER_SERVICE);
        // A non-interactive device means the screen is off.
        return !powerManager.isInteractive();
    }

    public void removeLockView(JSONArray args, CallbackContext reqContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the same four window flags that moveToForeground sets, so the window no
                // longer shows over the lock screen or keeps the screen on.
                cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

    }

    public void isDefaultDialer(JSONArray args, CallbackContext reqContext) {
        PluginResult dataread = new PluginResult(PluginResult.Status.OK, ZVNativeCall.isDefaultDialer(cordova));
        reqContext.sendPluginResult(dataread);
    }


    /**
     * Reads versionName of this app's package from PackageManager and sends it once without
     * keepCallback.
     */
    public void getVersion(JSONArray args, CallbackContext reqContext) {
        PackageInfo pInfo = null;
        try {
            pInfo = cordova.getActivity().getPackageManager().getPackageInfo(cordova.getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(LOG_TAG, "getVersion NameNotFoundException -> " + e.getLocalizedMessage());
        }
        PluginResult dataread = new PluginResult(PluginResult.Status.OK, pInfo.versionName);
        reqContext.sendPluginResult(dataread);
    }


    public void getLogoutData(JSONArray args, CallbackContext reqContext) {
        SharedPreferences getSharedPreferences = cordova.getActivity().getSharedPreferences("ZohoVoice", Context.MODE_PRIVATE);
        // Returns null when no FCM token was ever stored; JSONObject.put with a null value removes
        // the key, so "deviceKey" is then absent from the payload.
        String token = getSharedPreferences.getString("FIREBASE_TOKEN", null);
        PackageInfo pInfo = null;
        try {
            pInfo = cordova.getActivity().getPackageManager().getPackageInfo(cordova.getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(LOG_TAG, "getLogoutData NameNotFoundException -> " + e.getLocalizedMessage());
        }
        JSONObject deviceValues = new JSONObject();
        try {
            deviceValues.put("deviceKey", token); // Device Token
            deviceValues.put("osType", "ANDROID");  // Device OS Type
            deviceValues.put("model", getDeviceName()); // Device Model name
            deviceValues.put("appid", cordova.getActivity().getPackageName()); // App package name
            deviceValues.put("osVersion", Build.VERSION.RELEASE); // Device OS Version
            deviceValues.put("appVersion", "1.8.0"); // App Version
            deviceValues.put("deviceUniqueId", Settings.Secure.getString(cordova.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID)); //uniqueId Device ID

        } catch (Exception e) {
            Logger.e(LOG_TAG, "getLogoutData Exception -> " + e.getLocalizedMessage());
        }
        PluginResult dataread = new PluginResult(PluginResult.Status.OK, deviceValues);
        reqContext.sendPluginResult(dataread);
    }

    public void stopRingTone(JSONArray args, CallbackContext reqContext) {
        audioHandler.stopRingTone();
    }

    public void hasBluetooth(JSONArray args, CallbackContext reqContext) {
        Boolean isAvailable = audioHandler.isBluetoothHeadsetConnected(cordova.getContext());
        PluginResult dataread = new PluginResult(PluginResult.Status.OK, isAvailable);
        reqContext.sendPluginResult(dataread);

    }

    public void callInit(JSONArray args, CallbackContext reqContext) {
    }

    public void canOverlay(JSONArray args, CallbackContext reqContext) {
        // True when the app may draw over other apps, which the call screen relies on.
        boolean myResult = Settings.canDrawOverlays(cordova.getActivity().getApplicationContext());
        PluginResult dataread = new PluginResult(PluginResult.Status.OK, myResult);
        reqContext.sendPluginResult(dataread);
    }

    /**
     * NO_RESULT with keepCallback holds the callback open; if overlay is already allowed it
     * completes at once with the string "true", otherwise the settings screen opens and
     * onActivityResult answers through permissionCallBack.
     */
    public void openOverlay(JSONArray args, CallbackContext reqContext) {
        permissionCallBack = reqContext; //..Get the callback and store it, to use later
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT); //..Creates the no Result Plugin status
        pluginResult.setKeepCallback(true); //... Set the Keep Callback true, to send the other plugin data to be received in same call back method
        permissionCallBack.sendPluginResult(pluginResult);
        try {
            if (!Settings.canDrawOverlays(cordova.getActivity().getApplicationContext())) {
                openOverlayPermission();
            } else {
                permissionCallBack.success(String.valueOf(true));
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "openOverlay Exception -> " + e.getLocalizedMessage());
            reqContext.error(e.getMessage());
        }
    }


    /**
     * Reports the first missing runtime permission, ignoring POST_NOTIFICATIONS; the local String
     * named permission is declared after the list is built, so the earlier permission.X references
     * still resolve to Manifest.permission.
     */
    public void hasAllPermission(JSONArray args, CallbackContext reqContext) {
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(permission.RECORD_AUDIO);
        permissionList.add(permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(permission.BLUETOOTH_CONNECT);
        }
        permissionList.add(permission.CALL_PHONE);
        permissionList.add(permission.MODIFY_AUDIO_SETTINGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(permission.POST_NOTIFICATIONS);
        }
        boolean hasPermission = true;
        String permission = "";
        // Example: RECORD_AUDIO granted and READ_PHONE_STATE denied stops the loop with permission
        // "android.permission.READ_PHONE_STATE"; a denied POST_NOTIFICATIONS resets the flag to
        // true and the loop moves on.
        for (String perm : permissionList) {
            if (!cordova.hasPermission(perm)) {
                hasPermission = false;
                if (perm.equals(Manifest.permission.POST_NOTIFICATIONS)) {
                    hasPermission = true;
                    continue;
                }
                permission = perm;
                break;
            }
        }
        // When every runtime permission passes, the overlay check decides the result and the text
        // becomes "Can overlay" whether or not overlay is allowed.
        if (hasPermission) {
            hasPermission = Settings.canDrawOverlays(cordova.getActivity().getApplicationContext());
            permission = "Can overlay";
        }

        JSONObject params = new JSONObject();
        try {
            params.put("hasPermission", hasPermission);
            params.put("permission", permission);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "hasAllPermissions JSON error " + e.getLocalizedMessage());
        }
        PluginResult dataread = new PluginResult(PluginResult.Status.OK, params);
        reqContext.sendPluginResult(dataread);
    }

    /**
     * Requests a larger set than hasAllPermission checks, adding READ_PHONE_NUMBERS and
     * MANAGE_OWN_CALLS on API 26 and above; the answer arrives in onRequestPermissionResult under
     * permissionOptReqCode and is sent through the stored permissionCallBack.
     */
    public void askPermission(JSONArray args, CallbackContext reqContext) {
        permissionCallBack = reqContext; //..Get the callback and store it, to use later
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT); //..Creates the no Result Plugin status
        pluginResult.setKeepCallback(true); //... Set the Keep Callback true, to send the other plugin data to be received in same call back method
        permissionCallBack.sendPluginResult(pluginResult);

        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(permission.RECORD_AUDIO);
        permissionList.add(permission.READ_PHONE_STATE);
        permissionList.add(permission.CALL_PHONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionList.add(permission.READ_PHONE_NUMBERS);
            permissionList.add(permission.MANAGE_OWN_CALLS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(permission.BLUETOOTH_CONNECT);
        }
        permissionList.add(permission.MODIFY_AUDIO_SETTINGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(permission.POST_NOTIFICATIONS);
        }
        cordova.requestPermissions(this, permissionOptReqCode, convertStrArr(permissionList));
    }

    /**
     * toArray fills the correctly sized array, and the loop then writes each element again in list
     * order.
     */
    private String[] convertStrArr(ArrayList<String> list) {
        String[] stockArr = new String[list.size()];
        stockArr = list.toArray(stockArr);
        for (int i = 0; i < list.size(); i++) {
            stockArr[i] = list.get(i);
        }
        return stockArr;
    }

    public void hasNetworkCall(JSONArray args, CallbackContext reqContext) {
        TelephonyManager tm = (TelephonyManager) cordova.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Any telephony state other than IDLE counts as a cellular call in progress, so the result
        // sent is true only when no such call is active.
        boolean isOnCall = !(tm.getCallState() == TelephonyManager.CALL_STATE_IDLE);
        reqContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, !isOnCall));

    }

    public void log(JSONArray args, CallbackContext reqContext) {
        try {
            // Messages logged from JavaScript use the key "debug", so they reach logcat through
            // Log.d when isDevDebugMode is on.
            writeLog(args.get(0).toString(), "debug");
        } catch (JSONException e) {
            Log.e(LOG_TAG, "log -> JSONException " + e.getLocalizedMessage());
        }
    }

    public void getDebugLog(JSONArray args, CallbackContext reqContext) {
        PluginResult dataread = new PluginResult(PluginResult.Status.OK, getDebugLogs(cordova.getContext()));
        reqContext.sendPluginResult(dataread);
    }

    /**
     * The callback is kept open and the plugin registered as the activity-result target; picking
     * from the phone content type yields a URI to a single phone-number row, which
     * onActivityResult reads.
     */
    public void contactPicker(JSONArray args, CallbackContext reqContext) {
        contactPickerContext = reqContext;
        PluginResult dataread = new PluginResult(PluginResult.Status.NO_RESULT);
        dataread.setKeepCallback(true);
        contactPickerContext.sendPluginResult(dataread);
        cordova.setActivityResultCallback(this);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        cordova.getActivity().startActivityForResult(intent, contactPickReqCode);
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // Uses the non-localized label when the app has no label resource id (0), otherwise
        // resolves the string resource.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public void setAsDefaultPhoneApp(JSONArray args, CallbackContext reqContext) {
        try {
            JSONObject arg_object = args.getJSONObject(0);
            // "type" selects one call-kit step; an unknown type does nothing, and every outcome
            // ends with a single NO_RESULT.
            String action = arg_object.getString("type");
            if (action.equals("show")) {
                ZVNativeCall.setPhoneDialer(cordova);
            } else if (action.equals("account")) {
                ZVNativeCall.showPhoneAccount(cordova);
            } else if (action.equals("register")) {
                ZVNativeCall.registerPhoneHandle(cordova);
            } else if (action.equals("unregister")) {
                ZVNativeCall.unregisterPhoneAccount(cordova);
            } else if (action.equals("check")) {
                ZVNativeCall.checkAccountConnection(cordova);
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "setAsDefaultPhoneApp JSON error " + e.getLocalizedMessage());
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT); //..Creates the no Result Plugin status
        reqContext.sendPluginResult(pluginResult);
    }

    public void nativeCallAct(JSONArray args, CallbackContext reqContext) {
        // NO_RESULT is sent before the action runs, so JavaScript learns nothing about whether the
        // in-call command succeeded.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT); //..Creates the no Result Plugin status
        reqContext.sendPluginResult(pluginResult);
        try {
            JSONObject arg_object = args.getJSONObject(0);
            String actionType = arg_object.getString("type");
            String callId = arg_object.getString("id");
            Logger.v(LOG_TAG, "nativeCallAct data " + args.toString());
            switch (actionType) {
                case "answer":
                    ZVInCallService.getInstance().answerCall(callId);
                    break;
                case "decline":
                    ZVInCallService.getInstance().rejectCall(callId);
                    break;
                case "end":
                    ZVInCallService.getInstance().endCall(callId);
                    break;
                case "hold":
                    ZVInCallService.getInstance().setHold(callId);
                    break;
                case "unhold":
                    ZVInCallService.getInstance().setUnHold(callId);
                    break;
                case "mute":
                    boolean tomute = arg_object.getBoolean("isMute");
                    ZVInCallService.getInstance().setMuted(tomute);
                    break;
                case "speaker":
                    boolean isSpeaker = arg_object.getBoolean("isSpeaker");
                    ZVInCallService.getInstance().setSpeaker(isSpeaker);
                    break;
                case "dtmf":
                    // Each character is played as its own DTMF tone in order, e.g. "12#" plays
                    // '1', '2', then '#'.
                    char[] dtmfArray = arg_object.getString("dtmf").toCharArray();
                    for (char dtmfValue : dtmfArray) {
                        ZVInCallService.getInstance().playDTMF(callId, dtmfValue);
                    }
                    break;
                // The combined actions use "ccid" for the other call: hold-accept holds it and
                // answers callId, end-accept ends it and answers callId, switch holds it and
                // resumes callId.
                case "hold-accept":
                    String hold_ccid = arg_object.getString("ccid");
                    ZVInCallService.getInstance().setHold(hold_ccid);
                    ZVInCallService.getInstance().answerCall(callId);
                    break;
                case "end-accept":
                    String ccid = arg_object.getString("ccid");
                    ZVInCallService.getInstance().endCall(ccid);
                    ZVInCallService.getInstance().answerCall(callId);
                    break;
                case "switch":
                    String switch_ccid = arg_object.getString("ccid");
                    ZVInCallService.getInstance().setHold(switch_ccid);
                    ZVInCallService.getInstance().setUnHold(callId);
                    break;
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "showToast JSON error " + e.getLocalizedMessage());
        }
    }

    public void clearLogs(JSONArray args, CallbackContext reqContext) {
        // Deletes every log file whose name parses as a date, then shows the toast on the UI
        // thread because this runs on a pool thread.
        removeOldLogFiles(true);
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(cordova.getContext(), "Logs Cleared Successfully.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setDebug(JSONArray args, CallbackContext reqContext) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT); //..Creates the no Result Plugin status
        reqContext.sendPluginResult(pluginResult);
        try {
            JSONObject arg_object = args.getJSONObject(0);
            // Only the preference is written here; isDebugMode is read from it in initialize, so
            // file logging changes after the next plugin initialization.
            boolean debugMode = arg_object.getBoolean("isDebug");
            SharedPreferences getPrefs = cordova.getContext().getSharedPreferences("ZDialer", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = getPrefs.edit();
            editor.putBoolean("isDebug", debugMode);
            editor.apply();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "setDebug JSON error " + e.getLocalizedMessage());
        }
    }

    public void showToast(JSONArray args, CallbackContext reqContext) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT); //..Creates the no Result Plugin status
        reqContext.sendPluginResult(pluginResult);
        try {
            JSONObject arg_object = args.getJSONObject(0);
            final String msg = arg_object.getString("message");
            // Toasts must be shown from the UI thread, and actions run on the thread pool.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getContext(), msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Logger.e(LOG_TAG, "showToast JSON error " + e.getLocalizedMessage());
        }
    }

    public void closeApp(JSONArray args, CallbackContext reqContext) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT); //..Creates the no Result Plugin status
        reqContext.sendPluginResult(pluginResult);
        try {
            cordova.getActivity().finish();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "showToast JSON error " + e.getLocalizedMessage());
        }
    }

    public void setNativeCallkit(JSONArray args, CallbackContext reqContext) {

        JSONObject params = new JSONObject();
        try {
            JSONObject arg_object = args.getJSONObject(0);
            // The preference and the live call kit are both updated so the setting takes effect
            // now and survives a restart.
            boolean isEnable = arg_object.getBoolean("isEnable");
            SharedPreferences prefs = cordova.getContext().getSharedPreferences("ZDialer", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("hasNativeCallkit", isEnable);
            editor.apply();
            callkit.allowCallKit = isEnable;
            callkit.setup();
            if (isEnable) {
                // With the phone-account permission already present the call completes at once;
                // otherwise the callback is kept in phoneAccountContext and the phone-accounts
                // screen opens, and onActivityResult answers later.
                if (callkit.hasPhoneAccountPermission()) {
                    params.put("hasPermission", true);
                    params.put("permission", "Phone account permission");
                    reqContext.success(params);
                } else {
                    phoneAccountContext = reqContext;
                    PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
                    result.setKeepCallback(true);
                    reqContext.sendPluginResult(result);
                    askPhoneAccPermission();
                }
            } else {
                PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
                reqContext.sendPluginResult(result);
            }

        } catch (Exception e) {
            Logger.e(LOG_TAG, "hasAllPermissions JSON error " + e.getLocalizedMessage());
        }
    }

    public void sendLogs(JSONArray args, CallbackContext reqContext) {
        PluginResult dataread = new PluginResult(PluginResult.Status.NO_RESULT);
        dataread.setKeepCallback(true);
        reqContext.sendPluginResult(dataread);
        // Diagnostics are gathered before the arguments are read; the log text is appended only
        // after both name and email were read, so a missing "email" key leaves a body with the
        // name but no logs and an empty email in the subject.
        String logs = getDebugLogs(cordova.getContext());
        StringBuilder sbr = new StringBuilder();
        sbr.append("User Information:\n\n");
        String email = "";
        try {
            JSONObject arg_object = args.getJSONObject(0);
            sbr.append("Name = ").append(arg_object.getString("name")).append("\n");
            sbr.append("Email = ").append(arg_object.getString("email")).append("\n\n");

            sbr.append(logs);
            email = arg_object.getString("email");
        } catch (Exception e) {
            Logger.e(LOG_TAG, "sendLogs -> Exception " + e.getLocalizedMessage());
        }

        // The message/rfc822 type asks the chooser for email apps; ActivityNotFoundException means
        // none is installed, which is shown as a toast.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"diagnostics@voice-support.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "ZDialer Android Diagnose Log for " + email);
        intent.putExtra(Intent.EXTRA_TEXT, sbr.toString());
        try {
            cordova.getActivity().startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(cordova.getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    public void backButtonPressed(JSONArray args, CallbackContext reqContext) {
        removeAudioPlayer();
    }

    public void playAudio(JSONArray args, CallbackContext reqContext) {
        try {
            JSONObject arg_object = args.getJSONObject(0);
            // Arguments are parsed on the pool thread; a missing url, token or title throws before
            // any UI is created.
            String audioUrl = arg_object.getString("url");
            String token = arg_object.getString("token");
            String title = arg_object.getString("title");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each HTTP request made by the player gets an Authorization header built from
                    // the token, and redirects between http and https are followed.
                    final DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                    DataSource.Factory dataSourceFactory = () -> {
                        HttpDataSource dataSource = httpFactory.createDataSource();
                        dataSource.setRequestProperty("Authorization", "Zoho-oauthtoken " + token);
                        return dataSource;
                    };

                    LayoutInflater inflater = (LayoutInflater) cordova.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.audio_player, null);
                    int width = LinearLayout.LayoutParams.MATCH_PARENT;
                    int height = LinearLayout.LayoutParams.MATCH_PARENT;
                    boolean focusable = true;
                    // A focusable, full-screen popup holds the player over the web view.
                    PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
                    popupWindow.showAtLocation(webView.getView(), Gravity.CENTER, 0, 0);


                    final StyledPlayerView playerView = popupView.findViewById(R.id.audioPlayer);
                    playerView.setShowNextButton(false);
                    playerView.setShowPreviousButton(false);
                    // A timeout of 0 with hide-on-touch off keeps the playback controls visible
                    // the whole time.
                    playerView.setControllerShowTimeoutMs(0);
                    playerView.setControllerHideOnTouch(false);

                    player = new ExoPlayer.Builder(cordova.getContext()).setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).build();
                    playerView.setPlayer(player);
                    MediaItem mediaItem = MediaItem.fromUri(audioUrl);
                    player.setMediaItem(mediaItem);
                    player.prepare();
                    player.play();

                    final ProgressBar progressBar = popupView.findViewById(R.id.progress_bar);
                    // A playback error shows its message, closes the popup and releases the
                    // player; the progress bar is visible only while buffering.
                    player.addListener(new Player.Listener() {
                        @Override
                        public void onPlayerError(PlaybackException error) {
                            Toast.makeText(cordova.getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            popupWindow.dismiss();
                            removeAudioPlayer();
                        }

                        @Override
                        public void onPlaybackStateChanged(int playbackState) {
                            if (playbackState == Player.STATE_BUFFERING) {
                                progressBar.setVisibility(View.VISIBLE);
                            } else {
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                        }
                    });
                    ImageButton button = popupView.findViewById(R.id.closePlayer);
                    TextView title_audio = popupView.findViewById(R.id.playerTitle);
                    title_audio.setText(title);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeAudioPlayer();
                            popupWindow.dismiss();
                        }
                    });

                    // Any touch on the popup's root view closes it and releases the player.
                    popupView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            removeAudioPlayer();
                            popupWindow.dismiss();
                            return true;
                        }
                    });

                }
            });

        } catch (Exception e) {
            Logger.e(LOG_TAG, "playAudio -> Exception " + e.getLocalizedMessage());
        }
    }

    /**
     * Stops playback if running, then releases the player; a second call does nothing because the
     * field is already null.
     */
    public void removeAudioPlayer() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            } catch (Exception e) {
                Logger.e(LOG_TAG, e.getLocalizedMessage());
            }
            player = null;
        }
    }

    public void openAppSettings(JSONArray args, CallbackContext reqContext) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", cordova.getActivity().getPackageName(), null));
        cordova.getActivity().startActivity(intent);
    }

    public void hasVoiceApp(JSONArray args, CallbackContext reqContext) {
        boolean hasVoicApp = false;
        PackageManager packageManager = cordova.getActivity().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the companion package is not
            // installed, which leaves the result false.
            packageManager.getPackageInfo("com.zoho.voice", PackageManager.GET_ACTIVITIES);
            hasVoicApp = true;
        } catch (Exception e) {
            Logger.e(LOG_TAG, "hasVoiceApp Exception -> " + Objects.requireNonNull(e.getLocalizedMessage()));
        }
        reqContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, hasVoicApp));
    }

    public boolean isScreenLocked() {
        KeyguardManager myKM = (KeyguardManager) cordova.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, i.e. the device is locked.
        return myKM.inKeyguardRestrictedInputMode();
    }

    public void setScreenOnLock(JSONArray args, CallbackContext reqContext) {
        try {
            JSONObject arg_object = args.getJSONObject(0);
            if (arg_object.getBoolean("isEnable")) {
                // Only the keep-screen-on flag is toggled; the lock-screen flags set by
                // moveToForeground are left unchanged.
                cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "setScreenOnLock JSON Error " + e.getLocalizedMessage());
        }
    }

    public void updateCallerInfo(JSONArray args, CallbackContext reqContext) {
    }


    /**
     * Starts or stops the call services for the given action:
     * startINService
     * stopInService
     * startINCService
     * stopINCService
     *
     * @param args
     * @param reqContext
     */
    public void callActions(JSONArray args, CallbackContext reqContext) {
        try {
            JSONObject arg_object = args.getJSONObject(0);
            String action = arg_object.getString("action");
            JSONObject data = arg_object.optJSONObject("data");
            Logger.v(LOG_TAG, "callActions " + action);
            // Start actions skip a service that NotificationHelper already reports as running,
            // stop actions skip one it reports as stopped; the optional "data" object is passed to
            // the service as a JSON string extra, and both directions use startService with an
            // "action" extra.
            if (action.equals("startINService")) {
                if (!NotificationHelper.isZVIncomingService) {
                    Intent serviceIntent = new Intent(cordova.getContext(), ZVIncomingService.class);
                    serviceIntent.putExtra("action", "init");
                    if (data != null) {
                        serviceIntent.putExtra("data", data.toString());
                    }
                    cordova.getContext().startService(serviceIntent);
                } else {
                    Logger.v(LOG_TAG, "startInService already started");
                }
            } else if (action.equals("stopInService")) {
                if (NotificationHelper.isZVIncomingService) {
                    Intent serviceIntent = new Intent(cordova.getContext(), ZVIncomingService.class);
                    serviceIntent.putExtra("action", "stop");
                    cordova.getContext().startService(serviceIntent);
                } else {
                    Logger.v(LOG_TAG, "stopInService not started");
                }
            } else if (action.equals("startINCService")) {
                if (!NotificationHelper.isZVOnCallService) {
                    Intent serviceIntent = new Intent(cordova.getContext(), ZVOnCallService.class);
                    serviceIntent.putExtra("action", "init");
                    if (data != null) {
                        serviceIntent.putExtra("data", data.toString());
                    }
                    cordova.getContext().startService(serviceIntent);
                } else {
                    Logger.v(LOG_TAG, "startINCService already started");
                }
            } else if (action.equals("stopINCService")) {
                if (NotificationHelper.isZVOnCallService) {
                    Intent serviceIntent = new Intent(cordova.getContext(), ZVOnCallService.class);
                    serviceIntent.putExtra("action", "stop");
                    cordova.getContext().startService(serviceIntent);
                } else {
                    Logger.v(LOG_TAG, "stopINCService not started");
                }
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "callActions Exception -> " + e.getLocalizedMessage());
        }
        // Sent after every action, including unknown ones and failures.
        reqContext.sendPluginResult(new PluginResult(PluginResult.Status.NO_RESULT));
    }

    public void startService(JSONArray args, CallbackContext reqContext) {
        Logger.v(LOG_TAG, "startService called");
    }

    public void stopService(JSONArray args, CallbackContext reqContext) {
    }

    public void notificationCount(JSONArray args, CallbackContext reqContext) {
    }

    public void playRingTone(JSONArray args, CallbackContext reqContext) {
    }

    public void batteryOpt(JSONArray args, CallbackContext reqContext) {
        // Only when the app is not yet exempt from battery optimization: an exempt package gets
        // the general optimization settings list, any other gets a direct exemption request for
        // this package, and onActivityResult only logs the outcome.
        if (!isIgnoringBatteryOptimizations(cordova.getContext())) {
            String packageName = cordova.getActivity().getPackageName();
            Intent notificationIntent = new Intent();
            PowerManager pm = (PowerManager) cordova.getActivity().getSystemService(Context.POWER_SERVICE);
            if (pm.isIgnoringBatteryOptimizations(packageName)) {
                notificationIntent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            } else {
                notificationIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                notificationIntent.setData(Uri.parse("package:" + packageName));
            }
            cordova.setActivityResultCallback(this);
            cordova.getActivity().startActivityForResult(notificationIntent, batterOptReqCode);

        }
    }

    private void openOverlayPermission() {
        // Devices passing the isMiUi check on API 27 or newer get the vendor permission editor;
        // all others get the standard overlay settings screen for a fixed package URI, and both
        // report back under overlayRequestCode.
        if (isMiuiWithApi27OrMore()) {
            goToXiaomiPermissions();
        } else {
            Uri myUri = Uri.parse("package:com.zoho.zdialer");
            Intent overlayPermIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, myUri);
            cordova.setActivityResultCallback(this);
            cordova.getActivity().startActivityForResult(overlayPermIntent, overlayRequestCode);
            Logger.i(LOG_TAG, "****after cordova.startActivityForResult****");
        }
    }

    private void goToXiaomiPermissions() {
        // Targets an explicit activity of the vendor security center, passing this app's package
        // name as "extra_pkgname".
        Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
        i.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        i.putExtra("extra_pkgname", cordova.getActivity().getPackageName());
        cordova.setActivityResultCallback(this);
        cordova.getActivity().startActivityForResult(i, overlayRequestCode);
    }


    /**
     * Joins the buffered messages with newlines, clears the buffer, and writes the result as one
     * "log" entry through writeLog.
     */
    private void doWriting() {
        if (logArr.size() > 0) {
            StringBuilder sbr = new StringBuilder();
            for (String str : logArr) {
                sbr.append(str).append("\n");
            }
            logArr.clear();
            writeLog(sbr.toString(), "log");
        }
    }

    /**
     * To handle the writing log in  single thread
     */
    private boolean isWriting = false;

    private void writeLog(String log, String key) {
        if (isWriting) {
            logArr.add(log);
        } else {
            // Frame 4 of the current stack labels the message with a method name and line number;
            // which method that is depends on how many calls sit between the logging site and this
            // method.
            String parentClass = Thread.currentThread().getStackTrace()[4].getClassName();
            String parentMethod = Thread.currentThread().getStackTrace()[4].getMethodName();
            int lineNo = Thread.currentThread().getStackTrace()[4].getLineNumber();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String date = sdf.format(new Date());
            // Logger passes its tag as the key, e.g. "ZVUtils_Plugin", which matches none of info,
            // debug or error, so those messages go to Log.v; only log() ("debug") and doWriting
            // ("log") use other keys.
            String logMessage = "(" + parentMethod + ":" + lineNo + ")" + " [" + key + "] - " + log;
            if (isDevDebugMode) {
                if (key.equals("info"))
                    Log.i(LOG_TAG, logMessage);
                else if (key.equals("debug"))
                    Log.d(LOG_TAG, logMessage);
                else if (key.equals("error"))
                    Log.e(LOG_TAG, logMessage);
                else
                    Log.v(LOG_TAG, logMessage);
            }
            if (isDebugMode) {
                try {
                    // isWriting is raised before the file write so messages logged during it are
                    // buffered in logArr instead of opening the file again; it is lowered on every
                    // path and the buffer is flushed afterwards.
                    isWriting = true;
                    // One file per day named from the dd-MM-yyyy date with ".log" appended; only
                    // the raw message is appended, without the method and line prefix used for
                    // logcat.
                    File logFile = generateFile("Log", date + ".log");
                    if (logFile != null) {
                        FileWriter fWriter = new FileWriter(logFile, true);
                        fWriter.append(log).append("\n");
                        fWriter.flush();
                        fWriter.close();
                        isWriting = false;
                        doWriting();
                    } else {
                        isWriting = false;
                    }
                } catch (Exception e) {
                    isWriting = false;
                    doWriting();
                    Log.e(LOG_TAG, "Error while logging into file : " + e);
                }
            }
        }
    }

    /**
     * Method generates a file specified by the directory and the fileName entered in
     * string format.
     *
     * @param directoryName: Directory Name in which the file exists.
     * @param fileName:      File name that needs to be created.
     * @return Generated File.
     */
    private File generateFile(String directoryName, String fileName) {
        File file = null;
        // The file goes under the app's internal files directory in the given subfolder; the
        // mounted-storage check only decides whether a file is returned, and null also comes back
        // when the folder cannot be created.
        if (isExternalStorageAvailable()) {
            String logDirectory = cordova.getActivity().getFilesDir().toString() + File.separator + directoryName;
            File dirPath = new File(logDirectory);
            if (dirPath.exists() || dirPath.mkdirs()) {
                file = new File(dirPath, fileName);
            }
        } else {
            Logger.v(LOG_TAG, "isExternalStorageAvailable Failed");
        }
        return file;
    }

    /**
     * Method to check if the external storage is mounted.
     *
     * @return boolean true if it is mounted otherwise false.
     */
    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Get the device network info Object.
     *
     * @param context Application Context
     * @return Network Info
     */
    public NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, which every caller below checks.
        return cm.getActiveNetworkInfo();
    }

    /**
     * Check if there is any connectivity to a Wifi network.
     *
     * @param context Application Context
     * @return Wifi Connectivity status
     */
    public boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // True only for a connected network of type WIFI.
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Check if there is fast connectivity.
     *
     * @param context Application Context
     * @return Network Connectivity Status
     */
    public boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype()));
    }

    /**
     * Check if there is any connectivity.
     *
     * @param context Application Context
     * @return Network Connectivity
     */
    private boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.isConnected());
    }

    /**
     * Check if the connection is fast.
     *
     * @param type    Network Connectivity Type
     * @param subType Network Connectivity Subtype
     * @return connection is fast
     */
    public boolean isConnectionFast(int type, int subType) {

        // Wi-Fi counts as fast; a mobile subtype is fast for EVDO, HSPA-family, UMTS, EHRPD and
        // LTE and slow for 1xRTT, CDMA, EDGE, GPRS, IDEN and unknown, e.g. MOBILE with EDGE gives
        // false; any other network type gives false.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;

                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds the diagnose text: device, permission and connectivity information plus today's log file.
     *
     * @param context Application Context
     * @return Debug logs data
     */
    private String getDebugLogs(Context context) {
        StringBuilder sbr = new StringBuilder();
        sbr.append("Device Information:\n\n");
        sbr.append("OsType: Android").append("\n");
        sbr.append("Brand: ").append(Build.BRAND).append("\n");
        sbr.append("Model: ").append(getDeviceName()).append("\n");
        sbr.append("Product: ").append(Build.PRODUCT).append("\n");
        sbr.append("Device: ").append(Build.DEVICE).append("\n");
        sbr.append("HOST: ").append(Build.HOST).append("\n");
        sbr.append("Display: ").append(Build.DISPLAY).append("\n");
        sbr.append("AppVersion: ").append("1.8.0").append("\n");

        sbr.append("\n").append("\n");
        sbr.append("Permission Information:").append("\n\n");

        // Each line reports the current grant state of one permission as GRANTED or DENIED.
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            sbr.append("Permission: RECORD_AUDIO - DENIED").append("\n");
        } else {
            sbr.append("Permission: RECORD_AUDIO - GRANTED").append("\n");
        }
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            sbr.append("Permission: READ_PHONE_STATE - DENIED").append("\n");
        } else {
            sbr.append("Permission: READ_PHONE_STATE - GRANTED").append("\n");
        }

        if (context.checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            sbr.append("Permission: MODIFY_AUDIO_SETTINGS - DENIED").append("\n");
        } else {
            sbr.append("Permission: MODIFY_AUDIO_SETTINGS - GRANTED").append("\n");
        }
        if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            sbr.append("Permission: POST_NOTIFICATIONS - DENIED").append("\n");
        } else {
            sbr.append("Permission: POST_NOTIFICATIONS - GRANTED").append("\n");
        }
        sbr.append("\n\nConnectivity Information:\n\n");
        // On Wi-Fi no speed line is written; otherwise "Mobile network" is reported even when
        // nothing is connected, followed by the fast or slow verdict from isConnectedFast.
        if (isConnectedWifi(context)) {
            sbr.append("Connected to: Wifi").append("\n");
        } else {
            sbr.append("Connected to: Mobile network").append("\n");
            if (isConnectedFast(context)) {
                sbr.append("Internet Connection : Fast").append("\n");
            } else {
                sbr.append("Internet Connection : Slow").append("\n");
            }
        }
        if (isConnected(context)) {
            sbr.append("Internet Connection ...Ok").append("\n");
        } else {
            sbr.append("Internet Connection ...Failed").append("\n");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = sdf.format(new Date());
        StringBuilder text = new StringBuilder();

        // Reads today's log file from the same path generateFile uses; a missing file raises
        // FileNotFoundException, an IOException, so only the header sections are returned.
        File file = new File(context.getFilesDir().toString() + File.separator + "Log" + File.separator + date + ".log");
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        sbr.append(text).append("\n");
        return sbr.toString();
    }

    /**
     * This function is to remove the old logs files from the Internal Memory.
     *
     * @param deleteAll
     */
    public void removeOldLogFiles(Boolean deleteAll) {
        boolean hasFile = false;
        // Only the deleteAll flag decides between removing every dated file and pruning by age.
        boolean isClearedLogs = deleteAll;
        if (isExternalStorageAvailable()) {
            String path = cordova.getActivity().getFilesDir().toString() + File.separator + "Log";
            File logDir = new File(path);
            if (logDir.exists()) {
                File[] listFiles = logDir.listFiles();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String date = sdf.format(new Date());
                // listFiles returns null when the path cannot be listed, which this length check
                // expects not to happen for an existing directory.
                if (listFiles.length > 0) {
                    for (File file : listFiles) {
                        int pFile = 3;
                        String currentDate = date;
                        String pFileDate = file.getName();
                        SimpleDateFormat dates = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            // parse reads the leading dd-MM-yyyy of the file name and ignores the
                            // ".log" suffix; a name that does not start with a date throws, and
                            // the file is kept and the error logged.
                            Date firstDate = dates.parse(currentDate);
                            Date secondDate = dates.parse(pFileDate);
                            long diffInMillisec = Math.abs(firstDate.getTime() - secondDate.getTime());
                            // Whole days between today and the file's date, taken as an absolute
                            // difference: files 4 or more days apart are deleted when pruning,
                            // files 3 days apart are kept.
                            long diffDays = diffInMillisec / (24 * 60 * 60 * 1000);
                            if (isClearedLogs) {
                                file.delete();
                            } else {
                                if (diffDays > pFile) {
                                    Logger.v(LOG_TAG, "LogFile Deleting = " + file.getName());
                                    file.delete();
                                }
                            }
                        } catch (Exception e) {
                            Logger.v(LOG_TAG, Objects.requireNonNull(e.getLocalizedMessage()));
                        }
                    }
                } else {
                    Logger.v("LOGGER", "File LOG DIRECTORY FILE LENGTH EMPTY");
                }
            } else {
                Logger.v("LOGGER", "File LOG DIRECTORY EMPTY ");
            }
        }
    }

    private String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps its first output line; an IOException from
            // exec or reading returns null.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.e(LOG_TAG, "getSystemProperty IOException -> " + e.getLocalizedMessage());
                }
            }
        }
        Logger.i(LOG_TAG, "getSystemProperty -> line: " + line);
        return line;
    }

    /**
     * Static facade used everywhere in this file; each level routes through writeLog of the
     * current plugin instance, passing the tag as the key, so the level itself is not kept, and
     * falls back to android.util.Log at the matching level before any instance exists.
     */
    public static class Logger {
        Logger() {

        }

        /**
         * Prefixes the message with a local-time stamp (weekday, month, day, year, "at", 12-hour
         * time with milliseconds and the AM/PM marker) and a tab, and ends it with a newline; the
         * tag is not included.
         */
        public static String formatMessage(String tag, String message) {
            SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd yyyy 'at' hh:mm:ss:SSS aaa", Locale.getDefault());
            String date = sdf.format(new Date());
            return date + "\t" + message + "\n";
        }

        public static void e(String tag, String message) {
            if (ZVUtilsPlugin.getInstance() != null) {
                ZVUtilsPlugin.getInstance().writeLog(formatMessage(tag, message), tag);
            } else {
                Log.e(tag, message);
            }
        }

        public static void v(String tag, String message) {
            if (ZVUtilsPlugin.getInstance() != null) {
                ZVUtilsPlugin.getInstance().writeLog(formatMessage(tag, message), tag);
            } else {
                Log.v(tag, message);
            }
        }

        public static void d(String tag, String message) {
            if (ZVUtilsPlugin.getInstance() != null) {
                ZVUtilsPlugin.getInstance().writeLog(formatMessage(tag, message), tag);
            } else {
                Log.d(tag, message);
            }
        }

        public static void w(String tag, String message) {
            if (ZVUtilsPlugin.getInstance() != null) {
                ZVUtilsPlugin.getInstance().writeLog(formatMessage(tag, message), tag);
            } else {
                Log.w(tag, message);
            }
        }

        public static void i(String tag, String message) {
            if (ZVUtilsPlugin.getInstance() != null) {
                ZVUtilsPlugin.getInstance().writeLog(formatMessage(tag, message), tag);
            } else {
                Log.i(tag, message);
            }
        }
    }

    private boolean isMiUi() {
        // A property with any value marks the device; if getprop cannot run, getSystemProperty
        // returns null and requireNonNull throws NullPointerException.
        return !Objects.requireNonNull(getSystemProperty("ro.miui.ui.version.name")).isEmpty();

    }

    private boolean isMiuiWithApi27OrMore() {
        // O_MR1 is API level 27.
        return isMiUi() && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1;
    }

    /**
     * This function is to hold the permission call back callback,
     * Please handle all the permission here.
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @throws JSONException
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        // Only the request made by askPermission is answered; its grant state is rechecked through
        // cordova.hasPermission for each requested name rather than read from grantResults.
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        Log.v(LOG_TAG, "onRequestPermissionResult requestCode = " + requestCode + " permissions = " + permissions);
        if (permissions != null && permissions.length > 0) {
            if (requestCode == permissionOptReqCode) {
                boolean hasPermission = true;
                String permission = "";
                for (String perm : permissions) {
                    if (!cordova.hasPermission(perm)) {
                        hasPermission = false;
                        Log.v(LOG_TAG, "No Permission " + perm);
                        // A denied POST_NOTIFICATIONS does not fail the check, matching
                        // hasAllPermission.
                        if (perm.equals(Manifest.permission.POST_NOTIFICATIONS)) {
                            hasPermission = true;
                            continue;
                        }
                        permission = perm;
                        break;
                    }
                }
                JSONObject params = new JSONObject();
                // With all permissions granted, an allowed overlay completes the request with
                // {hasPermission:true, permission:""}; otherwise the overlay settings open and the
                // answer comes later from onActivityResult on the same permissionCallBack.
                if (hasPermission) {
                    if (Settings.canDrawOverlays(cordova.getActivity().getApplicationContext())) {
                        try {
                            params.put("hasPermission", true);
                            params.put("permission", "");
                        } catch (Exception e) {
                            Logger.e(LOG_TAG, "hasAllPermissions JSON error " + e.getLocalizedMessage());
                        }
                        PluginResult dataread = new PluginResult(PluginResult.Status.OK, params);
                        permissionCallBack.sendPluginResult(dataread);
                    } else {
                        openOverlayPermission();
                    }
                } else {
                    try {
                        params.put("hasPermission", hasPermission);
                        params.put("permission", permission);
                    } catch (Exception e) {
                        Logger.e(LOG_TAG, "hasAllPermissions JSON error " + e.getLocalizedMessage());
                    }
                    // These results are sent without keepCallback, so each one closes the
                    // JavaScript callback that askPermission held open.
                    PluginResult result = new PluginResult(PluginResult.Status.OK, params);
                    permissionCallBack.sendPluginResult(result);
                }

            } else {
                Log.v(LOG_TAG, "onRequestPermissionResult Other request code = " + requestCode);
            }
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("hasPermission", false);
                params.put("permission", "Unknown Error");
            } catch (Exception e) {
                Logger.e(LOG_TAG, "hasAllPermissions JSON error " + e.getLocalizedMessage());
            }
            PluginResult result = new PluginResult(PluginResult.Status.OK, params);
            permissionCallBack.sendPluginResult(result);
        }
    }

    public void askPhoneAccPermission() {
        final Intent intPhone = new Intent(TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS);
        // Opens the system phone-accounts screen; onActivityResult answers phoneAccReqCode with
        // hasPermission true whatever resultCode the screen returns.
        intPhone.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cordova.setActivityResultCallback(this);
        cordova.getActivity().startActivityForResult(intPhone, phoneAccReqCode);
    }

    public void askPhoneAccPermission(JSONArray args, CallbackContext reqContext) {
        askPhoneAccPermission();
        // This JavaScript entry point does not set phoneAccountContext, so the later answer goes
        // to whichever context was stored there earlier, if any.
        reqContext.sendPluginResult(new PluginResult(PluginResult.Status.NO_RESULT));
    }

    /**
     * To Hold the call back of onActivity result
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.v(LOG_TAG, "onActivityResult requestCode = " + requestCode + " resultCode " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);

        // The phone-accounts screen is reported as granted without checking resultCode, and only
        // when a context is waiting for it.
        if (requestCode == phoneAccReqCode) {
            JSONObject params = new JSONObject();
            try {
                params.put("hasPermission", true);
                params.put("permission", "");
            } catch (Exception e) {
                Logger.e(LOG_TAG, "hasAllPermissions JSON error " + e.getLocalizedMessage());
            }
            PluginResult dataread = new PluginResult(PluginResult.Status.OK, params);
            if (phoneAccountContext != null) {
                phoneAccountContext.sendPluginResult(dataread);
            }
        }

        if (requestCode == overlayRequestCode) {
            // A denied overlay ends the permission flow with an explanatory message on
            // permissionCallBack.
            if (!Settings.canDrawOverlays(cordova.getActivity().getApplicationContext())) {
                JSONObject params = new JSONObject();
                try {
                    params.put("hasPermission", false);
                    params.put("permission", "System overlay permission is not enabled. Please enable it in settings.");
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "hasAllPermissions JSON error " + e.getLocalizedMessage());
                }
                PluginResult dataread = new PluginResult(PluginResult.Status.OK, params);
                permissionCallBack.sendPluginResult(dataread);
            } else {
                // After overlay permission is granted, the flow continues to the phone-account
                // step when that is missing. The answer then goes to phoneAccountContext, which is
                // pointed at permissionCallBack first.
                if (callkit.hasPhoneAccountPermission()) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("hasPermission", true);
                        params.put("permission", "");
                    } catch (Exception e) {
                        Logger.e(LOG_TAG, "hasAllPermissions JSON error " + e.getLocalizedMessage());
                    }
                    PluginResult dataread = new PluginResult(PluginResult.Status.OK, params);
                    permissionCallBack.sendPluginResult(dataread);
                } else {
                    phoneAccountContext = permissionCallBack;
                    askPhoneAccPermission();
                }
            }
        }

        // A cancelled pick sends nothing, leaving contactPickerContext open; on success the first
        // row's number and display name are returned once, without keepCallback, and the cursor is
        // closed afterwards.
        if (requestCode == contactPickReqCode) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactUri = intent.getData();
                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME};
                Cursor cursor = cordova.getActivity().getContentResolver().query(contactUri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    String number = cursor.getString(numberColumn);
                    String name = cursor.getString(nameColumn);
                    JSONObject contact = new JSONObject();
                    try {
                        contact.put("name", name);
                        contact.put("number", number);
                    } catch (Exception e) {
                        Logger.e(LOG_TAG, "onActivityResult " + Objects.requireNonNull(e.getLocalizedMessage()));
                    }
                    PluginResult dataread = new PluginResult(PluginResult.Status.OK, contact);
                    dataread.setKeepCallback(false);
                    contactPickerContext.sendPluginResult(dataread);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (requestCode == batterOptReqCode) {
            // Only logged; no result goes back to JavaScript for the battery-optimization request.
            boolean granted = resultCode == Activity.RESULT_OK;
            Logger.v(LOG_TAG, "isIgnoringBatteryOptimizations isEnabled = " + granted);
        }
    }


    private Intent getLaunchIntent() {
        Context context = cordova.getActivity().getApplicationContext();
        String packageName = context.getPackageName();
        // Launcher intent of this app's own package, used to bring its existing task to the front.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public void moveToForeground() {
        Intent notificationIntent = getLaunchIntent();
        // REORDER_TO_FRONT with SINGLE_TOP brings the running activity forward instead of creating
        // another instance; the window flags added afterwards on the UI thread let it show over
        // the lock screen and turn the screen on, and removeLockView clears them again.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cordova.getActivity().startActivity(notificationIntent);
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

    }

    private void moveToBackground(boolean forceMoveToBg) {
        KeyguardManager keyguardManager = (KeyguardManager) cordova.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // Starting the home activity sends the app to the background; without force this happens
        // only when the keyguard is active.
        if (forceMoveToBg || keyguardManager.inKeyguardRestrictedInputMode()) {
            Intent selfIntent = new Intent(Intent.ACTION_MAIN);
            selfIntent.addCategory(Intent.CATEGORY_HOME);
            cordova.getActivity().startActivity(selfIntent);
        }
    }

    /**
     * Called when the system is about to start resuming a previous activity.
     *
     * @param multitasking Flag indicating if multitasking is turned on for app
     */
    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
        gForeground = false;
    }

    /**
     * Called when the activity will start interacting with the user.
     *
     * @param multitasking Flag indicating if multitasking is turned on for app
     */
    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        gForeground = true;
    }

    /**
     * The final call you receive before your activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        gForeground = false;
        gWebView = null;
        // stopService has an empty body, so this call has no effect; receivers are unregistered
        // next, and each field is nulled in finally so a later listener call can register again.
        stopService(null, null);
        if (receiverBTA != null) {
            try {
                webView.getContext().unregisterReceiver(receiverBTA);
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Error unregistering bluetooth receiver: " + e.getMessage());
            } finally {
                receiverBTA = null;
            }
        }
        if (receiver != null) {
            try {
                webView.getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Error unregistering network receiver: " + e.getMessage());
            } finally {
                receiver = null;
            }
        }
        if (audioHandler != null) {
            audioHandler.stopRingTone();
        }
    }


    public void bluetoothListener(JSONArray args, CallbackContext reqContext) {
        // Create a pushcontext to send the event to  foreground
        pushContext_btupdate = reqContext;
        // Unlike networkUpdate, an OK result with keepCallback is sent at once, so the JavaScript
        // success callback fires once without a state before real events arrive.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
        pluginResult.setKeepCallback(true);
        pushContext_btupdate.sendPluginResult(pluginResult);

        Logger.v(LOG_TAG, "bluetoothListener called");

        // The receiver is registered once; later calls only replace pushContext_btupdate, so
        // events go to the newest caller.
        if (receiverBTA == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

            receiverBTA = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    String strAction = "";

                    // Connection changes map to "connected" or "disconnected", adapter power
                    // changes to "on", "off", "turning on" or "turning off"; the other states
                    // leave strAction empty and nothing is sent.
                    if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR);

                        switch (state) {
                            case BluetoothAdapter.STATE_DISCONNECTED:
                                strAction = "disconnected";
                                break;
                            case BluetoothAdapter.STATE_CONNECTING:
                                break;
                            case BluetoothAdapter.STATE_CONNECTED:
                                strAction = "connected";
                                break;
                            case BluetoothAdapter.STATE_DISCONNECTING:
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                strAction = "off";
                                break;
                            case BluetoothAdapter.STATE_ON:
                                strAction = "on";
                                break;
                            default:
                                break;
                        }
                    } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        switch (state) {
                            case BluetoothAdapter.STATE_OFF:
                                strAction = "off";
                                break;
                            case BluetoothAdapter.STATE_TURNING_ON:
                                strAction = "turning on";
                                break;
                            case BluetoothAdapter.STATE_ON:
                                strAction = "on";
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                strAction = "turning off";
                                break;
                            default:
                                break;
                        }
                    }

                    if (!strAction.isEmpty()) {
                        Logger.v(LOG_TAG, "bluetoothListener state changed " + strAction);
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, strAction);
                        pluginResult.setKeepCallback(true);
                        pushContext_btupdate.sendPluginResult(pluginResult);
                    }
                }
            };

            webView.getContext().registerReceiver(receiverBTA, intentFilter);
        }
    }

    private boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }


    /**
     * Only stores the callback; no result is sent until the first connectivity broadcast, and the
     * receiver is registered once, so later calls just redirect events to the newest callback.
     */
    public void networkUpdate(JSONArray args, CallbackContext reqContext) {
        // Create a pushcontext to send the event to  foreground
        pushContext_netupdate = reqContext;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if (webView != null) {
                        // Each broadcast re-reads the active network from sockMan and pushes the
                        // resulting object on the kept callback.
                        updateConnectionInfo(sockMan.getActiveNetworkInfo());
                    }
                }
            };
            webView.getContext().registerReceiver(receiver, intentFilter);
        }
    }

    public void networkInfo(JSONArray args, CallbackContext reqContext) {
        JSONObject connObj = getConnectionInfo(sockMan.getActiveNetworkInfo());
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, connObj);
        reqContext.sendPluginResult(pluginResult);
    }

    /**
     * Builds {isConnected, netType, netInfo}; with no network all three stay false and empty, e.g.
     * a connected network whose type name is "WIFI" yields netType "wifi".
     */
    private JSONObject getConnectionInfo(NetworkInfo info) {
        String type = "";
        String ssid = "";
        Boolean isConnected = false;
        JSONObject connObj = new JSONObject();
        if (info != null) {
            if (info.isConnected()) {
                type = info.getTypeName().toLowerCase(Locale.US);
                isConnected = true;
            }
            if (info.getExtraInfo() != null) {
                // Quotes are stripped from the extra info, e.g. "\"HomeNet\"" becomes HomeNet;
                // when there is no extra info the SSID is taken from WifiManager instead, quotes
                // stripped the same way.
                ssid = info.getExtraInfo().replaceAll("\"", "");
            } else {
                // Get SSID
                WifiManager wifiMgr = (WifiManager) cordova.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getSSID())) {
                    Logger.e(LOG_TAG, "Unable to get SSID " + wifiInfo.getSSID());
                } else {
                    ssid = wifiInfo.getSSID().replaceAll("\"", "");
                }
            }
        }
        try {
            connObj.put("isConnected", isConnected);
            connObj.put("netType", type);
            connObj.put("netInfo", ssid);
        } catch (Exception e) {
            Logger.e(LOG_TAG, e.getLocalizedMessage());
        }
        return connObj;
    }

    private void updateConnectionInfo(NetworkInfo info) {
        JSONObject connObj = getConnectionInfo(info);
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, connObj);
        pluginResult.setKeepCallback(true);
        // Events are dropped until networkUpdate has registered a listener.
        if (pushContext_netupdate != null) {
            pushContext_netupdate.sendPluginResult(pluginResult);
        }
    }

    /**
     * Take the values from a Bundle and place it in the JSON object. The keys
     * title, message, count, sound and image go to the top level; all other
     * keys go to "additionalData". String values that look like JSON objects
     * or arrays are parsed; other non-String values are skipped.
     *
     * @param bundle The bundle to convert
     * @return a JSONObject containing the bundle's key/values
     */
    private static JSONObject convertBundleToJson(Bundle bundle) {
        // Example: a bundle {title:"Hi", type:"answer", payload:"{\"a\":1}"} becomes
        // {"title":"Hi","additionalData":{"type":"answer","payload":{"a":1}}}.
        try {
            JSONObject json = new JSONObject();
            JSONObject additionalData = new JSONObject();

            Set<String> mKeys = new HashSet<String>();
            String[] oKeys = {"title", "message", "count", "sound", "image"};
            Collections.addAll(mKeys, oKeys);

            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (mKeys.contains(key)) {
                    json.put(key, value);
                } else if (key.equals("coldstart")) {
                    // These three flags are read with getBoolean, which gives false when the
                    // stored value is not a boolean.
                    additionalData.put(key, bundle.getBoolean("coldstart"));
                } else if (key.equals("foreground")) {
                    additionalData.put(key, bundle.getBoolean("foreground"));
                } else if (key.equals("dismissed")) {
                    additionalData.put(key, bundle.getBoolean("dismissed"));
                } else if (value instanceof String) {
                    String strValue = (String) value;
                    try {
                        // Try to figure out if the value is another JSON
                        // object
                        if (strValue.startsWith("{")) {
                            additionalData.put(key, new JSONObject(strValue));
                        }
                        // Try to figure out if the value is another JSON
                        // array
                        else if (strValue.startsWith("[")) {
                            additionalData.put(key, new JSONArray(strValue));
                        } else {
                            additionalData.put(key, value);
                        }
                    } catch (Exception e) {
                        additionalData.put(key, value);
                    }
                }
            }

            json.put("additionalData", additionalData);
            return json;

        } catch (JSONException e) {
            Logger.e(LOG_TAG, "extrasToJSON: JSON exception");
        }
        // Null is returned only when a JSONException escapes the loop, so callers null-check
        // before reading "additionalData".
        return null;
    }

    // Check whether the plugin has a live webView
    public static boolean isActive() {
        // gWebView is set by every execute call and cleared in onDestroy, so this is false until
        // JavaScript has invoked the plugin at least once.
        return gWebView != null;
    }


}
