/*
 * Serves the picking, sowing and combining steps of delivery jobs, along with hub shelf jobs. GET
 * methods list jobs and job details, pick and sow paths, package ids and sow history. Form-encoded
 * PUT and POST methods report picked and sowed quantities, mark packages picked, and combine
 * packages by bin. Several writes send lists, sets and maps side by side, so the form shape
 * Retrofit gives each type decides what the server receives.
 */
package com.zentarel.it.wespocket.net.service;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubLineDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDetailDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryPackageDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubPickingJobDetailDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubPickingJobDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface HubJobService {
    @GET("warehouse/manager/action/delivery/pickingJob")
    Call<BaseRsp<List<HubPickingJobDto>>> getPickingJobList(@Query("pickType") Integer pickType);

    @GET("warehouse/manager/action/delivery/pickingJobDetail")
    Call<BaseRsp<List<HubPickingJobDetailDto>>> getPickingJobDetailList(@Query("pickingJobId") Long pickingJobId,
                                                                         @Query("deliveryOrderId") Long deliveryOrderId,
                                                                         @Query("binNo") String binNo);

    /**
     * lineIdList expands into one lineIdList query parameter per element, and a null or empty list
     * sends none, leaving only pickingJobId.
     */
    @GET("warehouse/manager/action/delivery/pickWay")
    Call<BaseRsp<List<SowPackageDto>>> getPickPackage(@Query("pickingJobId") Long pickingJobId,
                                                       @Query("lineIdList") List<Long> lineIdList);

    @FormUrlEncoded
    @PUT("warehouse/manager/action/delivery/pickQty")
    Call<BaseRsp<Integer>> pickQty(@Field("dppIdList") List<Long> pickingDetailIdList,
                                    @Field("pickQtyList") List<Integer> pickQtyList,
                                    @Field("binCode") String binCode,
                                    @Field("pickingJobId") Long pickingJobId,
                                   @Field("templateId") Long templateId,
                                   @Field("scanContent") Map<String, String> scanContent,
                                   @Field("decodeContent") Map<String, String> decodeContent);

    /**
     * The Java parameter idList goes out under the form name ids, because the server sees only the
     * annotation names.
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/delivery/pickPkg")
    Call<BaseRsp<Object>> pickPkg(@Field("ids") List<Long> idList,
                                   @Field("deliveryOrderId") Long deliveryOrderId);

    @GET("warehouse/manager/action/delivery/sowWay")
    Call<BaseRsp<List<SowPackageDto>>> getSowPackage(@Query("deliveryOrderId") Long deliveryOrderId);

    /**
     * sowedCombineQty uses the same dppIdList and sowedQtyList shapes and also carries binCode,
     * templateId and the two map fields, which are handled as in pickQty.
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/delivery/sowedQty")
    Call<BaseRsp<Integer>> sowedQty(@Field("dppIdList") List<Long> pickingDetailIdList,
                                     @Field("sowedQtyList") List<Integer> sowedQtyList,
                                     @Field("packageId") Long packageId,
                                     @Field("pickingJobId") Long pickingJobId);

    @FormUrlEncoded
    @PUT("warehouse/manager/action/delivery/sowedCombineQty")
    Call<BaseRsp<Integer>> sowedCombineQty(@Field("dppIdList") List<Long> pickingDetailIdList,
                                     @Field("sowedQtyList") List<Integer> sowedQtyList,
                                     @Field("packageId") Long packageId,
                                     @Field("binCode") String binCode,
                                     @Field("pickingJobId") Long pickingJobId,
                                     @Field("templateId") Long templateId,
                                     @Field("scanContent") Map<String, String> scanContent,
                                     @Field("decodeContent") Map<String, String> decodeContent);

    /**
     * pkgidSet writes one field per element in the set's iteration order. waitingCombine is sent
     * as true or false, or omitted when null.
     */
    @FormUrlEncoded
    @POST("warehouse/manager/action/delivery/combine")
    Call<BaseRsp<Object>> combine(@Field("pickingJobId") Long pickingJobId,
                                   @Field("binCode") String binCode,
                                   @Field("waitingCombine") Boolean waitingCombine,
                                   @Field("pkgidSet") Set<String> pkgidSet,
                                   @Field("pickType") Integer pickType);

    @GET("warehouse/info/action/hubShelfJob")
    Call<BaseRsp<List<HubShelfJobDto>>> getHubShelfJobList(@Query("status") Integer status,
                                                            @Query("operationMode") Long operationMode);

    @GET("warehouse/manager/action/delivery/npkgid")
    Call<BaseRsp<List<DeliveryPackageDto>>> getNPkgIdList(@Query("deliveryOrderId") Long deliveryOrderId);

    /**
     * Each id becomes its own dpIdList query parameter, so [7, 8] gives dpIdList=7&dpIdList=8.
     */
    @GET("warehouse/manager/action/delivery/pickCombine")
    Call<BaseRsp<List<SowPackageDto>>> getPickCombine(@Query("dpIdList") List<Long> dpIdList);

    @GET("warehouse/info/action/hubShelfJobDetail")
    Call<BaseRsp<List<HubShelfJobDetailDto>>> getHubShelfJobDetailList(@Query("hubShelfJobId") Long hubShelfJobId);

    @GET("warehouse/manager/action/delivery/historySowPackage")
    Call<BaseRsp<List<SowPackageDto>>> getHistorySowPackage(@Query("deliveryOrderId") Long deliveryOrderId,
                                                             @Query("orderNo") String orderNo);


    /**
     * HubBinPackageService also has a getHubLineList, but this one uses a different endpoint
     * scoped by pickingJobId.
     */
    @GET("warehouse/manager/action/delivery/hubLine")
    Call<BaseRsp<List<HubLineDto>>> getHubLineList(@Query("pickingJobId") Long pickingJobId);

    @GET("warehouse/info/action/getHubShelfJob")
    Call<BaseRsp<HubShelfJobDto>> getHubShelfJobByPkgid(@Query("pkgid") String pkgid);
}
