/*
 * Wraps the item_delivery_order layout so callers reach its three buttons and four text views
 * through typed final fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * resolves each child by id in a fixed order, then either returns a fully populated instance or
 * throws an exception naming the first view it could not find. A view inflated elsewhere can also
 * be passed straight to bind, provided its root is a ConstraintLayout.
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

public final class ItemDeliveryOrderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it
   * receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoadLock;

  @NonNull
  public final Button btnLoadSearch;

  @NonNull
  public final Button btnReady;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvReceivingOrderNo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemDeliveryOrderBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLoadLock,
      @NonNull Button btnLoadSearch, @NonNull Button btnReady, @NonNull TextView tvContent,
      @NonNull TextView tvContent2, @NonNull TextView tvCustomerName,
      @NonNull TextView tvReceivingOrderNo) {
    this.rootView = rootView;
    this.btnLoadLock = btnLoadLock;
    this.btnLoadSearch = btnLoadSearch;
    this.btnReady = btnReady;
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
  public static ItemDeliveryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent only
    // supplies layout params here and the explicit addView below does the attaching. A true
    // attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.item_delivery_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryOrderBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.btn_load_lock;
      Button btnLoadLock = rootView.findViewById(id);
      if (btnLoadLock == null) {
        break missingId;
      }

      id = R.id.btn_load_search;
      Button btnLoadSearch = rootView.findViewById(id);
      if (btnLoadSearch == null) {
        break missingId;
      }

      id = R.id.btn_ready;
      Button btnReady = rootView.findViewById(id);
      if (btnReady == null) {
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

      // Reached only when all seven lookups found a view. For example, if btn_ready were absent,
      // control would skip this line with id set to R.id.btn_ready, and the exception message
      // would carry that resource name.
      return new ItemDeliveryOrderBinding((ConstraintLayout) rootView, btnLoadLock, btnLoadSearch,
          btnReady, tvContent, tvContent2, tvCustomerName, tvReceivingOrderNo);
    }
    // Reached only through a break, so id holds the id whose lookup returned null; getResourceName
    // turns that number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
