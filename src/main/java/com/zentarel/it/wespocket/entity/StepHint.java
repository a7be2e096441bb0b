/*
 * Carries a step, type, code and hint; chained Lombok setters return this, and constants name
 * receiving types 0 to 3.
 */
package com.zentarel.it.wespocket.entity;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class StepHint {
    public static final int RECEIVING_TYPE_ZERO = 0;

    public static final int RECEIVING_TYPE_ONE = 1;

    public static final int RECEIVING_TYPE_TWO = 2;

    public static final int RECEIVING_TYPE_THREE = 3;

    private Integer step;
    private Integer type;
    private String code;
    private String hint;
}
