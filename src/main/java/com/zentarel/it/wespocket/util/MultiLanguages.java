package com.zentarel.it.wespocket.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 多语言: the language chosen on Home is saved in SharedPreferences and applied to every activity
 * context (BaseActivity.attachBaseContext). Without a saved choice the system language is used.
 */
public class MultiLanguages {

    private static final String PREFERENCES_NAME = "language";

    private static final String KEY_LANGUAGE = "language";

    private static final String KEY_COUNTRY = "country";

    /**
     * 当前语言 (BCP 47 tag), sent as Accept-Language with every request; never null.
     */
    public static String currentLanguage = Locale.getDefault().toLanguageTag();

    /**
     * Wraps the context with the saved language; returns it unchanged when none was chosen.
     */
    public static Context attach(Context context) {
        Locale locale = getAppLanguage(context);
        if (locale == null) {
            currentLanguage = Locale.getDefault().toLanguageTag();
            return context;
        }
        currentLanguage = locale.toLanguageTag();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static void saveAppLanguage(Context context, Locale locale) {
        preferences(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        currentLanguage = locale.toLanguageTag();
    }

    private static Locale getAppLanguage(Context context) {
        SharedPreferences preferences = preferences(context);
        String language = preferences.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return null;
        }
        return new Locale(language, preferences.getString(KEY_COUNTRY, ""));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
