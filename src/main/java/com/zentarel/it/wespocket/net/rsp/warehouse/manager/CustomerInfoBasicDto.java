/*
 * Serializable value object with id, code, name and abbr, and Lombok-built chainable accessors.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode
@Accessors(chain = true)
public class CustomerInfoBasicDto implements Serializable {

    private static final long serialVersionUID = -4340915817733733053L;

    private Long id;

    private String code;

    private String name;

    private String abbr;

    /**
     * Gives only abbr, so this is null when abbr is null; equals and hashCode still compare every
     * field.
     */
    @Override
    public String toString() {
        return this.abbr;
    }
}
