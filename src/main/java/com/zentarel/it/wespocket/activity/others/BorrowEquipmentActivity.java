/*
 * Shows the list of borrowed equipment and turns each scanned or typed code into a borrow or a
 * return request. A first search sends the code with a flag of true. When the server rejects it
 * with code 70012, the screen switches to return mode, and a second search with the same code
 * sends it again with the flag false. The returnFlag and returnCode fields carry that mode between
 * the two searches. A successful return, or a borrow that comes back with a record, reloads the
 * list through getData, which also clears the field and restores the default hint.
 */
package com.zentarel.it.wespocket.activity.others;

import android.app.AlertDialog;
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
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.adapter.others.BorrowEquipmentAdapter;
import com.zentarel.it.wespocket.databinding.ActivityBorrowEquipmentBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.BorrowEquipmentLogDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class BorrowEquipmentActivity extends BaseActivity implements View.OnClickListener {

    private ActivityBorrowEquipmentBinding activityBorrowEquipmentBinding;
    private BorrowEquipmentAdapter borrowEquipmentAdapter;
    EditText editText;
    /**
     * True between a 70012 reply and the next search; it decides whether the next search is
     * treated as a return.
     */
    private boolean returnFlag = false;
    /**
     * The last code sent as a borrow, compared case-insensitively against the second search. Its
     * initial value is only a placeholder, since it is overwritten before returnFlag can become
     * true.
     */
    private String returnCode = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityBorrowEquipmentBinding = ActivityBorrowEquipmentBinding.inflate(getLayoutInflater());
        editText = this.activityBorrowEquipmentBinding.etSearch;
        setContentView(activityBorrowEquipmentBinding.getRoot());
        init();
    }

    private void init() {

        activityBorrowEquipmentBinding.toolbar.setNavigationOnClickListener(view -> finish());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityBorrowEquipmentBinding.rvItem.setLayoutManager(layoutManager);

        EditText etSearch = activityBorrowEquipmentBinding.etSearch;

        // Hardware Enter, such as a scanner's key, runs the search once, on key release; the
        // key-down event is not consumed.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    BorrowEquipmentActivity.this.onClick(activityBorrowEquipmentBinding.btnSearch);
                    return true;
                }
            }
            return false;
        });

        // The soft keyboard's Done action runs the same search as the button.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                BorrowEquipmentActivity.this.onClick(activityBorrowEquipmentBinding.btnSearch);
                return true;
            }
            return false;
        });

        // The keyboard starts disabled, so scanned input can be entered without the on-screen
        // keyboard covering the list.
        activityBorrowEquipmentBinding.etSearch.setShowSoftInputOnFocus(false);
        // When focus arrives while soft input is disabled, any keyboard still open from an earlier
        // state is hidden.
        activityBorrowEquipmentBinding.etSearch.setOnFocusChangeListener((view, b) -> {
            if (b && !activityBorrowEquipmentBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        // Long press toggles whether the soft keyboard is shown for the search field
        activityBorrowEquipmentBinding.etSearch.setOnLongClickListener(view -> {
            boolean isInputable = activityBorrowEquipmentBinding.etSearch.getShowSoftInputOnFocus();

            activityBorrowEquipmentBinding.etSearch.setShowSoftInputOnFocus(!isInputable);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (isInputable) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(view, 0);
                }
            }
            // Returning false after showing the keyboard leaves the long press unconsumed, so the
            // default long-click handling still runs.
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class reports that scanResult handled this resume, the list is not
        // reloaded.
        if (super.scanResult()) {
            return;
        }
        MobclickAgent.onResume(this);
        editText.setError(null);
        getData();
        RecyclerView rvItem = activityBorrowEquipmentBinding.rvItem;
        // The refresh listener is set again on every resume. Each pull waits 200 ms, reloads,
        // scrolls to the top and stops the spinner.
        activityBorrowEquipmentBinding.swipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            activityBorrowEquipmentBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            getData();
            rvItem.scrollToPosition(0);
            activityBorrowEquipmentBinding.swipeRefresh.setRefreshing(false);
        }, 200));
    }

    /**
     * Resets the search field to the default hint, which drops the scan-again hint, then fetches
     * the list and binds a fresh adapter to the response.
     */
    final void getData() {
        editText.setHint(R.string.tips_borrow_equipment);
        editText.setText(null);
        ApiClient
                .getOtherService()
                .getBorrowEquipmentList(true)
                .enqueue(
                        ApiClientUtils
                                .EasyCallback(this, (zero, code, message, borrowEquipmentDtos) -> {
                    borrowEquipmentAdapter = new BorrowEquipmentAdapter(this, borrowEquipmentDtos);
                    borrowEquipmentAdapter.notifyDataSetChanged();
                    activityBorrowEquipmentBinding.rvItem.setAdapter(borrowEquipmentAdapter);
                }));
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the search button is handled here; the Enter and Done listeners route their events
        // through this branch as well.
        if (v == activityBorrowEquipmentBinding.btnSearch) {
            // Blank or whitespace-only input sends nothing.
            String code = editText.getText().toString();
            if (StringUtils.isNotBlank(code)) {
                if (returnFlag) {
                    // Example: a borrow of "A1" returns 70012, then "a1" matches and is sent as a
                    // return. A different code such as "B2" clears the mode and re-enters onClick,
                    // so "B2" becomes a fresh borrow with returnCode set to "B2".
                    if (!returnCode.equalsIgnoreCase(code)) {
                        returnFlag = false;
                        onClick(activityBorrowEquipmentBinding.btnSearch);
                        return;
                    }

                    ApiClient
                            .getOtherService()
                            .getBorrowEquipment((code), false)
                            .enqueue(ApiClientUtils.EasyCallback(this, (zero, code1, message, dto) -> handleReturnResult(zero, code1, message, dto)));
                } else {
                    // The code is stored before the request is sent, so the 70012 reply can be
                    // matched against the next search.
                    returnCode = code;
                    ApiClient
                            .getOtherService()
                            .getBorrowEquipment((code), true)
                            .enqueue(ApiClientUtils.EasyCallback(this, (zero, code1, message, dto) -> handleBorrowResult(zero, code1, message, dto)));
                }
            }
        }
    }

    /**
     * 处理归还结果
     */
    private void handleReturnResult(boolean zero, int code, String message, BorrowEquipmentLogDto dto) {
        // A false zero flag marks failure: the server message is shown on the field and an error
        // sound plays.
        if (!zero) {
            editText.setError(message);
            playSound(R.raw.error);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(
                            R.string.return_success)
                    .setMessage(
                            R.string.dianji_xiaoshi)
                    .setIcon(R.drawable.round_check_circle_outline_green_500_24dp)
                    .create();
            dialog.show();
            // DoTask receives the dialog after it is shown.
            new DoTask(dialog).start();
            // Clearing the flag means the next search starts as a borrow again.
            returnFlag = false;
            getData();
        }
    }

    /**
     * 处理借出结果
     */
    private void handleBorrowResult(boolean zero, int code, String message, BorrowEquipmentLogDto dto) {
        if (!zero) {
            // 70012: ask for a second scan of the same code to return the equipment
            if (code == 70012) {
                // The field is emptied and given the scan-again hint, but the stored returnCode is
                // kept for the comparison in onClick.
                editText.setText(null);
                editText.setHint(
                        R.string.scan_again_return);
                returnFlag = true;
            } else {
                // Other failures select the whole text, so the next scan or typed input replaces
                // it.
                activityBorrowEquipmentBinding.etSearch.setError(message);
                activityBorrowEquipmentBinding.etSearch.selectAll();
                playSound(R.raw.error);
            }
        } else {
            // A success with a null record shows nothing and does not reload the list.
            if (dto != null) {
                editText.setText(null);
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(
                                R.string.borrow_success)
                        .setMessage(
                                R.string.dianji_xiaoshi)
                        .setIcon(R.drawable.round_check_circle_outline_green_500_24dp)
                        .create();
                dialog.show();
                new DoTask(dialog).start();
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        getData();
                    }
                };
                timer.schedule(timerTask, 2000L);
                timer.cancel();
                timerTask.cancel();
                // Reloads the list right away, which also clears the field for the next scan.
                getData();
            }
        }
    }

}
