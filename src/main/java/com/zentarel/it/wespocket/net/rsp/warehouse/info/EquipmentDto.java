/*
 * Serializable data holder for one equipment record; Lombok @Data generates accessors, equals,
 * hashCode and toString from every field.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class EquipmentDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String name;

    private String abbr;

    private String imgUri;

    /**
     * BigDecimal keeps the amount exact in decimal; which currency it is in is given by
     * currencyId.
     */
    private BigDecimal price;

    private Long currencyId;

    private Integer type;

    private String remarks;

    private Long createdBy;

    private Long updatedBy;

}
