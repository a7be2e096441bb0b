/*
 * Binds tv_content, tv_content2 and tv_transverse from the item_detail_left_and_right layout to
 * final fields. inflate builds the view tree and calls bind. bind looks up the three ids in that
 * order, then either returns the instance or throws an exception naming the first id it did not
 * find.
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

public final class ItemDetailLeftAndRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  /**
   * Required by bind like the other two views, so a layout without tv_transverse cannot be bound
   * by this class.
   */
  @NonNull
  public final TextView tvTransverse;

  private ItemDetailLeftAndRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvContent2, @NonNull TextView tvTransverse) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvTransverse = tvTransverse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailLeftAndRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller attaches getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailLeftAndRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. A true attachToParent leads to addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_detail_left_and_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailLeftAndRightBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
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

      id = R.id.tv_transverse;
      TextView tvTransverse = rootView.findViewById(id);
      if (tvTransverse == null) {
        break missingId;
      }

      // Every field is non-null at this point. The root cast is the last check and throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ItemDetailLeftAndRightBinding((ConstraintLayout) rootView, tvContent, tvContent2,
          tvTransverse);
    }
    // For example, if only tv_transverse is missing, both earlier checks pass and id holds
    // R.id.tv_transverse here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
