package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A special task: extra work an operator records against an order. Serializable so it can travel
 * as an intent extra.
 */
@Data
@Accessors(chain = true)
public class SpecialTaskDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String no;

    private Long operatorId;

    private String orderNo;

    // event: 100, 200 or 300
    private Integer eventId;

    private Long actionId;

    private String actionName;

    private String endCustomerName;

    // 0 new, 100 started, 300 finished
    private Integer status;

    private String statusName;

    private Integer qty;

    private Integer integral;

    private Date startTime;

    private Date finishTime;

    private Date createdAt;
}
