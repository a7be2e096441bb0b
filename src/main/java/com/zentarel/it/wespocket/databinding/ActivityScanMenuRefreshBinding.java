/*
 * Binds the activity_scan_menu_refresh layout to typed references. inflate builds the tree and
 * passes its root to bind, which fetches the search button, search field, list and toolbar.
 * Binding succeeds only when all four views are found beneath the root. Otherwise it throws and no
 * instance is made.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ActivityScanMenuRefreshBinding implements ViewBinding {
    /**
     * The root is kept private and exposed through getRoot, which returns the CoordinatorLayout
     * that bind was given.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final RecyclerView rvItem;

    @NonNull
    public final Toolbar toolbar;

    private ActivityScanMenuRefreshBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button btnSearch, @NonNull EditText etSearch,
            @NonNull RecyclerView rvItem, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.rvItem = rvItem;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanMenuRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and attachToParent false, so the
        // caller adds the root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanMenuRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and calling addView separately means the returned
        // View is always the layout root, which bind needs in order to cast it to
        // CoordinatorLayout.
        View root = inflater.inflate(R.layout.activity_scan_menu_refresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanMenuRefreshBinding bind(@NonNull View rootView) {
        // Records the ID of each lookup. On the first null the block is left, and this value names
        // the missing view in the exception.
        int id;
        missingId: {
            id = R.id.btn_search;
            Button btnSearch = (Button) rootView.findViewById(id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = (EditText) rootView.findViewById(id);
            if (etSearch == null) {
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

            return new ActivityScanMenuRefreshBinding((CoordinatorLayout) rootView, btnSearch,
                    etSearch, rvItem, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
