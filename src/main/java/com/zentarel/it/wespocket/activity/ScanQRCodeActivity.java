/*
 * Camera screen that scans one QR code and returns its text to the activity that started it. The
 * camera runs from onStart to onStop and is released in onDestroy. A successful decode vibrates,
 * puts the text in the qrCodeResult extra that BaseActivity.onActivityResult reads, and finishes.
 * Clicks pass through the same single-click debounce as the scan menu in BaseActivity. The hint
 * text gains or loses a low-light notice as the camera reports brightness.
 */
package com.zentarel.it.wespocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ScanTestBinding;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.zentarel.it.wespocket.util.aspectjx.SingleClickAspect;
import com.zentarel.it.wespocket.util.aspectjx.XClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ScanQRCodeActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener{

    /**
     * OnClick 切面
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * 相机
     */
    private QRCodeView qrCodeView;

    /**
     * 视图组件Binding
     */
    private ScanTestBinding scanTestBinding;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ScanQRCodeActivity.java", ScanQRCodeActivity.class);
        // Describes onClick (public, one View parameter named v, returning void) as a
        // method-execution join point for the debounce advice.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zentarel.it.wespocket.activity.ScanQRCodeActivity", "android.view.View", "v", "", "void"), 219);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Wraps the call so the advice sees v as its only argument; a null v matches neither View
        // nor MenuItem, and the click is dropped.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanTestBinding = ScanTestBinding.inflate(getLayoutInflater());
        setContentView(scanTestBinding.getRoot());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        init();
    }

    private void init(){
        // The view comes from the inflated binding, so init() must run after inflation and before
        // onStart uses qrCodeView.
        qrCodeView = scanTestBinding.ZXingView;
        qrCodeView .changeToScanQRCodeStyle();
        qrCodeView.setDelegate(this);
    }

    /**
     * Same gate as the scan advice in BaseActivity: the first View or MenuItem argument is checked
     * for a too-fast repeat using the SingleClick value, and onClickBody runs only when that check
     * returns false. Because onClick takes a View, the View branch is the one used.
     */
    private static final void onClickAdvice(ScanQRCodeActivity scanQRCodeActivity, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MenuItem menuItem = null;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i2 = 0;
        View view = null;
        while (i2 < length) {
            Object obj = args[i2];
            if (obj instanceof View) {
                view = (View) obj;
                menuItem = null;
                break;
            } else if (obj instanceof MenuItem) {
                menuItem = (MenuItem) obj;
                break;
            } else {
                i2++;
            }
        }
        if (view == null && menuItem == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        if (view != null) {
            if (!SingleClickAspect.ajc$inlineAccessMethod$com_zentarel_it_wespocket_util_aspectjx_SingleClickAspect$com_zentarel_it_wespocket_util_aspectjx_XClickUtil$isFastDoubleClick(view, singleClick.value())) {
                onClickBody(scanQRCodeActivity, v, proceedingJoinPoint);
            }
        } else if (!XClickUtil.isFastDoubleClick2(menuItem, singleClick.value())) {
            onClickBody(scanQRCodeActivity, v, proceedingJoinPoint);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Preview and recognition restart each time the screen becomes visible, pairing with
        // stopCamera in onStop, so scanning resumes after a return from the background.
        qrCodeView.startCamera();
        qrCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Counterpart of startCamera in onStart, so the camera is off while the screen is hidden.
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        super.onDestroy();
    }
    /**
     * 震动
     */
    private void vibrate(){
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a decoded code.
        vibrator.vibrate(200);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.d("二维码扫描结果","result:" + result);
        vibrate();
        Intent intent = new Intent();
        intent.putExtra("qrCodeResult", result);
        // The request constant is reused as the result code; the caller checks only its request
        // code and the qrCodeResult extra, so this value does not select the result.
        this.setResult(Constants.SCAN_QR_CODE_RESULT, intent);
        this.finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态
        String tipText = qrCodeView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        // Example: with hint "Scan", a dark report makes it "Scan" followed by the notice; a
        // second dark report finds the notice and changes nothing; a bright report cuts at the
        // notice's first index and restores "Scan".
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                qrCodeView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                qrCodeView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera failures are only logged; the screen stays open without a working preview.
        Log.d("msg:", "打开相机错误");
    }

    private static final void onClickBody(ScanQRCodeActivity scanQRCodeActivity, View v, JoinPoint joinPoint) {
    }
}
