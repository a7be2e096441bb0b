/*
 * Serializable config linking hub, customer, supplier, consignee and item ids to an item value,
 * images and a list of JobNotifyItemDto entries. Only getters and chained setters are generated,
 * with no equals or hashCode, so two instances compare by identity.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.basic;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public class CustomerJobNotifyConfigDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long hubId;
    private Long endCustomerId;
    private Long supplierId;
    private Long consigneeId;
    private Long itemId;
    private String itemName;
    private Integer itemType;
    private String itemValue;
    private List<String> imgUri;
    private List<String> imgUriList;
    private List<JobNotifyItemDto> contentList;
    private String remarks;

}
