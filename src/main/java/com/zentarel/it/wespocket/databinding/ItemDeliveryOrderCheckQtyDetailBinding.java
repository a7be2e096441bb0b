/*
 * Binds the Button and the two TextViews of the item_delivery_order_check_qty_detail layout to
 * final fields. inflate produces the view tree and hands it to bind, which checks the three ids in
 * order and throws on the first absent one, naming it in the message.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemDeliveryOrderCheckQtyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view at btn_refresh must be a Button or a subclass of it; a plain TextView there makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final TextView tvPn;

  @NonNull
  public final TextView tvQty;

  private ItemDeliveryOrderCheckQtyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRefresh, @NonNull TextView tvPn, @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.tvPn = tvPn;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryOrderCheckQtyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryOrderCheckQtyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching when it is
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_delivery_order_check_qty_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryOrderCheckQtyDetailBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      // For example, if btn_refresh and tv_pn are present but tv_qty is absent, the first two
      // checks pass and the exception names tv_qty.
      id = R.id.btn_refresh;
      Button btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.tv_pn;
      TextView tvPn = rootView.findViewById(id);
      if (tvPn == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ItemDeliveryOrderCheckQtyDetailBinding((ConstraintLayout) rootView, btnRefresh,
          tvPn, tvQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
