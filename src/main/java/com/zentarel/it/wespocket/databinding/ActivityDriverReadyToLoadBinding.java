/*
 * Keeps typed references to the five views of the driver ready-to-load layout under its
 * CoordinatorLayout root: two buttons, an ImageView, a Toolbar and a customer TextView. inflate
 * builds the layout and passes its root to bind, which checks every view before the private
 * constructor runs.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ActivityDriverReadyToLoadBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button photos;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCustomer;

  private ActivityDriverReadyToLoadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button confirm, @NonNull ImageView imageView, @NonNull Button photos,
      @NonNull Toolbar toolbar, @NonNull TextView tvCustomer) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.imageView = imageView;
    this.photos = photos;
    this.toolbar = toolbar;
    this.tvCustomer = tvCustomer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverReadyToLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams from a container and no attachment, so the caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverReadyToLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the result is the layout root, not the parent that an attached
    // inflate would return.
    View root = inflater.inflate(R.layout.activity_driver_ready_to_load, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverReadyToLoadBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.photos;
      Button photos = rootView.findViewById(id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      // Requires a CoordinatorLayout root; another type throws ClassCastException.
      return new ActivityDriverReadyToLoadBinding((CoordinatorLayout) rootView, confirm, imageView,
          photos, toolbar, tvCustomer);
    }
    // Names the first failing lookup in the order confirm, imageView, photos, toolbar,
    // tv_customer. If photos and tv_customer are both absent, only photos is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
