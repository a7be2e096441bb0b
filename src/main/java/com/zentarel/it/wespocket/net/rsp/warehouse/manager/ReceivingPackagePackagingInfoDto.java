/*
 * Carries packaging details for a receiving package, linked through receivingPackageId, including
 * length, width, height and other measures. Lombok supplies accessors, equality, hashing and
 * string output.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ReceivingPackagePackagingInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long receivingPackageId;

    private Long packageType;

    private Long material;

    private BigDecimal gw;

    private BigDecimal nw;

    private String dim;

    private BigDecimal cbm;

    private BigDecimal length;

    private BigDecimal width;

    private BigDecimal height;

    private String remarks;

}
