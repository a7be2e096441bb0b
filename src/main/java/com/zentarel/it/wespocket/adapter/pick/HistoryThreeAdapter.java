/*
 * Leaf level of the three nested history lists. It shows one row per part-number quantity of a
 * package: the part number, the quantity, and the inventory left after that quantity. The list is
 * null, and so empty, until setPnQtyList supplies one, which redraws every row.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemSowPackagePnQtyForHistoryBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;

import java.util.List;

public class HistoryThreeAdapter extends RecyclerView.Adapter<HistoryThreeAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Replaced as a whole by setPnQtyList; getItemCount treats null as empty.
     */
    private List<SowPackageDto.PnQty> pnQtyList;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, SowPackageDto.PnQty pnQty);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public HistoryThreeAdapter(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setPnQtyList(List<SowPackageDto.PnQty> pnQtyList) {
        this.pnQtyList = pnQtyList;
        // Redraws every row because the whole list reference is swapped, not edited in place.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSowPackagePnQtyForHistoryBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Stored on the holder so the click lambda and refreshView use the entry bound last.
        holder.pnQty = pnQtyList.get(position);
        // Set up a click listener for the holder's item view to handle item click events.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.pnQty);
            }
        });
        // Refresh the view to update its display.
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return pnQtyList == null ? 0 : pnQtyList.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder {
        SowPackageDto.PnQty pnQty;
        ItemSowPackagePnQtyForHistoryBinding itemSowPackagePnQtyForHistoryBinding;

        public ViewHolder(final ItemSowPackagePnQtyForHistoryBinding itemSowPackagePnQtyForHistoryBinding) {
            super(itemSowPackagePnQtyForHistoryBinding.getRoot());
            this.itemSowPackagePnQtyForHistoryBinding = itemSowPackagePnQtyForHistoryBinding;
        }

        void refreshView() {
            itemSowPackagePnQtyForHistoryBinding.tvPn.setText(pnQty.getPn());
            itemSowPackagePnQtyForHistoryBinding.tvQty.setText(String.valueOf(pnQty.getQty())); // 数量
            // 库存数量减去本次数量
            itemSowPackagePnQtyForHistoryBinding.tvInventoryQty.setText("(" + (pnQty.getInventoryQty() - pnQty.getQty()) + ")");
        }
    }
}
