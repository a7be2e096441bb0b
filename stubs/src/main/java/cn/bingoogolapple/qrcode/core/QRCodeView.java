/*
 * STAND-IN for BGAQRCode-Android's cn.bingoogolapple.qrcode.core.QRCodeView, which no Maven
 * registry serves. Written for this app from its calls only. There is no camera here (a camera is
 * a device): the view keeps the camera/spotting state the screen sets, and a run hands it scanned
 * text through ZXingView.scan(String), which reaches the Delegate while spotting is on.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Scanner view: shows a {@link ScanBoxView} while spotting and reports results to a
 * {@link Delegate}.
 */
public abstract class QRCodeView extends RelativeLayout {

    protected Delegate mDelegate;

    private final ScanBoxView scanBoxView;

    private boolean cameraOpen = false;
    private boolean spotting = false;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * The stand-in has a single (QR code) style, so there is nothing to switch.
     */
    public void changeToScanQRCodeStyle() {
    }

    public void startCamera() {
        cameraOpen = true;
    }

    /**
     * Starts recognising and shows the scan box; opens the camera first if needed.
     */
    public void startSpotAndShowRect() {
        if (!cameraOpen) {
            startCamera();
        }
        spotting = true;
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopCamera() {
        spotting = false;
        cameraOpen = false;
        scanBoxView.setVisibility(GONE);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * True between startSpotAndShowRect and stopCamera: only then are results reported.
     */
    public boolean isSpotting() {
        return spotting;
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
