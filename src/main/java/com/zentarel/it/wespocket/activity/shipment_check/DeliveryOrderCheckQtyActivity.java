/*
 * Shows a delivery order's check list and lets the user add counted quantities to a selected
 * part-number row before submitting the counts. Each resume reloads the list and the order's
 * customer and consignee ids from the server. Add, the Enter key and the keyboard's Done action
 * all go through onClick, which adds a quantity taken from the search field to the selected row's
 * check quantity in place. The calculator adds its result to the field's number, and Commit warns
 * about rows whose counted and expected quantities differ before it sends the whole
 * deliveryCheckDto as JSON. The adapter is given the same invoice list that Add changes, so a
 * data-set refresh shows the new counts.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.CalculatorActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.adapter.shipment_check.DeliveryOrderCheckQtyAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityOrderCheckQtyBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryCheckDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen for counting and submitting delivered quantities; it handles clicks for its Add, Commit
 * and Calculator buttons itself.
 */
public class DeliveryOrderCheckQtyActivity extends BaseActivity implements View.OnClickListener {
    private ActivityOrderCheckQtyBinding activityOrderCheckQtyBinding;

    /**
     * Latest check list from the server; Add changes its checkQty values in place and commit
     * serializes all of it.
     */
    private DeliveryCheckDto deliveryCheckDto;
    private DeliveryOrderCheckQtyAdapter deliveryOrderCheckQtyAdapter;
    private Long deliveryOrderId;
    private String deliveryOrderNo;

    /**
     * Keys and values are both the part number, so it works only as a set that Add checks the
     * typed text against.
     */
    private final Map<String, String> pnMap = new HashMap<>();
    /**
     * Filled by getLoadDo in onResume and null until that succeeds; onGroupItemClick passes it on
     * as it stands.
     */
    private Long endCustomerId;
    private Long consigneeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before init, which attaches listeners to its views.
        activityOrderCheckQtyBinding = ActivityOrderCheckQtyBinding.inflate(getLayoutInflater());
        setContentView(activityOrderCheckQtyBinding.getRoot());

        init();
    }

    /**
     * Needs the launching intent to carry extras, because the bundle is read with no null check.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();

        activityOrderCheckQtyBinding.toolbar.setNavigationOnClickListener(view -> finish());
        deliveryOrderId = bundle.getLong(Constants.DELIVERY_ORDER_ID);
        deliveryOrderNo = bundle.getString(Constants.DELIVERY_ORDER_NO);
        activityOrderCheckQtyBinding.toolbar.setTitle(bundle.getInt(Constants.TITLE_NAME));
        // Replaces the title set from TITLE_NAME just above, so the toolbar shows the order
        // number.
        activityOrderCheckQtyBinding.toolbar.setTitle(deliveryOrderNo);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        activityOrderCheckQtyBinding.rvItem.setLayoutManager(manager);

        EditText etSearch = activityOrderCheckQtyBinding.etSearch;
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on key-up means one Enter press runs Add once, not once for the down
            // event and again for the up event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityOrderCheckQtyBinding.btnAdd);
                return true;
            }
            return false;
        });

        etSearch.setOnEditorActionListener((v, keyCode, event) -> {
            if (keyCode == EditorInfo.IME_ACTION_DONE) {
                onClick(activityOrderCheckQtyBinding.btnAdd);
                return true;
            }
            return false;
        });

        // The soft keyboard starts off; the focus listener hides it while it is off, and a long
        // press switches it on or off.
        activityOrderCheckQtyBinding.etSearch.setShowSoftInputOnFocus(false);
        activityOrderCheckQtyBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !activityOrderCheckQtyBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        activityOrderCheckQtyBinding.etSearch.setOnLongClickListener(v -> {
            boolean showSoftInputOnFocus = activityOrderCheckQtyBinding.etSearch.getShowSoftInputOnFocus();
            activityOrderCheckQtyBinding.etSearch.setShowSoftInputOnFocus(!showSoftInputOnFocus);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Switching the keyboard off hides it and consumes the press; switching it on
                // returns false, so the view's normal long-click handling still runs.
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

        // When the base class's scanResult returns true, the reload and the analytics call below
        // are skipped for this resume.
        if (super.scanResult()) return;
        else activityOrderCheckQtyBinding.etSearch.setError(null);

        // Each reload replaces deliveryCheckDto with the server's copy, so counts added but not
        // committed before the activity paused are replaced.
        if (deliveryOrderId != null && StringUtils.isNotBlank(deliveryOrderNo)) {
            EditText etSearch = activityOrderCheckQtyBinding.etSearch;
            ApiClient.getDeliveryOrderService().getLoadCheckDetail(deliveryOrderId)
                    .enqueue(ApiClientUtils.EasyCallback(this, (success, errorCode, msg, data) -> {
                        if (!success) {
                            etSearch.setError(msg);
                            playSound(R.raw.error);
                            return;
                        }

                        // A missing list shows an empty adapter and plays the empty-list sound.
                        // deliveryCheckDto is replaced too, so Add and Commit do not use an earlier list.
                        if (data == null || data.getDeliveryCheckInvoiceDtoList() == null) {
                            deliveryCheckDto = data;
                            deliveryOrderCheckQtyAdapter = new DeliveryOrderCheckQtyAdapter(this,
                                    new ArrayList<>());
                            deliveryOrderCheckQtyAdapter.notifyDataSetChanged();
                            activityOrderCheckQtyBinding.rvItem.setAdapter(deliveryOrderCheckQtyAdapter);
                            etSearch.setError(getString(R.string.check_list_empty));
                            playSound(R.raw.checklist_is_empty);
                        } else {
                            deliveryCheckDto = data;
                            // Records every part number in the list so that Add can tell a typed
                            // part number from a quantity.
                            for (DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckInvoiceDto : deliveryCheckDto.getDeliveryCheckInvoiceDtoList()) {
                                for (DeliveryCheckDto.PN_QTY pn_qty : deliveryCheckInvoiceDto.getPnQtyList()) {
                                    pnMap.put(pn_qty.getPn(), pn_qty.getPn());
                                }
                            }
                            deliveryOrderCheckQtyAdapter = new DeliveryOrderCheckQtyAdapter(this, deliveryCheckDto.getDeliveryCheckInvoiceDtoList());
                            deliveryOrderCheckQtyAdapter.notifyDataSetChanged();
                            activityOrderCheckQtyBinding.rvItem.setAdapter(deliveryOrderCheckQtyAdapter);
                        }
                    }));

            // Runs alongside the check-list request with no set order between them; if it fails,
            // the ids keep their earlier values.
            ApiClient.getDeliveryOrderService().getLoadDo(deliveryOrderId)
                    .enqueue(ApiClientUtils.EasyCallback(this, (success, errorCode, msg, data) -> {
                        if (!success) return;

                        endCustomerId = data.getEndCustomerId();
                        consigneeId = data.getConsigneeId();
                    }));
        }

        MobclickAgent.onResume(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Add reads a quantity from the field and applies it to the first selected row; blank text
        // does nothing.
        if (view == activityOrderCheckQtyBinding.btnAdd) {
            EditText etSearch = activityOrderCheckQtyBinding.etSearch;
            String pn = etSearch.getText().toString();
            if (StringUtils.isNotBlank(pn)) {
                // Text equal to a known part number returns silently and is not read as a
                // quantity.
                if (pnMap.get(pn) != null) return;
                int qty;
                try {
                    // Only the first run of digits counts: "ab12cd34" gives 12. A run too long for
                    // an int, such as "99999999999", makes parseInt throw, and the catch below
                    // reports it as a format error.
                    Pattern pattern = Pattern.compile("\\d+");
                    Matcher matcher = pattern.matcher(pn);
                    if (matcher.find()) {
                        qty = Integer.parseInt(matcher.group());
                    } else {
                        etSearch.setError(getString(R.string.only_number));
                        playSound(R.raw.quantity_format_error);
                        return;
                    }
                    // Catches inputs such as "0" or "000"; the text is selected so the next scan
                    // or keypress replaces it.
                    if (qty < 1) {
                        etSearch.selectAll();
                        playSound(R.raw.error_dudu);
                        return;
                    }
                } catch (Exception exception) {
                    etSearch.setError(getString(R.string.only_number));
                    playSound(R.raw.quantity_format_error);
                    return;
                }
                if (deliveryCheckDto != null && deliveryCheckDto.getDeliveryCheckInvoiceDtoList() != null) {
                    for (DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckInvoiceDto : deliveryCheckDto.getDeliveryCheckInvoiceDtoList()) {
                        for (DeliveryCheckDto.PN_QTY pn_qty : deliveryCheckInvoiceDto.getPnQtyList()) {
                            // Only the first selected row in list order is updated: a checkQty of
                            // 5 with input "3" becomes 8, and the field is cleared for the next
                            // entry.
                            if (pn_qty.getSelected()) {
                                pn_qty.setCheckQty(pn_qty.getCheckQty() + qty);
                                etSearch.setText(null);
                                deliveryOrderCheckQtyAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
                // Reached when no row is selected or no list has loaded.
                etSearch.setError(getString(R.string.click_to_select_pn));
                playSound(R.raw.select_pn);
            }
        } else if (view == activityOrderCheckQtyBinding.btnCommit) {
            // With no loaded list there is nothing to send.
            if (deliveryCheckDto == null || deliveryCheckDto.getDeliveryCheckInvoiceDtoList() == null) {
                return;
            }

            // 是否有未达标的单子，提醒用户是否确定提交
            boolean mismatch = false;
            // The label lets the inner loop end both loops as soon as the first difference is
            // found.
            FOR:
            for (DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckInvoiceDto : deliveryCheckDto.getDeliveryCheckInvoiceDtoList()) {
                for (DeliveryCheckDto.PN_QTY pn_qty : deliveryCheckInvoiceDto.getPnQtyList()) {
                    // Comparing int values avoids comparing two boxed numbers by identity.
                    if (pn_qty.getQty().intValue() != pn_qty.getCheckQty().intValue()) {
                        mismatch = true;
                        break FOR;
                    }
                }
            }
            // When any row differs, submitting needs confirmation; Cancel leaves the counts as
            // they are.
            if (mismatch) {
                // 构造对话框
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.item_qty_error)
                        .setMessage(R.string.confirm_submit)
                        .setIcon(R.drawable.round_warning_yellow_500_24dp)
                        .setPositiveButton(R.string.sure, (__, ___) -> commit())
                        .setNegativeButton(R.string.cancel, (__, ___) -> {
                        })
                        .create();

                dialog.show();
                new DoTask(dialog, -1L).start();
            } else {
                commit();
            }
        } else if (view == activityOrderCheckQtyBinding.btnCalculator) {
            EditText etSearch = activityOrderCheckQtyBinding.etSearch;

            // The loop scans every row, so the flag is true if any row is selected.
            boolean isSelected = false;
            if (deliveryCheckDto != null && deliveryCheckDto.getDeliveryCheckInvoiceDtoList() != null) {
                for (DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckInvoiceDto : deliveryCheckDto.getDeliveryCheckInvoiceDtoList()) {
                    for (DeliveryCheckDto.PN_QTY pn_qty : deliveryCheckInvoiceDto.getPnQtyList()) {
                        if (pn_qty.getSelected()) {
                            etSearch.setError(null);
                            isSelected = true;
                        }
                    }
                }
            }

            if (!isSelected) {
                etSearch.setError(getString(R.string.click_to_select_pn));
                playSound(R.raw.select_pn);
                return;
            }

            // CalculatorActivity is shown as a bottom-sheet dialog, not started as an activity.
            final CalculatorActivity calculatorActivity = new CalculatorActivity(this);

            View view1 = View.inflate(this, R.layout.activity_calculator, null);
            calculatorActivity.setContentView(view1);
            // 设置 BottomSheetDialog 可见部分的高度
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view1.getParent());
            // Measuring with no size limit gives the layout's full height, so the peek height
            // shows the whole calculator at once.
            view1.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            behavior.setPeekHeight(view1.getMeasuredHeight());
            calculatorActivity.setCancelable(true);
            calculatorActivity.show();
            // The result is read when the sheet is cancelled; a blank result changes nothing.
            calculatorActivity.setOnCancelListener(dialog -> {
                String result = ((CalculatorActivity) dialog).editText.getText().toString();
                if (StringUtils.isBlank(result)) return;
                double resultDouble;
                try {
                    resultDouble = Double.parseDouble(result);
                } catch (Exception e) {
                    etSearch.setError(getString(R.string.count_result_error));
                    playSound(R.raw.calculation_result_format_error);
                    return;
                }


                // The field must hold a plain positive integer here, unlike Add, which pulls
                // digits out of any text.
                int oldResult;
                String qtyString = etSearch.getText().toString();
                if (StringUtils.isBlank(qtyString)) {
                    oldResult = 0;
                } else {
                    try {
                        oldResult = Integer.parseInt(qtyString);
                        if (oldResult < 1) {
                            etSearch.selectAll();
                            playSound(R.raw.error_dudu);
                            return;
                        }
                    } catch (Exception exception) {
                        etSearch.setError(getString(R.string.only_number));
                        playSound(R.raw.quantity_format_error);
                        return;
                    }
                }
                // The result is cut to an int and added: a field of "4" and a result of "2.7" give
                // "6", and a blank field with "-3.5" gives "-3". Add must still be pressed to
                // apply it to a row.
                etSearch.setText(String.valueOf(oldResult + (int) resultDouble));
            });
        } else {
            // Any other view gets a "not ready" snackbar.
            Snackbar.make(view, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the whole list, expected and counted quantities included, as JSON with the order id.
     * Success plays the completion sound and closes the screen; failure shows the message on the
     * search field and keeps the screen open.
     */
    private void commit() {
        String qtyStr = new Gson().toJson(deliveryCheckDto);
        EditText etSearch = activityOrderCheckQtyBinding.etSearch;
        ApiClient.getDeliveryOrderService().loadCheckCommit(deliveryOrderId, qtyStr).enqueue(ApiClientUtils.EasyCallback(this, (success, errorCode, msg, data) -> {
            if (!success) {
                etSearch.setError(msg);
                playSound(R.raw.error);
                return;
            }
            playSound(R.raw.check_quantity_completed);
            finish();
        }));
    }


    /**
     * Sends jobNotify with the ids loaded in onResume, which may still be null if getLoadDo has
     * not succeeded, and shows the returned data in a TipsDialog on success.
     */
    @SingleClick
    public void onGroupItemClick(MenuItem menuItem) {
        ApiClient.getBasicActionService().jobNotify(endCustomerId, null, consigneeId, 6001L).
                enqueue(ApiClientUtils.EasyCallback(this, (success, errorCode, msg, data) -> {
                    if (!success) return;

                    TipsDialog dialog = new TipsDialog(this, data);
                    dialog.show();
                }));
    }
}
