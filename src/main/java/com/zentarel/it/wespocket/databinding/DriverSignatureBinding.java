/*
 * Holds references to the views of the driver_signature layout: the clear and save buttons, a
 * SignatureView and a toolbar. inflate builds the tree from that layout and passes its root to
 * bind. bind looks up the four ids in order and either constructs an instance or throws, naming
 * the first id that is missing. getRoot returns the CoordinatorLayout at the top.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.view.SignatureView;

public final class DriverSignatureBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button clear;

  @NonNull
  public final Button save;

  @NonNull
  public final SignatureView signature;

  @NonNull
  public final Toolbar toolbar;

  private DriverSignatureBinding(@NonNull CoordinatorLayout rootView, @NonNull Button clear,
      @NonNull Button save, @NonNull SignatureView signature, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clear = clear;
    this.save = save;
    this.signature = signature;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout's own root comes back, yet passes parent so the
    // root's layout params fit it; a true flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.driver_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverSignatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; ids
    // later in the order are never checked.
    missingId: {
      id = R.id.clear;
      Button clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.signature;
      SignatureView signature = rootView.findViewById(id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be the CoordinatorLayout root itself, not a child
      // of it or a wrapper around it.
      return new DriverSignatureBinding((CoordinatorLayout) rootView, clear, save, signature,
          toolbar);
    }
    // For example, a layout without the save button gives "Missing required view with ID:
    // com.zentarel.it.wespocket:id/save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
