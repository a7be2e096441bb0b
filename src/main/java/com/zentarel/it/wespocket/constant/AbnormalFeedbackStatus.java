/*
 * Lists the three abnormal-feedback statuses, coded 100, 200 and 300, each with a display label.
 */
package com.zentarel.it.wespocket.constant;

import androidx.annotation.NonNull;

import java.io.Serializable;

public enum AbnormalFeedbackStatus implements Serializable {
    STATUS_01(100,"待確認"),
    STATUS_02(200,"處理中"),
    STATUS_03(300,"已解決");
    private final  int value;
    private final String name;

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    AbnormalFeedbackStatus(int value, String name) {
        this.name  = name;
        this.value = value;
    }

    /**
     * Returns a label rather than a constant, for example 200 gives 處理中. Null or unknown codes
     * give an empty string.
     */
    public static String valueOf(Integer value) {
        if (value != null) {
            for (AbnormalFeedbackStatus status : values()) {
                if (value == (status.getValue())) {
                    return status.getName();
                }
            }
        }

        return "";
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
