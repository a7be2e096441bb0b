/*
 * Reads the installed app's versionName from the PackageManager, turning a missing name or an
 * unknown package into an empty string so callers never get null.
 */
package com.zentarel.it.wespocket.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * 当前应用的版本名 (manifest versionName), "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
