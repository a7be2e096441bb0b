/*
 * Shows the picking jobs fetched for the pick type passed in the launching intent, and opens the
 * matching picking screen for a chosen job. onCreate inflates the layout, and init reads the
 * title, hint and pick type from the intent extras and sets up the search field's keys and
 * keyboard behaviour. Each onResume clears the search field and calls getData, which replaces the
 * job list and adapter when the response arrives. A job is chosen by tapping a row or by typing or
 * scanning its job code or delivery order number; both paths end in redirect, which picks the
 * target activity and passes the job's identifiers on.
 */
package com.zentarel.it.wespocket.activity.pick;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.pick.PickingAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubPickingJobDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 拣货作业
 */
public class PickingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Jobs from the latest getData response that reached the success branch, sorted by id in
     * descending order; stays null until then, and is what onClick searches.
     */
    private List<HubPickingJobDto> hubPickingJobDtoList = null;
    private ActivityScanBinding activityScanBinding;
    /**
     * Read from the intent in init, sent as the query to getPickingJobList, and used by redirect
     * to choose the target screen; Bundle.getInt gives 0 if the extra is absent.
     */
    private int pickType = 0;
    private PickingAdapter pickingAdapter;

    /**
     * Reached from the search button and also directly from the Enter key and IME Done handlers on
     * the search field.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == activityScanBinding.btnSearch) {
            final EditText etSearch = activityScanBinding.etSearch;
            String search = etSearch.getText().toString();
            // Blank input is ignored with no error or sound.
            if (StringUtils.isNotBlank(search)) {
                if (hubPickingJobDtoList != null) {
                    // The first job whose code or delivery order number equals the input, ignoring
                    // case, is opened; for example input "ab12" matches a job with code "AB12".
                    for (HubPickingJobDto dto : hubPickingJobDtoList) {
                        if (search.equalsIgnoreCase(dto.getCode())) {
                            redirect(dto);
                            return;
                        } else if (search.equalsIgnoreCase(dto.getDeliveryOrderNo())) {
                            redirect(dto);
                            return;
                        }
                    }
                }
                // No match, or the list is not loaded yet: the text is kept and fully selected so
                // the next scan or typed value replaces it.
                etSearch.setText(search);
                etSearch.setError(getString(R.string.number_error));
                etSearch.selectAll();
                playSound(R.raw.error_dudu);
            }
        } else {
            // Any other view passed here only gets a short "unprepared" notice.
            Snackbar.make(view, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(activityScanBinding.getRoot());
        init();
    }

    private void init() {
        // The extras bundle must be present; title and hint are read as string resource ids.
        final Bundle bundle = getIntent().getExtras();
        activityScanBinding.toolbar.setNavigationOnClickListener(v -> finish());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityScanBinding.toolbar.setTitle(bundle.getInt(Constants.TITLE_NAME));
        activityScanBinding.etSearch.setHint(bundle.getInt(Constants.HINT));
        pickType = bundle.getInt(Constants.PICK_TYPE);
        activityScanBinding.rvItem.setLayoutManager(layoutManager);

        EditText etSearch = activityScanBinding.etSearch;

        // 设置回车键监听
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP makes one Enter press run the search once rather than on
            // both key down and key up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });

        // 完成
        etSearch.setOnEditorActionListener((v, i, event) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });

        // 默认获取焦点时不弹出系统软键盘
        activityScanBinding.etSearch.setShowSoftInputOnFocus(false);

        // 获取焦点时，若设置为不弹出软键盘，则隐藏系统软键盘
        activityScanBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            // Keeps the soft keyboard hidden on focus while showing it is turned off, so scanned
            // input goes in without the keyboard covering the list.
            if (hasFocus && !activityScanBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // 长按切换是否弹出系统软键盘
        activityScanBinding.etSearch.setOnLongClickListener(arg0 -> {
            // When showing was on, it is turned off, the keyboard is hidden and the press is
            // consumed; when it was off, it is turned on, the keyboard is shown and false is
            // returned, so default long-press handling still runs.
            boolean flag = activityScanBinding.etSearch.getShowSoftInputOnFocus();
            activityScanBinding.etSearch.setShowSoftInputOnFocus(!flag);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (flag) {
                    imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
                    return true;
                }
                imm.showSoftInput(arg0, 0);
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the base class's scanResult returns true, the rest of resume is skipped, including
        // clearing the field and reloading.
        if (super.scanResult()) {
            return;
        }
        MobclickAgent.onResume(this);

        // The field and its error are cleared on each resume so a returning user starts with an
        // empty search.
        activityScanBinding.etSearch.setText(null);
        activityScanBinding.etSearch.setError(null);

        getData();
        final RecyclerView trolleyListView = activityScanBinding.rvItem;

        // 实现下拉刷新功能
        activityScanBinding.swipeRefresh.setOnRefreshListener(() -> {
            new Handler().postDelayed(() -> {
                activityScanBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
                getData();
                trolleyListView.scrollToPosition(0);
                activityScanBinding.swipeRefresh.setRefreshing(false);
            }, 200);
        });
    }

    private void getData() {
        final EditText etSearch = activityScanBinding.etSearch;
        // The request runs asynchronously; the callback gets a success flag, a message and the job
        // list.
        ApiClient.getHubJobService().getPickingJobList(pickType)
                .enqueue(ApiClientUtils.EasyCallback(this, (bool, code, msg, data) -> {
            if (!bool) {
                etSearch.setError(msg);
                playSound(R.raw.error);
            } else {
                if (data != null && data.size() > 0) {
                    hubPickingJobDtoList = data;
                    // Sorts by id, largest first: ids 5, 9, 7 become 9, 7, 5.
                    Collections.sort(hubPickingJobDtoList, (lhs, rhs) -> rhs.getId().compareTo(lhs.getId()));
                    pickingAdapter = new PickingAdapter(this, hubPickingJobDtoList);
                    pickingAdapter.setListener(new PickingAdapter.OnItemClickListener() {
                        @SingleClick
                        @Override
                        public void onItemClick(View view, HubPickingJobDto hubPickingJobDto) {
                            redirect(hubPickingJobDto);
                        }
                    });
                    // Notifies before attaching; setAdapter then binds the new adapter's rows.
                    pickingAdapter.notifyDataSetChanged();
                    activityScanBinding.rvItem.setAdapter(pickingAdapter);
                } else {
                    // A null or empty response still replaces the list and adapter, clearing any
                    // rows shown before; no click listener is set in this branch.
                    hubPickingJobDtoList = data;
                    pickingAdapter = new PickingAdapter(this, data);
                    pickingAdapter.notifyDataSetChanged();
                    activityScanBinding.rvItem.setAdapter(pickingAdapter);
                    etSearch.setError(getString(R.string.not_picking_job));
                }
            }
        }));
    }

    final void redirect(HubPickingJobDto hubPickingJobDto) {
        String bool = null;
        final Long branchFlow = hubPickingJobDto.getBranchFlow();
        Intent intent = new Intent(this, NormalPickingActivity.class);
        // Only pick type 1 with branch flow 4001 parses configs as JSON mapping keys to string
        // lists. If the first "isScanOriginBin" value equals "true" ignoring case, the bin screen
        // opens, otherwise the normal one; {"isScanOriginBin":["TRUE"]} gives
        // NormalPickingBinActivity and {"isScanOriginBin":[]} gives NormalPickingActivity.
        if (pickType == 1 && branchFlow == 4001) {
            Gson gson = new Gson();
            String configs = hubPickingJobDto.getConfigs();
            Map<String, List<String>> map = gson.fromJson(configs, new TypeToken<HashMap<String, List<String>>>() {}.getType());
            if (map != null && map.get("isScanOriginBin") != null && map.get("isScanOriginBin").size() > 0) {
                bool = map.get("isScanOriginBin").get(0);
            }
            if (StringUtils.isNotBlank(bool) && bool.equalsIgnoreCase("TRUE")) {
                intent = new Intent(this, NormalPickingBinActivity.class);
            } else {
                intent = new Intent(this, NormalPickingActivity.class);
            }
        }

        // Types 2, 3 and 4 each replace the earlier choice; any other type keeps
        // NormalPickingActivity.
        if (pickType == 2) {
            intent = new Intent(this, PickCombinePickingActivity.class);
        }
        if (pickType == 3) {
            intent = new Intent(this, PickPickingActivity.class);

        }
        if (pickType == 4) {
            intent = new Intent(this, SowPickingActivity.class);

        }
        playSound(R.raw.right);

        // The target screen gets the job's order, job, customer and consignee identifiers plus the
        // pick type and branch flow.
        intent.putExtra(Constants.DELIVERY_ORDER_ID, hubPickingJobDto.getDeliveryOrderId());
        intent.putExtra(Constants.DELIVERY_ORDER_NO, hubPickingJobDto.getDeliveryOrderNo());
        intent.putExtra(Constants.PICKING_JOB_ID, hubPickingJobDto.getId());
        intent.putExtra(Constants.PICKING_JOB_NO, hubPickingJobDto.getCode());
        intent.putExtra(Constants.END_CUSTOMER_ID, hubPickingJobDto.getEndCustomerId());
        intent.putExtra(Constants.CONSIGNEE_ID, hubPickingJobDto.getConsigneeId());
        intent.putExtra(Constants.PICK_TYPE, pickType);
        intent.putExtra(Constants.BRANCH_FLOW, branchFlow);
        startActivity(intent);
    }

}
