/*
 * Handles taps inside rows of the delivery order list and works through the
 * `DeliveryOrderActivity` it is given. It uses the activity's context, check type, search field
 * and `playSound`. The lock button opens parking binding for the row's order. The load-search
 * button fetches the order and opens the invoice quantity check or the plain quantity check,
 * depending on the invoice switch. Any other view fetches the order and applies the same rules as
 * the activity's search: it opens the ready-to-load screen, shows a binding or quantity error on
 * the search field, or opens the scan screen.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

import android.content.Intent;
import android.view.View;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.adapter.shipment_check.DeliveryOrderAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ItemDeliveryOrderBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryOrderDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportInfoDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;

import org.apache.commons.lang3.StringUtils;

class DeliveryOrderItemListener implements DeliveryOrderAdapter.OnItemClickListener {
    /**
     * Holds the activity for as long as the adapter holds this listener. The fields it reads are
     * package-visible for this reason.
     */
    final DeliveryOrderActivity activity;

    DeliveryOrderItemListener(DeliveryOrderActivity activity) {
        this.activity = activity;
    }


    @SingleClick
    @Override
    public void onItemClick(View v, ItemDeliveryOrderBinding itemDeliveryOrderBinding, Long deliveryOrderId, String deliveryOrderNo) {
        // Identifies the tapped control by comparing it to the buttons of this row's binding.
        if (v == itemDeliveryOrderBinding.btnLoadLock) {
            Intent intent = new Intent(activity.context, ParkingBindingActivity.class);
            intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_parking_binding);
            intent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderId);
            intent.putExtra(Constants.DELIVERY_ORDER_NO, deliveryOrderNo);
            activity.startActivity(intent);
        } else if (v == itemDeliveryOrderBinding.btnLoadSearch) {
            // The order is fetched again so the invoice switch reflects the server's current
            // value.
            ApiClient.getDeliveryOrderService().getLoadDo(deliveryOrderId).enqueue(
                    ApiClientUtils.EasyCallback(activity.context, (success, statusCode, message, data) -> {
                        DeliveryOrderDto deliveryOrderDto = data;
                        if (deliveryOrderDto == null) return;

                        // A null invoice switch counts as off and leads to the plain quantity
                        // check.
                        if (deliveryOrderDto.getInvoiceSwitch() != null && deliveryOrderDto.getInvoiceSwitch()) {
                            Intent intent = new Intent(activity.context, DeliveryOrderCheckInvoiceQtyActivity.class);
                            intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_parking_load_check);
                            intent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderId);
                            intent.putExtra(Constants.DELIVERY_ORDER_NO, deliveryOrderNo);
                            // Forwards the check type that the list was loaded with.
                            intent.putExtra(Constants.CHECK_TYPE, activity.type);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity.context, DeliveryOrderCheckQtyActivity.class);
                            intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_parking_load_check);
                            intent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderId);
                            intent.putExtra(Constants.DELIVERY_ORDER_NO, deliveryOrderNo);
                            intent.putExtra(Constants.CHECK_TYPE, activity.type);
                            activity.startActivity(intent);
                        }
                    })
            );

        } else {
            // Any other tapped view, such as the row body, takes the same route as a matching
            // search in the activity.
            ApiClient.getDeliveryOrderService().getLoadDo(deliveryOrderId).enqueue(
                    ApiClientUtils.EasyCallback(activity.context, (success, statusCode, message, data) -> {
                        DeliveryOrderDto deliveryOrderDto = data;
                        if (deliveryOrderDto == null) return;
                        // The ready-to-load screen opens only when `ydqr` is set and the status
                        // equals 400. That check runs before the binding and quantity checks.
                        if (deliveryOrderDto.getYdqr() && (deliveryOrderDto.getStatus() == 400)) {
                            Intent selectBoardIntent = new Intent(activity.context, DeliveryReadyToLoadActivity.class);
                            // The extras use the row's own id and number, not values from the
                            // response.
                            selectBoardIntent.putExtra(Constants.DELIVERY_ORDER_NO, deliveryOrderNo);
                            selectBoardIntent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderId);
                            selectBoardIntent.putExtra(Constants.YDQR_PHOTOS, deliveryOrderDto.getYdqrPhotos());
                            activity.startActivity(selectBoardIntent);
                        } else if (deliveryOrderDto.getIsBindingNo() != null && !deliveryOrderDto.getIsBindingNo()) {
                            activity.activityScanBinding.etSearch.setError(activity.getString(R.string.binding_order_no_first));
                            activity.playSound(R.raw.bind_no_first);
                        } else if (deliveryOrderDto.getCheckQtyFirst() != null && deliveryOrderDto.getCheckQtyFirst()) {
                            activity.activityScanBinding.etSearch.setError(activity.getString(R.string.check_qty_first));
                            activity.playSound(R.raw.check_quantity_first);
                        } else {
                            Intent intent = new Intent(activity.context, DeliveryOrderScanActivity.class);
                            intent.putExtra(Constants.HINT, R.string.tips_pkgid);
                            intent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderId);
                            intent.putExtra(Constants.DELIVERY_ORDER_NO, deliveryOrderNo);
                            intent.putExtra(Constants.END_CUSTOMER_ID, deliveryOrderDto.getEndCustomerId());
                            intent.putExtra(Constants.CONSIGNEE_ID, deliveryOrderDto.getConsigneeId());
                            intent.putExtra(Constants.CHECK_TYPE, activity.type);
                            // Unlike the activity's search, the plates come from the freshly
                            // fetched order. For example, "A1" and "B2" give "A1,B2".
                            TransportInfoDto transportInfoDto = deliveryOrderDto.getTransportInfoDto();
                            String scanLicencePlate = transportInfoDto.getLicensePlate();
                            if (StringUtils.isNotBlank(scanLicencePlate)) {
                                scanLicencePlate = scanLicencePlate + (StringUtils.isBlank(transportInfoDto.getLicensePlate2()) ? "" : ","+transportInfoDto.getLicensePlate2());
                            } else {
                                scanLicencePlate = transportInfoDto.getLicensePlate2();
                            }
                            // An empty string replaces null when both plates are missing or the
                            // first is blank and the second is null.
                            if (scanLicencePlate == null) scanLicencePlate = "";
                            intent.putExtra(Constants.SCAN_LICENCE_PLATE, scanLicencePlate);
                            activity.startActivity(intent);
                        }

                    })
            );
        }
    }
}
