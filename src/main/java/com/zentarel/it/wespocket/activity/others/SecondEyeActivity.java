/*
 * Shows the orders fetched from the server and opens one when its order number is scanned or
 * typed. onResume clears the search field and calls getData, which builds a new adapter and click
 * listener from each successful response; pull-to-refresh calls getData again. The Enter key and
 * the IME done action both go through onClick with the search button. onClick matches the text
 * against the last loaded list and either opens SecondEyeDetailActivity or marks the field with an
 * error and plays a sound. The search field keeps the soft keyboard hidden on focus, and a long
 * press switches it on or off.
 */
package com.zentarel.it.wespocket.activity.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.others.SecondEyeAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SecondEyeDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SecondEyeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate before init runs, because init and every listener read views through
     * it.
     */
    private ActivityScanBinding activityScanBinding;

    private SecondEyeAdapter secondEyeAdapter;

    /**
     * Holds the last non-null server result; stays null until the first response arrives, so a
     * search made before then finds no match.
     */
    private List<SecondEyeDto> secondEyeDtoList;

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
        LinearLayoutManager manager = new LinearLayoutManager(SecondEyeActivity.this);
        // The toolbar title comes from the TITLE_NAME extra supplied by whoever started this
        // screen.
        activityScanBinding.toolbar.setTitle(bundle.getString(Constants.TITLE_NAME));
        activityScanBinding.etSearch.setHint("請掃描單號");
        activityScanBinding.rvItem.setLayoutManager(manager);
        EditText etSearch = activityScanBinding.etSearch;
        // Enter sends both a down and an up event; acting only on ACTION_UP runs one search per
        // press, and returning true consumes the event.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            /* 以下兩種情況都在输入完成时触发搜索 */
            // 处理回车键：
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        // Covers keyboards that send the done action instead of an Enter key event; both paths end
        // in the same onClick call.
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
            // Hides the keyboard only while showing it on focus is switched off, which is the
            // default and the state after an even number of long presses.
            if (isFocus && !activityScanBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        // 处理在长按输入框时才显示光标和键盘
        activityScanBinding.etSearch.setOnLongClickListener(view -> {
            // With the flag false by default, the first long press sets it true and shows the
            // keyboard, returning false so the normal long-press handling still runs. The next
            // long press sets it false, hides the keyboard and consumes the event.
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
        // When the base class's scanResult() returns true, the rest of resume is skipped,
        // including the analytics call and the reload.
        if (super.scanResult()) {
            return;
        }
        MobclickAgent.onResume(this);
        // Clears any leftover scan and error mark so that each visit starts with an empty field.
        activityScanBinding.etSearch.setText(null);
        activityScanBinding.etSearch.setError(null);
        getData();
        RecyclerView rvItem = activityScanBinding.rvItem;
        // The refresh listener is set again on every resume and replaces the previous one. The
        // reload runs 200 ms later on this thread's Handler. The spinner is stopped right after
        // getData queues the request, not when the response arrives.
        activityScanBinding.swipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            activityScanBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            getData();
            rvItem.scrollToPosition(0);
            activityScanBinding.swipeRefresh.setRefreshing(false);
        }, 200L));
    }

    /**
     * Load the second-eye order list
     */
    private void getData() {
        EditText etSearch = activityScanBinding.etSearch;
        // On failure the error shows on the search field with a sound. An empty result shows an
        // empty list; a null one keeps the previous list and adapter.
        ApiClient.getOtherService().getSecondEye().enqueue(ApiClientUtils.EasyCallback(this, (code, status, message, data)->{
            // code is false on a failed call; message then carries the text shown on the field.
            if (!code) {
                etSearch.setError(message);
                playSound(R.raw.error);
                return;
            }
            if (data != null) {
                secondEyeDtoList = data;
                // A new adapter with a new click listener is built for each successful load, and
                // setAdapter replaces the one shown before.
                secondEyeAdapter = new SecondEyeAdapter(SecondEyeActivity.this, secondEyeDtoList);
                // set item click listener
                secondEyeAdapter.setListener(new SecondEyeItemClickListener(SecondEyeActivity.this));
                secondEyeAdapter.notifyDataSetChanged();
                activityScanBinding.rvItem.setAdapter(secondEyeAdapter);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the search button runs a search; any other view routed here only shows the
        // unprepared notice.
        if  (v == activityScanBinding.btnSearch) {
            EditText etSearch = activityScanBinding.etSearch;
            String orderNo = etSearch.getText().toString();
            // Blank or whitespace-only input is ignored without a sound.
            if (StringUtils.isNotBlank(orderNo)) {
                boolean flag = false;
                if (secondEyeDtoList != null) {
                    for (SecondEyeDto dto : secondEyeDtoList) {
                        // Matching ignores case, and the first match wins. For example, typing
                        // "ab12" matches a row "AB12", and the extra carries the row's own "AB12".
                        if (orderNo.equalsIgnoreCase(dto.getOrderNo())) {
                            Intent intent = new Intent(SecondEyeActivity.this, SecondEyeDetailActivity.class);
                            intent.putExtra(Constants.DELIVERY_ORDER_NO, dto.getOrderNo());
                            startActivity(intent);
                            flag = true;
                            break;
                        }
                    }
                }
                if (!flag) {
                    // The text is put back and selected, so the next scan replaces the wrong
                    // number instead of being appended to it.
                    etSearch.setText(orderNo);
                    etSearch.setError(getString(R.string.number_error));
                    etSearch.selectAll();
                    playSound(R.raw.wrong_order_number);
                }
            }
        } else {
            Snackbar.make(v, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }
}
