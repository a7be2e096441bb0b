/*
 * Holds one flow configuration for an end customer, keyed by hub, with supplier and consignee
 * given by both id and name. Lombok builds accessors whose setters return the object, so calls can
 * be chained.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CustomerFlowConfigDto implements Serializable {

    private static final long serialVersionUID = 1L;


    private Long id;

    private Long hubId;

    private Long endCustomerId;

    private String endCustomerName;

    private Long supplierId;

    private String supplierName;

    private Long consigneeId;

    private String consigneeName;

    private Integer mainFlowType;

    private String mainFlowTypeName;

    private Long mainFlow;

    private Long branchFlow;

    /**
     * Maps each string key to a list of string values; it stays null until a caller sets it.
     */
    private Map<String, List<String>> configs;

    private String remarks;

    private Long createdBy;



}
