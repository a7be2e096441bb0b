/*
 * Shows the hub's area-line sequence as a vertical list that the user can reorder by dragging,
 * then sends the new order back to the server. Each onResume refetches the list through getData,
 * which adds a header row, sorts the list, and installs a new adapter and a new ItemTouchHelper
 * over that list. The drag callback swaps entries in the list in place, so save later reads the
 * user's order from it and skips row 0. A click on the binding label closes this screen and opens
 * MobileShelves2Activity.
 */
package com.zentarel.it.wespocket.activity.hubBin;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.activity.listener.OnRecyclerItemClickListener;
import com.zentarel.it.wespocket.adapter.hubBin.MobileShelves1Adapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityMobileShelves1Binding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubMobileShelvesSequenceDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileShelves1Activity extends BaseActivity implements View.OnClickListener {
    // 束缚区点击拖动监听
    private ItemTouchHelper itemTouchHelper;
    private RecyclerView rvSequenceItem;
    /**
     * Holds the server rows plus the added header row. Each fetch replaces it, onMove reorders it
     * in place and save reads it, so it is null until a fetch callback assigns it.
     */
    List<HubMobileShelvesSequenceDto> hubMobileShelvesSequenceDtoList;
    MobileShelves1Adapter mobileShelves1Adapter;
    private ActivityMobileShelves1Binding activityMobileShelves1Binding;
    TextView tvAdjust,tvBinding;

    @Override
    @SingleClick
    public void onClick(View view) {
        // Only the binding label is handled here. finish() runs before startActivity, so this
        // screen is not left on the back stack behind the next one.
        if (view == tvBinding) {
            finish();
            Intent intent = new Intent(this, MobileShelves2Activity.class);
            // The extra carries the string resource id as an int, not the resolved text.
            intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_mobile_shelves);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityMobileShelves1Binding = ActivityMobileShelves1Binding.inflate(getLayoutInflater());
        View view = activityMobileShelves1Binding.getRoot();
        setContentView(view);

        tvAdjust = activityMobileShelves1Binding.tvAdjust;
        tvBinding = activityMobileShelves1Binding.tvBinding;

        init();
    }

    private void init(){
        activityMobileShelves1Binding.toolbar.setNavigationOnClickListener(v->finish());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityMobileShelves1Binding.rvSequenceItem.setLayoutManager(layoutManager);

        // Kept as a field because getData's callback attaches the adapter and drag helper to it.
        // onCreate runs init before onResume calls getData, so the field is set by then.
        rvSequenceItem = activityMobileShelves1Binding.rvSequenceItem;
        //Item点击监听
        rvSequenceItem.addOnItemTouchListener(new OnRecyclerItemClickListener(rvSequenceItem) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the base class reports a scan result, return early and skip both the analytics call
        // and the reload.
        boolean result = super.scanResult();
        if (result) return;
        MobclickAgent.onResume(this);
        // Refetches on every resume, so the list and any unsaved drag order are replaced each time
        // the screen returns.
        getData();
    }

    private void getData(){
        ApiClient.getHubBinPackageService().getAreaLineSequence().enqueue(ApiClientUtils.EasyCallback(this,
                (isSuccess, code, message, data) -> {
                    hubMobileShelvesSequenceDtoList = data;
                    HubMobileShelvesSequenceDto shelvesSequenceDto = new HubMobileShelvesSequenceDto();
                    // Null or empty data leaves the screen as it was, with no header, adapter or
                    // drag helper set up.
                    if (hubMobileShelvesSequenceDtoList != null  && hubMobileShelvesSequenceDtoList.size() > 0) {
                        // Appends a header row with sequence 0 and label strings. Its final place
                        // depends on the DTO's ordering in Collections.sort, while onMove and save
                        // treat index 0 as fixed.
                        hubMobileShelvesSequenceDtoList.add(shelvesSequenceDto.setIconFlag(false)
                                .setAreaCode(getString(R.string.area))
                                .setSequenceNo(0)
                                .setLineCode(getString(R.string.line))
                                .setSequenceStr(getString(R.string.sort)));
                    Collections.sort(hubMobileShelvesSequenceDtoList);
                    mobileShelves1Adapter = new MobileShelves1Adapter(this,hubMobileShelvesSequenceDtoList);
                    mobileShelves1Adapter.notifyDataSetChanged();
                    rvSequenceItem.setAdapter(mobileShelves1Adapter);

                    //拖动监听
                    if (itemTouchHelper != null) {
                        itemTouchHelper.attachToRecyclerView(null);
                    }
                    itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                        @Override
                        public boolean isLongPressDragEnabled() {
                            return false;
                        }
                        @Override
                        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        }

                        @Override
                        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                            // Greys the row while it is being dragged. clearView resets the
                            // background to 0 (transparent) once the gesture ends.
                            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                                viewHolder.itemView.setBackgroundColor(0xFFCCCCCC);
                            }
                            super.onSelectedChanged(viewHolder, actionState);
                        }

                        @Override
                        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                            // init installs a LinearLayoutManager, so only up and down apply here.
                            // The swipe flags are 0, so onSwiped is never invoked.
                            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                            } else {
                                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                            }
                        }

                        @Override
                        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                              RecyclerView.ViewHolder target) {
                            int oldPosition = viewHolder.getAdapterPosition();
                            int toPosition = target.getAdapterPosition();
                            // Refusing target position 0 keeps any dragged row out of the first
                            // slot.
                            if (toPosition == 0) {
                                return false;
                            } else {
                                // Adjacent swaps shift the rows in between by one. For example,
                                // moving 3 to 1 swaps (3,2) and then (2,1), so the dragged row
                                // lands at 1 and the old rows 1 and 2 move to 2 and 3.
                                if (oldPosition < toPosition) {
                                    for (int i = oldPosition; i < toPosition; i++) {
                                        Collections.swap(hubMobileShelvesSequenceDtoList, i, i + 1);
                                    }
                                } else {
                                    for (int i = oldPosition; i > toPosition; i--) {
                                        Collections.swap(hubMobileShelvesSequenceDtoList, i, i - 1);
                                    }
                                }
                                // Tells the adapter about the move so the view matches the
                                // reordered list without rebinding every row.
                                mobileShelves1Adapter.notifyItemMoved(oldPosition, toPosition);
                                return true;
                            }
                        }

                        @Override
                        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                            super.clearView(recyclerView, viewHolder);
                            viewHolder.itemView.setBackgroundColor(0);
                        }
                    });
                    itemTouchHelper.attachToRecyclerView(rvSequenceItem);
                    }
             }));
    }

    @SingleClick
    public void onGroupItemClick(MenuItem item) {
        save();
    }

    /**
     * Exposes the drag helper so callers can start drags, since long-press drag is turned off. It
     * is null before the first non-empty load and replaced on each reload.
     */
    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    private void save(){
        List<Integer> sequenceNoList = new ArrayList<Integer>();
        // The sequence numbers are collected only when the list has more than two rows. Otherwise
        // sequenceNoList stays empty, and the empty list is still sent to the server.
        if (hubMobileShelvesSequenceDtoList != null && hubMobileShelvesSequenceDtoList.size() > 2) {
            for (int i = 0; i < hubMobileShelvesSequenceDtoList.size(); i++) {
             // Skips row 0, the header slot. Rows [header, A(5), B(2), C(7)] therefore send [5, 2,
             // 7], which are the sequence numbers in the dragged display order.
             if(i != 0)
               sequenceNoList.add(hubMobileShelvesSequenceDtoList.get(i).getSequenceNo());
            }
        }

        ApiClient.getHubBinPackageService().updateAreaLineSequence(sequenceNoList).enqueue(ApiClientUtils.EasyCallback(this,
                (isSuccess, code, message, data) -> {
                    if (isSuccess) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_success)
                                .setMessage(R.string.dianji_xiaoshi)
                                .setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                        alertDialog.show();
                        new DoTask(alertDialog).start();
                        // Reloads from the server after a successful save so the list shows the
                        // stored order.
                        getData();//返回刷新页面
                    }
                }));
    }
}
