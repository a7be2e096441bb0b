/*
 * Base activity for the app's screens that gives subclasses the application database, an exit
 * broadcast, a language-wrapped context, sound and alarm helpers, and a QR-scan flow that fills
 * the focused text field. The scan path runs from initScanQrCode to initScanQrCodeAdvice, which
 * drops clicks that come too fast. It then goes to initScanQrCodeBody, which starts
 * ScanQRCodeActivity only while an EditText has focus. onActivityResult writes the returned text
 * into the focused EditText and keeps it in scanResult, which a subclass's later scanResult() call
 * uses once to click the focused view and send Enter. EventBus registration follows onStart and
 * onStop, so ExitAppEvent finishes only activities that are currently started.
 */
package com.zentarel.it.wespocket.activity;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zentarel.it.wespocket.WesPocketApplication;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.dao.AppDatabase;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.event.ExitAppEvent;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.MultiLanguages;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.zentarel.it.wespocket.util.aspectjx.SingleClickAspect;
import com.zentarel.it.wespocket.util.aspectjx.XClickUtil;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动通用父类
 */

public class BaseActivity extends AppCompatActivity {

    /**
     * 初始化 　扫码事件　静态切片
     */
    private static JoinPoint.StaticPart initScanQrCodeJoinPoint = null;

    /**
     *   扫码结果
     */
    private String scanResult = null;

    /**
     * 数据库操作sql
     */
    public com.zentarel.it.wespocket.dao.AppDatabase appDatabase;

    static {
        // Runs once when the class loads, so the static join-point descriptor exists before any
        // instance can call initScanQrCode.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        initScanQrCodeJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "initScanQrCode", "com.zentarel.it.wespocket.activity.BaseActivity", "android.view.MenuItem", "menuItem", "", "void"), 75);
    }

    /**
     * The advice looks up this SingleClick annotation by reflection; without it
     * initScanQrCodeAdvice returns and the scanner never starts.
     */
    @SingleClick
    public void initScanQrCode(MenuItem menuItem) {
        // Builds a per-call join point with this activity as both this and target and the menu
        // item as its only argument, which the advice reads back through getArgs().
        JoinPoint joinPoint = Factory.makeJP(initScanQrCodeJoinPoint, this, this, menuItem);
        initScanQrCodeAdvice(this, menuItem, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * Debounce gate in front of initScanQrCodeBody: it takes the first argument that is a View or
     * a MenuItem, stops if there is none, then asks the click utilities whether this click follows
     * the previous one too quickly, passing the annotation's value. For initScanQrCode the only
     * argument is the menu item, so the MenuItem branch decides; a null menuItem matches neither
     * type and the scan is skipped.
     */
    private static final void initScanQrCodeAdvice(BaseActivity baseActivity, MenuItem menuItem, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MenuItem menuItem2 = null;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i2 = 0;
        View view = null;
        // Stops at the first View or MenuItem, so at most one of view and menuItem2 is set;
        // arguments of other types are stepped over.
        while (true) {
            if (i2 >= length) {
                break;
            }
            Object obj = args[i2];
            if (obj instanceof View) {
                view = (View) obj;
                break;
            } else if (obj instanceof MenuItem) {
                menuItem2 = (MenuItem) obj;
                break;
            } else {
                i2++;
            }
        }
        if (view == null && menuItem2 == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // Views go through the aspect's isFastDoubleClick accessor and menu items through
        // XClickUtil.isFastDoubleClick2; in both cases the body runs only when the check returns
        // false.
        if (view != null) {
            if (!SingleClickAspect.ajc$inlineAccessMethod$com_zentarel_it_wespocket_util_aspectjx_SingleClickAspect$com_zentarel_it_wespocket_util_aspectjx_XClickUtil$isFastDoubleClick(view, singleClick.value())) {
                initScanQrCodeBody(baseActivity, menuItem, proceedingJoinPoint);
            }
        } else if (!XClickUtil.isFastDoubleClick2(menuItem2, singleClick.value())) {
            initScanQrCodeBody(baseActivity, menuItem, proceedingJoinPoint);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so subclasses reach the application's shared database through getAppDatabase();
        // it stays null until onCreate has run.
        appDatabase = ((WesPocketApplication) // 获取数据库对象
                this.getApplication()).getAppDatabase();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started and unregistered in onStop, so this activity misses events
        // posted while it is stopped; subclasses overriding these methods must call super to keep
        // the pair balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(ExitAppEvent exitAppEvent){
        this.finish();
    }

    /**
     * Sends a ring request for the current user's alarm address; nothing is sent when that address
     * is blank, and the callback ignores the outcome.
     */
    protected void ringTheAlarm(){
        User user =
                ((WesPocketApplication)this.getApplication()).getCurrentUser();
        if(StringUtils.isNotBlank(user.getAlarmIpAddress())){
            // 调用api
            ApiClient.getBasicActionService()
                    .ringTheAlarm(user.getAlarmIpAddress())
                    .enqueue(ApiClientUtils.EasyCallback(this,
                            (success,code,message,dto)->{}));
        }
    }

    /**
     * Plays a sound (an R.raw id); its player is released when the sound ends.
     */
    public void playSound(int resId){
        MediaPlayer mediaPlayer = MediaPlayer.create(this, resId);
        // Registering release as the completion listener lets each call own its player without
        // keeping a reference to it.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    private static final void initScanQrCodeBody(BaseActivity baseActivity, MenuItem menuItem, JoinPoint joinPoint) {
        // Only a focused EditText can receive the result, so without one the click does nothing;
        // the request code used here is the one onActivityResult matches.
        View view = baseActivity.getWindow().getDecorView().findFocus();
        if (view instanceof EditText) {
            baseActivity.startActivityForResult(new Intent(baseActivity, ScanQRCodeActivity.class), Constants.SCAN_QR_CODE_RESULT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode; a scan closed without a result arrives
        // with null data and is ignored.
        if (requestCode == Constants.SCAN_QR_CODE_RESULT && data != null) {
            String qrCodeResult = data.getStringExtra("qrCodeResult");

            if (!StringUtils.isNotBlank(qrCodeResult)) {
                return;
            }
            // Focus is read again on return, so the text goes into whichever EditText is focused
            // at that moment.
            View view = this.getWindow().getDecorView().findFocus();
            if (view instanceof EditText) {
                // 自动下一步
                scanResult = qrCodeResult;
                ((EditText) view).setText(qrCodeResult);
            }
        }
    }

    /**
     * 附着Context, 绑定语言功能
     *
     * @param newBase newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    protected boolean scanResult(){
        // 如果有扫描结果
        if(StringUtils.isNotBlank(scanResult)){
            // Cleared before acting so one scan triggers the advance only once, even if onResume
            // runs again.
            scanResult = null;
            this.getWindow().getDecorView().findFocus().performClick();
            // Enter is sent from a separate thread because Instrumentation's synchronous key
            // sending cannot be called from the main thread.
            new Thread(){
                @Override
                public void run() {
                    try {
                        // 向下流动!
                        new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_ENTER);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            // true tells the caller that a scan was consumed so it can skip its normal resume
            // work, as MainActivity does.
            return true;
        }
        return false;
    }
}
