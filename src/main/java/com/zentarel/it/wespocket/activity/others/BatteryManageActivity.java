/*
 * Binds a piece of equipment to a hub bin in two scans typed into one text field. The first input
 * is looked up as an equipment code; if it has configurations, they are listed and the code is
 * remembered. The next input is then treated as a bin code: the bin is looked up and bound to the
 * remembered equipment. After a successful binding, onResume is called to clear everything for the
 * next pair. Enter, the IME done action and the search button all run the same lookup. The
 * on-screen keyboard stays hidden until a long press turns it on.
 */
package com.zentarel.it.wespocket.activity.others;

import android.content.Context;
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
import com.zentarel.it.wespocket.adapter.others.BatteryAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.EquipmentConfigDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unused")
public class BatteryManageActivity extends BaseActivity implements View.OnClickListener {
    private ActivityScanBinding activityScanBinding;
    /**
     * The configurations shown for the current equipment; onResume replaces it with an empty list.
     */
    private List<EquipmentConfigDto> equipmentConfigDtoList;
    /**
     * code is the equipment code accepted by the first scan, and null means no equipment is
     * waiting for a bin. hubBinCode is the bin code that was last looked up.
     */
    private String code = null, hubBinCode;

    @Override @SingleClick
    public void onClick(View view) {
        // Only the search button is handled; the key and editor listeners in init route their
        // input here.
        if (view == activityScanBinding.btnSearch) {
            EditText editText = activityScanBinding.etSearch;
            // This local code shadows the field, so this.code below always means the remembered
            // equipment code.
            String code = editText.getText().toString();

            // Blank input is ignored and sends no request.
            if (StringUtils.isNotBlank(code)) {
                ApiClient.getOtherService()
                         .getEquipmentConfig(code)
                         .enqueue(ApiClientUtils.EasyCallback(this, (isSuccessful, errorCode, message, configList) -> {
                             // On a failed request the input is put back and fully selected, so
                             // the next scan or typed text replaces it rather than appending to
                             // it.
                             if (!isSuccessful) {
                                 editText.setError(message);
                                 editText.setText(code);
                                 editText.selectAll();
                                 playSound(R.raw.error);
                                 return;
                             }

                             // A non-empty configuration list means the input was an equipment
                             // code; it becomes the code waiting for a bin.
                             if ((configList != null && configList.size() != 0)) {
                                 this.code              = code;
                                 equipmentConfigDtoList = configList;
                                 BatteryAdapter adapter = new BatteryAdapter(this, configList);
                                 adapter.notifyDataSetChanged();
                                 activityScanBinding.rvItem.setAdapter(adapter);

                                 // The field is cleared and the hint switches to asking for a bin,
                                 // because the next input is read as a bin code.
                                 editText.setText(null);
                                 editText.setHint(R.string.tips_bin);
                             } else {
                                 // An empty result with no equipment remembered means the input
                                 // matched nothing usable. It is shown as an equipment error, and
                                 // no sound is played on this path.
                                 if (this.code == null) {
                                     editText.setError(getString(R.string.tips_equipment_error));
                                     editText.setText(code);
                                     editText.selectAll();
                                     return;
                                 }

                                 // Not an equipment code: treat it as the bin for the equipment scanned before
                                 ApiClient.getHubBinPackageService()
                                          .getBatteryHubBin(code)
                                          .enqueue(ApiClientUtils.EasyCallback(this, (isSuccessful1, errorCode1, message1, hubBin) -> {
                                              if (!isSuccessful1) {
                                                  editText.setError(message1);
                                                  editText.setText(code);
                                                  editText.selectAll();
                                                  playSound(R.raw.error);
                                                  return;
                                              }
                                              // A successful call with no bin means the code
                                              // matched no battery bin, so nothing is bound.
                                              if (hubBin == null) {
                                                  editText.setError(getString(R.string.bin_not_exist));
                                                  editText.setText(code);
                                                  editText.selectAll();
                                                  return;
                                              }

                                              hubBinCode = code;

                                              // The binding uses the remembered equipment code
                                              // from the first scan and the id of the bin just
                                              // found.
                                              ApiClient.getOtherService()
                                                       .bindingEquipmentConfig(this.code, hubBin.getId())
                                                       .enqueue(ApiClientUtils.EasyCallback(this, (isSuccessful2, errorCode2, message2, o) -> {
                                                           if (!isSuccessful2) {
                                                               editText.setError(message2);
                                                               editText.setText(code);
                                                               editText.selectAll();
                                                               playSound(R.raw.error);
                                                               return;
                                                           }

                                                           // The hint goes back to the equipment prompt, and
                                                           // calling onResume clears code, the text and the
                                                           // list, so the next input starts a new pair.
                                                           editText.setHint(R.string.tips_borrow_equipment);
                                                           onResume();
                                                       }));
                                          }));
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

    private void init() {
        Bundle bundle = getIntent().getExtras();

        activityScanBinding.toolbar.setNavigationOnClickListener(v -> finish());
        // The title is read as an int resource id from the TITLE_NAME extra, so the caller must
        // supply one; the extras are used without a null check.
        activityScanBinding.toolbar.setTitle(bundle.getInt(Constants.TITLE_NAME));

        activityScanBinding.etSearch.setHint(R.string.tips_borrow_equipment);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityScanBinding.rvItem.setLayoutManager(linearLayoutManager);

        EditText editText = activityScanBinding.etSearch;
        editText.setOnKeyListener((v, keyCode, event) -> {
            // The search runs on key release only; other key events return false and keep their
            // default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });

        // The keyboard is off by default, so focusing the field does not open it; the long-press
        // listener below toggles this setting.
        activityScanBinding.etSearch.setShowSoftInputOnFocus(false);//不允许输入

        activityScanBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing can still bring the keyboard up, so it is hidden again while the setting is
            // off.
            if (hasFocus) {//焦点
                boolean showSoftInputOnFocus = activityScanBinding.etSearch.getShowSoftInputOnFocus();
                if (!showSoftInputOnFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
        activityScanBinding.etSearch.setOnLongClickListener(v -> {
            boolean showSoftInputOnFocus = activityScanBinding.etSearch.getShowSoftInputOnFocus();
            // Each long press flips the setting. Turning it off hides the keyboard and consumes
            // the press; turning it on shows the keyboard and returns false, so the default
            // long-press handling also runs.
            activityScanBinding.etSearch.setShowSoftInputOnFocus(!showSoftInputOnFocus);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (showSoftInputOnFocus) {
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

        // When the base class's scanResult() returns true, the reset below is skipped.
        if (super.scanResult())
            return;

        // Clearing the remembered equipment makes the next input an equipment lookup again.
        code = null;

        MobclickAgent.onResume(this);

        activityScanBinding.etSearch.setText(null);
        activityScanBinding.etSearch.setError(null);

        RecyclerView rvItem = activityScanBinding.rvItem;

        // Pull-to-refresh here only scrolls to the top and stops the indicator after 200 ms; it
        // does not reload anything.
        activityScanBinding.swipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
                                                                                                  activityScanBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
                                                                                                  rvItem.scrollToPosition(0);
                                                                                                  activityScanBinding.swipeRefresh.setRefreshing(false);
                                                                                              },
                                                                                              200));

        // A new empty list and adapter wipe any configurations still shown from the previous scan.
        equipmentConfigDtoList = new ArrayList<>();

        BatteryAdapter adapter = new BatteryAdapter(this, equipmentConfigDtoList);
        adapter.notifyDataSetChanged();
        activityScanBinding.rvItem.setAdapter(adapter);
    }

}
