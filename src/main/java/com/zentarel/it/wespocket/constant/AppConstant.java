/*
 * Holds the API base URL and the release APK file name.
 */
package com.zentarel.it.wespocket.constant;

/**
 * 常量类
 */

public class AppConstant {
    public static final String BASE_API_URL = "https://api-wms.example/v1/";
    public static final String APK_NAME = "app-release.apk";
}
