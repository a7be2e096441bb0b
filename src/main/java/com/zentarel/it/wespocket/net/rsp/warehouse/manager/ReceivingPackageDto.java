/*
 * Holds one receiving-package record as a serializable DTO. Lombok setters return the instance, so
 * calls can chain. Instances sort by status alone, in ascending order.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ReceivingPackageDto implements Serializable, Comparable<ReceivingPackageDto> {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**父code*/
    private Long parentId;

    private String parentPkgid;

    private String pkgid;

    private Long receivingOrderId;

    private String receivingOrderNo;

    private Long packageType;

    private Long receivingInvoiceId;

    private String originPackageNo;

    private Integer qty;

    private Integer detailQty;

    private Integer status;

    private String remarks;

    private Long createdBy;

    private Long updatedBy;

    private Boolean isNewPkg;


    
    /**
     * Compares by status only: 1 against 3 gives -1, 3 against 1 gives 1, and equal values give 0
     * whatever the other fields hold. Both statuses must be non-null, because the comparison
     * unboxes them.
     */
    @Override
    public int compareTo(ReceivingPackageDto o) {
        if (status.intValue() == o.getStatus().intValue()) {
            return 0;
        }
        return status < o.getStatus()?-1:1;
    }
}
