/*
 * Covers loading for delivery orders: listing orders and looking one up by id or package id,
 * reading and scanning its package detail, and recording signatures and photos. It also queries
 * transport items, binds a parking record to an order, and checks and commits loaded quantities in
 * a plain and an invoice variant. Reads are GET requests with query or path values, and writes are
 * PUT requests with form-encoded fields. The returned Call sends nothing until it is executed or
 * enqueued.
 */
package com.zentarel.it.wespocket.net.service;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryCheckDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryOrderDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryPackageDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportInfoDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeliveryOrderService {

    /**
     * Any null filter is omitted from the query string, so callers can filter on any subset. For
     * example, status=1 with the other filters null sends only ?status=1.
     */
    @GET("warehouse/manager/action/delivery/loadDo")
    Call<BaseRsp<List<DeliveryOrderDto>>> getLoadDoList(@Query("status") Integer status,
                                                         @Query("dspStatus") Integer dspStatus,
                                                         @Query("orderResult") Integer orderResult,
                                                         @Query("shippingMode") Long shippingMode);

    @GET("warehouse/manager/action/delivery/loadDo/{deliveryOrderId}")
    Call<BaseRsp<DeliveryOrderDto>> getLoadDo(@Path("deliveryOrderId") Long deliveryOrderId);

    @GET("warehouse/manager/action/delivery/getLoadDoByPkgid")
    Call<BaseRsp<DeliveryOrderDto>> getLoadDoByPkgid(@Query("pkgid") String pkgid);

    @GET("warehouse/manager/action/delivery/loadDo/{deliveryOrderId}/detail")
    Call<BaseRsp<List<DeliveryPackageDto>>> getLoadDoDetail(@Path("deliveryOrderId") Long deliveryOrderId);

    @FormUrlEncoded
    @PUT("warehouse/manager/action/delivery/loadDo/{deliveryOrderId}/detail/{id}")
    Call<BaseRsp<Boolean>> loadDoDetail(@Path("id") Long id,
                                        @Path("deliveryOrderId") Long deliveryOrderId,
                                        @Field("materialInfoId") String materialInfoId,
                                        @Field("qrCodeContent") String qrCodeContent,
                                        @Field("ydqr") Boolean ydqr);

    /**
     * Only string values travel here; this call sends no file content.
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/delivery/signature/{deliveryOrderId}")
    Call<BaseRsp<Object>> saveSignature(@Path("deliveryOrderId") Long deliveryOrderId,
                                        @Field("pictureUrl") String pictureUrl,
                                        @Field("signatureUrl") String signatureUrl,
                                        @Field("ydqrPhotos") String ydqrPhotos);

    @GET("warehouse/manager/action/delivery/spoItem")
    Call<BaseRsp<List<TransportInfoDto>>> getSpoItem(@Query("endCustomerId") Long endCustomerId,
                                                      @Query("transportCompanyId") Long transportCompanyId,
                                                      @Query("licensePlate") String licensePlate);

    /**
     * lock is sent as the text true or false, and a null lock drops the field entirely.
     */
    @FormUrlEncoded
    @PUT("transport/action/bindingParkNo")
    Call<BaseRsp<TransportInfoDto>> parkingBindingDelivery(@Field("deliveryOrderNo") String deliveryOrderNo,
                                           @Field("parkingRecordNo") String parkingRecordNo,
                                           @Field("lock") Boolean lock);

    @GET("warehouse/manager/action/delivery/checkQty")
    Call<BaseRsp<DeliveryCheckDto>> getLoadCheckDetail(@Query("deliveryOrderId") Long deliveryOrderId);

    @GET("warehouse/manager/action/delivery/checkInvoiceQty")
    Call<BaseRsp<DeliveryCheckDto>> getLoadCheckInvoiceDetail(@Query("deliveryOrderId") Long deliveryOrderId);

    /**
     * deliveryCheckDto is a String field, so the caller serializes the check object before the
     * call, and it is URL-encoded as a single form value. loadCheckInvoiceCommit below does the
     * same against the invoice endpoint.
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/delivery/checkQty")
    Call<BaseRsp<Object>> loadCheckCommit(@Field("deliveryOrderId") Long deliveryOrderId,
                                           @Field("deliveryCheckDto") String deliveryCheckDto);

    @FormUrlEncoded
    @PUT("warehouse/manager/action/delivery/checkInvoiceQty")
    Call<BaseRsp<Object>> loadCheckInvoiceCommit(@Field("deliveryOrderId") Long deliveryOrderId,
                                         @Field("deliveryCheckDto") String deliveryCheckDto);
}
