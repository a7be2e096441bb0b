/*
 * Shows a modal dialog whose only content is an indeterminate ProgressBar, built in code with no
 * layout file.
 */
package com.zentarel.it.wespocket.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 加载中对话框: a spinning progress indicator the user cannot dismiss; the caller dismisses it
 * when the work is done.
 */
public class LoadingDialogFragment extends DialogFragment {

    /**
     * Setting this in the constructor means a back press or an outside tap never closes the
     * dialog; only dismiss does.
     */
    public LoadingDialogFragment() {
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        // Converts 24 dp to pixels; for example, a density of 3.0 gives 72 px.
        int padding = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        progressBar.setIndeterminate(true);
        return progressBar;
    }
}
