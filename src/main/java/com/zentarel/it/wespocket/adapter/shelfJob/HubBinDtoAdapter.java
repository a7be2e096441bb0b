/*
 * Binds HubBinDto2 rows, each showing up to three bins from its inner HubBinDto list in three
 * fixed text slots. A slot shows the bin code on a blue background when the bin is selected, and
 * on gray otherwise. Slots with no bin are made invisible but keep their space, so columns stay
 * aligned. A long press on slot 1, 2 or 3 passes the inner bin at index 0, 1 or 2 to the listener
 * set by setListener. AccurateShelfHubBin swaps the row list through setHubBinDtoList and then
 * triggers rebinding.
 */
package com.zentarel.it.wespocket.adapter.shelfJob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDetailHubBinBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinDto2;

import java.util.List;

public class HubBinDtoAdapter extends RecyclerView.Adapter<HubBinDtoAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Not final, so setHubBinDtoList can replace it. A null list gives zero rows.
     */
    private List<HubBinDto2> hubBinDtoList;

    public void setHubBinDtoList(List<HubBinDto2> hubBinDtoList) {
        this.hubBinDtoList = hubBinDtoList;
    }

    public HubBinDtoAdapter(Activity activity, List<HubBinDto2> hubBinDtoList) {
        this.activity = activity;
        this.hubBinDtoList = hubBinDtoList;
    }

    /**
     * Fired from long presses, and receives the single bin under the pressed slot rather than the
     * whole row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, HubBinDto hubBinDto);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener l) {
        this.listener = l;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDetailHubBinBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewHolder viewHolder = holder;
        // Stored on the holder so the long-press lambdas read the row the holder shows at press
        // time.
        viewHolder.hubBinDto2 = hubBinDtoList.get(position);
        // The listeners are set again on every bind, replacing those from a previously shown row.
        // Invisible slots take no touches, so each listener only fires for a slot that refreshView
        // made visible.
        holder.itemDetailHubBinBinding.tvHubBin1.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, viewHolder.hubBinDto2.getHubBinDtoList().get(0));
            }
            // 返回布尔值，false会连续执行短按事件，true则不会
            return true;
        });
        holder.itemDetailHubBinBinding.tvHubBin2.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, viewHolder.hubBinDto2.getHubBinDtoList().get(1));
            }
            // 返回布尔值，false会连续执行短按事件，true则不会
            return true;
        });
        holder.itemDetailHubBinBinding.tvHubBin3.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, viewHolder.hubBinDto2.getHubBinDtoList().get(2));
            }
            // 返回布尔值，false会连续执行短按事件，true则不会
            return true;
        });

        // Drawn after the listeners are set, from the DTO just stored on the holder.
        holder.refreshView();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so all rows share one view type and one holder layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return hubBinDtoList == null ? 0 : this.hubBinDtoList.size();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemDetailHubBinBinding itemDetailHubBinBinding;
        HubBinDto2 hubBinDto2;

        public ViewHolder(ItemDetailHubBinBinding itemDetailHubBinBinding) {
            super(itemDetailHubBinBinding.getRoot());
            this.itemDetailHubBinBinding = itemDetailHubBinBinding;
        }

        void refreshView() {
            // Only sizes 1, 2 and 3 fill slots. An empty list, or one with more than three bins,
            // leaves all three null and hidden. With two bins, slots 1 and 2 show and slot 3 is
            // hidden.
            List<HubBinDto> hubBinDtoList = hubBinDto2.getHubBinDtoList();
            HubBinDto hubBinDto1 = null;
            // This local shadows the holder field of the same name for the rest of the method; the
            // field was already read above.
            HubBinDto hubBinDto2 = null;
            HubBinDto hubBinDto3 = null;
            if (hubBinDtoList.size() == 3) {
                hubBinDto1 = hubBinDtoList.get(0);
                hubBinDto2 = hubBinDtoList.get(1);
                hubBinDto3 = hubBinDtoList.get(2);
            }
            if (hubBinDtoList.size() == 2) {
                hubBinDto1 = hubBinDtoList.get(0);
                hubBinDto2 = hubBinDtoList.get(1);
            }
            if (hubBinDtoList.size() == 1) {
                hubBinDto1 = hubBinDtoList.get(0);
            }
            // Each slot sets its visibility, text and colour on every bind, because a recycled
            // holder keeps the look of the row it showed before.
            if (hubBinDto1 != null) {
                itemDetailHubBinBinding.tvHubBin1.setVisibility(View.VISIBLE);
                itemDetailHubBinBinding.tvHubBin1.setText(hubBinDto1.getCode());
                if (hubBinDto1.getSelected()) {
                    itemDetailHubBinBinding.tvHubBin1.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                } else {
                    itemDetailHubBinBinding.tvHubBin1.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                }

            } else {
                itemDetailHubBinBinding.tvHubBin1.setVisibility(View.INVISIBLE);
            }
            if (hubBinDto2 != null) {
                itemDetailHubBinBinding.tvHubBin2.setVisibility(View.VISIBLE);
                itemDetailHubBinBinding.tvHubBin2.setText(hubBinDto2.getCode());
                if (hubBinDto2.getSelected()) {
                    itemDetailHubBinBinding.tvHubBin2.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                } else {
                    itemDetailHubBinBinding.tvHubBin2.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                }
            } else {
                itemDetailHubBinBinding.tvHubBin2.setVisibility(View.INVISIBLE);
            }
            if (hubBinDto3 != null) {
                itemDetailHubBinBinding.tvHubBin3.setVisibility(View.VISIBLE);
                itemDetailHubBinBinding.tvHubBin3.setText(hubBinDto3.getCode());
                if (hubBinDto3.getSelected()) {
                    itemDetailHubBinBinding.tvHubBin3.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                } else {
                    itemDetailHubBinBinding.tvHubBin3.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                }
            } else {
                itemDetailHubBinBinding.tvHubBin3.setVisibility(View.INVISIBLE);
            }

        }
    }
}
