/*
 * Wraps the item_shelf_job layout, exposing four TextViews and its ConstraintLayout root as final
 * fields. Either inflate overload inflates the layout and passes the result to bind. bind resolves
 * every child by id and constructs the holder, or throws naming the first view it could not find.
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

public final class ItemShelfJobBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvRecNo;

  private ItemShelfJobBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvCustomerName, @NonNull TextView tvNo, @NonNull TextView tvRecNo) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvCustomerName = tvCustomerName;
    this.tvNo = tvNo;
    this.tvRecNo = tvRecNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShelfJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShelfJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so parent only provides layout parameters. The explicit addView
    // below does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_shelf_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShelfJobBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup. On the first null result the break skips
    // the constructor, carrying that id to the error path.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = (TextView) rootView.findViewById(id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = (TextView) rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_rec_no;
      TextView tvRecNo = (TextView) rootView.findViewById(id);
      if (tvRecNo == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; otherwise ClassCastException is
      // thrown.
      return new ItemShelfJobBinding((ConstraintLayout) rootView, tvContent, tvCustomerName, tvNo,
          tvRecNo);
    }
    // getResourceName converts the id of the first missing child into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
