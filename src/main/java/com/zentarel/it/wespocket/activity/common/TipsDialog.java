/*
 * Bottom-sheet dialog that shows job notification items. It gathers the content lists of all given
 * customer notification configs into one list and shows them in a vertical RecyclerView. With null
 * or empty input the sheet shows its layout with no adapter at its default height.
 */
package com.zentarel.it.wespocket.activity.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.adapter.common.TipsListAdapter;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.CustomerJobNotifyConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.JobNotifyItemDto;

import java.util.ArrayList;
import java.util.List;

public class TipsDialog extends BottomSheetDialog {

    public TipsDialog(@NonNull Context context, List<CustomerJobNotifyConfigDto> customerNotifyList) {
        super(context);
        View contentView = View.inflate(context, R.layout.activity_tips, null);
        setContentView(contentView);
        setCancelable(true);
        if (customerNotifyList != null && customerNotifyList.size() > 0) {
            List<JobNotifyItemDto> dtos = new ArrayList<>();
            // Items keep the order of the configs, then of each config's contents; a config whose
            // content list is null would make addAll throw.
            customerNotifyList.forEach(notify -> {
                dtos.addAll(notify.getContentList());
            });
            TipsListAdapter adapter = new TipsListAdapter(this, dtos);
            RecyclerView rv_item = contentView.findViewById(R.id.rv_tips_item);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            rv_item.setLayoutManager(manager);
            rv_item.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The content view only has a parent after setContentView. The parent's height is set
            // to 60% of the screen height, cast to int; for example, 1920 px gives 1152.
            View parent = (View) contentView.getParent();
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            int height = parent.getResources().getDisplayMetrics().heightPixels;
            params.height = (int) (height * 0.6);
            parent.setLayoutParams(params);

        }
    }
}
