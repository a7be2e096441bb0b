/*
 * Pairs each alarm type's string code with a Chinese description and provides lookups by code. The
 * lookups scan values() with a case-sensitive equals. getCodeDescriptionList copies every pair
 * into CodeDescription objects. getType builds a separate fixed INBOUND/OUTBOUND list that does
 * not come from the constants.
 */
package com.zentarel.it.wespocket.constant;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public enum AlarmType {
    DRIVER_WAITING_TIMEOUT("DriverWaitingTimeOut", "司機等待超時"),
    RECEIVING_TIMEOUT("ReceivingTimeOutError", "收貨超時"),
    PDA_RACKING_ERROR("PDARackingError", "上架未完成"),
    CHECK_LABEL_ERROR("CheckLabelError", "標籤檢測異常"),
    PKG_ID_SCAN_ERROR("PKGIDScanError", "組版掃錯PKGID"),
    PDASHIPPING_PKGID_SCAN_ERROR("PDAShippingError", "裝車掃錯PKGID"),
    PDASHIPPING_LICENSE_PLATE_ERROR("PDAShippingLicensePlateError", "裝車掃錯車牌"),
    PDASHIPPING_TIMEOUT("PDAShippingTimeOutError", "裝車超時");

    private final String code;
    private final String description;

    AlarmType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    // 根據代碼找到對應的描述
    public static String getDescriptionByCode(String code) {
        for (AlarmType alarmType : AlarmType.values()) {
            // The constant's code is the receiver of equals, so a null argument just fails to
            // match instead of throwing; "CheckLabelError" matches but "checklabelerror" does not.
            if (alarmType.getCode().equals(code)) {
                return alarmType.getDescription();
            }
        }
        // A missing code still yields a non-empty string, so only existsInAlarmType tells an
        // unknown code apart from a known one.
        return "未找到对应的描述"; // 找不到時返回一個預設值
    }

    // 判斷傳入的 code 是否存在
    public static boolean existsInAlarmType(String code) {
        for (AlarmType alarmType : AlarmType.values()) {
            if (alarmType.getCode().equals(code)) {
                return true;
            }
        }
        return false;
    }

    // 返回所有的 Code 與 Description 的 List
    public static List<CodeDescription> getCodeDescriptionList() {
        // A new list is built on every call, in declaration order, so changing it does not affect
        // later calls.
        List<CodeDescription> codeDescriptionList = new ArrayList<>();
        for (AlarmType alarmType : AlarmType.values()) {
            codeDescriptionList.add(new CodeDescription(alarmType.getCode(), alarmType.getDescription()));
        }
        return codeDescriptionList;
    }

    /**
     * Immutable code and description pair returned by both list builders.
     */
    public static class CodeDescription {
        private final String code;
        private final String description;

        public CodeDescription(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }

    public static List<CodeDescription> getType() {
        List<CodeDescription> codeDescriptionList = new ArrayList<>();
        // Code and description are the same text for both entries.
        codeDescriptionList.add(new CodeDescription("INBOUND", "INBOUND"));
        codeDescriptionList.add(new CodeDescription("OUTBOUND", "OUTBOUND"));
        return codeDescriptionList;
    }

    @NonNull
    @Override
    public String toString() {
        // For example, CHECK_LABEL_ERROR prints as ErrorType{code='CheckLabelError',
        // description='標籤檢測異常'}.
        return String.format("ErrorType{code='%s', description='%s'}", code, description);
    }
}
