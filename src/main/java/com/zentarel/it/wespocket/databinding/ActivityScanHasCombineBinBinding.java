/*
 * Gives typed access to seven views of the activity_scan_has_combine_bin layout, including two
 * search EditTexts and three TextViews. A root from inflate or from the caller goes to bind, which
 * finds each view by id in declaration order. bind builds the binding only when all views are
 * present; otherwise it throws with the resource name of the first missing id.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Constructed only by bind, so every field is non-null and fixed for the life of the instance.
 */
public final class ActivityScanHasCombineBinBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * A separate view with its own id, et_search2; bind looks it up right after etSearch.
   */
  @NonNull
  public final EditText etSearch2;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBinNo;

  @NonNull
  public final TextView tvFinishQty;

  @NonNull
  public final TextView tvPkgid;

  /**
   * Stores the resolved views without further checks.
   */
  private ActivityScanHasCombineBinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText etSearch, @NonNull EditText etSearch2, @NonNull RecyclerView rvItem,
      @NonNull Toolbar toolbar, @NonNull TextView tvBinNo, @NonNull TextView tvFinishQty,
      @NonNull TextView tvPkgid) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.etSearch2 = etSearch2;
    this.rvItem = rvItem;
    this.toolbar = toolbar;
    this.tvBinNo = tvBinNo;
    this.tvFinishQty = tvFinishQty;
    this.tvPkgid = tvPkgid;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached root with no layout params from a parent.
   */
  @NonNull
  public static ActivityScanHasCombineBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanHasCombineBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing and returns the layout root itself; parent serves only for
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_has_combine_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result is cast to its field type, so a view with a matching id but the wrong class throws
   * ClassCastException rather than reaching the missing-view path.
   */
  @NonNull
  public static ActivityScanHasCombineBinBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported by id.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.et_search2;
      EditText etSearch2 = (EditText) rootView.findViewById(id);
      if (etSearch2 == null) {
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

      id = R.id.tv_bin_no;
      TextView tvBinNo = (TextView) rootView.findViewById(id);
      if (tvBinNo == null) {
        break missingId;
      }

      id = R.id.tv_finish_qty;
      TextView tvFinishQty = (TextView) rootView.findViewById(id);
      if (tvFinishQty == null) {
        break missingId;
      }

      id = R.id.tv_pkgid;
      TextView tvPkgid = (TextView) rootView.findViewById(id);
      if (tvPkgid == null) {
        break missingId;
      }

      return new ActivityScanHasCombineBinBinding((CoordinatorLayout) rootView, etSearch, etSearch2,
          rvItem, toolbar, tvBinNo, tvFinishQty, tvPkgid);
    }
    // If etSearch exists but etSearch2 does not, id is R.id.et_search2 here, and the message
    // reports its full resource name, not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
