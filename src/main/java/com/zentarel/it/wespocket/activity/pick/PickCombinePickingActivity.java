/*
 * Runs a scan-driven combined picking screen. The user checks cartons from the delivery order's
 * package list, and the checked ids load sow packages with their part-number rows. Scans typed
 * into one search box then follow a step list. A scan matching a loaded pkgid selects that package
 * and loads its label decode config and step hints. Later scans are decoded by the server and
 * highlight part numbers, attributes and quantities, and a scan of a checked carton submits the
 * chosen quantity. Step index, chosen row, quantity and the two decode maps are shared fields that
 * callbacks read and reset, so scans must come in that order.
 */
package com.zentarel.it.wespocket.activity.pick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.adapter.pick.PickCombinePickingAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanHasNpkgidHistoryBinding;
import com.zentarel.it.wespocket.entity.StepHint;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DecodeUserConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryPackageDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.CommonUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * State lives in fields because network callbacks, dialogs and the delayed replay timer all read
 * and replace it. onClick for the search button is the single entry point that Enter, IME Done and
 * the timer route into.
 */
public class PickCombinePickingActivity extends BaseActivity implements View.OnClickListener {
    ActivityScanHasNpkgidHistoryBinding activityScanHasNpkgidHistoryBinding;

    /**
     * Bin-number dialog, built once by takeBinNo around binView and reused; a successful bin
     * submit dismisses it.
     */
    private AlertDialog alertDialog = null;
    /**
     * Working hint list indexed by step; a PN scan rebuilds it as a copy of stepHintListFinal.
     */
    private List<StepHint> stepHintList;
    /**
     * Maps each shown part number to itself, so get(code) is non-null only when the code is
     * exactly a loaded PN; this lookup is case-sensitive, while later PN comparisons ignore case.
     */
    private Map<String, String> pnMap = new HashMap<>();
    private List<SowPackageDto> sowPackageDtoList = new ArrayList<>();
    /**
     * PN last matched by a PN scan; only rows with this PN take quantity and attribute matches in
     * heightLightContent.
     */
    private String pn = "";
    /**
     * pkgid of the selected package, blank until a pkgIdMap hit; while it is set, goGetData shows
     * step hint 1 after each reload.
     */
    private String pkgId = "";
    /**
     * Delivery package id of the last scanned checked carton; it is the target of sowedCombineQty,
     * including the retry with a bin number.
     */
    private Long packageId = 0L;
    /**
     * Quantity to submit, taken from a type-2 step or a decoded QTY field; a submit is refused
     * when it exceeds the chosen row's total sowQty.
     */
    private Integer sowedQty = 0;
    /**
     * Row chosen by an attribute scan in heightLightContent; it stays null after package selection
     * until such a scan, and its QtyDppId list splits the quantity on submit.
     */
    private SowPackageDto.PnQty pnQty = null;
    /**
     * Ids of the cartons checked in the multi-choice dialog and the request body of
     * getPickCombine; final, so the dialog listener mutates the same list that goGetData sends.
     */
    private final List<Long> idList = new ArrayList<>();
    private List<DeliveryPackageDto> deliveryPackageDtoList = new ArrayList<>();
    private AlertDialog multiChoiceDialog;
    /**
     * pkgid to pkgid for the loaded sow packages, used as a membership test when a scan might
     * select a package.
     */
    private Map<String, String> pkgIdMap = new HashMap<>();
    /**
     * Checked carton pkgid to its delivery package id; a scan found here submits instead of
     * decoding.
     */
    private Map<String, Long> packagePkgIdMap = new ArrayMap<>();
    private Long deliveryOrderId;
    private String pickingJobNo;
    private Long pickingJobId;
    private Long endCustomerId;
    private Long supplierId;
    private Integer pickType;
    private Long branchFlow;
    /**
     * Index into stepHintList of the field expected next; piPei moves it forward and a refused
     * quantity moves it back one.
     */
    private int step;
    /**
     * Full hint list for the selected package, kept so a PN scan can restart the steps from a
     * fresh copy.
     */
    private List<StepHint> stepHintListFinal;
    /**
     * Step code to raw scan, or the whole decode result when it carries CARGOID; sent as
     * outputResult with each decode and with every submit.
     */
    private Map<String, String> typeOneMap;
    /**
     * Union of every decoded field since the last reset; piPei reads it to skip steps already
     * answered.
     */
    private Map<String, String> typeTwoMap;
    /**
     * Output keys of the decode config with QTY moved last; decode handling matches keys against
     * it and piPei walks it in this order.
     */
    private List<String> outputKeyList;
    private PickCombinePickingAdapter pickCombinePickingAdapter;
    /**
     * Keyed by pkgid; gives the supplier id sent when loading the decode config and decoding
     * labels.
     */
    private Map<String, Long> packageIdSupplierIdMap = new HashMap<>();
    /**
     * Inflated once in onCreate and reused as the bin dialog's content, so et_bin_no is the same
     * view on every lookup.
     */
    private View binView;
    /**
     * Decode template id from the selected package's config; sent with every labelDecode and
     * sowedCombineQty call.
     */
    private Long templateId;

    /**
     * Sets -1 sentinels; onCreate replaces every id except supplierId from the intent extras
     * before any request is made.
     */
    public PickCombinePickingActivity() {
        this.deliveryOrderId = -1L;
        this.pickingJobNo = "";
        this.pickingJobId = -1L;
        this.endCustomerId = -1L;
        this.supplierId = -1L;
        this.pickType = -1;
        this.branchFlow = -1L;
        this.step = 0;
        this.stepHintListFinal = new ArrayList<>();
        this.typeOneMap = new HashMap<>();
        this.typeTwoMap = new HashMap<>();
        this.outputKeyList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanHasNpkgidHistoryBinding = ActivityScanHasNpkgidHistoryBinding.inflate(getLayoutInflater());
        binView = View.inflate(this, R.layout.item_picking_bin, null);

        setContentView(activityScanHasNpkgidHistoryBinding.getRoot());

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getLong and getInt return 0 for a missing key, so each absent extra turns its -1
        // default into 0.
        this.deliveryOrderId = bundle.getLong(Constants.DELIVERY_ORDER_ID);
        this.pickingJobNo = bundle.getString(Constants.PICKING_JOB_NO);
        this.endCustomerId = bundle.getLong(Constants.END_CUSTOMER_ID);
        this.pickingJobId = bundle.getLong(Constants.PICKING_JOB_ID);
        this.pickType = bundle.getInt(Constants.PICK_TYPE);
        this.branchFlow = bundle.getLong(Constants.BRANCH_FLOW);

        // Runs after setContentView because it wires listeners on the inflated views.
        init();
    }

    /**
     * Wires the search box so Enter and IME Done both run the same search as the button. The soft
     * keyboard is off by default and a long press toggles it.
     */
    private void init() {
        activityScanHasNpkgidHistoryBinding.toolbar.setNavigationOnClickListener(view -> this.finish());
        activityScanHasNpkgidHistoryBinding.toolbar.setTitle(pickingJobNo);
        activityScanHasNpkgidHistoryBinding.etSearch.setHint(R.string.select_right_up_button);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityScanHasNpkgidHistoryBinding.rvItem.setLayoutManager(linearLayoutManager);

        //搜索框enter事件
        EditText etSearch = activityScanHasNpkgidHistoryBinding.etSearch;
        // Only the key-up of Enter triggers, so one press runs the search once rather than for
        // both down and up; returning true consumes the key.
        etSearch.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanHasNpkgidHistoryBinding.btnSearch);
                return true;
            }
            return false;
        });
        //监听软键盘确认
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanHasNpkgidHistoryBinding.btnSearch);
                return true;
            }
            return false;
        });
        // With show-on-focus off, focusing the box does not raise the keyboard; the focus listener
        // below also hides one that is already open.
        activityScanHasNpkgidHistoryBinding.etSearch.setShowSoftInputOnFocus(false);
        activityScanHasNpkgidHistoryBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!activityScanHasNpkgidHistoryBinding.etSearch.getShowSoftInputOnFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
        // state is the new show-on-focus value. Switching it off hides the keyboard and consumes
        // the long press. Switching it on shows the keyboard and returns false, so the view's
        // default long-press handling still runs.
        activityScanHasNpkgidHistoryBinding.etSearch.setOnLongClickListener(v -> {
            boolean state = !activityScanHasNpkgidHistoryBinding.etSearch.getShowSoftInputOnFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            activityScanHasNpkgidHistoryBinding.etSearch.setShowSoftInputOnFocus(state);
            if (imm != null) {
                if (!state) {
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
        // When the base class's scanResult() reports true, the rest of resume work is skipped.
        if (super.scanResult()) {
            return;
        }
        // Reports the resume to the Umeng analytics SDK.
        MobclickAgent.onResume(this);

        // Clears leftover text and error each time the screen comes back.
        activityScanHasNpkgidHistoryBinding.etSearch.setText(null);
        activityScanHasNpkgidHistoryBinding.etSearch.setError(null);
    }


    /**
     * Reloads the sow packages for the checked cartons. With a non-null pkgid, the scan of that
     * pkgid is replayed after the reload so the same package is selected again; null only reloads.
     */
    private void goGetData(String pkgid) {
        activityScanHasNpkgidHistoryBinding.etSearch.requestFocus();

        // With no carton checked nothing is requested, and the list, maps and hint stay as they
        // were.
        if (idList.size() > 0) {
            // Cleared before the request, so a scan arriving while it is in flight cannot select a
            // package or reuse a chosen row from the previous load; pkgId is kept for the hint
            // below and for the replay.
            this.pn = "";
            this.pnQty = null;
            this.packageId = 0L;
            this.pkgIdMap = new HashMap<>();
            this.packageIdSupplierIdMap = new HashMap<>();

            EditText etSearch = activityScanHasNpkgidHistoryBinding.etSearch;

            ApiClient.getHubJobService().getPickCombine(idList)
                    .enqueue(ApiClientUtils.EasyCallback(this, (ok, errorCode, errorMsg, data) -> {
                        if (!ok) {
                            activityScanHasNpkgidHistoryBinding.etSearch.setError(errorMsg);
                            //播放声音通知
                            playSound(R.raw.error);
                        } else {
                            // A null or empty result shows the finished hint and removes the
                            // adapter.
                            if (data != null && data.size() > 0) {
                                this.sowPackageDtoList = data;
                                for (SowPackageDto sowPackageDto : data) {
                                    packageIdSupplierIdMap.put(sowPackageDto.getPkgid(), sowPackageDto.getSupplierId());
                                    pkgIdMap.put(sowPackageDto.getPkgid(), sowPackageDto.getPkgid());
                                    // Rows are merged per part number and serial number. For
                                    // example, (A, serial 1, qty 3, sowed 1), (A, 1, 2, 0) and (A,
                                    // 2, 4, 4) give two show rows: A/1 with qty 5 and sowedQty 1,
                                    // and A/2 with qty 4 and sowedQty 4.
                                    List<SowPackageDto.PnQty> showPnQtyList = new ArrayList<>();
                                    Map<String, Integer> pnQtyMap = new HashMap<>();
                                    Map<String, Integer> pnSowedQtyMap = new HashMap<>();

                                    for (SowPackageDto.PnQty pnQty : sowPackageDto.getPnQtyList()) {
                                        // The key joins PN and serial number with "#;" so rows
                                        // merge only when both match; the split below recovers the
                                        // two parts.
                                        Integer pnMapQty = pnQtyMap.get(pnQty.getPn() + "#;" + pnQty.getSerialNum());
                                        Integer pnMapSowedQty = pnSowedQtyMap.get(pnQty.getPn() + "#;" + pnQty.getSerialNum());
                                        pnMapQty = ((pnMapQty == null) ? 0 : pnMapQty) + pnQty.getQty();
                                        pnMapSowedQty = ((pnMapSowedQty == null) ? 0 : pnMapSowedQty) + pnQty.getSowedQty();

                                        pnQtyMap.put(pnQty.getPn() + "#;" + pnQty.getSerialNum(), pnMapQty);
                                        pnSowedQtyMap.put(pnQty.getPn() + "#;" + pnQty.getSerialNum(), pnMapSowedQty);
                                    }
                                    // showList order follows HashMap iteration, not the order the
                                    // server sent.
                                    Set<Map.Entry<String, Integer>> entrySet = pnQtyMap.entrySet();
                                    for (Map.Entry<String, Integer> entry : entrySet) {
                                        String pn5 = entry.getKey();
                                        Integer qty = entry.getValue();
                                        Integer sowedQty = pnSowedQtyMap.get(pn5);
                                        String[] pnAndSeq = pn5.split("#;");
                                        String pn = pnAndSeq[0];

                                        // showQty starts equal to sowedQty; a quantity scan later
                                        // adds the pending amount to it for display.
                                        SowPackageDto.PnQty pnQty1 = new SowPackageDto.PnQty().setPn(pn).setQty(qty).setSowedQty(sowedQty)
                                                .setShowQty(sowedQty).setSerialNum(Integer.valueOf(pnAndSeq[1]));
                                        showPnQtyList.add(pnQty1);
                                    }
                                    sowPackageDto.setShowList(showPnQtyList);
                                }
                                // A new adapter is bound to the new list; later steps mutate these
                                // same objects and only call notifyDataSetChanged.
                                this.pickCombinePickingAdapter = new PickCombinePickingAdapter(this, this.sowPackageDtoList);
                                activityScanHasNpkgidHistoryBinding.rvItem.setAdapter(this.pickCombinePickingAdapter);

                                if (pkgid != null) {
                                    Timer timer = new Timer();
                                    TimerTask timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(() -> {
                                                activityScanHasNpkgidHistoryBinding.etSearch.setText(pkgid);
                                                onClick(activityScanHasNpkgidHistoryBinding.btnSearch);
                                            });
                                        }
                                    };
                                    // The scheduled task types the pkgid and calls onClick on the
                                    // UI thread after 1000 ms, using the new list to re-select the
                                    // package.
                                    timer.schedule(timerTask, 1000);
                                }
                            } else {
                                etSearch.setText(null);
                                etSearch.setHint(R.string.finished);
                                activityScanHasNpkgidHistoryBinding.rvItem.setAdapter(null);
                            }
                        }
                    }));
            // Runs as soon as the request is queued, before its callback, so the finished hint can
            // still replace the hint set here if the reload comes back empty.
            etSearch.setText(null);

            // When a package was already selected, the step restarts at hint index 1, the same
            // index the selection callback shows first.
            if (StringUtils.isNotBlank(this.pkgId)) {
                this.step = 0;
                //播放声音通知
                playSound(R.raw.right);
                //选中提示
                StepHint stepHint = stepHintList.get(++step);
                etSearch.setText(null);
                etSearch.setHint(stepHint.getHint());
            } else {
                etSearch.setHint(R.string.tips_pkgid);
            }
        }

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Every search comes here. The code is tried in a fixed order: loaded pkgid selects a
        // package, no package yet shows an error, checked carton submits, and anything else is
        // decoded. A PN match first restarts the steps and then falls through to the decode.
        if (view == activityScanHasNpkgidHistoryBinding.btnSearch) {
            EditText etSearch = activityScanHasNpkgidHistoryBinding.etSearch;
            String scanQrCode = etSearch.getText().toString();

            // A blank box or an empty list skips every branch and reaches only the bin check at
            // the end, which does nothing for the search button.
            if (StringUtils.isNotBlank(scanQrCode)) {
                etSearch.selectAll();
                if (this.sowPackageDtoList.size() > 0) {
                    // Tested before the carton map, so a code that is both a loaded pkgid and a
                    // checked carton selects the package rather than submitting.
                    if (this.pkgIdMap.get(scanQrCode) != null) {
                        stepHintListFinal = new ArrayList<>();
                        this.pkgId = this.pkgIdMap.get(scanQrCode);
                        this.supplierId = packageIdSupplierIdMap.get(scanQrCode);
                        ApiClient.getCustomerFlowConfigService().getDecodeUserConfigDto(this.endCustomerId, this.supplierId, branchFlow)
                                .enqueue(ApiClientUtils.EasyCallback(this, (ok, errorCode, errorMsg, data) -> {
                                    if (!ok) {
                                        etSearch.setError(errorMsg);
                                        //播放声音通知
                                        playSound(R.raw.error);
                                        return;
                                    }
                                    if (data == null || data.size() == 0) {
                                        etSearch.setError(this.getString(R.string.no_label_config));
                                        //播放声音通知
                                        playSound(R.raw.error);
                                        return;
                                    }
                                    // Only the first config returned is used. Its scan keys decide
                                    // which PnQty fields become attributes, and its output keys
                                    // drive step skipping.
                                    DecodeUserConfigDto decodeUserConfigDto = data.get(0);
                                    String[] keys = decodeUserConfigDto.getScanKeys();
                                    this.templateId = decodeUserConfigDto.getDecodeTemplateId();
                                    // Rolls the previously chosen row back by its qty_ and zeroes
                                    // qty_, so the loop below, which does the same for every shown
                                    // row, does not subtract it a second time.
                                    if (this.pnQty != null) {
                                        this.pnQty.setSowedQty(this.pnQty.getSowedQty() - this.pnQty.getQty_());
                                        this.pnQty.setShowQty(this.pnQty.getSowedQty());
                                        this.pnQty.setQty_(0);
                                    }
                                    this.pnMap = new HashMap<>();
                                    for (SowPackageDto sowPackageDto : this.sowPackageDtoList) {
                                        // Runs for every package with the scan keys and selected
                                        // pkgid before that package's showList is read.
                                        CommonUtils.mergePnList(sowPackageDto, keys, pkgId);
                                        //根据keys值判断是否有些需要的属性，将其暂存
                                        for (SowPackageDto.PnQty pnQty5 : sowPackageDto.getShowList()) {
                                            this.pnMap.put(pnQty5.getPn(), pnQty5.getPn());
                                            pnQty5.setSowedQty(pnQty5.getSowedQty() - pnQty5.getQty_());
                                            pnQty5.setShowQty(pnQty5.getSowedQty());
                                            pnQty5.setSelected(false);
                                            // Only the selected package's rows get attribute
                                            // lists; the others get null, which is safe because
                                            // heightLightContent only visits the selected package.
                                            if (sowPackageDto.getPkgid().equalsIgnoreCase(scanQrCode)) {
                                                List<SowPackageDto.Other> otherList = goGetOther(pnQty5, keys);
                                                pnQty5.setOtherList(otherList);
                                            } else {
                                                pnQty5.setOtherList(null);
                                            }
                                        }
                                        if (sowPackageDto.getPkgid().equalsIgnoreCase(scanQrCode)) {
                                            sowPackageDto.setSelected(true);
                                        } else {
                                            sowPackageDto.setSelected(false);
                                        }
                                    }
                                    pickCombinePickingAdapter.notifyDataSetChanged();

                                    // Pending state from an earlier row or package is dropped, so
                                    // a carton scan right after selection is ignored until a label
                                    // scan chooses a row.
                                    this.step = 0;
                                    this.pn = "";
                                    this.pnQty = null;
                                    this.sowedQty = 0;
                                    typeOneMap = new HashMap<>();
                                    typeTwoMap = new HashMap<>();

                                    // QTY is held back and appended after the other keys. For
                                    // example, output keys QTY, PN, LOT are appended as PN, LOT,
                                    // QTY.
                                    boolean qtyKeyContain = false;
                                    String[] outputKeys = decodeUserConfigDto.getOutputKeys();
                                    for (String key : outputKeys) {
                                        if (key.equalsIgnoreCase("QTY")) {
                                            qtyKeyContain = true;
                                            continue;
                                        }
                                        outputKeyList.add(key);
                                    }
                                    if (qtyKeyContain) {
                                        outputKeyList.add("QTY");
                                    }

                                    etSearch.setText(null);
                                    // Hints are built for main flow 4 with this screen's branch
                                    // flow and the chosen config; the copy in stepHintListFinal
                                    // lets a PN scan restart from it.
                                    this.stepHintList = CommonUtils.getHintList(new CustomerFlowConfigDto().setMainFlow(4L).setBranchFlow(this.branchFlow), null, decodeUserConfigDto, this);
                                    stepHintListFinal.addAll(this.stepHintList);
                                    //播放声音通知
                                    playSound(R.raw.right);
                                    //选中提示
                                    etSearch.setHint(this.stepHintList.get(++this.step).getHint());
                                }));
                        return;
                    }
                    // No loaded pkgid matched and no package is selected yet, so nothing else can
                    // be scanned.
                    if (StringUtils.isBlank(this.pkgId)) {
                        new AlertDialog.Builder(this).setTitle(R.string.tips_pkgid_error)
                                .setMessage(R.string.dianji_xiaoshi2)
                                .setIcon(R.drawable.round_error_outline_red_500_24dp).create().show();
                        etSearch.selectAll();
                        //播放声音通知
                        playSound(R.raw.error);
                        return;
                    }
                    // A scan of a checked carton submits the chosen quantity. Until a matching
                    // label scan has set this.pnQty, the scan is ignored.
                    this.packageId = this.packagePkgIdMap.get(scanQrCode);
                    if (this.packageId != null) {
                        if (this.pnQty == null) {
                            return;
                        }
                        List<Long> idList1 = new ArrayList<>();
                        List<Integer> qtyList = new ArrayList<>();
                        // The row's total is the sum of sowQty over its QtyDppId entries. Above
                        // the total nothing is sent; equal sends each entry in full; below is
                        // split greedily.
                        int maxSowQty = 0;

                        for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                            maxSowQty += qtyDppId.getSowQty();
                        }

                        if (this.sowedQty > maxSowQty) {
                            // Back to the qty step, without the refused qty, for the right one.
                            typeOneMap.remove(this.stepHintList.get(--this.step).getCode());
                            etSearch.setHint(this.stepHintList.get(this.step).getHint());
                            etSearch.setText(scanQrCode);
                            etSearch.selectAll();
                            etSearch.setError(this.getString(R.string.qty_overflow));
                            //播放声音通知
                            playSound(R.raw.error);
                            return;
                        } else if (this.sowedQty == maxSowQty) {
                            // Equal to the total: each entry is sent with its full sowQty.
                            for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                                idList1.add(qtyDppId.getDppId());
                                qtyList.add(qtyDppId.getSowQty());
                            }
                        }
                        // Fills entries in list order until the quantity is used up. With sowQty
                        // 5, 3, 4 and sowedQty 7, the first entry takes 5 (2 left) and the second
                        // takes 2, giving ids [first, second] and quantities [5, 2]; the third
                        // entry is left out.
                        if (this.sowedQty < maxSowQty) {
                            int needQty = this.sowedQty;

                            for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                                if (needQty > qtyDppId.getSowQty()) {
                                    idList1.add(qtyDppId.getDppId());
                                    needQty -= qtyDppId.getSowQty();
                                    qtyList.add(qtyDppId.getSowQty());
                                } else if (needQty != 0) {
                                    idList1.add(qtyDppId.getDppId());
                                    qtyList.add(needQty);
                                    needQty = 0;
                                }
                            }
                        }

                        // First attempt goes without a bin number; the two maps carry the label
                        // fields decoded for this row.
                        ApiClient.getHubJobService().sowedCombineQty(idList1, qtyList, this.packageId, null, this.pickingJobId, this.templateId, typeOneMap, typeTwoMap)
                                .enqueue(ApiClientUtils.EasyCallback(this, (ok1, errorCode, errorMsg, data) -> {
                                    if (!ok1) {
                                        // Error 60110 opens the bin dialog. pnQty, sowedQty,
                                        // packageId and both maps are left untouched because
                                        // sureTheBinNo rebuilds the same split and resends it with
                                        // the bin.
                                        if (errorCode == 60110) {//需要输入库位号
                                            takeBinNo();
                                        } else {
                                            etSearch.setText(scanQrCode);
                                            etSearch.setError(errorMsg);
                                            //播放声音通知
                                            playSound(R.raw.error);
                                        }
                                        return;
                                    }
                                    if (this.pnQty != null) {
                                        this.pnQty.setQty_(0);
                                    }
                                    this.step = 0;
                                    // Result 1 reloads without reselecting; 2 or 3 reload and
                                    // replay the pkgid scan so the same package is selected again.
                                    // Any other value leaves the list as it is, with step already
                                    // back at 0.
                                    if (data == 1) {
                                        goGetData(null);
                                    }
                                    if (data == 2 || data == 3) {
                                        goGetData(this.pkgId);
                                    }
                                }));
                        return;
                    }
                    // A code equal to a known PN starts a new row: step back to 1, both maps
                    // emptied, hints copied from the full list and all highlights cleared. The
                    // same code is then decoded against hint 1 like any other scan.
                    if (scanQrCode.equalsIgnoreCase(this.pnMap.get(scanQrCode))) {
                        this.step = 1;
                        typeOneMap = new HashMap<>();
                        typeTwoMap = new HashMap<>();
                        this.stepHintList = new ArrayList<>();
                        this.stepHintList.addAll(this.stepHintListFinal);
                        //取消所有选中高亮
                        heightLightContent(null, new ArrayMap<>(), null);
                    }
                    // Sends the current step's code with the scan, plus typeOneMap as
                    // outputResult, so the server sees the fields already collected for this row.
                    StepHint step = this.stepHintList.get(this.step);
                    Map<String, Object> map = new HashMap<>();
                    map.put(step.getCode(), scanQrCode);
                    map.put("outputResult", typeOneMap);
                    ApiClient.getReceivingOrderService().labelDecode(this.templateId, this.endCustomerId, this.supplierId, this.deliveryOrderId, 1, map)
                            .enqueue(ApiClientUtils.EasyCallback(this, (ok1, errorCode, errorMsg, data) -> {
                                if (!ok1) {
                                    etSearch.selectAll();
                                    etSearch.setError(errorMsg);
                                    //播放声音通知
                                    playSound(R.raw.error);
                                    return;
                                }
                                if (data != null && data.size() != 0) {
                                    // The "input" entry is dropped; if nothing else remains, the
                                    // scan counts as a parse failure for the current hint.
                                    data.remove("input");
                                    if (data.size() == 0) {
                                        etSearch.selectAll();
                                        etSearch.setError(this.getString(R.string.parse_fail) + stepHintList.get(this.step).getHint());
                                        //播放声音通知
                                        playSound(R.raw.parsing_failed);
                                        return;
                                    }
                                    // A type-2 hint takes the scan itself as a quantity. It must
                                    // parse as an int of at least 1 and is added to the current PN
                                    // row's showQty. The upper bound is checked only later, when
                                    // the carton is scanned.
                                    if (step.getType() == 2) {
                                        try {
                                            this.sowedQty = Integer.parseInt(scanQrCode);
                                        } catch (NumberFormatException e) {
                                            etSearch.selectAll();
                                            etSearch.setError(step.getCode() + this.getString(R.string.error));
                                            //播放声音通知
                                            playSound(R.raw.error_dudu);
                                            return;
                                        }
                                        // Zero or negative quantities are refused with a sound
                                        // only, without error text.
                                        if (this.sowedQty < 1) {
                                            etSearch.selectAll();
                                            //播放声音通知
                                            playSound(R.raw.error_dudu);
                                            return;
                                        }
                                        //根据key value搜索list中的内容，如果搜索到则高亮显示
                                        if (!heightLightContent(scanQrCode, data, 2)) {
                                            etSearch.selectAll();
                                            etSearch.setError(step.getCode() + this.getString(R.string.error));
                                            //播放声音通知
                                            playSound(R.raw.error);
                                            return;
                                        }
                                    } else {
                                        // PN is highlighted whenever the decoder returned it,
                                        // alone or with other fields.
                                        if (StringUtils.isNotBlank(data.get("PN"))) {
                                            //根据key value搜索list中的内容，如果搜索到则高亮显示
                                            if (!heightLightContent(data.get("PN"), data, 1)) {
                                                etSearch.selectAll();
                                                etSearch.setError(step.getCode() + this.getString(R.string.error));
                                                //播放声音通知
                                                playSound(R.raw.error);
                                                return;
                                            }
                                        }

                                        // PN was handled above and QTY is held for the bound
                                        // check. Every other key listed in outputKeyList must
                                        // match an attribute of the current PN's rows; keys
                                        // outside that list are only stored.
                                        boolean type2Contain = false;
                                        int qty = 0;

                                        Set<Map.Entry<String, String>> entrySet = data.entrySet();
                                        for (Map.Entry<String, String> entry : entrySet) {
                                            String key = entry.getKey();
                                            String value = entry.getValue();

                                            if (key.equalsIgnoreCase("PN")) {
                                                continue;
                                            }
                                            if (key.equalsIgnoreCase("QTY")) {
                                                qty = Integer.parseInt(value);
                                                type2Contain = true;
                                                continue;
                                            }
                                            for (String s : outputKeyList) {
                                                if (key.equalsIgnoreCase(s)) {
                                                    if (!heightLightContent(value, data, null)) {
                                                        etSearch.selectAll();
                                                        etSearch.setError(step.getCode() + this.getString(R.string.error));
                                                        //播放声音通知
                                                        playSound(R.raw.error);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        // The decoded QTY is checked against the chosen row's
                                        // total sowQty. With no row chosen yet the total is 0, so
                                        // any positive QTY is refused; sowQty 5 and 3 allow up to
                                        // 8.
                                        if (type2Contain) {
                                            int number = 0;

                                            if (this.pnQty != null) {
                                                for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                                                    number += qtyDppId.getSowQty();
                                                }
                                            }

                                            if (qty > number) {
                                                etSearch.setText(scanQrCode);
                                                etSearch.selectAll();
                                                etSearch.setError(this.getString(R.string.qty_overflow));
                                                //播放声音通知
                                                playSound(R.raw.error);

                                                return;
                                            }

                                            // The accepted quantity becomes the amount to submit
                                            // and is added to the row's showQty.
                                            this.sowedQty = qty;
                                            //根据key value搜索list中的内容，如果搜索到则高亮显示
                                            heightLightContent(qty + "", data, 2);
                                        }
                                    }

                                    // A decode that carries CARGOID replaces typeOneMap with the
                                    // whole result; otherwise only this step's code and raw scan
                                    // are added.
                                    if (StringUtils.isNotBlank(data.get("CARGOID"))) {
                                        this.typeOneMap = data;
                                    } else {
                                        this.typeOneMap.put(step.getCode(), scanQrCode);
                                    }

                                    // Every decoded field is merged into typeTwoMap, which piPei
                                    // reads to decide how far the step can move.
                                    for (Map.Entry<String, String> entry : data.entrySet()) {
                                        typeTwoMap.put(entry.getKey(), entry.getValue());
                                    }

                                    // If no decoded key matches the code of the current or a later
                                    // hint, step stays put and the same hint is shown again.
                                    piPei(this.step);
                                    //播放声音通知
                                    playSound(R.raw.right);
                                    //选中提示
                                    StepHint stepHint = this.stepHintList.get(this.step);
                                    etSearch.setText(null);
                                    etSearch.setHint(stepHint.getHint());
                                    return;
                                }
                                // Reached when the decode succeeded but returned null or an empty
                                // map.
                                etSearch.selectAll();
                                etSearch.setError(this.getString(R.string.parse_fail) + stepHintList.get(this.step).getHint());
                                //播放声音通知
                                playSound(R.raw.parsing_failed);
                            }));
                    return;
                }
            }
        }
        // Enter and IME Done in the bin field, as set up in takeBinNo, arrive here with that field
        // and submit the bin.
        EditText etBinNo = binView.findViewById(R.id.et_bin_no);
        if (view == etBinNo) {
            sureTheBinNo(etBinNo);
        }
    }

    //高亮显示成功扫描内容
    private boolean heightLightContent(String qrCode, Map<String, String> data, Integer type) {
        // Has three modes. A blank code clears every row and attribute selection and returns
        // false. Type 2 adds the code as a number to the showQty of the first row whose PN equals
        // this.pn. Otherwise the code is matched as a PN, which sets this.pn, or as an attribute
        // value of this.pn's rows. Only the package whose pkgid equals this.pkgId is searched.
        if (StringUtils.isBlank(qrCode)) {//取消所有选中
            for (SowPackageDto sowPackageDto : sowPackageDtoList) {
                if (sowPackageDto.getShowList() != null) {
                    for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
                        pnQty.setSelected(false);
                        if (pnQty.getOtherList() != null) {
                            for (SowPackageDto.Other other : pnQty.getOtherList()) {
                                other.setSelected(false);
                            }
                        }
                    }
                }
            }
            return false;
        }
        for (SowPackageDto sowPackageDto : sowPackageDtoList) {
            if (sowPackageDto.getPkgid().equalsIgnoreCase(this.pkgId)) {
                boolean mark = false;
                for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
                    //扫描的是型号
                    if (pnQty.getPn().equalsIgnoreCase(this.pnMap.get(qrCode))) {
                        this.pn = qrCode;
                        mark = true;
                        pnQty.setSelected(pnQty.getPn().equalsIgnoreCase(qrCode));
                    } else if (pnQty.getPn().equalsIgnoreCase(this.pn)) {
                        // The break stops after the first row of the current PN, so only that
                        // row's showQty grows.
                        if (type != null && type == 2) {//扫描的是单品数量
                            pnQty.setShowQty(pnQty.getShowQty() + Integer.parseInt(qrCode));
                            mark = true;
                            break;
                        } else {
                            // Every attribute of this row whose value equals the code is selected;
                            // selections from earlier scans stay set.
                            boolean otherContain = false;
                            SowPackageDto.PnQty c = pnQty;
                            for (SowPackageDto.Other other : pnQty.getOtherList()) {
                                if (qrCode.equalsIgnoreCase(other.getValue())) {
                                    other.setSelected(true);
                                    otherContain = true;
                                }
                            }
                            //从头起连续选中时记为当前型号
                            for (SowPackageDto.Other other : pnQty.getOtherList()) {
                                // The loop sets this.pnQty to this row when its first attribute is
                                // selected and stops at the first unselected one; a row without
                                // attributes is never chosen, and when several rows of the PN
                                // qualify the last one visited wins.
                                if (!other.getSelected()) {
                                    break;
                                }
                                this.pnQty = c;
                            }
                            if (otherContain) {
                                mark = true;
                            }
                        }
                    }
                }
                // false when no row of the selected package matched, which the callers turn into
                // an error.
                if (!mark) {
                    return false;
                }
                pickCombinePickingAdapter.notifyDataSetChanged();
            }
        }
        // Also true when no package has the selected pkgid, since then nothing was checked.
        return true;
    }

    /**
     * 获取对象属性值
     *
     * @param pnQty 要获取属性值的对象
     * @param keys  要查找的属性名
     * @return 属性值列表
     */
    private List<SowPackageDto.Other> goGetOther(SowPackageDto.PnQty pnQty, String[] keys) {
        List<SowPackageDto.Other> array = new ArrayList<>();
        // Only fields declared on PnQty itself are examined. Values come out in the order
        // getDeclaredFields returns them, and heightLightContent's first-attribute check relies on
        // that order. PN and QTY are excluded because they are matched separately.
        Class cls = pnQty.getClass();//得到类对象
        Field[] fields = cls.getDeclaredFields();//得到所有属性
        try {
            for (Field field : fields) {//遍历该类的所有属性
                for (String key : keys) {
                    if (!key.equalsIgnoreCase("PN") && !key.equalsIgnoreCase("QTY")) {
                        if (field.getName().equalsIgnoreCase(key)) {//属性名与key一致
                            // getField finds only public fields, so a matching field that is not
                            // public throws NoSuchFieldException, which ends the whole loop and
                            // returns what was collected so far; null values are skipped.
                            Object object = cls.getField(field.getName()).get(pnQty);//通过反射拿到值
                            if (object != null) {
                                array.add(new SowPackageDto.Other().setValue(String.valueOf(object)));
                            }
                        }
                    }
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Advances step past hints whose code was already decoded. For each output key present in
     * typeTwoMap, every hint at or after step1 with that code moves step forward by one and raises
     * step1 to the new step. For example, with hints numbered by position, step 1 with code PN,
     * and PN and LOT decoded, PN moves step to 2 and LOT moves it to 3; the QTY hint at 3 is shown
     * next.
     */
    private void piPei(int step1) {
        for (String key : this.outputKeyList) {
            Object o1 = this.typeTwoMap.get(key);
            if (o1 != null) {
                for (int i = 0; i < this.stepHintList.size(); i++) {
                    StepHint step = this.stepHintList.get(i);
                    if (step.getStep() >= step1) {
                        String code = step.getCode();
                        if (code != null && code.equalsIgnoreCase(key)) {
                            step1 = ++this.step;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the bin dialog for the selected package. It is reached only when a carton submit
     * returns 60110 or a bin is rejected, so the pending row, quantity and carton are already set.
     */
    private void takeBinNo() {
        EditText etBinNo = binView.findViewById(R.id.et_bin_no);
        TextView tvPkgid = binView.findViewById(R.id.tv_pkgid);
        tvPkgid.setText(this.pkgId);
        etBinNo.setSingleLine();
        etBinNo.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // binView is reused, so each call sets the listeners again, replacing the previous ones.
        etBinNo.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                onClick(etBinNo);
                return true;
            }
            return false;
        });
        //监听软键盘确认
        etBinNo.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter comes with its key event and is handled by the key listener above.
            if (actionId == EditorInfo.IME_ACTION_DONE && event == null) {
                onClick(etBinNo);
                return true;
            }
            return false;
        });
        // Built once around binView and non-cancelable, so it is left only through Confirm or a
        // successful submit; later calls clear the field and show the same dialog.
        if (this.alertDialog == null) {
            this.alertDialog = new AlertDialog.Builder(this).setTitle(this.pkgId).setView(this.binView).setCancelable(false)
                    .setPositiveButton("Confirm", (dialog, which) -> {
                        sureTheBinNo(etBinNo);
                    }).create();
            alertDialog.show();
            etBinNo.requestFocus();
        } else {
            etBinNo.setText(null);
            alertDialog.show();
        }
    }

    /**
     * Repeats the quantity split of the carton branch in onClick and resends it with the bin
     * number. It relies on pnQty, sowedQty, packageId and both maps left from the carton scan that
     * asked for a bin.
     */
    private void sureTheBinNo(EditText etBinNo) {
        String binNo = etBinNo.getText().toString();
        // A blank bin number sends nothing.
        if (StringUtils.isBlank(binNo)) {
            return;
        }
        List<Long> idList1 = new ArrayList<>();
        List<Integer> qtyList = new ArrayList<>();
        int maxSowQty = 0;

        for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
            maxSowQty += qtyDppId.getSowQty();
        }

        if (this.sowedQty > maxSowQty) {
            etBinNo.setText(binNo);
            etBinNo.selectAll();
            etBinNo.setError(this.getString(R.string.qty_overflow));
            //播放声音通知
            playSound(R.raw.error);
            return;
        } else if (this.sowedQty == maxSowQty) {
            for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                idList1.add(qtyDppId.getDppId());
                qtyList.add(qtyDppId.getSowQty());
            }
        }

        if (this.sowedQty < maxSowQty) {
            int needQty = this.sowedQty;

            for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                if (needQty > qtyDppId.getSowQty()) {
                    idList1.add(qtyDppId.getDppId());
                    needQty -= qtyDppId.getSowQty();
                    qtyList.add(qtyDppId.getSowQty());
                } else if (needQty != 0) {
                    idList1.add(qtyDppId.getDppId());
                    qtyList.add(needQty);
                    needQty = 0;
                }
            }
        }
        // Same request as the carton branch, with the bin number filled in.
        ApiClient.getHubJobService().sowedCombineQty(idList1, qtyList, this.packageId, binNo, this.pickingJobId, this.templateId, this.typeOneMap, this.typeTwoMap)
                .enqueue(ApiClientUtils.EasyCallback(this, (ok, errorCode, errorMsg, data) -> {
                    if (!ok) {
                        // Error 60037 marks the bin field and shows the dialog again through
                        // takeBinNo; other errors show a separate failure dialog handed to DoTask.
                        if (errorCode == 60037) {
                            etBinNo.setError(this.getString(R.string.bin_error));
                            etBinNo.setText(binNo);
                            etBinNo.selectAll();
                            //播放声音通知
                            playSound(R.raw.error);
                            takeBinNo();
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.option_fail)
                                    .setMessage(R.string.dianji_xiaoshi)
                                    .setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                            alertDialog.show();
                            new DoTask(alertDialog).start();
                        }
                        return;
                    }
                    // Success reloads without replaying a pkgid scan and closes the bin dialog.
                    goGetData(null);
                    alertDialog.dismiss();
                }));
    }

    /**
     * Menu handler for the carton list. The delivery order's packages are fetched on first use and
     * reused afterwards; a failed fetch does nothing.
     */
    @SingleClick
    public void nPkgIdClick(MenuItem item) {
        if (this.deliveryPackageDtoList.size() > 0) {
            initMultiChoice();
        } else {
            ApiClient.getHubJobService().getNPkgIdList(this.deliveryOrderId)
                    .enqueue(ApiClientUtils.EasyCallback(this, (ok, errorCode, errorMsg, data) -> {
                        if (!ok) {
                            return;
                        }
                        this.deliveryPackageDtoList = data;
                        // The pkgid map is reset only when the list is fetched. Checks and unchecks
                        // made while reusing the cached list update the existing map.
                        this.packagePkgIdMap = new HashMap<>();
                        initMultiChoice();
                    }));
        }
    }

    /**
     * Labels are the pkgid plus a 1-based position, so the first package "P1" reads "P1  1"; a
     * package with a blank pkgid leaves its label null.
     */
    private void initMultiChoice() {
        String[] nPkgIds = new String[deliveryPackageDtoList.size()];
        for (int i = 0; i < deliveryPackageDtoList.size(); i++) {
            DeliveryPackageDto deliveryPackageDto = deliveryPackageDtoList.get(i);
            if (StringUtils.isNotBlank(deliveryPackageDto.getPkgid())) {
                nPkgIds[i] = deliveryPackageDto.getPkgid() + "  " + (i + 1);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.original_carton_list);
        // Each carton already in idList starts checked.
        boolean[] flag = new boolean[deliveryPackageDtoList.size()];
        if (this.idList.size() > 0) {
            for (int i = 0; i < deliveryPackageDtoList.size(); i++) {
                Long id = deliveryPackageDtoList.get(i).getId();
                flag[i] = this.idList.contains(id);
            }
        }
        // Toggles change idList and packagePkgIdMap at once; Cancel only closes the dialog, so its
        // changes are kept and used at the next reload.
        builder.setMultiChoiceItems(nPkgIds, flag, (dialog, which, isChecked) -> {
            DeliveryPackageDto deliveryPackageDto = deliveryPackageDtoList.get(which);
            if (isChecked) {
                idList.add(deliveryPackageDto.getId());
                packagePkgIdMap.put(deliveryPackageDto.getPkgid(), deliveryPackageDto.getId());
            } else {
                idList.remove(deliveryPackageDto.getId());
                packagePkgIdMap.remove(deliveryPackageDto.getPkgid());
            }
        });
        // Confirm reloads the sow packages for the checked cartons without reselecting a package.
        builder.setPositiveButton("Confirm", (dialog, which) -> {
            goGetData(null);
            multiChoiceDialog.dismiss();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> multiChoiceDialog.dismiss());
        this.multiChoiceDialog = builder.create();
        multiChoiceDialog.show();
    }

    /**
     * Opens the history screen for this delivery order with the job number and pick type.
     */
    @SingleClick
    public void historyListClick(MenuItem menuItem) {
        Intent intent = new Intent(this, HistoryPickingActivity.class);
        intent.putExtra(Constants.DELIVERY_ORDER_ID, this.deliveryOrderId);
        intent.putExtra(Constants.PICKING_JOB_NO, this.pickingJobNo);
        intent.putExtra(Constants.PICK_TYPE, this.pickType);
        startActivity(intent);
    }
}
