/*
 * STAND-IN for BGAQRCode-Android's cn.bingoogolapple.qrcode.zxing.ZXingView, which no Maven
 * registry serves. Written for this app from its calls only. With no camera to decode from, a run
 * (or a test) hands the scanned text to scan(String).
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The scanner view the layouts inflate.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A code was read: passes its text to the delegate, as a decoded camera frame would. Returns
     * false (and reports nothing) while the view is not spotting or has no delegate.
     */
    public boolean scan(String result) {
        if (!isSpotting() || mDelegate == null) {
            return false;
        }
        mDelegate.onScanQRCodeSuccess(result);
        return true;
    }
}
