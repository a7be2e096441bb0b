/*
 * Shows a list of hubs in a RecyclerView, one row per HubDto with its name in a single text view,
 * and reports taps as the hub's id. The list is held by reference, so changes to it need the
 * adapter's notify methods before they show, and a null list shows no rows. Binding stores the
 * item on the holder, wires the click, then refreshView copies the name into the row.
 */
package com.zentarel.it.wespocket.adapter.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemDetailBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubDto;

import java.util.List;

public class HubAdapter extends RecyclerView.Adapter<HubAdapter.ViewHolder> {

    private final Activity activity;
    private final List<HubDto> hubDtoList;

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    OnItemClickListener listener;

    public HubAdapter(Activity activity, List<HubDto> hubDtoList) {
        this.activity = activity;
        this.hubDtoList = hubDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDetailBinding itemDetailBinding = ItemDetailBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new ViewHolder(itemDetailBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.hubDto = hubDtoList.get(position);

        // The lambda reads viewHolder.hubDto at tap time, so a recycled holder reports the id of
        // the item it shows now, not the one it was first bound to.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, viewHolder.hubDto.getId());
            }
        });

        viewHolder.refreshView();

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, so all rows share one layout and one holder
        // pool.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return hubDtoList == null ? 0 : hubDtoList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Long id);
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemDetailBinding itemDetailBinding;
        HubDto hubDto;

        public ViewHolder(ItemDetailBinding itemDetailBinding) {
            super(itemDetailBinding.getRoot());
            this.itemDetailBinding = itemDetailBinding;
        }

        void refreshView(){
            itemDetailBinding.tvContent.setText(hubDto.getName());
        }
    }

}
