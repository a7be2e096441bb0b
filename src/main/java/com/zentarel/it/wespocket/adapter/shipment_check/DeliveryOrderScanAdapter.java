/*
 * Lists delivery packages, showing each package id and bin number side by side, and colors the
 * package id by status. Each ViewHolder records the layout's original text colors when it is
 * created, so a status of -1 can restore them on a recycled row. The list passed to the
 * constructor is held by reference, and a null list shows no rows.
 */
package com.zentarel.it.wespocket.adapter.shipment_check;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDetailLeftAndRightBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryPackageDto;

import java.util.List;

public class DeliveryOrderScanAdapter extends RecyclerView.Adapter<DeliveryOrderScanAdapter.ViewHolder> {
    private final Activity activity;
    private final List<DeliveryPackageDto> deliveryPackageDtoList;

    public DeliveryOrderScanAdapter(Activity activity, List<DeliveryPackageDto> deliveryPackageDtoList){
        this.activity = activity;
        this.deliveryPackageDtoList = deliveryPackageDtoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDetailLeftAndRightBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.deliveryPackageDto = deliveryPackageDtoList.get(position);
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return deliveryPackageDtoList == null ? 0 : deliveryPackageDtoList.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder{
        ItemDetailLeftAndRightBinding itemDetailLeftAndRightBinding;
        DeliveryPackageDto deliveryPackageDto;
        /**
         * Captured in the constructor, before any bind calls setTextColor, so it holds the colors
         * of the inflated layout and not ones left by an earlier package.
         */
        private final ColorStateList defaultContentColors;
        public ViewHolder(@NonNull ItemDetailLeftAndRightBinding itemDetailLeftAndRightBinding) {
            super(itemDetailLeftAndRightBinding.getRoot());
            this.itemDetailLeftAndRightBinding = itemDetailLeftAndRightBinding;
            this.defaultContentColors = itemDetailLeftAndRightBinding.tvContent.getTextColors();
        }

        void refreshView(){
            itemDetailLeftAndRightBinding.tvContent.setText(String.valueOf(deliveryPackageDto.getPkgid()));
            itemDetailLeftAndRightBinding.tvContent2.setText(String.valueOf(deliveryPackageDto.getBinNo()));

            // Status -1 shows the layout's default color; status 400 is shown in grey
            if(deliveryPackageDto.getStatus() != -1){
                if(deliveryPackageDto.getStatus() == 400){
                    itemDetailLeftAndRightBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                }else{
                    // Every status other than -1 and 400, for example 0 or 200, shows in holo blue
                    // dark.
                    itemDetailLeftAndRightBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                }
            }else{
                // Restoring is needed because a recycled holder may still carry blue or grey from
                // the package it showed before.
                itemDetailLeftAndRightBinding.tvContent.setTextColor(defaultContentColors);
            }
        }
    }
}
