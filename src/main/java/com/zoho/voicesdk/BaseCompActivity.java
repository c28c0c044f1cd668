/*
 * Does the same for activities built on ComponentActivity. Before the base context is attached, it
 * reads "language" from the private "ZohoVoicePref" preferences and falls back to "en" when the
 * value is empty or the read throws. It then makes that locale the JVM default and attaches a
 * context created from a configuration that carries it.
 */
package com.zoho.voicesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.activity.ComponentActivity;

import java.util.Locale;

import kotlin.ExceptionsKt;

abstract public class BaseCompActivity extends ComponentActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        String language = "";
        try {
            SharedPreferences preference = newBase.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE);
            String localLang = null;
            if (preference != null) {
                localLang = preference.getString("language", "");
                language = localLang != null ? localLang : "";
            }
        } catch (Exception ex) {
            System.out.println("ex --- " + "language" + ", " + ExceptionsKt.stackTraceToString(ex));
        }

        String lang = language.length() == 0 ? "en" : language;
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = newBase.getResources();
        // The current configuration is copied so that only the locale differs from the device
        // settings.
        Configuration config = new Configuration(resources != null ? resources.getConfiguration() : null);
        config.setLocale(locale);

        super.attachBaseContext(newBase.createConfigurationContext(config));
    }
}
