/*
 * Lists SowPackageDto packages. Each row shows the pkgid, the serial number, an orange marker when
 * the package is selected, and a vertical nested list of the package's show-list entries drawn by
 * SowPickPickingPnQtyAdapter. The package list is given at construction and kept by reference, so
 * the caller must notify the adapter after changing it. Binding stores the package on the holder
 * and wires the click to the optional listener. refreshView then pushes the show list into the
 * holder's nested adapter, which in turn feeds each entry's other list into its own nested
 * adapter.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemSowPackageBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;

import java.util.ArrayList;
import java.util.List;

public class SowPickingAdapter extends RecyclerView.Adapter<SowPickingAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, SowPackageDto sowPackageDto);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private final Activity activity;
    /**
     * Kept by reference and may be null, in which case no rows are shown.
     */
    private final List<SowPackageDto> sowPackageDtoList;

    public SowPickingAdapter(Activity activity, List<SowPackageDto> sowPackageDtoList) {
        this.activity = activity;
        this.sowPackageDtoList = sowPackageDtoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSowPackageBinding.inflate(activity.getLayoutInflater(), parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Stored on the holder so the click lambda reports whichever package the holder shows when
        // tapped.
        holder.sowPackageDto = sowPackageDtoList.get(position);
        holder.itemView.setOnClickListener((view)->{
            if(listener != null) {
                listener.onItemClick(view, holder.sowPackageDto);
            }
        });
        holder.refreshView();
    }

    /**
     * Defers to the base class, which returns 0, so all rows share one view type and one holder
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return sowPackageDtoList == null ? 0 : sowPackageDtoList.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder {

        ItemSowPackageBinding itemSowPackageBinding;
        SowPackageDto sowPackageDto;

        /**
         * Created once per holder and reused; each rebind only replaces its list.
         */
        private final SowPickPickingPnQtyAdapter sowPickPickingPnQtyAdapter;

        public ViewHolder(ItemSowPackageBinding itemSowPackageBinding) {
            super(itemSowPackageBinding.getRoot());
            this.itemSowPackageBinding = itemSowPackageBinding;
            this.sowPickPickingPnQtyAdapter = new SowPickPickingPnQtyAdapter(activity);
            this.itemSowPackageBinding.rvPnItem.setAdapter(this.sowPickPickingPnQtyAdapter);
            // These layout params apply to children that lack RecyclerView layout params, making
            // them full width and as tall as their content.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity){
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            // Auto-measure lets the nested list take the height of its content inside the outer
            // row.
            linearLayoutManager.setAutoMeasureEnabled(true);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            this.itemSowPackageBinding.rvPnItem.setLayoutManager(linearLayoutManager);
        }

        void refreshView() {
            itemSowPackageBinding.tvDppPkgid.setText(sowPackageDto.getPkgid());
            itemSowPackageBinding.tvDppBinNo.setText(String.valueOf(sowPackageDto.getSerialNum()));
            // Both branches set the marker background, so a recycled row does not keep the
            // highlight of the package it showed before.
            if(sowPackageDto.getSelected()) {
                itemSowPackageBinding.tvDppOrange.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_orange_light));
            } else {
                itemSowPackageBinding.tvDppOrange.setBackgroundColor(0);
            }

            List<SowPackageDto.PnQty> pnQtys = sowPackageDto.getShowList();
            // A null show list empties the nested adapter, so a recycled row does not keep its
            // previous rows.
            if (pnQtys != null) {
                sowPickPickingPnQtyAdapter.setPnQtyList(pnQtys);
            } else {
                sowPickPickingPnQtyAdapter.setPnQtyList(new ArrayList<>());
            }
        }
    }

}
