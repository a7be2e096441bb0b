/*
 * Runs package-by-package receiving for one receiving order on a scanner screen. onResume loads
 * the label decode configs and the flow config for the customer and supplier. If the flow is
 * simple, it finishes receiving at once and closes; otherwise it loads the packaging config and
 * the order's package list, and fills the package-type maps and the list adapter. onClick is a
 * step machine driven by step and stepHintList: step 0 checks the scanned package ID and builds
 * the hint list, then quantity, label-decode, manual-entry and save steps each take the field's
 * text. Successful steps advance step and show the next hint; a save, or a cancel on an
 * already-finished package, calls onResume, which resets step, typeOneMap and typeTwoMap for the
 * next package.
 */
package com.zentarel.it.wespocket.activity.receiving;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannedString;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.adapter.receiving.ReceivingOrderPackageAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanHasTipsBinding;
import com.zentarel.it.wespocket.entity.StepHint;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.BasicInfoDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CargoPackagingConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DecodeUserConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingPackageDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.CommonUtils;
import com.zentarel.it.wespocket.util.FlowUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every scanned value arrives through onClick(btnSearch), because Enter, the IME done action and
 * the material picker all call it with that button.
 */
public class ReceivingOrderPackageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Binding for the shared scan layout: the input field, search button, package list, finish
     * counter and toolbar.
     */
    private ActivityScanHasTipsBinding activityScanHasTipsBinding;

    /**
     * Order id from the intent extras; it keys the detail load, quantity upload, label decode,
     * packaging info, save and finish-receiving requests.
     */
    Long receivingOrderId = -1L;

    /**
     * Order number shown as the toolbar title; onResume loads nothing while it is null or empty.
     */
    private String receivingOrderNo = "";

    /**
     * End customer id, sent with the flow, decode, packaging and job-notice requests.
     */
    private Long endCustomerId = -1L;

    /**
     * Supplier id, used to pick the matching flow and packaging config and sent with label and
     * save requests.
     */
    private Long supplierId = -1L;

    /**
     * Flow config picked from the customer's flows for this supplier; it is null until the flow
     * request in onResume succeeds, and its branch flow goes into most later requests.
     */
    CustomerFlowConfigDto customerFlowConfigDto;

    /**
     * Rebuilt on every successful detail load, wrapping the sorted list plus the inserted marker
     * rows.
     */
    private ReceivingOrderPackageAdapter receivingOrderPackageAdapter;

    //步骤提示
    private List<StepHint> stepHintList;

    /**
     * Decode configs for this customer and supplier; at step 0 one is picked by branch flow and
     * package type.
     */
    private List<DecodeUserConfigDto> decodeUserConfigDtoList;

    /**
     * Decode template id taken from the picked decode config and passed to every labelDecode call.
     */
    private Long templateId;

    /**
     * Packaging config for this branch flow and supplier; it feeds the hint list and gives the
     * gross-weight bounds checked on the "gw" step.
     */
    private CargoPackagingConfigDto cargoPackagingConfigDto;

    /**
     * Only step 0 assigns this, so it keeps the scanned package ID through all later steps up to
     * the save.
     */
    private String pkgId = "";

    // 步骤
    private int step = 0;

    /**
     * Maps package ID to record id, used when fetching packaging info after a QTY label. These
     * final maps are filled on each detail load, which clears the two package-type maps first.
     */
    private final Map<String, Long> pkgIdIdMap = new HashMap<>();

    //未接收完全
    private final Map<String, Long> pkdIgPackageTypeMap = new HashMap<>();

    //已接收完全
    private final Map<String, Long> finishPkdIgPackageTypeMap = new HashMap<>();

    /**
     * Decoded label values gathered across label steps; each decode request sends the current
     * contents as "outputResult", and the save sends them as the first JSON string.
     */
    private Map<String, String> typeOneMap = new HashMap<>();

    /**
     * Manual entries keyed by their step code, sent as the second JSON string on save.
     */
    private Map<String, String> typeTwoMap = new HashMap<>();

    /**
     * Output keys from the decode config; once a decode yields one of them, piPei drops the later
     * label step with the same code. Null disables that removal.
     */
    private List<String> outputKeyList = new ArrayList<>();

    /**
     * Keys whose decoded values must all differ within one decode result; null or empty skips the
     * check.
     */
    private List<String> notSameKeys = new ArrayList<>();

    /**
     * Set true whenever a config load, flow check or hint-list build fails.
     */
    private Boolean errorFlag = false;

    /**
     * Error text restored onto the input by onResume, so a save failure stays visible after the
     * reload; a successful save or a cancel on the overwrite prompt clears it.
     */
    private String savedErrorMsg = null;

    /**
     * Serializes typeOneMap and typeTwoMap for the save request.
     */
    Gson gson = new Gson();

    /**
     * Activity reference for callbacks inside the anonymous adapter listener, where this would be
     * the listener.
     */
    final Context context = this;

    /**
     * The binding is inflated and set as the content view before init, because init wires
     * listeners onto its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanHasTipsBinding = ActivityScanHasTipsBinding.inflate(getLayoutInflater());
        setContentView(activityScanHasTipsBinding.getRoot());
        init();
    }

    /**
     * Reads the order and party ids from the intent extras; Bundle.getLong yields 0 for a missing
     * key, so an absent id becomes 0 rather than the field's -1.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        receivingOrderId = bundle.getLong(Constants.RECEIVING_ORDER_ID);
        receivingOrderNo = bundle.getString(Constants.RECEIVING_ORDER_NO);
        endCustomerId = bundle.getLong(Constants.END_CUSTOMER_ID);
        supplierId = bundle.getLong(Constants.SUPPLIER_ID);
        // Starts at the package-ID scan, which is hint index 0.
        step = 0;

        activityScanHasTipsBinding.toolbar.setNavigationOnClickListener(v -> ReceivingOrderPackageActivity.this.finish());
        activityScanHasTipsBinding.toolbar.setTitle(receivingOrderNo);
        activityScanHasTipsBinding.etSearch.setHint(R.string.tips_pkgid);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityScanHasTipsBinding.rvItem.setLayoutManager(linearLayoutManager);

        // Focus goes to the input at once so the first scan lands in it.
        final EditText et = activityScanHasTipsBinding.etSearch;
        et.requestFocus();
        et.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of Enter submits, so one press of a scanner's Enter triggers one
            // onClick and not two.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                ReceivingOrderPackageActivity.this.onClick(activityScanHasTipsBinding.btnSearch);
                return true;
            }
            return false;
        });
        // A soft keyboard's Done action submits the same way Enter does.
        et.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        ReceivingOrderPackageActivity.this.onClick(activityScanHasTipsBinding.btnSearch);
                        return true;
                    }
                    return false;
                }
        );
        // The soft keyboard stays hidden on focus by default, since input normally comes from the
        // scanner.
        activityScanHasTipsBinding.etSearch.setShowSoftInputOnFocus(false);

        // When focus arrives while soft input is off, any keyboard already showing is hidden.
        activityScanHasTipsBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!activityScanHasTipsBinding.etSearch.getShowSoftInputOnFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });

        // Long press toggles the soft keyboard; isShow is the state before the toggle, so true
        // means it is now being hidden.
        activityScanHasTipsBinding.etSearch.setOnLongClickListener(v -> {
            boolean isShow = activityScanHasTipsBinding.etSearch.getShowSoftInputOnFocus();
            activityScanHasTipsBinding.etSearch.setShowSoftInputOnFocus(!isShow);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // 根据标志位的状态进行操作
                if (isShow) {
                    // 隐藏键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The long press is consumed only when hiding; when showing, it returns false
                    // and the event goes on.
                    return true;
                } else {
                    // 显示键盘
                    imm.showSoftInput(v, 0);
                }
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scan-result check returns true, the reload and reset below are
        // skipped.
        if (super.scanResult()) return;
        MobclickAgent.onResume(this);
        // Shows an error kept from a failed save; setError with null clears the previous one.
        activityScanHasTipsBinding.etSearch.setError(savedErrorMsg);
        // A fresh start for the next package: step back to the scan and new maps, so no decoded or
        // typed values carry over.
        step = 0;
        typeOneMap = new HashMap<>();
        typeTwoMap = new HashMap<>();
        if (receivingOrderNo != null && receivingOrderNo.length() > 0) {
            EditText et = activityScanHasTipsBinding.etSearch;
            // This request is not chained to the flow request below, so decodeUserConfigDtoList is
            // set whenever its own response arrives.
            ApiClient.getCustomerFlowConfigService().getDecodeUserConfig(endCustomerId, supplierId)
                    .enqueue(ApiClientUtils.EasyCallback(this, (succeed, errorCode, errorMsg, l) -> {
                        if (!succeed) {
                            et.setError(errorMsg);
                            playSound(R.raw.error_dudu);
                            errorFlag = true;
                        } else {
                            decodeUserConfigDtoList = l;
                        }
                    }));

            //获取流程配置
            ApiClient.getCustomerFlowConfigService().getCustomerFlowConfig(this.endCustomerId, 1)
                    .enqueue(ApiClientUtils.EasyCallback(this, (succeed, errorCode, errorMsg, customerFlowConfigDtos) -> {
                        // A failed flow request stops loading here, so neither the packaging
                        // config nor the package list is fetched.
                        if (!succeed) {
                            et.setError(errorMsg);
                            playSound(R.raw.error_dudu);
                            errorFlag = true;
                            return;
                        }
                        if (customerFlowConfigDtos == null || customerFlowConfigDtos.size() == 0) {
                            et.setError(ReceivingOrderPackageActivity.this.getString(R.string.no_flow));
                            errorFlag = true;
                            playSound(R.raw.missing_process_configuration);
                            return;
                        }
                        // Chooses the flow for this supplier from the returned list; no match is
                        // treated the same as an empty list.
                        customerFlowConfigDto = CommonUtils.parseCustomerFlowConfig(customerFlowConfigDtos, supplierId, null, null);
                        if (customerFlowConfigDto == null) {
                            et.setError(ReceivingOrderPackageActivity.this.getString(R.string.no_flow));
                            errorFlag = true;
                            playSound(R.raw.missing_process_configuration);
                            return;
                        }
                        // When the flow config calls for simple receiving, the whole order is
                        // finished right away and the screen closes on success; nothing below
                        // runs.
                        if (FlowUtils.simpleReceiving(customerFlowConfigDto.getConfigs())) {
                            // 无打板配置不用使用该页面，直接回车收货
                            ApiClient.getReceivingOrderService().finishReceiving(receivingOrderId, customerFlowConfigDto.getBranchFlow()).enqueue(ApiClientUtils.EasyCallback(context, (success, code, message, data) -> {
                                if (!success) {
                                    et.setError(message);
                                    playSound(R.raw.error_dudu);
                                } else {
                                    playSound(R.raw.receiving_completed);
                                    // 关闭收货页面
                                    ReceivingOrderPackageActivity.this.finish();
                                }
                            }));
                            return;
                        }

                        //获取打板配置
                        ApiClient.getCustomerFlowConfigService().getCargoPackagingConfig(endCustomerId).
                                enqueue(ApiClientUtils.EasyCallback(this, (succeed2, errorCode2, errorMsg2, cargoPackagingConfigDtos) -> {
                                    // A failed request or a null list counts as a missing
                                    // packaging config.
                                    if (!succeed2 || cargoPackagingConfigDtos == null) {
                                        et.setError(ReceivingOrderPackageActivity.this.getString(R.string.no_package_config));
                                        errorFlag = true;
                                        playSound(R.raw.missing_packaging_information_configuration);
                                    } else {
                                        cargoPackagingConfigDto = CommonUtils.parseCargoPackagingConfig(customerFlowConfigDto.getBranchFlow(), cargoPackagingConfigDtos, supplierId);
                                    }
                                }));

                        //获取收货单明细
                        ApiClient.getReceivingOrderService().getReceivingOrderDetail(receivingOrderId).enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
                            // A failed detail request shows the server message but leaves
                            // errorFlag untouched.
                            if (!success) {
                                et.setError(message);
                                playSound(R.raw.error_dudu);
                            } else {
                                // An order with no packages asks the user to generate pallet
                                // labels and builds no list.
                                if (data == null || data.size() == 0) {
                                    et.setError(ReceivingOrderPackageActivity.this.getString(R.string.confirm_generate_pallet_label));
                                    errorFlag = true;
                                    playSound(R.raw.no_crates);
                                } else {
                                    // Sorts with ReceivingPackageDto's own ordering; the search
                                    // below runs on the sorted order.
                                    Collections.sort(data);
                                    // 第一个已收货箱的位置
                                    int currIndex = -1;
                                    // Stops at the first received package in sorted order, and
                                    // currIndex stays -1 when nothing is received.
                                    for (int i = 0; i < data.size(); i++) {
                                        ReceivingPackageDto dto = data.get(i);
                                        if (dto.getStatus() != 0) {
                                            currIndex = i;
                                            break;
                                        }
                                    }
                                    int totalQty = 0;
                                    int finishQty = 0;
                                    // pkgIdIdMap is not cleared here; entries are overwritten by
                                    // package ID on each load.
                                    pkdIgPackageTypeMap.clear();
                                    finishPkdIgPackageTypeMap.clear();
                                    for (ReceivingPackageDto receivingPackageDto : data) {
                                        totalQty++;
                                        pkgIdIdMap.put(receivingPackageDto.getPkgid(), receivingPackageDto.getId());
                                        // Status 0 puts a package in the pending map and counts it
                                        // as unreceived; any other status puts it in the finished
                                        // map, so each package lands in exactly one of the two.
                                        if (receivingPackageDto.getStatus() == 0) {
                                            pkdIgPackageTypeMap.put(receivingPackageDto.getPkgid(), receivingPackageDto.getPackageType());
                                        }
                                        if (receivingPackageDto.getStatus() != 0) {
                                            finishQty++;
                                            finishPkdIgPackageTypeMap.put(receivingPackageDto.getPkgid(), receivingPackageDto.getPackageType());
                                        }
                                    }
                                    // A marker row with an empty ID and status -1 goes just before
                                    // the first received package. For example, sorted statuses
                                    // 0,0,1,1 give currIndex 2 and the list 0,0,marker,1,1.
                                    if (currIndex != -1) {
                                        data.add(currIndex, new ReceivingPackageDto().setPkgid("").setStatus(-1));
                                    }
                                    // 首项已收货时，添加完成收货项
                                    if (currIndex == 0) {
                                        // When the very first sorted package is received, a
                                        // finish-receiving row carrying the order id goes right
                                        // after the marker, so the list starts marker, finish,
                                        // then the packages.
                                        data.add(currIndex + 1, new ReceivingPackageDto().setId(receivingOrderId).setPkgid(getString(R.string.finish_receiving)).setStatus(-1));
                                    }
                                    // The counts come from the loop above, before the marker rows
                                    // were added, so 2 received out of 5 shows as "2/5".
                                    activityScanHasTipsBinding.tvFinishQty.setText(finishQty + "/" + totalQty);
                                    receivingOrderPackageAdapter = new ReceivingOrderPackageAdapter(this, data);
                                    // When the adapter fires this listener, the whole order is
                                    // finished under the current branch flow and the screen closes
                                    // on success.
                                    receivingOrderPackageAdapter.setListener(new ReceivingOrderPackageAdapter.OnItemClickListener() {
                                        @SingleClick
                                        @Override
                                        public void onItemClick(View view) {
                                            ApiClient.getReceivingOrderService().finishReceiving(receivingOrderId, customerFlowConfigDto.getBranchFlow()).enqueue(ApiClientUtils.EasyCallback(context, (success, code, message, data) -> {
                                                if (!success) {
                                                    et.setError(message);
                                                    playSound(R.raw.error_dudu);
                                                } else {
                                                    playSound(R.raw.receiving_completed);
                                                    // 关闭收货页面
                                                    ReceivingOrderPackageActivity.this.finish();
                                                }
                                            }));
                                        }
                                    });

                                    receivingOrderPackageAdapter.notifyDataSetChanged();
                                    // Each reload attaches a new adapter built from the latest
                                    // list.
                                    activityScanHasTipsBinding.rvItem.setAdapter(receivingOrderPackageAdapter);
                                }
                            }
                        }));
                    }));
        }

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the search button drives the steps; any other view gets a not-ready snackbar.
        if (v == activityScanHasTipsBinding.btnSearch) {
            EditText et = activityScanHasTipsBinding.etSearch;
            String key = et.getText().toString();

            // At step 0 the input becomes the package ID; at later steps it is the value for the
            // current step, and pkgId keeps the earlier scan.
            if (step == 0) {
                pkgId = key;
            }
            //第一步
            if (pkgId != null && pkgId.length() > 0) {
                if (step == 0) {
                    // The package type comes from the pending map first and then from the finished
                    // map; a null from both means the ID is not on this order.
                    Long packageType = pkdIgPackageTypeMap.get(pkgId);
                    if (packageType == null) {
                        packageType = finishPkdIgPackageTypeMap.get(pkgId);
                    }
                    // An unknown ID shows an error and stops. A finished ID shows an overwrite
                    // prompt, but the code goes on below, so the next step is already set up; Sure
                    // only closes the dialog, while Cancel reloads through onResume and returns to
                    // step 0.
                    if (pkdIgPackageTypeMap.get(pkgId) == null) {
                        playSound(R.raw.error_dudu);
                        if (packageType == null) {
                            new AlertDialog.Builder(this)
                                    .setTitle(R.string.tips_pkgid_error)
                                    .setMessage(R.string.dianji_xiaoshi2)
                                    .setIcon(R.drawable.round_error_outline_red_500_24dp).create().show();
                            et.selectAll();
                            return;
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setTitle(R.string.pkgid_finished)
                                    .setMessage(R.string.confirm_cover)
                                    .setIcon(R.drawable.round_warning_yellow_500_24dp)
                                    .setPositiveButton(R.string.sure, (dialog1, which) -> {
                                    })
                                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                                        savedErrorMsg = null;
                                        ReceivingOrderPackageActivity.this.onResume();
                                        et.setText(null);
                                        playSound(R.raw.right);
                                        et.setHint(R.string.scan_pkgid_or_finish_receiving);
                                    })
                                    .create();
                            dialog.show();
                            new DoTask(dialog, -1L).start();
                        }
                    }

                    // The decode config is chosen by branch flow and package type, so packages of
                    // different types can use different label templates.
                    DecodeUserConfigDto decodeUserConfigDto = CommonUtils.parseDecodeUserConfig(customerFlowConfigDto.getBranchFlow(), decodeUserConfigDtoList, packageType);

                    // Branch flow 1003 cannot go on without a decode config, so step 0 stops with
                    // an error.
                    if (customerFlowConfigDto.getBranchFlow() != null && customerFlowConfigDto.getBranchFlow() == 1003 && decodeUserConfigDto == null) {
                        et.setError(ReceivingOrderPackageActivity.this.getString(R.string.no_label_config));
                        errorFlag = true;
                        playSound(R.raw.missing_label_resolution_configuration);
                        return;
                    }

                    // Output keys, template id and distinct-value keys are replaced only when a
                    // decode config was found.
                    if (decodeUserConfigDto != null) {
                        outputKeyList = null == decodeUserConfigDto.getOutputKeys() ? null : Arrays.asList(decodeUserConfigDto.getOutputKeys());
                        templateId = decodeUserConfigDto.getDecodeTemplateId();
                        notSameKeys = decodeUserConfigDto.getNotSameKeys() == null ? null : Arrays.asList(decodeUserConfigDto.getNotSameKeys());
                    }
                    // Built fresh for each package from the flow, packaging and decode configs;
                    // getHintList also gets the activity.
                    stepHintList = CommonUtils.getHintList(customerFlowConfigDto, cargoPackagingConfigDto, decodeUserConfigDto, this);

                    // A missing or empty hint list stops at step 0 with a flow error.
                    if (stepHintList == null || stepHintList.size() == 0) {
                        et.setError(ReceivingOrderPackageActivity.this.getString(R.string.main_flow_error));
                        errorFlag = true;
                        return;
                    }

                    playSound(R.raw.right);
                    // stepHintList is indexed by step, and index 0 is the package scan just made,
                    // so ++step lands on the first data step.
                    StepHint stepHint = stepHintList.get(++step);

                    //物料弹窗
                    materialDialog();

                    et.setText(null);
                    et.setHint(new SpannedString(stepHint.getHint()));
                    // For this one package type, the field is filled with 1 and the same button is
                    // pressed again after 600 ms, so the next step gets 1 with no user input.
                    if (packageType == 1310820191747313665L) {
                        et.setText("1");
                        new Handler().postDelayed(() -> {
                            ReceivingOrderPackageActivity.this.onClick(v);
                        }, 600);
                    }
                } else {
                    // step is an index into stepHintList, and the hint's type picks which branch
                    // below handles the input.
                    StepHint stepHint = stepHintList.get(step);
                    if (stepHint.getType() == 0) {
                        // 数量
                        int qty;
                        try {
                            // Values below 1 are refused with only a sound and the text selected;
                            // non-numbers also show an only-numbers error.
                            qty = Integer.parseInt(key);
                            if (qty < 1) {
                                et.selectAll();
                                playSound(R.raw.error_dudu);
                                return;
                            }
                        } catch (Exception e) {
                            et.setError(ReceivingOrderPackageActivity.this.getString(R.string.only_number));
                            et.setText(key);
                            et.selectAll();
                            playSound(R.raw.error_dudu);
                            return;
                        }
                        //上传收货数量
                        ApiClient.getReceivingOrderService().pkgQty(receivingOrderId, pkgId, qty).
                                enqueue(ApiClientUtils.EasyCallback(ReceivingOrderPackageActivity.this, (succeed, errorCode, errorMsg, aBoolean) -> {
                                    if (!succeed) {
                                        et.setText(null);
                                        et.setError(errorMsg);
                                        playSound(R.raw.error_dudu);
                                    } else {
                                        playSound(R.raw.right);

                                        // The step advances only after the server accepts the
                                        // quantity; on failure the field is cleared and the step
                                        // stays, so the user re-enters it.
                                        StepHint stepHintEnd = stepHintList.get(++step);

                                        materialDialog();
                                        et.setText(null);
                                        et.setHint(new SpannedString(stepHintEnd.getHint()));
                                    }
                                }));
                    }
                    if (stepHint.getType() == 1) {
                        // 标签解析
                        //第二步并且需要调用接口
                        Map<String, Object> resultMap = new HashMap<>();
                        // The request carries the scan under the step's code together with all
                        // values decoded so far for this package.
                        resultMap.put(stepHint.getCode(), key);
                        resultMap.put("outputResult", typeOneMap);
                        ApiClient.getReceivingOrderService().labelDecode(templateId, endCustomerId, supplierId, receivingOrderId, 1, resultMap).enqueue(ApiClientUtils.EasyCallback(this, (succeed, errorCode, errorMsg, data) -> {
                            Map<String, String> map = data;
                            if (!succeed) {
                                et.selectAll();
                                et.setError(errorMsg);
                                playSound(R.raw.error_dudu);
                                return;
                            }
                            if (map == null || map.size() == 0) {
                                et.selectAll();
                                et.setError(ReceivingOrderPackageActivity.this.getString(R.string.parse_fail) + stepHintList.get(step).getHint());
                                playSound(R.raw.parsing_failed);
                                return;
                            }
                            // The "input" entry is removed before checking, so a result holding
                            // only that entry counts as a failed parse.
                            map.remove("input");
                            if (map.size() == 0) {
                                et.selectAll();
                                et.setError(ReceivingOrderPackageActivity.this.getString(R.string.parse_fail) + stepHintList.get(step).getHint());
                                playSound(R.raw.parsing_failed);
                                return;
                            }
                            // For example, with notSameKeys A and B and a result of A=X and B=X, B
                            // finds X already in the set and the scan is rejected; keys missing
                            // from the result are skipped.
                            if (notSameKeys != null && notSameKeys.size() > 0) {
                                Set<String> values = new HashSet<>();
                                for (String notSameKey : notSameKeys) {
                                    if (map.get(notSameKey) == null) {
                                        continue;
                                    }
                                    if (values.contains(map.get(notSameKey))) {
                                        et.selectAll();
                                        et.setError(ReceivingOrderPackageActivity.this.getString(R.string.same_value) + stepHintList.get(step).getHint());
                                        playSound(R.raw.parsing_failed);
                                        return;
                                    }
                                    values.add(map.get(notSameKey));
                                }
                            }
                            // Merged into the running map, so a later decode overwrites an earlier
                            // value under the same key.
                            for (Map.Entry<String, String> next : map.entrySet()) {
                                typeOneMap.put(next.getKey(), next.getValue());
                            }
                            //匹配
                            piPei(step);
                            // A quantity is in hand when this step's code is QTY or the decode
                            // returned QTY, so packaging info can be fetched with the decoded
                            // cargo id and quantity.
                            if (stepHint.getCode().equalsIgnoreCase("QTY") || map.containsKey("QTY")) {
                                // 获取箱规
                                String cargoId = typeOneMap.get("CARGOID");
                                String qty = typeOneMap.get("QTY");
                                if (FlowUtils.needPackaging(customerFlowConfigDto.getConfigs())) {
                                    // The package's record id comes from pkgIdIdMap by the scanned
                                    // package ID.
                                    ApiClient.getReceivingOrderService().getPackagingInfoAfterCollectComplete(pkgIdIdMap.get(pkgId), customerFlowConfigDto.getBranchFlow(), endCustomerId, supplierId, cargoId, qty).
                                            enqueue(ApiClientUtils.EasyCallback(this, (succeed2, errorCode2, errorMsg2, data2) -> {
                                                        // On failure only a sound plays, and a success with
                                                        // null data does nothing, so the step stays put
                                                        // either way.
                                                        if (!succeed2) {
                                                            playSound(R.raw.error_dudu);
                                                        } else {
                                                            if (data2 != null) {
                                                                // getPackageInfoHintList receives stepHintList and
                                                                // the response before the step advances, so it works
                                                                // on the list the step moves through.
                                                                CommonUtils.getPackageInfoHintList(cargoPackagingConfigDto, stepHintList, data2, this);
                                                                playSound(R.raw.right);
                                                                StepHint stepHintEnd = stepHintList.get(++step);

                                                                materialDialog();

                                                                et.setText(null);
                                                                et.setHint(new SpannedString(stepHintEnd.getHint()));
                                                            }
                                                        }
                                                    }
                                            ));
                                } else {
                                    // Without packaging the step advances at once.
                                    playSound(R.raw.right);
                                    StepHint stepHintEnd = stepHintList.get(++step);

                                    materialDialog();

                                    et.setText(null);
                                    et.setHint(new SpannedString(stepHintEnd.getHint()));
                                }
                            } else {
                                playSound(R.raw.right);
                                StepHint stepHintEnd = stepHintList.get(++step);
                                materialDialog();
                                et.setText(null);
                                et.setHint(new SpannedString(stepHintEnd.getHint()));
                            }
                        }));
                    }

                    if (stepHint.getType() == 2) {
                        //手工录入
                        if (stepHint.getCode().equalsIgnoreCase("gw")) {
                            //验证毛重范围
                            BigDecimal gw;
                            try {
                                gw = new BigDecimal(key);
                            } catch (NumberFormatException e) {
                                et.setError(ReceivingOrderPackageActivity.this.getString(R.string.only_number));
                                et.selectAll();
                                playSound(R.raw.error_dudu);
                                return;
                            }
                            // Both bounds are inclusive and each applies only when set: with a
                            // maximum of 20.5, an input of 20.5 passes and 21 is rejected, showing
                            // the limit but playing no sound.
                            if (cargoPackagingConfigDto.getGwMax() != null && gw.compareTo(cargoPackagingConfigDto.getGwMax()) > 0) {
                                et.setError(ReceivingOrderPackageActivity.this.getString(R.string.gwMax) + cargoPackagingConfigDto.getGwMax());
                                return;
                            }
                            if (cargoPackagingConfigDto.getGwMin() != null && gw.compareTo(cargoPackagingConfigDto.getGwMin()) < 0) {
                                et.setError(ReceivingOrderPackageActivity.this.getString(R.string.gwMin) + cargoPackagingConfigDto.getGwMin());
                                return;
                            }
                        }
                        // Stored by step code, so entering the same code again replaces its value.
                        typeTwoMap.put(stepHint.getCode(), key);
                        playSound(R.raw.right);
                        StepHint stepHintEnd = stepHintList.get(++step);

                        //物料弹窗
                        materialDialog();
                        et.setText(null);
                        et.setHint(new SpannedString(stepHintEnd.getHint()));
                    }

                    if (stepHint.getType() == 3) {
                        //保存上传
                        String json1 = gson.toJson(typeOneMap);
                        String json2 = gson.toJson(typeTwoMap);
                        //形参有顺序
                        ApiClient.getReceivingOrderService().receiveData(pkgId, key, customerFlowConfigDto.getBranchFlow(), receivingOrderId, json1, json2).enqueue(
                                ApiClientUtils.EasyCallback(this, (succeed, errorCode, errorMsg, isFinish) -> {
                                    if (!succeed) {
                                        //错误
                                        et.setText(key);
                                        et.selectAll();
                                        et.setError(errorMsg);
                                        playSound(R.raw.error_dudu);
                                        // For these two codes the message is kept in savedErrorMsg so
                                        // it survives the reload. The input is cleared and
                                        // onResume restarts from the package scan. Any other
                                        // failure keeps the current step so the save can be
                                        // retried.
                                        if (errorCode == 60033 || errorCode == 60071) {
                                            savedErrorMsg = errorMsg;
                                            activityScanHasTipsBinding.etSearch.setText(null);
                                            activityScanHasTipsBinding.etSearch.setHint(R.string.tips_pkgid);
                                            ReceivingOrderPackageActivity.this.onResume();
                                        }
                                    } else {
                                        // A finished order closes the screen; otherwise the screen
                                        // reloads for the next package scan.
                                        if (isFinish) {
                                            // 完成收货，关闭页面
                                            playSound(R.raw.receiving_completed);
                                            ReceivingOrderPackageActivity.this.finish();
                                        } else {
                                            // A successful save clears any kept error so the
                                            // reload does not show it again.
                                            savedErrorMsg = null;
                                            //上货成功
                                            ReceivingOrderPackageActivity.this.onResume();
                                            et.setText(null);
                                            playSound(R.raw.right);
                                            et.setHint(R.string.scan_pkgid_or_finish_receiving);
                                        }
                                    }

                                }));
                    }
                }

            }
        } else {
            Snackbar.make(v, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 物料选择
     */
    private void materialDialog() {
        StepHint stepHint = null;
        if (step < stepHintList.size() - 1) {
            stepHint = stepHintList.get(step);
        }
        // The picker opens only for a manual step whose code is "material".
        if (stepHint != null && stepHint.getType() == 2 && stepHint.getCode().equalsIgnoreCase("material")) {
            ApiClient.getBasicActionService().getBasicInfo(3).enqueue(ApiClientUtils.EasyCallback(ReceivingOrderPackageActivity.this, (success, code, message, data) -> {
                if (!success) {
                    // A failed request shows no picker, so the user types the material id instead.
                    return;
                }
                // The ids and names are parallel arrays, so the picked row index finds the
                // matching id.
                Long[] materialIds = new Long[data.size()];
                String[] materialStr = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    BasicInfoDto basicInfoDto = data.get(i);
                    materialIds[i] = basicInfoDto.getId();
                    materialStr[i] = basicInfoDto.getName();
                }
                //弹窗
                AlertDialog.Builder builder = new AlertDialog.Builder(ReceivingOrderPackageActivity.this);
                builder.setTitle(R.string.select_material)
                        .setItems(materialStr, (dialog, which) -> {
                            // The picked id is put into the field and submitted, which runs the
                            // manual-entry step as if it had been typed.
                            Long materialId = materialIds[which];
                            activityScanHasTipsBinding.etSearch.setText(materialId.toString());
                            ReceivingOrderPackageActivity.this.onClick(activityScanHasTipsBinding.btnSearch);
                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.round_reorder_blue_500_36dp)
                        .create()
                        .show();
            }));
        }
    }

    /**
     * For each output key already decoded, removes the first later label step with the same code,
     * so it is not asked for again. For example, with hints for CARGOID at step 1, QTY at step 2
     * and then the save, a step-1 decode that yields QTY removes the QTY hint, and ++step lands on
     * the save.
     */
    private void piPei(int step) {
        // With no decode config giving output keys, no steps are removed.
        if (outputKeyList == null) {
            return;
        }
        for (String s : outputKeyList) {
            if (typeOneMap.get(s) != null) {
                for (int i = 0; i < stepHintList.size(); i++) {
                    StepHint stepHint = stepHintList.get(i);
                    // Only label steps whose step value is past the current one are removed,
                    // compared by code without regard to case; removing shifts later entries down
                    // one index.
                    if (stepHint.getStep() > step && stepHint.getType() == 1 && stepHint.getCode().equalsIgnoreCase(s)) {
                        stepHintList.remove(i);
                        // At most one hint is removed for each key.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fetches the job notice for this customer, supplier and branch flow and shows it. A failed
     * request, or a flow config not loaded, shows nothing.
     */
    @SingleClick
    public void onGroupItemClick(MenuItem item) {
        if (customerFlowConfigDto == null) {
            return;
        }
        // The third argument is passed as null.
        ApiClient.getBasicActionService().jobNotify(endCustomerId, supplierId, null, customerFlowConfigDto.getBranchFlow()).enqueue(ApiClientUtils.EasyCallback(ReceivingOrderPackageActivity.this, (success, code, message, data) -> {
            if (!success) {
                return;
            }
            // The notice data from the response goes straight into a TipsDialog.
            TipsDialog dialog = new TipsDialog(ReceivingOrderPackageActivity.this, data);
            dialog.show();
        }));
    }
}
