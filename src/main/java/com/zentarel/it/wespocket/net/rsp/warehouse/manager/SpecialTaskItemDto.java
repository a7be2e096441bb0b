/*
 * Carries one item of a special task, a package id and a quantity tied to the parent task's id,
 * plus audit fields; Lombok generates setters that return the object, so calls chain.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SpecialTaskItemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long specialTaskId;

    private String pkgid;

    private Integer qty;

    private Date createdAt;

    private Long createdBy;

    private Date updatedAt;

    private Long updatedBy;

    /**
     * Deletion is kept as a nullable Integer flag rather than a boolean.
     */
    private Integer isDeleted;
}
