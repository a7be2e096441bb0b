/*
 * Delivery run slots, morning, midday and evening vehicle, coded 10, 20 and 30, each with a
 * Chinese label.
 */
package com.zentarel.it.wespocket.constant;

import java.io.Serializable;

public enum RequiredDeliveryTime implements  Serializable {
    FORENOON(10,"早班車"),
    NOON(20,"中班車"),
    AFTERNOON(30,"晚班車");

    private final  Integer value;
    private final String name;

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    RequiredDeliveryTime(Integer value, String name) {
        this.value = value;
        this.name  = name;
    }

    /**
     * Returns the label for a code, for example 20 gives 中班車. Null or unknown codes give an empty
     * string. Both sides are unboxed before ==, so codes are compared by number, not by Integer
     * identity.
     */
    public static String valueOf(Integer value) {
        if (value != null) {
            for (RequiredDeliveryTime requiredDeliveryTime : RequiredDeliveryTime.values()) {
                if (value.intValue() == requiredDeliveryTime.getValue()) {
                    return requiredDeliveryTime.getName();
                }
            }
        }
        return "";
    }
}
