/*
 * Holds typed references to the seven TextViews of the
 * item_delivery_order_check_invoice_qty_detail layout, including the view with id btn_refresh,
 * which is bound as a TextView. inflate builds the view tree and passes it to bind. bind looks up
 * each id in declaration order and either constructs the instance or throws on the first id it
 * cannot find. A view inflated elsewhere can be handed straight to bind if its root is a
 * ConstraintLayout.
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

public final class ItemDeliveryOrderCheckInvoiceQtyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a TextView despite the btn_refresh id, so the view at that id must be a TextView or a
   * subclass of it; a Button qualifies, and anything else fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final TextView tvDc;

  @NonNull
  public final TextView tvInvoice;

  @NonNull
  public final TextView tvLot;

  @NonNull
  public final TextView tvPn;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvTimes;

  private ItemDeliveryOrderCheckInvoiceQtyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRefresh, @NonNull TextView tvDc, @NonNull TextView tvInvoice,
      @NonNull TextView tvLot, @NonNull TextView tvPn, @NonNull TextView tvQty,
      @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.tvDc = tvDc;
    this.tvInvoice = tvInvoice;
    this.tvLot = tvLot;
    this.tvPn = tvPn;
    this.tvQty = tvQty;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryOrderCheckInvoiceQtyDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryOrderCheckInvoiceQtyDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_delivery_order_check_invoice_qty_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryOrderCheckInvoiceQtyDetailBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      // This is the first check in the chain: if btn_refresh is absent, none of the later lookups
      // run and the exception names btn_refresh.
      id = R.id.btn_refresh;
      TextView btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.tv_dc;
      TextView tvDc = rootView.findViewById(id);
      if (tvDc == null) {
        break missingId;
      }

      id = R.id.tv_invoice;
      TextView tvInvoice = rootView.findViewById(id);
      if (tvInvoice == null) {
        break missingId;
      }

      id = R.id.tv_lot;
      TextView tvLot = rootView.findViewById(id);
      if (tvLot == null) {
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

      id = R.id.tv_times;
      TextView tvTimes = rootView.findViewById(id);
      if (tvTimes == null) {
        break missingId;
      }

      // If the view passed to bind is not a ConstraintLayout, this cast throws ClassCastException
      // even after every lookup has succeeded.
      return new ItemDeliveryOrderCheckInvoiceQtyDetailBinding((ConstraintLayout) rootView, btnRefresh,
          tvDc, tvInvoice, tvLot, tvPn, tvQty, tvTimes);
    }
    // getResourceName turns the numeric id left by the break into its resource name, so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
