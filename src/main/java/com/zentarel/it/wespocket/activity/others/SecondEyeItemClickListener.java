/*
 * Opens the detail screen for the tapped order row. It passes the row's order number under
 * DELIVERY_ORDER_NO, the same extra the list screen's search sets, and it starts the screen from
 * the list activity it holds. Its handler carries the SingleClick annotation.
 */
package com.zentarel.it.wespocket.activity.others;

import android.content.Intent;
import android.view.View;

import com.zentarel.it.wespocket.adapter.others.SecondEyeAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SecondEyeDto;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;

class SecondEyeItemClickListener implements SecondEyeAdapter.OnItemClickListener {

    final SecondEyeActivity activity;

    SecondEyeItemClickListener(SecondEyeActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    public void onItemClick(View view, SecondEyeDto secondEyeDto) {
        Intent intent = new Intent(activity, SecondEyeDetailActivity.class);
        intent.putExtra(Constants.DELIVERY_ORDER_NO, secondEyeDto.getOrderNo());
        this.activity.startActivity(intent);
    }
}
