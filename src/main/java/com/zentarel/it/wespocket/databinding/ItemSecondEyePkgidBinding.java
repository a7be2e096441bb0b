/*
 * Wraps the item_second_eye_pkgid layout, exposing a RecyclerView rvLotItem and a TextView
 * tvPkgid. inflate turns the layout into views and hands the root to bind. bind checks rv_lot_item
 * and then tv_pkgid, and returns a holder only when both are found. Any missing id ends in an
 * exception naming it, so a built instance never holds a null view.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemSecondEyePkgidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLotItem;

  @NonNull
  public final TextView tvPkgid;

  private ItemSecondEyePkgidBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLotItem, @NonNull TextView tvPkgid) {
    this.rootView = rootView;
    this.rvLotItem = rvLotItem;
    this.tvPkgid = tvPkgid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecondEyePkgidBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecondEyePkgidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the item root; the parent, if any, just supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_second_eye_pkgid, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecondEyePkgidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_lot_item;
      // If both views are absent, the error names rv_lot_item, since it is checked first.
      RecyclerView rvLotItem = rootView.findViewById(id);
      if (rvLotItem == null) {
        break missingId;
      }

      id = R.id.tv_pkgid;
      TextView tvPkgid = rootView.findViewById(id);
      if (tvPkgid == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new ItemSecondEyePkgidBinding((ConstraintLayout) rootView, rvLotItem, tvPkgid);
    }
    // id holds whichever lookup failed, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
