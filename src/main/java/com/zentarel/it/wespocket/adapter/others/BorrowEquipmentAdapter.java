/*
 * Lists borrow log entries, each row showing an equipment code on one side and the entry's
 * creation time on the other. Each row holds its bound entry so a registered click callback
 * receives it; with no callback, clicks are ignored.
 */
package com.zentarel.it.wespocket.adapter.others;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemDetailLeftAndRightBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.BorrowEquipmentLogDto;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BorrowEquipmentAdapter extends RecyclerView.Adapter<BorrowEquipmentAdapter.ViewHolder> {

    private final Activity activity;
    private final List<BorrowEquipmentLogDto> borrowEquipmentLogDtoList;
    /**
     * Read at click time, so setting it after rows are bound still takes effect.
     */
    OnItemClickListener listener;

    public BorrowEquipmentAdapter(Activity activity, List<BorrowEquipmentLogDto> borrowEquipmentLogDtoList) {
        this.activity = activity;
        this.borrowEquipmentLogDtoList = borrowEquipmentLogDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BorrowEquipmentLogDto borrowEquipmentLogDto);
    }

    @NonNull
    @Override
    public BorrowEquipmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BorrowEquipmentAdapter.ViewHolder(ItemDetailLeftAndRightBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BorrowEquipmentAdapter.ViewHolder holder, final int position) {
        // The click lambda reads this holder field when the row is clicked, so it reports the
        // entry the row shows at that moment.
        holder.borrowEquipmentLogDto = borrowEquipmentLogDtoList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.borrowEquipmentLogDto);
            }
        });
        holder.refreshView();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemDetailLeftAndRightBinding itemDetailLeftAndRightBinding;
        BorrowEquipmentLogDto borrowEquipmentLogDto;

        public ViewHolder(ItemDetailLeftAndRightBinding itemDetailLeftAndRightBinding) {
            super(itemDetailLeftAndRightBinding.getRoot());
            this.itemDetailLeftAndRightBinding = itemDetailLeftAndRightBinding;
        }

        void refreshView() {
            // Sizes are applied on every bind; TextView.setTextSize(float) takes scaled-pixel
            // units, so 24 and 20 follow the user's font scale.
            itemDetailLeftAndRightBinding.tvContent.setTextSize(24f);
            itemDetailLeftAndRightBinding.tvContent.setText(borrowEquipmentLogDto.getEquipmentCode());
            // The pattern gives an eight-digit year, month and day, a space, then 24-hour hours
            // and minutes. A new formatter is made on each bind, and getCreatedAt must return a
            // value SimpleDateFormat.format accepts, such as a Date.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.CHINA);
            itemDetailLeftAndRightBinding.tvContent2.setTextSize(20f);
            itemDetailLeftAndRightBinding.tvContent2.setText(simpleDateFormat.format(borrowEquipmentLogDto.getCreatedAt()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return borrowEquipmentLogDtoList == null ? 0 : borrowEquipmentLogDtoList.size();
    }


}
