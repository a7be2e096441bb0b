/*
 * Holds a hub id, ip and port plus audit timestamps; @Data's equals covers all eight fields,
 * timestamps included, and the class is not Serializable.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.basic;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class IpAddressLocalDto {
    private Long id;
    private Long hubId;
    private String ip;
    private Integer port;
    private Date createdAt;
    private Long createdBy;
    private Date updatedAt;
    private Long updatedBy;
}
