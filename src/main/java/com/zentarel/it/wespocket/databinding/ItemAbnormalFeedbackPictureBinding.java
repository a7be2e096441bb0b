/*
 * Holds references to the three ImageViews of the item_abnormal_feedback_picture layout, under a
 * ConstraintLayout root. inflate creates the tree and hands the root to bind. bind checks
 * iv_picture1, iv_picture2 and iv_picture3 in that order and constructs the instance only if all
 * three exist.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemAbnormalFeedbackPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPicture1;

  @NonNull
  public final ImageView ivPicture2;

  @NonNull
  public final ImageView ivPicture3;

  private ItemAbnormalFeedbackPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPicture1, @NonNull ImageView ivPicture2, @NonNull ImageView ivPicture3) {
    this.rootView = rootView;
    this.ivPicture1 = ivPicture1;
    this.ivPicture2 = ivPicture2;
    this.ivPicture3 = ivPicture3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbnormalFeedbackPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbnormalFeedbackPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root, not parent, is returned; parent only provides
    // layout params, and a true flag needs it non-null for addView.
    View root = inflater.inflate(R.layout.item_abnormal_feedback_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbnormalFeedbackPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup just tried, so a break carries the missing id out of
    // the block.
    missingId: {
      id = R.id.iv_picture1;
      ImageView ivPicture1 = rootView.findViewById(id);
      if (ivPicture1 == null) {
        break missingId;
      }

      id = R.id.iv_picture2;
      ImageView ivPicture2 = rootView.findViewById(id);
      if (ivPicture2 == null) {
        break missingId;
      }

      id = R.id.iv_picture3;
      ImageView ivPicture3 = rootView.findViewById(id);
      if (ivPicture3 == null) {
        break missingId;
      }

      // Requires the view passed to bind to be the ConstraintLayout root, or the cast throws.
      return new ItemAbnormalFeedbackPictureBinding((ConstraintLayout) rootView, ivPicture1,
          ivPicture2, ivPicture3);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.zentarel.it.wespocket:id/iv_picture2 when the second image is missing and the first was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
