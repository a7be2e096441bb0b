/*
 * Carries one package entry of a shelving job, with Lombok generating accessors, equals, hashCode,
 * toString and setters that return the object for chaining; its natural ordering sorts entries by
 * selection and then by status.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HubShelfJobDetailDto implements Serializable, Comparable<HubShelfJobDetailDto> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long shelfJobId;
    private String pkgid;
    private String parentPkgid;
    private Boolean status;
    private Long designator;
    private Long operator;
    private Long createdBy;
    private Long updatedBy;
    private String binCode;
    /**
     * Defaults to false, so a newly built entry is treated as unselected when sorting without
     * needing a setter call.
     */
    private Boolean selected = false;
    private Boolean inDeliveryPackage;

    /**
     * Orders selected items first; among equal selection, items whose status is false come first.
     */
    @Override
    public int compareTo(HubShelfJobDetailDto o) {
        if (!this.selected && o.getSelected()) {
            return 1;
        }

        if (this.selected && !o.getSelected()) {
            return -1;
        }

        // Both status values must be non-null here, since unboxing a null Boolean throws
        // NullPointerException; selected is under the same rule above.
        if (this.status && !o.getStatus()) {
            return 1;
        }

        if (!this.status && o.getStatus()) {
            return -1;
        }

        return 0;
    }

}
