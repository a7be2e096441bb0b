/*
 * Drives the put-away screen for one shelf job. It loads the job's package rows and a customer
 * flow setting, then turns scans typed into the search field into put-away requests. onResume
 * calls getData, which rebuilds the list, the selection and parentPkgIdMap from the server and
 * reads isRackSingle from the config. onClick then reads each scan as a package number, a parent
 * number or a bin number, depending on timeToScanBinNo, pkgidSet and isRackSingle. Rows marked as
 * in a delivery package go through a separate bin dialog run by takeBinNo and sureTheBinNo. Each
 * successful put-away either reloads through onResume or, when the server reports the job
 * completed, closes the screen without the quit prompt.
 */
package com.zentarel.it.wespocket.activity.shelfJob;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.WesPocketApplication;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.adapter.shelfJob.ShelfJobDetailAdapter;
import com.zentarel.it.wespocket.constant.AlarmType;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanHasTipsBinding;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDetailDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.CommonUtils;
import com.zentarel.it.wespocket.util.VersionUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Scan state lives in fields shared by the click handlers and the network callbacks, so every
 * callback reads whatever the latest scan or reload left there.
 */
public class ShelfJobDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityScanHasTipsBinding activityScanHasTipsBinding;
    private ShelfJobDetailAdapter shelfJobDetailAdapter;
    /**
     * Layout of the bin-number dialog, inflated once in onCreate and reused by takeBinNo, onClick
     * and sureTheBinNo, so they all work on the same et_bin_no field.
     */
    private View view;
    /**
     * Built on the first takeBinNo call and only shown again on later calls, because the shared
     * view above can be attached to only one parent.
     */
    private AlertDialog alertDialog=null;
    //分录单号
    private Long shelfJobId=-1L;
    private String shelfJobNo="";
    /**
     * Route values from the intent extras, passed on to the alarm, config, notify and put-away
     * requests.
     */
    private Long endCustomerId=-1L;
    private Long supplierId=-1L;
    private Long receivingOrderId=-1L;
    private String receivingOrderNo=null;
    /**
     * Replaced on each successful load. onClick only walks it once pkgIdMap has entries, and both
     * are filled by that same load.
     */
    private List<HubShelfJobDetailDto> hubShelfJobDetailDtoList;
    /**
     * Used as a set of every package number seen in any load, finished or not, with the same
     * string as key and value. It is never cleared, so after any non-empty load finish(false)
     * always prompts.
     */
    private final Map<String, String> pkgIdMap = new HashMap<>();
    /**
     * Maps a parent number to the unfinished child package numbers under it. It is rebuilt from
     * scratch on each load, and rows with a blank parent or a true status are left out.
     */
    private Map<String, Set<String>> parentPkgIdMap = new HashMap<>();
    /**
     * Package waiting for a bin in the dialog. It is set when the scanned row is in a delivery
     * package and cleared after a put-away that leaves the job open.
     */
    private String pendingPkgid = "";
    /**
     * When true, the next search scan is taken as the bin for the batch in pkgidSet. It is set
     * only in single mode after a package scan and cleared as soon as that bin is sent.
     */
    private boolean timeToScanBinNo;
    /**
     * Packages collected for the next batch put-away. A successful batch put-away resets it to a
     * new empty set, and a parent scan makes it the group's set.
     */
    private Set<String> pkgidSet = new HashSet<>();
    /**
     * Single mode makes a bin scan follow each package scan and refuses parent numbers. It starts
     * true and keeps its value until a config reply with readable settings changes it.
     */
    private boolean isRackSingle = true;
    //系统参数
    private CustomerFlowConfigDto customerFlowConfigDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanHasTipsBinding = ActivityScanHasTipsBinding.inflate(getLayoutInflater());
        // Inflated without a parent so that the bin dialog can take it later as its content view.
        view = View.inflate(this,R.layout.item_picking_bin,null);
        setContentView(activityScanHasTipsBinding.getRoot());

        // Bundle.getLong returns 0 for a missing key, so the -1L defaults above are replaced even
        // when an extra is absent.
        Bundle bundle = getIntent().getExtras();
        shelfJobId = bundle.getLong(Constants.SHELF_JOB_ID);
        shelfJobNo = bundle.getString(Constants.SHELF_JOB_NO);
        endCustomerId = bundle.getLong(Constants.END_CUSTOMER_ID);
        supplierId = bundle.getLong(Constants.SUPPLIER_ID);
        receivingOrderId = bundle.getLong(Constants.RECEIVING_ORDER_ID);
        receivingOrderNo = bundle.getString(Constants.RECEIVING_ORDER_NO);
        init();
    }

    /**
     * Closes directly when force is true or no package number has been loaded yet. Otherwise it
     * asks for confirmation and rings the alarm while the dialog is up. Confirming sends an
     * inbound racking-error alarm for the receiving order, then closes the screen; Cancel leaves
     * the screen open.
     */
    public void finish(boolean force) {
        if (force || pkgIdMap.size() <= 0) {
            super.finish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.not_shelf_pkgid)
                    .setMessage(R.string.confirm_to_quit)
                    .setIcon(R.drawable.round_warning_yellow_500_24dp)
                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                        // Any exception while building the alarm call is only logged, so the
                        // screen still closes after Sure.
                        try {
                            User user = ((WesPocketApplication) getApplication()).getCurrentUser();
                            // The reply is handed to an ignoring callback, so closing does not
                            // wait for it.
                            ApiClient.getNotifyService().alarm("INBOUND",
                                    AlarmType.PDA_RACKING_ERROR.getCode(), receivingOrderNo,
                                    null, endCustomerId, supplierId, null, user.getDevice())
                                    .enqueue(ApiClientUtils.IgnoredCallback(this));
                        } catch (Exception e) {
                            Log.e("ShelfJobDetailActivity", "上架未完成警报错误", e);
                        }
                        super.finish();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        // 点击取消
                    }).create().show();
            // Rings at once, before the user has chosen either button.
            super.ringTheAlarm();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same prompt as the toolbar arrow.
        this.finish(false);
    }


    private void init() {
        activityScanHasTipsBinding.toolbar.setNavigationOnClickListener(v -> finish(false));
        activityScanHasTipsBinding.toolbar.setTitle(shelfJobNo);

        activityScanHasTipsBinding.etSearch.setHint(R.string.tips_pkgid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        activityScanHasTipsBinding.rvItem.setLayoutManager(layoutManager);

        EditText etSearch = activityScanHasTipsBinding.etSearch;
        etSearch.requestFocus();
        // A hardware Enter on key-up and the soft keyboard's Done both submit the field as if the
        // search button had been clicked.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanHasTipsBinding.btnSearch);
                return true;
            }
            return false;
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanHasTipsBinding.btnSearch);
                return true;
            }
            return false;
        });
        // 可切换软键盘的显示与隐藏
        activityScanHasTipsBinding.etSearch.setShowSoftInputOnFocus(false);
        // Soft input starts disabled for scanner input, so gaining focus also hides any keyboard
        // that is already open.
        activityScanHasTipsBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !activityScanHasTipsBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // A long press toggles the keyboard. Turning it off hides the keyboard and consumes the
        // press; turning it on shows it and returns false, so the field's own long-press handling
        // still runs.
        activityScanHasTipsBinding.etSearch.setOnLongClickListener(v -> {
            boolean old = activityScanHasTipsBinding.etSearch.getShowSoftInputOnFocus();
            activityScanHasTipsBinding.etSearch.setShowSoftInputOnFocus(!old);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (old) {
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
        // When super.scanResult() returns true, this resume neither reloads nor reports to
        // analytics.
        if (super.scanResult()) {
            return;
        }
        activityScanHasTipsBinding.etSearch.setError(null);
        // putAway and sureTheBinNo call onResume directly after a put-away, so this call is also
        // the refresh path.
        getData();
        MobclickAgent.onResume(this);
    }

    private void getData() {
        if (shelfJobId != null){
            activityScanHasTipsBinding.etSearch.setText(null);
            EditText etSearch = activityScanHasTipsBinding.etSearch;
            // The list request and the config request run independently, so their replies may
            // arrive in either order.
            ApiClient.getHubJobService().getHubShelfJobDetailList(shelfJobId)
                    .enqueue(ApiClientUtils.EasyCallback(this, (b, code, msg, hubShelfJobDetailDtoLists) ->{
                        if (b) {
                            hubShelfJobDetailDtoList= hubShelfJobDetailDtoLists;
                            // A fresh map on each load drops groups whose children were all put
                            // away since the last load.
                            parentPkgIdMap = new HashMap<>();
                            int totalTtems = 0;
                            int finishedItems = 0;
                            for (HubShelfJobDetailDto dto : hubShelfJobDetailDtoList){
                                if (dto.getStatus()) {
                                    finishedItems++;
                                }
                                totalTtems++;
                                //取消单号选中上架装盘单
                                dto.setSelected(false);
                                String pkgidOrParentPkgid = dto.getPkgid();
                                // Added whatever the status, so finished packages still count as
                                // known numbers in onClick.
                                pkgIdMap.put(pkgidOrParentPkgid,pkgidOrParentPkgid);

                                //根据单号判断是否存在装盘单
                                String parentPkgid = dto.getParentPkgid();
                                if (StringUtils.isNotBlank(parentPkgid) && !dto.getStatus()) {
                                    Set<String> set = parentPkgIdMap.get(parentPkgid);
                                    if (set == null) {
                                        set = new HashSet<>();
                                        set.add(pkgidOrParentPkgid);
                                        parentPkgIdMap.put(parentPkgid, set);
                                    } else {
                                        set.add(pkgidOrParentPkgid);
                                    }
                                }
                            }
                            // Shown as finished over total. For example, 3 of 5 rows with a true
                            // status gives 3/5.
                            activityScanHasTipsBinding.tvFinishQty.setText(finishedItems + "/" + totalTtems);
                            //根据已扫的包裹号，跟上架任务单实行匹配
                            if (pkgidSet.size() > 0) {
                                for (String pkgidOrParentPkgids : pkgidSet) {
                                    for (HubShelfJobDetailDto dtos : hubShelfJobDetailDtoList) {
                                        // Scans collected before the reload stay selected. The
                                        // match ignores case, so a scanned abc123 selects row
                                        // ABC123.
                                        if (pkgidOrParentPkgids.equalsIgnoreCase(dtos.getPkgid())) {
                                            dtos.setSelected(true);
                                        }
                                    }
                                }
                            }
                            //通过sort方法进行排序
                            Collections.sort(hubShelfJobDetailDtoList);
                            // A new adapter is set on every load instead of updating the old one.
                            shelfJobDetailAdapter = new ShelfJobDetailAdapter(this, hubShelfJobDetailDtoList);
                            shelfJobDetailAdapter.notifyDataSetChanged();
                            activityScanHasTipsBinding.rvItem.setAdapter(shelfJobDetailAdapter);
                        }else {
                            etSearch.setError(msg);
                            playSound(R.raw.error);
                        }
                    }));
            //获取系统参数
            ApiClient.getCustomerFlowConfigService().getCustomerFlowConfig(endCustomerId,3)
                    .enqueue(ApiClientUtils.EasyCallback(this,(b, code, msg,customerFlowConfigDtoList) -> {
                        if (b) {
                            // A null result, or one without configs, returns early and leaves
                            // isRackSingle at its previous value.
                            CustomerFlowConfigDto parseCustomerFlowConfigDto = CommonUtils.parseCustomerFlowConfig(
                                    customerFlowConfigDtoList, supplierId, null, 3001L);
                            // Stored even when null, and a null value makes onGroupItemClick play
                            // only the error sound.
                            this.customerFlowConfigDto = parseCustomerFlowConfigDto;
                            if (this.customerFlowConfigDto == null) {
                                return;
                            }
                            Map<String, List<String>> thisConfigs = this.customerFlowConfigDto.getConfigs();
                            if (thisConfigs == null) {
                                return;
                            }
                            //获取上架是否按单号来上架
                            List<String> isRackMultiple = thisConfigs.get("isRackMultiple");
                            List<String> isRackBatch = thisConfigs.get("isRackBatch");
                            String configVal = StringUtils.EMPTY;
                            String configVal2 = StringUtils.EMPTY;

                            // Only the first value of each list is read.
                            if (isRackMultiple != null && isRackMultiple.size() > 0) {
                                configVal = isRackMultiple.get(0);
                            }
                            if (isRackBatch != null && isRackBatch.size() > 0) {
                                configVal2 = isRackBatch.get(0);
                            }

                            if (StringUtils.isBlank(configVal) && StringUtils.isBlank(configVal2)){
                                //如果没有读到相关配置，就按照逐包上架处理。
                                isRackSingle = true;
                            } else {
                                // Single mode needs both values to equal false, ignoring case. For
                                // example, isRackMultiple FALSE with isRackBatch false gives
                                // single mode. isRackMultiple true with isRackBatch missing gives
                                // batch mode, because the empty value is not false.
                                isRackSingle= "false".equalsIgnoreCase(configVal) &&
                                        "false".equalsIgnoreCase(configVal2);
                            }
                        } else {
                            etSearch.setError(msg);
                            playSound(R.raw.error);
                        }
                    }));
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The text is checked in this order: a bin when timeToScanBinNo is set, then a known
        // package number, then a parent number. Anything else becomes the bin for the collected
        // batch, or an error when nothing has been collected.
        if (v == activityScanHasTipsBinding.btnSearch) {
            EditText etSearch = activityScanHasTipsBinding.etSearch;
            String pkgidOrParentPkgid = etSearch.getText().toString();
            //判断单号是否录入值在系统中判断是否录入包裹
            if (pkgidOrParentPkgid == null || pkgidOrParentPkgid.length() <= 0) {
                return;
            }

            // The flag is cleared as soon as the request is sent. After a failed put-away, the
            // next scan is therefore matched as a package or parent first, and pkgidSet is kept.
            if (timeToScanBinNo && pkgidSet.size() > 0) {
                putAway(pkgidOrParentPkgid, etSearch);
                timeToScanBinNo = false;
                return;
                //包裹号扫描匹配 matchingEffectAchieved 匹配效果
                //parentPkgIdMap：根据根据Map中key获取Map中的集合取到里面Pkg的集合pkgidSet
            } else if (pkgIdMap != null && pkgIdMap.size() > 0) {
                boolean matchingEffectAchieved = false;
                // The map lookup is exact, while the row search below ignores case.
                if (pkgIdMap.get(pkgidOrParentPkgid) != null && pkgIdMap.get(pkgidOrParentPkgid).length() > 0) {
                    for (int idx = 0; idx < hubShelfJobDetailDtoList.size(); idx++) {
                        HubShelfJobDetailDto dto = hubShelfJobDetailDtoList.get(idx);
                        // Only the first row that matches is handled.
                        if (dto.getPkgid().equalsIgnoreCase(pkgidOrParentPkgid)) {
                            dto.setSelected(true);
                            // A row outside a delivery package joins the batch. A row inside one
                            // goes alone through the bin dialog and is not added to pkgidSet.
                            if (dto.getInDeliveryPackage() == null || !dto.getInDeliveryPackage()) {
                                matchingEffectAchieved = true;
                                break;
                            }
                            Collections.sort(hubShelfJobDetailDtoList);
                            shelfJobDetailAdapter.notifyDataSetChanged();
                            // Kept for takeBinNo's label and for the request built in
                            // sureTheBinNo.
                            pendingPkgid = pkgidOrParentPkgid;
                            playSound(R.raw.right);
                            takeBinNo();
                            return;
                        }
                    }
                    // The scanned text is added as typed, not the row's own number, and this
                    // happens after the loop even when no row matched.
                    pkgidSet.add(pkgidOrParentPkgid);
                    // 如果单号匹配有效，则重新初始化
                    if (matchingEffectAchieved) {
                        // Rebuilding the adapter moves the newly selected row to its sorted place.
                        Collections.sort(hubShelfJobDetailDtoList);
                        shelfJobDetailAdapter = new ShelfJobDetailAdapter(this, hubShelfJobDetailDtoList);
                        shelfJobDetailAdapter.notifyDataSetChanged();
                        activityScanHasTipsBinding.rvItem.setAdapter(shelfJobDetailAdapter);
                    }
                } else {
                    // In batch mode, a parent number selects all of its unfinished children as the
                    // batch.
                    if (parentPkgIdMap.get(pkgidOrParentPkgid) != null) {
                        // Parent numbers are refused while isRackSingle is true. The text stays
                        // selected so the next scan overwrites it.
                        if (isRackSingle) {
                            //确认分票系统参数的情况，此情况下，则需要录入拣货盘号的时候，不能录入总单号。
                            etSearch.setError(getString(R.string.tips_isRackBatch_error));
                            etSearch.setText(pkgidOrParentPkgid);
                            etSearch.selectAll();
                            playSound(R.raw.error);
                            return;
                        }
                        // pkgidSet now refers to the same set object as the map entry, so later
                        // package scans add to that group until the next load rebuilds the map.
                        pkgidSet = parentPkgIdMap.get(pkgidOrParentPkgid);
                        // Every row is cleared first so that only the group's children stay
                        // selected. The contains check here is case-sensitive.
                        for (HubShelfJobDetailDto dto : hubShelfJobDetailDtoList) {
                            dto.setSelected(false);
                            //判断是否是集合内容
                            if (pkgidSet.contains(dto.getPkgid())) {
                                dto.setSelected(true);
                            }
                        }
                        playSound(R.raw.right);
                        shelfJobDetailAdapter.notifyDataSetChanged();
                        etSearch.setText(null);
                        // 进行一般系统设置的检查
                        if (isRackSingle) {
                            // 是拣货盘 模式
                            timeToScanBinNo = true;
                            etSearch.setHint(R.string.tips_bin);
                        } else {
                            etSearch.setHint(R.string.tips_pkgid_or_bin);
                        }
                        return;
                    } else if (pkgidSet.size() == 0) {
                        //如果都不是，则需要弹窗警告
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.tips_pkgid_error)
                                .setMessage(R.string.dianji_xiaoshi2)
                                .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                .create()
                                .show();
                        // The unknown text stays selected so the next scan replaces it.
                        etSearch.selectAll();
                        playSound(R.raw.wrong_plate_number);
                        return;
                    }
                    // Any other text, once packages are collected, is taken as the bin for the
                    // whole batch.
                    putAway(pkgidOrParentPkgid, etSearch);
                }
            }
            // Also reached when pkgIdMap is still empty; in that case nothing is matched and the
            // field is only cleared.
            playSound(R.raw.right);
            etSearch.setText(null);
            // 进行一般系统设置的检查
            if (pkgidSet.size() > 0) {
                if (isRackSingle) {
                    // 是拣货盘 模式
                    timeToScanBinNo = true;
                    etSearch.setHint(R.string.tips_bin);
                } else {
                    etSearch.setHint(R.string.tips_pkgid_or_bin);
                }
            } else {
                etSearch.setHint(R.string.tips_pkgid);
            }
        }
        // The dialog's bin field also reaches onClick, through the key and editor listeners set in
        // takeBinNo.
        EditText et_bin_no = view.findViewById(R.id.et_bin_no);
        if (v == et_bin_no) {
            sureTheBinNo(et_bin_no);
        }
    }

    /**
     * Sends binNo with the whole pkgidSet and the app version. On success the batch is emptied,
     * and the job then either closes with finish(true), skipping the quit prompt, or reloads
     * through onResume; a null completion flag counts as not completed. On failure the batch is
     * kept and the message appears on the search field.
     */
    private void putAway(String binNo, EditText etSearch) {
        String appVer = VersionUtils.getVersionName(this);
        ApiClient.getReceivingOrderService().putAway(binNo, shelfJobId, receivingOrderId, pkgidSet, appVer)
                .enqueue(ApiClientUtils.EasyCallback(this, (b, code, msg, shelfJobCompleted) -> {
                    if (b) {
                        playSound(R.raw.right);
                        pkgidSet = new HashSet<>();
                        //若上架任务单还有未上架包裹，就返回重置刷新界面。若无未上架包裹则直接返回上一页
                        shelfJobCompleted = shelfJobCompleted != null && shelfJobCompleted;
                        if (shelfJobCompleted) {
                            playSound(R.raw.shelf_completed);
                            finish(true);
                        } else {
                            etSearch.setHint(R.string.tips_pkgid);
                            ShelfJobDetailActivity.this.onResume();
                        }
                    } else {
                        etSearch.setError(msg);
                        playSound(R.raw.error);
                    }
                }));
    }

    /**
     * Shows the bin dialog for pendingPkgid. The listeners on et_bin_no are set again on every
     * call, replacing the earlier ones.
     */
    private void takeBinNo() {
        EditText etBinNo = view.findViewById(R.id.et_bin_no);
        TextView tvPkgid = view.findViewById(R.id.tv_pkgid);
        tvPkgid.setText(pendingPkgid);
        etBinNo.setSingleLine();
        etBinNo.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etBinNo.setOnKeyListener((V, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(etBinNo);
                return true;
            }
            return false;
        });
        etBinNo.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // A hardware Enter comes with its key event and is handled by the key listener above.
            if (actionId == EditorInfo.IME_ACTION_DONE && event == null) {
                onClick(etBinNo);
                return true;
            }
            return false;
        });
        // The dialog is not cancelable, so only its buttons close it. Cancel clears the bin field
        // but leaves pendingPkgid set.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        etBinNo.setText(null);
                        etBinNo.setError(null);
                    })
                    .setPositiveButton(R.string.sure, null)
                    .create();
            alertDialog.show();
            // Replacing the positive button's listener after show keeps the dialog open on Sure,
            // so a wrong bin can be retried; sureTheBinNo dismisses the dialog on success.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureTheBinNo(etBinNo);
                }
            });
            // Focus moves to the bin field only on the first showing.
            etBinNo.requestFocus();
        } else {
            alertDialog.show();
        }
    }

    /**
     * Puts away the single pending package at the bin typed in the dialog. A blank bin does
     * nothing.
     */
    private void sureTheBinNo(EditText etBinNo){
        String binNo = etBinNo.getText().toString();
        if (StringUtils.isBlank(binNo)) {
            return;
        }
        Set<String> pkgids = new HashSet<>();
        // Only the package in pendingPkgid is put away here, not the collected batch.
        pkgids.add(pendingPkgid);
        String appVer = VersionUtils.getVersionName(this);
        ApiClient.getReceivingOrderService().putAway(binNo, shelfJobId, receivingOrderId,  pkgids, appVer)
                .enqueue(ApiClientUtils.EasyCallback(this, (b, code, msg, shelfJobCompleted)->{
                    if (b) {
                        playSound(R.raw.right);
                        //若上架任务单还有未上架包裹，就返回重置刷新界面。若无未上架包裹则直接返回上一页
                        shelfJobCompleted = shelfJobCompleted != null && shelfJobCompleted;
                        if (shelfJobCompleted) {
                            playSound(R.raw.shelf_completed);
                            finish(true);
                        } else {
                            // The batch in pkgidSet is left untouched, so the reload keeps its
                            // rows selected.
                            pendingPkgid = "";
                            ShelfJobDetailActivity.this.onResume();
                        }
                        // This reset runs whether the job closed or is reloading.
                        EditText etSearch = activityScanHasTipsBinding.etSearch;
                        etSearch.setText(null);
                        // A batch still in progress keeps the combined package-or-bin hint.
                        if (pkgidSet.size() > 0){
                            etSearch.setHint(R.string.tips_pkgid_or_bin);
                        }else {
                            etSearch.setHint(R.string.tips_pkgid);
                        }
                        etBinNo.setError(null);
                        etBinNo.setText(null);
                        alertDialog.dismiss();
                    } else {
                        etBinNo.setError(msg);
                        playSound(R.raw.error);
                        etBinNo.selectAll();
                        // Shows the dialog again with the error kept on the field and its text
                        // selected for a rescan.
                        takeBinNo();
                    }
                }));
    }

    @SingleClick
    public void onGroupItemClick(MenuItem menuItem) {
        // Without a config from the reply, only the error sound plays.
        if (customerFlowConfigDto == null) {
            playSound(R.raw.error);
            return;
        }
        // Asks the server for job tips using the loaded config's branch flow, and shows the reply
        // in a TipsDialog. A failed reply only plays the error sound.
        ApiClient.getBasicActionService().jobNotify(endCustomerId, supplierId, null, customerFlowConfigDto.getBranchFlow())
                .enqueue(ApiClientUtils.EasyCallback(this,  (b, code, msg, tips) -> {
                    if (b) {
                        new TipsDialog(ShelfJobDetailActivity.this, tips).show();
                    } else {
                        playSound(R.raw.error);
                    }
                }));
    }

}
