/*
 * Carries one decoding configuration record, linking hub, customer, supplier, consignee, template,
 * packaging ids and key lists, as a serializable bean whose Lombok-generated setters return the
 * instance for chaining; instances sort by id.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DecodeUserConfigDto implements Serializable, Comparable<DecodeUserConfigDto> {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long hubId;

    private String code;

    private Long endCustomerId;

    private Long supplierId;

    private Long consigneeId;

    private String[] packagingIds;

    private Long decodeTemplateId;

    private String[] notSameKeys;

    private String[] notDefendFields;

    private String decodeTemplateImgUri;

    private Long[] branchFlowIdList;

    private String remarks;

    private String[] outputKeys;

    private String[] scanKeys;

    private Boolean useQrcode;

    @Override
    public int compareTo(DecodeUserConfigDto o) {
        if(this.id.longValue() == o.getId().longValue()){
            return 0;
        }else if(this.id.longValue() < o.getId().longValue()){
            return -1;
        }else{
            return 1;
        }
    }
}
