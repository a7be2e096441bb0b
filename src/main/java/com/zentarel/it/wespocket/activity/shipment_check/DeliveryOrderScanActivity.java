/*
 * Runs a scan screen for one delivery order: it loads the order's packages, checks each scanned
 * package id against them and reports every match to the server until the server says the order is
 * finished. onCreate reads the order and customer ids and the plate list from the intent, then
 * init wires the input field. onResume fetches the customer flow config, which sets the mode
 * flags, and the package list, which fills the lookup maps; onResume is called again after each
 * successful scan to reload. onClick is a small state machine over shared flags: a plain package
 * scan, a QR-code check for some first cartons, and a licence-plate check. When the order
 * completes, the screen closes or opens DeliveryReadyToLoadActivity, depending on ydqr.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.WesPocketApplication;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.adapter.shipment_check.DeliveryOrderScanAdapter;
import com.zentarel.it.wespocket.constant.AlarmType;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanHasTipsBinding;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryPackageDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.CommonUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements OnClickListener so that the search button, the hardware enter key and the keyboard's
 * Done action all run the same onClick. The fields below hold the state that onResume fills and
 * onClick reads.
 */
public class DeliveryOrderScanActivity extends BaseActivity implements View.OnClickListener {
    private ActivityScanHasTipsBinding activityScanHasTipsBinding;
    private DeliveryOrderScanAdapter deliveryOrderScanAdapter;
    /**
     * Maps each pkgid of the loaded order to the row id sent to loadDoDetail. While it is empty,
     * because nothing has loaded yet or the order has no packages, a scanned pkgid is ignored
     * without any message.
     */
    private final Map<String, Long> pkgIdMap = new HashMap<>();
    /**
     * Holds the pkgids of first-carton rows of the two package types picked out in onResume. When
     * jyqr is on, a scan of one of these pkgids must pass a QR-code check before it is reported.
     */
    private final Map<String, Integer> pkgIdSerialMap = new HashMap<>();
    private CustomerFlowConfigDto customerFlowConfigDto;
    /**
     * The -1 defaults are replaced in onCreate; Bundle.getLong gives 0 for a missing key, so an
     * absent extra becomes 0, not -1.
     */
    private Long deliveryOrderId = -1L;
    private String deliveryOrderNo = "";
    private Long endCustomerId = -1L;
    private Long consigneeId = -1L;
    /**
     * Read from the CHECK_TYPE extra; onResume attaches a non-empty package list to the list view
     * only when this equals one of two specific values.
     */
    private long type = 0;
    /**
     * jyqr and ydqr come from the "loadContent" config entry; jyqrNow is true between a
     * first-carton scan and its QR-code scan, and jyqrNowId holds that row's id for the second
     * step.
     */
    private Boolean jyqr = false;
    private Boolean jyqrNow = false;
    private Long jyqrNowId;
    /**
     * Turned on in onResume when neither the 6001 nor the 6002 config yields a branch flow;
     * nothing in this class sets it back to false. While it is on, each successful package report
     * is followed by a plate scan.
     */
    private Boolean licencePlatePhoto = false; //车牌拍照
    private String licencePlate;
    /**
     * Set once a package report returns finished; the next matching plate scan then ends the flow
     * instead of going back to package scanning.
     */
    private Boolean licencePlatePhotoFinish = false;
    /**
     * True while the input field expects a licence plate rather than a pkgid.
     */
    private Boolean licencePlatePhotoFlag = false;
    /**
     * Sent with every loadDoDetail call; when the order completes, it decides between finish() and
     * opening DeliveryReadyToLoadActivity.
     */
    private Boolean ydqr = false;
    private String ydqrPhotos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityScanHasTipsBinding = ActivityScanHasTipsBinding.inflate(getLayoutInflater());
        setContentView(activityScanHasTipsBinding.getRoot());

        // The order identity and the plate list are read once here and reused by every request in
        // onResume and onClick.
        Bundle extras = getIntent().getExtras();
        this.deliveryOrderId = extras.getLong(Constants.DELIVERY_ORDER_ID);
        this.deliveryOrderNo = extras.getString(Constants.DELIVERY_ORDER_NO);
        this.endCustomerId = extras.getLong(Constants.END_CUSTOMER_ID);
        this.consigneeId = extras.getLong(Constants.CONSIGNEE_ID);
        // A comma-separated list; onClick splits it on "," and accepts a scan that equals any
        // entry exactly. For example, "A123,B456" accepts "B456" but rejects "B45".
        this.licencePlate = extras.getString(Constants.SCAN_LICENCE_PLATE);

        // init wires the field first; the notice request from showTipsDialog then completes
        // asynchronously.
        init();
        showTipsDialog();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        activityScanHasTipsBinding.toolbar.setNavigationOnClickListener(v -> finish());
        activityScanHasTipsBinding.toolbar.setTitle(deliveryOrderNo);
        // The hint is passed through as an int, that is, a string resource id supplied by the
        // caller.
        activityScanHasTipsBinding.etSearch.setHint(extras.getInt(Constants.HINT));
        this.type = extras.getLong(Constants.CHECK_TYPE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityScanHasTipsBinding.rvItem.setLayoutManager(linearLayoutManager);

        // 键盘回车 点击查询按钮
        activityScanHasTipsBinding.etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP means one key press, which delivers both a down and an up
            // event, runs one search.
            if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                onClick(activityScanHasTipsBinding.btnSearch);
                return true;
            }
            return false;
        });

        // 键盘回车 点击查询按钮
        activityScanHasTipsBinding.etSearch.setOnEditorActionListener((view, keyCode, event) -> {
            // The soft keyboard's Done action runs the same search as the enter key.
            if (EditorInfo.IME_ACTION_DONE == keyCode) {
                onClick(activityScanHasTipsBinding.btnSearch);
                return true;
            }
            return false;
        });

        // Focusing the field does not open the keyboard by default. The focus listener below hides
        // any keyboard that appears while this setting is off.
        activityScanHasTipsBinding.etSearch.setShowSoftInputOnFocus(false);
        //获取焦点并隐藏键盘
        activityScanHasTipsBinding.etSearch.setOnFocusChangeListener((view, isFocus) -> {
            if (isFocus && !activityScanHasTipsBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        // 长按右侧输入框
        activityScanHasTipsBinding.etSearch.setOnLongClickListener(view -> {
            // 长按切换键盘的显示与隐藏
            boolean flag = activityScanHasTipsBinding.etSearch.getShowSoftInputOnFocus();
            // The setting is flipped first so that the focus listener sees the new state. When the
            // keyboard is switched off, it is hidden and the long press is consumed. When it is
            // switched on, it is shown and false lets the default long-press handling run too.
            activityScanHasTipsBinding.etSearch.setShowSoftInputOnFocus(!flag);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (flag) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(view, 0);
                }
            }
            // 如果 onLongClick return true,则长按产生的事件被处理，后续的事件（例如onClick和系统默认的）就不会执行
            // 如果 onLongClick return false, 其他事件会继续执行
            return false;
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scanResult() returns true, the field reset and both reloads below
        // are skipped.
        if (super.scanResult()) {
            return;
        }

        EditText etSearch = activityScanHasTipsBinding.etSearch;
        // Clears the text and any error so each resume starts a fresh scan.
        etSearch.setText(null);
        etSearch.setError(null);

        // This request and the package-list request below are enqueued together, so their
        // callbacks can arrive in either order. This one sets the mode flags; the other rebuilds
        // the maps and the list.
        ApiClient.getCustomerFlowConfigService().getCustomerFlowConfig(endCustomerId, 6)
                .enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, data) -> {
                    if (!success) {
                        return;
                    }
                    // Tries the 6001 config, then 6002, then 6003. For example, if 6001 has no
                    // branch flow but 6002 does, the 6002 config is kept and plate mode is left
                    // unchanged. Only when both lack a branch flow is the 6003 config used and
                    // plate mode turned on.
                    customerFlowConfigDto = CommonUtils.parseCustomerFlowConfig(data, null, consigneeId, 6001L);
                    if (customerFlowConfigDto == null || customerFlowConfigDto.getBranchFlow() == null) {
                        customerFlowConfigDto = CommonUtils.parseCustomerFlowConfig(data, null, consigneeId, 6002L);

                        if (customerFlowConfigDto == null || customerFlowConfigDto.getBranchFlow() == null) {
                            //获取车牌号识别信息
                            customerFlowConfigDto = CommonUtils.parseCustomerFlowConfig(data, null, consigneeId, 6003L);
                            licencePlatePhoto = true;
                            // With plate mode on but no plate list passed in, the dialog is shown
                            // and the return skips the config read below, so jyqr and ydqr keep
                            // their previous values.
                            if (StringUtils.isBlank(licencePlate)) {
                                new AlertDialog.Builder(this)
                                        .setTitle(R.string.tips_plate_number_error1)
                                        .setMessage(R.string.dianji_xiaoshi2)
                                        .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                        .create().show();
                                etSearch.selectAll();
                                return;
                            }
                        }
                    }
                    // Each flag is true only when the "loadContent" list contains that exact
                    // string. If configs is null, both flags keep their previous values.
                    Map<String, List<String>> configs = customerFlowConfigDto.getConfigs();
                    if (configs != null) {
                        List<String> loadDOContent = configs.get("loadContent");
                        jyqr = loadDOContent != null && loadDOContent.contains("JYQR");
                        ydqr = loadDOContent != null && loadDOContent.contains("YDQR");
                    }
                }));

        ApiClient.getDeliveryOrderService().getLoadDoDetail(deliveryOrderId)
                .enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, list) -> {
                    // On failure the maps are left as they were, because clearing happens only
                    // after a successful response.
                    if (!success) {
                        etSearch.setError(msg);
                        playSound(R.raw.error_dudu);
                        return;
                    }
                    // Both maps are rebuilt from each successful load, so no package of an
                    // earlier load stays matchable.
                    pkgIdMap.clear();
                    pkgIdSerialMap.clear();
                    if (list != null && list.size() > 0) {
                        // Sorting uses the rows' own Comparable order. The loop then finds the
                        // first sorted position whose status is 300 or more, which is where the
                        // blank divider row is inserted later.
                        Collections.sort(list);
                        // 第一个已完成的包裹的位置
                        int index = -1;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getStatus() >= 300) {
                                index = i;
                                break;
                            }
                        }
                        // Counted before the divider is added, so it never affects the totals. For
                        // example, 5 rows with 2 at status 300 or more show "2/5".
                        int finishQty = 0;
                        int totalQty = 0;
                        for (DeliveryPackageDto dpd : list) {
                            if (dpd.getStatus() >= 300) {
                                finishQty++;
                            }
                            totalQty++;

                            // A repeated pkgid keeps the id of its last row.
                            pkgIdMap.put(dpd.getPkgid(), dpd.getId());
                        }

                        // Collects rows of the two listed package types. Only their first-carton
                        // rows go into pkgIdSerialMap, with their serial number as the value, and
                        // onClick checks only whether a key is present.
                        Map<Long, List<DeliveryPackageDto>> specialPkgMap = new HashMap<>();
                        for (DeliveryPackageDto dpd : list) {
                            Long packageType = dpd.getPackageType();
                            if (packageType == 1310820106577776641L || packageType == 1310820191747313665L) {
                                List<DeliveryPackageDto> tempList = specialPkgMap.get(packageType);
                                if (tempList == null) {
                                    tempList = new ArrayList<>();
                                    specialPkgMap.put(packageType, tempList);
                                }
                                tempList.add(dpd);
                            }
                        }

                        for (Map.Entry<Long, List<DeliveryPackageDto>> entry : specialPkgMap.entrySet()) {
                            List<DeliveryPackageDto> value = entry.getValue();
                            for (DeliveryPackageDto dpd : value) {
                                if (dpd.getIsFirstCarton()) {
                                    pkgIdSerialMap.put(dpd.getPkgid(), dpd.getSerialNum());
                                }
                            }
                        }

                        if (index != -1) {
                            // The divider has an empty pkgid and status -1. It is added after both
                            // maps are built, so it can never be matched by a scan.
                            list.add(index, new DeliveryPackageDto().setPkgid("").setBinNo("").setStatus(-1));
                        }

                        String tvFinish = finishQty + "/" + totalQty;
                        activityScanHasTipsBinding.tvFinishQty.setText(tvFinish);

                        // The two branches are identical. For any other type value, a non-empty
                        // list is not attached to the view.
                        if (this.type == 1316992745491009537L) {
                            deliveryOrderScanAdapter = new DeliveryOrderScanAdapter(this, list);
                            deliveryOrderScanAdapter.notifyDataSetChanged();
                            activityScanHasTipsBinding.rvItem.setAdapter(deliveryOrderScanAdapter);
                        }

                        if (this.type == 1341558832404500481L) {
                            deliveryOrderScanAdapter = new DeliveryOrderScanAdapter(this, list);
                            deliveryOrderScanAdapter.notifyDataSetChanged();
                            activityScanHasTipsBinding.rvItem.setAdapter(deliveryOrderScanAdapter);
                        }
                    } else {
                        // For a null or empty list the view still gets an adapter, and the field
                        // shows the no-data error. The maps stay cleared, so later scans are
                        // ignored.
                        deliveryOrderScanAdapter = new DeliveryOrderScanAdapter(this, list);
                        deliveryOrderScanAdapter.notifyDataSetChanged();
                        activityScanHasTipsBinding.rvItem.setAdapter(deliveryOrderScanAdapter);
                        etSearch.setError(getString(R.string.no_data));
                        playSound(R.raw.no_loading_order_list);
                    }
                }));

        // Runs on each resume that reaches this point, after both requests have been enqueued but
        // before they answer.
        MobclickAgent.onResume(this);
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the search button is handled; any other view shows a snackbar.
        if (view == activityScanHasTipsBinding.btnSearch) {
            EditText etSearch = activityScanHasTipsBinding.etSearch;
            String keyword = etSearch.getText().toString();
            // A blank keyword is ignored. The branches below run in order: plate step, then QR
            // step, then plain package scan.
            if (StringUtils.isNotBlank(keyword)) {
                if (licencePlatePhotoFlag) {   //车牌号
                    final List<String> licencePlateList = Arrays.asList(licencePlate.split(","));
                    if (licencePlateList.contains(keyword)) {
                        // If a report already said finished, a right sound plays and the flow
                        // ends. Otherwise the field returns to package scanning and onResume
                        // reloads the list and the config.
                        if (licencePlatePhotoFinish) {
                            playSound(R.raw.right);
                            if (ydqr) {
                                Intent intent = new Intent(DeliveryOrderScanActivity.this, DeliveryReadyToLoadActivity.class);
                                intent.putExtra(Constants.DELIVERY_ORDER_NO, deliveryOrderNo);
                                intent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderId);
                                intent.putExtra(Constants.YDQR_PHOTOS, ydqrPhotos);
                                // The scan screen is not finished here, so it stays on the back
                                // stack under the next screen.
                                startActivity(intent);
                            } else {
                                finish();
                            }
                        } else {
                            etSearch.setText(null);   //继续扫描
                            etSearch.setHint(R.string.tips_pkgid);
                            onResume();
                            licencePlatePhotoFlag = false;
                        }
                    } else {
                        // A wrong plate plays an error sound and shows a dialog. The text is
                        // selected so the next scan replaces it, and an alarm is sent; the alarm
                        // passes null where the package alarm passes the scanned keyword.
                        playSound(R.raw.error_dudu);
                        new AlertDialog.Builder(DeliveryOrderScanActivity.this)
                                .setTitle(R.string.tips_plate_number_error2)
                                .setMessage(R.string.dianji_xiaoshi2)
                                .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                .create().show();
                        etSearch.selectAll();
                        // The alarm is fire-and-forget through IgnoredCallback. Any exception
                        // while getting the user or building the call is logged so that scanning
                        // can go on.
                        try {
                            User user = ((WesPocketApplication) getApplication()).getCurrentUser();
                            ApiClient.getNotifyService().alarm("OUTBOUND", AlarmType.PDASHIPPING_LICENSE_PLATE_ERROR.getCode(),
                                            deliveryOrderNo, null, endCustomerId, null, consigneeId, user.getDevice())
                                    .enqueue(ApiClientUtils.IgnoredCallback(this));
                        } catch (Exception e) {
                            Log.e("DeliveryOrderScan", "车牌扫描错误警报错误", e);
                        }
                    }
                } else {
                    // QR step: the keyword must equal the first entry of the "qrCodeContent"
                    // config. That entry and the first "materialInfoId" entry, or "" when that
                    // list is missing or empty, are sent with the held row id jyqrNowId.
                    if (jyqrNow) {
                        //校验二维码值；
                        List<String> loadContent = customerFlowConfigDto.getConfigs().get("qrCodeContent");
                        List<String> loadMaterialInfoIds = customerFlowConfigDto.getConfigs().get("materialInfoId");
                        if (loadContent == null) {
                            etSearch.setError("check content empty");
                            etSearch.setText(keyword);
                            etSearch.selectAll();
                            playSound(R.raw.error_dudu);
                            return;
                        }
                        String loadMaterialInfoId = loadContent.get(0);
                        if (keyword.equals(loadMaterialInfoId)) {
                            String materialInfoId = "";
                            if (loadMaterialInfoIds != null && loadMaterialInfoIds.size() > 0) {
                                materialInfoId = loadMaterialInfoIds.get(0);
                            }
                            ApiClient.getDeliveryOrderService().loadDoDetail(jyqrNowId, deliveryOrderId, materialInfoId, loadMaterialInfoId, ydqr)
                                    .enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, finished) -> {
                                        if (!success) {
                                            etSearch.setError(msg);
                                            etSearch.setText(keyword);
                                            etSearch.selectAll();
                                            playSound(R.raw.error_dudu);
                                            return;
                                        }

                                        // The right sound plays before either branch, so both the
                                        // plate path and the package path get it.
                                        playSound(R.raw.right);
                                        // In plate mode, the next scan must be a plate. A finished
                                        // result is remembered so that the matching plate scan
                                        // ends the flow.
                                        if (licencePlatePhoto) { //车牌号
                                            if (finished) {
                                                licencePlatePhotoFinish = true;
                                            }
                                            etSearch.setText(null);
                                            etSearch.setHint(R.string.tips_plate_number);
                                            licencePlatePhotoFlag = true;
                                            onResume();
                                        } else {
                                            // When finished without ydqr, the screen closes. With
                                            // ydqr, DeliveryReadyToLoadActivity opens, and this
                                            // screen still resets below.
                                            if (finished) {
                                                if (!ydqr) {
                                                    playSound(R.raw.loading_scanning_completed);
                                                    finish();
                                                    return;
                                                } else {
                                                    Intent intent = new Intent(DeliveryOrderScanActivity.this, DeliveryReadyToLoadActivity.class);
                                                    intent.putExtra(Constants.DELIVERY_ORDER_NO, deliveryOrderNo);
                                                    intent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderId);
                                                    intent.putExtra(Constants.YDQR_PHOTOS, ydqrPhotos);
                                                    startActivity(intent);
                                                }
                                            }
                                            etSearch.setText(null);
                                            etSearch.setHint(R.string.tips_pkgid);
                                            // Clearing jyqrNow returns to plain package scans;
                                            // onResume reloads so the finished count updates.
                                            jyqrNow = false;
                                            onResume();
                                        }
                                    }));
                        } else {
                            etSearch.setError("qr code error");
                            etSearch.setText(keyword);
                            etSearch.selectAll();
                            playSound(R.raw.error_dudu);
                        }
                        // Returning here keeps a QR scan from also being looked up as a pkgid.
                        return;
                    }
                    if (this.pkgIdMap != null && this.pkgIdMap.size() > 0) {
                        Long destRepId = pkgIdMap.get(keyword);
                        if (destRepId != null) {   //扫描的属于此DO
                            // With jyqr on, a first-carton pkgid is not reported yet. Its row id
                            // is held and the field asks for the QR code, so the next scan is
                            // checked against the QR content before loadDoDetail runs for that
                            // row.
                            if (this.pkgIdSerialMap.get(keyword) != null && jyqr) {
                                etSearch.setText(null);
                                etSearch.setHint("check qr code");
                                jyqrNow = true;
                                jyqrNowId = destRepId;
                                return;
                            }
                            // A plain report sends empty material and QR values, along with ydqr.
                            ApiClient.getDeliveryOrderService().loadDoDetail(destRepId, deliveryOrderId, "", "", ydqr).enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, finished) -> {
                                if (!success) {
                                    etSearch.setError(msg);
                                    etSearch.setText(keyword);
                                    etSearch.selectAll();
                                    playSound(R.raw.error_dudu);
                                    return;
                                }

                                // In plate mode the flow returns before the finished handling, and
                                // no right sound plays. Whether the order is finished is settled
                                // later at the plate step.
                                if (licencePlatePhoto) { //车牌号
                                    if (finished) {
                                        licencePlatePhotoFinish = true;
                                    }
                                    etSearch.setText(null);
                                    etSearch.setHint(R.string.tips_plate_number);
                                    licencePlatePhotoFlag = true;
                                    onResume();
                                    return;
                                }

                                // Same completion rule as the QR path: close without ydqr, or open
                                // DeliveryReadyToLoadActivity with ydqr and keep this screen open.
                                if (finished) {
                                    if (!ydqr) {
                                        playSound(R.raw.loading_scanning_completed);
                                        finish();
                                        return;
                                    } else {
                                        Intent intent = new Intent(DeliveryOrderScanActivity.this, DeliveryReadyToLoadActivity.class);
                                        intent.putExtra(Constants.DELIVERY_ORDER_NO, deliveryOrderNo);
                                        intent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderId);
                                        intent.putExtra(Constants.YDQR_PHOTOS, ydqrPhotos);
                                        startActivity(intent);
                                    }
                                }
                                if (licencePlatePhoto) { //车牌号
                                    etSearch.setText(null);
                                    etSearch.setHint(R.string.tips_plate_number);
                                    licencePlatePhotoFlag = true;
                                    onResume();
                                } else {
                                    // The right sound plays here only after a successful plain
                                    // report outside plate mode; onResume then reloads the list
                                    // and the count.
                                    playSound(R.raw.right);
                                    etSearch.setText(null);   //继续扫描
                                    etSearch.setHint(R.string.tips_pkgid);
                                    onResume();
                                }
                            }));
                        } else {
                            // 扫描的不属于此DO
                            ringTheAlarm();
                            // A pkgid that is not in this order gets a dialog, selected text for
                            // rescanning, a sound and an alarm that carries the scanned keyword.
                            new AlertDialog.Builder(this)
                                    .setTitle(R.string.tips_pkgid_error)
                                    .setMessage(R.string.dianji_xiaoshi2)
                                    .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                    .create().show();
                            etSearch.selectAll();

                            playSound(R.raw.wrong_plate_number);
                            try {
                                User user = ((WesPocketApplication) getApplication()).getCurrentUser();
                                ApiClient.getNotifyService().alarm("OUTBOUND", AlarmType.PDASHIPPING_PKGID_SCAN_ERROR.getCode(),
                                                deliveryOrderNo, keyword, endCustomerId, null, consigneeId, user.getDevice())
                                        .enqueue(ApiClientUtils.IgnoredCallback(this));
                            } catch (Exception e) {
                                Log.e("DeliveryOrderScan", "装车扫描错误警报错误", e);
                            }
                        }
                    }
                }
            }
        } else {
            Snackbar.make(view, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Menu action that asks for the 6002 notices and shows the dialog on any successful reply,
     * even an empty one.
     */
    @SingleClick
    public void onGroupItemClick(final MenuItem item) {
        ApiClient.getBasicActionService().jobNotify(endCustomerId, null, consigneeId, 6002L).enqueue(ApiClientUtils.EasyCallback(this,
                (success, code, msg, cuAppNotify) -> {
                    if (!success) {
                        return;
                    }
                    TipsDialog tipsDialog = new TipsDialog(this, cuAppNotify);
                    tipsDialog.show();
                }));
    }

    /**
     * Called once from onCreate. Unlike the menu action, it shows the dialog only when the reply
     * holds at least one notice.
     */
    private void showTipsDialog() {
        ApiClient.getBasicActionService().jobNotify(endCustomerId, null, consigneeId, 6002L).enqueue(ApiClientUtils.EasyCallback(this,
                (success, code, msg, cuAppNotify) -> {
                    if (!success) {
                        return;
                    }
                    if (cuAppNotify != null && cuAppNotify.size() > 0) {
                        TipsDialog tipsDialog = new TipsDialog(this, cuAppNotify);
                        tipsDialog.show();
                    }
                }));
    }
}
