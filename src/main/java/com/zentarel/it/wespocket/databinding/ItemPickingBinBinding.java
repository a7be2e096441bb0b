/*
 * Wraps the item_picking_bin layout and exposes an EditText etBinNo plus TextViews tvBinNo and
 * tvPkgid. inflate creates the views and delegates to bind, which resolves et_bin_no, tv_bin_no
 * and tv_pkgid in that order. bind throws on the first absent one. Because the constructor is
 * private and only bind calls it, every instance carries all three views.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemPickingBinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etBinNo;

  @NonNull
  public final TextView tvBinNo;

  @NonNull
  public final TextView tvPkgid;

  private ItemPickingBinBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etBinNo,
      @NonNull TextView tvBinNo, @NonNull TextView tvPkgid) {
    this.rootView = rootView;
    this.etBinNo = etBinNo;
    this.tvBinNo = tvBinNo;
    this.tvPkgid = tvPkgid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickingBinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attaching off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickingBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the item root; the parent is only used for layout
    // params.
    View root = inflater.inflate(R.layout.item_picking_bin, parent, false);
    if (attachToParent) {
      // parent must not be null when this flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickingBinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_bin_no;
      // etBinNo is typed as EditText, so the view with this id must be an EditText or a subclass,
      // or the assignment throws ClassCastException.
      EditText etBinNo = rootView.findViewById(id);
      if (etBinNo == null) {
        break missingId;
      }

      id = R.id.tv_bin_no;
      TextView tvBinNo = rootView.findViewById(id);
      if (tvBinNo == null) {
        break missingId;
      }

      id = R.id.tv_pkgid;
      TextView tvPkgid = rootView.findViewById(id);
      if (tvPkgid == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type fails here.
      return new ItemPickingBinBinding((ConstraintLayout) rootView, etBinNo, tvBinNo, tvPkgid);
    }
    // The message names the id stored last, e.g. tv_pkgid if the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
