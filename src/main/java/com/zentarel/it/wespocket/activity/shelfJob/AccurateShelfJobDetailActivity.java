/*
 * Runs one put-away job on a scanner screen. Package ids scanned into a pending set are put into a
 * bin that the operator taps on a grid and then confirms by scanning its code. onResume calls
 * getData, which loads the job lines, then the bins inside that callback, plus the customer flow
 * config that decides whether parent ids may be scanned. setSpinner then builds the height and
 * line filters, the three-per-row grid and the pager. Scan handlers, filters and the bind dialog
 * share pkgidSet, selectHubBinDto, hubBinMap and the filtered bin list, and each successful
 * put-away or move reloads through onResume.
 */
package com.zentarel.it.wespocket.activity.shelfJob;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.adapter.others.SimpleArrayAdapter;
import com.zentarel.it.wespocket.adapter.shelfJob.AccurateShelfHubBin;
import com.zentarel.it.wespocket.adapter.shelfJob.AccurateShelfJobDetailAdapter;
import com.zentarel.it.wespocket.adapter.shelfJob.AccurateShelfPkgId;
import com.zentarel.it.wespocket.adapter.shelfJob.HubBinDtoAdapter;
import com.zentarel.it.wespocket.adapter.shelfJob.ShelfJobDetailAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.constant.SpinnerElement;
import com.zentarel.it.wespocket.databinding.ActivityAccurateShelfScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinDto2;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDetailDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.CommonUtils;
import com.zentarel.it.wespocket.util.VersionUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AccurateShelfJobDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Job context copied from the launching intent's extras in onCreate. Bundle.getLong yields 0
     * for a missing key, and onCreate assigns each of these unconditionally, so the -1 defaults
     * are always replaced.
     */
    private Long shelfJobId = -1L;
    private String shelfJobNo = "";
    private Long endCustomerId = -1L;
    private Long supplierId = -1L;
    private Long receivingOrderId = -1L;
    /**
     * Key for the bin list request in getData; the flow config used for rack rules is fetched
     * separately by endCustomerId.
     */
    private Long customerFlowConfigDtoId = -1L;
    /**
     * Current height filter from spFlow; null or the placeholder -1 means no height filter. It
     * survives reloads so setSpinner can reselect it.
     */
    private Integer height;
    /**
     * Current line filter from spLine; null, blank or the placeholder "-1" means no line filter,
     * and like height it is kept across reloads.
     */
    private String lineCode;


    private ActivityAccurateShelfScanBinding activityAccurateShelfScanBinding;

    private String pkgid_ = "";

    /**
     * Job lines from the latest load, sorted in getData. Each line's selected flag marks whether
     * it is in pkgidSet, and the job-line page receives the list through ChangePkgIdEvent.
     */
    private List<HubShelfJobDetailDto> hubShelfJobDetailDtoList;
    /**
     * Every bin returned for this job's flow config; each filter starts again from this full list.
     */
    private List<HubBinDto> hubBinDtoList = new ArrayList<>();
    /**
     * filteredHubBinDtoList is the filtered subset of hubBinDtoList; hubBinDto2List is the same bins
     * grouped three per row.
     */
    private List<HubBinDto> filteredHubBinDtoList = new ArrayList<>();
    private List<HubBinDto2> hubBinDto2List = new ArrayList<>();
    /**
     * Bin the operator tapped in the grid; null until the first tap. A scanned bin code is
     * accepted only if it maps to this bin's id.
     */
    private HubBinDto selectHubBinDto = null;


    /**
     * While true and packages are pending, the next package-id scan is dropped and the flag is
     * cleared.
     */
    private boolean timeToScanBinNo;

    /**
     * Bind dialog, built on the first takeBinNo call and afterwards only shown again.
     */
    private AlertDialog alertDialog = null;

    /**
     * Content of the bind dialog, inflated once in onCreate; selectHubBin clears its field and
     * label each time a bin is chosen.
     */
    private View binView;

    /**
     * Flow config from the latest load; null until that callback succeeds, and while null
     * onGroupItemClick does nothing.
     */
    private CustomerFlowConfigDto customerFlowConfigDto;

    /**
     * Starts true, so parent package scans are refused until the flow config says otherwise;
     * getData shows how it is derived.
     */
    private boolean isRackSingle = true;

    /**
     * Each job line's package id mapped to itself, added in getData and checked by exact-case
     * lookup when a package is scanned. finish(false) asks for confirmation whenever it holds any
     * entry.
     */
    private final Map<String, String> pkgIdMap = new HashMap<>();
    /**
     * Code-to-id lookup for the bins currently shown, rebuilt whenever the filtered list changes;
     * onClick accepts a scanned bin code only if it is a key here.
     */
    private Map<String, Long> hubBinMap = new HashMap<>();
    /**
     * Package ids waiting to be put away, sent whole by putAway and replaced with an empty set
     * after success. After a parent scan this field is the very Set stored in parentPkgIdMap, so
     * later single scans add to that entry until the next reload rebuilds the map.
     */
    private Set<String> pkgidSet = new HashSet<>();
    /**
     * Pager pages: the job-line page first, then the bin grid page; recreated on every getData.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * KEY 父PKGID
     * VALUE 未上架的子PKGID
     */
    private Map<String, Set<String>> parentPkgIdMap = new HashMap<>();
    /**
     * Height and line options. onResume replaces both lists before each load because setSpinner
     * only appends, and the placeholder is always the last entry.
     */
    private List<SpinnerElement<Integer>> spinnerElementList = new ArrayList<>();
    private List<SpinnerElement<String>> lineSpinnerElementList = new ArrayList<>();
    /**
     * Codes collected in the bind dialog for the selected bin; emptied when a bin is chosen and
     * after a successful move.
     */
    private Set<String> bindingOtherPkgIdSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityAccurateShelfScanBinding = ActivityAccurateShelfScanBinding.inflate(getLayoutInflater());
        // Inflated without a parent so it can serve as the bind dialog's view; the same instance
        // is reused for the life of the activity.
        binView = View.inflate(this, R.layout.item_bin_bangding_other, null);
        setContentView(activityAccurateShelfScanBinding.getRoot());
        Bundle bundle = getIntent().getExtras();
        // Only reads the job context here; no data is requested until onResume calls getData.
        shelfJobId = bundle.getLong(Constants.SHELF_JOB_ID);
        shelfJobNo = bundle.getString(Constants.SHELF_JOB_NO);
        endCustomerId = bundle.getLong(Constants.END_CUSTOMER_ID);
        supplierId = bundle.getLong(Constants.SUPPLIER_ID);
        receivingOrderId = bundle.getLong(Constants.RECEIVING_ORDER_ID);
        customerFlowConfigDtoId = bundle.getLong(Constants.CUSTOMER_FLOW_CONFIG_ID);

        init();
    }

    /**
     * With completed false and any job line loaded, asks before leaving. The positive button calls
     * the framework finish directly, so it does not re-enter this check. completed true, used
     * after the last put-away, closes at once.
     */
    public void finish(boolean completed) {
        if (!completed && pkgIdMap.size() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.not_shelf_pkgid)
                    .setMessage(R.string.confirm_to_quit)
                    .setIcon(R.drawable.round_warning_yellow_500_24dp)
                    .setPositiveButton(R.string.sure, (dialog, which) -> super.finish())
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    })
                    .create()
                    .show();
            super.ringTheAlarm();
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the toolbar navigation icon.
        this.finish(false);
    }

    /**
     * Handles both scan fields; the Enter key-up and IME Done listeners set in init call this
     * directly with the field as v. A package scan updates pkgidSet and the line selection, while
     * a bin scan is checked against selectHubBinDto and hubBinMap before putAway.
     */
    @SingleClick
    @Override
    public void onClick(View v) {

        if (v == activityAccurateShelfScanBinding.etPkgid) {
            EditText etPkgId = activityAccurateShelfScanBinding.etPkgid;
            String pkgId = etPkgId.getText().toString();
            // Empty text is ignored, so an Enter with nothing scanned does nothing.
            if (pkgId != null && pkgId.length() > 0) {

                if (this.timeToScanBinNo && pkgidSet.size() > 0) {
                    this.timeToScanBinNo = false;
                    return;
                }

                // With no job lines loaded, pkgIdMap is empty and a package scan gets no response
                // at all.
                if (pkgIdMap != null && pkgIdMap.size() > 0) {
                    // An id that is not a job line may still be a parent id; parentPkgIdMap holds
                    // only parents with at least one child not yet shelved.
                    if (pkgIdMap.get(pkgId) == null || pkgIdMap.get(pkgId).length() <= 0) {
                        if (parentPkgIdMap.get(pkgId) != null) {
                            // In single-rack mode, a parent scan is refused because it would put
                            // several children onto one bin at once. isRackSingle stays true
                            // until the flow config callback says otherwise.
                            if (isRackSingle) {
                                etPkgId.setError(getString(R.string.tips_isRackBatch_error));
                                etPkgId.setText(pkgId);
                                etPkgId.selectAll();
                                playSound(R.raw.error);
                                return;
                            }

                            // Replaces the pending set with the parent's unshelved children and
                            // selects exactly those lines. Example: parent P with unshelved
                            // children A and B gives pkgidSet {A, B}, with lines A and B selected
                            // and every other line cleared.
                            pkgidSet = parentPkgIdMap.get(pkgId);
                            for (HubShelfJobDetailDto hubShelfJobDetailDto : hubShelfJobDetailDtoList) {
                                hubShelfJobDetailDto.setSelected(false);
                                if (pkgidSet.contains(hubShelfJobDetailDto.getPkgid())) {
                                    hubShelfJobDetailDto.setSelected(true);
                                }
                            }
                            EventBus.getDefault().post(new AccurateShelfPkgId.ChangePkgIdEvent(hubShelfJobDetailDtoList));
                            playSound(R.raw.right);
                            etPkgId.selectAll();
                            return;
                        }

                        // Neither a job line nor a parent with pending children, so the scan is
                        // rejected and the pending set is left as it was.
                        new AlertDialog.Builder(this).setTitle(R.string.tips_pkgid_error)
                                .setMessage(R.string.dianji_xiaoshi2)
                                .setIcon(R.drawable.round_error_outline_red_500_24dp).create().show();
                        etPkgId.selectAll();
                        playSound(R.raw.wrong_plate_number);
                        return;
                    }
                    // pkgId存在单身
                    boolean flag = false;
                    // The first line whose id matches, ignoring case, is selected and the scanned
                    // text is added to pkgidSet. A repeat scan changes nothing because the set
                    // drops duplicates.
                    for (int i = 0; i < hubShelfJobDetailDtoList.size(); i++) {
                        HubShelfJobDetailDto hubShelfJobDetailDto = hubShelfJobDetailDtoList.get(i);
                        if (hubShelfJobDetailDto.getPkgid().equalsIgnoreCase(pkgId)) {
                            pkgidSet.add(pkgId);
                            hubShelfJobDetailDto.setSelected(true);
                            flag = true;
                            break;
                        }
                    }

                    // The event lets the job-line page redraw the selected flags.
                    if (flag) {
                        playSound(R.raw.right);
                        etPkgId.selectAll();
                        EventBus.getDefault().post(new AccurateShelfPkgId.ChangePkgIdEvent(hubShelfJobDetailDtoList));
                    }
                }
            }
        }

        if (v == activityAccurateShelfScanBinding.etBinNo) {
            EditText etBinNo = activityAccurateShelfScanBinding.etBinNo;
            String binNo = etBinNo.getText().toString();
            if (binNo != null && binNo.length() > 0) {

                // A bin must be tapped in the grid before its code can be scanned.
                if (selectHubBinDto == null) {
                    etBinNo.setError(this.getString(R.string.select_bin_no));
                    etBinNo.setText(binNo);
                    etBinNo.selectAll();
                    return;
                }

                // Nothing happens when hubBinMap is empty, as when the filters match no bin.
                if (hubBinMap != null && hubBinMap.size() > 0) {
                    // A code not among the bins currently shown is rejected; a bin hidden by the
                    // filters counts as unknown here.
                    if (hubBinMap.get(binNo) == null || hubBinMap.get(binNo) <= 0) {
                        etBinNo.setError(this.getString(R.string.bin_error));
                        etBinNo.setText(binNo);
                        etBinNo.selectAll();
                        return;
                    }

                    // The code must belong to the tapped bin. Example: with bin id 42 selected,
                    // scanning a code that maps to id 43 sets select_bin_no2 and keeps the text
                    // selected for a rescan.
                    if (hubBinMap.get(binNo).longValue() != selectHubBinDto.getId().longValue()) {
                        etBinNo.setError(this.getString(R.string.select_bin_no2));
                        etBinNo.setText(binNo);
                        etBinNo.selectAll();
                        return;
                    }

                    // 上架
                    putAway(binNo, etBinNo);

                }
            }
        }
    }

    private void init() {
        // The navigation icon goes through the same confirmation as Back.
        activityAccurateShelfScanBinding.toolbar.setNavigationOnClickListener((v) -> finish(false));
        activityAccurateShelfScanBinding.toolbar.setTitle(shelfJobNo);
        // The layout's menu is shared with AccurateBinMoveActivity; this screen adds the job's tips.
        activityAccurateShelfScanBinding.toolbar.getMenu().clear();
        activityAccurateShelfScanBinding.toolbar.inflateMenu(R.menu.menu_scan_tips);

        // etDomainTransfer is reused: it holds the package field first and is reassigned to the
        // bin field further down, and both fields get the same listener set.
        EditText etDomainTransfer = activityAccurateShelfScanBinding.etPkgid;
        etDomainTransfer.setHint(R.string.tips_pkgid);
        etDomainTransfer.requestFocus();
        // Reacts to Enter on key-up only, so one press triggers one onClick; returning true
        // consumes the event.
        etDomainTransfer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//按下的如果是回车键
                    onClick(activityAccurateShelfScanBinding.etPkgid);
                    return true;
                }
                return false;
            }
        });
        // 当按下Done键时
        etDomainTransfer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClick(activityAccurateShelfScanBinding.etPkgid);
                    return true;
                }
                return false;
            }
        });
        // 设置ET获得焦点时，隐藏系统键盘
        activityAccurateShelfScanBinding.etPkgid.setShowSoftInputOnFocus(false);
        activityAccurateShelfScanBinding.etPkgid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !activityAccurateShelfScanBinding.etPkgid.getShowSoftInputOnFocus()) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
        // 设置长按时切换显示系统键盘或者隐藏系统键盘
        activityAccurateShelfScanBinding.etPkgid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true only when hiding consumes the long press; when turning the
                // keyboard on it returns false, so the field's default long-press handling still
                // runs.
                boolean showSoftInputOnFocus = activityAccurateShelfScanBinding.etPkgid.getShowSoftInputOnFocus();// 是否显示系统键盘
                activityAccurateShelfScanBinding.etPkgid.setShowSoftInputOnFocus(!showSoftInputOnFocus);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    if (showSoftInputOnFocus) {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        return true;
                    } else {
                        inputManager.showSoftInput(v, 0);
                    }
                }
                return false;
            }
        });


        etDomainTransfer = activityAccurateShelfScanBinding.etBinNo;
        etDomainTransfer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//按下的如果是回车键
                    onClick(activityAccurateShelfScanBinding.etBinNo);
                    return true;
                }
                return false;
            }
        });
        // 当按下Done键时
        etDomainTransfer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClick(activityAccurateShelfScanBinding.etBinNo);
                    return true;
                }
                return false;
            }
        });
        // Same behaviour as the package field: Enter, Done, hidden keyboard on focus and
        // long-press toggle.
        activityAccurateShelfScanBinding.etBinNo.setShowSoftInputOnFocus(false);
        activityAccurateShelfScanBinding.etBinNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !activityAccurateShelfScanBinding.etBinNo.getShowSoftInputOnFocus()) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
        activityAccurateShelfScanBinding.etBinNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean showSoftInputOnFocus = activityAccurateShelfScanBinding.etBinNo.getShowSoftInputOnFocus();// 是否显示系统键盘
                activityAccurateShelfScanBinding.etBinNo.setShowSoftInputOnFocus(!showSoftInputOnFocus);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    if (showSoftInputOnFocus) {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        return true;
                    } else {
                        inputManager.showSoftInput(v, 0);
                    }
                }
                return false;
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();

        // When BaseActivity's scanResult returns true, this resume skips the reload and the focus
        // and error reset below.
        if (super.scanResult()) {
            return;
        }
        // Fresh lists, since setSpinner only appends and would otherwise repeat options on each
        // reload.
        spinnerElementList = new ArrayList<>();
        lineSpinnerElementList = new ArrayList<>();
        activityAccurateShelfScanBinding.etPkgid.requestFocus();
        activityAccurateShelfScanBinding.etPkgid.setError(null);
        activityAccurateShelfScanBinding.etBinNo.setError(null);
        // Every resume reloads job lines, bins and flow config, as do the direct calls after a
        // put-away or a bin move.
        getData();

        MobclickAgent.onResume(this);
    }

    private void getData() {
        // Sends two independent requests, the job lines (with the bins nested in its callback) and
        // the flow config, after clearing fragmentList and both scan fields.
        if (shelfJobId != null) {
            fragmentList = new ArrayList<>();
            activityAccurateShelfScanBinding.etPkgid.setText(null);
            activityAccurateShelfScanBinding.etBinNo.setText(null);
            EditText etPkgId = activityAccurateShelfScanBinding.etPkgid;
            // 上下架dto
            ApiClient.getHubJobService().getHubShelfJobDetailList(shelfJobId).enqueue(ApiClientUtils.EasyCallback(this, (success, errCode, message, hubShelfJobDetailDtoList) -> {
                if (success) {
                    this.hubShelfJobDetailDtoList = hubShelfJobDetailDtoList;

                    // 库位dto
                    ApiClient.getHubBinPackageService().accurateList(customerFlowConfigDtoId).enqueue(ApiClientUtils.EasyCallback(this, (success2, errCode2, message2, hubBinDtoList) -> {
                        if (success2) {
                            this.hubBinDtoList = hubBinDtoList;
                            setSpinner();
                        } else {
                            etPkgId.setError(message2);
                            playSound(R.raw.error);
                            AccurateShelfJobDetailAdapter accurateShelfJobDetailAdapter = new AccurateShelfJobDetailAdapter(getSupportFragmentManager(), this.fragmentList);
                            accurateShelfJobDetailAdapter.notifyDataSetChanged();
                            activityAccurateShelfScanBinding.vPager.setAdapter(accurateShelfJobDetailAdapter);
                        }
                    }));

                    // 處理PKGID
                    parentPkgIdMap = new HashMap<>();
                    int pickSuccess = 0;
                    int pickTotal = 0;
                    // Counts shelved lines and all lines for the title, and maps unshelved
                    // children under a non-blank parent. Example: A (parent P, unshelved), B
                    // (parent P, shelved) and C (no parent) give a title ending "1/3" and
                    // parentPkgIdMap {P: {A}}.
                    for (HubShelfJobDetailDto hubShelfJobDetailDto : this.hubShelfJobDetailDtoList) {
                        if (hubShelfJobDetailDto.getStatus()) {
                            pickSuccess++;
                        }
                        pickTotal++;
                        hubShelfJobDetailDto.setSelected(false);
                        String pkgid = hubShelfJobDetailDto.getPkgid();
                        // Every line is added, shelved or not, so a shelved package id also passes
                        // the membership check in onClick.
                        pkgIdMap.put(pkgid, pkgid);
                        String parentPkgid = hubShelfJobDetailDto.getParentPkgid();
                        if (StringUtils.isNotBlank(parentPkgid) && !hubShelfJobDetailDto.getStatus()) {
                            Set<String> childrenPkgIdS = parentPkgIdMap.get(parentPkgid);
                            if (childrenPkgIdS == null) {
                                childrenPkgIdS = new HashSet<>();
                                childrenPkgIdS.add(pkgid);
                                parentPkgIdMap.put(parentPkgid, childrenPkgIdS);
                            } else {
                                childrenPkgIdS.add(pkgid);
                            }
                        }
                    }
                    activityAccurateShelfScanBinding.toolbar.setTitle(shelfJobNo + "    " + pickSuccess + "/" + pickTotal);


                    // pkgidSet survives a reload unless a put-away emptied it, so its selections
                    // are reapplied here, matching ids ignoring case.
                    if (pkgidSet.size() > 0) {
                        for (String pkgid : pkgidSet) {
                            for (HubShelfJobDetailDto hubShelfJobDetailDto : this.hubShelfJobDetailDtoList) {
                                if (pkgid.equalsIgnoreCase(hubShelfJobDetailDto.getPkgid())) {
                                    hubShelfJobDetailDto.setSelected(true);
                                }
                            }
                        }
                    }
                    // Order comes from HubShelfJobDetailDto's own compareTo.
                    Collections.sort(this.hubShelfJobDetailDtoList);
                    ShelfJobDetailAdapter shelfJobDetailAdapter = new ShelfJobDetailAdapter(this, this.hubShelfJobDetailDtoList);
                    shelfJobDetailAdapter.notifyDataSetChanged();
                    AccurateShelfPkgId shelfPkgid = new AccurateShelfPkgId(shelfJobDetailAdapter);
                    fragmentList.add(shelfPkgid);
                } else {
                    etPkgId.setError(message);
                    playSound(R.raw.error);
                }

            }));

            // Runs alongside the job-line request; of the returned config, only the first value
            // under each of the two rack keys is read.
            ApiClient.getCustomerFlowConfigService().getCustomerFlowConfig(endCustomerId, 3)
                    .enqueue(ApiClientUtils.EasyCallback(this, (success, errCode, message, customerFlowConfigDtos) -> {
                if (success) {
                    customerFlowConfigDto = CommonUtils.parseCustomerFlowConfig(customerFlowConfigDtos, supplierId, null,
                            3001L);
                    // With no matching config or no configs map, isRackSingle keeps its current
                    // value, which is true unless an earlier load changed it.
                    if (customerFlowConfigDto == null) {
                        return;
                    }

                    Map<String, List<String>> configs = customerFlowConfigDto.getConfigs();
                    if (configs == null) {
                        return;
                    }
                    List<String> isRackMultiples = configs.get("isRackMultiple");
                    List<String> isRackBatches = configs.get("isRackBatch");
                    String isRackMultiple = null;
                    String isRackBatch = null;

                    if (isRackMultiples != null && isRackMultiples.size() > 0) {
                        isRackMultiple = isRackMultiples.get(0);
                    }

                    if (isRackBatches != null && isRackBatches.size() > 0) {
                        isRackBatch = isRackBatches.get(0);
                    }

                    // Both keys blank means single rack. Otherwise it is single only when both
                    // read "false" in any case; "false" with the other key missing gives false,
                    // and "true" in either key gives false.
                    if (StringUtils.isBlank(isRackMultiple) && StringUtils.isBlank(isRackBatch)) {
                        isRackSingle = true;
                    } else {
                        isRackSingle = "false".equalsIgnoreCase(isRackMultiple) && "false".equalsIgnoreCase(isRackBatch);
                    }
                } else {
                    etPkgId.setError(message);
                    playSound(R.raw.error);
                }

            }));
        }
    }

    /**
     * Called once bins arrive. It builds the height and line spinners from distinct bin values,
     * restores the previous choices, fills the grid and lookup, and installs the pager with the
     * bin page appended; the returned adapter is the height spinner's.
     */
    private SimpleArrayAdapter<SpinnerElement<Integer>> setSpinner() {

        if (hubBinDtoList != null && hubBinDtoList.size() > 0) {
            // Distinct heights come from a HashSet, so option order follows hash order, not size.
            // A null height becomes a "NULL" option whose value is null.
            Set<Integer> heights = new HashSet<>();
            for (HubBinDto hubBinDto : hubBinDtoList) {
                heights.add(hubBinDto.getHeight());
            }

            for (Integer i : heights) {
                if (i == null) {
                    spinnerElementList.add(new SpinnerElement<>(null, "NULL"));
                } else {
                    spinnerElementList.add(new SpinnerElement<>(i, i + "CM"));
                }
            }

            Set<String> lineCodes = new HashSet<>();
            for (HubBinDto hubBinDto : hubBinDtoList) {
                lineCodes.add(hubBinDto.getLineCode());
            }

            // Blank line codes are dropped, so bins without a line code are reachable only with no
            // line filter.
            for (String i : lineCodes) {
                if (StringUtils.isNotBlank(i)) {
                    lineSpinnerElementList.add(new SpinnerElement<>(i, i));
                }
            }
        }

        // Placeholders go last with values -1 and "-1", which the filters treat as no filter.
        spinnerElementList.add(new SpinnerElement<>(-1, getString(R.string.pls_select)));
        lineSpinnerElementList.add(new SpinnerElement<>("-1", getString(R.string.pls_select)));


        SimpleArrayAdapter<SpinnerElement<Integer>> stringSimpleArrayAdapterFlow = new SimpleArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerElementList);
        stringSimpleArrayAdapterFlow.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityAccurateShelfScanBinding.spFlow.setAdapter(stringSimpleArrayAdapterFlow);

        // Reselects the kept height, including the placeholder when height is -1; with height null
        // the placeholder is selected. If the kept height is no longer offered, no selection call
        // is made.
        if (height != null) {
            for (int i = 0; i < spinnerElementList.size(); i++) {
                SpinnerElement<Integer> item = spinnerElementList.get(i);
                if (item.getValue() != null && item.getValue().intValue() == height.intValue()) {
                    activityAccurateShelfScanBinding.spFlow.setSelection(i, true);
                    break;
                }
            }
        } else {
            activityAccurateShelfScanBinding.spFlow.setSelection(spinnerElementList.size() - 1, true);
        }


        SimpleArrayAdapter<SpinnerElement<String>> lineAdapter = new SimpleArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lineSpinnerElementList);
        lineAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityAccurateShelfScanBinding.spLine.setAdapter(lineAdapter);

        // Same rule for the line spinner; equalsIgnoreCase lets a kept "-1" match the placeholder.
        if (this.lineCode != null) {
            for (int i = 0; i < lineSpinnerElementList.size(); i++) {
                SpinnerElement<String> item = lineSpinnerElementList.get(i);
                if (item.getValue() != null && item.getValue().equalsIgnoreCase(lineCode)) {
                    activityAccurateShelfScanBinding.spLine.setSelection(i, true);
                    break;
                }
            }
        } else {
            activityAccurateShelfScanBinding.spLine.setSelection(lineSpinnerElementList.size() - 1, true);
        }

        // With a height filter active, filteredHubBinDtoList keeps its earlier filtered contents; only
        // the unfiltered case resets it to the full list.
        if (height == null || height == -1) {
            this.filteredHubBinDtoList = this.hubBinDtoList;
        }


        // Groups bins into rows of three for the grid; for example, 7 bins give rows of 3, 3 and
        // 1. The rows are subList views over filteredHubBinDtoList.
        hubBinDto2List = new ArrayList<>();
        if (filteredHubBinDtoList != null && filteredHubBinDtoList.size() > 0) {
            for (int i = 0; i < filteredHubBinDtoList.size(); i += 3) {
                int subEndIndex = Math.min(i + 3, filteredHubBinDtoList.size());
                List<HubBinDto> hubBinDtoList = filteredHubBinDtoList.subList(i, subEndIndex);
                HubBinDto2 hubBinDto2 = new HubBinDto2().setHubBinDtoList(hubBinDtoList);
                hubBinDto2List.add(hubBinDto2);
            }
        }

        // Lookup for scanned bin codes; if two bins share a code, the later bin's id wins.
        hubBinMap = new HashMap<>();
        for (HubBinDto hubBinDto : filteredHubBinDtoList) {
            hubBinMap.put(hubBinDto.getCode(), hubBinDto.getId());
        }

        HubBinDtoAdapter hubBinDtoAdapter = new HubBinDtoAdapter(this, hubBinDto2List);
        // A tap on the bin that is already selected opens the bind dialog; choosing a bin is
        // handled in selectHubBin.
        hubBinDtoAdapter.setListener((view, hubBinDto) -> {
            if (hubBinDto != null && selectHubBinDto != null
                    && hubBinDto.getId().longValue() == selectHubBinDto.getId().longValue()) {
                takeBinNo();
            }
        });
        hubBinDtoAdapter.notifyDataSetChanged();
        AccurateShelfHubBin shelfBin = new AccurateShelfHubBin(hubBinDtoAdapter);
        // Appended after the job-line page added in getData; a new pager adapter replaces the old
        // one on every load.
        fragmentList.add(shelfBin);
        AccurateShelfJobDetailAdapter shelfJobDetailPagerAdapter = new AccurateShelfJobDetailAdapter(getSupportFragmentManager(), fragmentList);
        shelfJobDetailPagerAdapter.notifyDataSetChanged();
        activityAccurateShelfScanBinding.vPager.setAdapter(shelfJobDetailPagerAdapter);

        this.activityAccurateShelfScanBinding.spFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Each choice stores the value and refilters through events instead of rebuilding
                // the pager.
                height = stringSimpleArrayAdapterFlow.getItem(arg2).getValue();
                goGetHubBinDto2List();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                System.out.println(22);
            }
        });

        this.activityAccurateShelfScanBinding.spLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                lineCode = lineAdapter.getItem(arg2).getValue();
                goGetHubBinDto2List();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                System.out.println(22);
            }
        });

        return stringSimpleArrayAdapterFlow;
    }

    /**
     * Refilters hubBinDtoList by the current height and line, then rebuilds hubBinMap and the rows
     * and posts them to the bin page. A filter is active when height is non-null and not -1, or
     * lineCode is non-blank and not "-1"; the four branches cover each combination, so exactly one
     * runs.
     */
    private void goGetHubBinDto2List() {
        // No filter: the full list, with selected flags left as they were.
        if ((this.height == null || height == -1) && (StringUtils.isBlank(this.lineCode) || "-1".equals(lineCode))) {
            this.filteredHubBinDtoList = this.hubBinDtoList;
        }
        // Height only. Example: height 120 keeps bins whose height is 120 and drops bins with no
        // height. Each filtering branch clears the selected flag of every bin it visits.
        if (this.height != null && height != -1 && (StringUtils.isBlank(this.lineCode) || "-1".equals(lineCode))) {
            this.filteredHubBinDtoList = new ArrayList<>();
            for (HubBinDto hubBinDto2 : this.hubBinDtoList) {
                hubBinDto2.setSelected(false);
                if (hubBinDto2.getHeight() != null && hubBinDto2.getHeight().intValue() == height.intValue()) {
                    this.filteredHubBinDtoList.add(hubBinDto2);
                }
            }
        }
        // Line only, compared ignoring case.
        if ((this.height == null || height == -1) && StringUtils.isNotBlank(this.lineCode) && !"-1".equals(lineCode)) {
            this.filteredHubBinDtoList = new ArrayList<>();
            for (HubBinDto hubBinDto2 : this.hubBinDtoList) {
                hubBinDto2.setSelected(false);
                if (lineCode.equalsIgnoreCase(hubBinDto2.getLineCode())) {
                    this.filteredHubBinDtoList.add(hubBinDto2);
                }
            }
        }
        // Both height and line must match.
        if (this.height != null && height != -1 && StringUtils.isNotBlank(this.lineCode) && !"-1".equals(lineCode)) {
            this.filteredHubBinDtoList = new ArrayList<>();
            for (HubBinDto hubBinDto2 : this.hubBinDtoList) {
                hubBinDto2.setSelected(false);
                if (lineCode.equalsIgnoreCase(hubBinDto2.getLineCode()) && hubBinDto2.getHeight() != null
                        && hubBinDto2.getHeight().intValue() == height.intValue()) {
                    this.filteredHubBinDtoList.add(hubBinDto2);
                }
            }
        }

        // selectHubBinDto is not changed here, so if the chosen bin is filtered out its code is
        // missing from hubBinMap and onClick rejects the scan.
        hubBinMap = new HashMap<>();
        for (HubBinDto hubBinDto : filteredHubBinDtoList) {
            hubBinMap.put(hubBinDto.getCode(), hubBinDto.getId());
        }

        hubBinDto2List = new ArrayList<>();
        if (filteredHubBinDtoList != null && filteredHubBinDtoList.size() > 0) {
            for (int i = 0; i < filteredHubBinDtoList.size(); i += 3) {
                int subEndIndex = Math.min(i + 3, filteredHubBinDtoList.size());
                List<HubBinDto> hubBinDtoList = filteredHubBinDtoList.subList(i, subEndIndex);
                HubBinDto2 hubBinDto2 = new HubBinDto2().setHubBinDtoList(hubBinDtoList);
                hubBinDto2List.add(hubBinDto2);
            }
        }

        // The bin page replaces its rows from this event.
        AccurateShelfHubBin.ChangeHubBinEventAll changeHubBinEventAll = new AccurateShelfHubBin.ChangeHubBinEventAll(hubBinDto2List);
        EventBus.getDefault().post(changeHubBinEventAll);
    }


    /**
     * 選中點擊的庫位,並通知庫位列表刷新
     */
    public void selectHubBin(View view) {
        // Called with the tapped cell, whose text is the bin code; focus moves to the bin field
        // for the confirming scan. The bind dialog's field, label and collected codes are cleared
        // because they belonged to the previous bin.
        this.activityAccurateShelfScanBinding.etBinNo.requestFocus();
        bindingOtherPkgIdSet = new HashSet<>();
        EditText editText = binView.findViewById(R.id.et_bin_no);
        editText.setText(null);
        TextView tvPkgIds = binView.findViewById(R.id.tv_pkgid2);
        tvPkgIds.setText(null);
        // The cast requires the tapped view to be an AppCompatTextView.
        AppCompatTextView appCompatTextView = (AppCompatTextView) view;
        String binNo = appCompatTextView.getText().toString();

        int oldFlag = 0;
        HubBinDto2 oldHubBinDto2 = new HubBinDto2();
        HubBinDto2 newHubBinDto2 = new HubBinDto2();
        // Clears the selected flag of the first selected bin in each row and records the index of
        // the last such row in oldFlag.
        for (int i = 0; i < hubBinDto2List.size(); i++) {
            HubBinDto2 hubBinDto2 = hubBinDto2List.get(i);
            for (HubBinDto hubBinDto : hubBinDto2.getHubBinDtoList()) {
                if (hubBinDto.getSelected()) {
                    hubBinDto.setSelected(false);
                    oldFlag = i;
                    newHubBinDto2 = hubBinDto2;
                    break;
                }
            }
        }

        int newFlag = 0;
        // Finds the bin whose code matches ignoring case, marks it and makes it selectHubBinDto;
        // newFlag is its row. Example: with rows of three, the fifth bin sits in row 1. If no code
        // matches, selectHubBinDto keeps its previous bin.
        for (int i = 0; i < hubBinDto2List.size(); i++) {
            HubBinDto2 hubBinDto2 = hubBinDto2List.get(i);
            for (HubBinDto hubBinDto : hubBinDto2.getHubBinDtoList()) {
                if (hubBinDto.getCode().equalsIgnoreCase(binNo)) {
                    selectHubBinDto = hubBinDto;
                    hubBinDto.setSelected(true);
                    newFlag = i;
                    newHubBinDto2 = hubBinDto2;
                    break;
                }
            }
        }
        // The event carries both row indices and rows to the bin page.
        AccurateShelfHubBin.ChangeHubBinEvent changeHubBinEvent = new AccurateShelfHubBin.ChangeHubBinEvent(oldHubBinDto2, newFlag, newHubBinDto2, oldFlag);
        EventBus.getDefault().post(changeHubBinEvent);
    }

    /**
     * 彈出對話框,把其他PKGID綁定到選中的庫位
     */
    private void takeBinNo() {
        // binView is a single view reused by every dialog opening, so its listeners are reassigned
        // on each open.
        TextView tvPkgId = (TextView) binView.findViewById(R.id.tv_pkgid);
        // Needs selectHubBinDto non-null, which holds because the grid listener opens this only
        // after matching the tap to the selected bin.
        tvPkgId.setText(getString(R.string.binding_other_bin) + "        [" + selectHubBinDto.getCode() + "]");
        EditText editText = (EditText) binView.findViewById(R.id.et_bin_no);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Enter on key-up submits; Done is handled below only when it arrives without a key event.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//按下的如果是回车键
                    submit(editText);
                    return true;
                }
                return false;
            }
        });

        // 当按下Done键时
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && event == null) {//回车键由上面的按键监听处理
                    submit(editText);
                    return true;
                }
                return false;
            }
        });
        // Built once and not cancelable, so it closes only by Cancel or a successful move; focus
        // is requested only on the first opening.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).setView(binView).setCancelable(false).setNegativeButton(R.string.cancel, (dialog, which) -> {
                editText.setText(null);
                editText.setError(null);
            }).create();
            alertDialog.show();
            editText.requestFocus();
        } else {
            alertDialog.show();
        }

    }

    /**
     * One field serves two roles. A code other than the selected bin's is checked through moveBin
     * with an empty set and, if the response lists anything, added to bindingOtherPkgIdSet; the
     * selected bin's own code sends the collected codes. Example: with bin B1 selected, scanning
     * P9, then P7, then B1 sends moveBin("B1", {P9, P7}).
     */
    private void submit(EditText editText) {

        String binNo = editText.getText().toString();
        if (binNo == null || binNo.length() <= 0) {
            return;
        }

        // The selected bin's code is compared ignoring case.
        if (this.selectHubBinDto.getCode().equalsIgnoreCase(binNo)) {

            if (bindingOtherPkgIdSet.size() == 0) {// 還沒掃PKGID
                editText.setText(null);
                editText.setError("請先掃描PKGID");
                return;
            }

            ApiClient.getHubBinPackageService().moveBin(binNo, bindingOtherPkgIdSet, null,
                    "It doesn't matter").enqueue(ApiClientUtils.EasyCallback(this,
                    (success, errCode, message, hubBinDtos) -> {
                        if (success) {
                            // After a successful move, the collected set and dialog fields are
                            // cleared. The screen then reloads as after a put-away, so the grid
                            // reflects the new contents.
                            bindingOtherPkgIdSet = new HashSet<>();
                            editText.setText(null);
                            TextView tvPkgIds = binView.findViewById(R.id.tv_pkgid2);
                            tvPkgIds.setText(null);
                            onResume();
                            this.alertDialog.dismiss();
                        } else {
                            editText.setError(message);
                            playSound(R.raw.error);
                        }
                    }));
        } else {

            // If codes are already collected, the field is cleared and the scan_bin error shown,
            // but no return follows, so the check below still runs for this code.
            if (bindingOtherPkgIdSet.size() > 0) {
                editText.setText(null);
                editText.setError(getString(R.string.scan_bin));
            }

            ApiClient.getHubBinPackageService().moveBin(binNo, new HashSet<>(), null,
                    "It doesn't matter").enqueue(ApiClientUtils.EasyCallback(this,
                    (success, errCode, message, hubBinDtos) -> {
                        if (success) {

                            // A success with a null or empty list rejects the code, which stays in
                            // the field, selected, for a rescan.
                            if (hubBinDtos == null || hubBinDtos.size() == 0) {
                                editText.setError(getString(R.string.tips_pkgid_error));
                                editText.setText(binNo);
                                editText.selectAll();
                                playSound(R.raw.wrong_plate_number);
                                return;
                            }

                            // Accepted codes accumulate, and the label shows the set's toString.
                            bindingOtherPkgIdSet.add(binNo);
                            editText.setText(null);
                            editText.setHint("掃描 BIN#");
                            TextView tvPkgIds = binView.findViewById(R.id.tv_pkgid2);
                            tvPkgIds.setText(bindingOtherPkgIdSet.toString());

                        } else {
                            editText.setError(message);
                            editText.setText(binNo);
                            editText.selectAll();
                            playSound(R.raw.error);
                        }
                    }));

        }
    }

    /**
     * Sends the scanned bin, the job and receiving order ids, the pending pkgidSet and the app
     * version name. On failure pkgidSet is kept, so rescanning the bin retries the same packages.
     * On success the set is emptied; a true result closes the screen without the quit prompt,
     * otherwise the screen reloads.
     */
    private void putAway(String binNo, EditText etBinNo) {
        String strVersionName = VersionUtils.getVersionName(this);

        ApiClient.getReceivingOrderService().putAway(binNo, shelfJobId, receivingOrderId, pkgidSet,
                strVersionName).enqueue(ApiClientUtils.EasyCallback(this,
                (success, errCode, message, aBoolean) -> {
                    if (!success) {
                        etBinNo.setError(message);
                        playSound(R.raw.error);
                    } else {
                        playSound(R.raw.right);
                        pkgidSet = new HashSet<>();
                        if (aBoolean != null && aBoolean) {
                            playSound(R.raw.shelf_completed);
                            finish(true);
                        } else {
                            etBinNo.setHint(R.string.tips_pkgid);
                            onResume();
                        }
                    }
                }));
    }


    /**
     * Menu item handler that does nothing until the flow config has loaded; the list jobNotify
     * returns for the config's branch flow is shown in a TipsDialog.
     */
    @SingleClick
    public void onGroupItemClick(MenuItem item) {
        if (customerFlowConfigDto == null) {
            return;
        }

        ApiClient.getBasicActionService().jobNotify(endCustomerId, supplierId, null,
                customerFlowConfigDto.getBranchFlow()).enqueue(ApiClientUtils.EasyCallback(this,
                (success, errCode, message, list) -> {
                    if (!success) {
                        playSound(R.raw.error);
                    } else {
                        new TipsDialog(this, (List) list).show();
                    }
                }));
    }

}
