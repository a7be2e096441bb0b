/*
 * Exposes the root and fourteen child views of the activity_remainder_merging layout as final,
 * non-null fields: a ConstraintLayout, two EditTexts, a RecyclerView, four Spinners, a Toolbar and
 * five TextViews. inflate creates the layout and forwards its root to bind, and callers can also
 * call bind directly on an existing root. bind resolves the child views one by one in the order
 * the fields are declared. It returns a binding only when every lookup succeeds; otherwise it
 * throws with the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

/**
 * Instances are immutable and exist only once bind has found all fourteen views, so callers need
 * no null checks on these fields.
 */
public final class ActivityRemainderMergingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A descendant of rootView rather than the root itself, since the root is cast to
   * CoordinatorLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etLine;

  @NonNull
  public final EditText etPkgid;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final Spinner spEndCustomer;

  @NonNull
  public final Spinner spFloor;

  @NonNull
  public final Spinner spRemainder;

  @NonNull
  public final Spinner spSupplier;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFloor;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvType;

  /**
   * Only assigns; bind establishes that the arguments are non-null before this runs.
   */
  private ActivityRemainderMergingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etLine,
      @NonNull EditText etPkgid, @NonNull RecyclerView rvItem, @NonNull Spinner spEndCustomer,
      @NonNull Spinner spFloor, @NonNull Spinner spRemainder, @NonNull Spinner spSupplier,
      @NonNull Toolbar toolbar, @NonNull TextView tvFloor, @NonNull TextView tvFlow,
      @NonNull TextView tvItem, @NonNull TextView tvNo, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.etLine = etLine;
    this.etPkgid = etPkgid;
    this.rvItem = rvItem;
    this.spEndCustomer = spEndCustomer;
    this.spFloor = spFloor;
    this.spRemainder = spRemainder;
    this.spSupplier = spSupplier;
    this.toolbar = toolbar;
    this.tvFloor = tvFloor;
    this.tvFlow = tvFlow;
    this.tvItem = tvItem;
    this.tvNo = tvNo;
    this.tvType = tvType;
  }

  /**
   * Returns the root that bind received, already typed as CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the root is returned unattached and without a container's layout
   * params.
   */
  @NonNull
  public static ActivityRemainderMergingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemainderMergingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout's root rather than
    // parent, so bind always gets the root it expects.
    View root = inflater.inflate(R.layout.activity_remainder_merging, parent, false);
    // Requires a non-null parent in this case, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches rootView's subtree, and each cast must match the view's real class,
   * so a view with a matching id but the wrong type raises ClassCastException instead of the
   * missing-view error below.
   */
  @NonNull
  public static ActivityRemainderMergingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported by id.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et_line;
      EditText etLine = (EditText) rootView.findViewById(id);
      if (etLine == null) {
        break missingId;
      }

      id = R.id.et_pkgid;
      EditText etPkgid = (EditText) rootView.findViewById(id);
      if (etPkgid == null) {
        break missingId;
      }

      id = R.id.rv_item;
      RecyclerView rvItem = (RecyclerView) rootView.findViewById(id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.sp_end_customer;
      Spinner spEndCustomer = (Spinner) rootView.findViewById(id);
      if (spEndCustomer == null) {
        break missingId;
      }

      id = R.id.sp_floor;
      Spinner spFloor = (Spinner) rootView.findViewById(id);
      if (spFloor == null) {
        break missingId;
      }

      id = R.id.sp_remainder;
      Spinner spRemainder = (Spinner) rootView.findViewById(id);
      if (spRemainder == null) {
        break missingId;
      }

      id = R.id.sp_supplier;
      Spinner spSupplier = (Spinner) rootView.findViewById(id);
      if (spSupplier == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_floor;
      TextView tvFloor = (TextView) rootView.findViewById(id);
      if (tvFloor == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = (TextView) rootView.findViewById(id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = (TextView) rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = (TextView) rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups pass, so a root of another type fails
      // here rather than earlier.
      return new ActivityRemainderMergingBinding((CoordinatorLayout) rootView, constraintLayout,
          etLine, etPkgid, rvItem, spEndCustomer, spFloor, spRemainder, spSupplier, toolbar,
          tvFloor, tvFlow, tvItem, tvNo, tvType);
    }
    // For example, with every view present except sp_floor, the block is left at that lookup and
    // id is R.id.sp_floor, whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
