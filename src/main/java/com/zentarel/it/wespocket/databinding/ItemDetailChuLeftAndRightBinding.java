/*
 * Binds the item_detail_chu_left_and_right layout: a Button, two TextViews and the root
 * ConstraintLayout. The root is exposed twice, once as rootView and once as tvContent0. inflate
 * creates the view tree and calls bind. bind looks up the three child ids in order, then either
 * constructs the instance or throws an exception naming the first id it could not find.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemDetailChuLeftAndRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInDeliveryPackage;

  @NonNull
  public final TextView tvContent;

  /**
   * This is the same object that getRoot returns, not a separate child, because bind fills it from
   * the root view itself.
   */
  @NonNull
  public final ConstraintLayout tvContent0;

  @NonNull
  public final TextView tvContent2;

  private ItemDetailChuLeftAndRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnInDeliveryPackage, @NonNull TextView tvContent,
      @NonNull ConstraintLayout tvContent0, @NonNull TextView tvContent2) {
    this.rootView = rootView;
    this.btnInDeliveryPackage = btnInDeliveryPackage;
    this.tvContent = tvContent;
    this.tvContent0 = tvContent0;
    this.tvContent2 = tvContent2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailChuLeftAndRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailChuLeftAndRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. Attaching, when requested, happens through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_chu_left_and_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailChuLeftAndRightBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.btn_in_delivery_package;
      Button btnInDeliveryPackage = rootView.findViewById(id);
      if (btnInDeliveryPackage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // No id lookup happens here: the root is reused, so this step cannot break out, and id still
      // holds R.id.tv_content from the previous check. A root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      ConstraintLayout tvContent0 = (ConstraintLayout) rootView;

      id = R.id.tv_content2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      return new ItemDetailChuLeftAndRightBinding((ConstraintLayout) rootView,
          btnInDeliveryPackage, tvContent, tvContent0, tvContent2);
    }
    // For example, a layout without tv_content2 passes the first two lookups and the root cast,
    // then arrives here with id set to R.id.tv_content2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
