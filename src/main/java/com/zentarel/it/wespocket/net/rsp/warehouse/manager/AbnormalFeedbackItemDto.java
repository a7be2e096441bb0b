/*
 * Holds one named item tied to a typeId, with Lombok-generated chained accessors.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AbnormalFeedbackItemDto implements Serializable {

    private Long id;

    /** 名称 */
    private String name;

    private Long typeId;

    /** 备注 */
    private String remarks;

    /** 创建时间 */
    private Date createdAt;

    /** 创建人 */
    private Long createdBy;

    /** 更新时间 */
    private Date updatedAt;

    /** 更新人 */
    private Long updatedBy;

    /**
     * Replaces the Lombok-generated toString so that only name is returned, which is null when no
     * name is set.
     */
    @Override
    public String toString() {
        return name;
    }
}
