package com.zentarel.it.wespocket.util;

import java.util.List;
import java.util.Map;

/**
 * 收货流程配置 (CustomerFlowConfigDto.configs) 的判断. A key counts as on when its first value is
 * "TRUE" in any letter case, as with isScanOriginBin; a missing key or empty list is off.
 */
public class FlowUtils {

    /**
     * 是否需要打板信息 (gw/dim/cbm/height/material)
     */
    public static final String IS_PACKAGING = "isPackaging";

    /**
     * 简单收货: 不逐箱收货, 整单直接完成
     */
    public static final String IS_SIMPLE_RECEIVING = "isSimpleReceiving";

    public static boolean needPackaging(Map<String, List<String>> configs) {
        return isTrue(configs, IS_PACKAGING);
    }

    public static boolean simpleReceiving(Map<String, List<String>> configs) {
        return isTrue(configs, IS_SIMPLE_RECEIVING);
    }

    private static boolean isTrue(Map<String, List<String>> configs, String key) {
        if (configs == null || configs.get(key) == null || configs.get(key).size() == 0) {
            return false;
        }
        return "TRUE".equalsIgnoreCase(configs.get(key).get(0));
    }
}
