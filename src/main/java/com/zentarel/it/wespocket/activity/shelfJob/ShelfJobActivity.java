/*
 * Lists the pending shelving jobs for the operation mode passed in the launching intent, and opens
 * ShelfJobDetailActivity for a job chosen by tapping a row or by entering its code in the search
 * field. onResume reloads the list through getData and sets up pull-to-refresh. getData swaps in a
 * new adapter and caches the jobs. onClick first matches the entered text against the cached jobs'
 * codes and receiving order numbers, and asks the server only when nothing matches. Every path
 * that opens the detail screen passes the same six extras.
 */
package com.zentarel.it.wespocket.activity.shelfJob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.shelfJob.ShelfJobAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import static com.zentarel.it.wespocket.constant.Constants.CHECK_TYPE;
import static com.zentarel.it.wespocket.constant.Constants.END_CUSTOMER_ID;
import static com.zentarel.it.wespocket.constant.Constants.RECEIVING_ORDER_ID;
import static com.zentarel.it.wespocket.constant.Constants.RECEIVING_ORDER_NO;
import static com.zentarel.it.wespocket.constant.Constants.SHELF_JOB_ID;
import static com.zentarel.it.wespocket.constant.Constants.SHELF_JOB_NO;
import static com.zentarel.it.wespocket.constant.Constants.SUPPLIER_ID;
import static com.zentarel.it.wespocket.constant.Constants.TITLE_NAME;

/**
 * 上架流程
 */
public class ShelfJobActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate before init runs; every view in this screen is reached through it.
     */
    private ActivityScanBinding activityScanBinding;

    //Adapter
    private ShelfJobAdapter shelfJobAdapter;
    /**
     * Null unless the latest successful load returned at least one job.
     */
    private List<HubShelfJobDto> hubShelfJobDtoList = null;

    /**
     * Read from the CHECK_TYPE extra (Bundle.getLong gives 0 when absent) and sent with every list
     * request in getData.
     */
    private Long operationMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, which registers listeners on its views.
        activityScanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        View view = activityScanBinding.getRoot();
        setContentView(view);
        init();
    }

    private void init() {

        // The launching intent must carry extras: TITLE_NAME and HINT as string resource ids and
        // CHECK_TYPE as a long.
        Bundle bundle = getIntent().getExtras();

        activityScanBinding.toolbar.setNavigationOnClickListener(v -> finish());


        activityScanBinding.toolbar.setTitle(bundle.getInt(TITLE_NAME));

        activityScanBinding.etSearch.setHint(bundle.getInt(Constants.HINT));

        operationMode = bundle.getLong(CHECK_TYPE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityScanBinding.rvItem.setLayoutManager(linearLayoutManager);

        // Reacts only on ACTION_UP, so one Enter press runs one search instead of two (down and
        // up).
        activityScanBinding.etSearch.setOnKeyListener((v2, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        // The keyboard's Done action triggers the same search as the button.
        activityScanBinding.etSearch.setOnEditorActionListener((v2, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        // The soft keyboard stays hidden on focus by default; a long press on the field turns it
        // on or off.
        activityScanBinding.etSearch.setShowSoftInputOnFocus(false);
        activityScanBinding.etSearch.setOnFocusChangeListener((v1, hasFocus) -> {
            boolean focus = hasFocus;
            // While showing is turned off, gaining focus also hides any keyboard still open from
            // before.
            if (focus && !activityScanBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
            }
        });
        // Long press toggles whether the soft keyboard shows on focus
        activityScanBinding.etSearch.setOnLongClickListener(v1 -> {
            boolean showSoftInput = activityScanBinding.etSearch.getShowSoftInputOnFocus();
            activityScanBinding.etSearch.setShowSoftInputOnFocus(!showSoftInput);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // showSoftInput holds the old setting. When it was on, it has just been turned
                // off, so the keyboard is hidden and the press is consumed. Otherwise the keyboard
                // is shown and false is returned, so the view's default long-press handling also
                // runs.
                if (showSoftInput) {
                    imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(v1, 0);
                }
            }
            return false;
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scanResult() returns true, the list is not reloaded and the
        // refresh listener is not set on this resume.
        if (super.scanResult())
            return;
        // Clears any error left from an earlier load or search before reloading.
        activityScanBinding.etSearch.setError(null);
        getData();
        RecyclerView recyclerView = activityScanBinding.rvItem;
        //下拉刷新
        activityScanBinding.swipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            activityScanBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            getData();
            recyclerView.scrollToPosition(0);
            activityScanBinding.swipeRefresh.setRefreshing(false);
        }, 200));

        // Reports the screen's resume to the analytics SDK.
        MobclickAgent.onResume(this);
    }

    /**
     * 获取上架任务列表
     */
    private void getData() {

        EditText etSearch = activityScanBinding.etSearch;
        // Clears the field so each load starts with an empty search.
        etSearch.setText(null);

        // The callback receives a success flag, a message for errors and the job list.
        ApiClient.getHubJobService().getHubShelfJobList(0, operationMode).enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, result) -> {
            if (!success) {
                etSearch.setError(message);
                playSound(R.raw.error);
                return;
            }
            // A null or empty reply still installs a new adapter, so stale rows from an earlier
            // load disappear. The cache is then set to null, so onClick skips local matching.
            if (result == null || result.size() <= 0) {
                shelfJobAdapter = new ShelfJobAdapter(this, result);
                shelfJobAdapter.notifyDataSetChanged();
                activityScanBinding.rvItem.setAdapter(shelfJobAdapter);
                etSearch.setError(getString(R.string.no_shelf_job));
                this.hubShelfJobDtoList = null;
                return;
            }

            // Cached for onClick. Only a non-empty reply reaches this point.
            this.hubShelfJobDtoList = result;
            shelfJobAdapter = new ShelfJobAdapter(this, result);
            // Tapping a row opens the detail screen with the job's id, code, end customer,
            // supplier and receiving order fields.
            shelfJobAdapter.setListener((view, shelfJob) -> {
                Intent it = new Intent(ShelfJobActivity.this, ShelfJobDetailActivity.class);
                it.putExtra(SHELF_JOB_ID, shelfJob.getId());
                it.putExtra(SHELF_JOB_NO, shelfJob.getCode());
                it.putExtra(END_CUSTOMER_ID, shelfJob.getEndCustomerId());
                it.putExtra(SUPPLIER_ID, shelfJob.getSupplierId());
                it.putExtra(RECEIVING_ORDER_NO, shelfJob.getReceivingOrderNo());
                it.putExtra(RECEIVING_ORDER_ID, shelfJob.getReceivingOrderId());
                startActivity(it);
            });
            shelfJobAdapter.notifyDataSetChanged();
            activityScanBinding.rvItem.setAdapter(shelfJobAdapter);
        }));

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == activityScanBinding.btnSearch) {
            EditText etSearch = activityScanBinding.etSearch;
            // An empty field does nothing; no request is sent.
            String str = etSearch.getText().toString();
            if (str == null || str.length() <= 0)
                return;

            HubShelfJobDto shelfJob = null;
            // Local matching only runs once a non-empty list has loaded; while the list is null,
            // only the server lookup below runs.
            if (hubShelfJobDtoList != null) {
                // The loop does not stop at the first match, so the last matching job wins. For
                // example, if the text equals job A's code and also job B's receiving order
                // number, and B comes after A, B is opened.
                for (HubShelfJobDto s : hubShelfJobDtoList) {
                    if (str.equalsIgnoreCase(s.getCode()))
                        shelfJob = s;
                    if (str.equalsIgnoreCase(s.getReceivingOrderNo()))
                        shelfJob = s;
                }
            }

            // Local hit: plays the success sound and opens the detail screen without a network
            // call.
            if (shelfJob != null) {
                playSound(R.raw.right);
                Intent it = new Intent(ShelfJobActivity.this, ShelfJobDetailActivity.class);
                it.putExtra(SHELF_JOB_ID, shelfJob.getId());
                it.putExtra(SHELF_JOB_NO, shelfJob.getCode());
                it.putExtra(END_CUSTOMER_ID, shelfJob.getEndCustomerId());
                it.putExtra(SUPPLIER_ID, shelfJob.getSupplierId());
                it.putExtra(RECEIVING_ORDER_NO, shelfJob.getReceivingOrderNo());
                it.putExtra(RECEIVING_ORDER_ID, shelfJob.getReceivingOrderId());
                startActivity(it);
            }
            if (shelfJob == null) {
                // No local match, or no cached list: the entered text is looked up on the server,
                // and the reply carries at most one job.
                ApiClient.getHubJobService().getHubShelfJobByPkgid(str).enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, result) -> {
                    // A failed call shows the server message; an empty reply ends in the
                    // wrong-number branch.
                    if (!success) {
                        etSearch.setError(message);
                        playSound(R.raw.error);
                        return;
                    }
                    // The server found a job, so its detail screen opens with the same extras as a
                    // local match.
                    if (result != null) {
                        playSound(R.raw.right);
                        Intent it = new Intent(ShelfJobActivity.this, ShelfJobDetailActivity.class);
                        it.putExtra(SHELF_JOB_ID, result.getId());
                        it.putExtra(SHELF_JOB_NO, result.getCode());
                        it.putExtra(END_CUSTOMER_ID, result.getEndCustomerId());
                        it.putExtra(SUPPLIER_ID, result.getSupplierId());
                        it.putExtra(RECEIVING_ORDER_ID, result.getReceivingOrderId());
                        it.putExtra(RECEIVING_ORDER_NO, result.getReceivingOrderNo());
                        startActivity(it);
                        return;
                    }

                    // Neither lookup matched. The text is put back and fully selected, so the next
                    // entry replaces it instead of appending to it.
                    etSearch.setError(getString(R.string.number_error));
                    etSearch.setText(str);
                    etSearch.selectAll();
                    playSound(R.raw.wrong_order_number);
                }));
            }
        } else {
            // Any other view routed here only shows the "unprepared" message.
            Snackbar.make(view, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }

}
