/*
 * Receiving order statuses with int codes rising by 100 from 0 to 600, plus CONTROL at 601. No
 * lookup from a code back to a constant is defined here.
 */
package com.zentarel.it.wespocket.constant;

/**
 * 收货单状态
 *
 */

public enum ReceivingOrderStatus {
    CREATED(0),
    ASN(100),
    RECEIVING(200),
    CHECKED_IN(300),
    CONFIRMED(400),
    INBOUNDED(500),
    DELIVERY(600),
    CONTROL(601);
    private final int value;

    ReceivingOrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
