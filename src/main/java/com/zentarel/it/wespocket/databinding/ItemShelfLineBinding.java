/*
 * Gives typed access to the item_shelf_line layout: a Button named btnSequence4, a FrameLayout and
 * three TextViews inside a ConstraintLayout root. Its field names and lookup order match the
 * item_sequence holder, but it inflates a different layout resource. Callers can inflate through
 * one of the two inflate methods or bind an existing view. In both cases bind fails fast with the
 * name of the first child id it cannot find.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemShelfLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSequence4;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvSequence1;

  @NonNull
  public final TextView tvSequence2;

  @NonNull
  public final TextView tvSequence3;

  private ItemShelfLineBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSequence4,
      @NonNull FrameLayout frameLayout, @NonNull TextView tvSequence1,
      @NonNull TextView tvSequence2, @NonNull TextView tvSequence3) {
    this.rootView = rootView;
    this.btnSequence4 = btnSequence4;
    this.frameLayout = frameLayout;
    this.tvSequence1 = tvSequence1;
    this.tvSequence2 = tvSequence2;
    this.tvSequence3 = tvSequence3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShelfLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root comes back detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShelfLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true. That lets bind run on
    // the root before a manual addView, which requires parent to be non-null when the flag is set.
    View root = inflater.inflate(R.layout.item_shelf_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShelfLineBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block allows a single shared error path. Any null lookup breaks out with id
    // still set to the view that was not found, and a successful run returns before leaving the
    // block.
    missingId: {
      id = R.id.btn_sequence4;
      Button btnSequence4 = (Button) rootView.findViewById(id);
      if (btnSequence4 == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tv_sequence1;
      TextView tvSequence1 = (TextView) rootView.findViewById(id);
      if (tvSequence1 == null) {
        break missingId;
      }

      id = R.id.tv_sequence2;
      TextView tvSequence2 = (TextView) rootView.findViewById(id);
      if (tvSequence2 == null) {
        break missingId;
      }

      id = R.id.tv_sequence3;
      TextView tvSequence3 = (TextView) rootView.findViewById(id);
      if (tvSequence3 == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemShelfLineBinding((ConstraintLayout) rootView, btnSequence4, frameLayout,
          tvSequence1, tvSequence2, tvSequence3);
    }
    // Builds the message from the resource name of the id saved by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
