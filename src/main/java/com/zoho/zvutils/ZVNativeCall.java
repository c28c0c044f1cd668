/*
 * Static helpers that link a Cordova activity to Android Telecom. They register and unregister a
 * PhoneAccount whose handle pairs the ZConnectionService component with the package name, and they
 * check whether an account from that component is call-capable. They also send the user to system
 * screens for enabling accounts or changing the default dialer. A call to registerPhoneHandle
 * chains into showPhoneAccount and checkAccountConnection, so one registration can open settings
 * screens and request a permission. No state is kept: each method fetches TelecomManager from the
 * activity again.
 */
package com.zoho.zvutils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import org.apache.cordova.CordovaInterface;

import java.util.List;

public class ZVNativeCall {
    public static final String LOG_TAG = "ZVNativeCall";
    
    //Check if this app is the default phone dialer
    public static boolean isDefaultDialer(CordovaInterface cordova){
        TelecomManager telecomManager = (TelecomManager) cordova.getActivity().getSystemService(Context.TELECOM_SERVICE);
        // Returns false if the system reports no default dialer, because getDefaultDialerPackage can
        // return null.
        return cordova.getActivity().getPackageName().equals(telecomManager.getDefaultDialerPackage());
    }
    
    //Register Phone Account Handle
    public static void registerPhoneHandle(CordovaInterface cordova) {

        TelecomManager telecomManager = (TelecomManager) cordova.getActivity().getSystemService(Context.TELECOM_SERVICE);
        ComponentName componentName = new ComponentName(cordova.getActivity(), ZConnectionService.class);
        String appName = cordova.getActivity().getPackageName();
        Logger.v(LOG_TAG, "appName "+appName);

        try {
            // The handle id is the package name, and unregisterPhoneAccount builds the same
            // component and id pair, so both calls address the same account.
            PhoneAccountHandle phoneAccountHandle = new PhoneAccountHandle(componentName, appName);

            // The capabilities are bit flags joined with OR, so the account is both a connection
            // manager and a call provider.
            PhoneAccount phoneAccount = new PhoneAccount.Builder(phoneAccountHandle, appName)
                    .setCapabilities(PhoneAccount.CAPABILITY_CONNECTION_MANAGER | PhoneAccount.CAPABILITY_CALL_PROVIDER)
                    .setShortDescription("ZDialer App")
                    .build();
            telecomManager.registerPhoneAccount(phoneAccount);
            // Opens the account-enable screen right after registering; the check below runs at
            // once and does not wait for the user to act.
            showPhoneAccount(cordova);

            if(checkAccountConnection(cordova)){
                Logger.v(LOG_TAG, "PhoneAccount registered");
            } else {
                Logger.v(LOG_TAG, "PhoneAccount not registered");
            }
        } catch (Exception e){
            Logger.e(LOG_TAG, "registerPhoneHandle Exception -> "+e.getLocalizedMessage());
        }
    }

    public static void unregisterPhoneAccount(CordovaInterface cordova) {
        TelecomManager telecomManager = (TelecomManager) cordova.getActivity().getSystemService(Context.TELECOM_SERVICE);
        ComponentName componentName = new ComponentName(cordova.getActivity(), ZConnectionService.class);
        String appName = cordova.getActivity().getPackageName();

        PhoneAccountHandle phoneAccountHandle = new PhoneAccountHandle(componentName, appName);
        try {
            telecomManager.unregisterPhoneAccount(phoneAccountHandle);
            Logger.v(LOG_TAG, "PhoneAccount unregistered successfully");
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Failed to unregister PhoneAccount: " + e.getLocalizedMessage());
        }
    }

    //Showing PhoneAccount Section
    public static void showPhoneAccount(CordovaInterface cordova){
        Intent intent = new Intent();
        // Targets a system telecom settings activity by explicit component; if a device lacks it,
        // startActivity throws ActivityNotFoundException, which registerPhoneHandle's catch logs
        // but any other caller must handle.
        intent.setComponent(new ComponentName("com.android.server.telecom", "com.android.server.telecom.settings.EnableAccountPreferenceActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cordova.getActivity().startActivity(intent);

    }
    //Check PhoneAccount Connection
    public static boolean checkAccountConnection(CordovaInterface cordova) {
        // Get Telecom Manager instance
        TelecomManager telecomManager = (TelecomManager) cordova.getActivity().getSystemService(Context.TELECOM_SERVICE);
        ComponentName componentName = new ComponentName(cordova.getActivity(), ZConnectionService.class);
        String appName = getApplicationName(cordova.getActivity().getApplicationContext());
        Logger.v(LOG_TAG, "appName "+appName);
        PhoneAccountHandle phoneAccountHandle = new PhoneAccountHandle(componentName, appName);
        // Stays false below API 23, where the whole block is skipped, and stays false unless an
        // account with a matching component is found.
        boolean accountIsConnected = false;
        // Check for required permissions (Android 6.0+)
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returning here also skips the default-dialer prompt below, so without
            // READ_PHONE_STATE this check has no side effects.
            if (ActivityCompat.checkSelfPermission(cordova.getContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Logger.v(LOG_TAG, "checkAccountConnection READ_PHONE_STATE not granted");
                return false; // No permission to read phone state
            }
            List<PhoneAccountHandle> accountList = telecomManager.getCallCapablePhoneAccounts();
            for (PhoneAccountHandle accountHandle : accountList) {
                PhoneAccount phoneAccount = telecomManager.getPhoneAccount(accountHandle);

                // Log full details of the registered PhoneAccount
                Log.d("PhoneAccount", "Registered: " + accountHandle.getId() + " | Component: " + accountHandle.getComponentName());

                // Log extra attributes such as capabilities
                Log.d("PhoneAccount", "Capabilities: " + phoneAccount.getCapabilities());

                // Only the component is compared, so the handle id (the app label here) does not
                // affect the result; the loop does not break, so every account is logged.
                if (accountHandle.getComponentName().equals(phoneAccountHandle.getComponentName())) {
                    Log.v(LOG_TAG, "Hey am connected");
                    accountIsConnected = true;
                }
            }
            // Check if our app is the default dialer
            String defaultDialerPackage = telecomManager.getDefaultDialerPackage();
            // Each time the check runs and the app is not the default dialer, it requests a
            // permission and opens the system prompt to change dialers.
            if (!cordova.getActivity().getPackageName().equals(defaultDialerPackage)) {

                Logger.v("ZVUtilsPlugin", "Default dialer NOT SET.");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(ActivityCompat.checkSelfPermission(cordova.getActivity(), Manifest.permission.MANAGE_OWN_CALLS) != PackageManager.PERMISSION_GRANTED){
                        Logger.v(LOG_TAG, "Permission already set.....");
                        // Request code 1234 is the code the activity's permission-result callback
                        // will receive.
                        ActivityCompat.requestPermissions(cordova.getActivity(), new String[]{Manifest.permission.MANAGE_OWN_CALLS}, 1234);
                    }
                }

                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, cordova.getActivity().getPackageName());
                cordova.getActivity().startActivity(intent);
            }else {
                Logger.v("ZVUtilsPlugin", "Already the default dialer.");
            }
        }
        Logger.v(LOG_TAG, "isConnected "+accountIsConnected);
        return accountIsConnected;
    }
    //Open Phone Dialer setting
    public static void setPhoneDialer(CordovaInterface cordova){
        try {
            Intent intent;
            // From API 24 this opens the default-apps settings screen; older versions fall back to
            // the general settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
            } else {
                intent = new Intent("android.settings.SETTINGS");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cordova.getActivity().startActivity(intent);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Failed to start default dialer intent: "+e.getLocalizedMessage());
        }
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label is a literal string, which is then read from
        // nonLocalizedLabel; a label such as @string/app_name gives a non-zero id that getString
        // resolves.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }
}
