/*
 * Lists packages in a bin check, one row per HubBinPackageDto showing its package id, with the
 * text color picked from the package's status. Binding stores the item on the holder and calls
 * refreshView, and rows have no click handling. The list is kept by reference and a null list
 * gives zero rows.
 */
package com.zentarel.it.wespocket.adapter.hubBin;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDetailBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinPackageDto;

import java.util.List;

public class BinCheckAdapter extends RecyclerView.Adapter<BinCheckAdapter.ViewHolder> {

    private final Activity activity;
    private final List<HubBinPackageDto> hubBinPackageDtoList;

    public BinCheckAdapter(Activity activity, List<HubBinPackageDto> hubBinPackageDtoList) {
        this.activity = activity;
        this.hubBinPackageDtoList = hubBinPackageDtoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDetailBinding itemDetailBinding = ItemDetailBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new ViewHolder(itemDetailBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The item must be set before refreshView, which reads it.
        viewHolder.hubBinPackageDto = hubBinPackageDtoList.get(position);
        viewHolder.refreshView();

    }

    @Override
    public int getItemViewType(int position) {
        // Default type for every position, so all rows share the single ItemDetailBinding layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return hubBinPackageDtoList == null ? 0 : hubBinPackageDtoList.size();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemDetailBinding itemDetailBinding;
        HubBinPackageDto hubBinPackageDto;

        public ViewHolder(ItemDetailBinding itemDetailBinding) {
            super(itemDetailBinding.getRoot());
            this.itemDetailBinding = itemDetailBinding;
        }

        /**
         * Colors are looked up through Kite from framework color resources: status -1 gives red,
         * 100 the dark background color, 200 blue and 300 green. Each check is a separate if. Any
         * other status sets no color, so the text keeps the color the view already had.
         */
        void refreshView(){
            itemDetailBinding.tvContent.setText(hubBinPackageDto.getPkgid());

            if(hubBinPackageDto.getStatus() == -1){
                itemDetailBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_red_dark));
            }
            if(hubBinPackageDto.getStatus() == 100){
                itemDetailBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.background_dark));
            }
            if(hubBinPackageDto.getStatus() == 200){
                itemDetailBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
            }
            if(hubBinPackageDto.getStatus() == 300){
                itemDetailBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_green_dark));
            }
        }
    }

}
