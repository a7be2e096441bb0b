/*
 * Shows the picture URLs passed in the intent extras as a vertical list whose rows hold up to
 * three pictures each. The grouping and the adapter are built once in onCreate. onResume only does
 * the base scan check and analytics reporting.
 */
package com.zentarel.it.wespocket.activity.others;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.others.AbnormalFeedbackPictureAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityAbnormalFeedbackPictureBinding;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class AbnormalFeedbackPictureActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAbnormalFeedbackPictureBinding activityAbnormalFeedbackPictureBinding;
    /**
     * Each inner list is one row of at most three URLs; it is filled only by init.
     */
    private final List<List<String>> pictureUrlListList = new ArrayList<>();

    @SingleClick @Override public void onClick(View v) {}

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityAbnormalFeedbackPictureBinding = ActivityAbnormalFeedbackPictureBinding.inflate(getLayoutInflater());
        setContentView(activityAbnormalFeedbackPictureBinding.getRoot());
        init();
    }

    private void init() {
        activityAbnormalFeedbackPictureBinding.toolbar.setNavigationOnClickListener(v -> finish());

        // The extras are read without a null check, so the caller has to start this screen with a
        // bundle.
        Bundle bundle = getIntent().getExtras();
        ArrayList<String> stringArrayList = bundle.getStringArrayList(Constants.ABNORMAL_FEEDBACK_PICTURE);

        // Without a URL list the method stops before the list gets a layout manager or adapter,
        // and the screen stays empty.
        if (stringArrayList == null)
            return;

        int pictures = stringArrayList.size();

        // Group the picture URLs into rows of three
        for (int i = 0; i < pictures; i++) {
            String picture = stringArrayList.get(i);

            // Indices 0, 3, 6 and so on start a new row. With 7 URLs the rows are [0,1,2], [3,4,5]
            // and [6], so the last row can be short.
            if (i % 3 == 0) {
                List<String> list = new ArrayList<>();
                list.add(picture);
                pictureUrlListList.add(list);
            } else {
                // A last row always exists here, because index 0 always takes the branch above
                // first.
                pictureUrlListList.get(pictureUrlListList.size() - 1).add(picture);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityAbnormalFeedbackPictureBinding.rvItem.setLayoutManager(linearLayoutManager);
        // The adapter gets the grouped rows, so each list item is one row of pictures rather than
        // one picture.
        AbnormalFeedbackPictureAdapter abnormalFeedbackPictureAdapter = new AbnormalFeedbackPictureAdapter(this, pictureUrlListList);
        abnormalFeedbackPictureAdapter.notifyDataSetChanged();
        activityAbnormalFeedbackPictureBinding.rvItem.setAdapter(abnormalFeedbackPictureAdapter);
    }

    @Override protected void onResume() {
        super.onResume();
        if (super.scanResult())
            return;

        MobclickAgent.onResume(this);
    }

    private void getData() {}
}
