/*
 * Holds one record of equipment being borrowed and returned as a serializable data object, with
 * Lombok generating its accessors, equality and text form.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@NoArgsConstructor
@Data
@Accessors(chain = true)
@ToString
public class BorrowEquipmentLogDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long hubId;
    private Long equipmentId;
    private String equipmentCode;
    private Boolean status;
    private Long userId;
    private Date borrowTime;
    private Date returnTime;
    private String remarks;
    private Date createdAt;
    private Long createdBy;
    private Date updatedAt;
    private Long updatedBy;
}
