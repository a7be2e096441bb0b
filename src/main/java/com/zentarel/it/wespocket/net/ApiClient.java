/*
 * Builds one OkHttp client and one Retrofit instance from a base URL in init, then creates nine
 * service proxies that share that client and URL. The proxies live in static fields, so each
 * getter returns null until init has run on some instance, and a later init call replaces all of
 * them. The user is held per instance and is read by the header interceptor on every request, so
 * setting or clearing it through setUser works without rebuilding anything.
 */
package com.zentarel.it.wespocket.net;

import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.net.service.BasicActionService;
import com.zentarel.it.wespocket.net.service.CustomerFlowConfigService;
import com.zentarel.it.wespocket.net.service.DeliveryOrderService;
import com.zentarel.it.wespocket.net.service.HubBinPackageService;
import com.zentarel.it.wespocket.net.service.HubJobService;
import com.zentarel.it.wespocket.net.service.NotifyService;
import com.zentarel.it.wespocket.net.service.OtherService;
import com.zentarel.it.wespocket.net.service.ReceivingOrderService;
import com.zentarel.it.wespocket.net.service.UserService;
import com.zentarel.it.wespocket.util.JsonUtils;
import com.zentarel.it.wespocket.util.MultiLanguages;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Shared by all ApiClient instances and assigned only in init; a getter called before init
     * returns null.
     */
    private static CustomerFlowConfigService customerFlowConfigService;
    private static ReceivingOrderService receivingOrderService;
    private static DeliveryOrderService deliveryOrderService;
    private static HubBinPackageService hubBinPackageService;
    private static HubJobService hubJobService;
    private static BasicActionService basicActionService;
    private static UserService userService;
    private static OtherService otherService;

    public static CustomerFlowConfigService getCustomerFlowConfigService() {
        return customerFlowConfigService;
    }

    private static NotifyService notifyService;


    /**
     * While this is null, requests go out without the S-Token header.
     */
    private User user;

    public static ReceivingOrderService getReceivingOrderService() {
        return receivingOrderService;
    }

    public static DeliveryOrderService getDeliveryOrderService() {
        return deliveryOrderService;
    }

    public static HubBinPackageService getHubBinPackageService() {
        return hubBinPackageService;
    }

    public static HubJobService getHubJobService() {
        return hubJobService;
    }

    public static BasicActionService getBasicActionService() {
        return basicActionService;
    }

    public static UserService getUserService() {
        return userService;
    }

    public static OtherService getOtherService() {
        return otherService;
    }


    public static NotifyService getNotifyService() { return notifyService; }

    /**
     * The interceptor reads this field per request, so requests built after the call use the new
     * user and no rebuild is needed.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    /**
     * Retrofit rejects a base URL whose path lacks a trailing slash, so a url such as host plus
     * /api/ must keep it. The statics created here capture this instance, so they send the user of
     * whichever instance last ran init.
     */
    public void init(String url) {
        // Connect waits 30 seconds; reads and writes wait 60. Logging is added before the header
        // interceptor, so it runs first and logs each request without the Accept-Language and
        // S-Token headers added below.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                                                            .readTimeout(1, TimeUnit.MINUTES)
                                                            .writeTimeout(1, TimeUnit.MINUTES)
                                                            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                                                            .addInterceptor(chain -> {
                                                                Request.Builder builder = chain.request().newBuilder();
                                                                // Add the language and the session token to every request
                                                                builder.addHeader("Accept-Language", MultiLanguages.currentLanguage);
                                                                // Copied to a local once so the null check and
                                                                // getToken act on the same object even if setUser
                                                                // runs on another thread in between.
                                                                User user = this.user;
                                                                if (user != null) {
                                                                    builder.addHeader("S-Token", user.getToken());
                                                                }
                                                                Request request = builder.build();
                                                                return chain.proceed(request);
                                                            })
                                                            .build();
        // JSON bodies go through the shared Gson from JsonUtils, so whatever settings it carries
        // apply to every service.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url)
                                                  .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGSON()))
                                                  .client(httpClient)
                                                  .build();

        // All nine proxies come from this one Retrofit, so they share timeouts, interceptors and
        // base URL.
        customerFlowConfigService = retrofit.create(CustomerFlowConfigService.class);
        receivingOrderService = retrofit.create(ReceivingOrderService.class);
        deliveryOrderService = retrofit.create(DeliveryOrderService.class);
        hubBinPackageService = retrofit.create(HubBinPackageService.class);
        hubJobService = retrofit.create(HubJobService.class);
        basicActionService = retrofit.create(BasicActionService.class);
        userService = retrofit.create(UserService.class);
        otherService = retrofit.create(OtherService.class);
        notifyService = retrofit.create(NotifyService.class);
    }
}
