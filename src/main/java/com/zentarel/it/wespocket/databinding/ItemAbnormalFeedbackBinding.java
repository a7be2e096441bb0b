/*
 * Holds references to the five TextViews of the item_abnormal_feedback layout, whose root is a
 * ConstraintLayout. inflate creates the tree, attaches it if asked and passes the root to bind.
 * bind constructs the instance only when all five ids are found; otherwise it throws
 * NullPointerException naming the first id missing. bind also accepts a tree inflated elsewhere,
 * as long as its root is that ConstraintLayout.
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

/**
 * All fields are final and set once, in the private constructor.
 */
public final class ItemAbnormalFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvEndCustomer;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvOrderNo;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ItemAbnormalFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvContent2, @NonNull TextView tvEndCustomer, @NonNull TextView tvLabel,
      @NonNull TextView tvOrderNo) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvEndCustomer = tvEndCustomer;
    this.tvLabel = tvLabel;
    this.tvOrderNo = tvOrderNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbnormalFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbnormalFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; inflating with false returns the layout root rather than
    // parent, and any attaching is done just below.
    View root = inflater.inflate(R.layout.item_abnormal_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbnormalFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which id the error names: with tv_label and tv_order_no both
    // absent, the message names tv_label.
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

      id = R.id.tv_end_customer;
      TextView tvEndCustomer = rootView.findViewById(id);
      if (tvEndCustomer == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ItemAbnormalFeedbackBinding((ConstraintLayout) rootView, tvContent, tvContent2,
          tvEndCustomer, tvLabel, tvOrderNo);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.zentarel.it.wespocket:id/tv_label.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time instead of leaving a null behind a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
