/*
 * Serializable record of one package entry in a picking job: ids, status, bin, counts and nested
 * entries of the same type. It has Lombok-generated chained accessors, and instances sort by
 * status.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class HubPickingJobDetailDto implements Serializable, Comparable<HubPickingJobDetailDto> {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long pickingJobId;
    private String pkgid;
    private String newPkgid;
    private Integer status;
    private Long designator;
    private Long operator;
    private String binNo;
    private String binNo_;
    private String remarks;
    private Long createdBy;
    private Long updatedBy;
    private int pkgCount;
    private String packageType;
    private Integer group;
    private Long deliveryPickingPackageId;
    private String combinePkgid;
    /**
     * Holds child details of this same type, so one entry can carry a tree of entries.
     */
    private List<HubPickingJobDetailDto> hubPickingJobDetailDtoList ;

    /**
     * These three selection flags start as false rather than null.
     */
    private Boolean selected = false;
    private Boolean binPkgid = false;
    private Boolean binSelected = false;


    @Override
    public int compareTo(HubPickingJobDetailDto dto) {
        // Unboxes both statuses, so a null status on either side throws NullPointerException.
        if (this.status.intValue() == dto.getStatus().intValue()) return 0;
        // Ascending order: status 2 against 1 returns 1, and equal statuses returned 0 above.
        return this.status < dto.getStatus() ? -1 : 1;
    }
}
