package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * An action a special task can record, offered per order and event.
 */
@Data
@Accessors(chain = true)
public class SpecialTaskActionDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String endCustomerName;

    /**
     * The spinner shows the action name.
     */
    @Override
    public String toString() {
        return name;
    }
}
