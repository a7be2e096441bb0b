/*
 * Serializable record of id, key, name and integer type; Lombok @Data generates accessors, equals,
 * hashCode and toString, and setters chain.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.basic;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BasicInfoDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String key;
    private String name;
    private Integer type;

}
