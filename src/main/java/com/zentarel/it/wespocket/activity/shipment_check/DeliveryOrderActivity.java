/*
 * Shows the delivery orders waiting to be loaded and routes the user to the next step for the
 * order they scan or type. The list is fetched for the check type passed in the launching intent,
 * and it is fetched again on each resume and on each swipe refresh. A search is first matched
 * against the loaded list. The matched order is then fetched again, and its flags decide which
 * screen opens: the ready-to-load screen, the loading scan screen, or an error shown on the search
 * field. Input that matches no order is looked up as a package id. The found order number is then
 * searched again. `type`, `context` and the binding are package-visible so
 * `DeliveryOrderItemListener` can reuse them for row taps.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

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
import com.zentarel.it.wespocket.adapter.shipment_check.DeliveryOrderAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryOrderDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportInfoDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeliveryOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept package-visible so the row listener can set errors on `etSearch`.
     */
    ActivityScanBinding activityScanBinding;
    private DeliveryOrderAdapter deliveryOrderAdapter;
    /**
     * Stays null until the first non-empty list arrives, and searches return early while it is
     * null. An empty or failed reload leaves the previous list here.
     */
    private List<DeliveryOrderDto> deliveryOrderDtoList = null;
    /**
     * Read from `CHECK_TYPE` in `init`, then sent with the list query and forwarded to each check
     * screen.
     */
    long type = 0;
    final Context context = this;

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the search button is handled here. Any other view shows the "unprepared" snackbar.
        if (v == activityScanBinding.btnSearch) {
            EditText editText = activityScanBinding.etSearch;
            String orderNo = editText.getText().toString();
            if (orderNo == null || orderNo.length() <= 0) return;
            // Writing the text back and selecting all of it lets the next scan replace the old
            // number instead of appending to it.
            editText.setText(orderNo);
            editText.selectAll();
            // With no list loaded, the search stops here and does not fall back to the package-id
            // lookup below.
            if (deliveryOrderDtoList == null) return;
            for (int i = 0; i < deliveryOrderDtoList.size(); i++) {
                DeliveryOrderDto dto = deliveryOrderDtoList.get(i);
                // The match ignores case, so "do12" finds "DO12". The first match fetches the
                // order and returns, which skips the package-id fallback.
                if (orderNo.equalsIgnoreCase(dto.getNo())) {
                    ApiClient.getDeliveryOrderService().getLoadDo(dto.getId()).enqueue(
                            ApiClientUtils.EasyCallback(context, (success, statusCode, message, data) -> {
                                DeliveryOrderDto deliveryOrderDto = data;
                                if (deliveryOrderDto == null) return;
                                // The ready-to-load screen opens only when `ydqr` is set and the
                                // status equals 400. That check runs before the binding and
                                // quantity checks.
                                if (deliveryOrderDto.getYdqr() && (deliveryOrderDto.getStatus() == 400)) {
                                    playSound(R.raw.right);
                                    Intent selectBoardIntent = new Intent(context, DeliveryReadyToLoadActivity.class);
                                    selectBoardIntent.putExtra(Constants.DELIVERY_ORDER_NO, deliveryOrderDto.getNo());
                                    selectBoardIntent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderDto.getId());
                                    selectBoardIntent.putExtra(Constants.YDQR_PHOTOS, deliveryOrderDto.getYdqrPhotos());
                                    startActivity(selectBoardIntent);
                                } else if (deliveryOrderDto.getIsBindingNo() != null && !deliveryOrderDto.getIsBindingNo()) {
                                    activityScanBinding.etSearch.setError(getString(R.string.binding_order_no_first));
                                    playSound(R.raw.bind_no_first);
                                } else if (deliveryOrderDto.getCheckQtyFirst() != null && deliveryOrderDto.getCheckQtyFirst()) {
                                    activityScanBinding.etSearch.setError(getString(R.string.check_qty_first));
                                    playSound(R.raw.check_quantity_first);
                                } else {
                                    playSound(R.raw.right);
                                    Intent scanIntent = new Intent(context, DeliveryOrderScanActivity.class);
                                    scanIntent.putExtra(Constants.HINT, R.string.tips_pkgid);
                                    // The id and number come from the list entry. The customer and
                                    // consignee come from the fresh response.
                                    scanIntent.putExtra(Constants.DELIVERY_ORDER_ID, dto.getId());
                                    scanIntent.putExtra(Constants.DELIVERY_ORDER_NO, dto.getNo());
                                    scanIntent.putExtra(Constants.END_CUSTOMER_ID, deliveryOrderDto.getEndCustomerId());
                                    scanIntent.putExtra(Constants.CONSIGNEE_ID, deliveryOrderDto.getConsigneeId());
                                    scanIntent.putExtra(Constants.CHECK_TYPE, type);
                                    // The plates are read from the list entry's transport info,
                                    // not from the fetched order.
                                    TransportInfoDto transportInfoDto = dto.getTransportInfoDto();
                                    String scanLicencePlate = transportInfoDto.getLicensePlate();
                                    if (StringUtils.isNotBlank(scanLicencePlate)) {
                                        // Plates "A1" and "B2" give "A1,B2". A blank second plate
                                        // gives "A1". A blank first plate passes the second plate
                                        // on unchanged, and it may be null.
                                        scanLicencePlate = scanLicencePlate + (StringUtils.isBlank(transportInfoDto.getLicensePlate2()) ? "" : "," + transportInfoDto.getLicensePlate2());
                                    } else {
                                        scanLicencePlate = transportInfoDto.getLicensePlate2();
                                    }
                                    // Turns a null result into an empty string, so the scan screen
                                    // always receives a string extra.
                                    if (scanLicencePlate == null) scanLicencePlate = "";
                                    scanIntent.putExtra(Constants.SCAN_LICENCE_PLATE, scanLicencePlate);
                                    startActivity(scanIntent);
                                }

                            })
                    );
                    return;
                }

            }

            // Reached only when no listed order matches, so the input is treated as a package id.
            ApiClient.getDeliveryOrderService().getLoadDoByPkgid(orderNo).enqueue(
                    ApiClientUtils.EasyCallback(context, (success, statusCode, message, data) -> {
                        if (success && (data != null)) {
                            activityScanBinding.etSearch.setText(data.getNo());
                            // Puts the found order number in the field and runs the search again
                            // with the same view after 600 ms. That second pass matches it against
                            // the list.
                            new Handler().postDelayed(() -> onClick(v), 600);
                        } else {
                            editText.setError(getString(R.string.number_error));
                            playSound(R.raw.wrong_order_number);
                        }
                    })
            );
        } else {
            Snackbar.make(v, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before `init`, because `init` reads its views.
        activityScanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(activityScanBinding.getRoot());
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        activityScanBinding.toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        // The intent extras must be present. They must carry `TITLE_NAME` and `HINT` as string
        // resource ids and `CHECK_TYPE` as a long.
        activityScanBinding.toolbar.setTitle(bundle.getInt(Constants.TITLE_NAME));
        activityScanBinding.etSearch.setHint(bundle.getInt(Constants.HINT));
        type = bundle.getLong(Constants.CHECK_TYPE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityScanBinding.rvItem.setLayoutManager(linearLayoutManager);
        EditText searchText = activityScanBinding.etSearch;
        searchText.setOnKeyListener((v, keyCode, event) -> {
            // The search fires only on key release, so one Enter press runs it once and not on
            // both key down and key up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done action starts the same search as Enter.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        // The soft keyboard starts off, so focusing the field does not cover the screen. Scanned
        // input arrives as key events.
        activityScanBinding.etSearch.setShowSoftInputOnFocus(false);
        activityScanBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // While the keyboard is disabled, focusing the field closes any keyboard that is
                // already open.
                if (!activityScanBinding.etSearch.getShowSoftInputOnFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm == null) return;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide
                }
            }
        });
        activityScanBinding.etSearch.setOnLongClickListener(v -> {
            boolean showSoftInputOnFocus = activityScanBinding.etSearch.getShowSoftInputOnFocus();
            // A long press toggles the keyboard. Turning it on shows it and returns false, so the
            // normal long-press handling still runs. Turning it off hides the keyboard and
            // consumes the press.
            activityScanBinding.etSearch.setShowSoftInputOnFocus(!showSoftInputOnFocus);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return false;
            if (!showSoftInputOnFocus) {
                imm.showSoftInput(v, 0);// show
            } else {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
            return false;
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When `scanResult()` reports true, resume stops before the field is cleared and the list
        // reloaded.
        if (super.scanResult()) {
            return;
        }
        // Clears the previous search and error so each return to this screen starts empty.
        activityScanBinding.etSearch.setText(null);
        activityScanBinding.etSearch.setError(null);
        getData();
        RecyclerView rvItem = activityScanBinding.rvItem;
        // The listener is set again on each resume, and each call replaces the previous one. The
        // spinner stops right after the request is queued, not when the data arrives.
        activityScanBinding.swipeRefresh.setOnRefreshListener(() -> {
            new Handler().postDelayed(() -> {
                activityScanBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
                getData();
                rvItem.scrollToPosition(0);
                activityScanBinding.swipeRefresh.setRefreshing(false);
            }, 200);
        });
        MobclickAgent.onResume(this);
    }

    private void getData() {
        EditText editText = activityScanBinding.etSearch;
        ApiClient.getDeliveryOrderService().getLoadDoList(300, null, null, type).enqueue(
                ApiClientUtils.EasyCallback(DeliveryOrderActivity.this, (success, statusCode, message, data) -> {
                    // On failure the server message is shown on the field. The current list and
                    // adapter stay as they are.
                    if (!success) {
                        editText.setError(message);
                        playSound(R.raw.error);
                        return;
                    }
                    // A non-empty list replaces the stored list and gets a new adapter with the
                    // row listener.
                    if (data != null && data.size() > 0) {
                        deliveryOrderDtoList = data;
                        deliveryOrderAdapter = new DeliveryOrderAdapter(DeliveryOrderActivity.this, data);
                        deliveryOrderAdapter.setListener(new DeliveryOrderItemListener(DeliveryOrderActivity.this));
                        deliveryOrderAdapter.notifyDataSetChanged();
                        activityScanBinding.rvItem.setAdapter(deliveryOrderAdapter);
                    } else {
                        // An empty or null result gets an adapter with no row listener and a "no
                        // orders" error. `deliveryOrderDtoList` is left unchanged.
                        deliveryOrderAdapter = new DeliveryOrderAdapter(DeliveryOrderActivity.this, data);
                        deliveryOrderAdapter.notifyDataSetChanged();
                        activityScanBinding.rvItem.setAdapter(deliveryOrderAdapter);
                        editText.setError(getString(R.string.no_order_adapter));
                    }

                })
        );
    }
}
