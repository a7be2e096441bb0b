/*
 * Binds the item_delivery_order_check_qty layout, one RecyclerView and three TextViews, and
 * exposes each as a final field. inflate creates the view tree and hands it to bind. bind searches
 * the four ids in order and either builds the instance or throws naming the missing id. The
 * RecyclerView comes back as the bare widget, and nothing here sets its adapter or layout manager.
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

public final class ItemDeliveryOrderCheckQtyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id just like the text views, so a RecyclerView subclass placed at rv_pn_item also
   * satisfies the lookup.
   */
  @NonNull
  public final RecyclerView rvPnItem;

  @NonNull
  public final TextView tvReceivingInvoiceCtn;

  @NonNull
  public final TextView tvReceivingInvoiceNo;

  @NonNull
  public final TextView tvReceivingOrderNo;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each public field
   * is set exactly once and is never null.
   */
  private ItemDeliveryOrderCheckQtyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPnItem, @NonNull TextView tvReceivingInvoiceCtn,
      @NonNull TextView tvReceivingInvoiceNo, @NonNull TextView tvReceivingOrderNo) {
    this.rootView = rootView;
    this.rvPnItem = rvPnItem;
    this.tvReceivingInvoiceCtn = tvReceivingInvoiceCtn;
    this.tvReceivingInvoiceNo = tvReceivingInvoiceNo;
    this.tvReceivingOrderNo = tvReceivingOrderNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryOrderCheckQtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryOrderCheckQtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. When attachToParent is true, the root is added afterwards
    // with addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.item_delivery_order_check_qty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryOrderCheckQtyBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.rv_pn_item;
      // Checked first, so a layout that lacks both the list and one of the text views reports
      // rv_pn_item.
      RecyclerView rvPnItem = rootView.findViewById(id);
      if (rvPnItem == null) {
        break missingId;
      }

      id = R.id.tv_receiving_invoice_ctn;
      TextView tvReceivingInvoiceCtn = rootView.findViewById(id);
      if (tvReceivingInvoiceCtn == null) {
        break missingId;
      }

      id = R.id.tv_receiving_invoice_no;
      TextView tvReceivingInvoiceNo = rootView.findViewById(id);
      if (tvReceivingInvoiceNo == null) {
        break missingId;
      }

      id = R.id.tv_receiving_order_no;
      TextView tvReceivingOrderNo = rootView.findViewById(id);
      if (tvReceivingOrderNo == null) {
        break missingId;
      }

      return new ItemDeliveryOrderCheckQtyBinding((ConstraintLayout) rootView, rvPnItem,
          tvReceivingInvoiceCtn, tvReceivingInvoiceNo, tvReceivingOrderNo);
    }
    // Reached only through a break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
