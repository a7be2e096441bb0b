/*
 * Shows one row per delivery check invoice, with its receiving number, invoice number, a count of
 * its PN entries and a nested vertical list of those entries. Each ViewHolder builds its own
 * DeliveryOrderCheckQtyDetailAdapter once, in its constructor, and refills it on every bind
 * through refreshView. Taps in a nested list go to DeliveryOrderCheckQtyItemClickListener, which
 * reads this adapter's invoice list to move the selection across every invoice and then redraws
 * this whole adapter. The list given to the constructor is held by reference, so callers change it
 * and then notify this adapter.
 */
package com.zentarel.it.wespocket.adapter.shipment_check;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemDeliveryOrderCheckQtyBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryCheckDto;

import java.util.ArrayList;
import java.util.List;

public class DeliveryOrderCheckQtyAdapter extends RecyclerView.Adapter<DeliveryOrderCheckQtyAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Package-private so the click listener can walk every invoice's entries. A null list is
     * allowed and shows no rows.
     */
    final List<DeliveryCheckDto.DeliveryCheckInvoiceDto> deliveryCheckInvoiceDtoList;

    public DeliveryOrderCheckQtyAdapter(Activity activity, List<DeliveryCheckDto.DeliveryCheckInvoiceDto> deliveryCheckInvoiceDtoList){
        this.activity = activity;
        this.deliveryCheckInvoiceDtoList = deliveryCheckInvoiceDtoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDeliveryOrderCheckQtyBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //要用holder保存資料進行處理listView和recycler的問題
        holder.deliveryCheckInvoiceDto = deliveryCheckInvoiceDtoList.get(position);
        // refreshView reads the holder's DTO, so that field must be assigned before this call.
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return deliveryCheckInvoiceDtoList == null ? 0 : deliveryCheckInvoiceDtoList.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder  {
        ItemDeliveryOrderCheckQtyBinding itemDeliveryOrderCheckQtyBinding;
        DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckInvoiceDto;
        /**
         * One child adapter per holder, kept across rebinds, so a bind only swaps its data list.
         */
        private final DeliveryOrderCheckQtyDetailAdapter deliveryOrderCheckQtyDetailAdapter;
        public ViewHolder(@NonNull ItemDeliveryOrderCheckQtyBinding itemDeliveryOrderCheckQtyBinding) {
            super(itemDeliveryOrderCheckQtyBinding.getRoot());
            this.itemDeliveryOrderCheckQtyBinding = itemDeliveryOrderCheckQtyBinding;
            this.deliveryOrderCheckQtyDetailAdapter = new DeliveryOrderCheckQtyDetailAdapter(activity);
            itemDeliveryOrderCheckQtyBinding.rvPnItem.setAdapter(deliveryOrderCheckQtyDetailAdapter);
            // The listener is given the outer adapter so a tap in any nested row can change
            // selection across all invoices and redraw every row, not only this one.
            deliveryOrderCheckQtyDetailAdapter.setListener(new DeliveryOrderCheckQtyItemClickListener(this, DeliveryOrderCheckQtyAdapter.this));
            // Child items fill the list's width and wrap their height
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity){
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            };
            // Auto-measure lets the nested list take the height of its content inside the parent
            // row.
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            itemDeliveryOrderCheckQtyBinding.rvPnItem.setLayoutManager(layoutManager);
        }

        /**
         * Fills the row from the DTO set by onBindViewHolder; calling it before that field is
         * assigned fails.
         */
        void refreshView(){
            itemDeliveryOrderCheckQtyBinding.tvReceivingOrderNo.setText(deliveryCheckInvoiceDto.getReceivingNo());
            itemDeliveryOrderCheckQtyBinding.tvReceivingInvoiceNo.setText(deliveryCheckInvoiceDto.getInvoiceNo());
            final List<DeliveryCheckDto.PN_QTY> pnQtyList = deliveryCheckInvoiceDto.getPnQtyList();
            if(pnQtyList != null) {
                // For example, three entries show "3 PN".
                itemDeliveryOrderCheckQtyBinding.tvReceivingInvoiceCtn.setText(String.format("%d PN", pnQtyList.size()));
                deliveryOrderCheckQtyDetailAdapter.setPnQtyList(pnQtyList);
            } else {
                itemDeliveryOrderCheckQtyBinding.tvReceivingInvoiceCtn.setText(String.format("%d PN", 0));
                // A null entry list shows "0 PN" and gives the child adapter a new empty list, so
                // a recycled holder does not keep the rows of the invoice it showed before.
                deliveryOrderCheckQtyDetailAdapter.setPnQtyList(new ArrayList<>());
            }
        }
    }
}
