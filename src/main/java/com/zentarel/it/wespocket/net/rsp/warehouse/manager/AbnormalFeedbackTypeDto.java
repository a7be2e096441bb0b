/*
 * Serializable abnormal-feedback type with audit fields and its nested item list; Lombok's setters
 * return this, so calls can be chained.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AbnormalFeedbackTypeDto implements Serializable {

    private Long id;

    private String name;

    private String remarks;

    private Date createdAt;

    private Long createdBy;

    private Date updatedAt;

    private Long updatedBy;

    private List<AbnormalFeedbackItemDto> abnormalFeedbackItemDtoList;

    /**
     * Lombok keeps this hand-written version, so the text shows the name alone and no other field.
     */
    @Override
    public String toString() {
        return name;
    }

}
