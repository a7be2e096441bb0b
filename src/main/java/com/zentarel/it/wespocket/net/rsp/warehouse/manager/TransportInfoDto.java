/*
 * Bundles a delivery order's transport record: carrier, vehicle, driver, tracking numbers, cargo
 * counts and status. Lombok-made setters return the object so calls chain.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TransportInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * The order is referenced both by id and by number, and the two are set independently.
     */
    private Long deliveryOrderId;
    private String deliveryOrderNo;

    private Long transportCompanyId;

    /**
     * Uses the same Long type as the company's mode field.
     */
    private Long transMode;

    private Long carId;

    private String hawb;
    private String expressNo;

    // 停车编号
    private String parkingNo;

    private String licensePlate;
    private String licensePlate2;
    private String driverName;
    private String truckSize;

    /**
     * Lombok capitalises only the first letter, so these fields get accessors such as getPLT and
     * setGW.
     */
    private Integer PLT;
    private Integer CTN;
    private Integer LCTN;
    /**
     * BigDecimal keeps gross weight decimals exact.
     */
    private BigDecimal GW;

    private Integer status;

    private String remarks;

    private Long createdBy;
    private Long updatedBy;

    // 是否选中
    private Boolean selected = false;
}
