/*
 * Holds a transport company's code, name, mode and contact details, with Lombok-made chainable
 * setters.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TransportCompanyDto {
    private Long id;
    private String code;
    private String name;
    private Long transMode;
    private String address;
    private String telephone;
    private String remarks;
    private Long createdBy;
    private Long updatedBy;

    /**
     * Lombok skips its own toString when one is written, so text output shows only the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
