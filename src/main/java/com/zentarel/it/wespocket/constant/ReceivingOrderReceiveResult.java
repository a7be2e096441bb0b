/*
 * Receive results for a receiving order, with int codes rising by 100 from CREATED at 0 up to 300.
 */
package com.zentarel.it.wespocket.constant;

/**
 * 收货结果
 *
 */

public enum ReceivingOrderReceiveResult {
    CREATED(0),
    ASN(100),
    RECEIVING(200),
    UNUSUAL_RECEIVING(300);
    private final int value;

    ReceivingOrderReceiveResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
