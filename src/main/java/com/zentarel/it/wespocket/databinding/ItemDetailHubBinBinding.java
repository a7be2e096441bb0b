/*
 * Binds the item_detail_hub_bin layout: three TextViews plus the root ConstraintLayout, which
 * appears both as rootView and as tvContent0. inflate builds the view tree and calls bind. bind
 * casts the root first, then looks up tv_hub_bin1, tv_hub_bin2 and tv_hub_bin3 in that order and
 * throws on the first one that is missing.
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

public final class ItemDetailHubBinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so it is the same object getRoot returns rather than a nested view.
   */
  @NonNull
  public final ConstraintLayout tvContent0;

  @NonNull
  public final TextView tvHubBin1;

  @NonNull
  public final TextView tvHubBin2;

  @NonNull
  public final TextView tvHubBin3;

  private ItemDetailHubBinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tvContent0, @NonNull TextView tvHubBin1,
      @NonNull TextView tvHubBin2, @NonNull TextView tvHubBin3) {
    this.rootView = rootView;
    this.tvContent0 = tvContent0;
    this.tvHubBin1 = tvHubBin1;
    this.tvHubBin2 = tvHubBin2;
    this.tvHubBin3 = tvHubBin3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailHubBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailHubBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. addView below does the attaching and fails on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_detail_hub_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailHubBinBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      // Runs before id is first assigned. No break can happen until id is set below, so id always
      // holds a real lookup id by the time the message is built. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any lookup runs.
      ConstraintLayout tvContent0 = (ConstraintLayout) rootView;

      id = R.id.tv_hub_bin1;
      TextView tvHubBin1 = rootView.findViewById(id);
      if (tvHubBin1 == null) {
        break missingId;
      }

      id = R.id.tv_hub_bin2;
      TextView tvHubBin2 = rootView.findViewById(id);
      if (tvHubBin2 == null) {
        break missingId;
      }

      id = R.id.tv_hub_bin3;
      TextView tvHubBin3 = rootView.findViewById(id);
      if (tvHubBin3 == null) {
        break missingId;
      }

      return new ItemDetailHubBinBinding((ConstraintLayout) rootView, tvContent0, tvHubBin1,
          tvHubBin2, tvHubBin3);
    }
    // For example, with tv_hub_bin1 and tv_hub_bin2 present and tv_hub_bin3 missing, id is
    // R.id.tv_hub_bin3 when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
