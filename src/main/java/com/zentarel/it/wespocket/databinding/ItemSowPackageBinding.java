/*
 * Binds the item_sow_package layout, holding a RecyclerView, two TextViews and a nested
 * ConstraintLayout named tvDppOrange, all inside a ConstraintLayout root. The inflate overloads
 * inflate the layout and delegate to bind. bind searches the root's view tree for each id and
 * returns the holder only if every child is present.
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

public final class ItemSowPackageBinding implements ViewBinding {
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

  private ItemSowPackageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvPnItem,
      @NonNull TextView tvDppBinNo, @NonNull ConstraintLayout tvDppOrange,
      @NonNull TextView tvDppPkgid) {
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
  public static ItemSowPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, since no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSowPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent serves only for layout parameters. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_sow_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSowPackageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order rvPnItem, tvDppBinNo, tvDppOrange, tvDppPkgid. Whichever is first to
    // return null ends the block with its id left in id.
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

      // Requires the root to be a ConstraintLayout; the cast fails otherwise.
      return new ItemSowPackageBinding((ConstraintLayout) rootView, rvPnItem, tvDppBinNo,
          tvDppOrange, tvDppPkgid);
    }
    // Resolves the failing id to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
