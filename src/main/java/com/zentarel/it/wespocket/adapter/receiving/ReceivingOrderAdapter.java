/*
 * Lists ReceivingOrderDto orders. Each row shows the order number, the end customer name, and
 * pallet, carton and bulk-carton totals summed over the order's invoices. The print and edit
 * buttons pass taps straight to the optional listener. A tap on the row itself first runs a
 * server-side registration-fee check, except for one fixed end-customer id. If that check fails,
 * an error dialog shows the server message and the listener is not called; if it passes, or the
 * order has that customer, the listener gets the tap. All three paths call the same listener
 * method, so the listener tells them apart by the view it receives.
 */
package com.zentarel.it.wespocket.adapter.receiving;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.databinding.ItemReceivingOrderBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingInvoiceDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingOrderDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;

import java.util.List;

public class ReceivingOrderAdapter extends RecyclerView.Adapter<ReceivingOrderAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ItemReceivingOrderBinding itemReceivingOrderBinding, ReceivingOrderDto receivingOrderDto);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private final Activity activity;
    private final List<ReceivingOrderDto> receivingOrderList;

    public ReceivingOrderAdapter(Activity activity, List<ReceivingOrderDto> receivingOrderList) {
        this.activity = activity;
        this.receivingOrderList = receivingOrderList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemReceivingOrderBinding.inflate(activity.getLayoutInflater(), parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.receivingOrderDto = receivingOrderList.get(position);
        // Print and edit both call the same listener method; the view passed in shows which button
        // was pressed.
        holder.itemReceivingOrderBinding.btnPrint.setOnClickListener((view)->{
            if(listener != null) {
                listener.onItemClick(view, holder.itemReceivingOrderBinding, holder.receivingOrderDto);
            }
        });
        holder.itemReceivingOrderBinding.btnEdit.setOnClickListener((view)->{
            if(listener != null) {
                listener.onItemClick(view, holder.itemReceivingOrderBinding, holder.receivingOrderDto);
            }
        });
        holder.itemView.setOnClickListener((view)->{
            // With no listener there is nothing to notify, so the fee check is skipped as well.
            if(listener == null) {
                return;
            }
            // Kept in a local so the async callback reports the order that was tapped, even if the
            // holder is rebound to another order before the response arrives.
            ReceivingOrderDto receivingOrderDto = holder.receivingOrderDto;
            // Orders with this one end-customer id skip the fee check and go straight to the
            // listener.
            if (holder.receivingOrderDto.getEndCustomerId() != 1677207686065819650L) {
                ApiClient
                        .getOtherService()
                        .verifyRegistrationFee(receivingOrderDto.getNo())
                        .enqueue(ApiClientUtils.EasyCallback(activity, (success, code, message, data) -> {
                            if(!success) {
                                // On failure the listener is not called, so the tap has no further
                                // effect beyond the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                                        .setTitle(R.string.registration_error)
                                        .setMessage(message)
                                        .setIcon(R.drawable.round_error_outline_red_500_24dp);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                new DoTask(alertDialog, -1L).start();
                            } else {
                                listener.onItemClick(view, holder.itemReceivingOrderBinding, receivingOrderDto);
                            }
                        }));
            } else {
                listener.onItemClick(view, holder.itemReceivingOrderBinding, holder.receivingOrderDto);
            }
        });
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return receivingOrderList == null ? 0 : receivingOrderList.size();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemReceivingOrderBinding itemReceivingOrderBinding;
        ReceivingOrderDto receivingOrderDto;

        public ViewHolder(ItemReceivingOrderBinding itemReceivingOrderBinding) {
            super(itemReceivingOrderBinding.getRoot());
            this.itemReceivingOrderBinding = itemReceivingOrderBinding;
        }

        void refreshView() {
            itemReceivingOrderBinding.tvOrderNo.setText(receivingOrderDto.getNo());
            itemReceivingOrderBinding.tvEndCustomer.setText(receivingOrderDto.getEndCustomerName());
            // Totals start at zero. A null invoice list leaves them at zero, and a null count on
            // an invoice adds 0. For example, pallets 2 and null with cartons 5 and 3 give 2
            // pallets and 8 cartons.
            int palletNum = 0;
            int cartonNum = 0;
            int bulkCartonNum = 0;
            if(receivingOrderDto.getReceivingInvoiceDtoList() != null) {
                for(ReceivingInvoiceDto r : receivingOrderDto.getReceivingInvoiceDtoList()) {
                    palletNum += r.getPalletNum() == null ? 0 : r.getPalletNum();
                    cartonNum += r.getCartonNum() == null ? 0 : r.getCartonNum();
                    bulkCartonNum += r.getBulkCartonNum() == null ? 0 : r.getBulkCartonNum();
                }
            }
            // The string resource is used as a format pattern and receives the pallet, carton and
            // bulk-carton totals in that order.
            itemReceivingOrderBinding.tvContent.setText(
                    String.format(
                            itemReceivingOrderBinding.tvContent.getContext().getString(R.string.receiving_order_list_content)
                            , palletNum
                            , cartonNum
                            , bulkCartonNum
                    )
            );

        }
    }

}
