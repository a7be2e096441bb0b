/*
 * Middle level of the nested history lists. Each row shows a package's id and bin number and holds
 * an inner RecyclerView with a HistoryThreeAdapter for the package's part-number quantities.
 * HistoryOneAdapter creates one of these per outer row and swaps its data through setDataList,
 * which redraws all rows. Each holder builds its inner adapter and layout manager once and gives
 * it a fresh list on every bind.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemSowPackageForHistoryBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;

import java.util.ArrayList;
import java.util.List;

public class HistoryTwoAdapter extends RecyclerView.Adapter<HistoryTwoAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Not final, because setDataList replaces it; it may be null, which reads as empty.
     */
    private List<SowPackageDto> sowPackageDtoList;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, SowPackageDto sowPackageDto);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public HistoryTwoAdapter(Activity activity, List<SowPackageDto> sowPackageDtoList) {
        this.activity = activity;
        this.sowPackageDtoList = sowPackageDtoList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<SowPackageDto> sowPackageDtoList) {
        this.sowPackageDtoList = sowPackageDtoList;
        // Redraws every row because the whole list reference changes.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSowPackageForHistoryBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click lambda reads this field on each tap, so it reports the package bound at that
        // moment.
        holder.sowPackageDto = sowPackageDtoList.get(position);
        // Set up a click listener for the holder's item view to handle item click events.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.sowPackageDto);
            }
        });
        // Refresh the view to update its display.
        holder.refreshView();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so all rows share one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list, for instance from the outer package, shows zero rows.
        return sowPackageDtoList == null ? 0 : sowPackageDtoList.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder {
        SowPackageDto sowPackageDto;
        ItemSowPackageForHistoryBinding itemSowPackageForHistoryBinding;
        /**
         * One inner adapter per holder, reused each time the holder is rebound.
         */
        private final HistoryThreeAdapter historyThreeAdapter;

        public ViewHolder(final ItemSowPackageForHistoryBinding itemSowPackageForHistoryBinding) {
            super(itemSowPackageForHistoryBinding.getRoot());
            this.itemSowPackageForHistoryBinding = itemSowPackageForHistoryBinding;
            historyThreeAdapter = new HistoryThreeAdapter(activity);
            itemSowPackageForHistoryBinding.rvPnItem.setAdapter(historyThreeAdapter);
            // Rows fill the width and take their content's height, so each part-number line sizes
            // to its text.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            // Auto measure lets the inner list size itself to its children, so this row grows to
            // fit every part-number line.
            linearLayoutManager.setAutoMeasureEnabled(true);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemSowPackageForHistoryBinding.rvPnItem.setLayoutManager(linearLayoutManager);
        }

        @SuppressLint("SetTextI18n")
        void refreshView() {
            itemSowPackageForHistoryBinding.tvDppPkgid.setText(sowPackageDto.getPkgid()); // DPP包
            itemSowPackageForHistoryBinding.tvDppBinNo.setText(sowPackageDto.getBinNo()); // 货架
            List<SowPackageDto.PnQty> pnQtyList = sowPackageDto.getPnQtyList();
            // An empty list is passed when the package has none, so the call is never skipped and
            // a reused holder clears the lines from its previous package.
            if(pnQtyList != null) {
                historyThreeAdapter.setPnQtyList(pnQtyList);
            } else {
                historyThreeAdapter.setPnQtyList(new ArrayList<>());
            }
        }
    }
}
