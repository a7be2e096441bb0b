/*
 * Gives typed, non-null access to the eight child views of the activity_order_check_qty layout.
 * Either inflate builds the layout and hands its root to bind, or a caller runs bind on a root it
 * already has. bind resolves every view in a fixed order and constructs the binding only if all
 * are present; otherwise it throws, naming the first absent id.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zentarel.it.wespocket.R;

/**
 * Immutable: every field is final and set once by the private constructor, which only bind calls.
 */
public final class ActivityOrderCheckQtyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCalculator;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView lbDelivery;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Performs no checks; the non-null guarantee on each field comes from bind.
   */
  private ActivityOrderCheckQtyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnAdd, @NonNull Button btnCalculator,
      @NonNull Button btnCommit, @NonNull EditText etSearch, @NonNull TextView lbDelivery,
      @NonNull RecyclerView rvItem, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAdd = btnAdd;
    this.btnCalculator = btnCalculator;
    this.btnCommit = btnCommit;
    this.etSearch = etSearch;
    this.lbDelivery = lbDelivery;
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without layout params from a parent.
   */
  @NonNull
  public static ActivityOrderCheckQtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCheckQtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than the parent,
    // using parent only to build layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_order_check_qty, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each cast must match the view's real class, so a view with the right id but another type fails
   * with ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ActivityOrderCheckQtyBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported by id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = (Button) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_calculator;
      Button btnCalculator = (Button) rootView.findViewById(id);
      if (btnCalculator == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      Button btnCommit = (Button) rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.lb_delivery;
      TextView lbDelivery = (TextView) rootView.findViewById(id);
      if (lbDelivery == null) {
        break missingId;
      }

      id = R.id.rv_item;
      RecyclerView rvItem = (RecyclerView) rootView.findViewById(id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast only after all eight lookups succeed, so a root that is not a
      // CoordinatorLayout fails here.
      return new ActivityOrderCheckQtyBinding((CoordinatorLayout) rootView, appBarLayout, btnAdd,
          btnCalculator, btnCommit, etSearch, lbDelivery, rvItem, toolbar);
    }
    // id still holds the last value tried, so if only the commit button is absent the message
    // carries the full resource name ending in id/btn_commit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
