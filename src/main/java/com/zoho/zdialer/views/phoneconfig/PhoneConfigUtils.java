/*
 * Stateless helpers that turn phone-configuration values and SDK errors into display strings and
 * load the SDK country list. Apart from four fixed call-status colors they share no state.
 * Resource-backed text is looked up through the passed Context, while language names and offsets
 * are formatted from the input alone.
 */
package com.zoho.zdialer.views.phoneconfig;

import android.content.Context;

import androidx.compose.ui.graphics.Color;
import composebridge.AppViews.ColorKt;

import com.dokar.sonner.ToasterState;

import com.zoho.voicesdk.ui.Utils;
import com.zoho.zdialer.R;
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigErrorType;
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigException;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract with only static members, so it is used without instances.
 */
public abstract class PhoneConfigUtils {
    public static final Color incomingColor = ColorKt.Color(0xFF0ECA8DL);
    public static final Color outgoingColor = ColorKt.Color(0xFF259BFFL);
    public static final Color missedColor = ColorKt.Color(0xFFF1635FL);
    public static final Color pendingColor = ColorKt.Color(0xFFF9AF29L);

    public static String errorMessage(Context context, Throwable t) {
        if (t instanceof PhoneConfigException) {
            PhoneConfigException e = (PhoneConfigException) t;
            // Only a SERVER_MESSAGE exception with non-blank server text shows that text; any
            // other throwable, including null, falls back to the generic failure string.
            if (e.type == PhoneConfigErrorType.SERVER_MESSAGE
                    && e.serverMessage != null
                    && !StringsKt.isBlank(e.serverMessage)) {
                return e.serverMessage;
            }
        }
        return context.getString(R.string.num_request_failed);
    }

    public static ArrayList<PcCountry> loadCountries(Context context) {
        try {
            JSONArray arr = Utils.getCountryList(context);
            ArrayList<PcCountry> list = new ArrayList<>(Math.max(arr.length(), 0));
            // A missing nameCode or name raises JSONException, which is rethrown unchecked, so
            // callers never receive a partial list.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject country = arr.getJSONObject(i);
                list.add(new PcCountry(
                        country.getString("nameCode").toLowerCase(Locale.ROOT),
                        country.getString("name"),
                        country.optString("phoneCode")));
            }
            return list;
        } catch (JSONException e) {
            // sneakyThrow throws before returning; this throw only lets the method end without a
            // return value.
            throw sneakyThrow(e);
        }
    }

    public static String modeLabel(Context context, String id, String fallback) {
        // A String switch throws NullPointerException on a null id. Known ids map to resources,
        // "none" to a dash, an empty id to fallback, and any other id is shown as is, e.g. "xyz"
        // returns "xyz".
        switch (id) {
            case "DirectQueue":
                return context.getString(R.string.pc_mode_queue);
            case "DirectForward":
                return context.getString(R.string.pc_mode_forward);
            case "DirectExtension":
                return context.getString(R.string.pc_mode_extension);
            case "ivr":
                return context.getString(R.string.pc_mode_ivr);
            case "agent":
                return context.getString(R.string.pc_mode_agent);
            case "elasticsiptrunk":
                return context.getString(R.string.pc_sip_trunk);
            case "none":
                return "-";
            case "":
                return fallback;
            default:
                return id;
        }
    }

    /** The status badge's text of an enabled (active) or disabled configuration. */
    public static String statusLabel(Context context, boolean enabled) {
        return context.getString(enabled ? R.string.pc_active : R.string.pc_inactive);
    }

    /** The display name of a language code; "-" when there is none. */
    public static String languageName(String code) {
        if (code == null || code.isEmpty()) return "-";
        // A tag with no recognizable language yields an empty string, not a dash; the name is
        // rendered in the device's display locale.
        return java.util.Locale.forLanguageTag(code).getDisplayLanguage();
    }

    /** A UTC offset in minutes as "UTC+05:30"; "-" when there is none. */
    public static String getUtcOffset(Context context, String offset) {
        // Non-integer text such as "5.5" parses to null and shows a dash.
        Integer minutes = offset == null ? null : kotlin.text.StringsKt.toIntOrNull(offset);
        if (minutes == null) return "-";
        int abs = Math.abs(minutes);
        // E.g. "-330" gives abs 330, 330/60 = 5 and 330%60 = 30, so the result is "UTC-05:30".
        return String.format(java.util.Locale.ROOT, "UTC%s%02d:%02d", minutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }

    /** Shows a message in the screen's toaster. */
    public static void showLongToast(Context context, ToasterState toaster, String message) {
        // Only the message is supplied; the remaining show options are passed as null.
        ToasterState.show_17CK4j0$default(toaster, message, null, null, 6);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception propagates unchanged and the
        // declared RuntimeException is never produced.
        throw (T) thrown;
    }
}
