package com.zoho.zvoicesdk.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.work.WorkManager;

import com.zoho.zvoicesdk.ZohoVoiceSDK;
import com.zoho.zvoicesdk.model.PhoneData;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Stateless holder of shared helpers; INSTANCE is the single shared object used through
 * UtilsKt.utils.
 */
public final class UtilsImpl {
public static final UtilsImpl INSTANCE = new UtilsImpl();
/**
 * Map of scheduled tasks. Key is the task identifier, value is the UUID of the work request.
 * This allows tracking and canceling scheduled work items.
 */
public static final LinkedHashMap scheduledTasks = new LinkedHashMap();
/**
 * Cancels a scheduled task identified by its unique ID.
 * Removes the task's UUID from scheduledTasks and cancels it through WorkManager.
 *
 * @param uniqueId The identifier of the task to cancel
 */
public static void cancelScheduleTask(String uniqueId) {
    // Removing first means a second cancel for the same id finds nothing and returns early, so
    // WorkManager is asked to cancel once.
    UUID storedUUId = (UUID)scheduledTasks.remove(uniqueId);
    if (storedUUId == null) {
        return;
    }

    ZohoVoiceSDK instance = ZohoVoiceSDK.instance;
    Context context = instance != null ? instance.getConfigurations().context : null;
    // Fails fast when the SDK has no instance or no context, since WorkManager cannot be reached
    // without one.
    Intrinsics.checkNotNull(context);
    // The cancel runs on WorkManager's background executor; this method returns before the work is
    // actually cancelled.
    WorkManager.getInstance(context).cancelWorkById(storedUUId);
    // The entry was already removed above, so this second removal changes nothing.
    scheduledTasks.remove(uniqueId);
}
/**
 * Encodes a string for use in a URL component.
 * Uses the UTF-8 character encoding to properly escape special characters,
 * spaces, and other characters that might interfere with URL parsing.
 *
 * @param value The string to be encoded
 * @return The URL-encoded string
 */
public static String encodeURIComp(String value) {
    try {
        String encoded = URLEncoder.encode(value, Charsets.UTF_8.name());
        return encoded;
    } catch (Throwable thrown) {
        // Any checked exception from encoding is rethrown unchanged rather than wrapped.
        throw sneakyThrow(thrown);
    }
}
/**
 * Formats a timestamp (in milliseconds) into a standardized date-time string.
 * Uses the default device timezone and formats as "yyyy-MM-dd HH:mm:ss".
 * Returns an empty string for invalid timestamps (which include 0 or negative values).
 *
 * @param timestamp Unix timestamp in milliseconds since epoch
 * @return Formatted date-time string or empty string if timestamp is invalid
 */
public static String formatDateTime(long timestamp) {
    // Zero and negative timestamps give an empty string; any positive value is formatted in the
    // device time zone, for example 1000 gives one second past the epoch in local time.
    return timestamp <= 0L ? "" : (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date(timestamp));
}
/**
 * Formats a timestamp (in milliseconds) into a standardized date-time string in Indian Standard Time.
 * Always uses "Asia/Kolkata" as the timezone and formats as "yyyy-MM-dd HH:mm:ss".
 *
 * @param timestamp Unix timestamp in milliseconds since epoch
 * @return Formatted date-time string in IST timezone
 */
public static String formatTimestampToIST(long timestamp) {
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    // The zone is fixed, so the same instant gives the same text on every device, unlike
    // formatDateTime.
    formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
    String formatted = formatter.format(new Date(timestamp));
    return formatted;
}
/**
 * Generates a map of device-specific information for push notification registration.
 * Collects various device metadata essential for push notification targeting.
 *
 * @param contextObject The context used to retrieve the device ID
 * @return Map containing device information (OS type, model, version, app version, device ID)
 */
public static LinkedHashMap getPushParam(Object contextObject) {
    Context context = (Context) contextObject;
    String brand = Build.MANUFACTURER;
    String model = Build.MODEL;

    Locale locale = Locale.ROOT;
    // Locale.ROOT keeps lower-casing independent of the device language when comparing brand and
    // model.
    String lowerModel = model.toLowerCase(locale);
    String lowerBrand = brand.toLowerCase(locale);
    // The model is used as is when it already carries the brand name
    String deviceModel = StringsKt.startsWith(lowerModel, lowerBrand, false) ? model : brand + " " + model;
    String osVersion = Build.VERSION.RELEASE;
    Pair[] pairs = new Pair[]{
            new Pair("osType", "ANDROID"),
            new Pair("model", deviceModel),
            new Pair("osVersion", osVersion),
            new Pair("appVersion", "1.0.0"),
            new Pair("deviceUniqueId", Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id"))
    };
    return MapsKt.linkedMapOf(pairs);
}

/**
 * Parses a phone number string according to the provided region code.
 * Uses the libphonenumber library to analyze and format the number.
 * Extracts detailed information like area code length, country code, and region.
 *
 * @param pn The phone number string to parse
 * @param cc The region code string to help with parsing; empty for none
 * @return PhoneData object with structured phone number information, or null if the SDK is not
 * initialized, the number is invalid or parsing fails
 */
public static PhoneData parseNumber(String pn, String cc) {
    ZohoVoiceSDK instance = ZohoVoiceSDK.instance;
    if (instance == null) {
        return null;
    }
    Context context = instance.getConfigurations().context;
    Intrinsics.checkNotNull(context);
    // A new PhoneNumberUtil is created on every call.
    PhoneNumberUtil util = PhoneNumberUtil.createInstance(context);

    try {
        Locale locale = Locale.getDefault();
        // An empty region means the number must carry its own international prefix to parse.
        String region = cc.toUpperCase(locale);
        Phonenumber.PhoneNumber parsed = util.parse(pn, region.length() == 0 ? null : region);
        if (util.isValidNumber(parsed)) {
            int areaCodeLength = util.getLengthOfGeographicalAreaCode(parsed);
            // The international format is used with its first character dropped below, so number holds the text
            // after that leading character.
            String number = util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            String formatted = util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            int countryCode = parsed.getCountryCode();
            String regionCode = util.getRegionCodeForNumber(parsed);
            number = number.substring(1);
            String countryCodeText = String.valueOf(countryCode);
            // The national format is prefixed with the country code, e.g. country code 91 gives "+91 "
            // followed by the national text.
            formatted = "+" + countryCode + " " + formatted;
            return new PhoneData(number, countryCodeText, regionCode, formatted, areaCodeLength);
        }
    } catch (Exception e) {
        String message = e.getLocalizedMessage();
        // Parse failures are printed and the method falls through to return null.
        System.out.println(message);
    }

    return null;

}

/**
 * Rethrows a checked exception without declaring it.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets the caller rethrow any Throwable from a method that declares none.
    throw (T) thrown;
}
}
