/*
 * Checks the packages stored in a hub bin. A bin ID entered in the first field is sent to the hub
 * bin package service, and the packages it returns are shown in a list. Package IDs entered in the
 * second field are then matched against that list, marked, and sent to the service with the
 * current bin number and the receiving order ID remembered for that package. Both fields run their
 * search through onClick, whether from a button, the Enter key or the keyboard's Done action. The
 * shared list is emptied on each resume unless the base activity's scanResult() returns true, so a
 * bin must be looked up before packages can be checked.
 */
package com.zentarel.it.wespocket.activity.hubBin;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.hubBin.BinCheckAdapter;
import com.zentarel.it.wespocket.adapter.hubBin.BinMoveAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityBinCheckBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinPackageDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BinCheckActivity extends BaseActivity implements View.OnClickListener {

    private ActivityBinCheckBinding activityBinCheckBinding;
    /**
     * Shared by the bin lookup, which replaces it, and scanPKGID, which changes statuses, appends
     * entries and inserts a marker in place.
     */
    private List<HubBinPackageDto> hubBinPackageDtoList = new ArrayList<>();
    /**
     * Set only after a successful bin lookup and sent with every package request.
     */
    private String hubBinNo;
    /**
     * Maps each package ID from a bin lookup to its receiving order ID. Entries are only added, so
     * a package ID missing here passes null to binPackageById.
     */
    private Map<String, Long> pkgidRoIdMap = new HashMap<>();

    EditText etBinSearch, etPkgSearch;

    /**
     * Chooses the action by comparing the view with the two binding buttons. The field listeners
     * call it directly with those buttons.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == activityBinCheckBinding.btnSearch) {
            String scanId = etBinSearch.getText().toString();
            if (StringUtils.isNotBlank(scanId)) {
                ApiClient.getHubBinPackageService().binPackage(scanId).enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, rspDto) -> {
                    if (!success) {
                        etBinSearch.setError(message);
                        // The text is written back and selected so the next scan replaces the
                        // rejected ID.
                        etBinSearch.setText(scanId);
                        etBinSearch.selectAll();
                        playSound(R.raw.error);
                        return;
                    }
                    hubBinNo = scanId;
                    hubBinPackageDtoList = rspDto;
                    if (rspDto == null || rspDto.size() == 0) {
                        hubBinPackageDtoList = new ArrayList<>();
                        // An empty result is replaced by one placeholder row whose package ID
                        // holds the empty-list text and whose status is -1. Because the list is
                        // then not empty, a later package scan passes the "scan bin first" check
                        // and goes to the service.
                        hubBinPackageDtoList.add(new HubBinPackageDto().setStatus(-1).setPkgid(getString(R.string.empty_list)));
                        etBinSearch.setText(scanId);
                        etBinSearch.selectAll();
                    } else {
                        for(HubBinPackageDto dto : hubBinPackageDtoList){
                            pkgidRoIdMap.put(dto.getPkgid(), dto.getReceivingOrderId());
                        }
                    }
                    BinCheckAdapter binCheckAdapter = new BinCheckAdapter(this, hubBinPackageDtoList);
                    binCheckAdapter.notifyDataSetChanged();
                    activityBinCheckBinding.rvBinPackage.setAdapter(binCheckAdapter);
                    etBinSearch.setText(scanId);
                    // Focus moves to the package field so the next scan lands there.
                    etBinSearch.clearFocus();
                    etPkgSearch.requestFocus();
                }));
            }
        }

        if (view == activityBinCheckBinding.btnSearch2) {
            String scanId = etPkgSearch.getText().toString();
            if (StringUtils.isNotBlank(scanId)) {
                scanPKGID(scanId, hubBinPackageDtoList);
                // Restoring and selecting the ID lets the next scan overwrite it.
                etPkgSearch.setText(scanId);
                etPkgSearch.selectAll();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityBinCheckBinding = ActivityBinCheckBinding.inflate(getLayoutInflater());
        // The fields are cached before init registers listeners on them.
        etBinSearch = activityBinCheckBinding.etBinSearch;
        etPkgSearch = activityBinCheckBinding.etPkgSearch;
        setContentView(activityBinCheckBinding.getRoot());
        init();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        activityBinCheckBinding.toolbar.setNavigationOnClickListener(view -> finish());
        // The launching intent must carry extras holding a string resource ID under TITLE_NAME,
        // since the value goes to setTitle(int).
        activityBinCheckBinding.toolbar.setTitle(extras.getInt(Constants.TITLE_NAME));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityBinCheckBinding.rvBinPackage.setLayoutManager(layoutManager);

        etBinSearch.setOnKeyListener((view, i, event) -> {
            // Acting only on ACTION_UP runs the search once per Enter press rather than on both
            // key down and key up.
            if (i == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityBinCheckBinding.btnSearch);
                return true;
            }
            return false;
        });

        etBinSearch.setOnEditorActionListener((view, i, event) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                onClick(activityBinCheckBinding.btnSearch);
                return true;
            }
            return false;
        });

        // Focus hides the soft keyboard while this field's show-on-focus flag is off. A long press
        // flips that flag.
        etBinSearch.setShowSoftInputOnFocus(false);
        etBinSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && !etBinSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        // Turning show-on-focus off hides the keyboard and consumes the press. Turning it on shows
        // the keyboard and returns false, so the default long-press handling still runs.
        etBinSearch.setOnLongClickListener((view) -> {
            boolean currentStatus = etBinSearch.getShowSoftInputOnFocus();
            etBinSearch.setShowSoftInputOnFocus(!currentStatus);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (currentStatus) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(view, 0);
                }
            }
            return false;
        });

        // Same key, Done, focus and long-press handling as the bin field, routed to the second
        // button.
        etPkgSearch.setOnKeyListener((view, i, event) -> {
            if (i == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityBinCheckBinding.btnSearch2);
                return true;
            }
            return false;
        });

        etPkgSearch.setOnEditorActionListener((view, i, event) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                onClick(activityBinCheckBinding.btnSearch2);
                return true;
            }
            return false;
        });

        etPkgSearch.setShowSoftInputOnFocus(false);
        etPkgSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && !etPkgSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        etPkgSearch.setOnLongClickListener((view) -> {
            boolean currentStatus = etPkgSearch.getShowSoftInputOnFocus();
            etPkgSearch.setShowSoftInputOnFocus(!currentStatus);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (currentStatus) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(view, 0);
                }
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scanResult() returns true, the list is left as it is.
        if (super.scanResult()) {
            return;
        }
        MobclickAgent.onResume(this);
        // Only the list is reset; hubBinNo and the ID map keep their values from the last lookup.
        // The empty list is shown through a BinMoveAdapter until the next bin lookup sets a
        // BinCheckAdapter.
        hubBinPackageDtoList = new ArrayList<>();
        BinMoveAdapter binMoveAdapter = new BinMoveAdapter(this, hubBinPackageDtoList);
        binMoveAdapter.notifyDataSetChanged();
        activityBinCheckBinding.rvBinPackage.setAdapter(binMoveAdapter);
    }

    public void scanPKGID(String scanId, List<HubBinPackageDto> rspDto) {
        // An empty list means no bin has been looked up since the last reset, so the field is
        // cleared and the user is told to scan a bin first.
        if (rspDto == null || rspDto.size() == 0) {
            etPkgSearch.setText(null);
            etPkgSearch.setError(getString(R.string.scan_bin_first));
            playSound(R.raw.scan_the_storage_first);
            return;
        }
        boolean inHubBinPackageList = false;
        // Only the first entry whose package ID matches case-insensitively is used. Status 200
        // becomes 100; any other status is kept.
        for (HubBinPackageDto item : rspDto) {
            if (scanId.equalsIgnoreCase(item.getPkgid())) {
                inHubBinPackageList = true;
                if (item.getStatus() == 200) {
                    item.setStatus(100);
                }
                break;
            }
        }
        // The flag is reassigned in the loop, so the callback needs an effectively final copy.
        boolean finalInHubBinPackageList = inHubBinPackageList;
        // The request is sent whether or not the package was found locally. The local sort and
        // marker insertion below do not depend on its reply.
        ApiClient.getHubBinPackageService().binPackageById(scanId, hubBinNo, pkgidRoIdMap.get(scanId)).enqueue(ApiClientUtils.EasyCallback(this, (success, code, message, dto) -> {
            if (!success) {
                etPkgSearch.setError(message);
                playSound(R.raw.error);
                return;
            }
            // An unknown package is taken from the reply, given status 300 and appended to the
            // shown list. For a known package the callback only re-sorts and redraws.
            if (!finalInHubBinPackageList) {
                playSound(R.raw.not_belong_bin);
                dto.setStatus(300);
                rspDto.add(dto);
            }
            Collections.sort(rspDto);
            BinCheckAdapter binCheckAdapter = new BinCheckAdapter(this, rspDto);
            binCheckAdapter.notifyDataSetChanged();
            activityBinCheckBinding.rvBinPackage.setAdapter(binCheckAdapter);
        }));
        // For a known package the list is sorted by HubBinPackageDto's own ordering and redrawn at
        // once.
        if (inHubBinPackageList) {
            Collections.sort(rspDto);
            // Insert a status-150 entry before the first status-100 entry, unless a status-150 entry comes first
            int i = 0;
            while (i < rspDto.size()) {
                HubBinPackageDto dto = rspDto.get(i);
                if (dto.getStatus() != 150 && dto.getStatus() != 100) {
                    i++;
                    continue;
                }
                // flag is -1 when the first entry with status 150 or 100 is a 150 marker;
                // otherwise it is the index of the first 100 entry.
                int flag = dto.getStatus() == 150 ? -1 : i;
                if (flag == -1) {
                    break;
                }
                // Example: sorted statuses 200, 200, 100 give i = 2, so a bare status-150 entry
                // goes in at index 2 and the list becomes 200, 200, 150, 100. If no entry has
                // status 150 or 100, the loop ends without inserting anything.
                rspDto.add(flag, new HubBinPackageDto().setStatus(150));
                break;
            }
            BinCheckAdapter binCheckAdapter = new BinCheckAdapter(this, rspDto);
            binCheckAdapter.notifyDataSetChanged();
            activityBinCheckBinding.rvBinPackage.setAdapter(binCheckAdapter);
        }
    }
}
