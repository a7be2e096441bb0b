/*
 * Drives a picking screen where package ids are scanned against one picking job and then combined
 * with a further scanned value. onResume loads and sorts the job's detail rows, inserts one
 * divider row, fills pkgIdMap and shows a finished/total count, and also fetches a customer flow
 * config. Each Enter or IME Done in the search field runs onClick. A job pkgid is collected in
 * pkgidSet and its row is marked selected. Any other text, once pkgidSet is non-empty, is sent
 * with the set to combine, and success resets state and reloads through onResume.
 */
package com.zentarel.it.wespocket.activity.pick;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.adapter.pick.NormalPickingAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanHasCombineBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubPickingJobDetailDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.CommonUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class NormalPickingActivity extends BaseActivity implements View.OnClickListener {

    private ActivityScanHasCombineBinding activityScanHasCombineBinding;
    private List<HubPickingJobDetailDto> hubPickingJobDetailDtoList;
    private NormalPickingAdapter normalPickingAdapter;
    /**
     * Maps each loaded pkgid to itself and serves only as an exact-key membership lookup for
     * scanned text in onClick.
     */
    private final Map<String,String> pkgIdMap = new HashMap<>();
    /**
     * These -1 defaults are overwritten in onCreate, where Bundle.getLong and getInt return 0 for
     * a missing key.
     */
    private Long deliveryOrderId = -1L;
    private Long pickingJobId = -1L;
    private String pickingJobNo = "";
    private Long endCustomerId = -1L;
    private Long consigneeId = -1L;
    private Integer pickType = -1;
    // 合单标志
    private boolean waitingCombine = false;
    /**
     * Holds the pkgids scanned since the last successful combine; whether it is empty decides if
     * unrecognised text is an error or a combine target. It is replaced with a new set only after
     * a combine succeeds.
     */
    private Set<String> pkgidSet = new HashSet<>();
    /**
     * Stays null until the config request succeeds; onGroupItemClick does nothing while it is
     * null.
     */
    private CustomerFlowConfigDto customerFlowConfigDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanHasCombineBinding = ActivityScanHasCombineBinding.inflate(getLayoutInflater());
        setContentView(activityScanHasCombineBinding.getRoot());
        Bundle extras = getIntent().getExtras();
        deliveryOrderId = extras.getLong(Constants.DELIVERY_ORDER_ID);
        pickingJobId = extras.getLong(Constants.PICKING_JOB_ID);
        pickingJobNo = extras.getString(Constants.PICKING_JOB_NO);
        endCustomerId = extras.getLong(Constants.END_CUSTOMER_ID);
        consigneeId = extras.getLong(Constants.CONSIGNEE_ID);
        pickType = extras.getInt(Constants.PICK_TYPE);
        init();
    }

    private void init() {
        activityScanHasCombineBinding.toolbar.setNavigationOnClickListener(v -> finish());
        activityScanHasCombineBinding.toolbar.setTitle(pickingJobNo);
        activityScanHasCombineBinding.etSearch.setHint(R.string.tips_pkgid);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityScanHasCombineBinding.rvItem.setLayoutManager(linearLayoutManager);

        // Key-up of Enter and the IME Done action both submit through onClick with the search
        // button, so input ending in Enter is handled like a button press.
        activityScanHasCombineBinding.etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanHasCombineBinding.btnSearch);
                return true;
            }
            return false;
        });
        activityScanHasCombineBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanHasCombineBinding.btnSearch);
                return true;
            }
            return false;
        });
        // The soft keyboard is off by default, and the focus listener hides any keyboard that
        // appears while that setting is off.
        activityScanHasCombineBinding.etSearch.setShowSoftInputOnFocus(false);
        activityScanHasCombineBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !activityScanHasCombineBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(inputMethodManager != null){
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // 长按切换是否弹出软键盘
        activityScanHasCombineBinding.etSearch.setOnLongClickListener(v -> {
            // If the keyboard was enabled, the long press hides it and consumes the event. If it
            // was disabled, the long press shows it and returns false, so the event is not
            // consumed.
            boolean showSoftInputOnFocus = activityScanHasCombineBinding.etSearch.getShowSoftInputOnFocus();
            activityScanHasCombineBinding.etSearch.setShowSoftInputOnFocus(!showSoftInputOnFocus);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if(inputMethodManager != null){
                if(showSoftInputOnFocus){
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
        // When the base class's scanResult() returns true, the field reset and the reload are
        // skipped for this resume.
        if (super.scanResult()) {
            return;
        }
        activityScanHasCombineBinding.etSearch.setText(null);
        activityScanHasCombineBinding.etSearch.setError(null);
        if (pickingJobId != null) {
            ApiClient.getHubJobService().getPickingJobDetailList(pickingJobId, deliveryOrderId,"")
                    .enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, data) -> {
                        if (!success) {
                            activityScanHasCombineBinding.etSearch.setError(msg);
                            playSound(R.raw.error);
                            return;
                        }
                        hubPickingJobDetailDtoList = data;
                        // Sorting uses the DTO's own ordering, and the divider goes at the first
                        // row with a non-zero status in that sorted order.
                        Collections.sort(hubPickingJobDetailDtoList);
                        // 第一个已处理项的位置, 在其前插入分隔项
                        int indexOfNoPkgid = -1;
                        for (int i = 0; i < hubPickingJobDetailDtoList.size();i++){
                            HubPickingJobDetailDto h = hubPickingJobDetailDtoList.get(i);
                            if(h.getStatus() != 0){
                                indexOfNoPkgid = i;
                                break;
                            }
                        }
                        // The divider is inserted only after this counting loop, so it is never
                        // counted. For example, statuses 0,0,200,200 give a divider index of 2, a
                        // text of "2/4" and a five-row list.
                        int finishQty = 0;
                        int qty = 0;
                        for (HubPickingJobDetailDto h : hubPickingJobDetailDtoList) {
                            if (h.getStatus() != 0) {
                                finishQty++;
                            }
                            qty++;
                            pkgIdMap.put(h.getPkgid(),h.getPkgid());
                        }
                        if(indexOfNoPkgid != -1){
                            // The divider has an empty pkgid and status -1, and it is never put
                            // into pkgIdMap because the map is filled before the insert.
                            hubPickingJobDetailDtoList.add(indexOfNoPkgid,new HubPickingJobDetailDto().setPkgid("").setStatus(-1).setBinNo(""));
                        }
                        activityScanHasCombineBinding.tvFinishQty.setText(finishQty + "/" + qty);
                        // A new adapter is built on every reload, so row selections made before a
                        // reload are not carried over.
                        normalPickingAdapter = new NormalPickingAdapter(this, hubPickingJobDetailDtoList);
                        normalPickingAdapter.notifyDataSetChanged();
                        activityScanHasCombineBinding.rvItem.setAdapter(normalPickingAdapter);
                    }));
            // On success the parsed config replaces the stored one, and on failure the previous
            // value (or null) is kept.
            ApiClient.getCustomerFlowConfigService().getCustomerFlowConfig(endCustomerId, 4).enqueue(ApiClientUtils.EasyCallback(this,((success, code, msg, data) -> {
                if (!success) {
                    return;
                }
                this.customerFlowConfigDto = CommonUtils.parseCustomerFlowConfig(data, null, this.consigneeId, 4001L);
            }) ));
        }

        MobclickAgent.onResume(this);
    }

    public NormalPickingActivity() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {

        if (v == activityScanHasCombineBinding.btnSearch) {
            EditText etSearch = activityScanHasCombineBinding.etSearch;
            String etText = etSearch.getText().toString();

            // Blank text, or a job with no loaded pkgids, makes the press do nothing.
            if (StringUtils.isNotBlank(etText) && pkgIdMap != null && pkgIdMap.size() > 0) {
                // 查看扫描的信息是否为本任务的pkgid
                String tmpPkgid = pkgIdMap.get(etText);
                if (StringUtils.isNotBlank(tmpPkgid)) {
                    // A repeated scan of an already collected pkgid changes no row but still plays
                    // the success sound and clears the field.
                    if (!pkgidSet.contains(tmpPkgid)) {
                        pkgidSet.add(tmpPkgid);
                        // 匹配相应的pkgid, 同时将selected置为true
                        for (HubPickingJobDetailDto d : hubPickingJobDetailDtoList) {
                            // Only the first row whose pkgid matches ignoring case and whose
                            // status is not 200 is marked. Later duplicates and rows already at
                            // 200 are left as they are.
                            if (d.getPkgid().equalsIgnoreCase(tmpPkgid) && d.getStatus() != 200) {
                                d.setSelected(true);
                                break;
                            }
                        }
                        normalPickingAdapter.notifyDataSetChanged();
                    }
                    playSound(R.raw.right);
                    etSearch.setText(null);
                    etSearch.setHint(R.string.tips_pkgid_or_bin);
                    return;
                }
                // 合车判断
                if (pkgidSet.size() == 0) {
                    new AlertDialog
                            .Builder(NormalPickingActivity.this)
                            .setTitle(R.string.tips_pkgid_error)
                            .setMessage(R.string.dianji_xiaoshi2)
                            .setIcon(R.drawable.round_error_outline_red_500_24dp)
                            .create().show();
                    etSearch.selectAll();
                    playSound(R.raw.wrong_plate_number);
                    return;
                }
                // Sends the scanned text, the waitingCombine flag, the collected pkgids and
                // pickType. On failure the text is restored and selected, and the error is shown
                // on the field, so pkgidSet and the flag stay as they were for a retry.
                ApiClient.getHubJobService().combine(this.pickingJobId, etText, waitingCombine, pkgidSet, pickType).enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, data) -> {
                    if (!success) {
                        etSearch.setText(etText);
                        etSearch.selectAll();
                        etSearch.setError(msg);
                        playSound(R.raw.error);
                        return;
                    }
                    // After success the flag and the set are cleared before onResume is called
                    // directly. That call reloads the rows and the finished count from the server.
                    waitingCombine = false;
                    this.pkgidSet = new HashSet<>();
                    playSound(R.raw.right);
                    etSearch.setText(null);
                    etSearch.setHint(R.string.success_and_scan);
                    NormalPickingActivity.this.onResume();
                }));
            }
        }
    }

    @SingleClick
    public void onGroupItemClick(MenuItem item) {
        // Without a loaded config there is no branch flow to send, so the menu action is silently
        // ignored.
        if (customerFlowConfigDto == null) {
            return;
        }
        // Only a successful response opens a TipsDialog with the returned data; a failure shows
        // nothing.
        ApiClient.getBasicActionService().jobNotify(endCustomerId, null, consigneeId, customerFlowConfigDto.getBranchFlow()).enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, data) -> {
            if (!success) {
                return;
            }
            new TipsDialog(NormalPickingActivity.this, data).show();
        }));
    }

    @SingleClick
    public void combineClick(MenuItem item) {
        // The flag is read by the next combine request and is cleared only when a combine
        // succeeds.
        waitingCombine = true;
        EditText etSearch = activityScanHasCombineBinding.etSearch;
        etSearch.setText(null);
        etSearch.setHint(R.string.tips_bin);
    }
}
