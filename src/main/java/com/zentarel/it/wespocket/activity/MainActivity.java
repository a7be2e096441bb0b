/*
 * Entry screen that requests camera and storage permission and then routes to the login or home
 * screen. On each resume, unless a pending scan result was consumed, a background task takes the
 * current user or, when auto-login is on, loads the saved login from the database and stores it in
 * the application. The result is posted as a LoginInfoEvent and handled on the main thread by
 * helloUser, which configures the API client, starts the next screen and finishes.
 */
package com.zentarel.it.wespocket.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.WesPocketApplication;
import com.zentarel.it.wespocket.activity.index.HomeActivity;
import com.zentarel.it.wespocket.activity.index.LoginActivity;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.util.AppPreferences;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 获取相机与写SD卡权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.CAMERA_JAVA_REQUEST_CODE);
        }
    }

    /**
     * Carries the user, possibly null, from the background task to the main-thread subscriber.
     */
    private static class LoginInfoEvent{
        User user;
        public LoginInfoEvent(User user) {
            this.user = user;
        }
        public User getUser() {
            return user;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果有扫描结果
        if(super.scanResult()){
            return;
        }
        // The database read runs off the UI thread, and its outcome comes back through EventBus
        // rather than a direct call.
        AsyncTask.execute(()->{
            WesPocketApplication wesPocketApplication =
                ((WesPocketApplication)this.getApplication());
            User user = wesPocketApplication.getCurrentUser();
            if(user == null){
                // 获取自动登录
                boolean autoLoginFlag = wesPocketApplication.getAutoLogin();
                if(autoLoginFlag){
                    // 如果自动登录按钮是打开的, 就获取用户信息
                    user = this.getAppDatabase().userDao().getLoginInfo();

                    //  需要IpAddress
                    if (user != null && StringUtils.isBlank(user.getIpAddress())) {
                        // A blank IP address is replaced by "0", so a loaded user never carries a
                        // blank one.
                        user.setIpAddress("0");
                    }
                    // 把用户放到全局
                    wesPocketApplication.setUser(user);
                }
            }
            // Posted even when user is null; that null is what sends helloUser to the login
            // screen.
            EventBus.getDefault().post(new LoginInfoEvent(user));
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloUser(LoginInfoEvent loginInfoEvent){
        ApiClient apiClient = ((WesPocketApplication)this.getApplication()).getApiClient();
        // 设置用户 以及初始化域名
        apiClient.setUser(loginInfoEvent.getUser());
        apiClient.init(AppPreferences.getBaseUrl(this, "https://api.example/v1/"));
        if(loginInfoEvent.getUser() == null){
            startActivity(new Intent(this, LoginActivity.class));
        }else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Finishing removes this screen from the back stack, so Back from login or home does not
        // return here.
        this.finish();
    }
}
