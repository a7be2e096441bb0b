/*
 * Binds the item_permit_delivery_order layout to typed references: one Button, btnLoadSearch, and
 * four TextViews for content, second content, customer name and receiving order number. inflate
 * turns the layout into views and passes the root to bind. bind checks the five ids in a fixed
 * order and stops at the first missing one. A holder is built only when all five are found, so its
 * public fields can be used without null checks, and getRoot returns the same ConstraintLayout
 * that bind received.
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

public final class ItemPermitDeliveryOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoadSearch;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvReceivingOrderNo;

  private ItemPermitDeliveryOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLoadSearch, @NonNull TextView tvContent, @NonNull TextView tvContent2,
      @NonNull TextView tvCustomerName, @NonNull TextView tvReceivingOrderNo) {
    this.rootView = rootView;
    this.btnLoadSearch = btnLoadSearch;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvCustomerName = tvCustomerName;
    this.tvReceivingOrderNo = tvReceivingOrderNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermitDeliveryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent or attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermitDeliveryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root itself; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_permit_delivery_order, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermitDeliveryOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order: btn_load_search, tv_content, tv_content2, tv_customer_name,
      // tv_receiving_order_no. If, say, the first two exist but tv_content2 does not, the
      // exception names tv_content2 and the last two are never looked up.
      id = R.id.btn_load_search;
      Button btnLoadSearch = rootView.findViewById(id);
      if (btnLoadSearch == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = rootView.findViewById(id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_receiving_order_no;
      TextView tvReceivingOrderNo = rootView.findViewById(id);
      if (tvReceivingOrderNo == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires the root to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ItemPermitDeliveryOrderBinding((ConstraintLayout) rootView, btnLoadSearch,
          tvContent, tvContent2, tvCustomerName, tvReceivingOrderNo);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
