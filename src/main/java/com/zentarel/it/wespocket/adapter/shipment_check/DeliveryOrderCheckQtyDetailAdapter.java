/*
 * Renders the PN entries of one invoice as rows showing the PN and a checked/total quantity, and
 * highlights the selected entry. The data arrives through setPnQtyList, which replaces the whole
 * list and redraws every row; until then the adapter shows nothing. Clicks go to the one listener
 * set with setListener: a row tap passes the tapped entry, while the refresh button first sets
 * that entry's checked quantity to zero and then passes null. With no listener, taps do nothing,
 * and the reset does not happen either.
 */
package com.zentarel.it.wespocket.adapter.shipment_check;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDeliveryOrderCheckQtyDetailBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryCheckDto;

import java.util.List;

public class DeliveryOrderCheckQtyDetailAdapter extends RecyclerView.Adapter<DeliveryOrderCheckQtyDetailAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Held by reference and changed only through setPnQtyList; null counts as empty.
     */
    private List<DeliveryCheckDto.PN_QTY> pnQtyList;
    OnItemClickListener listener;

    public DeliveryOrderCheckQtyDetailAdapter(Activity activity){
        this.activity = activity;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPnQtyList(List<DeliveryCheckDto.PN_QTY> pnQtyList){
        this.pnQtyList = pnQtyList;
        // The whole list is replaced, so every row is redrawn rather than only the changed ones.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDeliveryOrderCheckQtyDetailBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.pnQty = pnQtyList.get(position);
        // Handlers are attached again on each bind and read holder.pnQty when clicked, so they act
        // on the entry the holder shows at that time.
        holder.itemDeliveryOrderCheckQtyDetailBinding.btnRefresh.setOnClickListener(v->{
            if(listener != null) {
                // Null tells the listener to redraw only, without changing the selection.
                holder.pnQty.setCheckQty(0);
                listener.onItemClick(v, null);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if(listener != null) listener.onItemClick(v, holder.pnQty);
        });

        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return pnQtyList == null ? 0 : pnQtyList.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder{
        ItemDeliveryOrderCheckQtyDetailBinding itemDeliveryOrderCheckQtyDetailBinding;
        DeliveryCheckDto.PN_QTY pnQty;
        public ViewHolder(@NonNull ItemDeliveryOrderCheckQtyDetailBinding itemDeliveryOrderCheckQtyDetailBinding) {
            super(itemDeliveryOrderCheckQtyDetailBinding.getRoot());
            this.itemDeliveryOrderCheckQtyDetailBinding = itemDeliveryOrderCheckQtyDetailBinding;
        }

        void refreshView(){
            itemDeliveryOrderCheckQtyDetailBinding.tvPn.setText(pnQty.getPn());
            // For example, checkQty 2 and qty 5 show "2/5".
            String total = pnQty.getCheckQty() + "/" + pnQty.getQty();
            itemDeliveryOrderCheckQtyDetailBinding.tvQty.setText(total);

            // Both branches set the background and both text colors, so a recycled row does not
            // keep the previous entry's highlight.
            if(pnQty.getSelected()){
                itemDeliveryOrderCheckQtyDetailBinding.getRoot().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemDeliveryOrderCheckQtyDetailBinding.tvPn.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemDeliveryOrderCheckQtyDetailBinding.tvQty.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
            }else{
                itemDeliveryOrderCheckQtyDetailBinding.getRoot().setBackgroundColor(Color.TRANSPARENT);
                itemDeliveryOrderCheckQtyDetailBinding.tvPn.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemDeliveryOrderCheckQtyDetailBinding.tvQty.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_green_dark));
            }
        }
    }

    /**
     * pnQty is null when the refresh button was tapped; the entry's checked quantity has then
     * already been reset to zero.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, DeliveryCheckDto.PN_QTY pnQty);
    }
}
