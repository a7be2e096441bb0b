/*
 * Serializable record linking a customer to an end customer, with supplier and consignee counts
 * and audit fields for who created, updated or deleted it. Lombok builds chainable accessors plus
 * equals and hashCode over all fields.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@EqualsAndHashCode
public class CustomerRelationshipDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long customerId;

    private String customerName;

    private Integer role;

    private Long endCustomerId;

    private String endCustomerName;

    private Integer supplierNum;

    private Integer consigneeNum;

    private String remarks;

    /**
     * Timestamps are kept as strings, so no date parsing or checks happen here.
     */
    private String createdAt;

    private Long createdBy;

    private String createdByUserName;

    private String updatedAt;

    private Long updatedBy;

    private String updatedByUserName;

    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    private Boolean isDeleted;

    private String customerCode;

    /**
     * Gives just customerName, or null when no name is set.
     */
    @Override
    public String toString() {
        return customerName;
    }
}
