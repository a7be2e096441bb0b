/*
 * Holds typed references to the home screen's views that carry ids: seven sections, each a
 * FrameLayout and LinearLayout pair, the buttons inside them, and the toolbar. Every static
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with the
 * activity_home layout id. The data binding library then builds the concrete subclass for that
 * layout. Overloads without a component argument pass DataBindingUtil's default component. The
 * constructor only stores the views it is handed and passes the root and local field count up.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentarel.it.wespocket.R;

/**
 * Abstract, so the layout-specific subclass supplies the binding logic. Every view field is final
 * and set once in the constructor, so it cannot be repointed after binding.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  /**
   * Each section (bin, delivery, other, other2, picking, receiving, shelfJog) has an A field that
   * is a FrameLayout and a B field that is a LinearLayout.
   */
  public final FrameLayout binA;

  public final LinearLayout binB;

  /**
   * Button fields are ordered alphabetically by name, and the constructor parameters follow that
   * same order.
   */
  public final Button btnAbnormalFeedback;

  public final Button btnAccurateBinMove;

  public final Button btnAccuratePutWay;

  public final Button btnAirIn;

  public final Button btnBatteryManage;

  public final Button btnBinCheck;

  public final Button btnBinMove;

  public final Button btnBorrowEquipment;

  public final Button btnDriverSignature;

  public final Button btnExpressIn;

  public final Button btnMobileShelves;

  public final Button btnNormalIn;

  public final Button btnNormalPick;

  public final Button btnNormalPutWay;

  public final Button btnOceanIn;

  public final Button btnParkingBinding;

  public final Button btnParkingLoad;

  public final Button btnParkingPermit;

  public final Button btnPick;

  public final Button btnProcessPutWay;

  public final Button btnRemainderMerging;

  public final Button btnSecondEye;

  public final Button btnSow;

  public final Button btnSowPick;

  public final Button btnSpecialTask;

  public final FrameLayout deliveryA;

  public final LinearLayout deliveryB;

  public final FrameLayout other2A;

  public final LinearLayout other2B;

  public final FrameLayout otherA;

  public final LinearLayout otherB;

  public final FrameLayout pickingA;

  public final LinearLayout pickingB;

  public final FrameLayout receivingA;

  public final LinearLayout receivingB;

  public final FrameLayout shelfJogA;

  public final LinearLayout shelfJogB;

  /**
   * This is the appcompat Toolbar, not the platform android.widget.Toolbar.
   */
  public final Toolbar toolbar;

  /**
   * Subclasses must pass views in exactly this parameter order. Many parameters share the type
   * Button, so a swapped pair still compiles but wires the wrong view to a field.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout binA, LinearLayout binB, Button btnAbnormalFeedback, Button btnAccurateBinMove,
      Button btnAccuratePutWay, Button btnAirIn, Button btnBatteryManage, Button btnBinCheck,
      Button btnBinMove, Button btnBorrowEquipment, Button btnDriverSignature, Button btnExpressIn,
      Button btnMobileShelves, Button btnNormalIn, Button btnNormalPick, Button btnNormalPutWay,
      Button btnOceanIn, Button btnParkingBinding, Button btnParkingLoad, Button btnParkingPermit,
      Button btnPick, Button btnProcessPutWay, Button btnRemainderMerging, Button btnSecondEye,
      Button btnSow, Button btnSowPick, Button btnSpecialTask, FrameLayout deliveryA,
      LinearLayout deliveryB, FrameLayout other2A, LinearLayout other2B, FrameLayout otherA,
      LinearLayout otherB, FrameLayout pickingA, LinearLayout pickingB, FrameLayout receivingA,
      LinearLayout receivingB, FrameLayout shelfJogA, LinearLayout shelfJogB, Toolbar toolbar) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the home
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.binA = binA;
    this.binB = binB;
    this.btnAbnormalFeedback = btnAbnormalFeedback;
    this.btnAccurateBinMove = btnAccurateBinMove;
    this.btnAccuratePutWay = btnAccuratePutWay;
    this.btnAirIn = btnAirIn;
    this.btnBatteryManage = btnBatteryManage;
    this.btnBinCheck = btnBinCheck;
    this.btnBinMove = btnBinMove;
    this.btnBorrowEquipment = btnBorrowEquipment;
    this.btnDriverSignature = btnDriverSignature;
    this.btnExpressIn = btnExpressIn;
    this.btnMobileShelves = btnMobileShelves;
    this.btnNormalIn = btnNormalIn;
    this.btnNormalPick = btnNormalPick;
    this.btnNormalPutWay = btnNormalPutWay;
    this.btnOceanIn = btnOceanIn;
    this.btnParkingBinding = btnParkingBinding;
    this.btnParkingLoad = btnParkingLoad;
    this.btnParkingPermit = btnParkingPermit;
    this.btnPick = btnPick;
    this.btnProcessPutWay = btnProcessPutWay;
    this.btnRemainderMerging = btnRemainderMerging;
    this.btnSecondEye = btnSecondEye;
    this.btnSow = btnSow;
    this.btnSowPick = btnSowPick;
    this.btnSpecialTask = btnSpecialTask;
    this.deliveryA = deliveryA;
    this.deliveryB = deliveryB;
    this.other2A = other2A;
    this.other2B = other2B;
    this.otherA = otherA;
    this.otherB = otherB;
    this.pickingA = pickingA;
    this.pickingB = pickingB;
    this.receivingA = receivingA;
    this.receivingB = receivingB;
    this.shelfJogA = shelfJogA;
    this.shelfJogB = shelfJogB;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, filling in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, as with
    // LayoutInflater.inflate. With a null root, nothing is attached.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached and the root element's layout params
    // are not resolved against a container.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_home instead of inflating a new one, looking up
    // the binding by that layout id.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
