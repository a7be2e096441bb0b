/*
 * Gives typed access to the views of the activity_scan_has_guide layout. inflate builds the view
 * tree and passes its root to bind. bind finds the search button, search field, list and toolbar
 * beneath that root and stops with an exception if any is absent. All references are final and set
 * once, so an instance reflects only the views found at bind time.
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

public final class ActivityScanHasGuideBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the given view to CoordinatorLayout, so a root of another
     * type fails with ClassCastException.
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

    private ActivityScanHasGuideBinding(@NonNull CoordinatorLayout rootView,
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
    public static ActivityScanHasGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to resolve the root's layout attributes
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanHasGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the root gets matching layout params. Attaching is left to
        // the addView below, so attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_scan_has_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanHasGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves the block with id still set to the view just sought. For
        // example, with btn_search found but et_search absent, the exception names et_search.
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

            return new ActivityScanHasGuideBinding((CoordinatorLayout) rootView, btnSearch,
                    etSearch, rvItem, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
