/*
 * Lets the user pick an end customer, a supplier, one or more hub lines, an optional floor and a
 * remainder percentage, loads the matching bin packages from the server into a list, and then
 * moves one scanned package to a scanned bin. Every selector change goes through goGetPkgId. It
 * sends a query only once a customer, at least one line and a parseable percentage are set, and it
 * resets the package lookup map and the current selection on each response. The single scan field
 * drives the rest through onClick: text matching a loaded package id selects that package, and any
 * other text is taken as a bin code and sent with the selected package to moveBin, after which the
 * list reloads. The customer spinner is filled asynchronously, and its selection listener fetches
 * suppliers, so the supplier spinner is built only after a customer selection.
 */
package com.zentarel.it.wespocket.activity.others;

import static com.zentarel.it.wespocket.util.ApiClientUtils.EasyCallback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.adapter.others.RemainderAdapter;
import com.zentarel.it.wespocket.adapter.others.SimpleArrayAdapter;
import com.zentarel.it.wespocket.databinding.ActivityRemainderMergingBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinPackageDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubLineDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerInfoBasicDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerRelationshipDto;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements View.OnClickListener so the scan field's Enter and Done handlers can reuse onClick,
 * passing the field itself as the view.
 */
public class RemainderMergingActivity extends BaseActivity implements View.OnClickListener {


    ActivityRemainderMergingBinding activityRemainderMergingBinding;
    /**
     * Holds the customers returned by the server plus a trailing placeholder with id 0, which is
     * the entry the spinner starts on.
     */
    private List<CustomerInfoBasicDto> endCustomerList = new ArrayList<>();
    /**
     * Holds the server's suppliers plus a trailing placeholder entry, which the spinner starts on.
     */
    private List<CustomerRelationshipDto> supplierList = new ArrayList<>();
    private List<HubLineDto> hubLineDtoList = new ArrayList<>();
    private List<String> floorList = new ArrayList<>();
    private List<String> remainderList = new ArrayList<>();
    private List<HubBinPackageDto> hubBinPackageDtoList;

    /**
     * Holds the package id chosen by the last matching scan; blank means nothing is selected, and
     * each query response clears it, so a selection does not survive a list reload.
     */
    private String selectPkgId = "";
    private String selectBinCode = "";
    /**
     * Maps each loaded package id to itself and serves as an exact-match lookup for scanned text;
     * it is rebuilt on each query response.
     */
    private Map<String, String> pkgIdMap = new HashMap<>();

    /**
     * 0 means no customer is chosen, matching the placeholder's id; goGetPkgId and the remainder
     * listener both test for it.
     */
    Long endCustomerId = 0L;
    Long supplierId = 0L;
    /**
     * The multi-choice dialog keeps this list in step with lineCodeList: a check adds the line's
     * id and code, and an uncheck removes them. The ids go to the query and the codes go to the
     * line text field.
     */
    private final List<Long> lineIdList = new ArrayList<>();
    private Long lineId = 0L;
    private final List<String> lineCodeList = new ArrayList<>();
    /**
     * Holds the text of the chosen floor entry; goGetPkgId parses it and sends null as the floor
     * when it is not a number.
     */
    private String floorId = "";
    /**
     * Holds the text of the chosen percentage entry, such as "45%".
     */
    private String remainder = "";
    private AlertDialog multiChoiceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRemainderMergingBinding = ActivityRemainderMergingBinding.inflate(getLayoutInflater());
        setContentView(activityRemainderMergingBinding.getRoot());
        // The placeholder is added last so that selecting index size-1 starts the spinner on it.
        floorList.add("1");
        floorList.add("2");
        floorList.add("3");
        floorList.add("4");
        floorList.add(getString(R.string.pls_select));
        // Each entry is a number followed by "%"; goGetPkgId drops the last character to get the
        // integer.
        remainderList.add("15%");
        remainderList.add("25%");
        remainderList.add("35%");
        remainderList.add("45%");
        remainderList.add("55%");
        remainderList.add("65%");
        remainderList.add("75%");
        remainderList.add(getString(R.string.pls_select));
        init();
    }

    private void init() {
        activityRemainderMergingBinding.toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this); // 创建一个线性布局管理器
        activityRemainderMergingBinding.rvItem.setLayoutManager(layoutManager); // 将线性布局管理器添加到 RecyclerView 中

        EditText editText = activityRemainderMergingBinding.etPkgid;
        // The field takes scanner input, so the on-screen keyboard is off by default and a long
        // press toggles it.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnLongClickListener(v -> {
            boolean showSoftInputOnFocus = editText.getShowSoftInputOnFocus();
            editText.setShowSoftInputOnFocus(!showSoftInputOnFocus);
            InputMethodManager imm;
            imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // When the keyboard was on, hide it and consume the long press; when it was off,
                // show it and return false so the default long-press handling still runs.
                if (showSoftInputOnFocus) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
                    return true;
                } else {
                    imm.showSoftInput(v, 0);//强制显示键盘
                }
            }
            return false;
        });
        // Focus starts here so that the first scan lands in this field.
        editText.requestFocus();
        editText.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up half of Enter is handled, so one Enter press submits once, not
            // twice.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(editText);
                return true;
            }
            return false;
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // The Done action from the soft keyboard submits the same way as Enter.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(editText);
                return true;
            }
            return false;
        });
        // The customer and line requests run asynchronously, while the floor and percentage
        // spinners are filled from local lists.
        initEndCustomer();
        initHubLine();
        initFloor();
        initRemainder();
    }

    private void initRemainder() {
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<>(this, android.R.layout.simple_spinner_item, remainderList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityRemainderMergingBinding.spRemainder.setAdapter(adapter);
        // Starts on the placeholder so that no percentage counts as chosen yet.
        activityRemainderMergingBinding.spRemainder.setSelection(remainderList.size() - 1, true);
        activityRemainderMergingBinding.spRemainder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SimpleArrayAdapter<String> adapter = (SimpleArrayAdapter<String>) activityRemainderMergingBinding.spRemainder.getAdapter();
                remainder = adapter.getItem(position);
                // The checks run in the order customer, lines, percentage, and the first missing
                // one is shown as an error on the scan field; a query is attempted only when all
                // three are set.
                if (endCustomerId == 0L) {
                    activityRemainderMergingBinding.etPkgid.requestFocus();
                    activityRemainderMergingBinding.etPkgid.setError(getString(R.string.select_cus));
                } else if (lineIdList.size() == 0) {
                    activityRemainderMergingBinding.etPkgid.requestFocus();
                    activityRemainderMergingBinding.etPkgid.setError(getString(R.string.select_line));
                } else if (StringUtils.isBlank(remainder)) {
                    activityRemainderMergingBinding.etPkgid.requestFocus();
                    activityRemainderMergingBinding.etPkgid.setError(getString(R.string.select_remaining));
                } else {
                    goGetPkgId();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initFloor() {
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<>(this, android.R.layout.simple_spinner_item, floorList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityRemainderMergingBinding.spFloor.setAdapter(adapter);
        // Starts on the placeholder, which does not parse as a number and so leaves the floor
        // filter off.
        activityRemainderMergingBinding.spFloor.setSelection(floorList.size() - 1, true);
        activityRemainderMergingBinding.spFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SimpleArrayAdapter<String> adapter = (SimpleArrayAdapter<String>) activityRemainderMergingBinding.spFloor.getAdapter();
                floorId = adapter.getItem(position);
                // Floor is optional, so any floor change re-queries; goGetPkgId itself returns
                // early if a required selection is missing.
                goGetPkgId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initHubLine() {
        ApiClient.getHubBinPackageService().getHubLineList().enqueue(EasyCallback(this, (success, code, msg, data) -> {
            if (success) {
                // The line field gets its click handler only when the server returns at least one
                // line, so with no lines a click opens no dialog.
                if (data != null && data.size() > 0) {
                    hubLineDtoList = data;
                    activityRemainderMergingBinding.etLine.setOnClickListener(v -> initMultiChoice());
                }
            }
        }));
    }

    /**
     * Builds a fresh dialog on each click of the line field, with one entry per loaded line in
     * server order.
     */
    private void initMultiChoice() {
        // A line with a blank code shows as an empty entry in items.
        String[] items = new String[hubLineDtoList.size()];
        for (int i = 0; i < hubLineDtoList.size(); i++) {
            HubLineDto createHubLine = hubLineDtoList.get(i);
            if (StringUtils.isNotBlank(createHubLine.getCode())) {
                items[i] = createHubLine.getCode();
            } else {
                items[i] = "";
            }
        }
        AlertDialog.Builder multiChoiceDialogBuilder = new AlertDialog.Builder(this);
        // Pre-checks the entries whose id is already in lineIdList, so reopening the dialog shows
        // the earlier choices.
        boolean[] booleans = new boolean[hubLineDtoList.size()];
        if (lineIdList.size() > 0) {
            for (int i = 0; i < hubLineDtoList.size(); i++) {
                Long id = hubLineDtoList.get(i).getId();
                booleans[i] = lineIdList.contains(id);
            }
        }
        // Checks change lineIdList and lineCodeList at once rather than on Confirm, so Cancel only
        // closes the dialog and keeps any changes.
        multiChoiceDialogBuilder.setMultiChoiceItems(items, booleans, (dialog, which, isChecked) -> {
            HubLineDto createHubLine = hubLineDtoList.get(which);
            if (isChecked) {
                //添加到已选集合里面
                lineIdList.add(createHubLine.getId());
                lineCodeList.add(createHubLine.getCode());
            } else {
                //从已选集合里面移除
                lineIdList.remove(createHubLine.getId());
                lineCodeList.remove(createHubLine.getCode());
            }
        });
        multiChoiceDialogBuilder.setPositiveButton("Confirm", (dialog, which) -> {
            // Codes are joined with commas and the last comma is dropped, e.g. A and B give "A,B,"
            // and then "A,B". With no line selected, the text is left as it was and no query is
            // sent.
            if (lineCodeList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String code : lineCodeList) {
                    stringBuilder.append(code);
                    stringBuilder.append(",");
                }
                activityRemainderMergingBinding.etLine.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                goGetPkgId();
            }
            multiChoiceDialog.dismiss();
        });
        multiChoiceDialogBuilder.setNegativeButton("Cancel", (dialog, which) -> multiChoiceDialog.dismiss());
        multiChoiceDialog = multiChoiceDialogBuilder.create();
        multiChoiceDialog.show();
    }

    private void initEndCustomer() {
        ApiClient.getOtherService().getEndCustomer(0).enqueue(EasyCallback(this, (success, code, msg, data) -> {
            if (success) {
                endCustomerList = data;
                // A placeholder with id 0 is appended so the spinner can start on it and
                // endCustomerId 0 means no choice.
                endCustomerList.add(new CustomerInfoBasicDto().setId(0L).setAbbr(getString(R.string.pls_select)).setName(getString(R.string.pls_select)).setCode(getString(R.string.pls_select)));
                SimpleArrayAdapter<CustomerInfoBasicDto> adapter = new SimpleArrayAdapter<>(this, android.R.layout.simple_spinner_item, endCustomerList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activityRemainderMergingBinding.spEndCustomer.setAdapter(adapter);
                activityRemainderMergingBinding.spEndCustomer.setSelection(endCustomerList.size() - 1, true);
                activityRemainderMergingBinding.spEndCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        SimpleArrayAdapter<CustomerInfoBasicDto> adapter = (SimpleArrayAdapter<CustomerInfoBasicDto>) activityRemainderMergingBinding.spEndCustomer.getAdapter();
                        // Every customer selection reloads the supplier list and rebuilds the
                        // supplier spinner with a new adapter and listener.
                        endCustomerId = adapter.getItem(position).getId();
                        getSupplier();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }));
    }


    final void getSupplier() {
        ApiClient.getOtherService().getSupplier(1).enqueue(EasyCallback(this, (success, code, msg, data) -> {
            if (success) {
                supplierList = data;
                // The placeholder is appended last and selected below, so the spinner starts on
                // it.
                supplierList.add(new CustomerRelationshipDto().setId(0L).setCustomerName(getString(R.string.pls_select)));
                SimpleArrayAdapter<CustomerRelationshipDto> adapter = new SimpleArrayAdapter<>(this, android.R.layout.simple_spinner_item, supplierList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activityRemainderMergingBinding.spSupplier.setAdapter(adapter);
                activityRemainderMergingBinding.spSupplier.setSelection(supplierList.size() - 1, true);
                activityRemainderMergingBinding.spSupplier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        SimpleArrayAdapter<CustomerRelationshipDto> adapter = (SimpleArrayAdapter<CustomerRelationshipDto>) activityRemainderMergingBinding.spSupplier.getAdapter();
                        // The query takes the relationship's customer id as supplierId, not the
                        // row id.
                        supplierId = adapter.getItem(position).getCustomerId();
                        goGetPkgId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }));
    }

    @SuppressLint("NotifyDataSetChanged")
    final void goGetPkgId() {
        // The query needs a customer, at least one line and a percentage; otherwise nothing is
        // sent and the list stays as it is.
        if (endCustomerId == 0L || lineIdList.size() == 0 || StringUtils.isBlank(remainder)) {
            return;
        }
        Integer floor = null;
        // For example, "3" gives 3; an entry that does not parse leaves floor null, and null is
        // passed to the query as it is.
        if (StringUtils.isNotBlank(floorId)) {
            try {
                floor = Integer.parseInt(floorId);
            } catch (Exception e) {
                floor = null;
            }
        }
        // Strip the trailing "%" from the selected remainder
        Integer remainderFinal = null;
        if (StringUtils.isNotBlank(remainder)) {
            try {
                // For example, "65%" becomes 65. The placeholder text fails to parse and gives
                // null, so no query runs.
                remainderFinal = Integer.parseInt(remainder.substring(0, remainder.length() - 1));
            } catch (Exception e) {
                remainderFinal = null;
            }
        }
        if (remainderFinal == null) {
            return;
        }
        // Clears any earlier guidance error on the scan field and returns focus to it for the next
        // scan.
        activityRemainderMergingBinding.etPkgid.requestFocus();
        activityRemainderMergingBinding.etPkgid.setError(null);
        ApiClient.getHubBinPackageService().getRemainderPkgid(endCustomerId, supplierId, lineIdList, floor, remainderFinal).enqueue(EasyCallback(this, (success, code, msg, data) -> {

            // On any response, success or not, the lookup map and the selection are reset; null or
            // empty data shows an empty list.
            pkgIdMap = new HashMap<>();
            selectPkgId = "";
            hubBinPackageDtoList = data;
            if (hubBinPackageDtoList != null && hubBinPackageDtoList.size() > 0) {
                for (HubBinPackageDto pkg : hubBinPackageDtoList) {
                    pkg.setSelected(false);
                    // The package id serves as both key and value, so a non-empty value means the
                    // scanned text is a loaded package id.
                    pkgIdMap.put(pkg.getPkgid(), pkg.getPkgid());
                }
                // A new adapter is set on each response, so the RecyclerView shows exactly the
                // latest result.
                RemainderAdapter adapter = new RemainderAdapter(this, hubBinPackageDtoList);
                adapter.notifyDataSetChanged();
                activityRemainderMergingBinding.rvItem.setAdapter(adapter);

            } else {
                List<HubBinPackageDto> hubBinPackageList = new ArrayList<>();
                hubBinPackageDtoList = hubBinPackageList;
                RemainderAdapter adapter = new RemainderAdapter(this, hubBinPackageList);
                adapter.notifyDataSetChanged();
                activityRemainderMergingBinding.rvItem.setAdapter(adapter);
            }
        }));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    @SingleClick
    public void onClick(View v) {
        // Reached from the scan field's Enter key and Done action; the text is acted on only when
        // packages are loaded, so a scan before any result, or after an empty one, does nothing.
        if (v == activityRemainderMergingBinding.etPkgid) {
            String pkgId = activityRemainderMergingBinding.etPkgid.getText().toString();
            if (pkgId != null && pkgId.length() > 0 && pkgIdMap != null && pkgIdMap.size() > 0) {
                // A scanned package id selects that package; anything else is taken as the target bin code
                if ((pkgIdMap.get(pkgId) != null && pkgIdMap.get(pkgId).length() > 0)) {
                    // All packages are reset to unselected with status 200, then the package
                    // matching the scan (compared ignoring case) gets status 500 and is selected.
                    // The list is then re-sorted by HubBinPackageDto's ordering and redrawn.
                    for (HubBinPackageDto pkg : hubBinPackageDtoList) {
                        pkg.setSelected(false).setStatus(200);
                    }
                    for (HubBinPackageDto pkg : hubBinPackageDtoList) {
                        if (pkg.getPkgid().equalsIgnoreCase(pkgId)) {
                            pkg.setStatus(500);
                            pkg.setSelected(true);
                            selectPkgId = pkgId;
                            activityRemainderMergingBinding.etPkgid.requestFocus();
                            // Selecting all the text lets the next scan replace it instead of
                            // appending to it.
                            activityRemainderMergingBinding.etPkgid.selectAll();
                            break;
                        }
                    }
                    Collections.sort(hubBinPackageDtoList);
                    RemainderAdapter adapter = new RemainderAdapter(this, hubBinPackageDtoList);
                    adapter.notifyDataSetChanged();
                    activityRemainderMergingBinding.rvItem.setAdapter(adapter);
                } else {
                    activityRemainderMergingBinding.etPkgid.requestFocus();
                    activityRemainderMergingBinding.etPkgid.selectAll();
                    // Text that is not in the package map is treated as the target bin code.
                    selectBinCode = pkgId;
                    // If no package has been selected yet, or the scanned code is blank, an error
                    // dialog is shown instead of a move.
                    if (StringUtils.isBlank(selectPkgId) || StringUtils.isBlank(selectBinCode)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_fail_without_param).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                        alertDialog.show();
                        new DoTask(alertDialog).start();
                    } else {
                        Set<String> pkgIds = new HashSet<>();
                        pkgIds.add(selectPkgId);
                        // Only the single selected package is moved. selectPkgId is cleared
                        // whenever the list reloads.
                        ApiClient.getHubBinPackageService().moveBin(selectBinCode, pkgIds, null, "It doesn't matter").enqueue(EasyCallback(this, (success, code, msg, data) -> {
                            // A failed move plays the error sound and keeps the selection; a
                            // successful one reloads the list, which also clears the selection.
                            if (!success) {
                                playSound(R.raw.error);
                            } else {
                                goGetPkgId();
                            }
                        }));
                    }
                }

            }
        }
    }

    @SingleClick
    public void onGroupItemClick(MenuItem menuItem) {
    }
}
