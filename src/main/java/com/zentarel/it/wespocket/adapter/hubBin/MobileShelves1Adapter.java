/*
 * Shows the shelf sequence list of MobileShelves1Activity, one row per
 * HubMobileShelvesSequenceDto, with sequence, area code and line code in three text views. A
 * fourth-column handle starts a drag reorder through the activity's ItemTouchHelper, which must be
 * attached to the same RecyclerView for startDrag to move the row. The list is held by reference,
 * so changes to it need the adapter's notify methods. Each row's look and whether its handle shows
 * depend on the item's iconFlag.
 */
package com.zentarel.it.wespocket.adapter.hubBin;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.activity.hubBin.MobileShelves1Activity;
import com.zentarel.it.wespocket.databinding.ItemSequenceBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubMobileShelvesSequenceDto;

import java.util.List;

public class MobileShelves1Adapter extends RecyclerView.Adapter<MobileShelves1Adapter.ViewHolder> {

    private final MobileShelves1Activity activity;
    private final List<HubMobileShelvesSequenceDto> hubMobileShelvesSequenceDtoList;
    OnItemClickListener listener;

    public MobileShelves1Adapter(MobileShelves1Activity activity, List<HubMobileShelvesSequenceDto> hubMobileShelvesSequenceDtoList) {
        this.activity = activity;
        this.hubMobileShelvesSequenceDtoList = hubMobileShelvesSequenceDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSequenceBinding itemSequenceBinding = ItemSequenceBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new ViewHolder(itemSequenceBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.hubMobileShelvesSequenceDto = hubMobileShelvesSequenceDtoList.get(position);
        //第4列可以拖动
        viewHolder.itemSequenceBinding.btnSequence4.setOnTouchListener((view, event) -> {
            // Only ACTION_DOWN starts the drag. The listener returns true for every event, so the
            // handle consumes all its touches and its own click or press handling never runs.
            if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下
                // The holder is passed directly, so the drag moves whichever row this holder is
                // bound to when pressed.
                activity.getItemTouchHelper().startDrag(viewHolder); //拖动
            }
            return true;
        });
        // Runs after the touch listener is set. The listener is replaced on each bind, so a
        // recycled holder does not keep an old one.
        viewHolder.refreshView();
    }

    @Override
    public int getItemCount() {
        return hubMobileShelvesSequenceDtoList == null ? 0 : hubMobileShelvesSequenceDtoList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ItemSequenceBinding itemSequenceBinding, HubMobileShelvesSequenceDto hubMobileShelvesSequenceDto);
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemSequenceBinding itemSequenceBinding;
        HubMobileShelvesSequenceDto hubMobileShelvesSequenceDto;

        public ViewHolder(ItemSequenceBinding itemSequenceBinding) {
            super(itemSequenceBinding.getRoot());
            this.itemSequenceBinding = itemSequenceBinding;
        }

        /**
         * Both branches set the background, all three text colors and the handle visibility, so a
         * recycled row carries no styling from its previous item. With iconFlag false the row is
         * blue with white text and the handle hidden; with iconFlag true it is white with blue
         * text and the handle shown, so only those rows offer the drag handle.
         */
        void refreshView(){
            itemSequenceBinding.tvSequence1.setText(hubMobileShelvesSequenceDto.getSequenceStr());
            itemSequenceBinding.tvSequence2.setText(hubMobileShelvesSequenceDto.getAreaCode());
            itemSequenceBinding.tvSequence3.setText(hubMobileShelvesSequenceDto.getLineCode());
            if(!hubMobileShelvesSequenceDto.getIconFlag()){
                itemSequenceBinding.tvSequence1.getRootView().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemSequenceBinding.tvSequence1.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemSequenceBinding.tvSequence2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemSequenceBinding.tvSequence3.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                // INVISIBLE keeps the handle's space in the layout, unlike GONE.
                itemSequenceBinding.btnSequence4.setVisibility(View.INVISIBLE);
            }else{
                itemSequenceBinding.tvSequence1.getRootView().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemSequenceBinding.tvSequence1.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemSequenceBinding.tvSequence2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemSequenceBinding.tvSequence3.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemSequenceBinding.btnSequence4.setVisibility(View.VISIBLE);
            }
        }
    }

}
