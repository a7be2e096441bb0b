/*
 * Lists shelf jobs and opens the detail screen for one, chosen from the list or by a code scanned
 * into the search field. Each resume reloads the list, which also serves as a local lookup table.
 * A scanned shelf-job code or receiving order number is matched there first, and only an unmatched
 * code goes to the server's package lookup. Enter and the keyboard's done action route through
 * onClick, where the SingleClick join point drops fast repeated clicks before onClickBody runs.
 * The search field hides the soft keyboard unless a long press turns it on.
 */
package com.zentarel.it.wespocket.activity.shelfJob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.shelfJob.ShelfJobAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.zentarel.it.wespocket.util.aspectjx.SingleClickAspect;
import com.zentarel.it.wespocket.util.aspectjx.XClickUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AccurateShelfJobActivity extends BaseActivity implements View.OnClickListener {

    private ActivityScanBinding activityScanBinding;
    private ShelfJobAdapter shelfJobAdapter;
    /**
     * Last loaded list. It is null until a load succeeds; after an empty reply it holds that
     * reply.
     */
    private List<HubShelfJobDto> hubShelfJobDtoList = null;

    private Long operationMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(activityScanBinding.getRoot());
        init();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();

        activityScanBinding.toolbar.setNavigationOnClickListener(v -> finish());
        activityScanBinding.toolbar.setTitle(extras.getInt(Constants.TITLE_NAME));
        activityScanBinding.etSearch.setHint(extras.getInt(Constants.HINT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityScanBinding.rvItem.setLayoutManager(layoutManager);

        // Hardware Enter is handled on key-up only, so one press triggers one search. The event is
        // consumed, so the field receives no newline.
        activityScanBinding.etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        // The keyboard's done action takes the same search path, including the repeated-click
        // check.
        activityScanBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(activityScanBinding.btnSearch);
                return true;
            }
            return false;
        });
        // Scanned input needs no soft keyboard, so focusing the field keeps the keyboard hidden
        // until a long press changes this setting.
        activityScanBinding.etSearch.setShowSoftInputOnFocus(false);
        activityScanBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !activityScanBinding.etSearch.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // Toggles keyboard-on-focus. Turning it off hides the keyboard and consumes the press.
        // Turning it on shows the keyboard and returns false, so the field's own long-press
        // handling still runs.
        activityScanBinding.etSearch.setOnLongClickListener(v -> {
            boolean status = activityScanBinding.etSearch.getShowSoftInputOnFocus();
            activityScanBinding.etSearch.setShowSoftInputOnFocus(!status);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (status) {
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
        // When the base class's scanResult() reports true, this resume skips clearing the error,
        // the reload and the refresh setup.
        if (super.scanResult()){
            return;
        }
        activityScanBinding.etSearch.setError(null);
        // Reloading on every resume keeps the list current after returning from the detail screen.
        getData();

        // The listener is set again on every resume and replaces the previous one. A pull waits
        // 200 ms, starts a reload, scrolls to the top and stops the spinner at once, without
        // waiting for the reply.
        activityScanBinding.swipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            activityScanBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            getData();
            activityScanBinding.rvItem.scrollToPosition(0);
            activityScanBinding.swipeRefresh.setRefreshing(false);
        }, 200));
        MobclickAgent.onResume(this);
    }

    private void getData() {
        // Clears the search field so the next scan starts empty.
        activityScanBinding.etSearch.setText(null);

        ApiClient.getHubJobService().getHubShelfJobList(0, null).enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, code, message, body) -> {

            if (!isSuccess) {
                activityScanBinding.etSearch.setError(message);
                playSound(R.raw.error);
                return;
            }

            // A successful result replaces the list used for local matching, even when empty. After
            // a failed load the previous list stays.
            if (body != null && body.size() > 0) {
                hubShelfJobDtoList = body;
                // A new adapter is built on each load. Its click listener opens the detail screen
                // with the same extras that a scan match sends.
                shelfJobAdapter = new ShelfJobAdapter(this, body);

                shelfJobAdapter.setListener((view, shelfJob) -> {
                    Intent intent = new Intent(AccurateShelfJobActivity.this, AccurateShelfJobDetailActivity.class);

                    intent.putExtra(Constants.SHELF_JOB_ID, shelfJob.getId());
                    intent.putExtra(Constants.SHELF_JOB_NO, shelfJob.getCode());
                    intent.putExtra(Constants.END_CUSTOMER_ID, shelfJob.getEndCustomerId());
                    intent.putExtra(Constants.SUPPLIER_ID, shelfJob.getSupplierId());
                    intent.putExtra(Constants.RECEIVING_ORDER_NO, shelfJob.getReceivingOrderNo());
                    intent.putExtra(Constants.RECEIVING_ORDER_ID, shelfJob.getReceivingOrderId());
                    intent.putExtra(Constants.CUSTOMER_FLOW_CONFIG_ID, shelfJob.getCustomerFlowConfigDtoId());
                    startActivity(intent);
                });
                shelfJobAdapter.notifyDataSetChanged();
                activityScanBinding.rvItem.setAdapter(shelfJobAdapter);
            } else {
                hubShelfJobDtoList = body;
                // An empty or missing reply still replaces the adapter, so stale rows disappear.
                // Rows in this branch get no click listener.
                shelfJobAdapter = new ShelfJobAdapter(this, body);

                shelfJobAdapter.notifyDataSetChanged();
                activityScanBinding.rvItem.setAdapter(shelfJobAdapter);

                activityScanBinding.etSearch.setError(getString(R.string.no_shelf_job));
            }
        }));
    }


    /**
     * Static description of the onClick execution join point, built once when the class loads and
     * reused for every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AccurateShelfJobActivity.java", AccurateShelfJobActivity.class);
        // The method signature names the declaring class, the single View parameter and the void
        // return type, matching onClick below.
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.zentarel.it.wespocket.activity.shelfJob.AccurateShelfJobActivity", "android.view.View", "view", "", "void"), 173);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Each click builds a join point that carries this activity as target and the clicked view
        // as the argument the advice inspects.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven SingleClick advice: runs the click body only if it is not a fast repeated click.
    private static final void onClickAdvice(AccurateShelfJobActivity activity, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the first argument that is a View or a MenuItem is used. For onClick that is the
        // clicked view; with a null view neither type matches and nothing runs.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        View clickedView = null;
        MenuItem clickedItem = null;

        for (int i = 0; i < length; ++i) {
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }

            if (arg instanceof MenuItem) {
                clickedItem = (MenuItem) arg;
                break;
            }
        }

        if (clickedView != null || clickedItem != null) {
            MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = signature.getMethod();
            // The annotation is read from the method by reflection, and its value is the interval
            // passed to the repeated-click check. Without the annotation the body does not run.
            if (method.isAnnotationPresent(SingleClick.class)) {
                SingleClick singleClick = method.getAnnotation(SingleClick.class);
                if (clickedView != null) {
                    // The body runs only when isFastDoubleClick returns false for this view and
                    // interval.
                    if (!SingleClickAspect.ajc$inlineAccessMethod$com_zentarel_it_wespocket_util_aspectjx_SingleClickAspect$com_zentarel_it_wespocket_util_aspectjx_XClickUtil$isFastDoubleClick(clickedView, singleClick.value())) {
                        onClickBody(activity, view, proceedingJoinPoint);
                    }
                } else if (!XClickUtil.isFastDoubleClick2(clickedItem, singleClick.value())) {
                    onClickBody(activity, view, proceedingJoinPoint);
                }
            }

        }
    }

    private static final void onClickBody(AccurateShelfJobActivity activity, View view, JoinPoint joinPoint) {
        // Only the search button is handled. Any other view shows a not-ready snackbar.
        if (view == activity.activityScanBinding.btnSearch) {
            String code = activity.activityScanBinding.etSearch.getText().toString();
            // An empty code does nothing. Before a list has loaded, only the server lookup runs.
            if (code != null && code.length() > 0) {
                HubShelfJobDto shelfJobDtoCheck = null;
                if (activity.hubShelfJobDtoList != null) {
                    // The loop does not stop at a match, so the last entry whose job code or
                    // receiving order number equals the scan, ignoring case, wins. Example: if
                    // jobs SJ1 and SJ2 both belong to order RO9, scanning RO9 opens SJ2.
                    for (HubShelfJobDto shelfJob : activity.hubShelfJobDtoList) {
                        if (code.equalsIgnoreCase(shelfJob.getCode())) {
                            shelfJobDtoCheck = shelfJob;
                        }
                        if (code.equalsIgnoreCase(shelfJob.getReceivingOrderNo())) {
                            shelfJobDtoCheck = shelfJob;
                        }
                    }
                }

                // A local match opens the detail screen without a server call, using the same
                // extras as a tap on a list row.
                if (shelfJobDtoCheck != null) {
                    activity.playSound(R.raw.right);

                    Intent intent = new Intent(activity, AccurateShelfJobDetailActivity.class);

                    intent.putExtra(Constants.SHELF_JOB_ID, shelfJobDtoCheck.getId());
                    intent.putExtra(Constants.SHELF_JOB_NO, shelfJobDtoCheck.getCode());
                    intent.putExtra(Constants.END_CUSTOMER_ID, shelfJobDtoCheck.getEndCustomerId());
                    intent.putExtra(Constants.SUPPLIER_ID, shelfJobDtoCheck.getSupplierId());
                    intent.putExtra(Constants.RECEIVING_ORDER_ID, shelfJobDtoCheck.getReceivingOrderId());
                    intent.putExtra(Constants.RECEIVING_ORDER_NO, shelfJobDtoCheck.getReceivingOrderNo());
                    intent.putExtra(Constants.CUSTOMER_FLOW_CONFIG_ID, shelfJobDtoCheck.getCustomerFlowConfigDtoId());
                    activity.startActivity(intent);
                }

                if (shelfJobDtoCheck == null) {
                    // With no local match, the scanned code is looked up on the server by package
                    // id.
                    ApiClient.getHubJobService().getHubShelfJobByPkgid(code)
                            .enqueue(ApiClientUtils.EasyCallback(activity, (isSuccess, code1, message, body) -> {
                                // A failed call shows the server message; an empty reply takes
                                // the error branch.
                                if (!isSuccess) {
                                    activity.activityScanBinding.etSearch.setError(message);
                                    activity.playSound(R.raw.error);
                                    return;
                                }
                                if (body != null) {
                                    HubShelfJobDto shelfJob = body;
                                    activity.playSound(R.raw.right);

                                    Intent intent = new Intent(activity, AccurateShelfJobDetailActivity.class);

                                    intent.putExtra(Constants.SHELF_JOB_ID, shelfJob.getId());
                                    intent.putExtra(Constants.SHELF_JOB_NO, shelfJob.getCode());
                                    intent.putExtra(Constants.END_CUSTOMER_ID, shelfJob.getEndCustomerId());
                                    intent.putExtra(Constants.SUPPLIER_ID, shelfJob.getSupplierId());
                                    intent.putExtra(Constants.RECEIVING_ORDER_ID, shelfJob.getReceivingOrderId());
                                    intent.putExtra(Constants.RECEIVING_ORDER_NO, shelfJob.getReceivingOrderNo());
                                    intent.putExtra(Constants.CUSTOMER_FLOW_CONFIG_ID, shelfJob.getCustomerFlowConfigDtoId());
                                    activity.startActivity(intent);
                                } else {
                                    // The rejected code is put back and fully selected, so the
                                    // user sees what failed and the next input overwrites it.
                                    activity.activityScanBinding.etSearch.setError(activity.getString(R.string.number_error));
                                    activity.activityScanBinding.etSearch.setText(code);
                                    activity.activityScanBinding.etSearch.selectAll();
                                    activity.playSound(R.raw.wrong_order_number);
                                }
                            }));
                }
            }
        } else {
            Snackbar.make(view, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
        }
    }
}
