/*
 * Keeps typed references to the twelve views of the edit-invoice-quantity layout under its
 * CoordinatorLayout root: a confirm button, four EditTexts, five label TextViews, an invoice
 * Spinner and a Toolbar. The inflate overloads create the layout and hand its root to bind, which
 * can also wrap a view inflated elsewhere. bind finds every ID before the private constructor
 * runs, so callers never see a partly filled instance.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ActivityEditInvoiceQtyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etBulkCarton;

  @NonNull
  public final EditText etCarton;

  @NonNull
  public final EditText etHawb;

  @NonNull
  public final EditText etPallet;

  @NonNull
  public final TextView lbBulkCarton;

  @NonNull
  public final TextView lbCarton;

  @NonNull
  public final TextView lbHawb;

  @NonNull
  public final TextView lbInv;

  @NonNull
  public final TextView lbPallet;

  @NonNull
  public final Spinner spInv;

  /**
   * Bound from the ID toolbar_test, not toolbar as in the other bindings here, so the layout must
   * use that exact ID.
   */
  @NonNull
  public final Toolbar toolbarTest;

  /**
   * Private so that only bind, after every lookup succeeds, can create an instance.
   */
  private ActivityEditInvoiceQtyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnConfirm, @NonNull EditText etBulkCarton, @NonNull EditText etCarton,
      @NonNull EditText etHawb, @NonNull EditText etPallet, @NonNull TextView lbBulkCarton,
      @NonNull TextView lbCarton, @NonNull TextView lbHawb, @NonNull TextView lbInv,
      @NonNull TextView lbPallet, @NonNull Spinner spInv, @NonNull Toolbar toolbarTest) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etBulkCarton = etBulkCarton;
    this.etCarton = etCarton;
    this.etHawb = etHawb;
    this.etPallet = etPallet;
    this.lbBulkCarton = lbBulkCarton;
    this.lbCarton = lbCarton;
    this.lbHawb = lbHawb;
    this.lbInv = lbInv;
    this.lbPallet = lbPallet;
    this.spInv = spInv;
    this.toolbarTest = toolbarTest;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The CoordinatorLayout given to bind, the view to set as content or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityEditInvoiceQtyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container LayoutParams and the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInvoiceQtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, because an attached inflate would return the parent rather than
    // the layout root that bind requires. A given parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.activity_edit_invoice_qty, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInvoiceQtyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order starting here, and that order decides which ID the error
      // names when several are missing.
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_bulk_carton;
      EditText etBulkCarton = rootView.findViewById(id);
      if (etBulkCarton == null) {
        break missingId;
      }

      id = R.id.et_carton;
      EditText etCarton = rootView.findViewById(id);
      if (etCarton == null) {
        break missingId;
      }

      id = R.id.et_hawb;
      EditText etHawb = rootView.findViewById(id);
      if (etHawb == null) {
        break missingId;
      }

      id = R.id.et_pallet;
      EditText etPallet = rootView.findViewById(id);
      if (etPallet == null) {
        break missingId;
      }

      id = R.id.lb_bulk_carton;
      TextView lbBulkCarton = rootView.findViewById(id);
      if (lbBulkCarton == null) {
        break missingId;
      }

      id = R.id.lb_carton;
      TextView lbCarton = rootView.findViewById(id);
      if (lbCarton == null) {
        break missingId;
      }

      id = R.id.lb_hawb;
      TextView lbHawb = rootView.findViewById(id);
      if (lbHawb == null) {
        break missingId;
      }

      id = R.id.lb_inv;
      TextView lbInv = rootView.findViewById(id);
      if (lbInv == null) {
        break missingId;
      }

      id = R.id.lb_pallet;
      TextView lbPallet = rootView.findViewById(id);
      if (lbPallet == null) {
        break missingId;
      }

      id = R.id.sp_inv;
      Spinner spInv = rootView.findViewById(id);
      if (spInv == null) {
        break missingId;
      }

      id = R.id.toolbar_test;
      Toolbar toolbarTest = rootView.findViewById(id);
      if (toolbarTest == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; another type throws ClassCastException even
      // after all twelve lookups pass.
      return new ActivityEditInvoiceQtyBinding((CoordinatorLayout) rootView, btnConfirm,
          etBulkCarton, etCarton, etHawb, etPallet, lbBulkCarton, lbCarton, lbHawb, lbInv, lbPallet,
          spInv, toolbarTest);
    }
    // id is the failing lookup. If et_hawb and toolbar_test are both absent, only et_hawb is
    // named, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
