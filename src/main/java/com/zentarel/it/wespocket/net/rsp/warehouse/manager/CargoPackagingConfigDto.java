/*
 * Serializable packaging configuration that pairs customer, supplier and consignee ids with their
 * display names and adds package type, weight bounds and flow links. Only getters and chained
 * setters are generated, so equals and hashCode compare identity and toString is Object's.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public class CargoPackagingConfigDto implements Serializable {

    private Long id;

    private Long hubId;

    private String code;

    private Long endCustomerId;

    private String endCustomerName;

    private Long supplierId;

    private String supplierName;

    private Long consigneeId;

    private String consigneeName;

    private Long packageType;

    private String packageTypeName;

    /**
     * Lombok's getters and setters pass these arrays by reference, so changing an element after
     * get or set also changes this object.
     */
    private Integer[] gw;

    private BigDecimal gwMax;

    private BigDecimal gwMin;

    private Integer[] dim;

    private Integer[] cbm;

    private Integer height;

    private Integer material;

    private Long[] branchFlowIdList;

    private Long customerFlowConfigId;

    private String customerFlowConfigName;

    private String remarks;

    private Long createdBy;

    private Long updatedBy;

}
