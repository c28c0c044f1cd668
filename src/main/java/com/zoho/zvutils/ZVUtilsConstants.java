/*
 * String constants shared as keys and flags across the plugin: notification options, payload
 * fields such as message and the notification id, call details, and the two call-action keys.
 * Fields of an interface are implicitly public, static and final, so each one is a compile-time
 * constant.
 */
package com.zoho.zvutils;

public interface ZVUtilsConstants {
    String FCM = "FCM";
    String COUNT = "count";

    //Android specific options
    String TITLE = "title";
    String ICON = "icon";
    String ICON_COLOR = "iconColor";
    String IMAGE = "image";
    String SOUND = "sound";
    String ADDITIONAL_DATA = "additionalData";
    String CALLBACK = "callback";
    String ACTION_CALLBACK = "actionCallback";

    String NO_CACHE = "no-cache";
    String COLOR = "color";
    String MESSAGE = "message";
    String IMG_URL = "imgUrl";
    String ZVFCM_BUNDLE = "zvfcmBundle";
    String INLINE_REPLY = "inlineReply";
    String DISMISSED = "dismissed";
    /**
     * The constant's name and its stored value differ, so look up the key by the value
     * "cdvStartInBackground".
     */
    String START_IN_BACKGROUND = "cdvStartInBackground";
    String NUMBER = "number";
    String NAME = "name";
    String IS_OUT_GOING = "isOutGoing";
    String GCM_DEFAULT_SENDER_ID = "gcm_defaultSenderId";
    String COLDSTART = "coldstart";
    String FOREGROUND = "foreground";
    String NOT_ID = "notId";

    // Actions
    String CALL_ACT_DATA = "callActData";
    String CALL_ACT_TYPE = "callActType";
}
