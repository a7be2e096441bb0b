/*
 * Lists order summaries, each row showing an order number with its package-id count and lot count.
 * Binding stores the summary on the holder and wires a row click that passes it to the registered
 * callback, if one is set.
 */
package com.zentarel.it.wespocket.adapter.others;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemSecondEyeBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SecondEyeDto;

import java.util.List;

public class SecondEyeAdapter extends RecyclerView.Adapter<SecondEyeAdapter.ViewHolder> {

    private final Activity activity;
    private final List<SecondEyeDto> secondEyeDtoList;
    /**
     * Read when a row is clicked, so it can be set or cleared at any time.
     */
    OnItemClickListener listener;

    public SecondEyeAdapter(Activity activity, List<SecondEyeDto> secondEyeDtoList) {
        this.activity = activity;
        this.secondEyeDtoList = secondEyeDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SecondEyeDto secondEyeDto);
    }

    @NonNull
    @Override
    public SecondEyeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SecondEyeAdapter.ViewHolder(ItemSecondEyeBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SecondEyeAdapter.ViewHolder holder, final int position) {
        // The click lambda reads this field at click time, so the callback gets the summary the
        // row currently shows.
        holder.secondEyeDto = secondEyeDtoList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.secondEyeDto);
            }
        });
        holder.refreshView();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemSecondEyeBinding itemSecondEyeBinding;
        SecondEyeDto secondEyeDto;

        public ViewHolder(ItemSecondEyeBinding itemSecondEyeBinding) {
            super(itemSecondEyeBinding.getRoot());
            this.itemSecondEyeBinding = itemSecondEyeBinding;
        }

        void refreshView() {
            itemSecondEyeBinding.tvNo.setText(secondEyeDto.getOrderNo());
            // Each count is followed by a space and a fixed label, so a count of 5 gives "5 PKGID"
            // and a count of 2 gives "2 LOT".
            final String PKGID = "PKGID";
            itemSecondEyeBinding.tvPkgid.setText(secondEyeDto.getCountPkgid() + " " + PKGID);
            final String LOT = "LOT";
            itemSecondEyeBinding.tvLot.setText(secondEyeDto.getCountLot() + " " + LOT);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return secondEyeDtoList == null ? 0 : secondEyeDtoList.size();
    }


}
