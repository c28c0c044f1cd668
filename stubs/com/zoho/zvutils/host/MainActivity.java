// Stand-in: the Cordova host app's activity, the MainActivity of the app version the Cordova plugins
// (com.zoho.zvutils, com.zoho.oauth) come from. It is Cordova's template activity (a CordovaActivity
// that loads the start page named in res/xml/config.xml) plus the two members the plugins call.
package com.zoho.zvutils.host;

import android.os.Bundle;
import android.view.WindowManager;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        loadUrl(launchUrl);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Shows the activity over the lock screen with the screen on: the flags removeLockView clears. */
    public void setOnLockScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
