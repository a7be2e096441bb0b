/*
 * Lists the receiving orders for one transport mode that are still receiving with a created
 * result, and lets a scanner pick an order by its number or by a package id to open the package
 * screen. getData fills receivingOrderDtoList, and onClick searches it; while the list is null,
 * searching only shows an error. A WebSocket to a PC on port 9999 is opened in onCreate. The
 * listener stores it in webSocket on open and clears it on close or failure. Printing asks the
 * server to generate packages, fetches part lines per invoice, builds label JSON and sends it over
 * that socket.
 */
package com.zentarel.it.wespocket.activity.receiving;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.WesPocketApplication;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.ChangeIpDialog;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.adapter.receiving.ReceivingOrderAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.constant.ReceivingOrderReceiveResult;
import com.zentarel.it.wespocket.constant.ReceivingOrderStatus;
import com.zentarel.it.wespocket.constant.TransMode;
import com.zentarel.it.wespocket.databinding.ActivityScanMenuBinding;
import com.zentarel.it.wespocket.databinding.ItemReceivingOrderBinding;
import com.zentarel.it.wespocket.entity.ReceivingLabel;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingInvoiceDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingInvoicePackageDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingOrderDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingPackageDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.apache.commons.lang3.StringUtils;

public class ReceivingOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate; every view in this screen is reached through it, so it must exist
     * before init and onResume run.
     */
    private ActivityScanMenuBinding activityScanMenuBinding;

    /**
     * Parsed in init from the TITLE_NAME extra. It sets the toolbar title and is the first filter
     * of the order-list query in getData.
     */
    private TransMode transMode;

    private ReceivingOrderAdapter receivingOrderAdapter;

    /**
     * Null until the listener's onOpen stores the socket. onClosed and onFailure clear it,
     * onClosing clears it only if it is this same socket, and connectSuccess clears it after
     * saving a new address. The print button checks it to choose between connecting and sending.
     */
    WebSocket webSocket;

    /**
     * Stays null until the first successful getData. onClick treats null as "orders not loaded"
     * and flags the input instead of searching or trying the package-id lookup.
     */
    List<ReceivingOrderDto> receivingOrderDtoList = null;

    /**
     * Written only by updateUserIpAddress. onOpen passes it to connectSuccess, so a connection
     * made from the stored address while this is still null never triggers the save-and-reconnect
     * step.
     */
    private String ipAddress;

    /**
     * Used inside the adapter's anonymous listener, where "this" is the listener rather than the
     * activity.
     */
    final Context context = this;

    @Override
    @SingleClick
    public void onClick(View view) {
        // Search runs only for the search button; Enter and IME Done in the field also route here
        // through init's listeners. Any other view gets the "unprepared" snackbar.
        if (view == activityScanMenuBinding.btnSearch) {
            EditText etSearch = activityScanMenuBinding.etSearch;
            String no = etSearch.getText().toString();
            if (no != null && no.length() > 0) {
                if (receivingOrderDtoList != null) {
                    // A trailing "SR" is cut; the fee check, matching and the package-id
                    // fallback use the cut value. For example, "R100SR" matches order "R100".
                    if (no.endsWith("SR")) {
                        no = no.substring(0, no.length() - 2);
                    }
                    // Case-insensitive linear search of the cached list; the first matching order
                    // wins and the method returns, so the package-id lookup below runs only when
                    // no number matched.
                    for (ReceivingOrderDto receivingOrderDto : receivingOrderDtoList) {
                        if (no.equalsIgnoreCase(receivingOrderDto.getNo())) {
                            // Only orders whose end customer id differs from this fixed id must
                            // pass the server's registration-fee check before opening; orders with
                            // that id open at once.
                            if (receivingOrderDto.getEndCustomerId() != 1677207686065819650L) {
                                // Asynchronous: the screen opens only in the callback, and only
                                // when the server reports success; otherwise s holds the server's
                                // message for the dialog.
                                ApiClient.getOtherService().verifyRegistrationFee(no).enqueue(ApiClientUtils.EasyCallback(this, (b, i, s, o) -> {
                                    if (!b) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(this)
                                                .setTitle(R.string.registration_error)
                                                .setMessage(s)
                                                .setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                                        alertDialog.show();
                                        new DoTask(alertDialog, -1L).start();
                                        playSound(R.raw.error_dudu);
                                    } else {
                                        // 播放正确提示音
                                        playSound(R.raw.right);
                                        // 跳转到收货单详情页面
                                        Intent intent = new Intent(this, ReceivingOrderPackageActivity.class);
                                        intent.putExtra(Constants.RECEIVING_ORDER_ID, receivingOrderDto.getId());
                                        intent.putExtra(Constants.RECEIVING_ORDER_NO, receivingOrderDto.getNo());
                                        intent.putExtra(Constants.END_CUSTOMER_ID, receivingOrderDto.getEndCustomerId());
                                        intent.putExtra(Constants.SUPPLIER_ID, receivingOrderDto.getSupplierId());
                                        startActivity(intent);
                                    }
                                }));
                                // Returns at once, so an order found here never falls through to
                                // the package-id lookup, even though the fee check has not
                                // answered yet.
                                return;
                            } else {
                                // 播放正确提示音
                                playSound(R.raw.right);
                                // 跳转到收货单详情页面
                                Intent intent = new Intent(this, ReceivingOrderPackageActivity.class);
                                intent.putExtra(Constants.RECEIVING_ORDER_ID, receivingOrderDto.getId());
                                intent.putExtra(Constants.RECEIVING_ORDER_NO, receivingOrderDto.getNo());
                                intent.putExtra(Constants.END_CUSTOMER_ID, receivingOrderDto.getEndCustomerId());
                                intent.putExtra(Constants.SUPPLIER_ID, receivingOrderDto.getSupplierId());
                                startActivity(intent);
                                return;
                            }
                        }
                    }
                    // No order number matched, so the input is sent as a package id. On success, o
                    // is the order the server returns, and its fields fill the same extras used
                    // for a direct match.
                    ApiClient.getOtherService().getReceivingOrderByPkgid(no).enqueue(ApiClientUtils.EasyCallback(this, (b, i, s, o) -> {
                        if (!b) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this)
                                    .setTitle(R.string.error)
                                    .setMessage(s)
                                    .setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                            alertDialog.show();
                            new DoTask(alertDialog, -1L).start();
                            playSound(R.raw.error_dudu);
                        } else {
                            // 播放正确提示音
                            playSound(R.raw.right);
                            // 跳转到收货单详情页面
                            Intent intent = new Intent(this, ReceivingOrderPackageActivity.class);
                            intent.putExtra(Constants.RECEIVING_ORDER_ID, o.getId());
                            intent.putExtra(Constants.RECEIVING_ORDER_NO, o.getNo());
                            intent.putExtra(Constants.END_CUSTOMER_ID, o.getEndCustomerId());
                            intent.putExtra(Constants.SUPPLIER_ID, o.getSupplierId());
                            startActivity(intent);
                        }
                    }));
                } else {
                    // Writes the trimmed text back and selects it all, so the next scan replaces
                    // it instead of appending.
                    etSearch.setText(no);
                    etSearch.setError(getString(R.string.receiving_order_error));
                    etSearch.selectAll();
                    playSound(R.raw.wrong_receipt_order);
                }
            }
        } else {
            Snackbar.make(view, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Assigned in init; getData reads and clears it, and search errors are shown on it.
     */
    EditText etSearch;

    /**
     * The menu item is not read; okHttpClient calls this with null when no address is known. A
     * failed IP-list request is ignored, and on success the dialog gets the server's list and the
     * current user.
     */
    @SingleClick
    public void onGroupItemClick(MenuItem menuItem) {
        ApiClient.getBasicActionService().getIpList().enqueue(ApiClientUtils.EasyCallback(this,(b, i, s, list) -> {
            if (!b) {
                return;
            }
            User user = ((WesPocketApplication)getApplication()).getCurrentUser();
            ChangeIpDialog changeIpDialog = new ChangeIpDialog(this, list, user);
            changeIpDialog.show();
        }));
    }

    /**
     * Remembers the chosen address so connectSuccess can compare and save it, then connects to it.
     * Passing "0" stores that value for the user and opens no socket.
     */
    public void updateUserIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        okHttpClient(ipAddress);
    }

    /**
     * Listener callbacks run on OkHttp threads, so logging is posted to the UI thread.
     */
    private void output(String txt) {
        runOnUiThread(() -> Log.i("output", txt));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanMenuBinding = ActivityScanMenuBinding.inflate(getLayoutInflater());
        setContentView(activityScanMenuBinding.getRoot());
        // init must run first: it reads transMode and sets etSearch, which later steps use.
        init();
        okHttpClient(null);
    }

    private void init() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the TITLE_NAME and HINT extras. A missing bundle or an unknown enum name throws
        // here, and the screen cannot start.
        this.transMode = TransMode.valueOf(bundle.getString(Constants.TITLE_NAME));
        // Cancels the socket before finishing, so leaving by the back arrow drops the PC
        // connection.
        activityScanMenuBinding.toolbar.setNavigationOnClickListener(v -> {
            if (webSocket != null) {
                webSocket.cancel();
            }
            finish();
        });
        this.etSearch = activityScanMenuBinding.etSearch;
        activityScanMenuBinding.toolbar.setTitle(transMode.getTextResource());
        etSearch.setHint(bundle.getInt(Constants.HINT));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityScanMenuBinding.rvItemTest.setLayoutManager(linearLayoutManager);

        // Reacts only to ACTION_UP, so one Enter from a scanner starts one search, not two;
        // returning true consumes the key.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanMenuBinding.btnSearch);
                return true;
            }
            return false;
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanMenuBinding.btnSearch);
                return true;
            }
            return false;
        });

        // Keeps the soft keyboard off by default, since input is expected from a hardware scanner;
        // a long press changes this.
        etSearch.setShowSoftInputOnFocus(false);
        //光标焦点时隐藏键盘
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            // Hide keyboard
            if (hasFocus && !etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        //长按切换是否显示输入法
        etSearch.setOnLongClickListener(v -> {
            // Flips the flag. Turning the keyboard off consumes the long press; turning it on
            // returns false, so the field's default long-press handling still runs.
            boolean isShow = etSearch.getShowSoftInputOnFocus();
            etSearch.setShowSoftInputOnFocus(!isShow);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (isShow) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(v, 0);
                }
            }
            return false;
        });
    }

    private void getData() {
        // Captured before the field is cleared, so the scanned number can still be moved to the
        // top once the list arrives.
        final String receipt = etSearch.getText().toString();
        etSearch.setText(null);
        etSearch.setError(null);
        ApiClient.getReceivingOrderService().getReceivingOrderList(transMode.getTransMode(), ReceivingOrderStatus.RECEIVING.getValue(), ReceivingOrderReceiveResult.CREATED.getValue()).enqueue(ApiClientUtils.EasyCallback(this, (b, c, msg, data) -> {
            if (b) {
                // Sorted by ReceivingOrderDto's own ordering before the matching order is brought
                // forward.
                Collections.sort(data);
                this.receivingOrderDtoList = data;
                //将与单据号匹配的收货单放在第一位
                if (StringUtils.isNotBlank(receipt)) {
                    for (int i = 0; i < this.receivingOrderDtoList.size(); i++) {
                        if (this.receivingOrderDtoList.get(i).getNo().equalsIgnoreCase(receipt)) {
                            // A swap, not a move: the old first order takes the match's place. For
                            // example, sorted [A, B, C] with receipt "c" becomes [C, B, A].
                            Collections.swap(this.receivingOrderDtoList, 0, i);
                            break;
                        }
                    }
                }
                // A non-empty list gets a click listener. An empty list still replaces the
                // adapter, so stale rows disappear, and the field shows the no-orders error.
                if (this.receivingOrderDtoList.size() > 0) {
                    receivingOrderAdapter = new ReceivingOrderAdapter(this, this.receivingOrderDtoList);
                    receivingOrderAdapter.setListener(new ReceivingOrderAdapter.OnItemClickListener() {
                        @Override
                        @SingleClick
                        public void onItemClick(View view, ItemReceivingOrderBinding itemReceivingOrderBinding, ReceivingOrderDto receivingOrderDto) {
                            // Without a socket, a print tap only starts connecting; the user taps
                            // again once connected to actually generate and print.
                            if (view == itemReceivingOrderBinding.btnPrint) {
                                if (webSocket == null) {
                                    okHttpClient(null);
                                } else {
                                    generatePackage(etSearch, receivingOrderDto);
                                }
                            } else if (view == itemReceivingOrderBinding.btnEdit) {
                                // Every order with the same number, ignoring case, opens its own
                                // invoice-quantity screen, so duplicate numbers open several
                                // screens.
                                for (ReceivingOrderDto receivingOrderDto1 : receivingOrderDtoList) {
                                    if (receivingOrderDto.getNo().equalsIgnoreCase(receivingOrderDto1.getNo())) {
                                        // 播放正确提示音
                                        playSound(R.raw.right);
                                        // 跳转到invoice详情页面
                                        Intent intent = new Intent(context, EditInvoiceQtyActivity.class);
                                        intent.putExtra(Constants.HAWB, receivingOrderDto1.getHawb());
                                        intent.putExtra(Constants.RECEIVING_ORDER_ID, receivingOrderDto1.getId());
                                        intent.putExtra(Constants.RECEIVING_ORDER_NO, receivingOrderDto1.getNo());
                                        intent.putExtra(Constants.INVOICE_LIST, (Serializable) receivingOrderDto1.getReceivingInvoiceDtoList());
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // 跳转到package详情页面
                                Intent intent = new Intent(context, ReceivingOrderPackageActivity.class);
                                intent.putExtra(Constants.RECEIVING_ORDER_ID, receivingOrderDto.getId());
                                intent.putExtra(Constants.RECEIVING_ORDER_NO, receivingOrderDto.getNo());
                                intent.putExtra(Constants.END_CUSTOMER_ID, receivingOrderDto.getEndCustomerId());
                                intent.putExtra(Constants.SUPPLIER_ID, receivingOrderDto.getSupplierId());
                                startActivity(intent);
                            }
                        }
                    });
                    receivingOrderAdapter.notifyDataSetChanged();
                    activityScanMenuBinding.rvItemTest.setAdapter(receivingOrderAdapter);
                } else {
                    receivingOrderAdapter = new ReceivingOrderAdapter(this, this.receivingOrderDtoList);
                    receivingOrderAdapter.notifyDataSetChanged();
                    activityScanMenuBinding.rvItemTest.setAdapter(receivingOrderAdapter);
                    etSearch.setError(getString(R.string.no_receiving_order));
                }
            } else {
                etSearch.setError(msg);
                playSound(R.raw.error);
            }
        }));
    }

    /**
     * The navigation below does not wait for the second request: the package screen opens as soon
     * as generation succeeds. Labels are sent only if the invoice-package request also succeeds; a
     * failed second request sends nothing and shows no error.
     */
    final void generatePackage(EditText etSearch, ReceivingOrderDto receivingOrderDto) {
        // 生成package
        ApiClient.getReceivingOrderService().generatePackage(receivingOrderDto.getId()).enqueue(ApiClientUtils.EasyCallback(this, (b, c, s, d) -> {
            if (!b) {
                etSearch.setError(s);
                playSound(R.raw.error);
            } else {
                ApiClient.getReceivingOrderService().getInvoicePackage(receivingOrderDto.getId()).enqueue(ApiClientUtils.EasyCallback(this, (b1, c1, s1, res) -> {
                    if (b1) {
                        // d is the package list returned by generation; res maps invoice id to
                        // that invoice's part lines.
                        parseTextAndSend(receivingOrderDto, d, res);
                    }
                }));
                // 跳转到package详情页面
                Intent intent = new Intent(ReceivingOrderActivity.this, ReceivingOrderPackageActivity.class);
                intent.putExtra(Constants.RECEIVING_ORDER_ID, receivingOrderDto.getId());
                intent.putExtra(Constants.RECEIVING_ORDER_NO, receivingOrderDto.getNo());
                intent.putExtra(Constants.END_CUSTOMER_ID, receivingOrderDto.getEndCustomerId());
                intent.putExtra(Constants.SUPPLIER_ID, receivingOrderDto.getSupplierId());
                startActivity(intent);
            }
        }));
    }

    /**
     * Builds one label per generated package and sends the whole set as a single JSON text frame.
     * Each package's invoice id must appear in the order's invoice list and as a key of res, or
     * the lookups below return null.
     */
    private void parseTextAndSend(ReceivingOrderDto receivingOrderDto, List<ReceivingPackageDto> receivingPackageDto, Map<Long, List<ReceivingInvoicePackageDto>> res) {
        //往PC端打印输出数据
        ReceivingLabel sub = new ReceivingLabel();
        sub.setActionType("1");
        List<ReceivingLabel.ReceivingLabel_> data = new ArrayList<>();
        // map holds invoice id to [pallets, cartons, bulk cartons], with null counts as 0. map1
        // holds id to invoice. The three sums cover all invoices and are printed on every label.
        Map<Long, List<Integer>> map = new HashMap<>();
        Map<Long, ReceivingInvoiceDto> map1 = new HashMap<>();
        int sumPlt = 0;
        int sumCTNS = 0;
        int sumLCTNS = 0;
        if (receivingOrderDto.getReceivingInvoiceDtoList() != null) {
            for (ReceivingInvoiceDto receivingInvoiceDto : receivingOrderDto.getReceivingInvoiceDtoList()) {
                map1.put(receivingInvoiceDto.getId(), receivingInvoiceDto);
                List<Integer> list = new ArrayList<>();
                sumPlt += receivingInvoiceDto.getPalletNum() == null ? 0 : receivingInvoiceDto.getPalletNum();
                sumCTNS += receivingInvoiceDto.getCartonNum() == null ? 0 : receivingInvoiceDto.getCartonNum();
                sumLCTNS += receivingInvoiceDto.getBulkCartonNum() == null ? 0 : receivingInvoiceDto.getBulkCartonNum();
                list.add(receivingInvoiceDto.getPalletNum() == null ? 0 : receivingInvoiceDto.getPalletNum());
                list.add(receivingInvoiceDto.getCartonNum() == null ? 0 : receivingInvoiceDto.getCartonNum());
                list.add(receivingInvoiceDto.getBulkCartonNum() == null ? 0 : receivingInvoiceDto.getBulkCartonNum());
                map.put(receivingInvoiceDto.getId(), list);
            }
        }
        // Sorting by invoice id keeps labels of the same invoice together; ids are compared as
        // objects, so a null id fails here.
        Collections.sort(receivingPackageDto, (o1, o2) -> o1.getReceivingInvoiceId().compareTo(o2.getReceivingInvoiceId()));
        for (ReceivingPackageDto receivingPackageDto1 : receivingPackageDto) {
            ReceivingInvoiceDto receivingInvoiceDto = map1.get(receivingPackageDto1.getReceivingInvoiceId());                                        //获取invoice
            List<Integer> list = map.get(receivingPackageDto1.getReceivingInvoiceId());                                                             //Palletnum CTNS LCTNS
            ReceivingLabel.ReceivingLabel_ sub_ = sub.new ReceivingLabel_();
            // Every label gets the same fixed template reference and number string; only the data
            // fields differ.
            sub_.setTemplate("http://labels.example:9000/app/resource/label/hub/HUB_LABEL/ccd960a9-3b01-437f-ae50-f121996b4db7.btw");
            sub_.setNumber("1");
            sub_.setEndCustomer(receivingOrderDto.getEndCustomerName());
            sub_.setRXTNO(receivingOrderDto.getNo());
            sub_.setPKGNO(receivingPackageDto1.getPkgid());
            sub_.setPallets(list.get(0).toString());
            sub_.setCTNS(list.get(1).toString());
            sub_.setLCTNS(list.get(2).toString());
            sub_.setSumPlt(sumPlt + "");
            sub_.setSumCTNS(sumCTNS + "");
            sub_.setSumLCTNS(sumLCTNS + "");
            sub_.setHAWB(receivingOrderDto.getHawb());
            sub_.setInvoiceNO(receivingInvoiceDto.getNo());
            sub_.setSupplier(receivingOrderDto.getSupplierName());
            sub_.setINVQTY(receivingInvoiceDto.getQty().toString());
            BigDecimal GW = receivingInvoiceDto.getGw() == null ? BigDecimal.ZERO : receivingInvoiceDto.getGw();
            // Weight per unit is the invoice gross weight over pallets plus bulk cartons.
            // divide(BigDecimal, int) keeps GW's scale, and mode 2 is ROUND_CEILING. For example,
            // GW 100 over 2 + 1 = 3 gives 34, and GW 100.5 over 3 gives 33.5. Zero units leave
            // "0".
            int pltnum = list.get(0) + list.get(2);
            BigDecimal decimal = BigDecimal.ZERO;
            if (pltnum != 0) {
                decimal = GW.divide(new BigDecimal(pltnum), 2);
            }
            sub_.setGW(decimal + "");
            StringBuilder remark = new StringBuilder();
            // One "PN qty PCS;" entry per part line, with CRLF between entries but not after the
            // last. For example, two parts give "By PartNo Receiving,\r\nA 5 PCS;\r\nB 3 PCS;".
            remark.append("By PartNo Receiving,\r\n");
            List<ReceivingInvoicePackageDto> invoiceAndPackageDtos = res.get(receivingInvoiceDto.getId());
            for (int i = 0; i < invoiceAndPackageDtos.size(); i++) {
                ReceivingInvoicePackageDto receivingInvoicePackageDto = invoiceAndPackageDtos.get(i);
                remark.append(receivingInvoicePackageDto.getPn()).append(" ").append(receivingInvoicePackageDto.getQty()).append(" PCS;");
                if (i != invoiceAndPackageDtos.size() - 1) {
                    remark.append("\r\n");
                }
            }
            sub_.setRemark(remark.toString());
            data.add(sub_);
        }

        sub.setData(data);
        // Gson serializes the label object, with the label list as its data.
        String json = new Gson().toJson(sub);
        //发送数据
        webSocket.send(json);
    }

    /**
     * An inner class, so callbacks write the activity's webSocket and ipAddress fields directly.
     */
    private class EchoWebSocketListener extends WebSocketListener {
        private AlertDialog alertDialog;
        private ReceivingOrderActivity receivingOrderActivity;

        /**
         * Leaves the dialog and activity null, so connectSuccess shows no dismissal and passes a
         * null activity to its callback.
         */
        public EchoWebSocketListener() {
            super();
        }

        /**
         * Shows the connecting dialog as soon as the listener is built, before the socket opens.
         * Outside touches cannot close it, and only connectSuccess dismisses it.
         */
        public EchoWebSocketListener(ReceivingOrderActivity receivingOrderActivity) {
            super();
            this.receivingOrderActivity = receivingOrderActivity;
            alertDialog = new AlertDialog.Builder(receivingOrderActivity)
                    .setTitle(R.string.connecting_disappear_if_successful)
                    .setMessage(R.string.return_if_fail)
                    .setIcon(R.drawable.round_warning_yellow_500_24dp).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // Publishing the socket here is what lets the print button send instead of
            // reconnecting.
            ReceivingOrderActivity.this.webSocket = webSocket;
            final String ID = "1";
            // The first frame on every connection is this login message with a fixed user id.
            webSocket.send("{\"type\":\"login\",\"user_id\":\"" + ID + "\"}");
            output(getString(R.string.connected_successfully));
            // Passes the activity's ipAddress field, not the address okHttpClient connected to.
            connectSuccess(ipAddress);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // Binary frames are only logged, as hex.
            output("message_bytes:" + bytes.hex());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            output("message:" + text);
            // Each text message starts a new Timer that, 30 seconds later, sends a test frame on
            // whatever socket is current then; ten messages schedule ten sends.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    System.out.println("abc");
                    if (ReceivingOrderActivity.this.webSocket == null) {
                        System.out.println(11);
                    }
                    if (ReceivingOrderActivity.this.webSocket != null) {
                        ReceivingOrderActivity.this.webSocket.send("{\"test\":\"123\"}");
                    }
                }
            }, 30000);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            output("closed:" + reason);
            // Clears the field whatever socket it holds.
            ReceivingOrderActivity.this.webSocket = null;
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            output("closing:" + reason);
            // Cancels this socket as soon as the peer starts closing, and clears it if current.
            webSocket.cancel();
            if (ReceivingOrderActivity.this.webSocket == webSocket) {
                ReceivingOrderActivity.this.webSocket = null;
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            output("failure:" + t.getMessage());
            // Clears the socket; the connecting dialog is left showing.
            ReceivingOrderActivity.this.webSocket = null;
        }

        /**
         * Dismisses the dialog and plays the success sound. When the address differs from the
         * user's saved one, it registers the address with the server (the reply is ignored), saves
         * it locally, then cancels the fresh socket. For example, with A saved and B chosen, B is
         * stored and the next print tap reconnects to B through okHttpClient(null).
         */
        public void connectSuccess(String ipAddress) {
            if (alertDialog != null) {
                new DoTask(alertDialog, 200L).start();
                playSound(R.raw.right);
            }
            if (ipAddress != null) {
                final User user = ((WesPocketApplication) getApplication()).getCurrentUser();
                if (StringUtils.isBlank(user.getIpAddress()) || !user.getIpAddress().equalsIgnoreCase(ipAddress)) {
                    ApiClient.getBasicActionService().addIp(ipAddress, 9999).enqueue(ApiClientUtils.EasyCallback(receivingOrderActivity, (b, i, s, o) -> {

                    }));
                    user.setIpAddress(ipAddress);
                    appDatabase.userDao().updateIp(user);
                    if (ReceivingOrderActivity.this.webSocket != null) {
                        ReceivingOrderActivity.this.webSocket.cancel();
                        ReceivingOrderActivity.this.webSocket = null;
                    }
                }
            }
        }

    }

    final void okHttpClient(String ipAddress) {
        // "0" passed in is saved for the user and no socket is opened; a saved "0" below also
        // stops before connecting.
        if (StringUtils.isNotBlank(ipAddress) && ipAddress.equalsIgnoreCase("0")) {
            User user = ((WesPocketApplication) getApplication()).getCurrentUser();
            user.setIpAddress(ipAddress);
            appDatabase.userDao().updateIp(user);
            return;
        }
        // Each call builds a new client with 5-second read, write and connect timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5L, TimeUnit.SECONDS)
                .writeTimeout(5L, TimeUnit.SECONDS)
                .connectTimeout(5L, TimeUnit.SECONDS)
                .build();
        if (StringUtils.isBlank(ipAddress)) {
            User user = ((WesPocketApplication) getApplication()).getCurrentUser();
            ipAddress = user.getIpAddress();
            if (StringUtils.isNotBlank(ipAddress) && ipAddress.equalsIgnoreCase("0")) {
                return;
            }
        }
        // With no address passed or saved, the IP picker is shown instead; choosing from it comes
        // back through updateUserIpAddress.
        if (StringUtils.isBlank(ipAddress)) {
            onGroupItemClick(null);
        } else {
            Request request = new Request.Builder().url("ws://" + ipAddress + ":9999/").build();
            EchoWebSocketListener listener = new EchoWebSocketListener(this);
            client.newWebSocket(request, listener);
            // Shutting down the executor stops this client from accepting further calls once the
            // socket has started.
            client.dispatcher().executorService().shutdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When BaseActivity's scanResult returns true, reloading and refresh setup are skipped for
        // this resume.
        if (scanResult()) {
            return;
        }
        MobclickAgent.onResume(this);//友盟页面统计
        etSearch.setError(null);
        // Reloads on every resume, so orders changed on the screens opened from here show up on
        // return.
        getData();
        RecyclerView rvItemTest = activityScanMenuBinding.rvItemTest;
        // The listener is replaced on each resume. After a 200 ms delay it reloads and scrolls to
        // the top, and it clears the spinner right away, before the asynchronous load returns.
        activityScanMenuBinding.swipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            activityScanMenuBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            getData();
            rvItemTest.scrollToPosition(0);
            activityScanMenuBinding.swipeRefresh.setRefreshing(false);
        }, 200));
    }

    @Override
    protected void onDestroy() {
        // Cancels any open socket so it does not outlive the activity.
        if (webSocket != null) {
            webSocket.cancel();
        }
        super.onDestroy();
    }

}
