/*
 * Gives typed access to the item_sow_package_pn_qty_for_history layout: three TextViews inside a
 * ConstraintLayout root. Unlike the non-history pn_qty holder, it has no RecyclerView, no nested
 * layout and no serial-number view. Inflation and binding share one path that checks each id
 * before building the holder.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemSowPackagePnQtyForHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInventoryQty;

  @NonNull
  public final TextView tvPn;

  @NonNull
  public final TextView tvQty;

  private ItemSowPackagePnQtyForHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvInventoryQty, @NonNull TextView tvPn, @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.tvInventoryQty = tvInventoryQty;
    this.tvPn = tvPn;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSowPackagePnQtyForHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached because no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSowPackagePnQtyForHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. If attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.item_sow_package_pn_qty_for_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSowPackagePnQtyForHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Checks tv_inventory_qty, tv_pn and tv_qty in that order. The first null result exits the
    // block with its id stored.
    missingId: {
      id = R.id.tv_inventory_qty;
      TextView tvInventoryQty = (TextView) rootView.findViewById(id);
      if (tvInventoryQty == null) {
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

      // The cast requires a ConstraintLayout root.
      return new ItemSowPackagePnQtyForHistoryBinding((ConstraintLayout) rootView, tvInventoryQty,
          tvPn, tvQty);
    }
    // Turns the stored id into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
