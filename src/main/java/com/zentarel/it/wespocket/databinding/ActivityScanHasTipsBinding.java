/*
 * Gives typed access to the views of the activity_scan_has_tips layout: the search button, search
 * field, list and toolbar, plus the tv_finish_qty text view. inflate creates the tree and passes
 * its root to bind. bind looks up all five views in a fixed order and builds the instance only if
 * each one is found. Otherwise it throws, naming the first missing ID.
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

import com.zentarel.it.wespocket.R;

public final class ActivityScanHasTipsBinding implements ViewBinding {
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

    /**
     * Text view found under R.id.tv_finish_qty. bind requires it like the other views, so a layout
     * without it fails to bind.
     */
    @NonNull
    public final TextView tvFinishQty;

    private ActivityScanHasTipsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button btnSearch, @NonNull EditText etSearch,
            @NonNull RecyclerView rvItem, @NonNull Toolbar toolbar,
            @NonNull TextView tvFinishQty) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.rvItem = rvItem;
        this.toolbar = toolbar;
        this.tvFinishQty = tvFinishQty;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanHasTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanHasTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. A non-null parent only informs the root's layout params,
        // and the addView below handles attachment.
        View root = inflater.inflate(R.layout.activity_scan_has_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanHasTipsBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so that, after a break, the message names the missing
        // view. For example, if only tv_finish_qty is absent, the four earlier lookups succeed and
        // id is R.id.tv_finish_qty when the error is built.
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

            id = R.id.tv_finish_qty;
            TextView tvFinishQty = (TextView) rootView.findViewById(id);
            if (tvFinishQty == null) {
                break missingId;
            }

            // Reached only once all five lookups have returned non-null views.
            return new ActivityScanHasTipsBinding((CoordinatorLayout) rootView, btnSearch, etSearch,
                    rvItem, toolbar, tvFinishQty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
