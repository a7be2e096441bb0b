/*
 * Carries one abnormal-feedback record. Lombok generates the chained setters and getters, but the
 * flow name and status text are computed from flowId and status instead of their own fields.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import com.zentarel.it.wespocket.constant.AbnormalFeedbackFlow;
import com.zentarel.it.wespocket.constant.AbnormalFeedbackStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AbnormalFeedbackDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long hubId;

    private Long flowId;

    private String flow;

    private Long typeId;

    private String type;

    private Long itemId;

    private String item;

    private String pkgid;

    private Long endCustomerId;
    private String endCustomerName;

    private String referenceNo;

    private String imgUrl;

    private ArrayList<String> imgShowUrlArr;

    private Integer status;

    private String statusStr;

    private String reply;

    /** 备注 */
    private String remarks;

    private Long replyUserId;
    /** 回复时间 */
    private Date replyTime;

    private Long completedUserId;
    /** 完成时间 */
    private Date completedTime;

    /** 创建时间 */
    private Date createdAt;

    /** 创建人 */
    private Long createdBy;

    /** 更新时间 */
    private Date updatedAt;

    /** 更新人 */
    private Long updatedBy;

    /**
     * Because this getter is declared here, Lombok does not generate one for flow, so a value
     * stored through setFlow is never returned. The name is looked up in AbnormalFeedbackFlow by
     * flowId.
     */
    public String getFlow(){
        return AbnormalFeedbackFlow.valueOf(flowId).getName();
    }

    /**
     * This also replaces the generated getter: the text is recomputed from status on every call,
     * and the stored statusStr is ignored.
     */
    public String getStatusStr(){
        return AbnormalFeedbackStatus.valueOf(status);
    }

}
