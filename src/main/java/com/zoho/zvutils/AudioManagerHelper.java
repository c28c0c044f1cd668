/*
 * Manages device audio around a call. It snapshots the prior mode, speakerphone and mute state,
 * requests voice-communication audio focus and routes sound to Bluetooth, earpiece or speaker. It
 * also plays looping start and dial tones and the ringtone or vibration, then restores the
 * snapshot. initAudioSession saves state once, takes focus, unmutes and picks a route;
 * resetOldState stops tones, restores the saved values, clears routing, restores call volume and
 * releases focus. Routing uses the communication-device API on Android 12 and above and the older
 * speakerphone and SCO toggles below it, while focus requests split at Android 8. The isSaved and
 * isAudioFocused flags and the held focus request are state that the save, request and abandon
 * methods keep in step.
 */
package com.zoho.zvutils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zoho.zdialer.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioManagerHelper implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "AudioManagerHelper";
    private BluetoothAdapter btAdapter;
    /**
     * Makes saveAudioState keep only the first snapshot of a session; resetOldState clears it so
     * the next session can snapshot again.
     */
    private boolean isSaved = false;
    private AudioFocusRequest audioFocusRequest = null;
    /**
     * These defaults are what resetOldState restores if it runs without a prior save: MODE_NORMAL,
     * speaker off and microphone unmuted.
     */
    private int savedAudioMode = AudioManager.MODE_NORMAL;
    private int savedRingerMode = AudioManager.RINGER_MODE_NORMAL;
    private Boolean savedIsSpeakerPhoneOn = false;

    /**
     * Used only below Android P to restart a ringtone that has stopped; stopRingTone cancels the
     * timer and drops it.
     */
    private TimerTask ringtoneTimerTask;
    private Timer ringtoneTimer;

    private Boolean savedIsMicrophoneMute = false;
    private Boolean hasWiredHeadset = false;
    private Boolean audioFocused;
    /**
     * Becomes true only when a request is granted and false only when an abandon is granted; while
     * it is true, both request methods return an empty string without asking the system.
     */
    private boolean isAudioFocused = false;
    /**
     * Built on Android 8 and above and reused by each later request until an abandon sets it back
     * to null.
     */
    private AudioFocusRequest mAudioFocusRequest;
    /**
     * Every constructor overwrites this, so getInstance returns the most recently built helper, or
     * null if none was built yet.
     */
    private static volatile AudioManagerHelper mInstance;
    private static final int AUDIOFOCUS_GAIN = 4;

    public Ringtone ringtone = null;
    public AudioManager audioManager;
    private Vibrator vibrator;
    private MediaPlayer mMediaPlayer;
    private AudioAttributes mAudioAttributes;
    Context mContext;
    int audioFocusUsage = -1;
    /**
     * -1 means no volume is saved; setCallVolume records the volume it replaces and
     * resetCallVolume puts it back and returns this to -1.
     */
    int origCallVolume = -1;
    int callVolume = 0;

    public AudioManagerHelper(Context context){
        mInstance = this;
        mContext = context;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mMediaPlayer = new MediaPlayer();
        btAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Returns null until a helper has been constructed.
     */
    public synchronized static AudioManagerHelper getInstance() {
        return mInstance;
    }

    /**
     * isSaved is cleared first, so the next session takes a fresh snapshot even if a later step
     * throws. Any exception is logged and skips all remaining steps.
     */
    public void resetOldState() {

        isSaved = false;

        try {
            stopRingTone();
            stopStartTone();

            // setAudioMode switches the mode to in-communication, so the saved mode must be
            // applied after it, as the next lines do.
            setAudioMode(savedIsSpeakerPhoneOn.booleanValue() ? "speaker" : "earpiece");
            setMicrophoneMute(savedIsMicrophoneMute);
            audioManager.setMode(savedAudioMode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Drops the device chosen by setAudioMode on Android 12 and above; the SCO stop
                // below ends any Bluetooth link the older routing path started.
                audioManager.clearCommunicationDevice();
            }
            audioManager.stopBluetoothSco();
            resetCallVolume();
            abandonAudioFocus();

            Log.v(TAG,"resetOldState getMode = "+audioManager.getMode() + " RingerMode = "+audioManager.getRingerMode());

        } catch (Exception e){
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Repeated calls within a session do nothing, so a state already changed for the call can
     * never replace the original snapshot.
     */
    public void saveAudioState() {

        if (isSaved) {
            return;
        }

        isSaved = true;
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
    }

    /**
     * The state is saved before any change so the snapshot holds the pre-call values. The focus
     * result is only logged, and routing and unmuting go ahead even if focus is refused. The
     * context is used only for the headset check.
     */
    public void initAudioSession(Context context) {

        saveAudioState();
        String requestFocusValue = requestAudioFocus();
        Log.v(TAG,"requestAudioFocus = "+requestFocusValue);
        setMicrophoneMute(false);
        if (isBluetoothHeadsetConnected(context)){
            setAudioMode("bluetooth");
        } else {
            setAudioMode("earpiece");
        }

        Log.v(TAG,"initAudioSession = "+savedAudioMode+" savedRingerMode = "+savedRingerMode);
    }

    public String requestAudioFocus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return requestAudioFocusV26();
        } else {
            return requestAudioFocusOld();
        }
    }

    public String abandonAudioFocus() {
        Log.v(TAG,"abandonAudioFocus called ");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return abandonAudioFocusV26();
        } else {
            return abandonAudioFocusOld();
        }
    }

    /**
     * With no focus held this returns an empty string and abandons nothing; the request is
     * dropped whatever the outcome so a later request starts fresh.
     */
    public String abandonAudioFocusOld() {
        String status = "";

        if (!isAudioFocused) {
            return status;
        }

        // Only a granted abandon clears isAudioFocused; with a failed or unknown result the flag
        // stays true while the request object below is still dropped.
        int ret = audioManager.abandonAudioFocus(this);
        switch (ret) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED: {
                status = "AUDIOFOCUS_REQUEST_FAILED";
                break;
            }
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED: {
                status = "AUDIOFOCUS_REQUEST_GRANTED";
                isAudioFocused = false;
                break;
            }
            default: {
                status = "AUDIOFOCUS_REQUEST_UNKNOWN";
                break;
            }
        }
        mAudioFocusRequest = null;
        return status;
    }

    /**
     * Keys on the held request rather than on isAudioFocused, so with no request built yet it
     * returns an empty string and calls nothing.
     */
    public String abandonAudioFocusV26() {
        String status = "";
        if (mAudioFocusRequest == null) {
            Log.v(TAG,"abandonAudio Request EMPTY");
            return status;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int ret = audioManager.abandonAudioFocusRequest(mAudioFocusRequest);
            switch (ret) {
                case AudioManager.AUDIOFOCUS_REQUEST_FAILED: {
                    status = "AUDIOFOCUS_REQUEST_FAILED";
                    break;
                }
                case AudioManager.AUDIOFOCUS_REQUEST_GRANTED: {
                    status = "AUDIOFOCUS_REQUEST_GRANTED";
                    isAudioFocused = false;
                    break;
                }
                default: {
                    status = "AUDIOFOCUS_REQUEST_UNKNOWN";
                    break;
                }
            }
            // Clearing the request means the next requestAudioFocusV26 builds a new one with this
            // helper as listener.
            mAudioFocusRequest = null;
        }

        return status;
    }

    /**
     * Example: the first call builds the attributes and request; a grant returns
     * "AUDIOFOCUS_REQUEST_GRANTED" and sets the flag, and a second call then returns "" without
     * contacting the system.
     */
    public String requestAudioFocusV26() {
        String status = "";

        if (isAudioFocused) {
            return status;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            if (mAudioAttributes == null) {
                mAudioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
            }

            if (mAudioFocusRequest == null) {
                mAudioFocusRequest =
                        new AudioFocusRequest.Builder(AUDIOFOCUS_GAIN)
                                .setAudioAttributes(mAudioAttributes)
                                .setOnAudioFocusChangeListener(this)
                                .build();
            } else {
                Log.v(TAG,"AUDIO FOCUS already set.");
            }

            // A failed request keeps the request object, so the next call reuses it and
            // abandonAudioFocusV26 can still abandon it.
            int ret = audioManager.requestAudioFocus(mAudioFocusRequest);
            switch (ret) {
                case AudioManager.AUDIOFOCUS_REQUEST_FAILED: {
                    status = "AUDIOFOCUS_REQUEST_FAILED";
                    break;
                }
                case AudioManager.AUDIOFOCUS_REQUEST_GRANTED: {
                    status = "AUDIOFOCUS_REQUEST_GRANTED";
                    isAudioFocused = true;
                    break;
                }
                case AudioManager.AUDIOFOCUS_REQUEST_DELAYED: {
                    status = "AUDIOFOCUS_REQUEST_DELAYED";
                    break;
                }
                default: {
                    status = "AUDIOFOCUS_REQUEST_UNKNOWN";
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Uses the listener-and-stream focus API with the same gain value as the Android 8 path and
     * reports the same strings, apart from the delayed result.
     */
    public String requestAudioFocusOld() {

        String status = "";

        if (isAudioFocused) {
            return status;
        }

        int ret = audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AUDIOFOCUS_GAIN);
        switch (ret) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED: {
                status = "AUDIOFOCUS_REQUEST_FAILED";
                break;
            }
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED: {
                status = "AUDIOFOCUS_REQUEST_GRANTED";
                isAudioFocused = true;
                break;
            }
            default: {
                status = "AUDIOFOCUS_REQUEST_UNKNOWN";
                break;
            }
        }

        return status;
    }

    private void setMicrophoneMute(boolean mute){
        // Skips the system call when the microphone is already in the requested state.
        if(audioManager.isMicrophoneMute()==mute) return;
        audioManager.setMicrophoneMute(mute);
    }

    private boolean hasEarpiece(){
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }



    /**
     * Expects "bluetooth", "earpiece", "speaker", "ringtone" or "normal". Exceptions, including
     * from a null argument, are only logged, so callers get no failure signal.
     */
    public void setAudioMode(String amModeType){
        Log.v(TAG,"setAudioMode called = "+amModeType);
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                AudioDeviceInfo device = null;
                List<AudioDeviceInfo> devices = audioManager.getAvailableCommunicationDevices();
                // The loop stops at the first device whose type matches the requested route. For
                // "ringtone" or "normal" the first device examined clears the communication device
                // and returns, leaving the mode as it was.
                for (AudioDeviceInfo iterateDevice : devices) {
                    if (amModeType.equals("bluetooth") && iterateDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        device = iterateDevice;
                        break;
                    } else if (amModeType.equals("earpiece") && iterateDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
                        device = iterateDevice;
                        break;
                    } else if (amModeType.equals("speaker") && iterateDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                        device = iterateDevice;
                        break;
                    } else {
                        if (amModeType.equals("ringtone")) {
                            audioManager.clearCommunicationDevice();
                            return;
                        }
                        if (amModeType.equals("normal")) {
                            audioManager.clearCommunicationDevice();
                            return;
                        }
                    }
                    // A device that does not match the route leaves nothing selected before the
                    // next one is checked.
                    device = null;
                }

                // Reached for "ringtone" only when no devices are available; every other string,
                // including unrecognised ones, sets the in-communication mode.
                if (amModeType.equals("ringtone")){
                    audioManager.setMode(AudioManager.MODE_RINGTONE);
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }

                // The mode has already changed even when no matching device exists; that case is
                // only logged.
                if (device != null) {
                    boolean result = audioManager.setCommunicationDevice(device);
                    if (!result) {
                        Log.d(TAG, "Error " + result);
                    } else {
                        Log.d(TAG, "sucessful " + result + " getType = " +device.getType());
                    }
                } else {
                    Log.d(TAG,"setDevice No DEVICE "+amModeType);
                }
            } else {
                setAudioModeOnOld(amModeType);
            }
        } catch (Exception e){
            Log.v(TAG,"setAudioMode " + e.getLocalizedMessage());
        }
    }

    /**
     * Unrecognised strings change nothing but are still logged. Bluetooth starts SCO only if it is
     * not already on, and the earpiece and speaker routes stop SCO before turning speakerphone off
     * or on.
     */
    public void setAudioModeOnOld(String amModeType){

        if (amModeType.equals("bluetooth")) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (!audioManager.isBluetoothScoOn()) {
                audioManager.startBluetoothSco();
            }
            audioManager.setBluetoothScoOn(true);
        } else if (amModeType.equals("earpiece")) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (audioManager.isBluetoothScoOn()) {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
            audioManager.setSpeakerphoneOn(false);
        } else if (amModeType.equals("speaker")) {
            if (audioManager.isBluetoothScoOn()) {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
        } else if (amModeType.equals("ringtone")) {
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(false);
        } else if (amModeType.equals("normal")) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }

        // Logs the route read back from AudioManager, which shows whether the toggles took effect.
        ZVUtilsPlugin.Logger.v(TAG,"amModeType = "+amModeType());
    }


    /**
     * Bluetooth is checked first, so SCO on with speakerphone also on gives "bluetooth".
     * In-communication with SCO off and speaker on gives "speaker". Ringtone mode with speaker on,
     * or any other mode, gives "normal".
     */
    public String amModeType() {
        String amModeTypeString = "";
        int audioMode = audioManager.getMode();
        boolean bluetoothScoOn = audioManager.isBluetoothScoOn();
        boolean speakerphoneOn = audioManager.isSpeakerphoneOn();

        if (audioMode == AudioManager.MODE_IN_COMMUNICATION && bluetoothScoOn) {
            amModeTypeString = "bluetooth";
        } else if (audioMode == AudioManager.MODE_IN_COMMUNICATION && !bluetoothScoOn && !speakerphoneOn){
            amModeTypeString = "earpiece";
        } else if (audioMode == AudioManager.MODE_IN_COMMUNICATION && !bluetoothScoOn && speakerphoneOn){
            amModeTypeString = "speaker";
        } else if (audioMode == AudioManager.MODE_RINGTONE && !speakerphoneOn){
            amModeTypeString = "ringtone";
        } else {
            amModeTypeString = "normal";
        }

        return amModeTypeString;
    }

    /**
     * Both branches set the voice-call stream to 80% of its maximum, truncated: a maximum of 7
     * gives (int) 5.6 = 5. Flag 0 changes the volume without showing the volume UI.
     */
    public void setCallVolume() {

        int currentVolume = 0;
        int maxVolume = 0;
        int targetVolume = 0;

        if (isSpeakerphoneOn()) {
            currentVolume = (int) audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            maxVolume = (int) audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            targetVolume = (int) (0.8f * maxVolume);

            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, targetVolume, 0);
        } else {
            currentVolume = (int) audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            maxVolume = (int) audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            targetVolume = (int) (0.8f * maxVolume);

            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, targetVolume, 0);
        }

        // Only the first call per session records the volume, so repeated calls do not overwrite
        // the original with the 80% value.
        if (origCallVolume == -1){
            origCallVolume = currentVolume;
        }
    }


    /**
     * Returns true only when the global "zen_mode" setting reads 0; a missing setting is logged
     * and reported as DND on.
     */
    public Boolean isDNDOff(){
        try {
            int zenMode = Settings.Global.getInt(mContext.getContentResolver(), "zen_mode");
            // zen_mode 0 means Do Not Disturb is off
            if (zenMode == 0){
                return true;
            } else {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG,e.getLocalizedMessage());
            return false;
        }
    }


    private void resetCallVolume(){
        // The null check on audioManager guards the restore, and resetting to -1 makes a second
        // call do nothing.
        if (origCallVolume != -1 && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, origCallVolume,0);
            origCallVolume = -1;
        }
    }

    /**
     * Stops a playing tone first, then loops the start beep on the voice-call stream until
     * stopStartTone. Any preparation or playback failure is logged and leaves an unstarted player.
     */
    public void playStartTone(){
        stopStartTone();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(R.raw.phone_start_beep);
        try {
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e){
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Shares mMediaPlayer with playStartTone, so starting either tone stops the other.
     */
    public void playCallTone(){
        stopStartTone();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(R.raw.video_dialtone);
        try {
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e){
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Releases the player only while it is playing; a stopped or unstarted player is left in
     * mMediaPlayer.
     */
    public void stopStartTone(){
        Log.v(TAG,"stopStartTone = "+mMediaPlayer);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }else {
            Log.v(TAG,"Mediaplayer not playing");
        }
    }



    /**
     * Normal ringer mode sets the default ringtone as the sound. Vibrate mode sets a pattern of
     * delay 0 ms, then 400 on, 200 off, 400 on and 1000 off. Silent or any other mode leaves the
     * builder unchanged.
     */
    public void setNotificationRingTone( NotificationCompat.Builder builder){
        int audioMode = audioManager.getRingerMode();
        int ringerMode = 0;

        switch (audioMode) {
            case AudioManager.RINGER_MODE_SILENT:
                ringerMode = 0;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerMode = 1;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                ringerMode = 2;
                break;
        }

        if (ringerMode == 2){
            builder.setSound(RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE));
        } else if (ringerMode == 1) {
            long[] pattern = new long[]{0, 400, 200, 400, 1000};
            builder.setVibrate(pattern);
        }
    }

    /**
     * In normal ringer mode it routes to "ringtone" before playing the default ringtone. In
     * vibrate mode it starts a repeating vibration after one second. Silent or unrecognised modes
     * (still -1) do nothing.
     */
    public void playRingTone(){

        if (ringtone != null) {
            stopRingTone();
        }

        int audioMode = audioManager.getRingerMode();
        int ringerMode = -1;

        switch (audioMode) {
            case AudioManager.RINGER_MODE_SILENT:
                ringerMode = 0;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerMode = 1;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                ringerMode = 2;
                break;
        }

        if (ringerMode == 2) {

            try {

                if (mContext != null) {

                    Uri notification = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
                    ringtone = RingtoneManager.getRingtone(mContext, notification);
                    setAudioMode("ringtone");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ringtone.setLooping(true);
                        ringtone.play();
                    } else {
                        ringtone.play();
                        // Ringtone looping is unavailable before P, so restart it periodically
                        ringtoneTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (ringtone != null && !ringtone.isPlaying()) {
                                    ringtone.play();
                                }
                            }
                        };

                        ringtoneTimer = new Timer();
                        try {
                            // First check after one second, then every second after that; each run
                            // restarts the ringtone only when it is not playing.
                            ringtoneTimer.scheduleAtFixedRate(ringtoneTimerTask, 1000, 1000);
                        } catch (Exception e) {
                            Log.e(TAG, e.getLocalizedMessage());
                        }
                    }
                } else {
                    Log.e(TAG, "Play ringtone error context is NULL");
                }
            } catch (Exception e) {
                Log.e(TAG, "Play ringtone error " + e.getLocalizedMessage());
            }
        } else if (ringerMode == 1) {

            // The vibrator is fetched before the delayed task, so a stopRingTone within that first
            // second clears it and the task does not start vibrating.
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (vibrator == null) {
                            return;
                        }
                        // A repeat index of 0 replays the whole pattern from its start until
                        // stopRingTone cancels the vibrator.
                        long[] pattern = {0, 400, 200, 400, 1000};
                        int repeatIndex = 0;
                        vibrator.vibrate(pattern,repeatIndex);
                    }catch (Exception e){
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                }
            },
            1000);
        }
    }

    /**
     * Below Android P the timer is cancelled before the ringtone stops, so it cannot restart it.
     * Clearing both fields makes a second call do nothing and makes a pending vibration task
     * return early.
     */
    public void stopRingTone(){
        if (ringtone != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (ringtoneTimer != null) {
                    ringtoneTimer.cancel();
                    ringtoneTimer = null;
                }
            }
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    public Boolean isBluetoothScoOn(){ return audioManager.isBluetoothScoOn(); }
    public Boolean isSpeakerphoneOn() { return audioManager.isSpeakerphoneOn(); }


    /**
     * On Android 12 and above, without the BLUETOOTH_CONNECT permission this reports false before
     * touching the adapter. Otherwise it is true only with an adapter that exists, is enabled and
     * has the headset profile connected.
     */
    public Boolean isBluetoothHeadsetConnected(Context context){

        boolean isConnected = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ZVUtilsPlugin.Logger.v(TAG,"Bluetooth BLUETOOTH_CONNECT permission not granted");
                return isConnected; // Not granted
            }
        }

        isConnected = btAdapter != null
                && btAdapter.isEnabled()
                && btAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;

        return isConnected;
    }

    /**
     * Reads the focus flag that the request and abandon methods update.
     */
    public Boolean isAudioFocused() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return isAudioFocused;
        } else {
            return isAudioFocused;
        }
    }

    /**
     * Only loss and transient loss act, by abandoning focus; every other change is only logged
     * together with the current route.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

        String status = "";
        switch(focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: {
                status = "AUDIOFOCUS_GAIN";
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: {
                status = "AUDIOFOCUS_GAIN_TRANSIENT";
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                status = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE: {
                status = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: {
                status = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS: {
                status = "AUDIOFOCUS_LOSS";
                // After an abandon the listener is no longer registered, so focus returns only
                // through another requestAudioFocus call.
                abandonAudioFocus();
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                status = "AUDIOFOCUS_LOSS_TRANSIENT";
                abandonAudioFocus();
                break;
            }
            case AudioManager.AUDIOFOCUS_NONE: {
                status = "AUDIOFOCUS_NONE";
                break;
            }
            default: {
                status = "AUDIOFOCUS_UNKNOW";
                break;
            }
        }

        Log.v(TAG, "onAudioFocusChange(): " + focusChange + " - " + status+ " Audio Mode = "+amModeType());
    }
}
