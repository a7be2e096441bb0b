/*
 * Gives typed access to the activity_mobile_shelves2 layout: under a CoordinatorLayout root it
 * exposes two EditTexts, a RecyclerView, a Toolbar and four TextViews. inflate builds the tree and
 * passes it to bind, which looks up all eight children by id in a fixed order. A binding exists
 * only when every one is present; otherwise a NullPointerException names the first missing id.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

/**
 * Every public field is final and set once in the private constructor, which only bind calls after
 * its null checks, so a binding never holds a null view.
 */
public final class ActivityMobileShelves2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText etLine;

  @NonNull
  public final EditText etShelf;

  @NonNull
  public final TextView lbShelf;

  @NonNull
  public final RecyclerView rvShelfLineItem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvBinding;

  @NonNull
  public final TextView tvLine;

  private ActivityMobileShelves2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText etLine, @NonNull EditText etShelf, @NonNull TextView lbShelf,
      @NonNull RecyclerView rvShelfLineItem, @NonNull Toolbar toolbar, @NonNull TextView tvAdjust,
      @NonNull TextView tvBinding, @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.etLine = etLine;
    this.etShelf = etShelf;
    this.lbShelf = lbShelf;
    this.rvShelfLineItem = rvShelfLineItem;
    this.toolbar = toolbar;
    this.tvAdjust = tvAdjust;
    this.tvBinding = tvBinding;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileShelves2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileShelves2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only lends layout params; attaching happens afterwards on
    // request, which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_mobile_shelves2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileShelves2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in constructor-argument order, and break leaves the block with id set to the
    // failed lookup's id; with et_line and et_shelf present but lb_shelf absent, id is
    // R.id.lb_shelf and the message names it.
    missingId: {
      id = R.id.et_line;
      EditText etLine = rootView.findViewById(id);
      if (etLine == null) {
        break missingId;
      }

      id = R.id.et_shelf;
      EditText etShelf = rootView.findViewById(id);
      if (etShelf == null) {
        break missingId;
      }

      id = R.id.lb_shelf;
      TextView lbShelf = rootView.findViewById(id);
      if (lbShelf == null) {
        break missingId;
      }

      id = R.id.rv_shelf_line_item;
      RecyclerView rvShelfLineItem = rootView.findViewById(id);
      if (rvShelfLineItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_adjust;
      TextView tvAdjust = rootView.findViewById(id);
      if (tvAdjust == null) {
        break missingId;
      }

      id = R.id.tv_binding;
      TextView tvBinding = rootView.findViewById(id);
      if (tvBinding == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; rootView must be a CoordinatorLayout or the
      // cast throws ClassCastException.
      return new ActivityMobileShelves2Binding((CoordinatorLayout) rootView, etLine, etShelf,
          lbShelf, rvShelfLineItem, toolbar, tvAdjust, tvBinding, tvLine);
    }
    // The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
