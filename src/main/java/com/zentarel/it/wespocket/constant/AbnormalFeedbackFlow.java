/*
 * Lists the abnormal-feedback process steps with Long codes 10 to 60 and Chinese labels, plus
 * FLOW_00 coded 0 as the "please select" entry. toString returns the label, so converting a
 * constant to text shows that label.
 */
package com.zentarel.it.wespocket.constant;

import androidx.annotation.NonNull;

import java.io.Serializable;

public enum AbnormalFeedbackFlow implements Serializable {
    FLOW_01(10L,"收貨"),
    FLOW_02(20L,"採集"),
    FLOW_03(30L,"上架"),
    FLOW_04(40L,"揀貨"),
    FLOW_05(50L,"生產"),
    FLOW_06(60L,"裝車"),
    FLOW_00(0L,"請選擇");

    private final Long value;
    private final String name;

    public Long getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    AbnormalFeedbackFlow(Long value, String name) {
        this.value = value;
        this.name  = name;
    }

    /**
     * Adds a lookup by code beside the generated valueOf(String). Null or unmatched codes return
     * null. For example, 40L returns FLOW_04.
     */
    public static AbnormalFeedbackFlow valueOf(Long value) {
        if (value != null) {
            for (AbnormalFeedbackFlow abnormalFeedbackFlow : AbnormalFeedbackFlow.values()) {
                if (value.intValue() == abnormalFeedbackFlow.getValue()) {
                    return abnormalFeedbackFlow;
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
