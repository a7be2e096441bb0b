/*
 * Binds the item_sow_package_pn_qty layout: a RecyclerView, a nested ConstraintLayout and three
 * TextViews under a ConstraintLayout root. Both inflate overloads produce the view and pass it to
 * bind. bind looks up the five children in field order and builds the holder only if all are
 * present. On failure it throws with the name of the first missing id.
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

public final class ItemSowPackagePnQtyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvOtherItem;

  @NonNull
  public final ConstraintLayout tvDppOrange;

  @NonNull
  public final TextView tvPn;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvSerialNum;

  private ItemSowPackagePnQtyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvOtherItem, @NonNull ConstraintLayout tvDppOrange,
      @NonNull TextView tvPn, @NonNull TextView tvQty, @NonNull TextView tvSerialNum) {
    this.rootView = rootView;
    this.rvOtherItem = rvOtherItem;
    this.tvDppOrange = tvDppOrange;
    this.tvPn = tvPn;
    this.tvQty = tvQty;
    this.tvSerialNum = tvSerialNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSowPackagePnQtyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSowPackagePnQtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent is used only for its layout
    // parameters. Attaching by addView happens afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_sow_package_pn_qty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSowPackagePnQtyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if tv_pn is absent, the first two lookups
    // succeed, id is set to R.id.tv_pn, the lookup returns null, and the break carries that id to
    // the error path.
    missingId: {
      id = R.id.rv_other_item;
      RecyclerView rvOtherItem = (RecyclerView) rootView.findViewById(id);
      if (rvOtherItem == null) {
        break missingId;
      }

      id = R.id.tv_dpp_orange;
      ConstraintLayout tvDppOrange = (ConstraintLayout) rootView.findViewById(id);
      if (tvDppOrange == null) {
        break missingId;
      }

      id = R.id.tv_pn;
      TextView tvPn = (TextView) rootView.findViewById(id);
      if (tvPn == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = (TextView) rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_serial_num;
      TextView tvSerialNum = (TextView) rootView.findViewById(id);
      if (tvSerialNum == null) {
        break missingId;
      }

      // Reached only when none of the five lookups returned null. The root is cast to
      // ConstraintLayout.
      return new ItemSowPackagePnQtyBinding((ConstraintLayout) rootView, rvOtherItem, tvDppOrange,
          tvPn, tvQty, tvSerialNum);
    }
    // Uses the resource name of the failing id, so the message identifies the view by name rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
