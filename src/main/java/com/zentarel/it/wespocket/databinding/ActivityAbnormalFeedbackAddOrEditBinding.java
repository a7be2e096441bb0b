/*
 * Holds typed references to the views of the abnormal feedback add-or-edit layout, whose root must
 * be a CoordinatorLayout. Both inflate overloads end in bind, which looks up each of the eighteen
 * required children by id in a fixed order and passes them to the private constructor. An instance
 * therefore exists only once every child was found. The view fields are final and set once, and
 * getRoot returns the same root that bind received. A layout lacking any one of the ids makes bind
 * throw instead of returning a partly filled object.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ActivityAbnormalFeedbackAddOrEditBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as CoordinatorLayout
   * rather than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field below is the child found under the matching R.id in bind, and none can
   * be null once the object exists.
   */
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etNo;

  @NonNull
  public final EditText etPkgid;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final Spinner spFlow;

  @NonNull
  public final Spinner spItem;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvCustomer2;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPkgid;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument as given and
   * checks nothing itself, relying on bind to have found every view.
   */
  private ActivityAbnormalFeedbackAddOrEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnCommit, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText etNo, @NonNull EditText etPkgid, @NonNull EditText etRemark,
      @NonNull ImageView ivPicture, @NonNull Spinner spFlow, @NonNull Spinner spItem,
      @NonNull Spinner spType, @NonNull Toolbar toolbar, @NonNull TextView tvCustomer,
      @NonNull TextView tvCustomer2, @NonNull TextView tvFlow, @NonNull TextView tvItem,
      @NonNull TextView tvNo, @NonNull TextView tvPkgid, @NonNull TextView tvRemarks,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.constraintLayout = constraintLayout;
    this.etNo = etNo;
    this.etPkgid = etPkgid;
    this.etRemark = etRemark;
    this.ivPicture = ivPicture;
    this.spFlow = spFlow;
    this.spItem = spItem;
    this.spType = spType;
    this.toolbar = toolbar;
    this.tvCustomer = tvCustomer;
    this.tvCustomer2 = tvCustomer2;
    this.tvFlow = tvFlow;
    this.tvItem = tvItem;
    this.tvNo = tvNo;
    this.tvPkgid = tvPkgid;
    this.tvRemarks = tvRemarks;
    this.tvType = tvType;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
   * class without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static ActivityAbnormalFeedbackAddOrEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbnormalFeedbackAddOrEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, which makes inflate return the layout
    // root itself rather than the parent; a given parent only supplies layout params, and
    // attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.activity_abnormal_feedback_add_or_edit, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbnormalFeedbackAddOrEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // The lookups run in field order, so if both et_no and sp_type were absent the error would
      // name et_no, the earlier one.
      id = R.id.btn_commit;
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et_no;
      EditText etNo = rootView.findViewById(id);
      if (etNo == null) {
        break missingId;
      }

      id = R.id.et_pkgid;
      EditText etPkgid = rootView.findViewById(id);
      if (etPkgid == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.sp_flow;
      Spinner spFlow = rootView.findViewById(id);
      if (spFlow == null) {
        break missingId;
      }

      id = R.id.sp_item;
      Spinner spItem = rootView.findViewById(id);
      if (spItem == null) {
        break missingId;
      }

      id = R.id.sp_type;
      Spinner spType = rootView.findViewById(id);
      if (spType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_customer2;
      TextView tvCustomer2 = rootView.findViewById(id);
      if (tvCustomer2 == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = rootView.findViewById(id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_pkgid;
      TextView tvPkgid = rootView.findViewById(id);
      if (tvPkgid == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      TextView tvRemarks = rootView.findViewById(id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root of another class fails here with
      // ClassCastException rather than with the missing-view message.
      return new ActivityAbnormalFeedbackAddOrEditBinding((CoordinatorLayout) rootView, btnCommit,
          constraintLayout, etNo, etPkgid, etRemark, ivPicture, spFlow, spItem, spType, toolbar,
          tvCustomer, tvCustomer2, tvFlow, tvItem, tvNo, tvPkgid, tvRemarks, tvType);
    }
    // getResourceName turns the numeric id back into its full resource name, of the form
    // package:id/entry, so the message ends with the layout id, for instance id/et_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
