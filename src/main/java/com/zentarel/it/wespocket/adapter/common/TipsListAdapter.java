/*
 * Fills the tips dialog with one row per JobNotifyItemDto, pairing the item's name with a value
 * string whose format depends on the item's type. Binding only assigns the item to the holder and
 * redraws it, and the rows take no taps. The list is held by reference and a null list shows
 * nothing.
 */
package com.zentarel.it.wespocket.adapter.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.databinding.ItemTipsBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.JobNotifyItemDto;

import java.util.List;

public class TipsListAdapter extends RecyclerView.Adapter<TipsListAdapter.ViewHolder> {

    private final TipsDialog tipsDialog;
    private final List<JobNotifyItemDto> jobNotifyItemDtoList;

    public TipsListAdapter(TipsDialog tipsDialog, List<JobNotifyItemDto> jobNotifyItemDtoList) {
        this.tipsDialog = tipsDialog;
        this.jobNotifyItemDtoList = jobNotifyItemDtoList;
    }

    /**
     * Turns the raw itemValues string into display text by type: type 1 becomes Yes or No, types 2
     * to 4 pass through unchanged, and type 10 or any other type gives an empty string. For type
     * 1, Boolean.parseBoolean is true only for "true" in any letter case, so "TRUE" shows Yes
     * while "1" or null shows No.
     */
    private String getItemValueText(JobNotifyItemDto jobNotifyItemDto){

        String itemValueText = "";

        switch (jobNotifyItemDto.getType()){
            case 1:
                Boolean b = Boolean.parseBoolean(jobNotifyItemDto.getItemValues());
                itemValueText = b ? "Yes" : "No";
                break;
            case 2:
            case 3:
            case 4:
                itemValueText = jobNotifyItemDto.getItemValues();
                break;
            case 10:
                break;
        }

        return itemValueText;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTipsBinding itemTipsBinding = ItemTipsBinding.inflate(tipsDialog.getLayoutInflater(), parent, false);
        return new ViewHolder(itemTipsBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.jobNotifyItemDto = jobNotifyItemDtoList.get(position);

        viewHolder.refreshView();

    }

    @Override
    public int getItemCount() {
        return jobNotifyItemDtoList == null ? 0 : jobNotifyItemDtoList.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder {

        ItemTipsBinding itemTipsBinding;
        JobNotifyItemDto jobNotifyItemDto;

        public ViewHolder(ItemTipsBinding itemTipsBinding) {
            super(itemTipsBinding.getRoot());
            this.itemTipsBinding = itemTipsBinding;
        }

        void refreshView(){
            // Appends a full-width colon after the name, and the converted value goes into the
            // separate tipsTb view.
            itemTipsBinding.tipsTa.setText(jobNotifyItemDto.getName() + "：");
            itemTipsBinding.tipsTb.setText(getItemValueText(jobNotifyItemDto));
        }
    }

}
