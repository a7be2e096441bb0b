/*
 * Holds pallet and carton totals for one delivery order, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import lombok.Data;

@Data
public class DeliveryInvoiceDto {
    private Long id;
    private Long deliveryOrderId;
    private Integer totalPallet;
    private Integer totalCarton;
    private Integer totalLCarton;
    private String deliveryOrderNo;
}
