package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 包装数据
 */
@Data
public class CargoPackagingInfo implements Serializable {

    /**
     * Fixed at 1 so instances serialized earlier still deserialize after compatible field
     * additions. Every field is a wrapper type, so any of them may be null.
     */
    private static final long serialVersionUID = 1L;

    // 主键ID
    private Long id;

    // 货物业务信息ID
    private Long cargoInfoId;

    // 包装类型
    private Long packageType;

    // 整包数
    private Integer fullPackageQty;

    // 条件/打法
    private String condition;

    // 小包装
    private Integer mpq;

    // 材料
    private Long material;

    // 毛重
    private BigDecimal gw;

    // 净重
    private BigDecimal nw;

    // 尺寸
    private String dim;

    // 体积
    private BigDecimal cbm;

    // 长
    private BigDecimal length;

    // 宽
    private BigDecimal width;

    // 高
    private BigDecimal height;

    // 单价
    private BigDecimal price;

    // 货币
    private Long currencyId;

    // 数量
    private Integer qty;

    // 备注
    private String remarks;

    // 创建时间
    private LocalDateTime createdAt;

    // 创建人
    private Long createdBy;

    // 更新时间
    private LocalDateTime updatedAt;

    // 更新人
    private Long updatedBy;

    // 是否删除
    private Boolean isDeleted;
}
