/*
 * Wraps Android's telecom framework so calls can appear in the system call UI. setup() registers a
 * phone account whose handle points at ZConnectionService. The call methods look up ZDConnection
 * objects by uuid in that service to change their state, or ask TelecomManager to place or add
 * calls. Every public operation is gated on allowCallKit: until it is true and setup() has run,
 * calls only log and the permission check reports true.
 */
package com.zoho.zvutils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import java.util.List;

import org.apache.cordova.CordovaInterface;

public class Callkit {

    public static final String LOG_TAG = "Callkit";

    CordovaInterface cordova;

    /**
     * Set by setup() and read by makeCall, incomingCall and the account checks; they stay null
     * until setup() runs with allowCallKit true.
     */
    PhoneAccountHandle handle = null;
    PhoneAccount phoneAccount = null;
    TelecomManager tm = null;
    /**
     * Defaults to false and setup() runs from the constructor, so the constructor never registers
     * an account; ZVUtilsPlugin calls setup() again each time it sets this.
     */
    public boolean allowCallKit = false;

    public Callkit(CordovaInterface cordova){

        this.cordova = cordova;
        setup();
    }

    public void setup(){

        if(hasSupport() && allowCallKit) {
            String applicationName = getApplicationName(cordova.getActivity().getApplicationContext());
            // The handle's id is the app name, so repeated setup() calls address the same account.
            handle = new PhoneAccountHandle(new ComponentName(cordova.getActivity().getApplicationContext(), ZConnectionService.class), applicationName);
            tm = (TelecomManager) cordova.getContext().getApplicationContext().getSystemService(cordova.getActivity().getApplicationContext().TELECOM_SERVICE);

            // Both registrations use the same handle. On API 26 and later a self-managed account
            // is registered first, then the call-provider registration, which runs on every level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                phoneAccount = PhoneAccount.builder(handle, applicationName).setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED).build();
                tm.registerPhoneAccount(phoneAccount);
            }
            phoneAccount = PhoneAccount.builder(handle, applicationName).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build();
            tm.registerPhoneAccount(phoneAccount);
        }
        else{
            Logger.v(LOG_TAG, "Native Callkit not supported");
        }
    }

    /**
     * Reports true whenever the integration is off, so callers see false only when the account is
     * not found or READ_PHONE_STATE is missing.
     */
    public boolean hasPhoneAccountPermission() {
        if(hasSupport() && allowCallKit)
            return checkAccountConnection();
        else
            return true;
    }

    private boolean checkPhoneAcc(){

        if(hasSupport() && allowCallKit)
            return tm.getPhoneAccount(handle).isEnabled();
        else
            return true;
    }

    /**
     * Without READ_PHONE_STATE the scan is skipped and false is returned. With it, the result is
     * true once any call-capable account's component class name equals ZConnectionService's
     * canonical name.
     */
    private boolean checkAccountConnection(){

        boolean connect = false;
        if(hasSupport() && allowCallKit) {
            int myPer = ContextCompat.checkSelfPermission(cordova.getContext(), Manifest.permission.READ_PHONE_STATE);
            if (myPer == PackageManager.PERMISSION_GRANTED) {
                List<PhoneAccountHandle> service = tm.getCallCapablePhoneAccounts();
                for (PhoneAccountHandle phhandle : service) {
                    if (phhandle.getComponentName().getClassName().equals(ZConnectionService.class.getCanonicalName()))
                        connect = true;
                }
            } else {
                connect = false;
            }
        }
        else
            return true;
        return connect;
    }

    public void connectCall(String uuid){

        if(hasSupport() && allowCallKit) {
            ZDConnection zConn = ZConnectionService.getConnection(uuid);
            if (zConn != null) {
                zConn.setActive();
                // Brings the app's current activity class forward. NEW_TASK is needed to start an
                // activity from the application context, and SINGLE_TOP reuses an instance already
                // on top.
                Intent i = new Intent(cordova.getActivity().getApplicationContext(), cordova.getActivity().getClass());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                cordova.getActivity().getApplicationContext().startActivity(i);
            } else
                Logger.v(LOG_TAG, "connectCall call not found uuid =" + uuid);
        }
        else
            Logger.v(LOG_TAG, "connectCall Callkit not supported ="+uuid);
    }

    public void connectingCall(String uuid){

        if(hasSupport() && allowCallKit) {
            ZDConnection zConn = ZConnectionService.getConnection(uuid);
            if (zConn != null) {
                // Marks the connection as dialing rather than active, then raises the activity the
                // same way connectCall does.
                zConn.setDialing();
                Intent i = new Intent(cordova.getActivity().getApplicationContext(), cordova.getActivity().getClass());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                cordova.getActivity().getApplicationContext().startActivity(i);
            } else {
                Logger.v(LOG_TAG, "connectingCall call not found uuid =" + uuid);
            }
        }
        else
            Logger.v(LOG_TAG, "connectingCall Callkit not supported ="+uuid);
    }

    public void endCall(String uuid){

        if(hasSupport() && allowCallKit) {
            ZDConnection zConn = ZConnectionService.getConnection(uuid);
            if (zConn != null) {

                // The connection is disconnected with a local cause before destroy, and only then
                // dropped from the service's lookup, so later calls with this uuid log not found.
                zConn.setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
                zConn.destroy();

                ZConnectionService.removeConnection(uuid);
            } else {
                Logger.v(LOG_TAG, "endCall call not found uuid =" + uuid);
            }
        }
        else
            Logger.v(LOG_TAG, "endCall Callkit not supported ="+uuid);
    }

    public void makeCall(String uuid,String callername, String number){

        if(hasSupport() && allowCallKit) {
            Uri addressUri = Uri.fromParts(
                    PhoneAccount.SCHEME_TEL, number, null
            );

            Bundle callInfo = new Bundle();
            Bundle extra = new Bundle();

            // Caller name, uuid and number travel as outgoing-call extras under these string keys;
            // the number also becomes the tel: address.
            extra.putString("EXTRA_CALLER_NAME", callername);
            extra.putString("EXTRA_CALL_UUID", uuid);
            extra.putString("EXTRA_CALL_NUMBER", number);

            callInfo.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, handle);
            callInfo.putParcelable(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS,extra);
            callInfo.putBoolean(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE,true);

            // Without CALL_PHONE the call is not placed, and only a log line records it.
            if (ActivityCompat.checkSelfPermission(cordova.getActivity(),Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Logger.v(LOG_TAG, "Callkit Make call permission denied");
                return;
            }

            Logger.d(LOG_TAG, "[VoiceConnection] startCall, uuid: " + uuid);

            // Failures from placeCall are logged, not rethrown, so the caller gets no signal that
            // the call was not placed.
            try{
                tm.placeCall(addressUri, callInfo);
            }catch (Exception e){
                Logger.e(LOG_TAG,"makeCall Error "+e.getLocalizedMessage());
            }
        }
        else
            Logger.v(LOG_TAG, "Native Callkit not supported -> makeCall");
    }

    /**
     * Sends the same keys as makeCall, but as incoming-call extras with the address under
     * TelecomManager's incoming-address key; when disabled it returns without logging.
     */
    public void incomingCall(String uuid, String callername, String number){

        if(hasSupport() && allowCallKit) {
            Bundle extra = new Bundle();

            //        android.telecom.extra.INCOMING_CALL_ADDRESS
            extra.putParcelable(TelecomManager.EXTRA_INCOMING_CALL_ADDRESS, Uri.fromParts(
                    PhoneAccount.SCHEME_TEL, number, null));
            extra.putString("EXTRA_CALLER_NAME", callername);
            extra.putString("EXTRA_CALL_NUMBER", number);
            extra.putString("EXTRA_CALL_UUID", uuid);


            tm.addNewIncomingCall(handle, extra);
        }
    }

    // get app name
    public static String getApplicationName(Context context) {
        // A labelRes of 0 means the label was given as literal text, read from nonLocalizedLabel.
        // Otherwise the string resource is resolved, so the name follows the device locale.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Returns true unconditionally, so each gate in this class depends on allowCallKit alone.
     */
    private boolean hasSupport() {
        return true;
    }
}
