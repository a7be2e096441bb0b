/*
 * Reports an alarm to the server. Every value, including the ids and the device number, rides in
 * the query string of a POST with no body parameters, so Retrofit sends an empty request body. Any
 * null value is left out of the URL.
 */
package com.zentarel.it.wespocket.net.service;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NotifyService {

    @POST("notify/alarm/save")
    Call<BaseRsp<Object>> alarm(@Query("actionType") String actionType,
                                @Query("alarmType") String alarmType,
                                @Query("orderNo") String orderNo,
                                @Query("pkgId") String   pkgId,
                                @Query("endCustomerId") Long endCustomerId,
                                @Query("supplierId") Long supplierId,
                                @Query("consigneeId") Long consigneeId,
                                @Query("deviceNo") String deviceNo);
}
