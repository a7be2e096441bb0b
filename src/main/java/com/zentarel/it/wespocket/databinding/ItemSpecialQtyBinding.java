/*
 * Holds the item_special_qty layout: an EditText for input inside a LinearLayout root, with the
 * root also exposed as createUserDialogView. Only the EditText needs an id lookup. The root
 * reference comes from the view passed in, so bind can fail only when special_qty_input is
 * missing.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemSpecialQtyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createUserDialogView;

  @NonNull
  public final EditText specialQtyInput;

  private ItemSpecialQtyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout createUserDialogView, @NonNull EditText specialQtyInput) {
    this.rootView = rootView;
    this.createUserDialogView = createUserDialogView;
    this.specialQtyInput = specialQtyInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialQtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialQtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout parameters, and attaching is a separate addView that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_special_qty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialQtyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout doubles as the dialog view.
      LinearLayout createUserDialogView = (LinearLayout) rootView;

      id = R.id.special_qty_input;
      EditText specialQtyInput = (EditText) rootView.findViewById(id);
      if (specialQtyInput == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout again here, so both fields refer to the same instance.
      return new ItemSpecialQtyBinding((LinearLayout) rootView, createUserDialogView,
          specialQtyInput);
    }
    // The only id that can reach this line is special_qty_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
