/*
 * Wraps the scan_test layout, a RelativeLayout root holding one ZXingView from the bingoogolapple
 * QR code library, and exposes that view to callers; both inflate overloads finish in bind.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zentarel.it.wespocket.R;

public final class ScanTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field shares its name with the ZXingView class; where a type is expected the name still
   * means the class, and in an expression within this class it means the field.
   */
  @NonNull
  public final ZXingView ZXingView;

  private ScanTestBinding(@NonNull RelativeLayout rootView, @NonNull ZXingView ZXingView) {
    this.rootView = rootView;
    this.ZXingView = ZXingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the view is added with addView after
   * inflation.
   */
  @NonNull
  public static ScanTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scan_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ZXingView;
      ZXingView ZXingView = rootView.findViewById(id);
      if (ZXingView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new ScanTestBinding((RelativeLayout) rootView, ZXingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
