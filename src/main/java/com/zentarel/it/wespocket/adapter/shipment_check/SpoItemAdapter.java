/*
 * Shows transport entries in a RecyclerView, each row with the delivery order number, a
 * pallet/carton summary and a checkbox tied to the entry's selected flag. Rows are inflated with
 * the signature activity's layout inflater. Each bind attaches the current entry to the holder and
 * sends row taps to an optional listener. Checking a row hands its displayed order number to the
 * activity through changeChecked, while unchecking clears the flag on the entry itself.
 */
package com.zentarel.it.wespocket.adapter.shipment_check;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.activity.shipment_check.DriverSignatureActivity;
import com.zentarel.it.wespocket.databinding.ItemSpoBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportInfoDto;

import java.util.List;

public class SpoItemAdapter extends RecyclerView.Adapter<SpoItemAdapter.ViewHolder> {

    private final DriverSignatureActivity activity;
    /**
     * Held by reference as passed in; a null list is treated as empty by getItemCount, so no rows
     * are bound.
     */
    private final List<TransportInfoDto> transportInfoDtoList;

    /**
     * May stay null, in which case row taps do nothing.
     */
    OnItemClickListener listener;

    public SpoItemAdapter(DriverSignatureActivity activity,
                                   List<TransportInfoDto> transportInfoDtoList) {
        this.activity = activity;
        this.transportInfoDtoList = transportInfoDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSpoBinding.inflate(activity.getLayoutInflater(), parent, false), activity);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are reused across positions, so the entry is reassigned on every bind; the click
        // lambda reads holder.transportInfoDto when tapped, not a captured position.
        holder.transportInfoDto = transportInfoDtoList.get(position);

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.transportInfoDto);
            }
        });

        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return transportInfoDtoList == null ? 0 : transportInfoDtoList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TransportInfoDto transportInfoDto);
    }


    /**
     * Keeps the row binding, the entry currently shown and the activity that checkbox changes are
     * reported to.
     */
    protected final static class ViewHolder extends RecyclerView.ViewHolder {

        ItemSpoBinding itemSpoBinding;
        TransportInfoDto transportInfoDto;
        DriverSignatureActivity context;

        public ViewHolder(ItemSpoBinding itemSpoBinding, DriverSignatureActivity activity) {
            super(itemSpoBinding.getRoot());
            this.itemSpoBinding = itemSpoBinding;
            this.context = activity;
        }

        void refreshView() {

            itemSpoBinding.tvSpo.setText(transportInfoDto.getDeliveryOrderNo());
            // For example PLT 3, CTN 12 and LCTN 0 give "3 Plts/ 12 Ctns/ 0 LCtns".
            itemSpoBinding.tvSpo2.setText(transportInfoDto.getPLT() + " Plts/ " +
                    transportInfoDto.getCTN() + " Ctns/ " + transportInfoDto.getLCTN() + " LCtns");
            itemSpoBinding.checkBoxSpo.setChecked(transportInfoDto.getSelected());

            itemSpoBinding.checkBoxSpo.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a change to checked on a row not yet selected is reported. Unchecking only
                // clears the row's selected flag.
                if (isChecked && !transportInfoDto.getSelected()) {
                    // The activity receives the text set into tvSpo above, that is the delivery
                    // order number; this branch does not set the entry's selected flag itself.
                    context.changeChecked(itemSpoBinding.tvSpo.getText().toString());
                } else if (!isChecked) {
                    transportInfoDto.setSelected(false);
                }
            });

        }
    }
}
