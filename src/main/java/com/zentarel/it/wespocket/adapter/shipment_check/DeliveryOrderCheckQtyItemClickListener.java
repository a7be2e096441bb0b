/*
 * Handles taps from a nested PN list for the outer invoice adapter. A null entry, sent by the
 * refresh button, only redraws the outer adapter. A non-null entry marks each entry whose delivery
 * picking package id equals the tapped one's as selected and every other entry as unselected,
 * across all invoices, and then redraws.
 */
package com.zentarel.it.wespocket.adapter.shipment_check;

import android.view.View;

import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryCheckDto;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;

class DeliveryOrderCheckQtyItemClickListener implements DeliveryOrderCheckQtyDetailAdapter.OnItemClickListener {
    final DeliveryOrderCheckQtyAdapter.ViewHolder viewHolder;
    final DeliveryOrderCheckQtyAdapter adapter;
    DeliveryOrderCheckQtyItemClickListener(DeliveryOrderCheckQtyAdapter.ViewHolder viewHolder, DeliveryOrderCheckQtyAdapter adapter){
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @SingleClick
    @Override
    public void onItemClick(View view, DeliveryCheckDto.PN_QTY pnQty) {
        if(pnQty == null) adapter.notifyDataSetChanged();
        else {
            //單選
            for (DeliveryCheckDto.DeliveryCheckInvoiceDto deliveryCheckInvoiceDto : adapter.deliveryCheckInvoiceDtoList) {
                for (DeliveryCheckDto.PN_QTY pnQty1 : deliveryCheckInvoiceDto.getPnQtyList()) {
                    // The ids are compared as long values, so two different Long objects holding
                    // the same number still match. Entries in other invoices that share the id are
                    // selected as well.
                    if(pnQty.getDeliveryPickingPackageId().longValue() == pnQty1.getDeliveryPickingPackageId().longValue()) pnQty1.setSelected(true);
                    else pnQty1.setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
