/*
 * Lists the shelves on a line in MobileShelves2Activity, one row per HubShelfLineDto with area,
 * line and shelf codes, and lets a row be deleted on the server after a confirmation. Taps on a
 * row go to the optional listener with the row's item. The fourth-column button opens a confirm
 * dialog whose positive choice calls deleteLineShelf. Each holder keeps the activity reference for
 * the follow-up call after a successful delete. A null list shows no rows.
 */
package com.zentarel.it.wespocket.adapter.hubBin;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.activity.hubBin.MobileShelves2Activity;
import com.zentarel.it.wespocket.databinding.ItemShelfLineBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubShelfLineDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;

import java.util.List;

public class MobileShelves2Adapter extends RecyclerView.Adapter<MobileShelves2Adapter.ViewHolder> {

    private final MobileShelves2Activity activity;
    private final List<HubShelfLineDto> hubShelfLineDtoList;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    OnItemClickListener listener;

    public MobileShelves2Adapter(MobileShelves2Activity activity, List<HubShelfLineDto> hubShelfLineDtoList) {
        this.activity = activity;
        this.hubShelfLineDtoList = hubShelfLineDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShelfLineBinding itemShelfLineBinding = ItemShelfLineBinding.inflate(activity.getLayoutInflater(), parent, false);
        // The activity goes to the holder because refreshView's delete flow calls back into it
        // after the request succeeds.
        return new ViewHolder(itemShelfLineBinding, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.hubShelfLineDto = hubShelfLineDtoList.get(position);

        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the holder's current item at tap time, so recycled rows report the item
                // they now show.
                listener.onItemClick(v, viewHolder.hubShelfLineDto);
            }
        });

        viewHolder.refreshView();
    }

    @Override
    public int getItemCount() {
        return hubShelfLineDtoList == null ? 0 : hubShelfLineDtoList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HubShelfLineDto hubShelfLineDto);
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemShelfLineBinding itemShelfLineBinding;
        HubShelfLineDto hubShelfLineDto;
        MobileShelves2Activity context;

        public ViewHolder(ItemShelfLineBinding itemShelfLineBinding, MobileShelves2Activity context) {
            super(itemShelfLineBinding.getRoot());
            this.itemShelfLineBinding = itemShelfLineBinding;
            this.context = context;
        }

        void refreshView(){
            itemShelfLineBinding.tvSequence1.setText(hubShelfLineDto.getAreaCode());
            itemShelfLineBinding.tvSequence2.setText(hubShelfLineDto.getLineCode());
            itemShelfLineBinding.tvSequence3.setText(hubShelfLineDto.getShelfCode());
            // firstEle picks the row color: a blue background with white text when true, white
            // with blue text otherwise. Both branches set every color, so recycled rows are fully
            // restyled.
            if(hubShelfLineDto.getFirstEle()){
                itemShelfLineBinding.tvSequence1.getRootView().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemShelfLineBinding.tvSequence1.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemShelfLineBinding.tvSequence2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemShelfLineBinding.tvSequence3.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
            }else{
                itemShelfLineBinding.tvSequence1.getRootView().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemShelfLineBinding.tvSequence1.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemShelfLineBinding.tvSequence2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemShelfLineBinding.tvSequence3.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
            }

            // iconFlag separately decides whether the delete button is shown. INVISIBLE keeps the
            // button's space in the layout.
            if(!hubShelfLineDto.getIconFlag()){
                itemShelfLineBinding.btnSequence4.setVisibility(View.INVISIBLE);
            }else{
                itemShelfLineBinding.btnSequence4.setVisibility(View.VISIBLE);
            }
            // The click listener is replaced on each bind. Its lambda reads hubShelfLineDto from
            // the holder when the user confirms, so the id sent belongs to the item bound at that
            // moment.
            itemShelfLineBinding.btnSequence4.setOnClickListener(v -> {
                AlertDialog alertDialog = new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.option_alert)
                        .setMessage(R.string.delete_confirm)
                        .setIcon(R.drawable.round_warning_yellow_500_24dp)
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            // Sent asynchronously with enqueue. The confirm dialog is already
                            // dismissed by its button press before the response arrives.
                            ApiClient.getHubBinPackageService().deleteLineShelf(
                                    hubShelfLineDto.getId()
                            ).enqueue(ApiClientUtils.EasyCallback(v.getContext(), (success, code, message, data) -> {
                                // On failure a separate error dialog is shown and handed to
                                // DoTask, and the early return skips getData.
                                if(!success){
                                    AlertDialog failDialog = new AlertDialog.Builder(v.getContext())
                                            .setTitle(R.string.option_fail)
                                            .setMessage(R.string.dianji_xiaoshi)
                                            .setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                                    failDialog.show();
                                    new DoTask(failDialog).start();
                                    return;
                                }
                                // Only reached on success; it hands control back to the activity
                                // through getData.
                                context.getData();
                            }));
                        }).setNegativeButton(R.string.cancel, (dialog, which) -> {

                        }).create();
                alertDialog.show();
                // Started right after show, passing -1L along with the dialog, whereas the failure
                // path passes the dialog alone.
                new DoTask(alertDialog, -1L).start();
            });
        }
    }

}
