/*
 * Keeps typed references to the six text views of the item_whole_pick row under its
 * ConstraintLayout root. Callers inflate through either overload, which both finish in bind, or
 * call bind on an existing view; bind resolves all six children once, so later code can fill them
 * without searching the tree again. tv_content also appears in the special-task row, but each
 * binding searches only inside its own root, so the shared ID does not mix the two.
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

public final class ItemWholePickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvDoNo;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvNo;

  private ItemWholePickBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvCustomerName, @NonNull TextView tvDeliveryTime, @NonNull TextView tvDoNo,
      @NonNull TextView tvGenre, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvCustomerName = tvCustomerName;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvDoNo = tvDoNo;
    this.tvGenre = tvGenre;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWholePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the view manually, so a true attachToParent requires a
   * non-null parent or addView throws.
   */
  @NonNull
  public static ItemWholePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_whole_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in the listed order and stop at the first null: for a view lacking both
   * tv_do_no and tv_no, only tv_do_no is reported, because the block is left before tv_no is
   * tried.
   */
  @NonNull
  public static ItemWholePickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = rootView.findViewById(id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_time;
      TextView tvDeliveryTime = rootView.findViewById(id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_do_no;
      TextView tvDoNo = rootView.findViewById(id);
      if (tvDoNo == null) {
        break missingId;
      }

      id = R.id.tv_genre;
      TextView tvGenre = rootView.findViewById(id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      return new ItemWholePickBinding((ConstraintLayout) rootView, tvContent, tvCustomerName,
          tvDeliveryTime, tvDoNo, tvGenre, tvNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
