/*
 * Lists picking history records and lets the user look them up by picking job number. Each resume,
 * unless the base class's scanResult() returns true, clears the search field and loads history for
 * the delivery order id taken from the launching intent's extras. A search started from the
 * button, the Enter key or the IME Done action loads history for the typed job number instead.
 * Each loaded response replaces the list's adapter with a new HistoryOneAdapter. The search field
 * hides the soft keyboard on focus by default, and a long press toggles that.
 */
package com.zentarel.it.wespocket.activity.pick;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.pick.HistoryOneAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class HistoryPickingActivity extends BaseActivity implements View.OnClickListener {
    private ActivityScanBinding activityScanBinding;
    private HistoryOneAdapter historyOneAdapter;
    private Long deliveryOrderId = -1L;
    private String pickingJobNo = "";

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == activityScanBinding.btnSearch) {
            EditText editText = activityScanBinding.etSearch;
            // This local shadows the pickingJobNo field, so a search never changes the value that
            // came from the intent.
            String pickingJobNo = editText.getText().toString();
            // Blank or whitespace-only input sends no request, so the list stays as it was.
            if (StringUtils.isNotBlank(pickingJobNo)) {
                ApiClient.getHubJobService().getHistorySowPackage(null, pickingJobNo)
                        .enqueue(ApiClientUtils.EasyCallback(HistoryPickingActivity.this, (isSuccess, code, msg, data) -> {
                    // On failure the text is selected so the next input overwrites it, and an
                    // empty list replaces the old results rather than leaving stale rows on
                    // screen.
                    if (!isSuccess) {
                        editText.selectAll();
                        editText.setError(msg);
                        playSound(R.raw.error);
                        data = new ArrayList<>();
                    }
                    historyOneAdapter = new HistoryOneAdapter(HistoryPickingActivity.this, data);
                    historyOneAdapter.notifyDataSetChanged();
                    activityScanBinding.rvItem.setAdapter(historyOneAdapter);
                }));
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityScanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(activityScanBinding.getRoot());

        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null here or onCreate throws; a missing id key yields 0 and a
        // missing job number yields null.
        deliveryOrderId = bundle.getLong(Constants.DELIVERY_ORDER_ID);
        pickingJobNo = bundle.getString(Constants.PICKING_JOB_NO);

        init();
    }


    private void init() {
        activityScanBinding.toolbar.setNavigationOnClickListener(v -> finish());
        activityScanBinding.toolbar.setTitle(R.string.pick_data);
        activityScanBinding.etSearch.setText(pickingJobNo);
        // Selecting the prefilled job number lets the next typed or scanned value replace it
        // whole.
        activityScanBinding.etSearch.selectAll();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityScanBinding.rvItem.setLayoutManager(layoutManager);

        EditText editText = activityScanBinding.etSearch;
        editText.setOnKeyListener((v, keyCode, event) -> {
            // Only key-up triggers the search, so one Enter press sends one request rather than
            // one each for down and up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });

        editText.setOnEditorActionListener((view1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });

        activityScanBinding.etSearch.setShowSoftInputOnFocus(false);
        activityScanBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {

            if (!hasFocus) {
                return;
            }

            // While the field is set not to show the keyboard on focus, any keyboard already open
            // is hidden when the field gains focus.
            if (!activityScanBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // Long press toggles whether the soft keyboard appears on focus
        activityScanBinding.etSearch.setOnLongClickListener(v -> {
            // isChecked is the state before the toggle: if the keyboard was allowed it is now
            // hidden and the press consumed; otherwise it is shown and false is returned.
            boolean isChecked = activityScanBinding.etSearch.getShowSoftInputOnFocus();
            activityScanBinding.etSearch.setShowSoftInputOnFocus(!isChecked);

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                if (isChecked) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                inputMethodManager.showSoftInput(v, 0);
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When scanResult() returns true, the field, refresh handler and list are left untouched
        // and no request is sent.
        if (super.scanResult()) {
            return;
        }

        activityScanBinding.etSearch.setText(null);
        activityScanBinding.etSearch.setError(null);
        RecyclerView rvItem = activityScanBinding.rvItem;
        SwipeRefreshLayout refreshLayout = activityScanBinding.swipeRefresh;
        // Pull-to-refresh does not reload data: after 200 ms it sets the spinner color, scrolls to
        // the first row and stops the spinner.
        refreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            refreshLayout.setColorSchemeResources(R.color.colorAccent);
            rvItem.scrollToPosition(0);
            refreshLayout.setRefreshing(false);
        }, 200));
        // This query passes the delivery order id with a null job number, the reverse of the
        // search in onClick.
        ApiClient.getHubJobService().getHistorySowPackage(deliveryOrderId, null)
                .enqueue(ApiClientUtils.EasyCallback(HistoryPickingActivity.this, (isSuccess, code, msg, data) -> {
            if (isSuccess) {
                historyOneAdapter = new HistoryOneAdapter(HistoryPickingActivity.this, data);
                historyOneAdapter.notifyDataSetChanged();
                activityScanBinding.rvItem.setAdapter(historyOneAdapter);
            } else {
                activityScanBinding.etSearch.setError(msg);
                playSound(R.raw.error);
            }
        }));

        MobclickAgent.onResume(HistoryPickingActivity.this);
    }
}
