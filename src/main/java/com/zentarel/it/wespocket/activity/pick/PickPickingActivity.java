/*
 * Runs the scan-driven picking screen for one picking job. The operator first picks hub lines in a
 * multi-choice dialog, and goGetData then loads the packages for those lines into the list. After
 * that, every scan in the search field goes through onClick. A package-ID scan selects that
 * package, fetches its decode config and builds a list of step hints. Each later scan is sent to
 * the label decode service one step at a time; its values collect in typeOneMap and typeTwoMap,
 * and heightLightContent matches them against the package's PN rows. A type-3 step or a QR code
 * calls commit, which spreads pickedQty over the row's dpp IDs, calls pickQty, asks for a bin
 * number through a reused dialog on error 60110, and then reloads the packages.
 */
package com.zentarel.it.wespocket.activity.pick;

import android.app.AlertDialog;
import android.content.Context;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.adapter.pick.PickCombinePickingAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanHasXiangdaoBinding;
import com.zentarel.it.wespocket.entity.StepHint;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubLineDto;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PickPickingActivity extends BaseActivity implements View.OnClickListener {

    private ActivityScanHasXiangdaoBinding activityScanHasXiangdaoBinding;
    private Long deliveryOrderId = -1L;
    private String pickingJobNo = "";
    private Long pickingJobId = -1L;
    private Long endCustomerId = -1L;
    private Long supplierId = -1L;

    /**
     * Bin-number dialog. takeBinNo creates it on its first call and shows the same instance on
     * every later call; sureTheBinNo dismisses it after a successful pick.
     */
    private AlertDialog alertDialog = null;
    /**
     * Inflated once in onCreate and read by takeBinNo, sureTheBinNo and onClick through
     * findViewById, so all of them work on the same bin-number field.
     */
    private View binView;

    private AlertDialog multiChoiceDialog;
    /**
     * Holds PN mapped to the same PN for every row shown after the last package scan. onClick and
     * heightLightContent use it as a lookup set to tell whether a scanned text is a known PN.
     */
    private Map<String, String> pnMap = new HashMap<>();
    /**
     * Replaced by each successful goGetData. While it is empty, a scan in onClick only selects the
     * field text and does nothing else.
     */
    private List<SowPackageDto> sowPackageDtoList = new ArrayList<>();

    private Integer pickType = -1;

    /**
     * PN last matched by heightLightContent. Other-value matching only looks at rows with this PN,
     * and both goGetData and a package scan reset it to "".
     */
    private String pn = "";
    /**
     * Package the operator is working on. A blank value makes onClick reject label scans, and it
     * is also the package that commit asks goGetData to reselect.
     */
    private String pkgId = "";
    private Long packageId = 0L;
    private PickCombinePickingAdapter pickCombinePickingAdapter;
    /**
     * Row whose other values matched from the start of its list, as set by heightLightContent.
     * commit and sureTheBinNo take the quantities to split from this row.
     */
    private SowPackageDto.PnQty pnQty = null;
    /**
     * Last row matched by PN alone. commit copies it into pnQty when no other-value match has set
     * pnQty.
     */
    private SowPackageDto.PnQty pnQtyOnlyPn = null;

    /**
     * IDs of the hub lines ticked in the multi-choice dialog. It is never cleared, so a selection
     * stays across dialog openings, and goGetData does nothing while it is empty.
     */
    private final List<Long> idList = new ArrayList<>();

    /**
     * Hub lines cached after the first successful fetch, so xiangDaoClick calls the service only
     * while this list is empty.
     */
    private List<HubLineDto> hubLineDtoList = new ArrayList<>();

    private List<DeliveryPackageDto> deliveryPackageDtoList = new ArrayList<>();

    /**
     * Maps each loaded pkgid to itself so that onClick can recognise a scan as a package ID.
     * goGetData only adds entries, so IDs from earlier loads stay in it.
     */
    private Map<String, String> pkgIdMap = new HashMap<>();

    private Map<String, Long> packagePkgIdMap = new ArrayMap<>();

    /**
     * Maps pkgid to its supplier ID. onClick reads it when a package is scanned, and the value is
     * passed to both the config request and labelDecode.
     */
    private Map<String, Long> packageIdSupplierIdMap = new HashMap<>();
    private Long branchFlow = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanHasXiangdaoBinding = ActivityScanHasXiangdaoBinding.inflate(getLayoutInflater());
        binView = View.inflate(this, R.layout.item_picking_bin, null);
        setContentView(activityScanHasXiangdaoBinding.getRoot());

        // The launching intent must carry extras, because getExtras() is dereferenced here with no
        // check. Bundle.getLong and getInt return 0 for a missing key, so a missing extra becomes
        // 0 and not the -1 default of the fields.
        this.deliveryOrderId = getIntent().getExtras().getLong(Constants.DELIVERY_ORDER_ID);
        this.pickingJobId = getIntent().getExtras().getLong(Constants.PICKING_JOB_ID);
        this.pickingJobNo = getIntent().getExtras().getString(Constants.PICKING_JOB_NO);
        this.endCustomerId = getIntent().getExtras().getLong(Constants.END_CUSTOMER_ID);
        this.pickType = getIntent().getExtras().getInt(Constants.PICK_TYPE);
        this.branchFlow= getIntent().getExtras().getLong(Constants.BRANCH_FLOW);

        init();
    }

    private void init() {

        this.activityScanHasXiangdaoBinding.toolbar.setNavigationOnClickListener(v -> finish());
        this.activityScanHasXiangdaoBinding.toolbar.setTitle(pickingJobNo);
        // The hint tells the operator to use the toolbar action first; goGetData replaces it once
        // lines are chosen.
        this.activityScanHasXiangdaoBinding.etSearch.setHint(R.string.select_right_up_button);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.activityScanHasXiangdaoBinding.rvItem.setLayoutManager(linearLayoutManager);

        EditText et_search = this.activityScanHasXiangdaoBinding.etSearch;
        // A hardware Enter on key-up runs the same path as tapping the search button. Returning
        // true consumes the event, so the field gets no newline.
        et_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(this.activityScanHasXiangdaoBinding.btnSearch);
                return true;
            }
            return false;
        });

        // Covers soft keyboards that send the Done action instead of an Enter key event.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(this.activityScanHasXiangdaoBinding.btnSearch);
                return true;
            }
            return false;
        });

        // The keyboard stays hidden by default, so the field takes scanner input without the soft
        // keyboard covering the list.
        this.activityScanHasXiangdaoBinding.etSearch.setShowSoftInputOnFocus(false);

        // Hides any keyboard that appears on focus while the soft-input flag is off. A long press
        // that turns the flag on stops this hiding.
        this.activityScanHasXiangdaoBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !this.activityScanHasXiangdaoBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // A long press toggles the soft-input flag. When the flag was on, the keyboard is hidden
        // and the press is consumed. When it was off, the keyboard is shown and false is returned,
        // so the normal long-press handling still runs.
        this.activityScanHasXiangdaoBinding.etSearch.setOnLongClickListener(v -> {
            boolean currentValue = this.activityScanHasXiangdaoBinding.etSearch.getShowSoftInputOnFocus();
            this.activityScanHasXiangdaoBinding.etSearch.setShowSoftInputOnFocus(!currentValue);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (currentValue) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                imm.showSoftInput(v, 0);
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the base class scanResult returns true, the rest of onResume is skipped, which
        // leaves the field text and the analytics resume call untouched.
        boolean isSingleSelected = super.scanResult();
        if (isSingleSelected) {
            return;
        }
        MobclickAgent.onResume(this);
        this.activityScanHasXiangdaoBinding.etSearch.setText(null);
        this.activityScanHasXiangdaoBinding.etSearch.setError(null);
    }

    /**
     * Index into stepHintList. A package scan leaves it at 1, and each accepted label scan moves
     * it up by one. commit and goGetData set it back to 0.
     */
    private int step = 0;
    /**
     * Untouched copy of the hint list for the current package. piPei removes entries from
     * stepHintList, so a PN re-scan restores the full list from this copy.
     */
    private final List<StepHint> stepHintListFinal = new ArrayList<>();
    private List<StepHint> stepHintList;
    /**
     * Values the operator scanned, keyed by step code, plus QR_CODE when a QR label is decoded. It
     * is sent as outputResult with each decode and again with pickQty.
     */
    private Map<String, String> typeOneMap = new HashMap<>();
    /**
     * Values the decode service returned, keyed by output name. piPei checks it, and it is sent
     * with pickQty.
     */
    private Map<String, String> typeTwoMap = new HashMap<>();
    private List<String> outputKeyList = new ArrayList<>();
    /**
     * True when the current decode carried a QR_CODE. In that case the label supplies both the
     * quantity and the values, and commit runs at once.
     */
    private Boolean isQrCode = false;
    /**
     * Quantity to pick. It comes from a QTY step scan or from the QTY of a decoded QR label, and
     * both paths reject values below 1.
     */
    private Integer pickedQty;
    private Long templateId;

    /**
     * Handles every scan from the search field, both the Enter key and the Done action, as well as
     * Enter in the bin-number field. In the search field there are three branches: a known package
     * ID starts that package; a blank pkgId is rejected; any other text is decoded for the current
     * step.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        EditText et_search = this.activityScanHasXiangdaoBinding.etSearch;
        if (v == this.activityScanHasXiangdaoBinding.btnSearch) {
            String text = et_search.getText().toString();
            if (StringUtils.isNotBlank(text)) {
                // The text is selected so that the next scan replaces it when a branch leaves it
                // in the field.
                et_search.selectAll();
                // 扫包ID，一次性全部扫，之后再扫就是刷新不同包
                if (this.sowPackageDtoList.size() > 0) {
                    // 扫了包说明都要重新开始
                    if (this.pkgIdMap.get(text) != null) {
                        // 重复开始一种包
                        this.pkgId = this.pkgIdMap.get(text);
                        this.supplierId = this.packageIdSupplierIdMap.get(text);

                        // The decode config is looked up for the end customer, the scanned
                        // package's supplier and the branchFlow extra.
                        ApiClient.getCustomerFlowConfigService().getDecodeUserConfigDto(this.endCustomerId, this.supplierId, this.branchFlow)
                                .enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
                                    List<DecodeUserConfigDto> decodeUserConfigDtoList = data;

                                    if (!success) {
                                        et_search.setError(message);
                                        playSound(R.raw.error);
                                        return;
                                    }

                                    if (decodeUserConfigDtoList == null || decodeUserConfigDtoList.size() == 0) {
                                        et_search.setError(getString(R.string.no_label_config));
                                        playSound(R.raw.error);
                                        return;
                                    }

                                    // Only the first config in the list is used; any other entries
                                    // are ignored.
                                    DecodeUserConfigDto decodeUserConfigDto = decodeUserConfigDtoList.get(0);
                                    String[] scanKeys = decodeUserConfigDto.getScanKeys();
                                    this.templateId = decodeUserConfigDto.getDecodeTemplateId();

                                    // A previous row that was partly worked on has its pickedQty
                                    // lowered by Qty_ and Qty_ set to 0. For example, pickedQty 10
                                    // with Qty_ 3 becomes pickedQty 7 with Qty_ 0.
                                    if (this.pnQty != null) {
                                        // 拿到当前选中的包，然后当前PN的pick数量，要用总数-残余数
                                        this.pnQty.setPickedQty(this.pnQty.getPickedQty() - this.pnQty.getQty_());
                                        // 重新开始先默认切残余数是0
                                        this.pnQty.setQty_(0);
                                    }

                                    // pnMap is rebuilt from the show lists of all loaded packages,
                                    // not only the scanned one.
                                    this.pnMap = new HashMap<>();
                                    // 只更新这个包的数据，其它包隐藏选项
                                    for (SowPackageDto sowPackageDto : this.sowPackageDtoList) {
                                        // Each package is passed to CommonUtils.mergePnList with
                                        // the scan keys and the selected pkgId before its show
                                        // list is read below.
                                        CommonUtils.mergePnList(sowPackageDto, scanKeys, this.pkgId);

                                        // 重复扫包不需要每一次都清除pnqty，只需要重置扫描下一个PN
                                        for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
                                            this.pnMap.put(pnQty.getPn(), pnQty.getPn());
                                            // The displayed quantity is picked minus Qty_. For
                                            // example, picked 5 with Qty_ 2 shows 3.
                                            pnQty.setShowQty(pnQty.getPickedQty() - pnQty.getQty_());

                                            pnQty.setSelected(false);
                                            if (sowPackageDto.getPkgid().equalsIgnoreCase(text)) {
                                                // Only rows of the scanned package get the other
                                                // values that heightLightContent matches against;
                                                // rows of every other package get null.
                                                pnQty.setOtherList(goGetOther(pnQty, scanKeys));
                                            } else {
                                                pnQty.setOtherList(null);
                                            }
                                        }
                                        if (sowPackageDto.getPkgid().equalsIgnoreCase(text)) {
                                            sowPackageDto.setSelected(true);
                                        } else {
                                            sowPackageDto.setSelected(false);
                                        }
                                    }

                                    this.pickCombinePickingAdapter.notifyDataSetChanged();

                                    // A package scan clears the previous PN, the row selection and
                                    // the collected values, so a new label sequence starts from
                                    // empty maps.
                                    this.step = 0;
                                    this.pn = "";
                                    this.pnQty = null;
                                    this.typeOneMap = new HashMap<>();
                                    this.typeTwoMap = new HashMap<>();
                                    // Arrays.asList gives a fixed-size list here. It is only read,
                                    // by piPei.
                                    this.outputKeyList = Arrays.asList(decodeUserConfigDto.getOutputKeys());

                                    et_search.setText(null);

                                    // The hint list is built from a fresh CustomerFlowConfigDto
                                    // with the fixed flow values 4 and 4003, not from the
                                    // branchFlow extra.
                                    this.stepHintList = CommonUtils.getHintList(new CustomerFlowConfigDto().setMainFlow(4L).setBranchFlow(4003L), null, decodeUserConfigDto, this);
                                    // Cleared and refilled rather than reassigned, because the
                                    // field is final.
                                    this.stepHintListFinal.clear();
                                    this.stepHintListFinal.addAll(this.stepHintList);

                                    playSound(R.raw.right);
                                    // The pre-increment moves step from 0 to 1, so the hint at
                                    // index 0 is never shown after a package scan.
                                    et_search.setHint(this.stepHintList.get(++step).getHint());
                                }));
                        return;
                    }

                    // A label or PN scan before any package scan ends here, with an error dialog
                    // and an error sound.
                    if (StringUtils.isBlank(this.pkgId)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this)
                                .setTitle(R.string.tips_pkgid_error)
                                .setMessage(R.string.dianji_xiaoshi2)
                                .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                .create();
                        alertDialog.show();

                        et_search.selectAll();
                        playSound(R.raw.error);
                        return;
                    }

                    // 扫完一个包，又重新开始扫同一个包里面的PN
                    if (text.equalsIgnoreCase(pnMap.get(text))) {
                        // Starting again at step 1 with the full hint list lets the operator
                        // re-scan a PN to redo a row. Without restoring the copy, steps removed by
                        // piPei would stay skipped.
                        this.step = 1;
                        this.typeOneMap = new HashMap<>();
                        this.typeTwoMap = new HashMap<>();
                        this.stepHintList = new ArrayList<>();
                        this.stepHintList.addAll(this.stepHintListFinal);
                    }

                    // The hint at the current step supplies the code under which the scanned text
                    // is sent.
                    StepHint stepHint = this.stepHintList.get(this.step);

                    // The current scan goes under its step code, and the values collected so far
                    // go under outputResult.
                    Map<String, Object> params = new HashMap<>();
                    params.put(stepHint.getCode(), text);
                    params.put("outputResult", this.typeOneMap);

                    // The decode request passes the template from the package config, the job's
                    // customer, supplier and delivery order, and the constant 1.
                    ApiClient.getReceivingOrderService()
                            .labelDecode(
                                    this.templateId
                                    , this.endCustomerId
                                    , this.supplierId
                                    , this.deliveryOrderId
                                    , 1
                                    , params
                            ).enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
                                Map<String, String> map = data;
                                if (!success) {
                                    et_search.selectAll();
                                    et_search.setError(message);
                                    playSound(R.raw.error);
                                    return;
                                }

                                if (map != null && map.size() != 0) {
                                    // The input entry, when it is present, is a JSON object of
                                    // strings. It is parsed with Gson into dppIdMap and then
                                    // removed, so that only the decoded outputs remain in map.
                                    String dppIdStr = map.get("input");
                                    Map<String, String> dppIdMap = new HashMap<>();
                                    if (StringUtils.isNotBlank(dppIdStr)) {
                                        dppIdMap = new Gson().fromJson(dppIdStr, new TypeToken<HashMap<String, String>>() {
                                        }.getType());
                                    }

                                    map.remove("input");
                                    // A response that holds nothing but input counts as a parse
                                    // failure for this step.
                                    if (map.size() == 0) {
                                        et_search.selectAll();
                                        et_search.setError(getString(R.string.parse_fail) + stepHint.getHint());
                                        playSound(R.raw.parsing_failed);
                                        return;
                                    }

                                    // 不用扫后面的标签了
                                    this.isQrCode = false;
                                    // A non-blank QR_CODE in the parsed input means the label
                                    // carries everything at once. The quantity comes from the
                                    // decoded QTY instead of a separate scan.
                                    String dppId = dppIdMap.get("QR_CODE");
                                    if (StringUtils.isNotBlank(dppId)) {
                                        this.typeOneMap.put("QR_CODE", dppIdMap.get("QR_CODE"));
                                        this.pickedQty = Integer.parseInt(map.get("QTY"));

                                        if (this.pickedQty < 1) {
                                            playSound(R.raw.error_dudu);
                                            return;
                                        }

                                        this.isQrCode = true;
                                    }

                                    if (!this.isQrCode) {
                                        // 输入项目
                                        if (stepHint.getCode().equalsIgnoreCase("QTY")) {
                                            // 检测数量是否小于1，游标选择，不需要保存
                                            try {
                                                // A QTY step takes the scanned text itself as the
                                                // quantity. Text that is not a number, or a value
                                                // below 1, is rejected before anything is stored.
                                                this.pickedQty = Integer.parseInt(text);
                                            } catch (NumberFormatException e) {
                                                et_search.selectAll();
                                                et_search.setError(stepHint.getCode() + getString(R.string.error));
                                                playSound(R.raw.error_dudu);
                                                return;
                                            }
                                            if (this.pickedQty < 1) {
                                                playSound(R.raw.error_dudu);
                                                return;
                                            }
                                        }
                                        // Recorded before matching. If heightLightContent rejects
                                        // the scan below, the entry is removed again.
                                        this.typeOneMap.put(stepHint.getCode(), text);
                                    }

                                    // 输出项目
                                    for (Map.Entry<String, String> entry : map.entrySet()) {
                                        this.typeTwoMap.put(entry.getKey(), entry.getValue());
                                    }

                                    // A type-3 step submits straight away, without highlighting or
                                    // moving to another step.
                                    if (stepHint.getType() == 3) {
                                        // 提交
                                        commit(et_search, text);
                                        return;
                                    }

                                    // For a QR label, the decoded PN is matched first so that pn
                                    // is set. Every decoded value is then matched against that
                                    // PN's other values before commit runs.
                                    if (this.isQrCode) {
                                        heightLightContent(map.get("PN"), map);
                                        for (Map.Entry<String, String> entry : map.entrySet()) {
                                            heightLightContent(entry.getValue(), map);
                                        }

                                        // 提交
                                        commit(et_search, text);
                                        return;
                                    } else {
                                        // The scanned text must match either a PN or one of the
                                        // current PN's other values. Otherwise the step stays
                                        // where it is and its stored value is removed.
                                        if (!heightLightContent(text, map)) {
                                            this.typeOneMap.remove(stepHint.getCode());
                                            et_search.selectAll();
                                            et_search.setError(stepHint.getCode() + getString(R.string.error));
                                            playSound(R.raw.error);
                                            return;
                                        } else {
                                            // Drops later steps whose values this decode already
                                            // supplied, before step is advanced below.
                                            piPei(this.step);
                                        }
                                    }

                                    playSound(R.raw.right);
                                    // Reached only when the scan was accepted. The field is
                                    // cleared and shows the hint for the next remaining step.
                                    StepHint nextStepHint = this.stepHintList.get(++step);
                                    et_search.setText(null);
                                    et_search.setHint(nextStepHint.getHint());
                                    return;
                                }

                                et_search.selectAll();
                                et_search.setError(getString(R.string.parse_fail) + stepHint.getHint());
                                playSound(R.raw.parsing_failed);
                            }));
                }
            }
            return;
        }

        // Any view other than the search button is treated as a possible bin-number field from
        // binView.
        EditText et_bin_no = this.binView.findViewById(R.id.et_bin_no);
        if (v == et_bin_no) {
            sureTheBinNo(et_bin_no);
        }
    }

    /**
     * Splits pickedQty over the dpp entries of the selected row and submits the pick with no bin
     * number. The result code picks a full reload, a reload of this package, or the bin dialog.
     */
    private void commit(EditText et_search, String text) {
        List<Long> dppIdList = new ArrayList<>();
        List<Integer> pickQtyList = new ArrayList<>();

        // 单独显示的PN，和合并显示的PN的切换
        if (this.pnQty == null) {
            // The fallback is stored in the field itself, so sureTheBinNo later reads the same
            // row.
            this.pnQty = this.pnQtyOnlyPn;
        }

        // The sum of all pickQty values on the row is the most that can be picked in one submit.
        int totalPickQty = 0;
        for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
            totalPickQty += qtyDppId.getPickQty();
        }

        // On overflow, the value this step stored is removed and the scan text is put back, so the
        // operator can correct the quantity and scan again.
        if (this.pickedQty > totalPickQty) {
            this.typeOneMap.remove(this.stepHintList.get(this.step).getCode());
            et_search.setText(text);
            et_search.selectAll();
            et_search.setError(getString(R.string.qty_overflow));
            playSound(R.raw.error);
            return;
        }

        if (this.pickedQty == totalPickQty) {
            for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                dppIdList.add(qtyDppId.getDppId());
                pickQtyList.add(qtyDppId.getPickQty());
            }
        }

        // Entries are filled greedily in list order. For example, with entries of 5, 3 and 4 and
        // pickedQty 7, the first takes 5 (2 left), the second takes 2, and the third is skipped,
        // giving quantities [5, 2] for the first two IDs.
        if (this.pickedQty < totalPickQty) {
            int qtyTemp = this.pickedQty;
            for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                if (qtyTemp > qtyDppId.getPickQty()) {
                    dppIdList.add(qtyDppId.getDppId());
                    qtyTemp = qtyTemp - qtyDppId.getPickQty();
                    pickQtyList.add(qtyDppId.getPickQty());
                } else {
                    if (qtyTemp != 0) {
                        dppIdList.add(qtyDppId.getDppId());
                        pickQtyList.add(qtyTemp);
                        qtyTemp = 0;
                    }
                }
            }
        }

        // Submitted without a bin number. Error 60110 switches to the bin-number dialog, and
        // sureTheBinNo resends the same lists with the bin number.
        ApiClient.getHubJobService()
                .pickQty(dppIdList, pickQtyList, null, this.pickingJobId, this.templateId, this.typeOneMap, this.typeTwoMap)
                .enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
                    if (!success) {
                        if (code == 60110) {
                            takeBinNo();
                            return;
                        }

                        et_search.setText(text);
                        et_search.setError(message);
                        playSound(R.raw.error);
                        return;
                    }

                    // After a successful pick the row's Qty_ goes back to 0 and the step sequence
                    // restarts.
                    if (this.pnQty != null) {
                        this.pnQty.setQty_(0);
                    }

                    this.step = 0;

                    // The response data is cast to int. A value of 1 reloads everything, 2 or 3
                    // reloads this package and replays its scan, and any other value leaves the
                    // list as it is.
                    int pickResult = (int) data;
                    if (pickResult == 1) {
                        // 需要更新list
                        goGetData(null);
                    }
                    if (pickResult == 2 || pickResult == 3) {
                        // 只需要更新这个包，其它包保持收起展开现状
                        goGetData(this.pkgId);
                    }
                }));
    }

    /**
     * Returns whether the text matched something in the selected package, and updates pn, pnQty,
     * pnQtyOnlyPn and the row selection flags along the way. A blank text clears every selection
     * in every package and returns false. When no loaded package has the current pkgid, the loop
     * finds nothing to check and the method returns true.
     */
    private boolean heightLightContent(String text, Map<String, String> map) {
        if (StringUtils.isBlank(text)) {
            for (SowPackageDto sowPackageDto : this.sowPackageDtoList) {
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

        for (SowPackageDto sowPackageDto : this.sowPackageDtoList) {
            if (sowPackageDto.getPkgid().equalsIgnoreCase(this.pkgId)) {
                boolean isFound = false;

                for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
                    // 输入PN，并且还没有赋值过
                    if (pnQty.getPn().equalsIgnoreCase(this.pnMap.get(text))) {
                        // A PN match wins over other-value matching for the same row. It records
                        // the PN for the following steps and keeps the row as the PN-only fallback
                        // for commit.
                        this.pn = text;
                        pnQty.setSelected(pnQty.getPn().equalsIgnoreCase(text));
                        this.pnQtyOnlyPn = pnQty;
                        isFound = true;
                    } else {
                        // 当前PN的其它数据
                        if (pnQty.getPn().equalsIgnoreCase(this.pn)) {
                            // Every other value equal to any decoded value is marked as selected.
                            // Marks are not cleared here, so they build up across the steps of one
                            // PN.
                            for (SowPackageDto.Other other : pnQty.getOtherList()) {
                                for (Map.Entry<String, String> entry : map.entrySet()) {
                                    if (other.getValue().equalsIgnoreCase(entry.getValue())) {
                                        other.setSelected(true);
                                        isFound = true;
                                    }
                                }
                            }

                            // 从头起连续选中的数据才算当前PN
                            for (SowPackageDto.Other other : pnQty.getOtherList()) {
                                // pnQty is set only when the first other value is selected. The
                                // walk stops at the first unselected entry, so matches must fill
                                // the list from its start. A row with an empty list never becomes
                                // pnQty here.
                                if (!other.getSelected()) {
                                    break;
                                }
                                this.pnQty = pnQty;
                            }
                        }
                    }
                }

                // If nothing in the selected package matched, false is returned without refreshing
                // the adapter.
                if (!isFound) {
                    return false;
                }

                this.pickCombinePickingAdapter.notifyDataSetChanged();
            }
        }

        return true;
    }

    /**
     * Uses reflection to collect the row's non-null values for each scan key other than PN and
     * QTY. Field names are compared to the keys without regard to case, and each value becomes an
     * Other with the field name as key. getField only finds public fields. When it fails, the loop
     * stops and the values collected so far are returned.
     */
    private List<SowPackageDto.Other> goGetOther(SowPackageDto.PnQty pnQty, String[] scanKeys) {
        List<SowPackageDto.Other> otherList = new ArrayList<>();

        Class<?> clazz = pnQty.getClass();
        Field[] fields = clazz.getDeclaredFields();
        try {
            for (Field field : fields) {
                for (String scanKey : scanKeys) {
                    if (scanKey.equalsIgnoreCase("PN") || scanKey.equalsIgnoreCase("QTY")) {
                        continue;
                    }
                    if (field.getName().equalsIgnoreCase(scanKey)) {
                        Field declaredField = clazz.getField(field.getName());
                        Object value = declaredField.get(pnQty);
                        if (value != null) {
                            SowPackageDto.Other other = new SowPackageDto.Other().setKey(field.getName()).setValue(String.valueOf(value));
                            otherList.add(other);
                        }
                    }
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return otherList;
    }

    /**
     * For each output key that already has a decoded value, removes the first type-1 hint after
     * stepTemp with the same code, so the operator is not asked to scan a value the decode already
     * gave. The removal shifts later hints down one index, which is why onClick reads the next
     * hint by position after this call.
     */
    private void piPei(int stepTemp) {
        for (String outputKey : this.outputKeyList) {
            if (this.typeTwoMap.get(outputKey) != null) {
                for (int i = 0; i < this.stepHintList.size(); i++) {
                    StepHint stepHint = this.stepHintList.get(i);
                    if (stepHint.getStep() > stepTemp
                            && stepHint.getType() == 1
                            && stepHint.getCode().equalsIgnoreCase(outputKey)) {
                        this.stepHintList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Asks for a bin number for the current package. The listeners are set again on every call,
     * each replacing the last, and Enter or Done leads to sureTheBinNo through onClick.
     */
    private void takeBinNo() {
        EditText et_bin_no = this.binView.findViewById(R.id.et_bin_no);

        TextView tv_pkgid = this.binView.findViewById(R.id.tv_pkgid);
        // Shows which package the bin number is for.
        tv_pkgid.setText(this.pkgId);

        et_bin_no.setSingleLine();
        et_bin_no.setImeOptions(EditorInfo.IME_ACTION_DONE);

        et_bin_no.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(et_bin_no);
                return true;
            }
            return false;
        });

        et_bin_no.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter comes with its key event and is handled by the key listener above.
            if (actionId == EditorInfo.IME_ACTION_DONE && event == null) {
                onClick(et_bin_no);
                return true;
            }
            return false;
        });

        // The dialog is built once and reused. binView is inflated once in onCreate, and a view can
        // have only one parent, so it cannot be placed in a second dialog.
        if (this.alertDialog == null) {
            this.alertDialog = new AlertDialog.Builder(this)
                    .setView(this.binView)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", (dialog, which) -> sureTheBinNo(et_bin_no)).create();
            this.alertDialog.show();
            et_bin_no.requestFocus();
        } else {
            // A reused dialog opens with an empty bin field.
            et_bin_no.setText(null);
            this.alertDialog.show();
        }
    }

    /**
     * Resends the pick from commit with the scanned bin number. It repeats the same overflow check
     * and greedy split on pnQty, which commit has already filled in. An empty bin field is
     * ignored.
     */
    private void sureTheBinNo(EditText et_bin_no) {
        String text = et_bin_no.getText().toString();
        if (StringUtils.isBlank(text)) {
            return;
        }

        List<Long> dppIdList = new ArrayList<>();
        List<Integer> pickQtyList = new ArrayList<>();

        int totalPickQty = 0;
        for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
            totalPickQty += qtyDppId.getPickQty();
        }

        if (this.pickedQty > totalPickQty) {
            et_bin_no.setText(text);
            et_bin_no.selectAll();
            et_bin_no.setError(getString(R.string.qty_overflow));
            playSound(R.raw.error);
            return;
        }

        if (this.pickedQty == totalPickQty) {
            for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                dppIdList.add(qtyDppId.getDppId());
                pickQtyList.add(qtyDppId.getPickQty());
            }
        }

        if (this.pickedQty < totalPickQty) {
            int qtyTemp = this.pickedQty;
            for (SowPackageDto.QtyDppId qtyDppId : this.pnQty.getQtyDppIdList()) {
                if (qtyTemp > qtyDppId.getPickQty()) {
                    dppIdList.add(qtyDppId.getDppId());
                    qtyTemp = qtyTemp - qtyDppId.getPickQty();
                    pickQtyList.add(qtyDppId.getPickQty());
                } else {
                    if (qtyTemp != 0) {
                        dppIdList.add(qtyDppId.getDppId());
                        pickQtyList.add(qtyTemp);
                        qtyTemp = 0;
                    }
                }
            }
        }

        ApiClient.getHubJobService()
                .pickQty(dppIdList, pickQtyList, text, this.pickingJobId, this.templateId, this.typeOneMap, this.typeTwoMap)
                .enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
                    if (!success) {
                        // Error 60037 marks the bin field and opens the dialog again. This is
                        // needed because a dialog button closes the dialog before the response
                        // arrives.
                        if (code == 60037) {
                            et_bin_no.setError(getString(R.string.bin_error));
                            et_bin_no.setText(text);
                            et_bin_no.selectAll();
                            playSound(R.raw.error);
                            takeBinNo();
                            return;
                        }

                        // Any other failure shows a separate error dialog and hands it to DoTask.
                        // The bin dialog is not shown again.
                        AlertDialog alertDialog1 = new AlertDialog.Builder(this)
                                .setTitle(R.string.option_fail)
                                .setMessage(R.string.dianji_xiaoshi)
                                .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                .create();
                        alertDialog1.show();

                        new DoTask(alertDialog1).start();
                        return;
                    }

                    // A successful pick with a bin reloads every package and closes the bin
                    // dialog.
                    goGetData(null);
                    this.alertDialog.dismiss();
                }));
    }

    /**
     * Toolbar action that opens the hub-line dialog. Lines are fetched only once, and a failed
     * fetch ends silently with no dialog.
     */
    @SingleClick
    public void xiangDaoClick(MenuItem menuItem) {
        if (this.hubLineDtoList.size() > 0) {

            initMultiChoice();
            return;
        }

        ApiClient.getHubJobService()
                .getHubLineList(this.pickingJobId)
                .enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
                    if (!success) {
                        return;
                    }
                    this.hubLineDtoList = data;
                    initMultiChoice();
                }));
    }

    /**
     * Builds the multi-choice list of hub lines. Ticks come from idList, and each tick change
     * updates idList at once, so Cancel closes the dialog but keeps any changes already made.
     */
    private void initMultiChoice() {
        String[] hubLineList = new String[this.hubLineDtoList.size()];
        for (int i = 0; i < this.hubLineDtoList.size(); i++) {
            HubLineDto hubLineDto = this.hubLineDtoList.get(i);
            if (StringUtils.isNotBlank(hubLineDto.getCode())) {
                // Each label is the line code, two spaces and the 1-based position. For example,
                // code L7 at index 0 becomes "L7  1". A blank code leaves that label null.
                hubLineList[i] = hubLineDto.getCode() + "  " + (i + 1);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(PickPickingActivity.this);// 创建dialog
        builder.setTitle(R.string.line_list);// 创建标题
        boolean[] checkedItems = new boolean[this.hubLineDtoList.size()];
        if (this.idList.size() > 0) {
            for (int i = 0; i < this.hubLineDtoList.size(); i++) {
                HubLineDto hubLineDto = this.hubLineDtoList.get(i);
                Long id = hubLineDto.getId();
                checkedItems[i] = this.idList.contains(id);
            }
        }

        // 设置多选模式
        builder.setMultiChoiceItems(hubLineList, checkedItems, (dialog, which, isChecked) -> {
            HubLineDto hubLineDto = this.hubLineDtoList.get(which);
            if (isChecked) {
                idList.add(hubLineDto.getId());
            } else {
                // The boxed ID selects List.remove(Object), so the ID value is removed rather than
                // an element at that index.
                idList.remove(hubLineDto.getId());
            }
        });// 添加确定和取消按钮
        // Confirm reloads every package for the chosen lines.
        builder.setPositiveButton("Confirm", (dialog, which) -> {
            goGetData(null);
            this.multiChoiceDialog.dismiss();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> this.multiChoiceDialog.dismiss());// 使用create()方法创建对话框并显示
        this.multiChoiceDialog = builder.create();
        this.multiChoiceDialog.show();
    }

    /**
     * Reloads the packages of the chosen lines. A null pkgId reloads the whole list; a package ID
     * reloads it and replays that package's scan through onClick. Nothing happens while no line is
     * chosen.
     */
    private void goGetData(String pkgId) {
        this.activityScanHasXiangdaoBinding.etSearch.requestFocus();

        if (this.idList.size() > 0) {
            this.pn = "";
            this.pnQty = null;
            this.packageId = 0L;

            // 刷新全部，或刷新单个包
            this.pkgId = pkgId == null ? "" : pkgId;

            EditText et_search = this.activityScanHasXiangdaoBinding.etSearch;

            // The request runs asynchronously, so the field and hint updates after this call run
            // before the response arrives. The callback can then overwrite them.
            ApiClient.getHubJobService().getPickPackage(this.pickingJobId, this.idList).enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
                if (!success) {
                    this.activityScanHasXiangdaoBinding.etSearch.setError(message);
                    playSound(R.raw.error);
                    return;
                }

                List<SowPackageDto> sowPackageDtoList1 = data;
                if (sowPackageDtoList1 != null && sowPackageDtoList1.size() > 0) {
                    this.sowPackageDtoList = sowPackageDtoList1;

                    for (SowPackageDto sowPackageDto : this.sowPackageDtoList) {
                        // Both lookup maps are filled for every package in the response, and
                        // entries from earlier loads are kept.
                        this.packageIdSupplierIdMap.put(sowPackageDto.getPkgid(), sowPackageDto.getSupplierId());
                        this.pkgIdMap.put(sowPackageDto.getPkgid(), sowPackageDto.getPkgid());

                        if (sowPackageDto.getPkgid().equalsIgnoreCase(this.pkgId)) {
                            sowPackageDto.setSelected(true);
                        }

                        // Show lists are rebuilt here only on a full reload. On a package reload
                        // they come from mergePnList when the replayed scan runs.
                        if (StringUtils.isBlank(this.pkgId)) {
                            List<SowPackageDto.PnQty> showList = new ArrayList<>();

                            Map<String, Integer> pnQtyMap = new HashMap<>();
                            Map<String, Integer> pnPickedMap = new HashMap<>();

                            for (SowPackageDto.PnQty pnQty : sowPackageDto.getPnQtyList()) {
                                // Rows are grouped by PN and serial number joined with "#;", and
                                // qty and pickedQty are summed per group. For example, (P1, 2, qty
                                // 3, picked 1) and (P1, 2, qty 4, picked 0) become one row P1, 2
                                // with qty 7 and picked 1.
                                Integer qty = pnQtyMap.get(pnQty.getPn() + "#;" + pnQty.getSerialNum());
                                Integer pickedQty = pnPickedMap.get(pnQty.getPn() + "#;" + pnQty.getSerialNum());

                                qty = (qty == null ? 0 : qty) + pnQty.getQty();
                                pickedQty = (pickedQty == null ? 0 : pickedQty) + pnQty.getPickedQty();

                                pnQtyMap.put(pnQty.getPn() + "#;" + pnQty.getSerialNum(), qty);
                                pnPickedMap.put(pnQty.getPn() + "#;" + pnQty.getSerialNum(), pickedQty);
                            }

                            // Rows are built by iterating a HashMap, so the show order does not
                            // follow the server order. The key is split on "#;" to recover the PN
                            // and serial number.
                            for (Map.Entry<String, Integer> entry : pnQtyMap.entrySet()) {
                                String pn = entry.getKey();
                                Integer pickedQty = pnPickedMap.get(pn);
                                Integer qty = entry.getValue();
                                String[] split = pn.split("#;");

                                SowPackageDto.PnQty pnQty = new SowPackageDto.PnQty()
                                        .setPn(split[0])
                                        .setQty(qty)
                                        .setPickedQty(pickedQty)
                                        .setShowQty(pickedQty)
                                        .setSerialNum(Integer.valueOf(split[1]));
                                showList.add(pnQty);
                            }

                            sowPackageDto.setShowList(showList);
                        }
                    }

                    // A new adapter is created for every load rather than updating the old one.
                    this.pickCombinePickingAdapter = new PickCombinePickingAdapter(PickPickingActivity.this, this.sowPackageDtoList);

                    this.pickCombinePickingAdapter.notifyDataSetChanged();
                    this.activityScanHasXiangdaoBinding.rvItem.setAdapter(this.pickCombinePickingAdapter);

                    // Any non-null pkgId, including "", is put into the field and sent through
                    // onClick. For a known package ID, that fetches the config again and restarts
                    // the steps.
                    if (pkgId != null) {
                        this.activityScanHasXiangdaoBinding.etSearch.setText(pkgId);
                        onClick(this.activityScanHasXiangdaoBinding.btnSearch);
                    }
                    return;
                }

                // An empty response means nothing is left to pick for the chosen lines, so the
                // list is cleared and the hint shows the finished text.
                et_search.setText(null);
                et_search.setHint(R.string.finished);
                this.activityScanHasXiangdaoBinding.rvItem.setAdapter(null);
            }));

            et_search.setText(null);
            if (StringUtils.isNotBlank(pkgId)) {
                this.step = 0;
                playSound(R.raw.right);
                // This step-1 hint uses the hint list from before the reload. It holds only until
                // the replayed package scan sets a new one.
                StepHint stepHint = this.stepHintList.get(++step);
                et_search.setText(null);
                et_search.setHint(stepHint.getHint());
                return;
            }
            // After a full reload, the hint asks for a package ID because pkgId is now blank.
            et_search.setHint(R.string.tips_pkgid);
        }
    }
}
