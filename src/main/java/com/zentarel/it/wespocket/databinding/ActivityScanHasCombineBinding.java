/*
 * Wraps five views of the activity_scan_has_combine layout: a search Button and EditText, a
 * RecyclerView, a Toolbar and a TextView. inflate makes the root and hands it to bind. bind checks
 * the views in order and returns the binding only if all five exist; otherwise it throws, naming
 * the first missing one.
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
 * Fields are final and come only from a successful bind.
 */
public final class ActivityScanHasCombineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFinishQty;

  private ActivityScanHasCombineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnSearch, @NonNull EditText etSearch, @NonNull RecyclerView rvItem,
      @NonNull Toolbar toolbar, @NonNull TextView tvFinishQty) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.rvItem = rvItem;
    this.toolbar = toolbar;
    this.tvFinishQty = tvFinishQty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static ActivityScanHasCombineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanHasCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind needs; parent, when
    // given, just supplies layout params.
    View root = inflater.inflate(R.layout.activity_scan_has_combine, parent, false);
    // parent must be non-null here because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants; each cast must match the view's real
   * class, or a ClassCastException replaces the missing-view error.
   */
  @NonNull
  public static ActivityScanHasCombineBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported by id.
    int id;
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = (Button) rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_item;
      RecyclerView rvItem = (RecyclerView) rootView.findViewById(id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_finish_qty;
      TextView tvFinishQty = (TextView) rootView.findViewById(id);
      if (tvFinishQty == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only once every lookup has passed.
      return new ActivityScanHasCombineBinding((CoordinatorLayout) rootView, btnSearch, etSearch,
          rvItem, toolbar, tvFinishQty);
    }
    // With only tv_finish_qty absent, the last lookup fails, id is R.id.tv_finish_qty, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
