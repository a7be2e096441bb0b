/*
 * Serializable data holder for one picking package row, linking a delivery order, inventory, bin
 * and receiving records with a quantity and a status. Lombok generates setters, equals, hashCode
 * and toString, while the getters are written by hand. Instances sort by status alone through
 * compareTo.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 拣货详细信息表
 *
 */
@Data
@Accessors(chain = true)
@ToString
public class DeliveryPickingPackageDto implements Serializable, Comparable<DeliveryPickingPackageDto> {

    private static final long serialVersionUID = 1L;


    private Long id;

    private Long deliveryOrderId;

    private Long inventoryId;

    private String pkgid;


    private Long packageType;

    private Boolean isSplit;

    private Integer qty;


    private Long deliveryRequiredId;

    private Long deliverInvoiceId;

    private Long receivingInvoiceId;

    //入库单id
    private Long receivingOrderId;

    private Long binId;

    private String binNo;

    private Integer status;

    private String remarks;

    private Long createdBy;

    private Long updatedBy;

    public Long getId() {
        return id;
    }

    public Long getDeliveryOrderId() {
        return deliveryOrderId;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public String getPkgid() {
        return pkgid;
    }

    public Long getPackageType() {
        return packageType;
    }

    public Boolean getIsSplit() {
        return isSplit;
    }

    public Integer getQty() {
        return qty;
    }

    public Long getDeliveryRequiredId() {
        return deliveryRequiredId;
    }

    public Long getDeliverInvoiceId() {
        return deliverInvoiceId;
    }

    public Long getReceivingInvoiceId() {
        return receivingInvoiceId;
    }

    public Long getReceivingOrderId() {
        return receivingOrderId;
    }

    public Long getBinId() {
        return binId;
    }

    public String getBinNo() {
        return binNo;
    }

    public Integer getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    @Override
    public int compareTo(DeliveryPickingPackageDto o) {
        // Orders ascending by status: statuses 1 and 3 give -1, 3 and 1 give 1, and equal statuses
        // give 0 even when other fields differ, so a sorted set built on this order keeps only one
        // of them. A null status on either side throws NullPointerException when it is unboxed.
        return this.status.intValue() == o.getStatus().intValue() ?  0 : (this.status < o.getStatus() ? -1 : 1 );
    }
}
