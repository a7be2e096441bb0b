/*
 * Carries the data for checking a delivery before its box is sealed: one delivery order id, a list
 * of inventory rows, and a list of per-invoice rows that each nest PN/quantity entries and
 * lot/date-code entries. Holds no logic. Lombok generates getters, chained setters that return the
 * object, toString, and equals/hashCode over every field, mutable flags included, so changing any
 * field also changes the hash.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 出貨：封箱核對DTO
 *
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class DeliveryCheckDto {
    //配貨單REF
    private Long deliveryOrderId;
    //庫存資訊
    private List<DeliveryCheckInventoryDto> deliveryCheckInventoryDtoList;
    //發票資訊
    private List<DeliveryCheckInvoiceDto> deliveryCheckInvoiceDtoList;

    /**
     * Unlike PN_QTY and INVOICE_INFO, which each hold one package id, this row holds a list of
     * them, so one PN line can point to several records.
     */
    @Setter
    @Getter
    @EqualsAndHashCode
    @ToString
    @Accessors(chain = true)
    public static class DeliveryCheckInventoryDto {
        //入庫單REF
        private Long receivingId;
        //入庫單號
        private String receivingNo;
        //發票Id
        private Long invoiceId;
        //發票號碼
        private String invoiceNo;
        //PN
        private String pn;
        //數量
        private Integer qty;
        //配貨扣庫紀錄的REF
        private List<Long> deliveryPickingPackageIdList;

    }

    /**
     * Nothing in the class ties the entries of pnQtyList to those of invoiceInfoList; each list is
     * set on its own.
     */
    @Setter
    @Getter
    @EqualsAndHashCode
    @ToString
    @Accessors(chain = true)
    public static class DeliveryCheckInvoiceDto {
        //入庫單REF
        private Long receivingId;
        //入庫單號
        private String receivingNo;
        //發票Id
        private Long invoiceId;
        //發票號碼
        private String invoiceNo;
        //PN 、數量 、檢查核對數量 資訊		
        private List<PN_QTY> pnQtyList;
        //Lot 、DC、核對與其他資訊
        private List<INVOICE_INFO> invoiceInfoList;
    }

    /**
     * Only selected has a default; qty and checkQty stay null until set, so unboxing them
     * unchecked would throw a NullPointerException.
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    @Accessors(chain = true)
    public static class PN_QTY {
        //出貨扣庫紀錄的REF
        private Long deliveryPickingPackageId;
        //PN
        private String pn;
        //出貨單發票數量
        private Integer qty;
        //檢查核對數量
        private Integer checkQty;
        //selected 是否超過核對數量時 選中
        private Boolean selected = false;
    }

    /**
     * The four check flags, times and selected start as false or 0 on a new instance; qty and
     * checkQty start null.
     */
    @Setter
    @Getter
    @EqualsAndHashCode
    @ToString
    @Accessors(chain = true)
    public static class INVOICE_INFO {
        //出貨扣庫紀錄的REF
        private Long deliveryPickingPackageId;
        //發票號碼
        private String invoice;
        //檢查PN的flag在掃描Barcode時使用
        private Boolean pnFlag = false;
        //PN
        private String pn;
        //檢查Lot的flag在掃描Barcode時使用
        private Boolean lotFlag = false;
        //Lot號
        private String lot;
        //檢查DC的flag在掃描Barcode時使用
        private Boolean dcFlag = false;
        //D/C號
        private String dc;
        //檢查Qty的flag在掃描Barcode時使用
        private Boolean qtyFlag = false;
        //出貨單發票數量
        private Integer qty;
        //檢查核對數量
        private Integer checkQty;

        //此發票號碼已核對次數(用來紀錄超過核對數量時使用)
        private Integer times = 0;
        //selected (用來判斷是否超過核對數量時有選中)
        private Boolean selected = false;

        /**
         * Starts false like the other flags; this class only stores it through the generated
         * setter.
         */
        private Boolean finish = false;
    }
}
