package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.io.Serializable;

import lombok.Data;

/**
 * 仓库信息
 */
@Data
public class HubDto implements Serializable
{

    private static final long serialVersionUID = 773079276251660982L;

    /** 仓库ID */
    private Long id;
    /** 仓库编码 */
    private String code;
    /** 仓库名称 */
    private String name;
    /** 仓库国家ID */
    private Long countryId;
    /** 仓库国家名称 */
    private String countryName;
    /** 仓库所在省ID */
    private Long provinceId;
    /** 仓库所在省名称 */
    private String provinceName;
    /** 仓库所在城市ID */
    private Long cityId;
    /** 仓库所在城市名称 */
    private String cityName;
    /** 仓库所在区ID */
    private Long districtId;
    /** 仓库所在区名称 */
    private String districtName;
    /** 仓库所在镇ID */
    private Long townId;
    /** 仓库所在镇名称 */
    private String townName;
    /** 地址1 */
    private String addr1;
    /** 地址2 */
    private String addr2;
    /** 仓库描述 */
    private String description;
    /** 备注描述 */
    private String remarks;
    /** 创建人ID */
    private Long createdBy;
    /** 创建人名称 */
    private String createdByUserName;
    /** 更新人ID */
    private Long updatedBy;
    /** 更新人名称 */
    private String updatedByUserName;
    /** 币种ID */
    private Long currencyId;
    /** 是否需要登记 */
    private Boolean isNeedRegistration;
    /** 是否需要停车 */
    private Boolean isNeedParking;
    /** 币种编码 */
    private String currencyCode;
}
