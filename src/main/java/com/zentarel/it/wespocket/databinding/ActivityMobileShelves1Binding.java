/*
 * Gives typed access to the activity_mobile_shelves1 layout: a CoordinatorLayout root holding a
 * RecyclerView, a Toolbar and two TextViews. inflate creates the view tree and hands it to bind,
 * which looks up each required child by id and either returns a binding holding all four or throws
 * naming the first one absent.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ActivityMobileShelves1Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rvSequenceItem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvBinding;

  private ActivityMobileShelves1Binding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView rvSequenceItem, @NonNull Toolbar toolbar, @NonNull TextView tvAdjust,
      @NonNull TextView tvBinding) {
    this.rootView = rootView;
    this.rvSequenceItem = rvSequenceItem;
    this.toolbar = toolbar;
    this.tvAdjust = tvAdjust;
    this.tvBinding = tvBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileShelves1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileShelves1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; the view is added afterwards when
    // asked, and attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_mobile_shelves1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileShelves1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup leaves the labelled block by break, so id still holds that view's resource id
    // when control reaches the throw below; for example, if rv_sequence_item is found but toolbar
    // is not, id is R.id.toolbar.
    missingId: {
      id = R.id.rv_sequence_item;
      RecyclerView rvSequenceItem = rootView.findViewById(id);
      if (rvSequenceItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_adjust;
      TextView tvAdjust = rootView.findViewById(id);
      if (tvAdjust == null) {
        break missingId;
      }

      id = R.id.tv_binding;
      TextView tvBinding = rootView.findViewById(id);
      if (tvBinding == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if rootView
      // is not a CoordinatorLayout.
      return new ActivityMobileShelves1Binding((CoordinatorLayout) rootView, rvSequenceItem,
          toolbar, tvAdjust, tvBinding);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
