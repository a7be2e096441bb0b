/*
 * Lets an operator scan or type a delivery order number, look up its current parking binding, then
 * bind it to a parking number or unbind it, with sounds and a lock button icon reporting each
 * outcome. Each action goes through onClick, which tells the delivery field, the parking field and
 * the lock button apart by view identity. All three requests use parkingBindingDelivery: a null
 * flag for the lookup, true to bind and false to unbind. The isBinding flag, updated only in the
 * success callbacks, decides whether the parking field and the lock button bind or unbind. Both
 * fields keep the soft keyboard hidden on focus until a long click turns it on.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityParkingBindingBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportInfoDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

public class ParkingBindingActivity extends BaseActivity implements View.OnClickListener {
    private TransportInfoDto transportInfoDto = null;
    private ActivityParkingBindingBinding activityParkingBindingBinding;
    EditText etDeliverySearch;
    EditText etParkingSearch;
    /**
     * True once the order is known to be bound, either from a lookup or after a successful bind.
     * A lookup of an unbound order or a successful unbind sets it back to false.
     */
    boolean isBinding = false;

    @Override
    @SingleClick
    public void onClick(View v) {
        if (v == etDeliverySearch) {
            // Look up the delivery order and its current parking binding
            String deliveryNo = etDeliverySearch.getText().toString();
            if (StringUtils.isBlank(deliveryNo)) {
                return;
            }
            Resources resources = getBaseContext().getResources();
            // Lookup request: both the parking number and the flag are null, so nothing is bound
            // or unbound here.
            ApiClient.getDeliveryOrderService().parkingBindingDelivery(deliveryNo, null, null)
                    .enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, code, msg, result) -> {
                        if (!isSuccess) {
                            etDeliverySearch.setError(msg);
                            playSound(R.raw.error);
                            etDeliverySearch.selectAll();
                            return;
                        }
                        transportInfoDto = result;
                        Drawable drawable;
                        // The order counts as bound if either a parking number or an express
                        // number is present, so the parking field can be filled with a blank value
                        // when only an express number exists.
                        if (StringUtils.isNotBlank(transportInfoDto.getParkingNo())
                                || StringUtils.isNotBlank(transportInfoDto.getExpressNo())) {
                            etParkingSearch.setText(transportInfoDto.getParkingNo());
                            // A bound order plays the binding-state sound here and then the
                            // success sound below, so the operator hears two sounds instead of
                            // one.
                            playSound(R.raw.binding_state);
                            isBinding = true;
                            drawable = resources.getDrawable(R.drawable.round_lock_open_green_500_48dp);
                        } else {
                            isBinding = false;
                            drawable = resources.getDrawable(R.drawable.round_lock_blue_500_48dp);
                        }
                        playSound(R.raw.right);
                        // Focus moves to the parking field with its text selected, so the next
                        // scan replaces the old parking number instead of adding to it.
                        etDeliverySearch.clearFocus();
                        etParkingSearch.requestFocus();
                        etParkingSearch.selectAll();
                        activityParkingBindingBinding.btnLock.setBackground(drawable);
                    }));
        } else if (v == etParkingSearch) {
            // While the order is bound, pressing enter in the parking field never binds again; it
            // only reselects the text and plays the unlock prompt, so unbinding has to go through
            // the lock button.
            if (isBinding) {
                String parkingNo = etParkingSearch.getText().toString();
                etParkingSearch.setText(parkingNo);
                etParkingSearch.selectAll();
                playSound(R.raw.untie_lock);
                return;
            }
            String deliveryNo = etDeliverySearch.getText().toString();
            if (StringUtils.isBlank(deliveryNo)) {
                // The message string is the same one used for an empty parking number below; only
                // the sound differs.
                etParkingSearch.setError(getString(R.string.order_no_not_empty));
                playSound(R.raw.wrong_order_number);
                return;
            }
            String parkingNo = etParkingSearch.getText().toString();
            etParkingSearch.setText(parkingNo);
            if (StringUtils.isBlank(parkingNo)) {
                etParkingSearch.setError(getString(R.string.order_no_not_empty));
                playSound(R.raw.parking_number_cannot_be_empty);
                return;
            }
            Resources resources = getBaseContext().getResources();
            // Bind request with flag true; the response replaces transportInfoDto.
            ApiClient.getDeliveryOrderService().parkingBindingDelivery(deliveryNo, parkingNo, true)
                    .enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, code, msg, result) -> {
                        if (!isSuccess) {
                            etParkingSearch.setError(msg);
                            playSound(R.raw.error);
                            etParkingSearch.selectAll();
                            return;
                        }
                        transportInfoDto = result;
                        // Unlike the lookup, this checks only getParkingNo() != null, not blank,
                        // so an empty-string parking number still shows the green open-lock icon.
                        Drawable drawable = transportInfoDto.getParkingNo() != null
                                ? resources.getDrawable(R.drawable.round_lock_open_green_500_48dp)
                                : resources.getDrawable(R.drawable.round_lock_blue_500_48dp);
                        activityParkingBindingBinding.btnLock.setBackground(drawable);
                        playSound(R.raw.right);
                        isBinding = true;
                        etParkingSearch.selectAll();
                    }));
        } else if (v == activityParkingBindingBinding.btnLock) {
            // Toggle: unbind when bound, otherwise bind the parking number
            String deliveryNo = etDeliverySearch.getText().toString();
            String parkingNo = etParkingSearch.getText().toString();
            // The lock button does nothing at all, with no error or sound, unless both fields have
            // text.
            if (StringUtils.isBlank(deliveryNo)) {
                return;
            }
            if (StringUtils.isBlank(parkingNo)) {
                return;
            }
            Resources resources = getBaseContext().getResources();
            // Whether this tap unbinds or binds depends only on isBinding, so a stale flag after a
            // failed request keeps the previous direction.
            if (isBinding) {
                // Unbind request: the parking number is sent as null and the flag as false.
                ApiClient.getDeliveryOrderService().parkingBindingDelivery(deliveryNo, null, false)
                        .enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, code, msg, result) -> {
                            if (!isSuccess) {
                                etDeliverySearch.setError(msg);
                                etDeliverySearch.selectAll();
                                playSound(R.raw.wrong_order_number);
                                return;
                            }
                            isBinding = false;
                            transportInfoDto = result;
                            // Clearing the parking field and focusing it lets the next scanned
                            // parking number bind the order again through the parking field
                            // handler.
                            etParkingSearch.setText(null);
                            etParkingSearch.requestFocus();
                            playSound(R.raw.right);
                            Drawable drawable = resources.getDrawable(R.drawable.round_lock_blue_500_48dp);
                            activityParkingBindingBinding.btnLock.setBackground(drawable);
                        }));
            } else {
                ApiClient.getDeliveryOrderService().parkingBindingDelivery(deliveryNo, parkingNo, true)
                        .enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, code, msg, result) -> {
                            if (!isSuccess) {
                                etParkingSearch.setError(msg);
                                playSound(R.raw.error);
                                etParkingSearch.selectAll();
                                return;
                            }
                            transportInfoDto = result;
                            Drawable drawable = resources.getDrawable(R.drawable.round_lock_open_green_500_48dp);
                            activityParkingBindingBinding.btnLock.setBackground(drawable);
                            playSound(R.raw.right);
                            isBinding = true;
                            etParkingSearch.selectAll();
                        }));
            }
        } else {
            // Any other view that routes here gets a short "unprepared" notice.
            Snackbar.make(v, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflates the layout; the two EditText fields are cached right after, before
        // init() uses them.
        activityParkingBindingBinding = ActivityParkingBindingBinding.inflate(getLayoutInflater());
        setContentView(activityParkingBindingBinding.getRoot());
        etDeliverySearch = activityParkingBindingBinding.etDeliverySearch;
        etParkingSearch = activityParkingBindingBinding.etParkingSearch;
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        //Information that needs to be populated
        activityParkingBindingBinding.toolbar.setNavigationOnClickListener(v -> finish());
        // The extras bundle is dereferenced without a null check, so the caller must always pass
        // extras; the title is read as a string resource id.
        activityParkingBindingBinding.toolbar.setTitle(bundle.getInt(Constants.TITLE_NAME));
        String deliveryNo = bundle.getString(Constants.DELIVERY_ORDER_NO);
        if (StringUtils.isNotBlank(deliveryNo)) {
            activityParkingBindingBinding.etDeliverySearch.setText(deliveryNo);
            activityParkingBindingBinding.etParkingSearch.clearFocus();
            // When a delivery number arrives in the extras, the lookup starts at once, before the
            // key and focus listeners below are attached.
            onClick(etDeliverySearch);
        }

        //1. Press enter after inputting the order number, directly run the query
        etDeliverySearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of enter triggers the lookup, so one press fires once even though
            // both down and up events arrive; returning true consumes the event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String str = etDeliverySearch.getText().toString();
                etDeliverySearch.setText(str);
                onClick(etDeliverySearch);
                return true;
            }
            return false;
        });

        //2. Pressing the done action after entering the order number runs the query
        etDeliverySearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(etDeliverySearch);
                return true;
            }
            return false;
        });

        //3. After clicking on the freight order, the system keyboard does not show automatically
        etDeliverySearch.setShowSoftInputOnFocus(false);
        etDeliverySearch.setOnFocusChangeListener((view, b) -> {
            // On gaining focus while soft input is off, any keyboard already open is hidden as
            // well.
            if (b && !etDeliverySearch.getShowSoftInputOnFocus()) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); // hide
                }
            }
        });

        //4. A long click on the order number toggles the system keyboard
        etDeliverySearch.setOnLongClickListener(view -> {
            // A long click flips the keyboard setting: if it was on, the keyboard is hidden and
            // the click consumed; if it was off, the keyboard is shown and false lets the default
            // long-click handling continue.
            boolean showSoftInputOnFocus = etDeliverySearch.getShowSoftInputOnFocus();
            etDeliverySearch.setShowSoftInputOnFocus(!showSoftInputOnFocus);

            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null) {
                if (showSoftInputOnFocus) {
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏
                    return true;
                } else {
                    mInputMethodManager.showSoftInput(view, 0); // show
                }
            }
            return false;
        });

        //1.Press enter after entering the parking number to bind it
        etParkingSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                // This rewrites the delivery field with its own text, not the parking field,
                // before running the parking field's bind path.
                String str = etDeliverySearch.getText().toString();
                etDeliverySearch.setText(str);
                onClick(activityParkingBindingBinding.etParkingSearch);
                return true;
            }
            return false;
        });

        //2.Pressing the done action after entering the parking number binds it
        etParkingSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityParkingBindingBinding.etParkingSearch);
                return true;
            }
            return false;
        });

        //3.After clicking on the parking number, the system on-screen keyboard doesn't automatically popup
        etParkingSearch.setShowSoftInputOnFocus(false);
        // Same keyboard suppression as the delivery field, applied to the parking field.
        etParkingSearch.setOnFocusChangeListener((view, b) -> {
            if (b && !etParkingSearch.getShowSoftInputOnFocus()) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏
                }
            }
        });

        //4.A long click on the parking number toggles the system keyboard
        etParkingSearch.setOnLongClickListener(view -> {
            // Same toggle as the delivery field: true is returned only when the keyboard is
            // hidden.
            boolean showSoftInputOnFocus = etParkingSearch.getShowSoftInputOnFocus();
            etParkingSearch.setShowSoftInputOnFocus(!showSoftInputOnFocus);

            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null) {
                if (showSoftInputOnFocus) {
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏
                    return true;
                } else {
                    mInputMethodManager.showSoftInput(view, 0); // 显示
                }
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scanResult() returns true, the rest of onResume is skipped,
        // including clearing the delivery field error and the analytics resume call.
        if (super.scanResult()) return;
        etDeliverySearch.setError(null);
        // Reports the page resume to the Umeng analytics SDK.
        MobclickAgent.onResume(this);
    }
}
