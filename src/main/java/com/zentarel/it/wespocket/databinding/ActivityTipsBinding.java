/*
 * Declares the data-binding class for the activity_tips layout and exposes its RecyclerView. Each
 * inflate and bind overload ends in a ViewDataBinding library helper keyed by
 * R.layout.activity_tips. That helper builds the concrete subclass. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;

public abstract class ActivityTipsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTipsItem;

  /**
   * Protected so only a subclass constructs it; the superclass receives the binding component, the
   * root view and the count of observed local fields.
   */
  protected ActivityTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvTipsItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTipsItem = rvTipsItem;
  }

  @NonNull
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which concrete binding to build; the generic argument fixes
    // the returned type.
    return ViewDataBinding.<ActivityTipsBinding>inflateInternal(inflater, R.layout.activity_tips, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTipsBinding>inflateInternal(inflater, R.layout.activity_tips, null, false, component);
  }

  public static ActivityTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library result is cast down to this abstract type.
    return (ActivityTipsBinding)bind(component, view, R.layout.activity_tips);
  }
}
