/*
 * Feeds a RecyclerView with special-task rows. Each bind takes one SpecialTaskDto from the
 * caller's list and stores it on a holder. It then wires a row click that reports that DTO to the
 * optional listener, and fills five text views from it. The list is kept by reference, not copied,
 * so the caller must notify the adapter after changing it.
 */
package com.zentarel.it.wespocket.adapter.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemSpecialTaskBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskDto;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SpecialTaskAdapter extends RecyclerView.Adapter<SpecialTaskAdapter.ViewHolder> {
    private final Activity activity;
    private final List<SpecialTaskDto> specialTaskDtoList;
    /**
     * Optional; while null, row clicks are ignored. It can be set or replaced at any time, because
     * the click lambda reads it on every click.
     */
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, SpecialTaskDto specialTaskDto);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SpecialTaskAdapter(Activity activity, List<SpecialTaskDto> specialTaskDtoList) {
        this.activity = activity;
        this.specialTaskDtoList = specialTaskDtoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        return new ViewHolder(ItemSpecialTaskBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Kept on the holder so the click lambda and refreshView both read the DTO bound last,
        // even after the holder is recycled for another position.
        holder.specialTaskDto = specialTaskDtoList.get(position);
        // Set up a click listener for the holder's item view to handle item click events.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.specialTaskDto);
            }
        });
        // Refresh the view to update its display.
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted against it.
        return specialTaskDtoList == null ? 0 : specialTaskDtoList.size();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {
        SpecialTaskDto specialTaskDto;
        ItemSpecialTaskBinding itemSpecialTaskBinding;

        public ViewHolder(final ItemSpecialTaskBinding itemSpecialTaskBinding) {
            super(itemSpecialTaskBinding.getRoot());
            this.itemSpecialTaskBinding = itemSpecialTaskBinding;
        }

        @SuppressLint("SetTextI18n")
        void refreshView() {
            itemSpecialTaskBinding.tvOrderNo.setText(specialTaskDto.getNo()); // 订单号
            itemSpecialTaskBinding.tvEndCustomer.setText(specialTaskDto.getEndCustomerName()); // 客户名称
            itemSpecialTaskBinding.tvContent.setText(specialTaskDto.getActionName());
            // A new formatter is built on every bind; the pattern gives minute precision on a
            // 24-hour clock, so 3:05 pm shows as 15:05.
            itemSpecialTaskBinding.tvContent2.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(specialTaskDto.getCreatedAt())); // 创建时间
            itemSpecialTaskBinding.tvContent3.setText(specialTaskDto.getStatusName()); // 任务状态
        }
    }
}
