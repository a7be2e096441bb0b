/*
 * Reads and changes where packages sit in the hub: packages in a bin or found by package id, bins
 * for a flow config, battery bins, and leftover packages. It also covers move configs, moving
 * packages between bins, the line-to-shelf mapping, hub lines, and the ordering of mobile shelf
 * areas. Lookups use GET, while changes use form-encoded PUT or POST and a DELETE by path id. Each
 * method returns an unsent Retrofit Call.
 */
package com.zentarel.it.wespocket.net.service;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinPackageDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubLineDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubAccurateMoveConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubMobileShelvesSequenceDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubShelfLineDto;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HubBinPackageService {

    @GET("warehouse/info/action/hubBin/binPackage/{pkgid}")
    Call<BaseRsp<HubBinPackageDto>> binPackageById(@Path("pkgid") String pkgid,
                                                   @Query("hubBinNo") String hubBinNo,
                                                   @Query("roId") Long roId);

    @GET("warehouse/info/action/hubBin/binPackage")
    Call<BaseRsp<List<HubBinPackageDto>>> binPackage(@Query("hubBinCode") String hubBinCode);

    @GET("warehouse/info/action/hubBin/accurateList")
    Call<BaseRsp<List<HubBinDto>>> accurateList(@Query("customerFlowConfigId") Long customerFlowConfigId);

    @GET("warehouse/info/action/hubBin/battery")
    Call<BaseRsp<HubBinDto>> getBatteryHubBin(@Query("hubBinCode") String hubBinCode);

    /**
     * Each element of lineId becomes its own query parameter, so [3, 5] sends lineId=3&lineId=5,
     * and an empty or null list sends none.
     */
    @GET("warehouse/manager/action/other/remainderPkgid")
    Call<BaseRsp<List<HubBinPackageDto>>> getRemainderPkgid(@Query("endCustomerId") Long endCustomerId,
                                                             @Query("supplierId") Long supplierId,
                                                             @Query("lineId") List<Long> lineId,
                                                             @Query("floorId") Integer floorId,
                                                             @Query("remainder") Integer remainder);

    @GET("warehouse/info/action/accurateMoveConfig")
    Call<BaseRsp<HubAccurateMoveConfigDto>> getAccurateMoveConfig(@Query("pkgid") String pkgid);

    /**
     * pkgidSet is Iterable, so Retrofit writes one pkgidSet field per element in the set's
     * iteration order and skips null elements. input and version each travel as a single field.
     */
    @FormUrlEncoded
    @PUT("warehouse/info/action/hubBin/binMove")
    Call<BaseRsp<List<HubBinPackageDto>>> moveBin(@Field("input") String input,
                                                   @Field("pkgidSet") Set<String> pkgidSet,
                                                   @Field("roId") Long roId,
                                                   @Field("version") String version);

    @GET("warehouse/info/action/lineShelf")
    Call<BaseRsp<List<HubShelfLineDto>>> getLineShelf();

    @FormUrlEncoded
    @POST("warehouse/info/action/lineShelf")
    Call<BaseRsp<Object>> saveShelfLine(@Field("lineCode") String lineCode,
                                         @Field("shelfCode") String shelfCode);

    /**
     * Unlike saveShelfLine, whose response is Object, this delete's response is typed as a list of
     * HubShelfLineDto.
     */
    @DELETE("warehouse/info/action/lineShelf/{id}")
    Call<BaseRsp<List<HubShelfLineDto>>> deleteLineShelf(@Path("id") Long id);


    @GET("warehouse/info/action/hubLine")
    Call<BaseRsp<List<HubLineDto>>> getHubLineList();

    @GET("warehouse/info/action/areaSequence")
    Call<BaseRsp<List<HubMobileShelvesSequenceDto>>> getAreaLineSequence();


    /**
     * The ids go out as repeated list fields in list order, so [4, 2, 9] becomes
     * list=4&list=2&list=9.
     */
    @FormUrlEncoded
    @PUT("warehouse/info/action/areaSequence")
    Call<BaseRsp<Object>> updateAreaLineSequence(@Field("list")List<Integer> idList);
}
