/*
 * Shows a delivery order's photos in a vertical list, taken from a semicolon-separated string
 * passed in the launch extras. onCreate sets up the RecyclerView layout before init() reads the
 * extras and attaches an ImageAdapter over the split photo entries.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.shipment_check.ImageAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityPicturesBinding;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

public class ReadyToLoadPicturesActivity extends BaseActivity implements View.OnClickListener {
    private Long deliveryOrderId;
    private ActivityPicturesBinding activityPicturesBinding;
    private ImageAdapter imageAdapter;
    private String ydqrPhotos;

    @Override
    @SingleClick
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityPicturesBinding = ActivityPicturesBinding.inflate(getLayoutInflater());
        setContentView(activityPicturesBinding.getRoot());
        // LinearLayoutManager with only a context lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityPicturesBinding.rvItem.setLayoutManager(layoutManager);
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        //Information that needs to be populated
        activityPicturesBinding.toolbar.setNavigationOnClickListener(v -> finish());
        // The extras bundle is dereferenced without a null check, so the caller must always supply
        // it.
        deliveryOrderId = bundle.getLong(Constants.DELIVERY_ORDER_ID);
        activityPicturesBinding.toolbar.setTitle("所有圖片");

        ydqrPhotos = bundle.getString(Constants.YDQR_PHOTOS);
        // With a blank or missing photo string no adapter is attached, and the list stays empty.
        if (StringUtils.isNotBlank(ydqrPhotos)) {
            // For example, "a.jpg;b.jpg" gives two entries; String.split drops trailing empty
            // strings, so "a.jpg;" gives one, while "a.jpg;;b.jpg" keeps an empty middle entry.
            String[] splitYdqrPhotos = ydqrPhotos.split(";");
            ArrayList<String> list = new ArrayList<>();
            Collections.addAll(list, splitYdqrPhotos);
            imageAdapter = new ImageAdapter(this, list);
            imageAdapter.notifyDataSetChanged();
            activityPicturesBinding.rvItem.setAdapter(imageAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scanResult() returns true, the Umeng analytics resume call is
        // skipped.
        if (super.scanResult()) return;
        MobclickAgent.onResume(this);
    }
}
