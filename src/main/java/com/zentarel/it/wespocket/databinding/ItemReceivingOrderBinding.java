/*
 * Binds the item_receiving_order layout, giving typed access to two Buttons, btnEdit and btnPrint,
 * and three TextViews for content, end customer and order number. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks the five ids up one after another and builds
 * the holder only if all exist. Otherwise it throws, naming the first missing id. The root bind
 * receives is the one getRoot later returns.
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

public final class ItemReceivingOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEndCustomer;

  @NonNull
  public final TextView tvOrderNo;

  private ItemReceivingOrderBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEdit,
      @NonNull Button btnPrint, @NonNull TextView tvContent, @NonNull TextView tvEndCustomer,
      @NonNull TextView tvOrderNo) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnPrint = btnPrint;
    this.tvContent = tvContent;
    this.tvEndCustomer = tvEndCustomer;
    this.tvOrderNo = tvOrderNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceivingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceivingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false, so the result is the item root rather than the parent; a given
    // parent still shapes the layout params.
    View root = inflater.inflate(R.layout.item_receiving_order, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so true must come with a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceivingOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Buttons are checked before TextViews: if btn_edit and btn_print are both absent, only
      // btn_edit is reported.
      id = R.id.btn_edit;
      Button btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Reaching this lookup means btn_edit, btn_print and tv_content were all found.
      id = R.id.tv_end_customer;
      TextView tvEndCustomer = rootView.findViewById(id);
      if (tvEndCustomer == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and any other root class throws ClassCastException.
      return new ItemReceivingOrderBinding((ConstraintLayout) rootView, btnEdit, btnPrint,
          tvContent, tvEndCustomer, tvOrderNo);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
