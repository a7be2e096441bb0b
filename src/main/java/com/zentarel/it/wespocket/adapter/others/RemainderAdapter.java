/*
 * Lists bin package entries in three text columns and highlights the entries marked as selected.
 * Each bind copies the bin code, package id and remarks into the row, then picks one of two color
 * schemes from the entry's selected flag. Rows here have no click handling, so the highlight
 * changes only when the caller updates an entry and notifies the adapter.
 */
package com.zentarel.it.wespocket.adapter.others;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDetailLeftAndCenterAndRightBlackBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinPackageDto;

import java.util.List;

public class RemainderAdapter extends RecyclerView.Adapter<RemainderAdapter.ViewHolder> {

    private final Activity activity;
    private final List<HubBinPackageDto> hubBinPackageDtoList;

    public RemainderAdapter(Activity activity, List<HubBinPackageDto> hubBinPackageDtoList) {
        this.activity = activity;
        this.hubBinPackageDtoList = hubBinPackageDtoList;
    }

    @NonNull
    @Override
    public RemainderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RemainderAdapter.ViewHolder(ItemDetailLeftAndCenterAndRightBlackBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RemainderAdapter.ViewHolder holder, final int position) {
        // The entry is used without a null check; getItemCount reports zero for a null list, so
        // this runs only for positions in range.
        holder.hubBinPackageDto = hubBinPackageDtoList.get(position);
        holder.refreshView();
    }

    /**
     * Returns the default type for every position, so one layout serves every row.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemDetailLeftAndCenterAndRightBlackBinding itemDetailLeftAndCenterAndRightBlackBinding;
        HubBinPackageDto hubBinPackageDto;

        public ViewHolder(ItemDetailLeftAndCenterAndRightBlackBinding itemDetailLeftAndCenterAndRightBlackBinding) {
            super(itemDetailLeftAndCenterAndRightBlackBinding.getRoot());
            this.itemDetailLeftAndCenterAndRightBlackBinding = itemDetailLeftAndCenterAndRightBlackBinding;
        }

        void refreshView() {
            // The columns are not in name order: tvContent gets the bin code, tvContent3 the
            // package id and tvContent2 the remarks.
            itemDetailLeftAndCenterAndRightBlackBinding.tvContent.setText(hubBinPackageDto.getBinCode());
            itemDetailLeftAndCenterAndRightBlackBinding.tvContent3.setText(hubBinPackageDto.getPkgid());
            itemDetailLeftAndCenterAndRightBlackBinding.tvContent2.setText(hubBinPackageDto.getRemarks());
            // Both branches set the background and all three text colors, so a recycled row never
            // keeps the colors of the other state.
            if (hubBinPackageDto.getSelected()) {
                // The background goes on the view returned by tvContent's getRootView(), which is
                // the topmost ancestor that text view can reach, not on the holder's item view.
                itemDetailLeftAndCenterAndRightBlackBinding.tvContent.getRootView().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemDetailLeftAndCenterAndRightBlackBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemDetailLeftAndCenterAndRightBlackBinding.tvContent3.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemDetailLeftAndCenterAndRightBlackBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
            } else {
                itemDetailLeftAndCenterAndRightBlackBinding.tvContent.getRootView().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemDetailLeftAndCenterAndRightBlackBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.background_dark));
                itemDetailLeftAndCenterAndRightBlackBinding.tvContent3.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.background_dark));
                itemDetailLeftAndCenterAndRightBlackBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.background_dark));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return hubBinPackageDtoList == null ? 0 : hubBinPackageDtoList.size();
    }


}
