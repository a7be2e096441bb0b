/*
 * Gives typed access to the activity_order_check_invoice_qty layout: a CoordinatorLayout root with
 * an AppBarLayout and Toolbar, a search EditText and Button, seven TextViews and a RecyclerView.
 * inflate builds the view tree and hands it to bind, which resolves the twelve children by id one
 * after another and returns a binding only when all are found. Each view is stored once in a final
 * field by the private constructor, so callers read views from the fields instead of searching by
 * id.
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
 * Instances come only from bind, the sole caller of the private constructor.
 */
public final class ActivityOrderCheckInvoiceQtyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView lbDc;

  @NonNull
  public final TextView lbInvoice;

  @NonNull
  public final TextView lbLot;

  @NonNull
  public final TextView lbPn;

  @NonNull
  public final TextView lbQty;

  @NonNull
  public final TextView lbReload;

  @NonNull
  public final TextView lbTimes;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores views that bind has already found; it makes no checks of its own, leaving null handling
   * to bind.
   */
  private ActivityOrderCheckInvoiceQtyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSearch, @NonNull EditText etSearch,
      @NonNull TextView lbDc, @NonNull TextView lbInvoice, @NonNull TextView lbLot,
      @NonNull TextView lbPn, @NonNull TextView lbQty, @NonNull TextView lbReload,
      @NonNull TextView lbTimes, @NonNull RecyclerView rvItem, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.lbDc = lbDc;
    this.lbInvoice = lbInvoice;
    this.lbLot = lbLot;
    this.lbPn = lbPn;
    this.lbQty = lbQty;
    this.lbReload = lbReload;
    this.lbTimes = lbTimes;
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCheckInvoiceQtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCheckInvoiceQtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params; with attachToParent the view is
    // added afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_order_check_invoice_qty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCheckInvoiceQtyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup breaks out with id still naming that view; if appBarLayout, btn_search and
    // et_search resolve but lb_dc does not, the throw reports R.id.lb_dc and the remaining eight
    // lookups are never made.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.lb_dc;
      TextView lbDc = rootView.findViewById(id);
      if (lbDc == null) {
        break missingId;
      }

      id = R.id.lb_invoice;
      TextView lbInvoice = rootView.findViewById(id);
      if (lbInvoice == null) {
        break missingId;
      }

      id = R.id.lb_lot;
      TextView lbLot = rootView.findViewById(id);
      if (lbLot == null) {
        break missingId;
      }

      id = R.id.lb_pn;
      TextView lbPn = rootView.findViewById(id);
      if (lbPn == null) {
        break missingId;
      }

      id = R.id.lb_qty;
      TextView lbQty = rootView.findViewById(id);
      if (lbQty == null) {
        break missingId;
      }

      id = R.id.lb_reload;
      TextView lbReload = rootView.findViewById(id);
      if (lbReload == null) {
        break missingId;
      }

      id = R.id.lb_times;
      TextView lbTimes = rootView.findViewById(id);
      if (lbTimes == null) {
        break missingId;
      }

      id = R.id.rv_item;
      RecyclerView rvItem = rootView.findViewById(id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new ActivityOrderCheckInvoiceQtyBinding((CoordinatorLayout) rootView, appBarLayout,
          btnSearch, etSearch, lbDc, lbInvoice, lbLot, lbPn, lbQty, lbReload, lbTimes, rvItem,
          toolbar);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
