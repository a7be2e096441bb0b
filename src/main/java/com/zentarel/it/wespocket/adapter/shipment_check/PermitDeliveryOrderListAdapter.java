/*
 * Lists delivery orders with their number, end customer name, a transport summary and the required
 * delivery date and time. Each row's load-search button reports to the one listener with that
 * row's binding, order id and order number, so the caller can update that row's views directly.
 * The order list is held by reference, and a null list shows no rows. Without a listener, button
 * taps are ignored.
 */
package com.zentarel.it.wespocket.adapter.shipment_check;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.constant.RequiredDeliveryTime;
import com.zentarel.it.wespocket.databinding.ItemPermitDeliveryOrderBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryOrderDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportInfoDto;

import java.text.SimpleDateFormat;
import java.util.List;

public class PermitDeliveryOrderListAdapter extends RecyclerView.Adapter<PermitDeliveryOrderListAdapter.ViewHolder> {
    private final Activity activity;
    private final List<DeliveryOrderDto> deliveryOrderDtoList;
    OnItemClickListener listener;

    public PermitDeliveryOrderListAdapter(Activity activity, List<DeliveryOrderDto> deliveryOrderDtoList) {
        this.activity = activity;
        this.deliveryOrderDtoList = deliveryOrderDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPermitDeliveryOrderBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.deliveryOrderDto = deliveryOrderDtoList.get(position); //將整個物件丟進去holder
        //跟外層的adapter交流的listener
        holder.itemPermitDeliveryOrderBinding.btnLoadSearch.setOnClickListener(v->{
            // The handler reads holder.deliveryOrderDto when clicked, so after recycling it
            // reports the order the row shows at that time.
            if(listener != null) listener.onItemClick(v, holder.itemPermitDeliveryOrderBinding, holder.deliveryOrderDto.getId(), holder.deliveryOrderDto.getNo());
        });
        holder.refreshView(); //把data丟進去view改變item view的資料
    }

    @Override
    public int getItemCount() {
        return deliveryOrderDtoList == null? 0 : deliveryOrderDtoList.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter; the click wiring is done in
     * onBindViewHolder, where the listener can be reached.
     */
    protected static final class ViewHolder extends RecyclerView.ViewHolder {
        ItemPermitDeliveryOrderBinding itemPermitDeliveryOrderBinding;
        DeliveryOrderDto deliveryOrderDto;

        public ViewHolder(@NonNull ItemPermitDeliveryOrderBinding itemPermitDeliveryOrderBinding) {
            super(itemPermitDeliveryOrderBinding.getRoot());
            this.itemPermitDeliveryOrderBinding = itemPermitDeliveryOrderBinding;
        }

        void refreshView(){
            itemPermitDeliveryOrderBinding.tvReceivingOrderNo.setText(deliveryOrderDto.getNo());
            itemPermitDeliveryOrderBinding.tvCustomerName.setText(deliveryOrderDto.getEndCustomerName());
            TransportInfoDto transportInfoDto = deliveryOrderDto.getTransportInfoDto();
            // The receiving_order_list_content string is filled with PLT, CTN and LCTN in that
            // order. With no transport info, all three show as 0.
            if(transportInfoDto != null) itemPermitDeliveryOrderBinding.tvContent.setText(String.format(itemPermitDeliveryOrderBinding.tvContent.getContext().getString(R.string.receiving_order_list_content), transportInfoDto.getPLT(), transportInfoDto.getCTN(), transportInfoDto.getLCTN()));
            else itemPermitDeliveryOrderBinding.tvContent.setText(String.format(itemPermitDeliveryOrderBinding.tvContent.getContext().getString(R.string.receiving_order_list_content), 0, 0 , 0));
            // The date is written as year/month/day with slashes, followed by two spaces and the
            // value RequiredDeliveryTime.valueOf returns for the stored time. A new formatter is
            // made on each bind.
            String str = new SimpleDateFormat("yyyy/MM/dd").format(deliveryOrderDto.getRequiredDeliveryDate()) + "  " + RequiredDeliveryTime.valueOf(deliveryOrderDto.getRequiredDeliveryTime());
            itemPermitDeliveryOrderBinding.tvContent2.setText(str);
        }
    }

    public interface OnItemClickListener{
        /**
         * Gets the tapped button, the row's binding so the caller can change that row's views, and
         * the order's id and number.
         */
        void onItemClick(View view, ItemPermitDeliveryOrderBinding itemPermitDeliveryOrderBinding, Long deliveryOrderId, String deliveryOrderNo);
    }
}
