/*
 * Shows a list of feedback records in a RecyclerView, one inflated row per record with five text
 * fields filled from it. The caller supplies the list and may register a click callback. Each bind
 * stores the record on its holder, wires the row's click to that callback, then copies the
 * record's values into the row.
 */
package com.zentarel.it.wespocket.adapter.others;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemAbnormalFeedbackBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.AbnormalFeedbackDto;

import java.util.List;

public class AbnormalFeedbackAdapter extends RecyclerView.Adapter<AbnormalFeedbackAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Held by reference, not copied, so rows follow changes to the caller's list only after the
     * adapter is notified; a null list is shown as empty.
     */
    private final List<AbnormalFeedbackDto> abnormalFeedbackDtoList;
    /**
     * Package-private and read only when a row is clicked, so it may be set or replaced after rows
     * are bound; while it is null, clicks do nothing.
     */
    OnItemClickListener listener;

    public AbnormalFeedbackAdapter(Activity activity, List<AbnormalFeedbackDto> abnormalFeedbackDtoList) {
        this.activity = activity;
        this.abnormalFeedbackDtoList = abnormalFeedbackDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AbnormalFeedbackDto abnormalFeedbackDto);
    }

    @NonNull
    @Override
    public AbnormalFeedbackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AbnormalFeedbackAdapter.ViewHolder(ItemAbnormalFeedbackBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbnormalFeedbackAdapter.ViewHolder holder, final int position) {
        // The holder keeps the record, not the position, and the click lambda reads that field
        // when clicked, so the callback gets whatever record the holder shows at that moment.
        holder.abnormalFeedbackDto = abnormalFeedbackDtoList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.abnormalFeedbackDto);
            }
        });
        holder.refreshView();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemAbnormalFeedbackBinding itemAbnormalFeedbackBinding;
        AbnormalFeedbackDto abnormalFeedbackDto;

        public ViewHolder(ItemAbnormalFeedbackBinding itemAbnormalFeedbackBinding) {
            super(itemAbnormalFeedbackBinding.getRoot());
            this.itemAbnormalFeedbackBinding = itemAbnormalFeedbackBinding;
        }

        /**
         * Every field is overwritten from the current record, so a recycled row keeps no text from
         * the item bound there before.
         */
        void refreshView() {
            itemAbnormalFeedbackBinding.tvLabel.setText(abnormalFeedbackDto.getFlow());
            itemAbnormalFeedbackBinding.tvOrderNo.setText(abnormalFeedbackDto.getReferenceNo());
            itemAbnormalFeedbackBinding.tvEndCustomer.setText(abnormalFeedbackDto.getEndCustomerName());
            itemAbnormalFeedbackBinding.tvContent.setText(abnormalFeedbackDto.getItem());
            itemAbnormalFeedbackBinding.tvContent2.setText(abnormalFeedbackDto.getStatusStr());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to index into it.
        return abnormalFeedbackDtoList == null ? 0 : abnormalFeedbackDtoList.size();
    }


}
