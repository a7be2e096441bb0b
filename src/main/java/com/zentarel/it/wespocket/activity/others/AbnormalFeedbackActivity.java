/*
 * Shows the list of abnormal-feedback records from the other-service API and opens the add/edit
 * screen for them. The list is fetched again on every resume and on pull-to-refresh, and each
 * fetch replaces the adapter instead of updating it. Tapping a record opens the editor with that
 * record's id. The menu action opens it with id -1 to create a new record.
 */
package com.zentarel.it.wespocket.activity.others;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.others.AbnormalFeedbackAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityAbnormalFeedbackBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("unused")
public class AbnormalFeedbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate; every other method reaches the toolbar, list and refresh layout through
     * it.
     */
    private ActivityAbnormalFeedbackBinding activityAbnormalFeedbackBinding;
    /**
     * Replaced with a new instance on each successful fetch; not reused between loads.
     */
    private AbnormalFeedbackAdapter abnormalFeedbackAdapter;

    @Override @SingleClick
    public void onClick(View view) {}

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityAbnormalFeedbackBinding = ActivityAbnormalFeedbackBinding.inflate(getLayoutInflater());
        setContentView(activityAbnormalFeedbackBinding.getRoot());
        init();
    }

    private void init() {
        activityAbnormalFeedbackBinding.toolbar.setNavigationOnClickListener(view -> finish());
        activityAbnormalFeedbackBinding.toolbar.setTitle(R.string.abnormal_feedback);
        // Only the layout manager is set here; the list gets its adapter once the first getData
        // response arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityAbnormalFeedbackBinding.rvItem.setLayoutManager(linearLayoutManager);
    }

    @Override protected void onResume() {
        super.onResume();

        // When the base class's scanResult() returns true, analytics and the reload are skipped
        // for this resume.
        if (super.scanResult())
            return;

        MobclickAgent.onResume(this);

        // Fetching on each resume means edits made in the add/edit screen show up when the user
        // returns.
        getData();

        RecyclerView rvItem = activityAbnormalFeedbackBinding.rvItem;

        // The listener is re-attached on each resume. The refresh indicator is cleared right after
        // getData queues its request, so it does not wait for the response.
        activityAbnormalFeedbackBinding.swipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            activityAbnormalFeedbackBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            getData();
            rvItem.scrollToPosition(0);
            activityAbnormalFeedbackBinding.swipeRefresh.setRefreshing(false);
        }, 200));
    }

    private void getData() {
        ApiClient.getOtherService()
                 .getAbnormalFeedbackList()
                 .enqueue(ApiClientUtils.EasyCallback(this, (isSuccessful, errorCode, message, abnormalFeedbackDtoList) -> {
                    // Only a non-empty list gets an item click listener; a null or empty result
                    // goes to the else branch and shows an adapter with no listener.
                    if (abnormalFeedbackDtoList != null && abnormalFeedbackDtoList.size() > 0) {
                        abnormalFeedbackAdapter = new AbnormalFeedbackAdapter(this, abnormalFeedbackDtoList);
                        abnormalFeedbackAdapter.setListener((onClickType, obj) -> {
                            Intent intent = new Intent(this, AbnormalFeedbackAddOrEditActivity.class);
                            intent.putExtra(Constants.ABNORMAL_FEEDBACK_ID, obj.getId());
                            // The title is passed as a string resource id (an int), not as text,
                            // so the receiving screen must read it as an int.
                            intent.putExtra(Constants.ABNORMAL_FEEDBACK_TITLE, R.string.edit_abnormal_feedback);
                            startActivity(intent);
                        });
                        abnormalFeedbackAdapter.notifyDataSetChanged();
                        activityAbnormalFeedbackBinding.rvItem.setAdapter(abnormalFeedbackAdapter);
                    } else {
                        abnormalFeedbackAdapter = new AbnormalFeedbackAdapter(this, abnormalFeedbackDtoList);
                        abnormalFeedbackAdapter.notifyDataSetChanged();
                        activityAbnormalFeedbackBinding.rvItem.setAdapter(abnormalFeedbackAdapter);
                    }
                }));
    }

    @SingleClick public void onGroupItemClick(MenuItem item) {
        Intent intent = new Intent(this, AbnormalFeedbackAddOrEditActivity.class);
        // An id of -1 tells the add/edit screen there is no existing record, so it creates a new
        // one.
        intent.putExtra(Constants.ABNORMAL_FEEDBACK_ID, -1L);
        intent.putExtra(Constants.ABNORMAL_FEEDBACK_TITLE, R.string.add_abnormal_feedback);
        startActivity(intent);
    }
}
