/*
 * Lists package entries as two cells, package id and lot, and colors each cell from the entry's
 * flags. Binding stores the entry on the holder, wires a row click to the registered callback,
 * then sets the texts and colors. One flag greys out the whole row; otherwise each scan flag
 * inverts only its own cell to white on blue.
 */
package com.zentarel.it.wespocket.adapter.others;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDetailLeftAndRightBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SecondEyeDto;

import java.util.List;

public class SecondEyePkgidAdapter extends RecyclerView.Adapter<SecondEyePkgidAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Same element type as the summary list, but each entry here is drawn as one package row, read
     * through getPkgid and getLot.
     */
    private final List<SecondEyeDto> secondEyeDtoList;
    /**
     * Read at click time; clicks do nothing while it is null.
     */
    OnItemClickListener listener;

    public SecondEyePkgidAdapter(Activity activity, List<SecondEyeDto> secondEyeDtoList) {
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
    public SecondEyePkgidAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SecondEyePkgidAdapter.ViewHolder(ItemDetailLeftAndRightBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SecondEyePkgidAdapter.ViewHolder holder, final int position) {
        // The click hands back the entry the holder holds at click time, so the callback always
        // sees the row's current entry.
        holder.secondEyeDto = secondEyeDtoList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.secondEyeDto);
            }
        });
        holder.refreshView();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemDetailLeftAndRightBinding itemDetailLeftAndRightBinding;
        SecondEyeDto secondEyeDto;

        public ViewHolder(ItemDetailLeftAndRightBinding itemDetailLeftAndRightBinding) {
            super(itemDetailLeftAndRightBinding.getRoot());
            this.itemDetailLeftAndRightBinding = itemDetailLeftAndRightBinding;
        }

        void refreshView() {
            // The left cell shows the package id and the right cell the lot, and the colors below
            // follow the same left/right split.
            itemDetailLeftAndRightBinding.tvContent.setText(secondEyeDto.getPkgid());
            itemDetailLeftAndRightBinding.tvContent2.setText(secondEyeDto.getLot());
            // getStatus2 takes precedence. When it is true, both texts turn grey and the two scan
            // flags are not consulted. Both backgrounds are reset to white in this branch.
            if (secondEyeDto.getStatus2()) {
                itemDetailLeftAndRightBinding.tvContent.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemDetailLeftAndRightBinding.tvContent2.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemDetailLeftAndRightBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                itemDetailLeftAndRightBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
            } else {
                // Left cell only: scanned gives white text on holo blue, and unscanned gives holo
                // blue text on white. For example, pkgidScan true with lotScan false shows a blue
                // left cell next to a white right cell.
                if (secondEyeDto.getPkgidScan()) {
                    itemDetailLeftAndRightBinding.tvContent.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                    itemDetailLeftAndRightBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                } else {
                    itemDetailLeftAndRightBinding.tvContent.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                    itemDetailLeftAndRightBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                }
                // The right cell is decided independently of the left. Every path in this branch
                // sets both background and text color, so a recycled row shows no colors from its
                // previous entry.
                if (secondEyeDto.getLotScan()) {
                    itemDetailLeftAndRightBinding.tvContent2.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                    itemDetailLeftAndRightBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                } else {
                    itemDetailLeftAndRightBinding.tvContent2.setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                    itemDetailLeftAndRightBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never indexes into it.
        return secondEyeDtoList == null ? 0 : secondEyeDtoList.size();
    }


}
