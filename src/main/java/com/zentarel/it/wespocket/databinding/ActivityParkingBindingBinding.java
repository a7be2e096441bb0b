/*
 * Binds the activity_parking_binding layout to seven typed fields, among them two separate search
 * EditTexts, a RecyclerView and a lock button. The root is either inflated here or supplied by the
 * caller. bind checks the views in declaration order and creates the object only if none is
 * missing; otherwise it throws with the resource name of the first missing id.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

/**
 * Fields never change after construction, and construction happens only inside bind, after every
 * lookup has returned a view.
 */
public final class ActivityParkingBindingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLock;

  @NonNull
  public final EditText etDeliverySearch;

  @NonNull
  public final EditText etParkingSearch;

  @NonNull
  public final TextView lbDelivery;

  @NonNull
  public final RecyclerView rvBinPackage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCompany;

  /**
   * Just copies the arguments; bind is what ensures they are non-null.
   */
  private ActivityParkingBindingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnLock, @NonNull EditText etDeliverySearch, @NonNull EditText etParkingSearch,
      @NonNull TextView lbDelivery, @NonNull RecyclerView rvBinPackage, @NonNull Toolbar toolbar,
      @NonNull TextView tvCompany) {
    this.rootView = rootView;
    this.btnLock = btnLock;
    this.etDeliverySearch = etDeliverySearch;
    this.etParkingSearch = etParkingSearch;
    this.lbDelivery = lbDelivery;
    this.rvBinPackage = rvBinPackage;
    this.toolbar = toolbar;
    this.tvCompany = tvCompany;
  }

  /**
   * Returns the root given to bind, which bind already cast to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent may be null and the returned root is unattached; with true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityParkingBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root view, which is what bind
    // needs, while still letting parent supply layout params.
    View root = inflater.inflate(R.layout.activity_parking_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the seven ids; findViewById searches rootView and its
   * descendants, and each result is cast to the field's type.
   */
  @NonNull
  public static ActivityParkingBindingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported by id.
    int id;
    missingId: {
      id = R.id.btn_lock;
      Button btnLock = (Button) rootView.findViewById(id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.et_delivery_search;
      EditText etDeliverySearch = (EditText) rootView.findViewById(id);
      if (etDeliverySearch == null) {
        break missingId;
      }

      id = R.id.et_parking_search;
      EditText etParkingSearch = (EditText) rootView.findViewById(id);
      if (etParkingSearch == null) {
        break missingId;
      }

      id = R.id.lb_delivery;
      TextView lbDelivery = (TextView) rootView.findViewById(id);
      if (lbDelivery == null) {
        break missingId;
      }

      id = R.id.rv_bin_package;
      RecyclerView rvBinPackage = (RecyclerView) rootView.findViewById(id);
      if (rvBinPackage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = (TextView) rootView.findViewById(id);
      if (tvCompany == null) {
        break missingId;
      }

      return new ActivityParkingBindingBinding((CoordinatorLayout) rootView, btnLock,
          etDeliverySearch, etParkingSearch, lbDelivery, rvBinPackage, toolbar, tvCompany);
    }
    // For example, if etParkingSearch is absent, id is R.id.et_parking_search here and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
