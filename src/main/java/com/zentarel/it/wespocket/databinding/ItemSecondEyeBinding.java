/*
 * Holds the item_second_eye layout's root and three TextViews, tvLot, tvNo and tvPkgid. inflate
 * builds the views and calls bind, which tries tv_lot, tv_no and tv_pkgid in that order. bind
 * stops at the first missing id and throws, or otherwise builds the holder with all three views.
 * getRoot returns the root that was passed to bind.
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

public final class ItemSecondEyeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLot;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPkgid;

  private ItemSecondEyeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLot,
      @NonNull TextView tvNo, @NonNull TextView tvPkgid) {
    this.rootView = rootView;
    this.tvLot = tvLot;
    this.tvNo = tvNo;
    this.tvPkgid = tvPkgid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecondEyeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecondEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the item root, and the parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.item_second_eye, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecondEyeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the message: with tv_lot present and tv_no absent, the error names tv_no
      // even if tv_pkgid is also absent.
      id = R.id.tv_lot;
      TextView tvLot = rootView.findViewById(id);
      if (tvLot == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_pkgid;
      TextView tvPkgid = rootView.findViewById(id);
      if (tvPkgid == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemSecondEyeBinding((ConstraintLayout) rootView, tvLot, tvNo, tvPkgid);
    }
    // Looks up the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
