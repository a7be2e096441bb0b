/*
 * Runs the screen where a picker scans a bin, then scans packages of one picking job, then scans a
 * target package to combine the selected packages into. The job, delivery order, customer,
 * consignee and pick type arrive as intent extras in onCreate, and onResume loads the job's detail
 * rows and the customer flow config. A bin scan marks the rows in that bin. A package scan either
 * moves the package into the scanned bin first or adds it to pkgidSet. Scanning an id outside the
 * job sends the combine request and reloads through onResume, and both fields submit through
 * onClick.
 */
package com.zentarel.it.wespocket.activity.pick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.zentarel.it.wespocket.adapter.pick.NormalPickingBinAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanHasCombineBinBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.BaseRsp;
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

import retrofit2.Call;

public class NormalPickingBinActivity extends BaseActivity implements View.OnClickListener {
    /** 拣货绑定 */
    private ActivityScanHasCombineBinBinding activityScanHasCombineBinBinding;



    /**
     * Recreated on every list change instead of being updated in place, so it always wraps the
     * current hubPickingJobDetailDtoList.
     */
    private NormalPickingBinAdapter normalPickingBinAdapter;

    /** 发货单 id*/
    private Long deliveryOrderId = -1L;

    /**拣货单***/
    private Long pickingJobId=-1L;

    /**拣货单单号******/
    private String pickingJobNo="";

    /**订货人Id******/
    private Long endCustomerId=-1L;

    /**收货人Id*****/
    private Long consigneeId=-1L;

    /**
     * 拣货类型
     */
    private  Integer pickType=-1;
    /**
     * Set by the combine menu action and sent as a flag with the next combine request; it goes
     * back to false only when a combine succeeds, so a failed request keeps it for the retry.
     */
    private boolean waitingCombine = false;


    /**
     * Package ids the picker has confirmed for the next combine; a combine is refused while it is
     * empty, and it is replaced by a new empty set after a successful combine.
     */
    private Set<String> pkgidSet = new HashSet<>();

    /**
     * Used as a set of the job's package ids, with key and value the same id; filled by the
     * onResume load and looked up by exact string, so a scanned id must match the case the server
     * returned.
     */
    private final Map<String,String> pkgIdMap = new HashMap<>();

    /**
     * Package ids known to sit in the scanned bin, either because the bin lookup matched their bin
     * number or because a move into the bin was started; only a failed move removes an entry, so
     * ids from earlier bin scans stay in it.
     */
    private final Map<String,String> binPkgIdMap = new HashMap<>();

    /**
     * Rows currently shown, including the divider row with status -1 and an empty package id when
     * one was inserted.
     */
    private List<HubPickingJobDetailDto> hubPickingJobDetailDtoList;

    /**
     * Stays null until the flow config request succeeds, and onGroupItemClick does nothing until
     * then.
     */
    private CustomerFlowConfigDto customerFlowConfigDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanHasCombineBinBinding = ActivityScanHasCombineBinBinding.inflate(getLayoutInflater());
        setContentView(activityScanHasCombineBinBinding.getRoot());

        //1、获取前一个页面传过来的数据####begin
        Intent intent=getIntent();
        // getExtras() must not be null here; getLong and getInt return 0 for a missing key, so the
        // -1 defaults above are always replaced.
        Bundle bundle = intent.getExtras();
        deliveryOrderId = bundle.getLong(Constants.DELIVERY_ORDER_ID);
        pickingJobId = bundle.getLong(Constants.PICKING_JOB_ID);
        pickingJobNo = bundle.getString(Constants.PICKING_JOB_NO);
        endCustomerId=bundle.getLong(Constants.END_CUSTOMER_ID);
        consigneeId=bundle.getLong(Constants.CONSIGNEE_ID);
        pickType=bundle.getInt(Constants.PICK_TYPE);
        //1、获取前一个页面传过来的数据####end
        init();
    }

    private void init(){
        activityScanHasCombineBinBinding.toolbar.setNavigationOnClickListener(v->finish());
        activityScanHasCombineBinBinding.toolbar.setTitle(pickingJobNo);
        activityScanHasCombineBinBinding.etSearch.setHint(R.string.tips_bin);

        activityScanHasCombineBinBinding.etSearch2.setHint(R.string.tips_pkgid);


        // 可更新的 recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityScanHasCombineBinBinding.rvItem.setLayoutManager(layoutManager);

        // Submitting only on ACTION_UP makes one Enter press submit once instead of on both down
        // and up, and returning true consumes the key so the field gets no newline.
        activityScanHasCombineBinBinding.etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanHasCombineBinBinding.etSearch);
                return true;
            }
            return false;
        });
        // The soft keyboard's done action takes the same path as Enter.
        activityScanHasCombineBinBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanHasCombineBinBinding.etSearch);
                return true;
            }
            return false;
        });

        // The keyboard stays hidden on focus by default; the focus listener below also closes any
        // keyboard already open when the field gains focus in this mode.
        activityScanHasCombineBinBinding.etSearch.setShowSoftInputOnFocus(false);
        activityScanHasCombineBinBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !activityScanHasCombineBinBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // A long press toggles keyboard mode: going from hidden to shown opens the keyboard and
        // returns false so normal long-press handling still runs, while going from shown to hidden
        // closes it and consumes the press.
        activityScanHasCombineBinBinding.etSearch.setOnLongClickListener(v -> {
            boolean show = activityScanHasCombineBinBinding.etSearch.getShowSoftInputOnFocus();
            activityScanHasCombineBinBinding.etSearch.setShowSoftInputOnFocus(!show);

            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (show) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(v, 0);
                }
            }
            return false;
        });

        // Same Enter, done, focus and long-press handling as the bin field, routed to the package
        // branch of onClick.
        activityScanHasCombineBinBinding.etSearch2.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanHasCombineBinBinding.etSearch2);
                return true;
            }
            return false;
        });
        activityScanHasCombineBinBinding.etSearch2.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanHasCombineBinBinding.etSearch2);
                return true;
            }
            return false;
        });

        activityScanHasCombineBinBinding.etSearch2.setShowSoftInputOnFocus(false);
        activityScanHasCombineBinBinding.etSearch2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !activityScanHasCombineBinBinding.etSearch2.getShowSoftInputOnFocus()) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        activityScanHasCombineBinBinding.etSearch2.setOnLongClickListener(v -> {
            boolean show = activityScanHasCombineBinBinding.etSearch2.getShowSoftInputOnFocus();
            activityScanHasCombineBinBinding.etSearch2.setShowSoftInputOnFocus(!show);

            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (show) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(v, 0);
                }
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When scanResult() reports true the rest of the refresh, including the list reload, is
        // skipped; this also applies when onResume is called after a combine.
        boolean scanResult = super.scanResult();
        if (scanResult) {
            return;
        }
        MobclickAgent.onResume(this);

        // Both fields start empty after every refresh, so after a combine the picker begins again
        // from a bin scan.
        activityScanHasCombineBinBinding.etSearch.setText(null);
        activityScanHasCombineBinBinding.etSearch2.setText(null);
        activityScanHasCombineBinBinding.etSearch.setError(null);
        activityScanHasCombineBinBinding.etSearch2.setError(null);
        //获取拣货明细并显示
        if(pickingJobId!=null){
            // The empty third argument here, against the bin number passed in onClick, is the only
            // difference between the two detail queries.
            String pkgid="";
            Call<BaseRsp<List<HubPickingJobDetailDto>>> hubPickingJobDetailDtoListCall =
                    ApiClient.getHubJobService().getPickingJobDetailList(pickingJobId,deliveryOrderId,pkgid);
            hubPickingJobDetailDtoListCall.enqueue(ApiClientUtils.EasyCallback(this, (b, i, s, list) ->{
                // On failure the error shows on the bin field and the previous list and adapter
                // stay in place.
                if (!b) {
                    activityScanHasCombineBinBinding.etSearch.setError(s);
                    playSound(R.raw.error);
                    return;
                }
                hubPickingJobDetailDtoList=list;
                Collections.sort(hubPickingJobDetailDtoList);
                // 第一个已处理明细的位置，在其前面插入分隔行
                int notFinishIdx = -1;
                // The divider goes before the first row whose status is not 0; it splits the list
                // into two clean groups only if the sort puts every status-0 row first, and a null
                // status would fail when unboxed.
                for(int idx = 0; idx < hubPickingJobDetailDtoList.size(); ++idx) {
                    if(hubPickingJobDetailDtoList.get(idx).getStatus().intValue() != 0) {
                        notFinishIdx = idx;
                        break;
                    }
                }
                // Counting and filling pkgIdMap happen before the divider is inserted, so the
                // divider is neither counted nor stored as an empty id. Example: statuses 0, 0,
                // 200, 200 give notFinishIdx 2 and the label 2/4, and the divider becomes row 2 of
                // 5.
                int finishCount = 0;
                int totalCount = 0;
                for(HubPickingJobDetailDto hubPickingJobDetailDto : hubPickingJobDetailDtoList) {
                    if(hubPickingJobDetailDto.getStatus() != 0) {
                        ++finishCount;
                    }

                    ++totalCount;

                    // pkgIdMap is only added to, so ids from an earlier load remain after a
                    // reload.
                    pkgIdMap.put(hubPickingJobDetailDto.getPkgid(), hubPickingJobDetailDto.getPkgid());
                }
                // When every row has status 0, or the list is empty, notFinishIdx stays -1 and no
                // divider is added.
                if(notFinishIdx != -1) {
                    hubPickingJobDetailDtoList.add(notFinishIdx, new HubPickingJobDetailDto()
                            .setPkgid("").setStatus(-1).setBinNo(""));
                }
                activityScanHasCombineBinBinding.tvFinishQty.setText(finishCount + "/" + totalCount);
                normalPickingBinAdapter =new NormalPickingBinAdapter(this,hubPickingJobDetailDtoList);
                normalPickingBinAdapter.notifyDataSetChanged();
                activityScanHasCombineBinBinding.rvItem.setAdapter(normalPickingBinAdapter);
            }));

            Call<BaseRsp<List<CustomerFlowConfigDto>>> flowConfigs =
                    ApiClient.getCustomerFlowConfigService().getCustomerFlowConfig(
                            endCustomerId, 4);
            // On failure customerFlowConfigDto keeps its previous value, which is null on the
            // first load.
            flowConfigs.enqueue(ApiClientUtils.EasyCallback(this, (b, i, s, customerFlowConfigDtos) -> {
                if(!b) {
                    return;
                }

                customerFlowConfigDto = CommonUtils.parseCustomerFlowConfig(
                        customerFlowConfigDtos,
                        null,
                        consigneeId,
                        4001L);
            }));
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == activityScanHasCombineBinBinding.etSearch) {
            String bin = activityScanHasCombineBinBinding.etSearch.getText().toString();
            // A blank bin is ignored without feedback.
            if(StringUtils.isNotBlank(bin)) {
                Call<BaseRsp<List<HubPickingJobDetailDto>>> hubPickingJobDetailMore = ApiClient.getHubJobService()
                        .getPickingJobDetailList(pickingJobId, deliveryOrderId, bin);
                hubPickingJobDetailMore.enqueue(ApiClientUtils.EasyCallback(NormalPickingBinActivity.this, (b, i, s, list) -> {
                    if (!b) {
                        activityScanHasCombineBinBinding.etSearch.setError(s);
                        playSound(R.raw.error);
                        return;
                    }

                    // An empty result is reported as a bin error and leaves the current list
                    // unchanged.
                    if (list == null || list.size() == 0) {
                        activityScanHasCombineBinBinding.etSearch.setError(getString(R.string.bin_error));
                        playSound(R.raw.error);
                    } else {
                        // Only the list is replaced; pkgIdMap and the finished count label are not
                        // updated by a bin scan.
                        hubPickingJobDetailDtoList = list;
                        Collections.sort(hubPickingJobDetailDtoList);
                        int notFinishIdx = -1;
                        for(int idx = 0; idx < hubPickingJobDetailDtoList.size(); ++idx) {
                            if(hubPickingJobDetailDtoList.get(idx).getStatus() != 0) {
                                notFinishIdx = idx;
                                break;
                            }
                        }
                        // Rows match the bin case-insensitively through getBinNo_(); each match is
                        // flagged for the adapter and its package id recorded, so a later scan of
                        // that package skips the move.
                        for(HubPickingJobDetailDto hubPickingJobDetailDto : hubPickingJobDetailDtoList) {
                            if(StringUtils.isNotBlank(bin)) {
                                if (hubPickingJobDetailDto.getBinNo_().equalsIgnoreCase(bin)) {
                                    hubPickingJobDetailDto.setBinPkgid(true);
                                    binPkgIdMap.put(hubPickingJobDetailDto.getPkgid(),hubPickingJobDetailDto.getPkgid());
                                }
                            }
                        }

                        // The divider is inserted after the matching loop, so it is never compared
                        // against the bin.
                        if(notFinishIdx != -1) {
                            hubPickingJobDetailDtoList.add(notFinishIdx, new HubPickingJobDetailDto()
                                    .setPkgid("").setStatus(-1).setBinNo(""));
                        }

                        playSound(R.raw.right);
                        normalPickingBinAdapter = new NormalPickingBinAdapter(NormalPickingBinActivity.this,hubPickingJobDetailDtoList);
                        normalPickingBinAdapter.notifyDataSetChanged();
                        activityScanHasCombineBinBinding.rvItem.setAdapter(normalPickingBinAdapter);
                        // Focus moves to the package field so the next scan lands there.
                        activityScanHasCombineBinBinding.etSearch2.requestFocus();
                    }
                }));
            }
        }

        if (v == activityScanHasCombineBinBinding.etSearch2) {
            EditText etSearch = activityScanHasCombineBinBinding.etSearch2;
            String pkgId = etSearch.getText().toString();
            // Nothing happens for a blank scan or before the job's package ids have loaded.
            if(StringUtils.isNotBlank(pkgId) && pkgIdMap!=null && pkgIdMap.size()>0) {
                String pkgIdValue = pkgIdMap.get(pkgId);

                if(StringUtils.isNotBlank(pkgIdValue)) { // 包号属于当前拣货单
                    String binPkgId = binPkgIdMap.get(pkgIdValue);
                    if(StringUtils.isBlank(binPkgId)) {
                        //包号未在当前库位中，先移库再处理
                        Set<String> pkgIds = new HashSet<>();
                        // The id is recorded as in the bin before the move request, so the onClick
                        // re-entry after success finds it and takes the confirm branch; a failed
                        // move removes it again.
                        binPkgIdMap.put(pkgIdValue,pkgIdValue);
                        pkgIds.add(pkgIdValue);
                        ApiClient.getHubBinPackageService()
                                .moveBin(activityScanHasCombineBinBinding.etSearch.getText().toString(), pkgIds, null, "")
                                .enqueue(ApiClientUtils.EasyCallback(this,(b, i, s, obj)->{
                            if(!b){
                                etSearch.setText(pkgId);
                                etSearch.selectAll();
                                etSearch.setError(s);
                                playSound(R.raw.error);
                                binPkgIdMap.remove(pkgIdValue);
                                return;
                            }
                            playSound(R.raw.right);
                            // Re-running the package branch reads the package field again; it
                            // still holds the scanned id because nothing cleared it, unless the
                            // picker typed over it while the request ran.
                            onClick(activityScanHasCombineBinBinding.etSearch2);
                        }));
                    } else {
                        //1.扫码包号正确指示当前扫码包号
                        pkgidSet.add(pkgIdValue);
                        // Only the first row with this id whose status is not 200 is marked
                        // selected; if none qualifies, the id is still kept in pkgidSet.
                        for(HubPickingJobDetailDto hubPickingJobDetailDto : hubPickingJobDetailDtoList) {
                            if (!hubPickingJobDetailDto.getPkgid().equalsIgnoreCase(pkgIdValue)) {
                                continue;
                            }
                            if(hubPickingJobDetailDto.getStatus() == 200) {
                                continue;
                            }

                            if (StringUtils.isNotBlank(binPkgId)) {
                                hubPickingJobDetailDto.setBinSelected(true);
                            }

                            break;
                        }
                        normalPickingBinAdapter=new NormalPickingBinAdapter(NormalPickingBinActivity.this,hubPickingJobDetailDtoList);
                        normalPickingBinAdapter.notifyDataSetChanged();
                        activityScanHasCombineBinBinding.rvItem.setAdapter(normalPickingBinAdapter);
                        playSound(R.raw.right);
                        etSearch.setText(null);
                        etSearch.setHint(R.string.tips_pkgid_or_bin);
                    }
                } else { // 合并到扫描的目标包号
                    if(pkgidSet.size() == 0) {  // 如果没有已选包号
                        AlertDialog dialog = new AlertDialog.Builder(NormalPickingBinActivity.this)
                                .setTitle(R.string.tips_pkgid_error)
                                .setMessage(R.string.dianji_xiaoshi2)
                                .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                .create();
                        dialog.show();
                        // The scanned id is restored and selected so the next scan replaces it.
                        etSearch.setText(pkgId);
                        etSearch.selectAll();
                        playSound(R.raw.wrong_plate_number);
                        return;
                    }

                    // The scanned id is the combine target and pkgidSet holds the packages merged
                    // into it; waitingCombine and pickType are passed as they stand.
                    ApiClient.getHubJobService()
                            .combine(pickingJobId,pkgId, waitingCombine, pkgidSet,pickType)
                            .enqueue(ApiClientUtils.EasyCallback(this, (b, i, s, obj) -> {
                        // On failure pkgidSet and waitingCombine are kept, so the same target can
                        // be scanned again.
                        if(!b) {
                            etSearch.setText(pkgId);
                            etSearch.selectAll();
                            etSearch.setError(s);
                            playSound(R.raw.error);
                        } else {
                            // Selections start over after success, and the onResume call below
                            // reloads rows and counts and empties both fields.
                            waitingCombine = false;
                            pkgidSet = new HashSet<>();
                            playSound(R.raw.right);
                            etSearch.setText(null);
                            etSearch.setHint(R.string.success_and_scan);
                            // 调用一次 onResume 刷新界面
                            onResume();
                        }
                    }));
                }
            }
        }
    }


    /**
     * Menu handler that arms waitingCombine for the next combine and clears the bin field back to
     * its bin hint; it leaves pkgidSet and binPkgIdMap as they are.
     */
    @SingleClick
    public void combineClick(MenuItem menuItem){
        waitingCombine = true;
        EditText editText = activityScanHasCombineBinBinding.etSearch;
        editText.setText(null);
        editText.setHint(R.string.tips_bin);
    }

    /**
     * Sends a job notification for the customer and consignee using the branch flow of the loaded
     * config, and shows the returned items in a TipsDialog; a failed call returns without a
     * dialog.
     */
    @SingleClick
    public void onGroupItemClick(MenuItem menuItem) {
        // 流程配置尚未加载成功时无法获取分支阶段
        if (customerFlowConfigDto == null) {
            return;
        }
        ApiClient.getBasicActionService()
                .jobNotify(endCustomerId,
                        null,
                        consigneeId,
                        customerFlowConfigDto.getBranchFlow())
                .enqueue(ApiClientUtils.EasyCallback(this, (aBoolean, integer, s, notifyResponseDtos) -> {
            if(!aBoolean) {
                return;
            }
            new TipsDialog(NormalPickingBinActivity.this, notifyResponseDtos).show();
        }));
    }

}
