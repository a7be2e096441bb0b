/*
 * Lists bin-move records, one row per HubBinPackageDto. Each row puts the package id, the bin code
 * and, when known, who created the record and when into a single blue text view. Binding stores
 * the item on the holder, then refreshView builds the text, and there is no click handling. A null
 * list shows no rows.
 */
package com.zentarel.it.wespocket.adapter.hubBin;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDetailBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinPackageDto;

import java.text.SimpleDateFormat;
import java.util.List;

public class BinMoveAdapter extends RecyclerView.Adapter<BinMoveAdapter.ViewHolder> {

    private final Activity activity;
    private final List<HubBinPackageDto> hubBinPackageDtoList;

    public BinMoveAdapter(Activity activity, List<HubBinPackageDto> hubBinPackageDtoList) {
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
        viewHolder.hubBinPackageDto = hubBinPackageDtoList.get(position);
        viewHolder.refreshView();

    }

    @Override
    public int getItemViewType(int position) {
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

        void refreshView(){
            // First line is the package id, four spaces, then the bin code. A null part prints as
            // the word null through string concatenation.
            String text = hubBinPackageDto.getPkgid()+"    "+hubBinPackageDto.getBinCode();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            // The second line, indented by two spaces, holds the creator's name, four spaces and
            // the creation time as year/month/day hour:minute. It is added only when both name and
            // time are non-null; otherwise the row has one line.
            if(hubBinPackageDto.getCreatedByUserName()!=null&&hubBinPackageDto.getCreatedAt()!=null){
                String date = sdf.format(hubBinPackageDto.getCreatedAt());
                text = text +"\n  "+hubBinPackageDto.getCreatedByUserName()+"    "+date;
            }
            itemDetailBinding.tvContent.setText(text);
            // Set on every bind, so every row shares the same blue text.
            itemDetailBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
        }
    }

}
