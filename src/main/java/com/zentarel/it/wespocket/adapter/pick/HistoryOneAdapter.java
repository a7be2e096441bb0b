/*
 * Top level of three nested history lists. Each row shows a package's new package id and holds its
 * own RecyclerView driven by a HistoryTwoAdapter, which in turn nests a HistoryThreeAdapter in
 * each of its rows. The nested adapter and layout manager are built once per holder, and each bind
 * only swaps their data, so recycled rows reuse them. The top-level list is kept by reference, so
 * the caller must notify after changing it.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemDetailRecyclerViewBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;

import java.util.List;

public class HistoryOneAdapter extends RecyclerView.Adapter<HistoryOneAdapter.ViewHolder> {
    private final Activity activity;
    private final List<SowPackageDto> sowPackageDtoList;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, SowPackageDto sowPackageDto);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public HistoryOneAdapter(Activity activity, List<SowPackageDto> sowPackageDtoList) {
        this.activity = activity;
        this.sowPackageDtoList = sowPackageDtoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDetailRecyclerViewBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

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
        // A null list counts as empty, so no bind is attempted against it.
        return sowPackageDtoList == null ? 0 : sowPackageDtoList.size();
    }

    /**
     * Not static, because the constructor reads the outer adapter's activity.
     */
    protected final class ViewHolder extends RecyclerView.ViewHolder {
        SowPackageDto sowPackageDto;
        ItemDetailRecyclerViewBinding itemDetailRecyclerViewBinding;
        private final HistoryTwoAdapter historyTwoAdapter;

        public ViewHolder(final ItemDetailRecyclerViewBinding itemDetailRecyclerViewBinding) {
            super(itemDetailRecyclerViewBinding.getRoot());
            this.itemDetailRecyclerViewBinding = itemDetailRecyclerViewBinding;
            // Starts with a null list, which counts as empty, until refreshView supplies data.
            historyTwoAdapter = new HistoryTwoAdapter(activity, null);
            itemDetailRecyclerViewBinding.rvPnItem.setAdapter(historyTwoAdapter);
            // Rows fill the width and take their content's height, so each nested row is only as
            // tall as what it shows.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            // Auto measure lets the inner list measure its children, so the outer row grows to fit
            // all of them.
            linearLayoutManager.setAutoMeasureEnabled(true);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemDetailRecyclerViewBinding.rvPnItem.setLayoutManager(linearLayoutManager);
        }

        @SuppressLint("SetTextI18n")
        void refreshView() {
            itemDetailRecyclerViewBinding.tvContent.setText(sowPackageDto.getNewPkgid());
            // A null child list is passed on as it is; HistoryTwoAdapter then reports zero items,
            // and any rows left from a previous package disappear.
            historyTwoAdapter.setDataList(sowPackageDto.getSowPackageDtoList());
        }
    }
}
