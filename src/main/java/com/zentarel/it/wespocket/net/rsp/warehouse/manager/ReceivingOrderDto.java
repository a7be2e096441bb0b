/*
 * Carries one receiving order's header data (hub, customer, supplier, coded types each paired with
 * a display name, user ids each paired with a user name, price and transport details) together
 * with its invoice list. Lombok @Data generates the accessors, equals, hashCode and toString.
 * compareTo sorts orders by id, highest first.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class ReceivingOrderDto implements Serializable, Comparable<ReceivingOrderDto> {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long hubId;

    private String asnNo;

    private String no;

    private Long endCustomerId;

    private String endCustomerName;

    private Long supplierId;

    private String supplierName;

    private String bu;

    private Long cargoType;

    private String cargoTypeName;

    private Long priority;

    private String priorityName;

    private Long receivingType;

    private String receivingTypeName;

    private Long operationMode;

    private String operationModeName;

    private Integer status;

    private Integer receiveResult;

    private Long asnCheckedBy;

    private String asnCheckedUserName;

    private Long checkedInBy;

    private String checkedInUserName;

    private Long confirmedBy;

    private String confirmedUserName;

    private Long inboundBy;

    private String inboundUserName;

    private BigDecimal totalPrice;

    private Long currencyId;

    private Long transMode;

    private String transModeName;

    private String forwarder;

    private String licensePlate;

    private String hawb;

    private String reference;

    private String remarks;

    private Long createdBy;

    private String createdUserName;

    private Long updatedBy;

    private String updatedUserName;

    /**
     * Java serialization writes the invoice list along with the order, so a non-empty list needs
     * serializable element objects.
     */
    private List<ReceivingInvoiceDto> receivingInvoiceDtoList;


    private Boolean generatePackageFlag;

    @Override
    public int compareTo(ReceivingOrderDto o) {
        // Both ids are unboxed here, so a null id on either side throws NullPointerException.
        if (this.id.longValue() == o.getId().longValue()) {
            return 0;
        } else if (this.id.longValue() > o.getId().longValue()) {
            // The larger id ranks first: comparing id 9 with id 4 returns -1, giving descending
            // order.
            return -1;
        } else {
            return 1;
        }
    }
}
