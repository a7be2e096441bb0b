/*
 * Lists sow packages, each row showing the package id, bin number, an orange marker when selected
 * and a nested vertical list of part-number quantities. Each holder builds its own
 * SowPickPickingPnQtyAdapter and layout manager once, in its constructor. refreshView only swaps
 * the nested data, so recycled rows reuse the nested adapter. Row clicks go to an optional
 * listener along with the package bound at click time. The package list is held by reference, and
 * the adapter issues no notify calls itself.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemSowPackageBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;

import java.util.ArrayList;
import java.util.List;

public class PickCombinePickingAdapter extends RecyclerView.Adapter<PickCombinePickingAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * May be null, which shows no rows.
     */
    private List<SowPackageDto> sowPackageDtoList;

    /**
     * Optional; while it is null, row clicks are ignored. It is checked at click time, so it can
     * be set after rows are bound.
     */
    OnItemClickListener listener;

    public PickCombinePickingAdapter(Activity activity, List<SowPackageDto> sowPackageDtoList) {
        this.activity = activity;
        this.sowPackageDtoList = sowPackageDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public PickCombinePickingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSowPackageBinding itemSowPackageBinding = ItemSowPackageBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new ViewHolder(itemSowPackageBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull PickCombinePickingAdapter.ViewHolder holder, int position) {
        holder.sowPackageDto = sowPackageDtoList.get(position);
        // The lambda reads holder.sowPackageDto when clicked instead of capturing the item, so a
        // recycled holder reports the package it currently shows.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, holder.sowPackageDto);
            }
        });
        holder.refreshView();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return sowPackageDtoList == null ? 0 : sowPackageDtoList.size();
    }


    /**
     * Non-static, so the nested adapter and layout manager can be built with the outer adapter's
     * activity.
     */
    final protected class ViewHolder extends RecyclerView.ViewHolder {

        ItemSowPackageBinding itemSowPackageBinding;

        SowPackageDto sowPackageDto;

        private final SowPickPickingPnQtyAdapter sowPickPickingPnQtyAdapter;

        public ViewHolder(ItemSowPackageBinding itemSowPackageBinding) {
            super(itemSowPackageBinding.getRoot());
            this.itemSowPackageBinding = itemSowPackageBinding;
            sowPickPickingPnQtyAdapter = new SowPickPickingPnQtyAdapter(activity);
            itemSowPackageBinding.rvPnItem.setAdapter(sowPickPickingPnQtyAdapter);
            // Default item layout params are overridden to full width and content height, so
            // nested rows fill the row across and size to their own content.
            LinearLayoutManager manager = new LinearLayoutManager(activity) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            // Auto-measure lets the nested list wrap its content height inside the parent row.
            manager.setAutoMeasureEnabled(true);
            manager.setOrientation(RecyclerView.VERTICAL);
            itemSowPackageBinding.rvPnItem.setLayoutManager(manager);
        }

        void refreshView() {
            itemSowPackageBinding.tvDppPkgid.setText(sowPackageDto.getPkgid());
            itemSowPackageBinding.tvDppBinNo.setText(sowPackageDto.getBinNo());
            // Both branches set the marker colour, so a recycled row never keeps a previous row's
            // selection highlight.
            if (sowPackageDto.getSelected()) {
                itemSowPackageBinding.tvDppOrange.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_orange_light));
            } else {
                itemSowPackageBinding.tvDppOrange.setBackgroundColor(Color.TRANSPARENT);
            }

            List<SowPackageDto.PnQty> showList = sowPackageDto.getShowList();
            // When showList is null, the nested list is shown empty.
            if (showList != null) {
                sowPickPickingPnQtyAdapter.setPnQtyList(showList);
            } else {
                sowPickPickingPnQtyAdapter.setPnQtyList(new ArrayList<>());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SowPackageDto sowPackageDto);
    }
}
