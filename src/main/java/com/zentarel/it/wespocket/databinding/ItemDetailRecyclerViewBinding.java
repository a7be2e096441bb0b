/*
 * Builds a holder for the item_detail_recycler_view layout, giving direct references to its
 * RecyclerView rvPnItem and TextView tvContent. The inflate overloads inflate the layout and pass
 * the root to bind, which checks both ids in order. bind either returns the holder or throws,
 * naming the first absent id. Since bind is the only path to the private constructor, every
 * instance holds non-null views.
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

public final class ItemDetailRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPnItem;

  @NonNull
  public final TextView tvContent;

  private ItemDetailRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPnItem, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.rvPnItem = rvPnItem;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; the parent, when given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_detail_recycler_view, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException, so the two arguments
      // must agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailRecyclerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_pn_item;
      // The RecyclerView is checked first, so if both views are absent the message names
      // rv_pn_item.
      RecyclerView rvPnItem = rootView.findViewById(id);
      if (rvPnItem == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ItemDetailRecyclerViewBinding((ConstraintLayout) rootView, rvPnItem, tvContent);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
