package com.zentarel.it.wespocket.net.service;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;
import com.zentarel.it.wespocket.net.rsp.user.InfoBeforeLogin;
import com.zentarel.it.wespocket.net.rsp.user.UserInfo;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 用户相关后台接口
 */
public interface UserService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("auth/{username}/login")
    Call<BaseRsp<UserInfo>> login(@Path("username") String username,
                                  @Field("password") String password,
                                  @Field("timestamp") Long timestamp,
                                  @Field("verCode") String verCode,
                                  @Field("verKey") String verKey,
                                  @Field("equipmentCode") String equipmentCode);


    /**
     * 获取验证码
     */
    @GET("auth/{username}/salt")
    Call<BaseRsp<InfoBeforeLogin>> getCaptcha(@Path("username") String username);

    /**
     * 获取用户所有仓库
     */
    @GET("user/action/hub")
    Call<BaseRsp<List<HubDto>>> getHubList();

    /**
     * 获取登录用户列表
     */
    @GET("user/action/userList")
    Call<BaseRsp<List<UserInfo>>> getUserList();

    /**
     * 设置默认仓库
     */
    @PUT("user/action/defaultHub/{hubId}")
    Call<BaseRsp<String>> setDefaultHub(@Path("hubId") Long hubId);
}
