/*
 * Shows a selectable list of SowPackageDto.Other values as code chips. The list starts unset, so
 * the adapter shows nothing until setOtherList supplies data. That call replaces the reference and
 * redraws every row with notifyDataSetChanged. Each bind wires a click handler that passes the
 * currently bound item to an optional listener. refreshView then styles the chip from the item's
 * selected flag.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.databinding.ItemSowPackageOtherBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;

import java.util.List;

public class SowPickPickingOtherAdapter extends RecyclerView.Adapter<SowPickPickingOtherAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Null until setOtherList is first called, and getItemCount reports zero until then.
     */
    private List<SowPackageDto.Other> otherList;

    /**
     * Optional; while it is null, chip clicks do nothing.
     */
    OnItemClickListener listener;

    public SowPickPickingOtherAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOtherList(List<SowPackageDto.Other> otherList) {
        this.otherList = otherList;
        // A full refresh, because the new list may differ in length and at every position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSowPackageOtherBinding itemSowPackageOtherBinding = ItemSowPackageOtherBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new ViewHolder(itemSowPackageOtherBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.other = otherList.get(position);
        // Reads holder.other when clicked, so a recycled holder reports the item it now shows.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, holder.other);
            }
        });
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return otherList == null ? 0 : otherList.size();
    }

    final protected class ViewHolder extends RecyclerView.ViewHolder {

        ItemSowPackageOtherBinding itemSowPackageOtherBinding;

        SowPackageDto.Other other;

        public ViewHolder(ItemSowPackageOtherBinding itemSowPackageOtherBinding) {
            super(itemSowPackageOtherBinding.getRoot());
            this.itemSowPackageOtherBinding = itemSowPackageOtherBinding;
        }

        void refreshView() {
            itemSowPackageOtherBinding.tvCode.setText(other.getValue());
            boolean selected = other.getSelected();
            // Both branches set the root background, chip background and text colour, so a
            // recycled holder carries no styling from a previously selected item.
            if (selected) {
                //整个都背景
                itemSowPackageOtherBinding.tvCode.getRootView().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                //一小块背景
                itemSowPackageOtherBinding.tvCode.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                //text颜色
                itemSowPackageOtherBinding.tvCode.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
            } else {
                //整个都背景
                itemSowPackageOtherBinding.tvCode.getRootView().setBackgroundColor(Color.TRANSPARENT);
                //一小块背景
                Drawable d1 = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.shape_around, null);
                // The unselected chip uses the shape_around drawable instead of a plain colour;
                // passing a null theme loads it without resolving theme attributes.
                itemSowPackageOtherBinding.tvCode.setBackground(d1);
                //text颜色
                itemSowPackageOtherBinding.tvCode.setTextColor(Kite.INSTANCE.getColor().get(R.color.colorOne));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SowPackageDto.Other other);
    }
}
