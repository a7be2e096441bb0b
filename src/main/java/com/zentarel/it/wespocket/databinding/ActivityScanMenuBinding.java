/*
 * Gives typed access to the activity_scan_menu layout: a search button, a search field, a list
 * under rv_item_test, a SwipeRefreshLayout and a toolbar. inflate creates the tree, and bind finds
 * each of the five views under the root in a fixed order and stores them in final fields. The
 * first view not found ends binding with a NullPointerException naming its ID.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ActivityScanMenuBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnSearch;

    @NonNull
    public final EditText etSearch;

    /**
     * List found under R.id.rv_item_test rather than rv_item, so this layout needs that ID for
     * binding to succeed.
     */
    @NonNull
    public final RecyclerView rvItemTest;

    /**
     * Refresh container resolved under R.id.swipe_refresh. The cast fails if that ID belongs to a
     * view of another type.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Toolbar toolbar;

    private ActivityScanMenuBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnSearch,
            @NonNull EditText etSearch, @NonNull RecyclerView rvItemTest,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.rvItemTest = rvItemTest;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params. The actual attaching is done by the
        // conditional addView that follows.
        View root = inflater.inflate(R.layout.activity_scan_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanMenuBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before the search, so a break leaves it naming the missing view. For
        // example, if swipe_refresh is absent, the button, field and list are found first and the
        // message names swipe_refresh.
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

            id = R.id.rv_item_test;
            RecyclerView rvItemTest = (RecyclerView) rootView.findViewById(id);
            if (rvItemTest == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityScanMenuBinding((CoordinatorLayout) rootView, btnSearch, etSearch,
                    rvItemTest, swipeRefresh, toolbar);
        }
        // getResourceName expands the numeric ID into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
