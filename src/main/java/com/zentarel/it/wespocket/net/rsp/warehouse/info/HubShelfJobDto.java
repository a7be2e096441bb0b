/*
 * Carries the header of a hub shelving job, linking a receiving order, bin, customer and supplier,
 * with Lombok generating accessors, equals, hashCode, toString and chainable setters.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HubShelfJobDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long hubId;
    private String code;
    private Long receivingOrderId;
    private String receivingOrderNo;
    /**
     * Primitive int, so total reads 0 rather than null when never set, unlike the boxed fields
     * around it.
     */
    private int total;
    private Long binId;
    private Long operationMode;
    private String packageIds;
    private Long endCustomerId;
    private String endCustomerName;
    private Long supplierId;
    private String supplierName;
    private Integer type;
    private Boolean status;
    private Long designator;
    private Long operator;
    private String remarks;
    private Long createdBy;
    private Long updatedBy;
    private Long customerFlowConfigDtoId;

}
