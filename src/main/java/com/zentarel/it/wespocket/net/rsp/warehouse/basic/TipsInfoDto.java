/*
 * Plain bean of nine text fields. Unlike the other beans alongside it, it does not implement
 * Serializable. Lombok generates accessors, equals, hashCode and toString, and its setters return
 * the instance for chaining.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.basic;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Sizes, limits and quantities are kept as strings, so no numeric check or conversion is applied
 * on set.
 */
@NoArgsConstructor
@ToString
@Data
@Accessors(chain = true)
public class TipsInfoDto {

    /**
     * 其他信息
     * */
    private String other;

    /**
     * scan包裹信息
     * */
    private String scanInfo;

    /**
     * check提示信息
     * */
    private String checkInfo;

    /**
     * 包裹尺寸
     * */
    private String packageSize;

    /**
     * 吊牌高度限制
     * */
    private String heightLimit;

    /**
     * 包裹件数
     * */
    private String packageQty;

    /**
     * 搬运指示
     * */
    private String packageType;

    /**
     * 箱型
     * */
    private String cartonType;

    /**
     * 加固包装
     * */
    private String strengthenPackage;
}
