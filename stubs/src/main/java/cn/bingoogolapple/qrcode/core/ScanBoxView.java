/*
 * STAND-IN for BGAQRCode-Android's cn.bingoogolapple.qrcode.core.ScanBoxView, which no Maven
 * registry serves. Written for this app from its calls only: the box over the (absent) camera
 * picture, showing the tip text.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the tip text in the middle of the scanner view.
 */
public class ScanBoxView extends TextView {

    public ScanBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("");
    }

    public String getTipText() {
        return getText().toString();
    }

    public void setTipText(String tipText) {
        setText(tipText);
    }
}
