/*
 * Serializable record of one line within a hub, found by hubId and areaId; Lombok supplies
 * accessors, and its setters return this so they can be chained.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 仓库线路
 */
@Data
@Accessors(chain = true)
public class HubLineDto implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
     * id
     */
    private Long id;

    /**
     * 编码
     */
    private String code;

    /**
     * 仓库
     */
    private Long hubId;

    /**
     * 区域
     */
    private Long areaId;

    /**
     * 宽度
     */
    private Integer width;

    /**
     * 备注
     */
    private String remarks;

    /**
     * Lombok skips its own toString because one is declared, so printing shows only the code, or
     * null when no code is set.
     */
    @Override
    public String toString() {
            return this.code;
    }
}
