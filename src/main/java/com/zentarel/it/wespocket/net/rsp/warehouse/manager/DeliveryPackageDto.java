/*
 * Carries one delivery package's data between layers: its order and invoice links, package and
 * combined-box ids, quantities, bin, labels and audit users. Lombok generates the getters, chained
 * setters, equals, hashCode, toString and a no-argument constructor. It also holds the owning
 * order DTO and a list of picking-package DTOs. Instances sort by their status code alone.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Setter
@Getter
@EqualsAndHashCode
@NoArgsConstructor
@ToString
@Accessors(chain = true)
public class DeliveryPackageDto implements Serializable,Comparable<DeliveryPackageDto>{

    private static final long serialVersionUID = 1L;

    /**
     * 数据库id
     */
    private Long id;
    /**
     * 父id
     */
    private Long parentId;
    /**
     * delivery order主表id
     */
    private Long deliveryOrderId;
    /**
     * 发货单号
     */
    private String deliveryOrderNo;
    /**
     * 单号
     */
    private String pkgid;
    /**
     * 包裹类型
     */
    private Long packageType;
    /**
     * 拼箱id
     */
    private String combinePkgid;
    /**
     * 拼箱包裹类型
     */
    private Long combinePackageType;

    /**
     * 是否拆箱
     */
    private Boolean isSplit;

    /**
     * 数量
     */
    private Integer qty;
    /**
     * sowed数量
     */
    private Integer sowedQty;
    /**
     * 出货主表ID
     */
    private Long deliverInvoiceId;
    /**
     * 到货运单ID
     */
    private Long receivingInvoiceId;
    /**
     * 收货单号
     */
    private String receivingInvoiceNo;
    /**
     * 仓库ID
     */
    private Long binId;
    /**
     * 仓库号
     */
    private String binNo;
    /**
     * 标签
     */
    private List<Map<String, Object>> labels;
    /**
     * 标签数量
     */
    private Integer labelCount;
    /**
     * 标签打印数量
     */
    private Integer labelPrintCount;
    /**
     * 序号
     */
    private Integer serialNum;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 备注
     */
    private String remarks;

    /**
     * 创建人
     */
    private Long createdBy;
    /**
     * 创建人名
     */
    private String createdByUserName;
    /**
     * 修改人
     */
    private Long updatedBy;
    /**
     * 修改人名
     */
    private String updatedByUserName;
    /**
     * 拣货detail id
     */
    private Long pickingJobDetailId;

    private DeliveryOrderDto deliveryOrderDto;

    private List<DeliveryPickingPackageDto> deliveryPickingPackageDtoList;

    /**
     * Defaults to false rather than null, so a new instance reads false until this is set.
     */
    private Boolean isFirstCarton=false;

    @Override
    public int compareTo(DeliveryPackageDto o) {
        // Both statuses are unboxed, so each must be non-null or a NullPointerException is thrown.
        // Equal status gives 0 whatever the other fields hold.
        if(status.intValue()==o.getStatus().intValue()){
            return 0;
        }else{
            // Ascending by status, for example status 1 against 3 returns -1 and 3 against 1
            // returns 1.
            return status.intValue()<o.getStatus().intValue()?-1:1;
        }

    }
}
