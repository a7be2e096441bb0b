/*
 * Wraps a row inflated from item_special_task and holds typed references to its five text views,
 * so callers can read and set them without repeated lookups. Either inflate overload loads the
 * layout and passes the result to bind, and bind can also be called on a view inflated elsewhere.
 * bind resolves every child once and stops at the first missing ID, and the resulting object's
 * fields are final, so the references stay tied to the one root it was built from.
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

public final class ItemSpecialTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvEndCustomer;

  @NonNull
  public final TextView tvOrderNo;

  private ItemSpecialTaskBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvContent2, @NonNull TextView tvContent3,
      @NonNull TextView tvEndCustomer, @NonNull TextView tvOrderNo) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvEndCustomer = tvEndCustomer;
    this.tvOrderNo = tvOrderNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater uses parent only to build layout params, then
   * adds the view itself when asked; attachToParent true therefore needs a non-null parent, or
   * addView throws.
   */
  @NonNull
  public static ItemSpecialTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_special_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the IDs in the fixed order below, and id always holds the one last tried, so a null
   * lookup leaves it on the missing view: a layout lacking tv_content3 throws naming that ID. The
   * root must itself be a ConstraintLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static ItemSpecialTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      id = R.id.tv_content3;
      TextView tvContent3 = rootView.findViewById(id);
      if (tvContent3 == null) {
        break missingId;
      }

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

      return new ItemSpecialTaskBinding((ConstraintLayout) rootView, tvContent, tvContent2,
          tvContent3, tvEndCustomer, tvOrderNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
