/*
 * Two merge modes: HANDWORK and SYSTEM.
 */
package com.zentarel.it.wespocket.constant;

public enum FlowMergeType {
    HANDWORK,
    SYSTEM
}
