/*
 * Carries one notification item as a serializable bean, with an optional list of value records.
 * Lombok generates accessors, equals, hashCode and toString, and the chained setters return the
 * instance so several fields can be set in one expression. createdAt is a java.util.Date while
 * updatedAt is a LocalDateTime, so callers convert the two differently.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.basic;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@NoArgsConstructor
@Data
@Accessors(chain = true)
public class JobNotifyItemDto implements Serializable {

    /**
     * Fixed serialization id: Java deserialization rejects a stream written with a different id.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    
    private Long groupId;

    /**
     * 通知项分组
     */
    private String itemGroupName;

    /**
     * 通知子分组
     */
    private String itemSubGroupName;

    /**
     * 通知项
     */
    private String name;

    /**
     * 通知项类型
     */
    private Integer type;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 可选值
     */
    private String itemValues;

    /**
     * 通知项子类数据
     */
    private List<JobNotifyItemValueDto> itemValueList;

    /**
     * 创建时间
     */

    private Date createdAt;

    /**
     * 创建人
     */

    private Long createdBy;

    /**
     * 更新时间
     */

    private LocalDateTime updatedAt;

    /**
     * 最后更新人
     */

    private Long updatedBy;

    /**
     * 是否删除
     */

    private Boolean isDeleted;
}
