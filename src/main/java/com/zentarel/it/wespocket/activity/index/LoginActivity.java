/*
 * Runs the login screen: four data-bound fields on LoginViewModel hold username, password, device
 * and captcha, and a captcha is fetched for the typed username when that field loses focus or the
 * captcha image is tapped. The captcha response is kept in infoBeforeLogin, and its salt and key
 * are needed by onClick, so a captcha must arrive before a login can be sent. A successful login
 * is turned into a User, announced through EventBus, and followed by saving the device and
 * switching to MainActivity.
 */
package com.zentarel.it.wespocket.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.WesPocketApplication;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.MainActivity;
import com.zentarel.it.wespocket.databinding.ActivityLoginBinding;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.event.UserLoginEvent;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.user.InfoBeforeLogin;
import com.zentarel.it.wespocket.net.rsp.user.UserInfo;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.AppPreferences;
import com.zentarel.it.wespocket.util.SecurityUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {

    private ActivityLoginBinding activityLoginBinding;

    private final LoginViewModel vm = new LoginViewModel();

    private InfoBeforeLogin infoBeforeLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Binds the view model to the layout, so checkInput and onClick read user input from vm
        // rather than from the views.
        activityLoginBinding.setVm(vm);
        init();
        WesPocketApplication application = (WesPocketApplication) getApplication();
        application.checkNewVersion(LoginActivity.this, false);
    }

    private void init() {
        activityLoginBinding.btnLogin.setOnClickListener((v) -> onClick(activityLoginBinding.btnLogin));
        // Fetches a new captcha each time the username field loses focus, because getCaptcha is
        // requested per username.
        activityLoginBinding.etUsername.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                requestCaptcha(activityLoginBinding.imgCaptcha);
            }
        });
        // Pressing the keyboard's Go action in the captcha field submits the login; returning true
        // consumes the action, and other actions fall through to default handling.
        activityLoginBinding.etCaptcha.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onClick(activityLoginBinding.etCaptcha);
                return true;
            }
            return false;
        });
        activityLoginBinding.imgCaptcha.setOnClickListener((v) -> requestCaptcha(activityLoginBinding.imgCaptcha));
        // Prefills the device from preferences; a successful login saves it back, so the last used
        // device reappears next time.
        vm.device.set(AppPreferences.getDevice(this));
    }

    @SingleClick
    public void requestCaptcha(View v) {
        // With a blank username no request is sent and the image stops taking taps; a later call
        // with a username, such as on focus change, makes it clickable again.
        if (StringUtils.isBlank(vm.username.get())) {
            activityLoginBinding.imgCaptcha.setClickable(false);
            return;
        }
        activityLoginBinding.imgCaptcha.setClickable(true);

        ApiClient.getUserService().getCaptcha(vm.username.get()).enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
            if (success) {
                fillCaptcha(data);
            }
        }));
    }

    private void fillCaptcha(InfoBeforeLogin infoBeforeLogin) {
        // Keeps the response so the next login uses this captcha's salt and key; each refresh
        // replaces it.
        this.infoBeforeLogin = infoBeforeLogin;
        // Drops the first 22 characters of the returned string, decodes the rest as Base64 and
        // lets Glide load the bytes into the captcha image.
        Glide.with(this)
                .load(Base64.decode(infoBeforeLogin.getBase64().substring(22), Base64.DEFAULT))
                .into(activityLoginBinding.imgCaptcha);
    }

    private boolean checkInput() {
        // Every check runs without returning early, so each blank field shows its own error at
        // once; one blank field is enough to give false.
        boolean flag = true;

        if (StringUtils.isBlank(vm.username.get())) {
            activityLoginBinding.etUsername.setError("Username" + getString(R.string.not_be_empty));
            flag = false;
        }

        if (StringUtils.isBlank(vm.password.get())) {
            activityLoginBinding.etPassword.setError("Password" + getString(R.string.not_be_empty));
            flag = false;
        }

        if (StringUtils.isBlank(vm.device.get())) {
            activityLoginBinding.etDevice.setError("Device" + getString(R.string.not_be_empty));
            flag = false;
        }

        if (StringUtils.isBlank(vm.captcha.get())) {
            activityLoginBinding.etCaptcha.setError("Captcha" + getString(R.string.not_be_empty));
            flag = false;
        }
        return flag;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (!checkInput())  return;
        // Before any captcha response has arrived there is no salt or key, so a captcha is
        // requested instead and the user has to submit again.
        if (infoBeforeLogin == null) {
            requestCaptcha(activityLoginBinding.imgCaptcha);
            return;
        }

        // One timestamp is both mixed into the encrypted password and sent on its own, so the two
        // values always match.
        Long currentTimeMillis = System.currentTimeMillis();
        ApiClient.getUserService().login(
                vm.username.get(),
                SecurityUtils.encryptPassword(vm.password.get(), infoBeforeLogin.getSalt(), currentTimeMillis),
                currentTimeMillis,
                vm.captcha.get(),
                infoBeforeLogin.getKey(),
                vm.device.get()).enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
                    if (!success) return;

                    UserInfo userInfo = data;
                    Long currentHubId = userInfo.getCurrentHubId();

                    User user = new User();
                    user.setId(userInfo.getId());
                    user.setUsername(userInfo.getUsername());
                    user.setNickname(userInfo.getNickname());
                    user.setFaceUrl(userInfo.getFaceUrl());
                    user.setToken(userInfo.getToken());
                    user.setCurrentHubId(currentHubId);
                    user.setLoginAt(System.currentTimeMillis());
                    user.setDevice(userInfo.getDevice());
                    user.setAlarmIpAddress(userInfo.getAlarmIpAddress());

                    // Takes code and name from the hub whose id equals the current hub id; if none
                    // matches they stay unset, and if several match the last one wins.
                    for (HubDto hubDto : userInfo.getHubList()) {
                        if (hubDto.getId().longValue() == currentHubId.longValue()) {
                            user.setCurrentHubCode(hubDto.getCode());
                            user.setCurrentHubName(hubDto.getName());
                        }
                    }
                    // The event is posted before the device is saved and MainActivity starts;
                    // finish() removes the login screen so Back does not return to it.
                    EventBus.getDefault().post(new UserLoginEvent(user));
                    AppPreferences.saveDevice(this, vm.device.get());
                    startActivity(new Intent(getBaseContext(), MainActivity.class));
                    finish();
        }));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Holds the four inputs as ObservableFields that the layout binds to through setVm.
     */
    public static class LoginViewModel {
        public final ObservableField<String> username = new ObservableField<>();
        public final ObservableField<String> password = new ObservableField<>();
        public final ObservableField<String> device = new ObservableField<>();
        public final ObservableField<String> captcha = new ObservableField<>();
    }

}
