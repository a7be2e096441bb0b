/*
 * Serializable version and download details with Lombok-generated chained accessors and equality.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.basic;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ClientVersionDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String version;
    private String downloadUrl;
    private String downloadPrompt;
    private String remarks;
    /**
     * As a Boolean wrapper, Lombok names its accessors getIs_force and setIs_force, and the value
     * may be null.
     */
    private Boolean is_force;
}
