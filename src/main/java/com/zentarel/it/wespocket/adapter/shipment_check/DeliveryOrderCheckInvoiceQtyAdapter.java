/*
 * Lists invoice check rows in a RecyclerView, one per DeliveryCheckInvoiceDto, each showing that
 * entry's first INVOICE_INFO. The constructor copies those first entries into the adapter's own
 * list, so later changes to the caller's list are not seen. onBindViewHolder stores the row's info
 * on the holder and sends clicks on the row and on its refresh button to one listener. refreshView
 * colors the row by its selected flag, shows part, lot and DC only when their flags are set, and
 * prints the checked quantity against the expected quantity along with a times count.
 */
package com.zentarel.it.wespocket.adapter.shipment_check;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDeliveryOrderCheckInvoiceQtyDetailBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryCheckDto;

import java.util.ArrayList;
import java.util.List;

public class DeliveryOrderCheckInvoiceQtyAdapter extends RecyclerView.Adapter<DeliveryOrderCheckInvoiceQtyAdapter.ViewHolder> {
    private final Activity activity;

    /**
     * Built once in the constructor, so row positions match the positions of the constructor's
     * input list.
     */
    private List<DeliveryCheckDto.INVOICE_INFO> invoiceInfoList = new ArrayList<>();

    /**
     * Gets the clicked view, which tells the whole row apart from the refresh button, and the
     * row's invoice info as held on the holder at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, DeliveryCheckDto.INVOICE_INFO invoiceInfo);
    }

    /**
     * Package-visible and null until setListener runs; both click handlers skip the call while it
     * is null.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DeliveryOrderCheckInvoiceQtyAdapter(Activity activity, List<DeliveryCheckDto.DeliveryCheckInvoiceDto> deliveryCheckInvoiceDtoList) {
        // Only the first invoice info of each entry is kept, so each entry must carry at least
        // one. An empty inner list makes get(0) throw before the adapter exists.
        for (DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckDto : deliveryCheckInvoiceDtoList
        ) {
            this.invoiceInfoList.add(deliveryCheckDto.getInvoiceInfoList().get(0));
        }
        this.activity = activity;
    }

    @NonNull
    @Override
    public DeliveryOrderCheckInvoiceQtyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemDeliveryOrderCheckInvoiceQtyDetailBinding itemDeliveryOrderCheckInvoiceQtyDetailBinding = ItemDeliveryOrderCheckInvoiceQtyDetailBinding.inflate(this.activity.getLayoutInflater(), viewGroup, false);
        return new DeliveryOrderCheckInvoiceQtyAdapter.ViewHolder(itemDeliveryOrderCheckInvoiceQtyDetailBinding);
    }

    @Override
    public void onBindViewHolder(final DeliveryOrderCheckInvoiceQtyAdapter.ViewHolder holder, final int i) {
        // Kept on the holder so the click lambdas read the info the row shows when clicked, not
        // the info at a captured position.
        holder.invoiceInfo = this.invoiceInfoList.get(i);

        holder.itemDeliveryOrderCheckInvoiceQtyDetailBinding.btnRefresh.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(v, holder.invoiceInfo);
            }
        });

        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(v, holder.invoiceInfo);
            }
        });

        // Runs after the listeners are attached, so the row's colors and texts match the info just
        // stored.
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return this.invoiceInfoList == null ? 0 : this.invoiceInfoList.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder {

        ItemDeliveryOrderCheckInvoiceQtyDetailBinding itemDeliveryOrderCheckInvoiceQtyDetailBinding;
        DeliveryCheckDto.INVOICE_INFO invoiceInfo;

        public ViewHolder(ItemDeliveryOrderCheckInvoiceQtyDetailBinding itemDeliveryOrderCheckInvoiceQtyDetailBinding) {
            super(itemDeliveryOrderCheckInvoiceQtyDetailBinding.getRoot());
            this.itemDeliveryOrderCheckInvoiceQtyDetailBinding = itemDeliveryOrderCheckInvoiceQtyDetailBinding;
        }

        void refreshView() {

            this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvInvoice.setText(invoiceInfo.getInvoice());

            // Both branches set the background and all six text colors, so a recycled row never
            // keeps the other state's colors. Background 0 is fully transparent, which clears the
            // blue fill of a previously selected row.
            if (invoiceInfo.getSelected()) {
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.getRoot().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvInvoice.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvPn.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvLot.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvDc.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvQty.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvTimes.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
            } else {
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.getRoot().setBackgroundColor(0);
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvInvoice.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvPn.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvLot.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvDc.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvQty.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvTimes.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
            }

            // 料號
            if (invoiceInfo.getPnFlag()) {
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvPn.setVisibility(View.VISIBLE);
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvPn.setText(invoiceInfo.getPn());
            } else {
                // GONE rather than INVISIBLE, so a field without its flag takes no space. Its old
                // text stays on the view but is not shown.
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvPn.setVisibility(View.GONE);
            }
            // 批號
            if (invoiceInfo.getLotFlag()) {
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvLot.setVisibility(View.VISIBLE);
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvLot.setText(invoiceInfo.getLot());
            } else {
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvLot.setVisibility(View.GONE);
            }
            // DC
            if (invoiceInfo.getDcFlag()) {
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvDc.setVisibility(View.VISIBLE);
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvDc.setText(invoiceInfo.getDc());
            } else {
                this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvDc.setVisibility(View.GONE);
            }

            // Shows the checked quantity over the expected one, so a check qty of 3 and a qty of
            // 10 give 3/10.
            this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvQty.setText(invoiceInfo.getCheckQty() + "/" + invoiceInfo.getQty());
            // Times is converted with toString, so it must be non-null whenever a row is bound.
            this.itemDeliveryOrderCheckInvoiceQtyDetailBinding.tvTimes.setText(invoiceInfo.getTimes().toString());
        }
    }
}
