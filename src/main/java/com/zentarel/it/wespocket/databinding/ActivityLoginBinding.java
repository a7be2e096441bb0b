/*
 * Gives typed access to the login screen's views: a login button, EditTexts for username,
 * password, device and captcha with a label TextView for each, the captcha and logo images, and
 * the app name text. It also carries a LoginActivity.LoginViewModel variable: getVm reads mVm,
 * while setVm is abstract so a layout-specific subclass decides how the value is stored. Creation
 * uses the same inflate and bind overloads as other bindings, all resolving
 * R.layout.activity_login.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.index.LoginActivity;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  public final Button btnLogin;

  public final EditText etCaptcha;

  public final EditText etDevice;

  public final EditText etPassword;

  public final EditText etUsername;

  public final ImageView imgCaptcha;

  public final ImageView ivLogo;

  public final TextView lbCaptcha;

  public final TextView lbDevice;

  public final TextView lbPassword;

  public final TextView lbUsername;

  public final TextView tvAppName;

  @Bindable
  protected LoginActivity.LoginViewModel mVm;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, EditText etCaptcha, EditText etDevice, EditText etPassword,
      EditText etUsername, ImageView imgCaptcha, ImageView ivLogo, TextView lbCaptcha,
      TextView lbDevice, TextView lbPassword, TextView lbUsername, TextView tvAppName) {
    // _localFieldCount comes from the subclass and sets how many observable fields ViewDataBinding
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etCaptcha = etCaptcha;
    this.etDevice = etDevice;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.imgCaptcha = imgCaptcha;
    this.ivLogo = ivLogo;
    this.lbCaptcha = lbCaptcha;
    this.lbDevice = lbDevice;
    this.lbPassword = lbPassword;
    this.lbUsername = lbUsername;
    this.tvAppName = tvAppName;
  }

  public abstract void setVm(@Nullable LoginActivity.LoginViewModel vm);

  @Nullable
  public LoginActivity.LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, filling in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is not attached and its root layout params are not
    // resolved against a container.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from activity_login instead of inflating a new one, looking
    // up the binding by that layout id.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
