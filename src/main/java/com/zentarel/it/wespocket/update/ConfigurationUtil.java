package com.zentarel.it.wespocket.update;

/**
 * 更新配置.
 */
public class ConfigurationUtil {

    /**
     * 安装包下载目录 (ends with a separator): the app's external files "Download" folder, set by
     * WesPocketApplication.onCreate; the file name is AppConstant.APK_NAME.
     */
    public static String APK_PATH_ABSOLUTE;
}
