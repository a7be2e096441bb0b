/*
 * Binds HubShelfJobDetailDto rows, each showing a package id, a bin code and a badge when the
 * in-delivery-package flag is true. Two flags set the styling. A true status greys both texts and
 * clears the highlight. Otherwise a selected row gets a blue highlight with white text, and an
 * unselected row gets blue text with no background. AccurateShelfPkgId and
 * AccurateShelfJobDetailAdapter swap the list through setHubShelfJobDetailDtoList before
 * refreshing.
 */
package com.zentarel.it.wespocket.adapter.shelfJob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDetailChuLeftAndRightBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDetailDto;

import java.util.List;

public class ShelfJobDetailAdapter extends RecyclerView.Adapter<ShelfJobDetailAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Held by reference and replaceable through the setter. A null list gives zero rows.
     */
    private List<HubShelfJobDetailDto> hubShelfJobDetailDtoList;

    public void setHubShelfJobDetailDtoList(List<HubShelfJobDetailDto> hubShelfJobDetailDtoList) {
        this.hubShelfJobDetailDtoList = hubShelfJobDetailDtoList;
    }

    /**
     * Read by AccurateShelfJobDetailAdapter to copy this list into a fragment instance that the
     * FragmentManager kept.
     */
    public List<HubShelfJobDetailDto> getHubShelfJobDetailDtoList() {
        return hubShelfJobDetailDtoList;
    }

    public ShelfJobDetailAdapter(Activity activity, List<HubShelfJobDetailDto> hubShelfJobDetailDtoList) {
        this.activity = activity;
        this.hubShelfJobDetailDtoList = hubShelfJobDetailDtoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDetailChuLeftAndRightBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.hubShelfJobDetailDto = hubShelfJobDetailDtoList.get(position);
        holder.refreshView();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row uses the same holder layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return hubShelfJobDetailDtoList == null ? 0 : this.hubShelfJobDetailDtoList.size();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemDetailChuLeftAndRightBinding itemDetailChuLeftAndRightBinding;
        HubShelfJobDetailDto hubShelfJobDetailDto;

        public ViewHolder(ItemDetailChuLeftAndRightBinding itemDetailChuLeftAndRightBinding) {
            super(itemDetailChuLeftAndRightBinding.getRoot());
            this.itemDetailChuLeftAndRightBinding = itemDetailChuLeftAndRightBinding;
        }

        void refreshView() {
            // The flag can be null, which counts as false. INVISIBLE keeps the badge's space so
            // the texts line up across rows.
            if (hubShelfJobDetailDto.getInDeliveryPackage() != null && hubShelfJobDetailDto.getInDeliveryPackage()) {
                itemDetailChuLeftAndRightBinding.btnInDeliveryPackage.setVisibility(View.VISIBLE);
            } else {
                itemDetailChuLeftAndRightBinding.btnInDeliveryPackage.setVisibility(View.INVISIBLE);
            }
            itemDetailChuLeftAndRightBinding.tvContent.setText(hubShelfJobDetailDto.getPkgid());
            itemDetailChuLeftAndRightBinding.tvContent2.setText(hubShelfJobDetailDto.getBinCode());
            // Status is checked first, so a row with a true status looks the same whether or not
            // it is selected.
            if (hubShelfJobDetailDto.getStatus()) {
                // Colour 0 is fully transparent, which clears a blue highlight left on a recycled
                // holder by a selected row.
                itemDetailChuLeftAndRightBinding.tvContent0.setBackgroundColor(0);
                itemDetailChuLeftAndRightBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                itemDetailChuLeftAndRightBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
            } else {
                // Only rows whose status is false can show the selection highlight.
                if (hubShelfJobDetailDto.getSelected()) {
                    itemDetailChuLeftAndRightBinding.tvContent0.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                    itemDetailChuLeftAndRightBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                    itemDetailChuLeftAndRightBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                } else {
                    itemDetailChuLeftAndRightBinding.tvContent0.setBackgroundColor(0);
                    itemDetailChuLeftAndRightBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                    itemDetailChuLeftAndRightBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                }
            }

        }
    }
}
