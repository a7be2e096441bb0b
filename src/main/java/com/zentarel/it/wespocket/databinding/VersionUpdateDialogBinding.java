/*
 * Binds the version_update_dialog layout, a LinearLayout root whose six children are two buttons,
 * a nested LinearLayout, a ScrollView and two text views, and exposes each as a typed field.
 * inflate loads the layout and passes it to bind, or bind is called on a view already inflated;
 * either way all six children are resolved once and kept for the binding's lifetime.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class VersionUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout layFinish;

  /**
   * Found by lay_view and typed as a TextView; findViewById's generic result is cast on
   * assignment, so a layout giving that ID to another widget type fails there with
   * ClassCastException.
   */
  @NonNull
  public final TextView layView;

  @NonNull
  public final ScrollView layWork;

  @NonNull
  public final Button update;

  @NonNull
  public final TextView versionContent;

  private VersionUpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull LinearLayout layFinish, @NonNull TextView layView, @NonNull ScrollView layWork,
      @NonNull Button update, @NonNull TextView versionContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.layFinish = layFinish;
    this.layView = layView;
    this.layWork = layWork;
    this.update = update;
    this.versionContent = versionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent only for layout params and attaches manually afterwards, so attachToParent
   * true with a null parent throws from addView.
   */
  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.version_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent ID in the order cancel, lay_finish, lay_view, lay_work,
   * update, version_content, and the exception names that one.
   */
  @NonNull
  public static VersionUpdateDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.lay_finish;
      LinearLayout layFinish = rootView.findViewById(id);
      if (layFinish == null) {
        break missingId;
      }

      id = R.id.lay_view;
      TextView layView = rootView.findViewById(id);
      if (layView == null) {
        break missingId;
      }

      id = R.id.lay_work;
      ScrollView layWork = rootView.findViewById(id);
      if (layWork == null) {
        break missingId;
      }

      id = R.id.update;
      Button update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.version_content;
      TextView versionContent = rootView.findViewById(id);
      if (versionContent == null) {
        break missingId;
      }

      return new VersionUpdateDialogBinding((LinearLayout) rootView, cancel, layFinish, layView,
          layWork, update, versionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
