/*
 * Checks the packages of one order in two scans each: first a package id, then the lot that
 * belongs to that package. onResume resets the scan state and reloads the order's rows into
 * secondEyeDtoList, and it builds pkgidSet and lotSet for quick lookup. onClick decides whether
 * each scan is a package id, a lot, or a longer label that contains a lot. scanLot accepts a lot
 * only for the package selected last and reports it to the server. On success it marks the row and
 * either closes the screen or re-sorts the list. The feedback sounds depend on whether the locale
 * string is "en".
 */
package com.zentarel.it.wespocket.activity.others;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.others.SecondEyePkgidAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SecondEyeDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SecondEyeDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityScanBinding activityScanBinding;

    private SecondEyePkgidAdapter secondEyePkgidAdapter;
    /**
     * Both sets are rebuilt on every resume from the server rows. Lookups in them compare exactly,
     * while the loops over the rows ignore case.
     */
    Set<String> pkgidSet = new HashSet<>();
    Set<String> lotSet = new HashSet<>();

    private String orderNo;
    private List<SecondEyeDto> secondEyeDtoList;

    /**
     * The package id from the last accepted package scan. It is null after resume, and while it is
     * null scanLot matches no row and does nothing.
     */
    private String pkgid = null;

    /**
     * The locale string, such as "en" or "en_US"; the equalsIgnoreCase("en") checks only match a
     * locale that has no country part.
     */
    private String language = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(activityScanBinding.getRoot());
        // The order number comes from the DELIVERY_ORDER_NO extra, which both the list screen's
        // search and its item listener set.
        orderNo = getIntent().getExtras().getString(Constants.DELIVERY_ORDER_NO);
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        activityScanBinding.toolbar.setNavigationOnClickListener(v -> finish());
        LinearLayoutManager manager = new LinearLayoutManager(SecondEyeDetailActivity.this);
        activityScanBinding.toolbar.setTitle(orderNo);
        activityScanBinding.etSearch.setHint(R.string.tips_pkgid);
        activityScanBinding.rvItem.setLayoutManager(manager);
        EditText etSearch = activityScanBinding.etSearch;
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            /* 以下兩種情況都在输入完成时触发搜索 */
            // 处理回车键：
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // 对“modeId = EditorInfo.IME_ACTION_DONE”的处理：
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        // 获取焦点时不弹出软键盘
        activityScanBinding.etSearch.setShowSoftInputOnFocus(false);
        // 获取焦点时收起键盘
        activityScanBinding.etSearch.setOnFocusChangeListener((view, isFocus) -> {
            if (isFocus && !activityScanBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        // 处理在长按输入框时才显示光标和键盘
        activityScanBinding.etSearch.setOnLongClickListener(view -> {
            boolean isFlag = activityScanBinding.etSearch.getShowSoftInputOnFocus();
            activityScanBinding.etSearch.setShowSoftInputOnFocus(!isFlag);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (isFlag) {// 之前为true，则收起软键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return true;
                }
                // isFlag为false时，显示软键盘
                imm.showSoftInput(view, 0);
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (super.scanResult()) {
            return;
        }
        MobclickAgent.onResume(this);
        language = getResources().getConfiguration().locale.toString();
        activityScanBinding.etSearch.setText(null);
        activityScanBinding.etSearch.setError(null);
        // Resetting the selected package and the lookup sets makes a resumed screen start again at
        // the package step.
        pkgid = null;
        pkgidSet = new HashSet<>();
        lotSet = new HashSet<>();
        ApiClient.getOtherService().getSecondEyeDetail(orderNo).enqueue(ApiClientUtils.EasyCallback(this, (code, status, message, data)->{
            // The response replaces the whole list, so earlier local scan marks are dropped and
            // rebuilt from the server data.
            secondEyeDtoList = data;
            for (SecondEyeDto dto : secondEyeDtoList) {
                pkgidSet.add(dto.getPkgid());
                lotSet.add(dto.getLot());
            }
            // Sorts by SecondEyeDto's natural ordering; scanLot sorts again after each accepted
            // lot so that changed rows can move.
            Collections.sort(secondEyeDtoList);
            secondEyePkgidAdapter = new SecondEyePkgidAdapter(SecondEyeDetailActivity.this, secondEyeDtoList);
            secondEyePkgidAdapter.notifyDataSetChanged();
            activityScanBinding.rvItem.setAdapter(secondEyePkgidAdapter);
        }));
    }

    @Override
    public void onClick(View v) {
        if  (v == activityScanBinding.btnSearch) {
            EditText etSearch = activityScanBinding.etSearch;
            String search = etSearch.getText().toString();
            if (StringUtils.isNotBlank(search)) {
                // The package check comes first, so a value that appears in both sets is treated
                // as a package id.
                if (pkgidSet.contains(search)) {
                    // Every row with that package id, ignoring case, is marked as package-scanned
                    // with its lot reset. pkgid takes the row's own spelling.
                    for (SecondEyeDto dto : secondEyeDtoList) {
                        if (search.equalsIgnoreCase(dto.getPkgid())) {
                            pkgid = dto.getPkgid();
                            dto.setPkgidScan(true);
                            dto.setLotScan(false);
                        }
                    }
                    etSearch.setText(null);
                    // The hint now asks for the LOT, the second step for this package.
                    etSearch.setHint(getString(R.string.pls_scan)+" LOT");
                    secondEyePkgidAdapter.notifyDataSetChanged();
                } else if (lotSet.contains(search)){
                    scanLot(search);
                } else {
                    // Only labels longer than 19 characters are searched for an embedded lot. For
                    // a 25-character label, substring(6,19) yields 13 characters; shorter unknown
                    // values go straight to the error sound.
                    if (search.length() > 19) {
                        // the LOT sits at characters 6..18 of a longer label
                        String lot = search.substring(6,19);
                        if (lotSet.contains(lot)) {
                            scanLot(lot);
                        } else {
                            etSearch.selectAll();
                            if (language != null && language.equalsIgnoreCase("en")) {
                                playSound(R.raw.error_dudu);
                            } else {
                                playSound(R.raw.error);
                            }
                        }
                    } else {
                        etSearch.selectAll();
                        if (language != null && language.equalsIgnoreCase("en")) {
                            playSound(R.raw.error_dudu);
                        } else {
                            playSound(R.raw.error);
                        }
                    }

                }
            }
        }
    }

    /**
     * Looks for the row whose package id equals the selected pkgid and whose lot equals the scan,
     * both ignoring case. Without such a row nothing is sent and no sound plays.
     */
    private void scanLot(String search) {
        boolean scanCacheFlag = false;
        SecondEyeDto scanDto = null;
        for (SecondEyeDto dto : secondEyeDtoList) {
            if (pkgid != null && pkgid.equalsIgnoreCase(dto.getPkgid())) {
                if (search.equalsIgnoreCase(dto.getLot())) {
                    // Stores the row's own spelling of the id, which is then sent to the server.
                    pkgid = dto.getPkgid();
                    scanDto = dto;
                    scanCacheFlag = true;
                    break;
                }
            }
        }

        if (scanCacheFlag) {
            // Captured in a final local so that the callback marks this row even if pkgid or the
            // list changes before the response arrives.
            final SecondEyeDto scannedDto = scanDto;
            // status2 is set locally only once the server accepts the scan.
            // A true result means the order is complete: the screen closes, and the list screen
            // reloads in its onResume.
            ApiClient.getOtherService().secondEyeScan(orderNo, pkgid, search).enqueue(ApiClientUtils.EasyCallback(this, (code, status, message, data)->{
                if (code) {
                    scannedDto.setStatus2(true);
                    // data is a Boolean; null counts as not complete, so the screen stays open.
                    if (data != null && data) {
                        if (language != null && language.equalsIgnoreCase("en")) {
                            playSound(R.raw.right);
                        } else {
                            playSound(R.raw.finish);
                        }
                        finish();
                    } else {
                        // The LOT text stays selected, so the next scan overwrites it.
                        activityScanBinding.etSearch.selectAll();
                        if (language != null && language.equalsIgnoreCase("en")) {
                            playSound(R.raw.right);
                        } else {
                            playSound(R.raw.correct);
                        }
                        Collections.sort(secondEyeDtoList);
                        secondEyePkgidAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A rejected scan only plays a sound; the row and pkgid stay as they were, so
                    // the same lot can be scanned again.
                    if (language != null && language.equalsIgnoreCase("en")) {

                        playSound(R.raw.error_dudu);
                    } else {
                        playSound(R.raw.error);
                    }
                }
            }));
        }
    }

}
