package com.zentarel.it.wespocket.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名板: a canvas the user draws on with a finger. Finished strokes are kept in a bitmap, drawn
 * over the canvas colour; save writes canvas and strokes as a PNG file.
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The stroke being drawn; it moves into strokeBitmap when the finger lifts.
     */
    private final Path strokePath = new Path();

    private Bitmap strokeBitmap;
    private Canvas strokeCanvas;

    private int canvasColor = Color.WHITE;

    private float lastX;
    private float lastY;

    /**
     * True once a stroke has been drawn since creation or the last clear.
     */
    private boolean sigstatus = false;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setCanvasColor(int color) {
        canvasColor = color;
        invalidate();
    }

    public boolean getSigstatus() {
        return sigstatus;
    }

    /**
     * Removes every stroke. Paint and canvas colour stay as they are.
     */
    public void clear() {
        strokePath.reset();
        if (strokeBitmap != null) {
            strokeBitmap.eraseColor(Color.TRANSPARENT);
        }
        sigstatus = false;
        invalidate();
    }

    /**
     * Writes the canvas with its strokes to path as a PNG. Nothing is written while the view has
     * no size; a write failure is logged.
     */
    public void save(String path) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(canvasColor);
        if (strokeBitmap != null) {
            canvas.drawBitmap(strokeBitmap, 0, 0, null);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e("SignatureView", "save " + path, e);
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newBitmap);
        // Strokes drawn before a resize are kept.
        if (strokeBitmap != null) {
            newCanvas.drawBitmap(strokeBitmap, 0, 0, null);
            strokeBitmap.recycle();
        }
        strokeBitmap = newBitmap;
        strokeCanvas = newCanvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(canvasColor);
        if (strokeBitmap != null) {
            canvas.drawBitmap(strokeBitmap, 0, 0, null);
        }
        canvas.drawPath(strokePath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the stroke.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                strokePath.reset();
                strokePath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A tap without moving still leaves a dot.
                strokePath.lineTo(x, y);
                if (strokeCanvas != null) {
                    strokeCanvas.drawPath(strokePath, paint);
                }
                strokePath.reset();
                sigstatus = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                strokePath.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
