/*
 * Runs a scan-driven quantity check for one delivery order's invoices. On each resume it loads the
 * invoice check list into a RecyclerView. In parallel it loads the delivery order, whose end
 * customer and consignee then feed a customer flow config request that shows or hides the PN, LOT
 * and DC labels. The search field takes two scans in turn: an invoice number selects the
 * unfinished lines of that invoice, and a number that follows adds to the counted quantity of the
 * first selected line. When every line of an invoice group reaches its quantity, the whole check
 * data is posted as JSON and the screen closes on success.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.adapter.shipment_check.DeliveryOrderCheckInvoiceQtyAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityOrderCheckInvoiceQtyBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryCheckDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryOrderDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.CommonUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements View.OnClickListener so the key and editor listeners can send a scan into onClick,
 * passing the search button as the view.
 */
public class DeliveryOrderCheckInvoiceQtyActivity extends BaseActivity implements View.OnClickListener {

    private ActivityOrderCheckInvoiceQtyBinding activityOrderCheckInvoiceQtyBinding;
    DeliveryOrderCheckInvoiceQtyAdapter deliveryOrderCheckInvoiceQtyAdapter;
    private Long deliveryOrderId;
    private String deliveryOrderNo;
    /**
     * Maps each invoice number from the loaded list to its invoice id; onClick uses it only to
     * tell an invoice scan from a quantity scan. Each load adds or overwrites entries and never
     * removes them.
     */
    private final Map<String, Long> invoiceMap = new HashMap<>();
    /**
     * Current check data, changed in place by the scans. While it is null, onClick ignores every
     * search.
     */
    private DeliveryCheckDto deliveryCheckDto;
    private Long invoiceId;
    /**
     * Both ids stay null until the delivery order request succeeds, so dd and onGroupItemClick
     * send null before then.
     */
    private Long endCustomerId;
    private Long consigneeId;
    private int times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityOrderCheckInvoiceQtyBinding =
                ActivityOrderCheckInvoiceQtyBinding.inflate(getLayoutInflater());
        setContentView(activityOrderCheckInvoiceQtyBinding.getRoot());
        init();
    }

    /**
     * The starting intent must carry extras: without them the bundle is null and the first get
     * call throws.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        activityOrderCheckInvoiceQtyBinding.toolbar.setNavigationOnClickListener(v -> {finish();
        });
        // getLong gives 0 when the key is absent, so the id is never null after this line and the
        // onResume guard then depends on the order number alone.
        deliveryOrderId = bundle.getLong(Constants.DELIVERY_ORDER_ID);
        deliveryOrderNo = bundle.getString(Constants.DELIVERY_ORDER_NO);
        activityOrderCheckInvoiceQtyBinding.toolbar.setTitle(bundle.getInt(Constants.TITLE_NAME));
        activityOrderCheckInvoiceQtyBinding.etSearch.setHint("請掃描INVOICE");
        activityOrderCheckInvoiceQtyBinding.toolbar.setTitle(deliveryOrderNo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityOrderCheckInvoiceQtyBinding.rvItem.setLayoutManager(linearLayoutManager);
        EditText editText = activityOrderCheckInvoiceQtyBinding.etSearch;
        // Enter runs the search on key release only, so one press searches once and not on both
        // down and up; returning true consumes the event.
        editText.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                onClick(activityOrderCheckInvoiceQtyBinding.btnSearch);
                return true;
            }
            return false;
        });
        // The soft keyboard's Done action takes the same path as Enter.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityOrderCheckInvoiceQtyBinding.btnSearch);
                return true;
            }
            return false;
        });
        // The keyboard stays hidden on focus by default, so scanned text goes in without it
        // covering the list.
        activityOrderCheckInvoiceQtyBinding.etSearch.setShowSoftInputOnFocus(false);
        activityOrderCheckInvoiceQtyBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            // Keeps the keyboard closed when focus arrives while the show-on-focus flag is off.
            if (hasFocus && !activityOrderCheckInvoiceQtyBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // A long press toggles the keyboard. Turning it off hides the keyboard and consumes the
        // press. Turning it on shows the keyboard and returns false, so the field's own long-press
        // handling still runs.
        activityOrderCheckInvoiceQtyBinding.etSearch.setOnLongClickListener(v -> {
            final boolean showSoftInputOnFocus =
                    activityOrderCheckInvoiceQtyBinding.etSearch.getShowSoftInputOnFocus();
            activityOrderCheckInvoiceQtyBinding.etSearch.setShowSoftInputOnFocus(
                    !showSoftInputOnFocus);
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                if (showSoftInputOnFocus) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else {
                    inputMethodManager.showSoftInput(v, 0);
                }
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scanResult() returns true, the method stops here, skipping the
        // error reset, both reloads and the analytics resume call.
        if (super.scanResult()) {
            return;

        }

        // Clears any error from an earlier scan before the list is fetched again.
        activityOrderCheckInvoiceQtyBinding.etSearch.setError(null);
        if (deliveryOrderId != null && StringUtils.isNotBlank(deliveryOrderNo)) {
            EditText editText = activityOrderCheckInvoiceQtyBinding.etSearch;
            // Runs alongside the delivery order request below, with no order between them. A
            // failure keeps the earlier list and data, and shows the server message with an error
            // sound.
            ApiClient.getDeliveryOrderService().getLoadCheckInvoiceDetail(deliveryOrderId).enqueue(ApiClientUtils.EasyCallback(this, (success, status, msg, data) -> {
                if (!success) {
                    editText.setError(msg);
                    playSound(R.raw.error);
                    return;
                }
                if (data != null && data.getDeliveryCheckInvoiceDtoList() != null) {
                    this.deliveryCheckDto = data;

                    // Builds the invoice-number lookup that onClick uses to tell the two kinds of
                    // scan apart.
                    for (DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckInvoiceDto : deliveryCheckDto.getDeliveryCheckInvoiceDtoList()) {
                        this.invoiceMap.put(deliveryCheckInvoiceDto.getInvoiceNo(), deliveryCheckInvoiceDto.getInvoiceId());
                    }
                    // A new adapter is built on every successful load, and each one gets a fresh
                    // row-click listener.
                    deliveryOrderCheckInvoiceQtyAdapter = new DeliveryOrderCheckInvoiceQtyAdapter(this, deliveryCheckDto.getDeliveryCheckInvoiceDtoList());
                    deliveryOrderCheckInvoiceQtyAdapter.notifyDataSetChanged();
                    activityOrderCheckInvoiceQtyBinding.rvItem.setAdapter(deliveryOrderCheckInvoiceQtyAdapter);
                    deliveryOrderCheckInvoiceQtyAdapter.setListener(new DeliveryOrderCheckInvoiceQtyAdapter.OnItemClickListener() {
                        @SingleClick
                        @Override
                        public void onItemClick(View v, DeliveryCheckDto.INVOICE_INFO invoiceInfo) {
                            // Clicking a row resets its counted quantity to 0 and clears the finish
                            // flag. The scan count is left as it is.
                            invoiceInfo.setCheckQty(0);
                            invoiceInfo.setFinish(false);
                            deliveryOrderCheckInvoiceQtyAdapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }

                // A null response or a null invoice list shows an empty list, with an error and a
                // sound. The earlier list is dropped, so scans and the commit do not use it.
                this.deliveryCheckDto = null;
                deliveryOrderCheckInvoiceQtyAdapter = new DeliveryOrderCheckInvoiceQtyAdapter(this, new ArrayList<>());
                deliveryOrderCheckInvoiceQtyAdapter.notifyDataSetChanged();
                activityOrderCheckInvoiceQtyBinding.rvItem.setAdapter(deliveryOrderCheckInvoiceQtyAdapter);
                editText.setError(getString(R.string.check_list_empty));
                playSound(R.raw.checklist_is_empty);
            }));

            // dd runs only after this request succeeds, because it needs the end customer and
            // consignee ids set here. On failure the labels keep their layout visibility.
            ApiClient.getDeliveryOrderService().getLoadDo(deliveryOrderId).enqueue(ApiClientUtils.EasyCallback(this, ((success, status, msg, data) -> {
                if (!success) {
                    return;
                }
                DeliveryOrderDto deliveryDto = data;
                endCustomerId = deliveryDto.getEndCustomerId();
                consigneeId = deliveryDto.getConsigneeId();
                dd();
            })));
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Asks for the end customer's flow config and sets the three verify labels from its
     * verifyContent list. Every failure, or a missing config, branch flow or config map, leaves
     * the labels as they are.
     */
    private void dd() {
        ApiClient.getCustomerFlowConfigService().getCustomerFlowConfig(endCustomerId, 6).enqueue(ApiClientUtils.EasyCallback(this, (success, status, msg, data) -> {
            if (!success) {
                return;
            }
            // Picks the config entry for the consignee out of the response, using the fixed number
            // passed here; a null result ends the method.
            final CustomerFlowConfigDto customerFlowConfigDto = CommonUtils.parseCustomerFlowConfig(data, null, consigneeId, 6005L);
            if (customerFlowConfigDto == null || customerFlowConfigDto.getBranchFlow() == null) {
                return;
            }
            final Map<String, List<String>> configMap = customerFlowConfigDto.getConfigs();
            if (configMap == null) {
                return;
            }
            // A missing verifyContent key counts as an empty list, which hides all three labels.
            List<String> verifyTypes = (configMap.get("verifyContent"));
            if (verifyTypes == null) {
                verifyTypes = new ArrayList<>();
            }
            //PN chip顯示
            if (verifyTypes.contains("PN")) {
                activityOrderCheckInvoiceQtyBinding.lbPn.setVisibility(View.VISIBLE);
            } else {
                activityOrderCheckInvoiceQtyBinding.lbPn.setVisibility(View.GONE);
            }
            //LOT
            if (verifyTypes.contains("LOT")) {
                activityOrderCheckInvoiceQtyBinding.lbLot.setVisibility(View.VISIBLE);
            } else {
                activityOrderCheckInvoiceQtyBinding.lbLot.setVisibility(View.GONE);
            }
            //DC表示.
            if (verifyTypes.contains("DC")) {
                activityOrderCheckInvoiceQtyBinding.lbDc.setVisibility(View.VISIBLE);
            } else {
                activityOrderCheckInvoiceQtyBinding.lbDc.setVisibility(View.GONE);

            }
        }));
    }

    private void commit() {
        final String json = new Gson().toJson(deliveryCheckDto);
        final EditText editText = activityOrderCheckInvoiceQtyBinding.etSearch;
        ApiClient.getDeliveryOrderService().loadCheckCommit(deliveryOrderId, json).enqueue(ApiClientUtils.EasyCallback(this, (success, status, msg, data) -> {
            if (!success) {
                editText.setError(msg);
                playSound(R.raw.error);
                return;
            }
            playSound(R.raw.check_quantity_completed);
            finish();

        }));
    }

    /**
     * Handles one submitted search string. An exact invoice number selects that invoice's lines; a
     * positive integer is counted against the first selected line; anything else is rejected with
     * an error and a sound.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == activityOrderCheckInvoiceQtyBinding.btnSearch) {
            EditText editText = activityOrderCheckInvoiceQtyBinding.etSearch;
            final String string = editText.getText().toString();
            // Blank input, or no loaded data yet, is ignored without an error.
            if (StringUtils.isBlank(string) || deliveryCheckDto == null) {
                return;
            }
            // The map lookup is exact, but the line match below ignores case. Every line's
            // selected flag is rewritten, across all groups, so a new invoice scan drops the
            // earlier selection, and finished lines are never selected.
            if (invoiceMap.get(string) != null) {
                this.invoiceId = invoiceMap.get(string);
                for (DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckInvoiceDto : deliveryCheckDto.getDeliveryCheckInvoiceDtoList()) {
                    for (DeliveryCheckDto.INVOICE_INFO invoice_info : deliveryCheckInvoiceDto.getInvoiceInfoList()) {
                        invoice_info.setSelected(!invoice_info.getFinish() && invoice_info.getInvoice().equalsIgnoreCase(string));
                    }
                }
                editText.setText(null);
                editText.setHint("請掃描QTY");
                deliveryOrderCheckInvoiceQtyAdapter.notifyDataSetChanged();
                return;
            }
            //數量檢查
            int checkQty = 0;
            // Input such as "5" becomes 5. An invoice number not in the map also arrives here and,
            // unless it is all digits, fails as a bad number.
            try {
                checkQty = Integer.parseInt(string);
                // Zero or a negative number selects the text so the next scan replaces it, and
                // plays a short error sound without setting an error.
                if (checkQty < 1) {
                    editText.selectAll();
                    playSound(R.raw.error_dudu);
                    return;
                }
            } catch (Exception e) {
                // Letters, or a value beyond the int range, make parseInt throw, so the input is
                // reported as not a number.
                editText.setError(getString(R.string.only_number));
                playSound(R.raw.quantity_format_error);
                return;
            }
            for (DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckInvoiceDto : deliveryCheckDto.getDeliveryCheckInvoiceDtoList()) {
                for (DeliveryCheckDto.INVOICE_INFO invoice_info : deliveryCheckInvoiceDto.getInvoiceInfoList()) {
                    // Only the lines of the scanned invoice take the quantity.
                    if (!invoice_info.getSelected()) continue;
                    // Example: qty 10 with 8 already counted rejects a scan of 3, because 8 + 3 =
                    // 11; nothing is added.
                    if (invoice_info.getCheckQty() + checkQty > invoice_info.getQty()) {
                        editText.setError(getString(R.string.qty_overflow));
                        playSound(R.raw.quantity_format_error);
                        return;
                    }
                    // Example: qty 10 with 4 counted and a scan of 6 makes 10, so the line is
                    // marked finished and unselected. The times counter is not raised on this
                    // path.
                    if (invoice_info.getCheckQty() + checkQty == invoice_info.getQty()) {
                        invoice_info.setCheckQty(invoice_info.getCheckQty() + checkQty);
                        invoice_info.setSelected(false);
                        invoice_info.setFinish(true);
                        this.deliveryOrderCheckInvoiceQtyAdapter.notifyDataSetChanged();
                        // Only the group that holds the finished line is checked; other groups may
                        // still be open.
                        boolean success = true;
                        for (DeliveryCheckDto.INVOICE_INFO i : deliveryCheckInvoiceDto.getInvoiceInfoList()) {
                            if (!i.getFinish()) {
                                success = false;
                                break;
                            }
                        }
                        if (success) {
                            // every line of this invoice is complete: submit the invoice check
                            final String json = new Gson().toJson(deliveryCheckDto);
                            // On failure the screen stays open with the server message. The
                            // finished flags and counts stay in memory, so a later quantity scan
                            // can complete the check again.
                            ApiClient.getDeliveryOrderService().loadCheckInvoiceCommit(deliveryOrderId, json).enqueue(ApiClientUtils.EasyCallback(this, (ok, status, msg, data) -> {
                                if (!ok) {
                                    editText.setError(msg);
                                    playSound(R.raw.error);
                                    return;
                                }
                                playSound(R.raw.check_quantity_completed);
                                finish();
                            }));
                            return;
                        }
                        // Other selected lines of the same invoice keep their flag, so the next
                        // quantity scan goes to the next of them even though the hint asks for an
                        // invoice.
                        editText.setText(null);
                        editText.setHint("請掃描INVOICE");
                        return;
                    }
                    // Always true after the continue above. It handles a partial count: example,
                    // qty 10 with 0 counted and a scan of 4 sets the count to 4 and times to 1,
                    // and the line stays selected for the next scan.
                    if (invoice_info.getSelected()) {
                        invoice_info.setTimes(invoice_info.getTimes() + 1);
                        invoice_info.setCheckQty(invoice_info.getCheckQty() + checkQty);
                        editText.setText(null);
                        deliveryOrderCheckInvoiceQtyAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            // Reached when no line is selected, for example when a quantity is scanned before any
            // invoice.
            editText.setError(getString(R.string.click_to_scan_invoice));
            playSound(R.raw.select_pn);
            return;
        }
        // Any other view only shows a not-ready message.
        Snackbar.make(view, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Sends a job notify request for the current end customer and consignee with a fixed number,
     * and shows the returned data in a TipsDialog. On failure nothing is shown.
     */
    @SingleClick
    public void onGroupItemClick(final MenuItem menuItem) {
        ApiClient.getBasicActionService().jobNotify(endCustomerId, null, consigneeId, 6001L).enqueue(ApiClientUtils.EasyCallback(this, (s, s1, s2, data) -> {
            if (!s)
                return;
            final TipsDialog tipsDialog = new TipsDialog(this, data);
            tipsDialog.show();
        }));
    }
}
