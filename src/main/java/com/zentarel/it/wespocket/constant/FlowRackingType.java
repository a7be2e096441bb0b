/*
 * Racking modes: SINGLE, MULTIPLE or BATCH.
 */
package com.zentarel.it.wespocket.constant;

public enum FlowRackingType {
    SINGLE,
    MULTIPLE,
    BATCH
}
