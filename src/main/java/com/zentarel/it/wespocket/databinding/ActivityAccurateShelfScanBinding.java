/*
 * Binds the accurate shelf scan layout, giving eleven named child views plus the CoordinatorLayout
 * root. Control runs from either inflate overload into bind, which looks up each child under the
 * root in a set order and only then calls the private constructor. A returned binding therefore
 * never has a null field. The first id that cannot be found stops the lookups and is reported by
 * name in a NullPointerException.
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

public final class ActivityAccurateShelfScanBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etBinNo;

  @NonNull
  public final EditText etPkgid;

  @NonNull
  public final Spinner spFlow;

  /**
   * Resolved from R.id.sp_line; sp_line and tv_line are the two ids this binding requires beyond
   * those of ActivityAccurateMoveScanBinding.
   */
  @NonNull
  public final Spinner spLine;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvPkgid;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ViewPager vPager;

  /**
   * Private and reached only from bind; it copies the twelve references as given, in the order of
   * the parameter list.
   */
  private ActivityAccurateShelfScanBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etBinNo,
      @NonNull EditText etPkgid, @NonNull Spinner spFlow, @NonNull Spinner spLine,
      @NonNull Toolbar toolbar, @NonNull TextView tvFlow, @NonNull TextView tvLine,
      @NonNull TextView tvPkgid, @NonNull TextView tvType, @NonNull ViewPager vPager) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.etBinNo = etBinNo;
    this.etPkgid = etPkgid;
    this.spFlow = spFlow;
    this.spLine = spLine;
    this.toolbar = toolbar;
    this.tvFlow = tvFlow;
    this.tvLine = tvLine;
    this.tvPkgid = tvPkgid;
    this.tvType = tvType;
    this.vPager = vPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the root carries no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityAccurateShelfScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccurateShelfScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, which makes inflate return the layout root itself;
    // attachToParent then decides whether addView places it in the parent, which must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.activity_accurate_shelf_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccurateShelfScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // The lookups run in field order, so with both sp_line and tv_type absent, bind stops at
      // sp_line and reports only that one.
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

      id = R.id.sp_line;
      Spinner spLine = rootView.findViewById(id);
      if (spLine == null) {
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

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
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

      return new ActivityAccurateShelfScanBinding((CoordinatorLayout) rootView, constraintLayout,
          etBinNo, etPkgid, spFlow, spLine, toolbar, tvFlow, tvLine, tvPkgid, tvType, vPager);
    }
    // getResourceName turns the int id into a name like package:id/sp_line, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
