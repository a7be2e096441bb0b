/*
 * Screen for a bin-move scan flow: each scanned key is sent to the hub-bin service together with
 * the PKGIDs collected so far and the current receiving order id, and the returned packages are
 * added to a list shown in a RecyclerView. Search runs from the button, the Enter key or the
 * keyboard's Done action, and all three go through onClick. A response whose first item has bin
 * code "SUCCESS" calls onResume, which clears the PKGID set and the list. When one PKGID comes
 * back for several receiving orders, a single-choice dialog asks which order to keep before the
 * results are merged. The soft keyboard is hidden by default, and a long press on the field
 * toggles it.
 */
package com.zentarel.it.wespocket.activity.hubBin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.hubBin.BinMoveAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinPackageDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.VersionUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class BinMoveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View binding inflated in onCreate; all views are reached through it, so it must be set
     * before init() or onResume run.
     */
    private ActivityScanBinding activityScanBinding;
    /**
     * Rows shown in the RecyclerView. Every update puts a new BinMoveAdapter over this list, and
     * onResume or the Cancel button replace it with an empty list.
     */
    List<HubBinPackageDto> hubBinPackageDtoList = new ArrayList<>();
    /**
     * PKGIDs collected in the current session, sent with every moveBin request; onResume replaces
     * it with an empty set.
     */
    private Set<String> pkgidSet = new HashSet<>();
    private AlertDialog singleChoiceDialog;
    /**
     * Index of the last chosen dialog row. It starts at -1 (no row checked), and it is used both
     * as the checked row of the next dialog and as the row read by Confirm.
     */
    private int temp = -1;
    /**
     * Receiving order id sent with every request; null until a result sets it. It is not reset in
     * onResume.
     */
    private Long receivingOrderId = null;

    @Override
    @SingleClick
    public void onClick(View v) {
        // Only the search button is handled; the key listeners in init() call this method with
        // that button.
        if (v == activityScanBinding.btnSearch) {
            EditText etSearch = activityScanBinding.etSearch;
            String searchKey = etSearch.getText().toString();
            // A blank key sends no request.
            if (StringUtils.isNotBlank(searchKey)) {
                String versionName = VersionUtils.getVersionName(BinMoveActivity.this);
                ApiClient.getHubBinPackageService().moveBin(searchKey, pkgidSet, receivingOrderId, versionName).enqueue(
                        ApiClientUtils.EasyCallback(this, (success, code, message, data) -> {
                            List<HubBinPackageDto> hubBinPackageDtos = data;
                            // On failure the key is put back and selected, so the next scan
                            // replaces it, and an error sound plays.
                            if (!success) {
                                etSearch.setError(message);
                                etSearch.setText(searchKey);
                                etSearch.selectAll();
                                playSound(R.raw.error);
                            } else if (hubBinPackageDtos == null || hubBinPackageDtos.size() == 0) {
                                etSearch.setError(getString(R.string.tips_pkgid_error));
                                etSearch.setText(searchKey);
                                etSearch.selectAll();
                                playSound(R.raw.wrong_plate_number);
                            } else if (hubBinPackageDtos.get(0).getBinCode().equalsIgnoreCase("SUCCESS")) {
                                etSearch.setText(null);
                                etSearch.setHint(R.string.success_and_scan);
                                onResume();
                            } else {
                                // Group results by PKGID to detect packages found in several receiving orders
                                Map<String, List<HubBinPackageDto>> map = new HashMap<>();
                                boolean isRepeat = false;
                                for (HubBinPackageDto hubBinPackageDto : hubBinPackageDtos) {
                                    String key = hubBinPackageDto.getPkgid();
                                    // Overwritten on each pass, so after the loop it holds the
                                    // receiving order id of the last item in the response.
                                    receivingOrderId = hubBinPackageDto.getReceivingOrderId();
                                    if (map.containsKey(key)) {
                                        List<HubBinPackageDto> hubBinPackageDtoValueList = map.get(key);
                                        hubBinPackageDtoValueList.add(hubBinPackageDto);
                                        map.put(key, hubBinPackageDtoValueList);
                                        isRepeat = true;
                                    } else {
                                        List<HubBinPackageDto> hubBinPackageDtoList2 = new ArrayList<>();
                                        hubBinPackageDtoList2.add(hubBinPackageDto);
                                        map.put(key, hubBinPackageDtoList2);
                                    }
                                }
                                // A separate dialog is built for each PKGID that maps to more than
                                // one item; a PKGID with one item adds no dialog.
                                if (isRepeat) {
                                    for (Map.Entry<String, List<HubBinPackageDto>> entry : map.entrySet()) {
                                        String key = entry.getKey();
                                        List<HubBinPackageDto> value = entry.getValue();
                                        if (value.size() > 1) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(BinMoveActivity.this);
                                            builder.setTitle("出現相同的PKGID，請手動選擇出自哪個收貨單");
                                            String[] itemArr = new String[value.size()];
                                            for (int i = 0; i < value.size(); i++) {
                                                String orderNo = value.get(i).getReceivingOrderNo();
                                                // If any candidate lacks a receiving order number,
                                                // the whole callback stops here, with no dialog and
                                                // no merge.
                                                if (StringUtils.isBlank(orderNo)) {
                                                    etSearch.setError("數據錯誤：沒有收貨單ID");
                                                    etSearch.selectAll();
                                                    playSound(R.raw.error);
                                                    return;
                                                }
                                                itemArr[i] = orderNo;

                                            }
                                            // Choosing a row stores its index in temp and enables
                                            // Confirm, which stays disabled after show() until a
                                            // row is chosen.
                                            builder.setSingleChoiceItems(itemArr, temp, (dialog, which) -> {
                                                System.out.println(which);
                                                temp = which;
                                                AlertDialog mDialog = (AlertDialog) dialog;
                                                mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                                HubBinPackageDto hubBinPackageDto = value.get(which);
                                            });

                                            builder.setPositiveButton("Confirm", (dialog, which) -> {
                                                // Reads the row recorded in temp by the choice
                                                // listener above.
                                                HubBinPackageDto hubBinPackage = value.get(temp);
                                                // The chosen PKGID is recorded here and the rest
                                                // below, as on the no-duplicate path.
                                                pkgidSet.add(hubBinPackage.getPkgid());
                                                receivingOrderId = hubBinPackage.getReceivingOrderId();
                                                // Drops the PKGID's entries of the other receiving
                                                // orders; i-- makes the next pass re-read the element
                                                // that shifted into index i.
                                                for (int i = 0; i < hubBinPackageDtos.size(); i++) {
                                                    // Matches by PKGID but keeps the chosen item by id.
                                                    // Example: items [P1 id 5, P2 id 6, P1 id 7] with id
                                                    // 5 chosen leaves [P1 id 5, P2 id 6].
                                                    if (hubBinPackageDtos.get(i).getPkgid().equals(hubBinPackage.getPkgid()) && hubBinPackageDtos.get(i).getId().longValue() != hubBinPackage.getId().longValue()) {
                                                        hubBinPackageDtos.remove(i);
                                                        i--;
                                                    }
                                                }
                                                for (HubBinPackageDto h : hubBinPackageDtos) {
                                                    pkgidSet.add(h.getPkgid());
                                                }
                                                // Appends the response to rows kept from earlier
                                                // scans, then drops repeats before showing them.
                                                hubBinPackageDtoList.addAll(hubBinPackageDtos);
                                                removeDuplicate(hubBinPackageDtoList);
                                                BinMoveAdapter adapter = new BinMoveAdapter(BinMoveActivity.this, hubBinPackageDtoList);
                                                adapter.notifyDataSetChanged();
                                                activityScanBinding.rvItem.setAdapter(adapter);
                                                etSearch.setText(null);
                                                etSearch.setHint(R.string.tips_pkgid_or_bin);
                                                singleChoiceDialog.dismiss();
                                            });

                                            builder.setNegativeButton("Cancel", (dialog, which) -> {
                                                // Cancel empties the displayed list, but pkgidSet
                                                // and receivingOrderId keep their current values.
                                                hubBinPackageDtoList = new ArrayList<>();
                                                removeDuplicate(hubBinPackageDtoList);
                                                BinMoveAdapter adapter = new BinMoveAdapter(BinMoveActivity.this, hubBinPackageDtoList);
                                                adapter.notifyDataSetChanged();
                                                activityScanBinding.rvItem.setAdapter(adapter);
                                                etSearch.setText(null);
                                                etSearch.setHint(R.string.tips_pkgid_or_bin);
                                                singleChoiceDialog.dismiss();
                                            });
                                            singleChoiceDialog = builder.create();
                                            singleChoiceDialog.show();
                                            // getButton is called after show(), because an
                                            // AlertDialog's buttons are only available once it is
                                            // shown.
                                            singleChoiceDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        }

                                    }
                                } else {
                                    // Path with no repeated PKGID: every returned PKGID is
                                    // recorded and every item is merged into the displayed list.
                                    for (HubBinPackageDto h : hubBinPackageDtos) {
                                        pkgidSet.add(h.getPkgid());
                                    }
                                    hubBinPackageDtoList.addAll(hubBinPackageDtos);
                                    removeDuplicate(hubBinPackageDtoList);
                                    BinMoveAdapter adapter = new BinMoveAdapter(BinMoveActivity.this, hubBinPackageDtoList);
                                    adapter.notifyDataSetChanged();
                                    activityScanBinding.rvItem.setAdapter(adapter);
                                    etSearch.setText(null);
                                    etSearch.setHint(R.string.tips_pkgid_or_bin);
                                }
                            }
                        }));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(activityScanBinding.getRoot());
        init();
    }

    /**
     * Expects intent extras holding int resource ids for the toolbar title and the field hint.
     */
    private void init() {
        Bundle arg = getIntent().getExtras();
        activityScanBinding.toolbar.setNavigationOnClickListener(v -> finish());
        activityScanBinding.toolbar.setTitle(arg.getInt(Constants.TITLE_NAME));
        activityScanBinding.etSearch.setHint(arg.getInt(Constants.HINT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityScanBinding.rvItem.setLayoutManager(layoutManager);
        EditText etSearch = activityScanBinding.etSearch;
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_UP triggers the search, so one Enter press gives one request rather than
            // one for each of its key events.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        // The keyboard stays hidden when the field gets focus; the focus listener also hides any
        // keyboard that is still open while this flag is off.
        activityScanBinding.etSearch.setShowSoftInputOnFocus(false);
        activityScanBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!activityScanBinding.etSearch.getShowSoftInputOnFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
        // Long press toggles the soft keyboard for the search field
        activityScanBinding.etSearch.setOnLongClickListener(v -> {
            boolean showIme = activityScanBinding.etSearch.getShowSoftInputOnFocus();
            activityScanBinding.etSearch.setShowSoftInputOnFocus(!showIme);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                // If the keyboard was enabled, it is now disabled, hidden and the press consumed;
                // otherwise it is enabled and shown, and false lets the default long-press
                // handling go on.
                if (showIme) {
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
        // When the base class's scanResult() returns true, the rest is skipped, so the collected
        // PKGIDs and list are kept.
        if (super.scanResult()) {
            return;
        }
        MobclickAgent.onResume(this);
        activityScanBinding.etSearch.setText(null);
        activityScanBinding.etSearch.setError(null);
        RecyclerView rvItem = activityScanBinding.rvItem;
        // Pull-to-refresh reloads nothing: after 200 ms it scrolls to the top and stops the
        // spinner.
        activityScanBinding.swipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            activityScanBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            rvItem.scrollToPosition(0);
            activityScanBinding.swipeRefresh.setRefreshing(false);
        }, 200));
        // Starts a new session: collected PKGIDs and rows are cleared and an empty adapter is
        // attached.
        pkgidSet = new HashSet<>();
        hubBinPackageDtoList = new ArrayList<>();
        BinMoveAdapter adapter = new BinMoveAdapter(BinMoveActivity.this, hubBinPackageDtoList);
        adapter.notifyDataSetChanged();
        activityScanBinding.rvItem.setAdapter(adapter);


    }

    /**
     * Removes repeats in place, keeping the first occurrence of each element in its original order
     * as judged by HubBinPackageDto's equals and hashCode; for example [A, B, A] becomes [A, B].
     * The caller's list object is kept, so references to it stay valid.
     */
    public static void removeDuplicate(List<HubBinPackageDto> list) {
        Set<HubBinPackageDto> set = new HashSet<>();
        List<HubBinPackageDto> newList = new ArrayList<>();
        for (HubBinPackageDto hubBillPackageDto : list) {
            if (set.add(hubBillPackageDto)) {
                newList.add(hubBillPackageDto);
            }
        }
        list.clear();
        list.addAll(newList);
    }
}
