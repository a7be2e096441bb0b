/*
 * Carries one picking job's fields between layers as a plain mutable bean, with Lombok generating
 * the getters, equals, hashCode and toString from the fields. Each hand-written setter assigns its
 * field and returns this, so calls can be chained, for example new
 * HubPickingJobDto().setHubId(1L).setCode(code). The class does no validation or conversion, so
 * every value comes back exactly as the caller set it.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Lombok does not generate a setter where a method of that name is already written below, so the
 * chaining comes from the hand-written setters. equals and hashCode still use every field, so
 * changing a field of an instance held in a hash-based set or map changes its hash.
 */
@Data
@Accessors(chain = true)
@ToString
public class HubPickingJobDto implements Serializable {

    /**
     * Pinned so the JVM does not derive an id from the class structure, which would change
     * whenever a field is added and make previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long           id;

    /**
     * 仓库ID
     */
    private Long           hubId;

    /**
     * 拣货单号(业务单号)
     */
    private String         code;

    /**
     * 配送单ID
     */
    private Long           deliveryOrderId;

    /**
     * 终端客户ID
     */
    private Long           endCustomerId;

    /**
     * 终端客户
     */
    private String         endCustomerName;

    /**
     * 收货信息ID
     */
    private Long           consigneeId;

    /**
     * 收货人
     */
    private String         consigneeName;

    /**
     * 状态
     */
    private Integer        status;

    /**
     * 拣货类型
     */
    private Integer        type;

    /**
     * 单据性质
     */
    private Integer        genre;

    /**
     * 关联业务单号
     */
    private String         referenceCode;

    /** 拣货人ID */
    private Long           designator;

    /** 整理人ID */
    private Long           operator;

    private String         remarks;

    /**
     * 分仓流水号
     */
    private Long           branchFlow;

    /**
     * 其他配置
     */
    private String         configs;

    // 包件数
    private int            pkgidCount;

    // 配送单号
    private String         deliveryOrderNo;

    /**
     * Kept as text, not a date type, and nothing in this class parses or checks its format.
     */
    private String         requiredDeliveryTimeStr;

    /**
     * Every setter below follows this same pattern and returns this for chaining, and none of them
     * rejects null.
     */
    public HubPickingJobDto setId(Long id) {
        this.id = id;
        return this;
    }

    public HubPickingJobDto setHubId(Long hubId) {
        this.hubId = hubId;
        return this;
    }

    public HubPickingJobDto setCode(String code) {
        this.code = code;
        return this;
    }

    public HubPickingJobDto setDeliveryOrderId(Long deliveryOrderId) {
        this.deliveryOrderId = deliveryOrderId;
        return this;
    }

    public HubPickingJobDto setEndCustomerId(Long endCustomerId) {
        this.endCustomerId = endCustomerId;
        return this;
    }

    public HubPickingJobDto setEndCustomerName(String endCustomerName) {
        this.endCustomerName = endCustomerName;
        return this;
    }

    public HubPickingJobDto setConsigneeId(Long consigneeId) {
        this.consigneeId = consigneeId;
        return this;
    }

    public HubPickingJobDto setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
        return this;
    }

    public HubPickingJobDto setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public HubPickingJobDto setType(Integer type) {
        this.type = type;
        return this;
    }

    public HubPickingJobDto setGenre(Integer genre) {
        this.genre = genre;
        return this;
    }

    public HubPickingJobDto setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
        return this;
    }

    public HubPickingJobDto setDesignator(Long designator) {
        this.designator = designator;
        return this;
    }

    public HubPickingJobDto setOperator(Long operator) {
        this.operator = operator;
        return this;
    }

    public HubPickingJobDto setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public HubPickingJobDto setBranchFlow(Long branchFlow) {
        this.branchFlow = branchFlow;
        return this;
    }

    public HubPickingJobDto setConfigs(String configs) {
        this.configs = configs;
        return this;
    }

    /**
     * Unlike the wrapper-typed fields, the package count is a primitive int, so it starts at 0
     * rather than null and cannot be cleared to null.
     */
    public HubPickingJobDto setPkgidCount(int pkgidCount) {
        this.pkgidCount = pkgidCount;
        return this;
    }

    public HubPickingJobDto setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
        return this;
    }

    public HubPickingJobDto setRequiredDeliveryTimeStr(String requiredDeliveryTimeStr) {
        this.requiredDeliveryTimeStr = requiredDeliveryTimeStr;
        return this;
    }

}
