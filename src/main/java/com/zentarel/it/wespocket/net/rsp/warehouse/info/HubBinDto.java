/*
 * Carries one storage bin's position, size, status and audit data, pairing each linked id with its
 * code or name. Lombok generates all accessors, and setters return this so a bin can be filled in
 * one chained call. Only selected has a default, false rather than null.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HubBinDto implements Serializable {

    /**
     * ID.
     */
    private Long id;

    /**
     * 位置编码.
     */
    private String code;

    /**
     * 所属枢纽.
     */
    private Long hubId;

    /**
     * 所属分区.
     */
    private Long areaId;

    /**
     * 所属分区编码.
     */
    private String areaCode;

    /**
     * 所属位置.
     */
    private Long binClass;

    /**
     * 所属位置分类名.
     */
    private String binClassName;

    /**
     * 位置类型.
     */
    private Long binType;

    /**
     * 位置类型名.
     */
    private String binTypeName;

    /**
     * 所属巷道.
     */
    private Long lineId;

    /**
     * 所属巷道编码.
     */
    private String lineCode;

    /**
     * 所属货架.
     */
    private Long shelfId;

    /**
     * 所属货架编码.
     */
    private String shelfCode;

    /**
     * 货架层.
     */
    private Integer shelfFloor;

    /**
     * 容量.
     */
    private Integer capacity;

    /**
     * 长.
     */
    private Integer length;

    /**
     * 高.
     */
    private Integer height;

    /**
     * 宽.
     */
    private Integer width;
    /**
     * 限高类型.
     */
    private Long groundHeight;
    /**
     * 限高类型名.
     */
    private String groundHeightName;

    /**
     * 状态.
     */
    private Integer status;

    /**
     * 备注.
     */
    private String remarks;

    /**
     * 创建时间.
     */
    private Date createdAt;

    /**
     * 创建人.
     */
    private Long createdBy;

    /**
     * 创建人EN.
     */
    private String createdByUserName;

    /**
     * 更新时间.
     */
    private Date updatedAt;

    /**
     * 更新人.
     */
    private Long updatedBy;

    /**
     * 更新人EN.
     */
    private String updatedByUserName;

    /**
     * 是否选中.
     */
    private Boolean selected = false;

}
