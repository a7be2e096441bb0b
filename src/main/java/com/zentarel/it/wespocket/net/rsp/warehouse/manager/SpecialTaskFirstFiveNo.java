package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One of the recent order numbers offered to an operator for a special task.
 */
@Data
@Accessors(chain = true)
public class SpecialTaskFirstFiveNo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String no;

    /**
     * The spinner shows the order number.
     */
    @Override
    public String toString() {
        return no;
    }
}
