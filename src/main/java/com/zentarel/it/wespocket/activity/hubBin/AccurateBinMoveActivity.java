/*
 * Drives a bin move screen. Entering a package ID fetches its move config, which sets the toolbar
 * title and fills a floor-height spinner and a two-page pager: one fragment shows the package with
 * its current bin code, the other shows a grid of candidate bins in rows of three. selectHubBin
 * takes a view whose text is a bin code and marks that bin selected; entering the same code in the
 * bin field then calls moveBin with the package. A second listener hit on the selected bin opens a
 * dialog that gathers more values to move there. The first lookup builds the pager through
 * setupPager, later lookups only post EventBus events, and the spinner listener rebuilds the
 * filtered list, the rows and the code-to-id map that scans are checked against.
 */
package com.zentarel.it.wespocket.activity.hubBin;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.zentarel.it.wespocket.adapter.others.SimpleArrayAdapter;
import com.zentarel.it.wespocket.adapter.shelfJob.AccurateShelfHubBin;
import com.zentarel.it.wespocket.adapter.shelfJob.AccurateShelfJobDetailAdapter;
import com.zentarel.it.wespocket.adapter.shelfJob.AccurateShelfPkgId;
import com.zentarel.it.wespocket.adapter.shelfJob.HubBinDtoAdapter;
import com.zentarel.it.wespocket.adapter.shelfJob.ShelfJobDetailAdapter;
import com.zentarel.it.wespocket.constant.SpinnerElement;
import com.zentarel.it.wespocket.databinding.ActivityAccurateShelfScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinDto2;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDetailDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AccurateBinMoveActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAccurateShelfScanBinding activityAccurateShelfScanBinding;
    /**
     * Current floor filter from the spinner: null for the NULL entry or before any choice, -1 for
     * the trailing please-select entry, otherwise a height in CM compared with
     * HubBinDto.getHeight().
     */
    private Integer height;
    /**
     * Created by takeBinNo on first use and only reshown afterwards, so it keeps showing the same
     * binView.
     */
    private AlertDialog alertDialog = null;
    /**
     * Dialog layout inflated once in onCreate; its et_bin_no and tv_pkgid2 views are reused and
     * reset by selectHubBin and submit.
     */
    private View binView;
    private Long endCustomerId = -1L;
    /**
     * Bin code to bin id for the bins in filteredHubBinDtoList; onClick uses it to reject codes
     * that are not shown for the current floor.
     */
    private Map<String, Long> hubBinMap = new HashMap<>();
    /**
     * Holds the one package ID from the last successful lookup and is what the main bin field
     * sends to moveBin.
     */
    private Set<String> pkgidSet = new HashSet<>();

    /**
     * Every bin from the last config response; the floor filter picks from this list.
     */
    private List<HubBinDto> hubBinDtoList = new ArrayList<>();
    /**
     * Bins of the chosen height, or all of hubBinDtoList when the NULL or please-select entry is
     * chosen.
     */
    private List<HubBinDto> filteredHubBinDtoList = new ArrayList<>();
    /**
     * filteredHubBinDtoList split into rows of up to three bins; selectHubBin searches these rows
     * and reports row indexes.
     */
    private List<HubBinDto2> hubBinDto2List = new ArrayList<>();
    /**
     * Bin chosen by selectHubBin; scans in both the main bin field and the dialog must match it.
     */
    private HubBinDto selectHubBinDto = null;
    /**
     * Null until the first successful lookup; getData uses that to choose between building the
     * pager and posting refresh events.
     */
    private List<Fragment> fragmentList = null;
    /**
     * Values accepted in the dialog, moved together when the selected bin's code is entered there;
     * emptied after that move and by selectHubBin.
     */
    private Set<String> bindingOtherPkgIdSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityAccurateShelfScanBinding = ActivityAccurateShelfScanBinding.inflate(getLayoutInflater());
        binView = View.inflate(this, R.layout.item_bin_bangding_other, null);
        setContentView(activityAccurateShelfScanBinding.getRoot());
        init();
    }


    private void init() {
        activityAccurateShelfScanBinding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        activityAccurateShelfScanBinding.etPkgid.setHint(R.string.tips_pkgid);
        EditText etAwbNo = activityAccurateShelfScanBinding.etPkgid;
        etAwbNo.requestFocus();
        // Enter on key release and the keyboard's Done action both go to onClick, which acts on
        // whichever field it is given.
        etAwbNo.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityAccurateShelfScanBinding.etPkgid);
                return true;
            }
            return false;
        });
        etAwbNo.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityAccurateShelfScanBinding.etPkgid);
                return true;
            }
            return false;
        });
        // The soft keyboard starts suppressed for this field; a long press toggles that.
        activityAccurateShelfScanBinding.etPkgid.setShowSoftInputOnFocus(false);
        activityAccurateShelfScanBinding.etPkgid.setOnFocusChangeListener((v, s) -> {
            // When the field gains focus while suppression is on, the keyboard is hidden.
            if (s && !activityAccurateShelfScanBinding.etPkgid.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // Flips suppression: if the keyboard was allowed, hide it and consume the long press; if
        // it was suppressed, show it and return false so normal long-press handling still runs.
        activityAccurateShelfScanBinding.etPkgid.setOnLongClickListener(v -> {
            boolean flag = activityAccurateShelfScanBinding.etPkgid.getShowSoftInputOnFocus();
            activityAccurateShelfScanBinding.etPkgid.setShowSoftInputOnFocus(!flag);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (flag) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(v, 0);
                }
            }
            return false;
        });
        // The bin field gets the same Enter, Done, focus and long-press keyboard handling as the
        // package field.
        EditText etBinNo = activityAccurateShelfScanBinding.etBinNo;
        etBinNo.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityAccurateShelfScanBinding.etBinNo);
                return true;
            }
            return false;
        });
        etBinNo.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityAccurateShelfScanBinding.etBinNo);
                return true;
            }
            return false;
        });
        activityAccurateShelfScanBinding.etBinNo.setShowSoftInputOnFocus(false);
        activityAccurateShelfScanBinding.etBinNo.setOnFocusChangeListener((v, s) -> {
            if (s && !activityAccurateShelfScanBinding.etBinNo.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        activityAccurateShelfScanBinding.etBinNo.setOnLongClickListener(v -> {
            boolean flag = activityAccurateShelfScanBinding.etBinNo.getShowSoftInputOnFocus();
            activityAccurateShelfScanBinding.etBinNo.setShowSoftInputOnFocus(!flag);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (flag) {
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
        // When the base class's scanResult() returns true, the rest of the resume work is skipped,
        // including analytics and the focus and error reset.
        if (super.scanResult()) {
            return;
        }
        MobclickAgent.onResume(this);
        // Focus goes back to the package field and errors left from an earlier scan are cleared.
        activityAccurateShelfScanBinding.etPkgid.requestFocus();
        activityAccurateShelfScanBinding.etPkgid.setError(null);
        activityAccurateShelfScanBinding.etBinNo.setError(null);

    }

    /**
     * Looks up the move config for the typed package ID. On failure the server message is shown on
     * the package field with the error sound. On success the package becomes the only entry of
     * pkgidSet, the toolbar shows the end customer name, and the bin views are built or refreshed.
     */
    private void getData() {
        EditText etPkgid = activityAccurateShelfScanBinding.etPkgid;
        String pkgid = etPkgid.getText().toString();
        ApiClient.getHubBinPackageService().getAccurateMoveConfig(pkgid).enqueue(ApiClientUtils.EasyCallback(this, (success, statusCode, message, data) -> {
            if (!success) {
                etPkgid.setError(message);
                playSound(R.raw.error);
                return;
            }
            endCustomerId = data.getEndCustomerId();
            pkgidSet = new HashSet<>();
            pkgidSet.add(data.getPkgid());
            activityAccurateShelfScanBinding.toolbar.setTitle(data.getEndCustomerName());
            // The first success builds the pager; after that the fragments exist and are updated
            // through EventBus instead.
            if (fragmentList == null) {
                //初始化
                setupPager(data.getPkgid(), data.getBinCode(), data.getHubBinDtoList());
            } else {
                //重新刷新
                //spinner
                List<SpinnerElement> floorSpinnerElementList = new ArrayList<>();
                // Repeats setupPager's floor list: one entry per distinct height in HashSet order,
                // not sorted, NULL for a missing height, then please-select with value -1 last.
                // Heights 30, 30 and 45 give two floor entries plus that last one.
                hubBinDtoList = data.getHubBinDtoList();
                if (hubBinDtoList != null) {
                    if (hubBinDtoList.size() > 0) {
                        Set<Integer> floorSet = new HashSet<>();
                        for (HubBinDto hubBinDto : hubBinDtoList) {
                            floorSet.add(hubBinDto.getHeight());
                        }
                        for (Integer integer : floorSet) {
                            if (integer == null) {
                                floorSpinnerElementList.add(new SpinnerElement(null, "NULL"));
                            } else {
                                floorSpinnerElementList.add(new SpinnerElement(integer, integer + "CM"));
                            }
                        }
                    }
                }

                floorSpinnerElementList.add(new SpinnerElement(-1, getString(R.string.pls_select)));
                SimpleArrayAdapter<SpinnerElement> stringSimpleArrayAdapterFlow
                        = new SimpleArrayAdapter<>(this, android.R.layout.simple_spinner_item, floorSpinnerElementList);
                stringSimpleArrayAdapterFlow.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                activityAccurateShelfScanBinding.spFlow.setAdapter(stringSimpleArrayAdapterFlow);


                // Clearing height and selecting the last entry resets the filter to please-select;
                // hubBinMap is not rebuilt in this branch, only by the spinner listener set in
                // setupPager.
                height = null;

                activityAccurateShelfScanBinding.spFlow.setSelection(floorSpinnerElementList.size() - 1, true);
                //Boxes
                //位置顯示產品位置
                List<HubShelfJobDetailDto> hubShelfJobDetailDtoList2 = new ArrayList<>();
                // The package fragment gets a one-row list holding the package and its current bin
                // code.
                hubShelfJobDetailDtoList2.add(new HubShelfJobDetailDto().setPkgid(data.getPkgid()).setBinCode(data.getBinCode()).setStatus(false));
                EventBus.getDefault().post(new AccurateShelfPkgId.ChangePkgIdEvent(hubShelfJobDetailDtoList2));//更新pkgid裡面的會顯示產品位置

                // Rows are rebuilt from the full bin list, matching the please-select state just
                // set.
                filteredHubBinDtoList = this.hubBinDtoList;
                hubBinDto2List = new ArrayList<>();
                if (filteredHubBinDtoList != null) {
                    if (filteredHubBinDtoList.size() > 0) {
                        // Same three-per-row split as in setupPager.
                        for (int i = 0; i < filteredHubBinDtoList.size(); i += 3) {
                            int endIndex = Math.min(i + 3, filteredHubBinDtoList.size());
                            List<HubBinDto> hubBinDtoListChildListValue = filteredHubBinDtoList.subList(i, endIndex);
                            HubBinDto2 hubBinDto2 = new HubBinDto2().setHubBinDtoList(hubBinDtoListChildListValue);
                            hubBinDto2List.add(hubBinDto2);
                        }
                    }
                }
                EventBus.getDefault().post(new AccurateShelfHubBin.ChangeHubBinEventAll(hubBinDto2List));//更新產品位置清單

            }
        }));
    }

    /**
     * Builds the pager on the first successful lookup, with a package fragment and a bin-grid
     * fragment, each fed by its own adapter. It stores the bin list, fills and presets the
     * spinner, derives filteredHubBinDtoList, the rows and hubBinMap, and sets the grid adapter's
     * listener and the spinner's selection listener.
     */
    private void setupPager(String pkgid, String binCode, List<HubBinDto> hubBinDtoList) {
        this.hubBinDtoList = hubBinDtoList;
        fragmentList = new ArrayList<>();
        List<HubShelfJobDetailDto> hubShelfJobDetailDtoList = new ArrayList<>();
        hubShelfJobDetailDtoList.add(new HubShelfJobDetailDto().setPkgid(pkgid).setBinCode(binCode).setStatus(false));

        ShelfJobDetailAdapter shelfJobDetailAdapter = new ShelfJobDetailAdapter(this, hubShelfJobDetailDtoList);
        fragmentList.add(new AccurateShelfPkgId(shelfJobDetailAdapter));


        //Boxes
        //位置顯示
        //spinner
        List<SpinnerElement> floorSpinnerElementList = new ArrayList<>();
        // Floor entries are distinct heights in HashSet order; a null height becomes a NULL entry
        // whose value is null, and the please-select entry with value -1 is appended last.
        if (hubBinDtoList != null) {
            if (hubBinDtoList.size() > 0) {
                Set<Integer> floorSet = new HashSet<>();
                for (HubBinDto hubBinDto : hubBinDtoList) {
                    floorSet.add(hubBinDto.getHeight());
                }
                for (Integer integer : floorSet) {
                    if (integer == null) {
                        floorSpinnerElementList.add(new SpinnerElement(null, "NULL"));
                    } else {
                        floorSpinnerElementList.add(new SpinnerElement(integer, integer + "CM"));
                    }
                }
            }
        }

        floorSpinnerElementList.add(new SpinnerElement(-1, getString(R.string.pls_select)));

        SimpleArrayAdapter<SpinnerElement> stringSimpleArrayAdapterFlow
                = new SimpleArrayAdapter<>(this, android.R.layout.simple_spinner_item, floorSpinnerElementList);
        stringSimpleArrayAdapterFlow.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        activityAccurateShelfScanBinding.spFlow.setAdapter(stringSimpleArrayAdapterFlow);
        // Restores an earlier floor choice by matching values, skipping the null-valued NULL entry
        // because it cannot be unboxed; with no earlier choice the last entry, please-select, is
        // shown.
        if (height != null) {
            for (int i = 0; i < floorSpinnerElementList.size(); i++) {
                SpinnerElement spinnerElement = floorSpinnerElementList.get(i);
                if (spinnerElement.getValue() != null) {
                    if (((Integer) spinnerElement.getValue()).intValue() == height.intValue()) {
                        activityAccurateShelfScanBinding.spFlow.setSelection(i, true);
                        break;
                    }
                }
            }
        } else {
            activityAccurateShelfScanBinding.spFlow.setSelection(floorSpinnerElementList.size() - 1, true);
        }

        //hubBinDtoListChild
        if (height == null) {
            // With no height or -1, all bins are shown. For any other height, the previous
            // filteredHubBinDtoList is kept until the spinner listener refilters.
            filteredHubBinDtoList = hubBinDtoList;
        } else {
            if (height == -1) {
                filteredHubBinDtoList = hubBinDtoList;
            }
        }

        hubBinDto2List = new ArrayList<>();
        if (filteredHubBinDtoList != null) {
            if (filteredHubBinDtoList.size() > 0) {
                // Bins are cut into subList views of three in a row, so seven bins give rows 0-2,
                // 3-5 and 6; a null or empty list gives no rows.
                for (int i = 0; i < filteredHubBinDtoList.size(); i += 3) {
                    int endIndex = Math.min(i + 3, filteredHubBinDtoList.size());
                    List<HubBinDto> hubBinDtoListChildListValue = filteredHubBinDtoList.subList(i, endIndex);
                    HubBinDto2 hubBinDto2 = new HubBinDto2().setHubBinDtoList(hubBinDtoListChildListValue);
                    hubBinDto2List.add(hubBinDto2);
                }
            }
        }

        // Maps each shown bin's code to its id; if a code repeats, the later bin's id is kept.
        hubBinMap = new HashMap<>();
        for (HubBinDto hubBinDto : filteredHubBinDtoList != null ? filteredHubBinDtoList : new ArrayList<HubBinDto>()) {
            hubBinMap.put(hubBinDto.getCode(), hubBinDto.getId());
        }


        HubBinDtoAdapter shelfJobDetailAdapterHubBin = new HubBinDtoAdapter(this, hubBinDto2List);
        // Acts only when the bin passed in has the same id as the one selectHubBin chose, and then
        // opens the dialog; any other bin, or no selection yet, is ignored.
        shelfJobDetailAdapterHubBin.setListener((view, hubBinDto) -> {
            if (hubBinDto == null) {
                return;
            }
            if (selectHubBinDto == null) {
                return;
            }
            if (hubBinDto.getId().longValue() == selectHubBinDto.getId().longValue()) {
                takeBinNo();
            }

        });
        // The grid fragment is the second page, after the package fragment.
        fragmentList.add(new AccurateShelfHubBin(shelfJobDetailAdapterHubBin));
        AccurateShelfJobDetailAdapter fixedFragmentPagerAdapter = new AccurateShelfJobDetailAdapter(getSupportFragmentManager(), fragmentList);

        activityAccurateShelfScanBinding.vPager.setAdapter(fixedFragmentPagerAdapter);

        activityAccurateShelfScanBinding.spFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The NULL entry and please-select both show every bin; any other height keeps
                // only bins of exactly that height.
                height = (Integer) ((SpinnerElement) parent.getItemAtPosition(position)).getValue();
                if (height == null) {

                    filteredHubBinDtoList = AccurateBinMoveActivity.this.hubBinDtoList;
                } else {
                    if (height == -1) {
                        filteredHubBinDtoList = AccurateBinMoveActivity.this.hubBinDtoList;
                    } else {
                        // While filtering, every bin in the full list loses its selected flag,
                        // including bins that are filtered out.
                        filteredHubBinDtoList = new ArrayList<>();
                        for (HubBinDto hubBinDto : AccurateBinMoveActivity.this.hubBinDtoList) {
                            hubBinDto.setSelected(false);//取消自己被選取狀態
                            if (hubBinDto.getHeight() != null) {
                                if (hubBinDto.getHeight().intValue() == height.intValue()) {
                                    filteredHubBinDtoList.add(hubBinDto);
                                }
                            }
                        }
                    }
                }

                // The code-to-id map and the rows are rebuilt for the new filter, then the grid is
                // sent the new rows.
                hubBinMap = new HashMap<>();
                for (HubBinDto hubBinDto : filteredHubBinDtoList != null ? filteredHubBinDtoList : new ArrayList<HubBinDto>()) {
                    hubBinMap.put(hubBinDto.getCode(), hubBinDto.getId());
                }

                hubBinDto2List = new ArrayList<>();
                if (filteredHubBinDtoList != null) {
                    if (filteredHubBinDtoList.size() > 0) {
                        for (int i = 0; i < filteredHubBinDtoList.size(); i += 3) {
                            int endIndex = Math.min(i + 3, filteredHubBinDtoList.size());
                            List<HubBinDto> hubBinDtoListChildListValue = filteredHubBinDtoList.subList(i, endIndex);
                            HubBinDto2 hubBinDto2 = new HubBinDto2().setHubBinDtoList(hubBinDtoListChildListValue);
                            hubBinDto2List.add(hubBinDto2);
                        }
                    }
                }

                EventBus.getDefault().post(new AccurateShelfHubBin.ChangeHubBinEventAll(hubBinDto2List));//更新產品位置清單
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                System.out.println(22);
            }
        });
    }

    /**
     * Shows the dialog titled with the selected bin's code. Because binView is reused, the
     * listeners are set again on the same EditText on each call. The dialog is built once with
     * setCancelable(false), so only Cancel or a successful move closes it.
     */
    private void takeBinNo() {
        ((TextView) binView.findViewById(R.id.tv_pkgid)).setText(getString(R.string.binding_other_bin) +
                "        [" + selectHubBinDto.getCode() + "]");
        EditText etBinNo2 = binView.findViewById(R.id.et_bin_no);
        etBinNo2.setSingleLine();
        etBinNo2.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Enter on key release or Done from the keyboard both submit the dialog field.
        etBinNo2.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                submit(etBinNo2);
                return true;
            }
            return false;
        });
        etBinNo2.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter comes with its key event and is handled by the key listener above.
            if (actionId == EditorInfo.IME_ACTION_DONE && event == null) {
                submit(etBinNo2);
                return true;
            }
            return false;
        });
        // Focus is requested only when the dialog is first built; Cancel clears the field and its
        // error but keeps values already in bindingOtherPkgIdSet.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setView(binView)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        etBinNo2.setText(null);
                        etBinNo2.setError(null);
                    })
                    .create();
            alertDialog.show();
            etBinNo2.requestFocus();
        } else {
            alertDialog.show();
        }
    }

    /**
     * Handles one entry in the dialog, ignoring empty input. The selected bin's code, in any case,
     * moves every accepted value to that bin. Any other value is sent to moveBin as the first
     * argument with an empty set and is accepted when the response list is not empty.
     */
    private void submit(EditText etBinNo2) {//扣操作
        String binNoValue = etBinNo2.getText().toString();
        if (binNoValue == null || binNoValue.length() <= 0) {
            return;
        }
        if ((selectHubBinDto.getCode()).equalsIgnoreCase(binNoValue)) {
            // Entering the bin code before any value was accepted only shows an error.
            if (bindingOtherPkgIdSet.size() == 0) {
                etBinNo2.setText(null);
                //請先掃描PKGID
                etBinNo2.setError("請先掃描PKGID");
                return;
            }
            // On success the accepted set and both dialog views are cleared, both fragments get
            // empty lists and the dialog closes; on failure the set is kept so the bin code can be
            // entered again.
            ApiClient.getHubBinPackageService().moveBin(binNoValue, bindingOtherPkgIdSet, null, "It doesn't matter").enqueue(ApiClientUtils.EasyCallback(this, (success, statusCode, message, data) -> {
                if (!success) {
                    etBinNo2.setError(message);
                    playSound(R.raw.error);
                    return;
                }
                bindingOtherPkgIdSet = new HashSet<>();
                etBinNo2.setText(null);

                ((TextView) binView.findViewById(R.id.tv_pkgid2)).setText(null);
                EventBus.getDefault().post(new AccurateShelfPkgId.ChangePkgIdEvent(new ArrayList<>()));
                EventBus.getDefault().post(new AccurateShelfHubBin.ChangeHubBinEventAll(new ArrayList<>()));
                alertDialog.dismiss();
            }));

            return;
        }
        // With values already accepted, a non-bin entry shows the scan-bin prompt and clears the
        // field, and the lookup below still runs with the value read earlier.
        if (bindingOtherPkgIdSet.size() > 0) {
            etBinNo2.setText(null);
            etBinNo2.setError(getString(R.string.scan_bin));
        }

        // On failure the value is put back and selected for re-entry; on success it joins the set
        // and tv_pkgid2 shows the whole set.
        ApiClient.getHubBinPackageService().moveBin(binNoValue, new HashSet<>(), null, "It doesn't matter").enqueue(ApiClientUtils.EasyCallback(this, (success, statusCode, message, data) -> {
            if (!success) {
                etBinNo2.setError(message);
                etBinNo2.setText(binNoValue);
                etBinNo2.selectAll();
                playSound(R.raw.error);
                return;
            }

            // An empty response gets its own message and sound, apart from a failed call.
            if (data == null || data.size() == 0) {
                etBinNo2.setError(getString(R.string.tips_pkgid_error));
                etBinNo2.setText(binNoValue);
                etBinNo2.selectAll();
                playSound(R.raw.wrong_plate_number);
                return;
            }
            bindingOtherPkgIdSet.add(binNoValue);
            etBinNo2.setText(null);
            etBinNo2.setHint("掃描 BIN#");
            ((TextView) binView.findViewById(R.id.tv_pkgid2)).setText((bindingOtherPkgIdSet.toString()));

        }));
        return;
    }

    /**
     * Runs on Enter or Done in either main field. A non-empty package field starts getData. A bin
     * entry is upper-cased and goes to moveBin only if a bin is selected, the code is in hubBinMap
     * with a positive id, and that id equals the selected bin's id.
     */
    @Override
    public void onClick(View v) {

        if (v == activityAccurateShelfScanBinding.etPkgid) {
            String pkgIdValue = activityAccurateShelfScanBinding.etPkgid.getText().toString();
            if (pkgIdValue == null || pkgIdValue.length() <= 0) {
                return;
            }

            getData();
        }
        if (v == activityAccurateShelfScanBinding.etBinNo) {
            EditText etBinNo = activityAccurateShelfScanBinding.etBinNo;
            String binNoValue = etBinNo.getText().toString().toUpperCase();
            if (binNoValue == null || binNoValue.length() <= 0) {
                return;
            }
            //有选择不同库位进去判断皆抛出错误
            if (selectHubBinDto == null) {
                // 请先选择库位
                etBinNo.setError(getString(R.string.select_bin_no));
                etBinNo.setText(binNoValue);
                etBinNo.selectAll();
                return;
            }


            // With an empty map, as after a successful move, the entry is dropped without a
            // message.
            if (hubBinMap == null || hubBinMap.size() <= 0) {
                return;
            }
            // A code not shown for the current floor fails here. Example: selected bin id 12 with
            // code B1; entering b1 becomes B1, maps to 12 and passes, while another shown bin with
            // id 13 fails the next check.
            if (hubBinMap.get(binNoValue) == null || hubBinMap.get(binNoValue) <= 0) {
                // 扫描或是输入错误的bin，请重新再确认
                etBinNo.setError(getString(R.string.bin_error));
                etBinNo.setText(binNoValue);
                etBinNo.selectAll();
                return;
            }
            // The map's Long is unboxed and compared with the selected bin's id.
            if (hubBinMap.get(binNoValue) != selectHubBinDto.getId().longValue()) {
                etBinNo.setError(getString(R.string.select_bin_no2));
                etBinNo.setText(binNoValue);
                etBinNo.selectAll();
                return;
            }
            //扣操作

            ApiClient.getHubBinPackageService().moveBin(binNoValue, pkgidSet, null, "It doesn't matter").enqueue(ApiClientUtils.EasyCallback(this, (success, statusCode, message, data) -> {
                if (!success) {
                    etBinNo.setError(message);
                    playSound(R.raw.error);
                    return;
                }
                activityAccurateShelfScanBinding.spFlow.setAdapter(null);
                activityAccurateShelfScanBinding.etPkgid.setText(null);
                activityAccurateShelfScanBinding.etPkgid.requestFocus();
                activityAccurateShelfScanBinding.etBinNo.setText(null);
                pkgidSet = new HashSet<>();
                hubBinMap = new HashMap<>();
            }));
            return;

        }
    }

    /**
     * Selects the bin whose code matches the view's text, ignoring case, and clears the dialog's
     * accepted values and fields. It clears the selected flag of earlier picks, keeping the last
     * row one was found in, then flags the match and keeps its row. The event carries the new and
     * old rows with their indexes; with no earlier pick the old row is an empty HubBinDto2 at
     * index 0. If nothing matches, selectHubBinDto keeps its earlier value.
     */
    public void selectHubBin(View v) {
        // Focus moves to the bin field so the next entry is checked against this bin.
        activityAccurateShelfScanBinding.etBinNo.requestFocus();
        bindingOtherPkgIdSet = new HashSet<>();
        ((EditText) binView.findViewById(R.id.et_bin_no)).setText(null);
        ((TextView) binView.findViewById(R.id.tv_pkgid2)).setText(null);
        String code = ((AppCompatTextView) v).getText().toString();//AppCompatTextView
        HubBinDto2 hubBinDto2Selected2 = new HubBinDto2();
        HubBinDto2 hubBinDto2Selected = new HubBinDto2();
        int index = 0;
        int index2 = 0;
        for (int i = 0; i < this.hubBinDto2List.size(); i++) {
            HubBinDto2 hubBinDto2 = this.hubBinDto2List.get(i);
            for (HubBinDto hubBinDto : hubBinDto2.getHubBinDtoList()) {
                if (hubBinDto.getSelected()) {
                    hubBinDto.setSelected(false);//取消自己被選取狀態
                    index = i;
                    hubBinDto2Selected = hubBinDto2;
                    break;
                }
            }
        }

        for (int i = 0; i < this.hubBinDto2List.size(); i++) {
            HubBinDto2 hubBinDto2 = this.hubBinDto2List.get(i);
            for (HubBinDto hubBinDto : hubBinDto2.getHubBinDtoList()) {
                if (hubBinDto.getCode().equalsIgnoreCase(code)) {
                    selectHubBinDto = hubBinDto;
                    hubBinDto.setSelected(true);//如果有被選取
                    index2 = i;
                    hubBinDto2Selected2 = hubBinDto2;
                    break;
                }
            }
        }
        //更新库位
        EventBus.getDefault().post(new AccurateShelfHubBin.ChangeHubBinEvent(hubBinDto2Selected2, index2, hubBinDto2Selected, index));
    }
}
