/*
 * Holds views of the item_sow_package_for_history layout: a RecyclerView, two TextViews and a
 * nested ConstraintLayout, under a ConstraintLayout root. The field set matches
 * ItemSowPackageBinding, but the layout resource is different. Inflating through either overload
 * or calling bind on an existing view goes through the same id checks. Construction happens only
 * when every child resolves.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemSowPackageForHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPnItem;

  @NonNull
  public final TextView tvDppBinNo;

  @NonNull
  public final ConstraintLayout tvDppOrange;

  @NonNull
  public final TextView tvDppPkgid;

  private ItemSowPackageForHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPnItem, @NonNull TextView tvDppBinNo,
      @NonNull ConstraintLayout tvDppOrange, @NonNull TextView tvDppPkgid) {
    this.rootView = rootView;
    this.rvPnItem = rvPnItem;
    this.tvDppBinNo = tvDppBinNo;
    this.tvDppOrange = tvDppOrange;
    this.tvDppPkgid = tvDppPkgid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSowPackageForHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the view is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSowPackageForHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Any attaching is done by the addView below,
    // which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_sow_package_for_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSowPackageForHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each id is saved before its lookup. A null result breaks out with that id, so the error
    // names precisely the first view that is absent.
    missingId: {
      id = R.id.rv_pn_item;
      RecyclerView rvPnItem = (RecyclerView) rootView.findViewById(id);
      if (rvPnItem == null) {
        break missingId;
      }

      id = R.id.tv_dpp_binNo;
      TextView tvDppBinNo = (TextView) rootView.findViewById(id);
      if (tvDppBinNo == null) {
        break missingId;
      }

      id = R.id.tv_dpp_orange;
      ConstraintLayout tvDppOrange = (ConstraintLayout) rootView.findViewById(id);
      if (tvDppOrange == null) {
        break missingId;
      }

      id = R.id.tv_dpp_pkgid;
      TextView tvDppPkgid = (TextView) rootView.findViewById(id);
      if (tvDppPkgid == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSowPackageForHistoryBinding((ConstraintLayout) rootView, rvPnItem, tvDppBinNo,
          tvDppOrange, tvDppPkgid);
    }
    // Converts the saved id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
