/*
 * Declares the Retrofit endpoints for basic device data: reference info by type, the client
 * version, the menu for a hub, stored IP addresses with add and delete, job-notification configs,
 * an alarm trigger and a picture upload. Retrofit generates the implementation, and each method
 * only builds a Call; nothing is sent until the caller runs execute() or enqueue(). The paths have
 * no leading slash, so they resolve under the base URL's path, which must end in '/'.
 */
package com.zentarel.it.wespocket.net.service;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.BasicInfoDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.ClientVersionDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.CustomerJobNotifyConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.IpAddressLocalDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.PdaMenuDto;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface BasicActionService {

    @GET("basic/info/basicInfo")
    Call<BaseRsp<List<BasicInfoDto>>> getBasicInfo(@Query("type") Integer type);

    @GET("basic/info/action/getVersion")
    Call<BaseRsp<ClientVersionDto>> getVersion();

    @GET("basic/info/action/getMenuList")
    Call<BaseRsp<PdaMenuDto>> getMenuList(@Query("hubId") Long hubId);

    @GET("basic/info/action/ipAddress")
    Call<BaseRsp<List<IpAddressLocalDto>>> getIpList();

    /**
     * This uses the same path as getIpList and deleteIp, so the HTTP verb alone selects the
     * action. A null ip or port is left out of the form body.
     */
    @FormUrlEncoded
    @POST("basic/info/action/ipAddress")
    Call<BaseRsp<Object>> addIp(@Field("ip") String ip, @Field("port") Integer port);

    @DELETE("basic/info/action/ipAddress")
    Call<BaseRsp<Object>> deleteIp();

    @GET("warehouse/manager/action/basic/jobNotify")
    Call<BaseRsp<List<CustomerJobNotifyConfigDto>>> jobNotify(@Query("endCustomerId") Long endCustomerId,
                                                              @Query("supplierId") Long supplierId,
                                                              @Query("consigneeId") Long consigneeId,
                                                              @Query("flowId") Long flowId);

    @GET("warehouse/manager/action/basic/ringTheAlarm")
    Call<BaseRsp<ClientVersionDto>> ringTheAlarm(@Query("ipAddress") String ipAddress);

    /**
     * The part name puts a filename into the header: Retrofit writes Content-Disposition as
     * name="file"; filename="test.png", so every upload reaches the server named test.png.
     */
    @Multipart
    @POST("basic/info/upload")
    Call<BaseRsp<String>> uploadPicture(@Part("file\"; filename=\"test.png") RequestBody file,
                                        @Part("typeId")Integer typeId);
}
