/*
 * Binds a row from item_spo, keeping typed references to a check box, a frame layout and two text
 * views under a ConstraintLayout root. Both inflate overloads end in bind, which looks up all four
 * children before building the holder.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemSpoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxSpo;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvSpo;

  @NonNull
  public final TextView tvSpo2;

  private ItemSpoBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBoxSpo,
      @NonNull FrameLayout frameLayout, @NonNull TextView tvSpo, @NonNull TextView tvSpo2) {
    this.rootView = rootView;
    this.checkBoxSpo = checkBoxSpo;
    this.frameLayout = frameLayout;
    this.tvSpo = tvSpo;
    this.tvSpo2 = tvSpo2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can build layout params; attaching happens
   * afterwards through addView, so attachToParent true with a null parent throws.
   */
  @NonNull
  public static ItemSpoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check box is looked up first, so if several IDs are absent the exception names
   * checkBox_spo before any later one; each lookup searches the root and its descendants.
   */
  @NonNull
  public static ItemSpoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.checkBox_spo;
      CheckBox checkBoxSpo = rootView.findViewById(id);
      if (checkBoxSpo == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tv_spo;
      TextView tvSpo = rootView.findViewById(id);
      if (tvSpo == null) {
        break missingId;
      }

      id = R.id.tv_spo2;
      TextView tvSpo2 = rootView.findViewById(id);
      if (tvSpo2 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a view of another type throws
      // ClassCastException instead of the missing-ID error.
      return new ItemSpoBinding((ConstraintLayout) rootView, checkBoxSpo, frameLayout, tvSpo,
          tvSpo2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
