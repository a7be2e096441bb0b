/*
 * Binds HubShelfJobDto jobs to rows that show the job code, the receiving order number, and the
 * end customer name with an optional mode label. Each row also shows a total formatted into a
 * string resource. A tap on a row passes that row's DTO to the listener set by setListener. The
 * list is final and held by reference, with no setter to replace it.
 */
package com.zentarel.it.wespocket.adapter.shelfJob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.databinding.ItemShelfJobBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDto;

import java.util.List;

public class ShelfJobAdapter extends RecyclerView.Adapter<ShelfJobAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * A null list yields zero rows.
     */
    private final List<HubShelfJobDto> hubShelfJobDtoList;

    public ShelfJobAdapter(Activity activity, List<HubShelfJobDto> hubShelfJobDtoList) {
        this.activity = activity;
        this.hubShelfJobDtoList = hubShelfJobDtoList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HubShelfJobDto hubShelfJobDto);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener l) {
        this.listener = l;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemShelfJobBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.hubShelfJobDto = hubShelfJobDtoList.get(position);
        // The DTO is read from the holder when tapped, so the row reports the job it shows at that
        // moment.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.hubShelfJobDto);
            }
        });
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return this.hubShelfJobDtoList == null ? 0 : this.hubShelfJobDtoList.size();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemShelfJobBinding itemShelfJobBinding;
        HubShelfJobDto hubShelfJobDto;

        public ViewHolder(ItemShelfJobBinding itemShelfJobBinding) {
            super(itemShelfJobBinding.getRoot());
            this.itemShelfJobBinding = itemShelfJobBinding;
        }

        void refreshView() {

            itemShelfJobBinding.tvNo.setText(hubShelfJobDto.getCode());
            itemShelfJobBinding.tvRecNo.setText(hubShelfJobDto.getReceivingOrderNo());
            // A null mode shows only the customer name. Otherwise the label is chosen by comparing
            // the mode with two fixed ids.
            Long operationMode = hubShelfJobDto.getOperationMode();
            if (operationMode != null) {
                final String s = itemShelfJobBinding.tvContent.getContext().getString(R.string.ordinary);
                final String s1 = itemShelfJobBinding.tvContent.getContext().getString(R.string.processing);
                // Stays empty when the mode matches neither id, so the name is followed by two
                // spaces and no label.
                String mode = "";
                // The Long is unboxed for this comparison, so it matches by value, not by
                // reference.
                if (operationMode == 1310821614811746306L) {
                    mode = s;
                }
                if (operationMode == 1310821707065462786L) {
                    mode = s1;
                }
                String customText = hubShelfJobDto.getEndCustomerName() + "  " + mode;
                itemShelfJobBinding.tvCustomerName.setText(customText);
            } else {
                itemShelfJobBinding.tvCustomerName.setText(hubShelfJobDto.getEndCustomerName());
            }

            int total = hubShelfJobDto.getTotal();
            // Substituted with String.format into the hub_shelf_job_list_content template, so that
            // resource must contain a placeholder that accepts an integer.
            itemShelfJobBinding.tvContent.setText(String.format(itemShelfJobBinding.tvContent.getContext().getString(R.string.hub_shelf_job_list_content), total));
        }
    }
}
