/*
 * Holds a record keyed by order number, pkgid and lot, with chained Lombok setters and no
 * generated equals. Instances sort so that a false status2 comes before a true one.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public class SecondEyeDto implements Serializable, Comparable<SecondEyeDto> {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long hubId;

    private String orderNo;

    private String pkgid;

    private String lot;

    private Boolean status;

    private Boolean status2;

    private Integer countLot;

    private Integer countPkgid;

    private LocalDateTime createdAt;

    private Long createdBy;

    private LocalDateTime updatedAt;

    private Long updatedBy;

    /**
     * These start as false, so both scan flags read false rather than null until set.
     */
    private Boolean pkgidScan = false;

    private Boolean lotScan = false;

    /**
     * Compares by status2 only: two trues or two falses give 0, true against false gives 1, and
     * false against true gives -1. Both status2 values must be non-null, because the boolean tests
     * unbox them.
     */
    @Override
    public int compareTo(SecondEyeDto o) {
        if (status2 && o.getStatus2())
            return 0;
        if (!status2 && !o.getStatus2()) {
            return 0;
        }
        return status2?1:-1;
    }
}
