/*
 * Holds typed references to the views of the item_sequence layout: a Button, a FrameLayout and
 * three TextViews under a ConstraintLayout root. Both inflate overloads end in bind, and a caller
 * holding an already inflated view can call bind directly. bind looks up each child by id and
 * builds the holder only when all five are found. Once built, the fields never change.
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

public final class ItemSequenceBinding implements ViewBinding {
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

  private ItemSequenceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSequence4,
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
  public static ItemSequenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root has no parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSequenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching happens on the next lines, which means attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_sequence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSequenceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. When a lookup returns null, the break leaves id
    // naming exactly the absent view. Lookups run in field order, so only the first missing view
    // is reported.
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

      // The cast requires the layout's root to be a ConstraintLayout. A root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new ItemSequenceBinding((ConstraintLayout) rootView, btnSequence4, frameLayout,
          tvSequence1, tvSequence2, tvSequence3);
    }
    // Reached only by a break. It turns the saved numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
