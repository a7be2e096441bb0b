/*
 * Lists the hubs the user can switch to. init reads the current user from the application, puts
 * the current hub name in the toolbar and sets a linear list layout. Each onResume, unless the
 * base class reports a scan result, fetches the hub list again and attaches a new HubAdapter whose
 * item taps go to SwitchTheWarehouseActivity$1. onClick is guarded by the SingleClick aspect, but
 * its body is empty, so taps routed there change nothing. context, activityScanBinding and user
 * are package-visible and read by that listener class.
 */
package com.zentarel.it.wespocket.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.WesPocketApplication;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.common.HubAdapter;
import com.zentarel.it.wespocket.databinding.ActivityScanBinding;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.zentarel.it.wespocket.util.aspectjx.SingleClickAspect;
import com.zentarel.it.wespocket.util.aspectjx.XClickUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class SwitchTheWarehouseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static description of onClick, filled in by the static initializer before any tap.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The activity itself, held as a Context for the listener's network callback.
     */
    final Context context = this;
    ActivityScanBinding activityScanBinding;
    /**
     * Current user loaded in init; the hub listener changes its hub id and name in place after a
     * successful switch.
     */
    User user;
    private HubAdapter hubAdapter;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SwitchTheWarehouseActivity.java", SwitchTheWarehouseActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zentarel.it.wespocket.activity.common.SwitchTheWarehouseActivity", "android.view.View", "view", "", "void"), 101);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The join point carries the tapped view as its only argument, which the advice scans.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityScanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(activityScanBinding.getRoot());
        // Runs after the binding is set as content, since it configures the binding's views.
        init();
    }

    private void init() {
        user = ((WesPocketApplication) getApplication()).getCurrentUser();
        activityScanBinding.toolbar.setNavigationOnClickListener(view -> SwitchTheWarehouseActivity.this.finish());
        activityScanBinding.toolbar.setTitle(user.getCurrentHubName());
        activityScanBinding.etSearch.setHint(R.string.tips_warehouse);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        activityScanBinding.rvItem.setLayoutManager(manager);
    }

    // Runs the click body unless it is a fast repeated click on the same view or menu item.
    private static final void onClick_aroundBody1$advice(SwitchTheWarehouseActivity activity, View view,
            JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int index = 0;
        View clickedView;
        MenuItem clickedItem;
        // clickedView is reset at the start of each pass and set only when a View is found. With
        // onClick's single View argument, the loop ends on its first pass.
        while (true) {
            clickedView = null;
            if (index >= length) {
                clickedItem = null;
                break;
            }
            Object arg = args[index];
            if (arg instanceof View) {
                clickedView = (View) arg;
                clickedItem = null;
                break;
            }
            if (arg instanceof MenuItem) {
                clickedItem = (MenuItem) arg;
                break;
            }
            index++;
        }
        // A null view is neither type, so the tap is dropped.
        if (clickedView == null && clickedItem == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // Without @SingleClick on onClick, the body never runs.
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        SingleClick annotation = method.getAnnotation(SingleClick.class);
        if (clickedView != null) {
            if (!SingleClickAspect.ajc$inlineAccessMethod$com_zentarel_it_wespocket_util_aspectjx_SingleClickAspect$com_zentarel_it_wespocket_util_aspectjx_XClickUtil$isFastDoubleClick(clickedView,
                    annotation.value())) {
                onClick_aroundBody0(activity, view, proceedingJoinPoint);
            }
            return;
        }
        if (!XClickUtil.isFastDoubleClick2(clickedItem, annotation.value())) {
            onClick_aroundBody0(activity, view, proceedingJoinPoint);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When scanResult returns true, the hub list is not reloaded and MobclickAgent.onResume is
        // not called.
        if (super.scanResult()) {
            return;
        }

        MobclickAgent.onResume(this);
        // Fetched again on every resume that gets past the scan check.
        ApiClient.getUserService().getHubList().enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, id, msg, list) -> {
            if (!isSuccess) {
                activityScanBinding.etSearch.setError(msg);
                playSound(R.raw.error);
            } else {
                // Only a non-empty list gets the item listener. An empty or null list still gets a
                // fresh adapter, so the old rows are replaced, plus a no-hub error on the search
                // field.
                if(list !=null && list.size()>0)
                {
                    hubAdapter = new HubAdapter(this, list);
                    hubAdapter.setListener(new SwitchTheWarehouseActivity$1(this));
                    hubAdapter.notifyDataSetChanged();
                    activityScanBinding.rvItem.setAdapter(hubAdapter);
                }
                else
                {
                    hubAdapter = new HubAdapter(this, list);
                    hubAdapter.notifyDataSetChanged();
                    activityScanBinding.rvItem.setAdapter(hubAdapter);
                    activityScanBinding.etSearch.setError(getString(R.string.not_hub));
                }

            }
        }));
    }

    /**
     * Body of onClick; it is empty, so even a tap allowed through has no effect.
     */
    private static final void onClick_aroundBody0(SwitchTheWarehouseActivity activity, View view, JoinPoint joinPoint) {}
}
