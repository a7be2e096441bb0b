/*
 * Shows the special tasks fetched from the server as a list, reloading each time the screen
 * resumes and on pull-to-refresh. onCreate inflates the binding and sets up the toolbar and layout
 * manager, onResume requests data, and getData builds a fresh adapter from each response. Tapping
 * a task opens SpecialTaskAddOrEditActivity with that task, while onGroupItemClick opens the same
 * screen in add mode.
 */
package com.zentarel.it.wespocket.activity.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.others.SpecialTaskAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityAbnormalFeedbackBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

public class SpecialTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the activity so the anonymous item listener in getData can build an Intent, since this
     * inside that listener refers to the listener.
     */
    final Context context = this;

    private ActivityAbnormalFeedbackBinding activityAbnormalFeedbackBinding;
    private SpecialTaskAdapter specialTaskAdapter;

    @Override
    @SingleClick
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init runs, because init reaches the toolbar and
        // RecyclerView through it.
        activityAbnormalFeedbackBinding = ActivityAbnormalFeedbackBinding.inflate(getLayoutInflater());
        setContentView(activityAbnormalFeedbackBinding.getRoot());
        init();
    }

    private void init() {
        //toolbar-返回icon
        activityAbnormalFeedbackBinding.toolbar.setNavigationOnClickListener(v -> finish());
        activityAbnormalFeedbackBinding.toolbar.setTitle(R.string.title_special_task);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityAbnormalFeedbackBinding.rvItem.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When scanResult() returns true, resume stops here, so no analytics call, no reload and
        // no refresh listener are set.
        if (scanResult()) {
            return;
        }
        MobclickAgent.onResume(this);
        // Running on every resume means changes saved in the add/edit screen appear when the user
        // comes back.
        getData();
        RecyclerView rvItem = activityAbnormalFeedbackBinding.rvItem;
        //设置下拉变色
        activityAbnormalFeedbackBinding.swipeRefresh.setOnRefreshListener(
                () -> new Handler().postDelayed(() -> {
                    // After a 200 ms delay, the colour is set, a request is queued and the spinner
                    // is stopped at once, before the response arrives.
                    activityAbnormalFeedbackBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
                    getData();
                    rvItem.scrollToPosition(0);
                    activityAbnormalFeedbackBinding.swipeRefresh.setRefreshing(false);
                }, 200L));
    }

    private void getData() {
        // Both branches replace the adapter, so every response fully swaps the list instead of
        // merging into it.
        ApiClient.getOtherService().getSpecialTaskList().enqueue(ApiClientUtils.EasyCallback(this, (success, error, message, body) -> {
            if (body != null && body.size() > 0) {
                specialTaskAdapter = new SpecialTaskAdapter(this, body);
                specialTaskAdapter.setListener(new SpecialTaskAdapter.OnItemClickListener() {
                    @Override
                    @SingleClick
                    public void onItemClick(View view, SpecialTaskDto specialTaskDto) {
                        Intent specialTaskEditIntent = new Intent(context, SpecialTaskAddOrEditActivity.class);
                        specialTaskEditIntent.putExtra(Constants.TASK, specialTaskDto);
                        // The title goes as a string resource id (an int), not as resolved text.
                        specialTaskEditIntent.putExtra(Constants.TITLE_NAME, R.string.title_special_task_edit);
                        startActivity(specialTaskEditIntent);
                    }
                });
                specialTaskAdapter.notifyDataSetChanged();
                activityAbnormalFeedbackBinding.rvItem.setAdapter(specialTaskAdapter);
            } else {
                // A null or empty body still installs a new adapter, clearing earlier rows, but
                // without an item click listener.
                specialTaskAdapter = new SpecialTaskAdapter(this, body);
                specialTaskAdapter.notifyDataSetChanged();
                activityAbnormalFeedbackBinding.rvItem.setAdapter(specialTaskAdapter);
            }
        }));
    }

    @SingleClick
    public void onGroupItemClick(MenuItem item) {
        //跳转新增页面 id，-1则为新增
        Intent intent = new Intent(this, SpecialTaskAddOrEditActivity.class);
        intent.putExtra(Constants.TASK_ID, -1L);
        // Uses the add title, paired with the task id of -1 above.
        intent.putExtra(Constants.TITLE_NAME, R.string.title_special_task_add);
        startActivity(intent);
    }
}
