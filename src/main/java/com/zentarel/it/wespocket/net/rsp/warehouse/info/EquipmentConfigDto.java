/*
 * Holds one equipment's configuration as a serializable data object, with Lombok generating its
 * accessors, equality and text form: its hub, user, IP and status fields for equipment, alarm and
 * charger, battery state, bin and bound equipment ids.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Without chained accessors here, the setters return void, unlike the borrow log object.
 */
@NoArgsConstructor
@Data
@ToString
public class EquipmentConfigDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long hubId;
    private String hubName;
    private Long equipmentId;
    private String equipmentName;
    private String equipmentAbbr;
    private String equipmentCode;
    private String code;
    private String fullCode;
    private String assetCode;
    private Long userId;
    private String userName;
    private String equipmentIp;
    private Boolean equipmentStatus;
    private String alarmIp;
    private Boolean alarmStatus;
    private String chargerIp;
    private Boolean chargerStatus;
    /**
     * Lombok's generated equals and hashCode compare this array by its elements rather than by
     * reference, and toString prints those elements; the field may be null.
     */
    private String[] boundEquipmentIds;
    private Integer status;
    private String remarks;
    private Long createdBy;
    private Long updatedBy;
    private Integer batteryStatus;
    private String batteryStatusStr;
    private Long binId;
    private String binCode;
}
