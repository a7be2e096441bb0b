/*
 * Holds references to the item_bin_bangding_other layout's views: one EditText and two TextViews
 * under a ConstraintLayout root. inflate creates the tree and passes the root to bind. bind
 * resolves et_bin_no, tv_pkgid and tv_pkgid2 in that order. It then either constructs the instance
 * or throws, naming the first id not found.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ItemBinBangdingOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etBinNo;

  @NonNull
  public final TextView tvPkgid;

  @NonNull
  public final TextView tvPkgid2;

  private ItemBinBangdingOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etBinNo, @NonNull TextView tvPkgid, @NonNull TextView tvPkgid2) {
    this.rootView = rootView;
    this.etBinNo = etBinNo;
    this.tvPkgid = tvPkgid;
    this.tvPkgid2 = tvPkgid2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinBangdingOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinBangdingOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent; parent still shapes the
    // layout params, and a true flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_bin_bangding_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinBangdingOtherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so on a miss id names that view; with both
    // tv_pkgid and tv_pkgid2 absent only tv_pkgid is reported.
    missingId: {
      id = R.id.et_bin_no;
      EditText etBinNo = rootView.findViewById(id);
      if (etBinNo == null) {
        break missingId;
      }

      id = R.id.tv_pkgid;
      TextView tvPkgid = rootView.findViewById(id);
      if (tvPkgid == null) {
        break missingId;
      }

      id = R.id.tv_pkgid2;
      TextView tvPkgid2 = rootView.findViewById(id);
      if (tvPkgid2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a ConstraintLayout for the
      // cast to pass.
      return new ItemBinBangdingOtherBinding((ConstraintLayout) rootView, etBinNo, tvPkgid,
          tvPkgid2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Keeps the @NonNull fields honest by failing during bind instead of later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
