/*
 * Reads and writes two string settings, the device and the back-end base URL, in one private
 * SharedPreferences file. Each save uses apply, so the disk write happens asynchronously, while
 * later reads in the same process already see the new value.
 */
package com.zentarel.it.wespocket.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置 (SharedPreferences): 设备号, 后端地址.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "wespocket";

    private static final String KEY_DEVICE = "device";

    private static final String KEY_BASE_URL = "baseUrl";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The device entered at the last successful login, or null.
     */
    public static String getDevice(Context context) {
        return preferences(context).getString(KEY_DEVICE, null);
    }

    public static void saveDevice(Context context, String device) {
        // Saving null removes the key, so getDevice returns null again.
        preferences(context).edit().putString(KEY_DEVICE, device).apply();
    }

    /**
     * 后端接口地址 (以 "/" 结尾); 未设置时用 defaultUrl.
     */
    public static String getBaseUrl(Context context, String defaultUrl) {
        return preferences(context).getString(KEY_BASE_URL, defaultUrl);
    }

    public static void saveBaseUrl(Context context, String baseUrl) {
        preferences(context).edit().putString(KEY_BASE_URL, baseUrl).apply();
    }
}
