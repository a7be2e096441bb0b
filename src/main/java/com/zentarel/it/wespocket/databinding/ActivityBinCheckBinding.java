/*
 * Binds the bin check layout: two buttons, two EditTexts, two TextViews, a RecyclerView and a
 * Toolbar under a CoordinatorLayout root. Either inflate overload hands the new tree to bind,
 * which resolves the eight ids one at a time. bind calls the private constructor only when all are
 * present; otherwise it throws with the name of the first id not found.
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

public final class ActivityBinCheckBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * btn_search and btn_search2 are separate ids and are looked up independently, so both must
   * exist in the layout.
   */
  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnSearch2;

  @NonNull
  public final EditText etBinSearch;

  @NonNull
  public final EditText etPkgSearch;

  @NonNull
  public final TextView lbBin;

  @NonNull
  public final TextView lbPkg;

  @NonNull
  public final RecyclerView rvBinPackage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every lookup has passed; each argument is stored unchanged in its
   * final field.
   */
  private ActivityBinCheckBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnSearch,
      @NonNull Button btnSearch2, @NonNull EditText etBinSearch, @NonNull EditText etPkgSearch,
      @NonNull TextView lbBin, @NonNull TextView lbPkg, @NonNull RecyclerView rvBinPackage,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnSearch2 = btnSearch2;
    this.etBinSearch = etBinSearch;
    this.etPkgSearch = etPkgSearch;
    this.lbBin = lbBin;
    this.lbPkg = lbPkg;
    this.rvBinPackage = rvBinPackage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the root even when attachToParent is false; when
   * it is true, the parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityBinCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bin_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinCheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // Checked in this order, so a layout missing both btn_search2 and rv_bin_package yields an
      // error naming btn_search2.
      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_search2;
      Button btnSearch2 = rootView.findViewById(id);
      if (btnSearch2 == null) {
        break missingId;
      }

      id = R.id.et_bin_search;
      EditText etBinSearch = rootView.findViewById(id);
      if (etBinSearch == null) {
        break missingId;
      }

      id = R.id.et_pkg_search;
      EditText etPkgSearch = rootView.findViewById(id);
      if (etPkgSearch == null) {
        break missingId;
      }

      id = R.id.lb_bin;
      TextView lbBin = rootView.findViewById(id);
      if (lbBin == null) {
        break missingId;
      }

      id = R.id.lb_pkg;
      TextView lbPkg = rootView.findViewById(id);
      if (lbPkg == null) {
        break missingId;
      }

      id = R.id.rv_bin_package;
      RecyclerView rvBinPackage = rootView.findViewById(id);
      if (rvBinPackage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all eight children were found.
      return new ActivityBinCheckBinding((CoordinatorLayout) rootView, btnSearch, btnSearch2,
          etBinSearch, etPkgSearch, lbBin, lbPkg, rvBinPackage, toolbar);
    }
    // getResourceName renders the failing id as package:id/entry, for instance ending in
    // id/lb_bin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
