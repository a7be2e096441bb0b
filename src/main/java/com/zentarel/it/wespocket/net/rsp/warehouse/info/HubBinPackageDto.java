/*
 * Holds one package's placement in a hub bin, with its receiving and delivery order references, a
 * status, audit fields and a selection flag. Lombok @Data supplies the getters, equals, hashCode
 * and toString. Each field has a hand-written setter that returns this, so calls can be chained.
 * Instances sort by status, highest first.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Hub Bin Packages
 */

@Data
public class HubBinPackageDto implements Serializable, Comparable<HubBinPackageDto> {

    private static final long serialVersionUID = 1L;
    /**
     * 主键
     */
    private Long id;

    /**
     * 仓库ID
     */
    private Long hubId;

    /**
     * 入库订单ID
     */
    private Long receivingOrderId;

    /**
     * 入库订单号
     */
    private String receivingOrderNo;

    /**
     * 出库订单ID
     */
    private Long deliveryOrderId;

    /**
     * 出库订单号
     */
    private String deliveryOrderNo;

    /**
     * Bin ID
     */
    private Long binId;

    /**
     * Bin Code
     */
    private String binCode;

    private String pkgid;

    /**
     * 状态, 默认200
     */
    private Integer status = 200;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 创建人
     */
    private Long createdBy;

    /**
     * 创建人姓名
     */
    private String createdByUserName;

    /**
     * 创建时间
     */
    private Date createdAt;

    /**
     * 修改人
     */
    private Long updatedBy;

    /**
     * Boolean wrapper, so it stays null until set instead of defaulting to false.
     */
    private Boolean selected;

    /**
     * Lombok does not generate a setter where one with the same name already exists, so these
     * chainable setters are the ones used, as in new HubBinPackageDto().setHubId(1L).setBinId(2L).
     */
    public HubBinPackageDto setBinCode(String binCode) {
        this.binCode = binCode;
        return this;
    }

    public HubBinPackageDto setBinId(Long binId) {
        this.binId = binId;
        return this;
    }

    public HubBinPackageDto setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public HubBinPackageDto setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    public HubBinPackageDto setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
        return this;
    }

    public HubBinPackageDto setDeliveryOrderId(Long deliveryOrderId) {
        this.deliveryOrderId = deliveryOrderId;
        return this;
    }

    public HubBinPackageDto setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
        return this;
    }

    public HubBinPackageDto setHubId(Long hubId) {
        this.hubId = hubId;
        return this;
    }

    public HubBinPackageDto setId(Long id) {
        this.id = id;
        return this;
    }

    public HubBinPackageDto setPkgid(String pkgid) {
        this.pkgid = pkgid;
        return this;
    }

    public HubBinPackageDto setReceivingOrderId(Long receivingOrderId) {
        this.receivingOrderId = receivingOrderId;
        return this;
    }

    public HubBinPackageDto setReceivingOrderNo(String receivingOrderNo) {
        this.receivingOrderNo = receivingOrderNo;
        return this;
    }

    public HubBinPackageDto setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public HubBinPackageDto setSelected(Boolean selected) {
        this.selected = selected;
        return this;
    }

    /**
     * Overrides the default of 200; passing null makes compareTo throw on intValue().
     */
    public HubBinPackageDto setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public HubBinPackageDto setUpdatedBy(Long updatedBy) {
        this.updatedBy = updatedBy;
        return this;
    }

    /**
     * Higher status sorts first.
     */
    @Override
    public int compareTo(HubBinPackageDto o) {
        // Both statuses must be non-null because intValue() is called on each. Equal statuses give
        // 0 even when other fields differ, so a TreeSet would keep only one of them.
        if (this.status.intValue() == o.getStatus().intValue()) {
            return 0;
        }
        // Reversed order: for statuses 300 and 200 this returns -1, so 300 sorts before 200.
        return this.status.intValue() > o.getStatus().intValue() ? -1 : 1;
    }
}
