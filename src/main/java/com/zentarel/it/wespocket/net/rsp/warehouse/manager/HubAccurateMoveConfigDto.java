/*
 * Plain serializable data holder for one warehouse move configuration. It carries tenant, hub,
 * customer and supplier ids, string arrays for the location parts before and after the move, the
 * matching display names and codes, and a list of bins. Lombok generates a getter and a chaining
 * setter for each instance field, and the class defines no other logic.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinDto;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 仓库精确移位配置表
 * </p>
 */
@Getter
@Setter
@Accessors(chain = true)
public class HubAccurateMoveConfigDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 仓库id
     */
    private Long hubId;

    /**
     * 终端客户id
     */
    private Long endCustomerId;

    private String endCustomerName;

    /**
     * 供应商id
     */
    private Long supplierId;

    /**
     * 包装类型
     */
    private String[] packageType;

    /**
     * 包装极限值
     */
    private String[] packageLimit;

    /**
     * 仓库区域名称
     */
    private String[] areaId;

    /**
     * 仓库区域巷道
     */
    private String[] lineId;

    /**
     * 仓库区域货架
     */
    private String[] shelfId;

    /**
     * 架层
     */
    private String[] shelfStorey;

    /**
     * 移位后仓库区域名称
     */
    private String[] areaId2;

    /**
     * 移位后仓库区域巷道
     */
    private String[] lineId2;

    /**
     * 移位后仓库区域货架
     */
    private String[] shelfId2;

    /**
     * 移位后架层
     */
    private String[] shelfStorey2;


    /**
     * 备注
     */
    private String remarks;


    /**
     * 创建人
     */
    private Long createdBy;

    /**
     * 修改人
     */
    private Long updatedBy;

    private String supplierName;

    /**
     * These single-string codes sit beside the array fields above, and nothing in this class keeps
     * the two forms in step, so callers must set both.
     */
    private String areaCode;

    private String shelfCode;

    private String lineCode;

    private String shelfStoreys;

    private String areaCode2;

    private String shelfCode2;

    private String lineCode2;

    private String shelfStoreys2;

    private String createdName;

    private String updatedName;

    private String binCode;

    // 移位的包装编码
    private String pkgid;

    // 库位列表
    private List<HubBinDto> hubBinDtoList;
}
