/*
 * Serializable data holder for one package line of a receiving invoice, carrying identifiers,
 * quantity, measures, weights and price data, and ordered by its receiving invoice id.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString from every field, while compareTo
 * below looks only at receivingInvoiceId.
 */
@Data
public class ReceivingInvoicePackageDto implements Serializable,Comparable<ReceivingInvoicePackageDto> {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long receivingInvoiceId;

    private Long parentId;

    private String pn;

    private String po;

    private Integer qty;

    private String lot;

    private String dc;

    private String batch;

    private String description;

    private String cpo;

    private String coo;

    private String sn;

    private String cpn;

    private String serialNo;

    private String upc;

    private String fw;

    private String shipmentNo;

    private String cartonNo;

    private Long material;

    private String materialName;

    private String dim;

    private BigDecimal cbm;

    private BigDecimal nw;

    private BigDecimal gw;

    private BigDecimal price;

    private String unit;

    private Long currencyId;

    private String currencyName;

    private HashMap<String, String> extend;

    private String remarks;

    public ReceivingInvoicePackageDto() {
        super();
    }

    @Override
    public int compareTo(ReceivingInvoicePackageDto dto) {
        // Comparing the longValue() results compares the numbers rather than the Long references,
        // and a null receivingInvoiceId on either side throws NullPointerException. Ids 5 and 9
        // give -1, ids 9 and 5 give 1, and equal ids give 0.
        if(receivingInvoiceId.longValue()==dto.getReceivingInvoiceId().longValue()){
            return 0;
        }else if(receivingInvoiceId.longValue()<dto.getReceivingInvoiceId().longValue()){
            return -1;
        }else{
            return 1;
        }
    }
}
