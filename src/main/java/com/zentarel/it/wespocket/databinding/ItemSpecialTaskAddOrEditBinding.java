/*
 * Binds the item_special_task_add_or_edit layout: three Buttons, an EditText, a FrameLayout and a
 * TextView under a ConstraintLayout root. Callers obtain a holder either by inflating through one
 * of the two overloads or by passing an existing view to bind. bind resolves all six children by
 * id in field order. It constructs the holder only when every lookup succeeds, and otherwise
 * throws with the first missing id's name. The fields are final and fixed once bind returns.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemSpecialTaskAddOrEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSubtract;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvLabel;

  private ItemSpecialTaskAddOrEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAdd, @NonNull Button btnDelete, @NonNull Button btnSubtract,
      @NonNull EditText etQty, @NonNull FrameLayout frameLayout, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.btnSubtract = btnSubtract;
    this.etQty = etQty;
    this.frameLayout = frameLayout;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialTaskAddOrEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the result is a free-standing root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialTaskAddOrEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; false keeps inflation from adding the
    // view. The view is added afterwards by addView, which requires a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.item_special_task_add_or_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialTaskAddOrEditBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups each write their id first. For example, if btn_add and btn_delete resolve but
    // btn_subtract does not, id holds R.id.btn_subtract when the break leaves the block.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = (Button) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = (Button) rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_subtract;
      Button btnSubtract = (Button) rootView.findViewById(id);
      if (btnSubtract == null) {
        break missingId;
      }

      id = R.id.et_qty;
      EditText etQty = (EditText) rootView.findViewById(id);
      if (etQty == null) {
        break missingId;
      }

      // Looked up after the three buttons and the EditText, so a missing frameLayout is reported
      // only if those four were found.
      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Constructed only after all six lookups succeed. The root must be a ConstraintLayout or the
      // cast throws.
      return new ItemSpecialTaskAddOrEditBinding((ConstraintLayout) rootView, btnAdd, btnDelete,
          btnSubtract, etQty, frameLayout, tvLabel);
    }
    // Converts the saved id into its resource name, so the message names the absent view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
