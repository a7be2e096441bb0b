package com.zentarel.it.wespocket;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.widget.Toast;

import androidx.room.Room;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.dao.AppDatabase;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.event.UserLoginEvent;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.service.BasicActionService;
import com.zentarel.it.wespocket.update.ConfigurationUtil;
import com.zentarel.it.wespocket.update.VersionDialog;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.VersionUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全局: 登录用户 (内存), 自动登录开关, 唯一的 ApiClient 与数据库.
 */
public class WesPocketApplication extends Application {

    private static final String DATABASE_NAME = "wespocket.db";

    /**
     * 当前登录用户, null = 未登录
     */
    private volatile User user;

    /**
     * 自动登录: MainActivity restores the stored login when this is on
     */
    private boolean autoLogin = true;

    private ApiClient apiClient;

    private AppDatabase appDatabase;

    /**
     * the version dialog shown last; at most one at a time
     */
    private VersionDialog versionDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // userDao() is also called on the main thread (switching the warehouse, the printer IP)
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
        apiClient = new ApiClient();
        File apkDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        ConfigurationUtil.APK_PATH_ABSOLUTE = (apkDir != null ? apkDir : getFilesDir()).getAbsolutePath() + File.separator;
        Kite.fly(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * 登录成功: the user is kept in memory at once (MainActivity, started next, reads it).
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUserLogin(UserLoginEvent userLoginEvent) {
        this.user = userLoginEvent.getUser();
    }

    /**
     * 保存登录信息 for auto-login. Queued on the main thread, so it runs after LoginActivity has
     * also set the hub code and name on the same user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void saveLoginInfo(UserLoginEvent userLoginEvent) {
        appDatabase.userDao().logout();
        appDatabase.userDao().login(userLoginEvent.getUser());
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * 检查新版本: shows the VersionDialog when the server's version is newer than this app's.
     * When checked by hand (manual) an up-to-date app is also reported.
     */
    public void checkNewVersion(Activity activity, boolean manual) {
        BasicActionService basicActionService = ApiClient.getBasicActionService();
        // the client is set up by MainActivity; without it there is nothing to ask
        if (basicActionService == null) {
            return;
        }
        basicActionService.getVersion().enqueue(ApiClientUtils.EasyCallback(activity, (success, code, message, data) -> {
            if (!success || data == null || activity.isFinishing()) {
                return;
            }
            String currentVersion = VersionUtils.getVersionName(activity);
            if (isNewer(data.getVersion(), currentVersion)) {
                // the screen's dialog is still open (back from the install settings or the installer)
                if (versionDialog != null && versionDialog.isShowing() && versionDialog.getOwnerActivity() == activity) {
                    return;
                }
                versionDialog = new VersionDialog(activity, R.style.Theme_AppCompat, R.layout.version_update_dialog, data.getVersion(), data.getDownloadPrompt(), data.getDownloadUrl());
                versionDialog.setOwnerActivity(activity);
                versionDialog.show();
            } else if (manual) {
                Toast.makeText(activity, activity.getString(R.string.latest_version, currentVersion), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Compares dotted versions number by number ("1.10" is newer than "1.9"); a missing part counts
     * as 0.
     */
    static boolean isNewer(String version, String currentVersion) {
        if (version == null) {
            return false;
        }
        String[] parts = version.trim().split("\\.");
        String[] currentParts = currentVersion == null ? new String[0] : currentVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(parts.length, currentParts.length); i++) {
            int part = i < parts.length ? number(parts[i]) : 0;
            int currentPart = i < currentParts.length ? number(currentParts[i]) : 0;
            if (part != currentPart) {
                return part > currentPart;
            }
        }
        return false;
    }

    /**
     * the leading digits of a version part ("2-beta" gives 2), 0 if none
     */
    private static int number(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}
