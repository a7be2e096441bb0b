/*
 * Holds one shelf line's area, shelf and line ids and codes plus two flags as a mutable
 * Serializable bean. Lombok supplies the getters, equals, hashCode and toString, and the
 * hand-written setters return this for chaining.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class HubShelfLineDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long    id;

    /**
     * 区域
     */
    private String  areaCode;

    /**
     * 货柜主Id
     */
    private Long    shelfId;

    /**
     * 货柜码
     */
    private String  shelfCode;

    /**
     * 货道Id
     */
    private Long    lineId;

    /**
     * 货道码
     */
    private String  lineCode;

    /**
     * 货道属性
     */
    private String  remarks;

    /**
     * Starts as true in every new instance. Because the type is Boolean, the getter Lombok
     * generates is getIconFlag, and a setter call can still make the value null.
     */
    private Boolean iconFlag  = true;

    /**
     * Starts as false, so it reads true only after a caller sets it explicitly.
     */
    private Boolean firstEle  = false;

    public HubShelfLineDto setId(Long id) {
        this.id = id;
        return this;
    }

    public HubShelfLineDto setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public HubShelfLineDto setShelfId(Long shelfId) {
        this.shelfId = shelfId;
        return this;
    }

    public HubShelfLineDto setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
        return this;
    }

    public HubShelfLineDto setLineId(Long lineId) {
        this.lineId = lineId;
        return this;
    }

    public HubShelfLineDto setLineCode(String lineCode) {
        this.lineCode = lineCode;
        return this;
    }

    public HubShelfLineDto setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public HubShelfLineDto setIconFlag(Boolean iconFlag) {
        this.iconFlag = iconFlag;
        return this;
    }

    public HubShelfLineDto setFirstEle(Boolean firstEle) {
        this.firstEle = firstEle;
        return this;
    }

}
