/*
 * Keeps typed references to the eleven views of the driver-signature layout under its
 * CoordinatorLayout root: a licence EditText, a RecyclerView, two Spinners, a Toolbar and six
 * TextViews. The inflate overloads create the layout and forward its root to bind, which may also
 * be called on a view inflated elsewhere. bind resolves all eleven IDs before the private
 * constructor runs, so an instance never has a null field.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ActivityDriverSignatureBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText etLicence;

  @NonNull
  public final RecyclerView rvSpoItem;

  @NonNull
  public final Spinner spCompany;

  @NonNull
  public final Spinner spCustomer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvLicence;

  @NonNull
  public final TextView tvPhotograph;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSignature;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityDriverSignatureBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText etLicence, @NonNull RecyclerView rvSpoItem, @NonNull Spinner spCompany,
      @NonNull Spinner spCustomer, @NonNull Toolbar toolbar, @NonNull TextView tvCompany,
      @NonNull TextView tvCustomer, @NonNull TextView tvLicence, @NonNull TextView tvPhotograph,
      @NonNull TextView tvSave, @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.etLicence = etLicence;
    this.rvSpoItem = rvSpoItem;
    this.spCompany = spCompany;
    this.spCustomer = spCustomer;
    this.toolbar = toolbar;
    this.tvCompany = tvCompany;
    this.tvCustomer = tvCustomer;
    this.tvLicence = tvLicence;
    this.tvPhotograph = tvPhotograph;
    this.tvSave = tvSave;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The CoordinatorLayout that bind received, ready for setContentView or for adding to a
    // container.
    return rootView;
  }

  @NonNull
  public static ActivityDriverSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the caller must place
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; an attached inflate would
    // return the parent instead. A given parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.activity_driver_signature, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverSignatureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.et_licence;
      EditText etLicence = rootView.findViewById(id);
      if (etLicence == null) {
        break missingId;
      }

      id = R.id.rv_spo_item;
      RecyclerView rvSpoItem = rootView.findViewById(id);
      if (rvSpoItem == null) {
        break missingId;
      }

      id = R.id.sp_company;
      Spinner spCompany = rootView.findViewById(id);
      if (spCompany == null) {
        break missingId;
      }

      id = R.id.sp_customer;
      Spinner spCustomer = rootView.findViewById(id);
      if (spCustomer == null) {
        break missingId;
      }

      // The toolbar ID is also used by the borrow-equipment and ready-to-load bindings. Because
      // the lookup is scoped to rootView, only the toolbar inside this tree is found.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = rootView.findViewById(id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_licence;
      TextView tvLicence = rootView.findViewById(id);
      if (tvLicence == null) {
        break missingId;
      }

      id = R.id.tv_photograph;
      TextView tvPhotograph = rootView.findViewById(id);
      if (tvPhotograph == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      // Requires a CoordinatorLayout root; any other root type throws ClassCastException after all
      // lookups pass.
      return new ActivityDriverSignatureBinding((CoordinatorLayout) rootView, etLicence, rvSpoItem,
          spCompany, spCustomer, toolbar, tvCompany, tvCustomer, tvLicence, tvPhotograph, tvSave,
          tvSignature);
    }
    // id holds the lookup that stopped the block. If tv_licence and tv_signature are both absent,
    // the message names only tv_licence, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
