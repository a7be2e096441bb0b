package com.zentarel.it.wespocket.net.service;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingInvoicePackageDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingOrderDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingPackageDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingPackagePackagingInfoDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 收货订单信息后台接口
 */
public interface ReceivingOrderService {

    /**
     * 获取收货订单列表
     */
    @GET("warehouse/manager/action/receiving/receivingOrder")
    Call<BaseRsp<List<ReceivingOrderDto>>> getReceivingOrderList(@Query("transMode") Long transMode,
                                                                 @Query("status") Integer status,
                                                                 @Query("receiveResult") Integer receiveResult);

    /**
     * 获取收货订单详情和对应的包裹Id
     */
    @GET("warehouse/manager/action/receiving/receivingOrder/{receivingOrderId}")
    Call<BaseRsp<List<ReceivingPackageDto>>> getReceivingOrderDetail(@Path("receivingOrderId") Long receivingOrderId);

    /**
     * 录入实际收货包裹数量
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/receiving/receivingOrder/package/qty")
    Call<BaseRsp<Object>> pkgQty(@Field("receivingOrderId") Long receivingOrderId,
                                 @Field("pkgid") String pkgid,
                                 @Field("qty") Integer qty);

    /**
     * 收货确认，生成二维码
     */
    @FormUrlEncoded
    @POST("warehouse/manager/action/receiving/package/generatePackage")
    Call<BaseRsp<List<ReceivingPackageDto>>> generatePackage(@Field("receivingOrderId") Long receivingOrderId);

    /**
     * 高拍仪数据上传
     */
    @FormUrlEncoded
    @POST("warehouse/manager/action/receiving/receivingOrder/package/receiveData")
    Call<BaseRsp<Boolean>> receiveData(@Field("pkgid") String pkgid,
                                       @Field("hubBinCode") String hubBinCode,
                                       @Field("flowId") Long flowId,
                                       @Field("receivingOrderId") Long receivingOrderId,
                                       @Field("receivingPackageDetail") String receivingPackageDetailDto,
                                       @Field("packagingInfo") String packagingInfo);


    /**
     * 收货结束
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/receiving/receivingOrder/finish")
    Call<BaseRsp<Object>> finishReceiving(@Field("receivingOrderId") Long receivingOrderId,
                                          @Field("flowId") Long flowId);

    /**
     * 通过收货订单Id获取对应的信息
     * 客户，供应商，
     */
    @GET("warehouse/manager/action/receiving/package/getInvoicePackage")
    Call<BaseRsp<Map<Long, List<ReceivingInvoicePackageDto>>>> getInvoicePackage(@Query("receivingOrderId") Long receivingOrderId);

    /**
     * 编辑收货信息数据
     *
     * @param id             主键
     * @param palletNum      托盘数
     * @param cartonNum      整箱数
     * @param bulkCartonNum  散箱总数
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/receiving/receivingInvoice/{id}")
    Call<BaseRsp<Object>> editReceivingInvoice(@Path("id") Long id,
                                               @Field("palletNum") Integer palletNum,
                                               @Field("cartonNum") Integer cartonNum,
                                               @Field("bulkCartonNum") Integer bulkCartonNum);

    /**
     * 修改hawb
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/receiving/receivingOrder/{id}")
    Call<BaseRsp<Object>> editHawb(@Path("id") Long id,
                                   @Field("hawb") String hawb);

    /**
     * 标签数据提交解析
     *
     * @param fields HASHMAP
     * @return 解析的结果
     */
    @FormUrlEncoded
    @POST("label/decode")
    Call<BaseRsp<Map<String, String>>> labelDecode(@Field("templateId") Long templateId,
                                                   @Field("endCustomerId") Long endCustomerId,
                                                   @Field("supplierId") Long supplierId,
                                                   @Field("orderId") Long orderId,
                                                   @Field("orderType") Integer orderType,
                                                   @FieldMap Map<String, Object> fields);

    /**
     * 开始采集数据
     *
     * @param receivingPackageId 包裹id
     * @param content            采集数据
     * @param scanContent        扫描数据
     * @param decodeUserConfigId 标签模版id 必须
     * @param packageType        1 未拆包 2 已拆包
     * @return 解析的结果
     */
    @FormUrlEncoded
    @POST("warehouse/manager/action/receiving/collection/package/{receivingPackageId}/collect")
    Call<BaseRsp<Map<String, Object>>> collect(@Path("receivingPackageId") Long receivingPackageId,
                                               @Field("content") String content,
                                               @Field("scanContent") String scanContent,
                                               @Field("decodeUserConfigId") Long decodeUserConfigId,
                                               @Field("packageType") Long packageType,
                                               @Field("flowId") Long flowId);


    /**
     * 包裹上架
     *
     * @param hubBinCode 条码值
     * @param receivingOrderId 收货订单ID
     * @return 上架结果
     */
    @FormUrlEncoded
    @PUT("warehouse/info/action/hubBinPackage/putAway")
    Call<BaseRsp<Boolean>> putAway(@Field("hubBinCode") String hubBinCode,
                                   @Field("jobId") Long jobId,
                                   @Field("receivingOrderId") Long receivingOrderId,
                                   @Field("pkgidSet") Set<String> pkgidSet,
                                   @Field("version") String version);
    /**
     * 获取包裹信息完成后
     *
     * @param packageId   包裹id
     * @param flowId  可不传  收货订单ID
     * @param endCustomerId  必传  收件客户ID
     * @param supplierId 供应商ID 必传
     * @return 包装信息
     */
    @FormUrlEncoded
    @POST("warehouse/manager/action/receiving/collection/package/{receivingPackageId}/collect/complete/getPackagingInfo")
    Call<BaseRsp<ReceivingPackagePackagingInfoDto>> getPackagingInfoAfterCollectComplete(@Path("receivingPackageId") Long packageId,
                                                                                         @Field("flowId") Long flowId,
                                                                                         @Field("endCustomerId") Long endCustomerId,
                                                                                         @Field("supplierId") Long supplierId,
                                                                                         @Field("cargoId") String cargoId,
                                                                                         @Field("qty") String qty);
}
