/*
 * Binds the accurate move scan layout and exposes its nine child views as final public fields: a
 * ConstraintLayout, two EditTexts, a Spinner, a Toolbar, three TextViews and a ViewPager. inflate
 * builds the tree from R.layout.activity_accurate_move_scan and passes it to bind. bind resolves
 * each id in turn under the root and builds the binding only when every one is found; otherwise it
 * throws with the first absent id. The root itself is stored privately and reached through
 * getRoot.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zentarel.it.wespocket.R;

public final class ActivityAccurateMoveScanBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field holds the child whose id matches its name in bind, for example etBinNo comes
   * from R.id.et_bin_no, and none is null once the object exists.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etBinNo;

  @NonNull
  public final EditText etPkgid;

  @NonNull
  public final Spinner spFlow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvPkgid;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ViewPager vPager;

  private ActivityAccurateMoveScanBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etBinNo,
      @NonNull EditText etPkgid, @NonNull Spinner spFlow, @NonNull Toolbar toolbar,
      @NonNull TextView tvFlow, @NonNull TextView tvPkgid, @NonNull TextView tvType,
      @NonNull ViewPager vPager) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.etBinNo = etBinNo;
    this.etPkgid = etPkgid;
    this.spFlow = spFlow;
    this.toolbar = toolbar;
    this.tvFlow = tvFlow;
    this.tvPkgid = tvPkgid;
    this.tvType = tvType;
    this.vPager = vPager;
  }

  /**
   * Returns the CoordinatorLayout that bind received, the same object on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccurateMoveScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so that bind receives the layout root rather than the parent;
   * attaching, when asked for, is done by addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityAccurateMoveScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_accurate_move_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccurateMoveScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so a child may sit at any depth;
      // with et_pkgid and v_pager both missing, the error names et_pkgid because it is checked
      // earlier.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et_bin_no;
      EditText etBinNo = rootView.findViewById(id);
      if (etBinNo == null) {
        break missingId;
      }

      id = R.id.et_pkgid;
      EditText etPkgid = rootView.findViewById(id);
      if (etPkgid == null) {
        break missingId;
      }

      id = R.id.sp_flow;
      Spinner spFlow = rootView.findViewById(id);
      if (spFlow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = rootView.findViewById(id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_pkgid;
      TextView tvPkgid = rootView.findViewById(id);
      if (tvPkgid == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.v_pager;
      ViewPager vPager = rootView.findViewById(id);
      if (vPager == null) {
        break missingId;
      }

      // All nine lookups have succeeded by this point; the root must still be a CoordinatorLayout
      // for the cast to pass.
      return new ActivityAccurateMoveScanBinding((CoordinatorLayout) rootView, constraintLayout,
          etBinNo, etPkgid, spFlow, toolbar, tvFlow, tvPkgid, tvType, vPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
