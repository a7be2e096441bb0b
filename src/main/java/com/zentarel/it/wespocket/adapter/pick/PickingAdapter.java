/*
 * Lists picking jobs, one row per job with its code, delivery order number, genre label, end
 * customer, package count and required delivery time. The caller's list is kept by reference. Each
 * bind stores the job on the holder and installs a click handler that forwards the currently bound
 * job to an optional listener. It then calls refreshView to fill in the row.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.databinding.ItemWholePickBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubPickingJobDto;

import java.util.List;

public class PickingAdapter extends RecyclerView.Adapter<PickingAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Read on every bind; a null list yields zero rows.
     */
    private final List<HubPickingJobDto> hubPickingJobDtoList;

    /**
     * Stays null until setListener is called, and clicks are ignored until then.
     */
    OnItemClickListener listener;

    public PickingAdapter(Activity activity, List<HubPickingJobDto> hubPickingJobDtoList) {
        this.activity = activity;
        this.hubPickingJobDtoList = hubPickingJobDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemWholePickBinding itemWholePickBinding = ItemWholePickBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new ViewHolder(itemWholePickBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.hubPickingJobDto = hubPickingJobDtoList.get(position);
        // The handler reads holder.hubPickingJobDto at click time, so after recycling it reports
        // the job now shown rather than the one bound when the handler was made.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.hubPickingJobDto);
            }
        });
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return hubPickingJobDtoList == null ? 0 : hubPickingJobDtoList.size();
    }

    protected final static class ViewHolder extends RecyclerView.ViewHolder {

        ItemWholePickBinding itemWholePickBinding;

        HubPickingJobDto hubPickingJobDto;

        public ViewHolder(ItemWholePickBinding itemWholePickBinding) {
            super(itemWholePickBinding.getRoot());
            this.itemWholePickBinding = itemWholePickBinding;
        }

        void refreshView() {
            itemWholePickBinding.tvNo.setText(hubPickingJobDto.getCode());
            itemWholePickBinding.tvDoNo.setText(hubPickingJobDto.getDeliveryOrderNo());

            if (hubPickingJobDto.getGenre() == 100) {
                itemWholePickBinding.tvGenre.getContext().getString(R.string.original_box);
            } else {
                itemWholePickBinding.tvGenre.getContext().getString(R.string.original_box2);
            }
            if (hubPickingJobDto.getBranchFlow() == 4003) {
                itemWholePickBinding.tvGenre.getContext().getString(R.string.pick_sow);
            }

            // Branch 4003 shows pick_sow; otherwise genre 100 shows original_box and every other value, including 0,
            // shows original_box2.
            int genreName = hubPickingJobDto.getBranchFlow() == 4003 ? R.string.pick_sow
                    : hubPickingJobDto.getGenre() == 100 ? R.string.original_box : R.string.original_box2;

            // The int overload of setText treats genreName as a string resource id and looks up
            // the text itself.
            itemWholePickBinding.tvGenre.setText(genreName);
            itemWholePickBinding.tvCustomerName.setText(hubPickingJobDto.getEndCustomerName());

            // The count is put into the hub_shelf_job_list_content format string with
            // String.format, which uses the default locale. The resource must therefore hold a
            // specifier that accepts an integer.
            int count = hubPickingJobDto.getPkgidCount();
            itemWholePickBinding.tvContent.setText(String.format(itemWholePickBinding.tvContent.getContext().getString(R.string.hub_shelf_job_list_content), count));
            // The delivery time is shown exactly as the job's preformatted string.
            itemWholePickBinding.tvDeliveryTime.setText(hubPickingJobDto.getRequiredDeliveryTimeStr());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HubPickingJobDto hubPickingJobDto);
    }
}
