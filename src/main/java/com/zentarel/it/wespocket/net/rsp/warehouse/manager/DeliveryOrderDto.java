package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Lombok builds getters, setters, equals, hashCode and toString from every instance field. Unset
 * boxed fields stay null, while ydqr starts false and currentStep, a primitive int, starts at 0,
 * so those two always read a value.
 */
@Data
public class DeliveryOrderDto {
	private static final long serialVersionUID = 1L;

    //主键ID
    private Long id;
    //仓库HUB_ID
    private Long hubId;

    //合并主单ID
    private Long parentId;

    //CDO单号
    private String cdoNo;

    //是否是合并出货主单
    private Boolean isCdo;

    //出货单号
    private String no;

    //客户主订单ID
    private Long endCustomerId;

    private String endCustomerName;

    //客户订单ID
    private Long consigneeId;

    private String consigneeName;

    //RULE_ID
    private Long pickingRuleId;

    //货物属性
    private Long cargoType;

    //优先级
    private Long priority;

    //状态值
    private Integer status;

    private Integer orderResult;

    //确认人的用户ID
    private Long confirmedBy;

    //拣货确认人的用户ID
    private Long pickingConfirmedBy;

    //装车确认人的用户ID
    private Long shippingConfirmedBy;

    //生产确认人的用户ID
    private Long producedBy;

    //要求送达日期
    private Date requiredDeliveryDate;

    //要求送达时间
    private Integer requiredDeliveryTime;

    //物流方式
    private Long shippingMode;

    //运输方式
    private Long transMode;

    //配送区ID
    private Long deliveryAreaId;

    //配送公司ID
    private Long deliveryCompanyId;

    //车辆ID
    private Long carId;

    //出货总金额
    private BigDecimal totalValue;

    //币种ID
    private Long currencyId;

    //指定发车单号
    private Long departureOrderId;

    //备注
    private String remarks;

    //创建人id
    private Long createdBy;

    //修改人id
    private Long updatedBy;

    //FEE_TYPE
    private Long feeType;

    //对应入库
    private String refNo;

    //Invoice No
    private String invoiceNo;

    //状态对应步骤的排序
    private int currentStep;

    //运输信息
    private TransportInfoDto transportInfoDto;

    //是否有对应的出库指令
    private Boolean isBindingNo;

    //是否先复核点数
    private Boolean checkQtyFirst;

    //是否需要复核点数
    private Boolean needCheckQty;

    //是否需要预约交货确认
    private Boolean ydqr = false;

    //预约交货凭证
    private String ydqrPhotos;

    //发票开关
    private Boolean invoiceSwitch;
}
