/*
 * Models a receiving-label message: an action type plus a list of label records, all fields
 * strings; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.zentarel.it.wespocket.entity;

import java.util.List;

import lombok.Data;

@Data
public class ReceivingLabel {

    private String ActionType;
    private List<ReceivingLabel_> Data;

    /**
     * Non-static inner class, so creating an instance needs an enclosing ReceivingLabel object.
     */
    @Data
    public class ReceivingLabel_ {
        private String template;
        private String number;
        private String EndCustomer;
        private String RXTNO;
        private String PKGNO;
        private String Pallets;
        private String CTNS;
        private String LCTNS;
        private String SumPlt;
        private String SumCTNS;
        private String SumLCTNS;
        private String HAWB;
        private String InvoiceNO;
        private String Supplier;
        private String INVQTY;
        private String GW;
        private String Remark;
    }
}
