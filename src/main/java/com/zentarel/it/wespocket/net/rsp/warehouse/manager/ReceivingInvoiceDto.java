/*
 * Holds one invoice record tied to a receiving order, with the goods code, quantities, packing
 * counts, weights, volume, purchase total and its currency, and the source invoice number.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, and equals and hashCode over all fields.
 */
@Data
public class ReceivingInvoiceDto implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable after recompiling, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 入库单ID
     */
    private Long receivingOrderId;

    /**
     * 商品代码
     */
    private String no;

    /**
     * 总数量
     */
    private Integer qty;

    /**
     * 最小单位
     */
    private String unit;

    /**
     * 托盘数
     */
    private Integer palletNum;

    /**
     * 箱数
     */
    private Integer cartonNum;

    /**
     * 散箱数
     */
    private Integer bulkCartonNum;

    /**
     * 毛重(单位：KG)
     */
    private BigDecimal gw;

    /**
     * 净重(单位：KG)
     */
    private BigDecimal nw;

    /**
     * 体积(单位：CBM)
     */
    private BigDecimal cbm;

    /**
     * 总采购金额
     */
    private BigDecimal totalPrice;

    /**
     * 币种ID
     */
    private Long currencyId;

    /**
     * Nothing here keeps this name in step with currencyId.
     */
    private String currencyName;

    /**
     * 原始发票编号
     */
    private String originInvoiceNo;

    /**
     * 备注
     */
    private String remarks;

}
