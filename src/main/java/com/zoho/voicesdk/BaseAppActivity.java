/*
 * Makes every activity that extends it use the language saved under "language" in the private
 * "ZohoVoicePref" preferences. Before the base context is attached, it reads that value and falls
 * back to English when it is empty or cannot be read. It then sets that locale as the JVM default
 * and wraps the incoming context in one configured for it.
 */
package com.zoho.voicesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import kotlin.ExceptionsKt;

abstract public class BaseAppActivity extends AppCompatActivity {

    /**
     * Declared final, so subclasses cannot change or skip this localization step.
     */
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
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(locale);

        // Resources looked up through the wrapped context follow the chosen locale.
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }
}
