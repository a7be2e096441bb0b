/*
 * Declares the backend HTTP endpoints that Retrofit turns into an implementation at run time, each
 * method returning an unexecuted Call whose body is parsed into a BaseRsp wrapper around the
 * payload type. Methods marked FormUrlEncoded send their Field arguments as a form body, Path
 * arguments are substituted into the relative URL, and Query arguments are appended to it. The
 * endpoints cover abnormal feedback and its types, special tasks with their actions and line
 * items, second-eye review, equipment borrowing and binding, transport companies, customer
 * relationships, receiving-order lookup and a registration-fee check. The interface holds no
 * state, so each call stands alone. Two PUT methods target the same abnormalFeedback/{id} path and
 * differ only in which form fields they send.
 */
package com.zentarel.it.wespocket.net.service;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.BorrowEquipmentLogDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.EquipmentConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.AbnormalFeedbackDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.AbnormalFeedbackTypeDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerInfoBasicDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerRelationshipDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingOrderDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SecondEyeDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskActionDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskFirstFiveNo;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskItemDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportCompanyDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 其它相关后台服务调用
 */

public interface OtherService {

/*********************************************************************/
   /* operation/other/abnormalFeedback*/
    /**
     * add in AbnormalFeedbackDto
     */
    @FormUrlEncoded
    @POST("warehouse/manager/action/other/abnormalFeedback")
    Call<BaseRsp<AbnormalFeedbackDto>> addAbnormalFeedback(@Field("flowId") Long  flowId,
                                                           @Field("typeId") Long typeId,
                                                           @Field("itemId") Long itemId,
                                                           @Field("pkgid") String  pkgid,
                                                           @Field("referenceNo") String  referenceNo,
                                                           @Field("remarks") String  remarks);

    /**
     * get in AbnormalFeedbackDto
     */
    @GET("warehouse/manager/action/other/abnormalFeedback")
    Call<BaseRsp<List<AbnormalFeedbackDto>>> getAbnormalFeedbackList();

    /**
     * get in AbnormalFeedbackDto
     */
    @GET("warehouse/manager/action/other/abnormalFeedback/{id}")
    Call<BaseRsp<AbnormalFeedbackDto>> getAbnormalFeedback(@Path("id") Long id);

    /**
     * edit in AbnormalFeedbackDto
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/other/abnormalFeedback/{id}")
    Call<BaseRsp<Object>> editAbnormalFeedbackPictureImg(@Path("id") Long id,
                                                         @Field("imgUrl") String  imgUrl);

    /**
     * edit in AbnormalFeedbackDto
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/other/abnormalFeedback/{id}")
    Call<BaseRsp<Object>> editAbnormalFeedbackPicture(@Path("id") Long id,
                                                                       @Field("flowId") Long  flowId,
                                                                       @Field("typeId") Long typeId,
                                                                       @Field("itemId") Long itemId,
                                                                       @Field("pkgid") String  pkgid,
                                                                       @Field("referenceNo") String  referenceNo,
                                                                       @Field("remarks") String  remarks);
/*********************************************************************/

    /*********************************************************************/
   /* operation/other/abnormalFeedbackType*/

    /**
     * get in AbnormalFeedbackTypeDto
     */
    @GET("warehouse/manager/action/other/abnormalFeedbackType")
    Call<BaseRsp<List<AbnormalFeedbackTypeDto>>> getAbnormalFeedbackType();
/*********************************************************************/

    /*********************************************************************/
/*    operation/other/specialTask*/
    /**
     * get in SpecialTaskDto
     */
    @GET("warehouse/manager/action/other/specialTask")
    Call<BaseRsp<List<SpecialTaskDto>>> getSpecialTaskList();

    /**
     * add in SpecialTaskDto
     */
    @FormUrlEncoded
    @POST("warehouse/manager/action/other/specialTask")
    Call<BaseRsp<SpecialTaskDto>> addSpecialTask(@Field("operatorId") Long operatorId,
                                                 @Field("orderNo") String orderNo,
                                                 @Field("eventId") Integer eventId,
                                                 @Field("actionId") Long actionId);

    /**
     * edit in SpecialTaskDto
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/other/specialTask/{taskId}")
    Call<BaseRsp<SpecialTaskDto>> editSpecialTask(@Path("taskId") Long taskId,
                                                  @Field("operatorId") Long operatorId,
                                                  @Field("orderNo") String orderNo,
                                                  @Field("eventId") Integer eventId,
                                                  @Field("actionId") Long actionId,
                                                  @Field("status") Integer status);


    /**
     * delete in SpecialTaskDto
     */
    @DELETE("warehouse/manager/action/other/specialTask/{taskId}")
    Call<BaseRsp<Object>> deleteSpecialTask(@Path("taskId") Long taskId);

    /**
     * get in SpecialTaskFirstFiveNo
     */
    @GET("warehouse/manager/action/other/firstFiveNo")
    Call<BaseRsp<List<SpecialTaskFirstFiveNo>>> getSpecialTaskFirstFiveNo(@Query("operatorId") Long operatorId);

    /**
     * get in SpecialTaskActionDto
     */
    @GET("warehouse/manager/action/other/specialTaskAction")
    Call<BaseRsp<List<SpecialTaskActionDto>>> getSpecialTaskAction(@Query("orderNo") String orderNo,
                                                                   @Query("eventId") Integer eventId);

    /*********************************************************************/

    /* operation/other/specialTaskIntegral*/
    /**
     * add in SpecialTaskItemDto
     */
    @FormUrlEncoded
    @POST("warehouse/manager/action/other/specialTaskIntegral")
    Call<BaseRsp<SpecialTaskItemDto>> addSpecialTaskItem(@Field("taskId") Long taskId,
                                                      @Field("actionId") Long actionId,
                                                      @Field("pkgid") String pkgid,
                                                      @Field("qty") Integer qty);

    /**
     * get in SpecialTaskItemDto
     * 按照taskId
     */
    @GET("warehouse/manager/action/other/specialTaskIntegral")
    Call<BaseRsp<List<SpecialTaskItemDto>>> getSpecialTaskItemList(@Query("taskId") Long taskId);

    /**
     * delete in SpecialTaskItemDto
     */
    @DELETE("warehouse/manager/action/other/specialTaskIntegral/{id}")
    Call<BaseRsp<List<SpecialTaskItemDto>>> deleteSpecialTaskItem(@Path("id") Long id);

    /**
     * update in SpecialTaskItemDto
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/other/specialTaskIntegral/{id}")
    Call<BaseRsp<Object>> editSpecialTaskItem(@Path("id") Long id,
                                              @Field("qty") Integer qty);
    /*********************************************************************/

    /*********************************************************************/
    /**
     * 获取二审界面list
     */
    @GET("warehouse/manager/action/secondEye")
    Call<BaseRsp<List<SecondEyeDto>>> getSecondEye();

    /**
     * 获取二审界面实单号下包裹list
     */
    @GET("warehouse/manager/action/secondEye/detail")
    Call<BaseRsp<List<SecondEyeDto>>> getSecondEyeDetail(@Query("orderNo") String orderNo);

    /**
     * Marks a package as scanned during second-eye review by sending a form-encoded PUT with the
     * order number, package id and lot. The answer comes back as a Boolean inside BaseRsp.
     * Retrofit leaves any Field argument that is null out of the form body, so a null lot sends
     * only orderNo and pkgid. If all three are null, the request goes out with an empty form body.
     * Callers must read the Boolean and the wrapper's own fields to learn the outcome, because the
     * HTTP call can succeed while the returned Boolean is false.
     */
    @FormUrlEncoded
    @PUT("warehouse/manager/action/secondEye/scan")
    Call<BaseRsp<Boolean>> secondEyeScan(@Field("orderNo") String orderNo,
                                           @Field("pkgid") String pkgid,
                                           @Field("lot") String lot);

    /**
     * Sent as a form-encoded PUT, not a GET, to equipmentConfig/{code}. The code is substituted
     * into the URL path, and Retrofit URL-encodes it by default, so a code containing a slash or a
     * space stays inside one path segment. A null code makes Retrofit throw
     * IllegalArgumentException when it builds the request. The Boolean status is written into the
     * form through its string form, true or false, and a null status is dropped from the body. The
     * reply holds a single BorrowEquipmentLogDto.
     */
    @FormUrlEncoded
    @PUT("warehouse/info/action/equipmentConfig/{code}")
    Call<BaseRsp<BorrowEquipmentLogDto>> getBorrowEquipment(@Path("code") String code, @Field("status") Boolean status);


    /**
     * Lists equipment borrow logs through a GET on the equipmentConfig path without a code
     * segment. The result is a list of BorrowEquipmentLogDto rather than one record. Status is
     * added as a query parameter, for example status=true, and Retrofit omits it from the URL when
     * the argument is null. This shares its base path with the PUT above, so a change to that path
     * has to be made in both places.
     */
    @GET("warehouse/info/action/equipmentConfig")
    Call<BaseRsp<List<BorrowEquipmentLogDto>>> getBorrowEquipmentList(@Query("status") Boolean status);


    /**
     * 获取运输公司
     */
    @GET("transport/action/transportCompany")
    Call<BaseRsp<List<TransportCompanyDto>>> getTransportCompanyList();

    /**
     * 获取客户或者供应商的关系
     */
    @GET("customer/action/customerRelationship")
    Call<BaseRsp<List<CustomerRelationshipDto>>> getSupplier(@Query("role")Integer role);

    /**
     * 获取客户
     */
    @GET("customer/action/customer")
    Call<BaseRsp<List<CustomerInfoBasicDto>>> getEndCustomer(@Query("type")Integer type);

    /**
     * 获取收货
     */
    @GET("warehouse/manager/action/receiving/getReceivingOrder")
    Call<BaseRsp<ReceivingOrderDto>> getReceivingOrderByPkgid(@Query("pkgid")String pkgid);

    /**
     * 通过条码取设备信息
     */
    @GET("warehouse/info/action/equipment")
    Call<BaseRsp<List<EquipmentConfigDto>>> getEquipmentConfig(@Query("fullCode")String fullCode);

    /**
     * 设备绑定库存
     */
    @GET("warehouse/info/action/bindingEquipment")
    Call<BaseRsp<Object>> bindingEquipmentConfig(@Query("fullCode")String fullCode,@Query("hubBinId")Long hubBinId);
    /**
     * 是否缴纳快件车注册费
     */
    @GET("transport/action/verifyRegistrationFee/{orderNo}")
    Call<BaseRsp<Object>> verifyRegistrationFee(@Path("orderNo")String orderNo);


}
