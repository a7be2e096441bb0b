/*
 * Holds the two text views of the item_tips layout beside their ConstraintLayout root. inflate
 * builds the view and hands it to bind, and bind can also wrap a view inflated elsewhere, provided
 * it has both IDs.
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

public final class ItemTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tipsTa;

  @NonNull
  public final TextView tipsTb;

  private ItemTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tipsTa,
      @NonNull TextView tipsTb) {
    this.rootView = rootView;
    this.tipsTa = tipsTa;
    this.tipsTb = tipsTb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument form passes a null parent and false, giving a detached view with no parent
   * layout params.
   */
  @NonNull
  public static ItemTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tips_ta is checked before tips_tb, so whichever is missing first is the ID that
   * getResourceName turns into the exception text.
   */
  @NonNull
  public static ItemTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tips_ta;
      TextView tipsTa = rootView.findViewById(id);
      if (tipsTa == null) {
        break missingId;
      }

      id = R.id.tips_tb;
      TextView tipsTb = rootView.findViewById(id);
      if (tipsTb == null) {
        break missingId;
      }

      return new ItemTipsBinding((ConstraintLayout) rootView, tipsTa, tipsTb);
    }
    // getResourceName gives the full package:type/entry name, so the message names the absent
    // entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
