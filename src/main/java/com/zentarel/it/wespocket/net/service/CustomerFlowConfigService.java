/*
 * Fetches per-customer configuration from the server: flow configs, cargo packaging configs, and
 * label decode settings for a customer and supplier. The last of these can be narrowed further by
 * flow. Each method returns an unsent Retrofit Call whose BaseRsp wraps a list.
 */
package com.zentarel.it.wespocket.net.service;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CargoPackagingConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DecodeUserConfigDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CustomerFlowConfigService {

    /**
     * endCustomerId fills a path segment, so it must not be null, or Retrofit throws while
     * building the request. mainFlow is a query parameter and is dropped when null.
     */
    @GET("warehouse/manager/action/basic/getFlow/{endCustomerId}")
    Call<BaseRsp<List<CustomerFlowConfigDto>>> getCustomerFlowConfig(@Path("endCustomerId") Long endCustomerId,
                                                                      @Query("mainFlow") Integer mainFlow);

    @GET("warehouse/manager/action/basic/cargoPackagingConfig")
    Call<BaseRsp<List<CargoPackagingConfigDto>>> getCargoPackagingConfig(@Query("endCustomerId") Long endCustomerId);

    @GET("label/action/decodeUserConfig")
    Call<BaseRsp<List<DecodeUserConfigDto>>> getDecodeUserConfig(@Query("endCustomerId") Long endCustomerId,
                                                                  @Query("supplierId") Long supplierId);

    /**
     * This has the same response type as getDecodeUserConfig but uses a different endpoint, which
     * also takes flowId.
     */
    @GET("label/action/findForPDA")
    Call<BaseRsp<List<DecodeUserConfigDto>>> getDecodeUserConfigDto(@Query("endCustomerId") Long endCustomerId,
                                                                     @Query("supplierId") Long supplierId,
                                                                     @Query("flowId") Long flowId);
}
