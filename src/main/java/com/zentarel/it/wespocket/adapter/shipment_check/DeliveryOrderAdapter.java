/*
 * Shows delivery orders as rows in a RecyclerView list, one row per DeliveryOrderDto in the list
 * given to the constructor. onCreateViewHolder inflates a row binding. onBindViewHolder attaches
 * the row's order to its ViewHolder and wires four click targets to a single listener. refreshView
 * then fills the texts and sets button visibility, drawables and labels from that order's fields.
 * The adapter reads the caller's list directly, so getItemCount and binding see whatever that list
 * holds when they run.
 */
package com.zentarel.it.wespocket.adapter.shipment_check;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.constant.RequiredDeliveryTime;
import com.zentarel.it.wespocket.databinding.ItemDeliveryOrderBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DeliveryOrderDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportInfoDto;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DeliveryOrderAdapter extends RecyclerView.Adapter<DeliveryOrderAdapter.ViewHolder> {

    private final Activity activity;
    private final List<DeliveryOrderDto> deliveryOrderDtoList;

    /**
     * Receives every click from a row. The four calls differ only in the clicked view, so the
     * implementer tells the whole row and each button apart by that view. The id and number come
     * from the holder's order at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ItemDeliveryOrderBinding itemDeliveryOrderBinding, Long id, String no);
    }

    /**
     * Package-visible and null until setListener runs; every click handler checks it for null, so
     * clicks before then do nothing.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DeliveryOrderAdapter(Activity activity, List<DeliveryOrderDto> deliveryOrderDtoList) {
        this.activity = activity;
        this.deliveryOrderDtoList = deliveryOrderDtoList;
    }

    @NonNull
    @Override
    public DeliveryOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // adds the row view itself.
        ItemDeliveryOrderBinding itemDeliveryOrderBinding = ItemDeliveryOrderBinding.inflate(this.activity.getLayoutInflater(), viewGroup, false);
        return new DeliveryOrderAdapter.ViewHolder(itemDeliveryOrderBinding);
    }

    @Override
    public void onBindViewHolder(final DeliveryOrderAdapter.ViewHolder holder, final int i) {
        // The order is kept on the holder so the click lambdas below read it when clicked instead
        // of capturing position i. A recycled holder therefore reports the order it currently
        // shows.
        holder.deliveryOrderDto = this.deliveryOrderDtoList.get(i);

        // Each bind replaces the earlier click listener on these views, so a recycled row fires
        // only its current handler.
        holder.itemDeliveryOrderBinding.btnReady.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(v, holder.itemDeliveryOrderBinding, holder.deliveryOrderDto.getId(), holder.deliveryOrderDto.getNo());
            }
        });

        holder.itemDeliveryOrderBinding.btnLoadLock.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(v, holder.itemDeliveryOrderBinding, holder.deliveryOrderDto.getId(), holder.deliveryOrderDto.getNo());
            }
        });

        holder.itemDeliveryOrderBinding.btnLoadSearch.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(v, holder.itemDeliveryOrderBinding, holder.deliveryOrderDto.getId(), holder.deliveryOrderDto.getNo());
            }
        });

        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(v, holder.itemDeliveryOrderBinding, holder.deliveryOrderDto.getId(), holder.deliveryOrderDto.getNo());
            }
        });

        // Runs after the listeners are attached and redraws the row from the order just stored,
        // since a recycled holder still shows the previous row's values.
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of failing.
        return this.deliveryOrderDtoList == null ? 0 : this.deliveryOrderDtoList.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder {

        ItemDeliveryOrderBinding itemDeliveryOrderBinding;
        DeliveryOrderDto deliveryOrderDto;

        public ViewHolder(ItemDeliveryOrderBinding itemDeliveryOrderBinding) {
            super(itemDeliveryOrderBinding.getRoot());
            this.itemDeliveryOrderBinding = itemDeliveryOrderBinding;
        }

        /**
         * Needs deliveryOrderDto set first, as onBindViewHolder does. Builds the count summary,
         * the date-and-slot line and the state of the lock, check and ready buttons.
         */
        void refreshView() {
            this.itemDeliveryOrderBinding.tvReceivingOrderNo.setText(deliveryOrderDto.getNo());
            this.itemDeliveryOrderBinding.tvCustomerName.setText(deliveryOrderDto.getEndCustomerName());

            // The three counts go into the receiving_order_list_content format in the order PLT,
            // CTN, LCTN, and each null count shows as 0. For example, PLT 2, CTN null and LCTN 5
            // format with 2, 0, 5, and a missing transport info formats with 0, 0, 0.
            TransportInfoDto transportInfoDto = deliveryOrderDto.getTransportInfoDto();
            if (transportInfoDto != null)
                this.itemDeliveryOrderBinding.tvContent.setText(String.format(this.itemDeliveryOrderBinding.tvContent.getContext().getString(R.string.receiving_order_list_content),
                        transportInfoDto.getPLT() == null ? 0 : transportInfoDto.getPLT().intValue(),
                        transportInfoDto.getCTN() == null ? 0 : transportInfoDto.getCTN().intValue(),
                        transportInfoDto.getLCTN() == null ? 0 : transportInfoDto.getLCTN().intValue()));
            else
                this.itemDeliveryOrderBinding.tvContent.setText(String.format(this.itemDeliveryOrderBinding.tvContent.getContext().getString(R.string.receiving_order_list_content), 0, 0, 0));

            String text = "";
            // The date is written year/month/day with slashes, followed by two spaces that
            // separate it from the slot label appended below.
            text = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(deliveryOrderDto.getRequiredDeliveryDate()) + "  ";
            Resources resources = activity.getResources();
            // Only the language is compared, so "en" and "en_US" both take the English branch.
            String locateLang = resources.getConfiguration().locale.getLanguage();

            // No time slot reads as 0, which adds no label.
            int requiredDeliveryTimeInt = deliveryOrderDto.getRequiredDeliveryTime() == null ? 0 : deliveryOrderDto.getRequiredDeliveryTime();

            // English gets fixed labels for slot codes 10, 20 and 30, and any other code adds
            // nothing. Every other language takes its label from RequiredDeliveryTime.valueOf,
            // which receives the raw getter value rather than the 0-defaulted int.
            if (locateLang != null && locateLang.equalsIgnoreCase("en")) {
                if (requiredDeliveryTimeInt == 10) {
                    text = text + "Morning Shipment";
                } else if (requiredDeliveryTimeInt == 20) {
                    text = text + "Afternoon Shipment";
                } else if (requiredDeliveryTimeInt == 30) {
                    text = text + "Night Shipment";
                } else {
                    text = text + "" ;
                }
            } else {
                text = text + RequiredDeliveryTime.valueOf(deliveryOrderDto.getRequiredDeliveryTime());
            }

            // While the binding flag is null, the lock button is hidden but keeps its space. True
            // or false shows it, and the two checks below pick a blue locked or a green open
            // drawable.
            if (deliveryOrderDto.getIsBindingNo() == null) {
                this.itemDeliveryOrderBinding.btnLoadLock.setVisibility(View.INVISIBLE);
            } else {
                this.itemDeliveryOrderBinding.btnLoadLock.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the row layout fixed whether or not the check
            // button shows.
            if (!deliveryOrderDto.getNeedCheckQty()) {
                this.itemDeliveryOrderBinding.btnLoadSearch.setVisibility(View.INVISIBLE);
            } else {
                this.itemDeliveryOrderBinding.btnLoadSearch.setVisibility(View.VISIBLE);
            }

            if (deliveryOrderDto.getIsBindingNo() != null && deliveryOrderDto.getIsBindingNo()) {
                Drawable drawable = resources.getDrawable(R.drawable.round_lock_blue_500_48dp);
                this.itemDeliveryOrderBinding.btnLoadLock.setBackground(drawable);
            }
            if (deliveryOrderDto.getIsBindingNo() != null && !deliveryOrderDto.getIsBindingNo()) {

                Drawable drawable = resources.getDrawable(R.drawable.round_lock_open_green_500_48dp);
                this.itemDeliveryOrderBinding.btnLoadLock.setBackground(drawable);
            }

            // When getYdqr is true the ready button shows. Only statuses 300, 400 and 900 set its
            // border drawable, label and text color here; for any other status those keep whatever
            // they already had on this view.
            if (!deliveryOrderDto.getYdqr()) {
                this.itemDeliveryOrderBinding.btnReady.setVisibility(View.INVISIBLE);
            } else {
                this.itemDeliveryOrderBinding.btnReady.setVisibility(View.VISIBLE);
                if (deliveryOrderDto.getStatus() == 300) {
                    Drawable drawable = resources.getDrawable(R.drawable.edit_text_border);
                    this.itemDeliveryOrderBinding.btnReady.setBackground(drawable);
                    this.itemDeliveryOrderBinding.btnReady.setText("Ready to Load");
                    this.itemDeliveryOrderBinding.btnReady.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                }

                if (deliveryOrderDto.getStatus() == 400) {
                    Drawable drawable = resources.getDrawable(R.drawable.edit_text_border2);
                    this.itemDeliveryOrderBinding.btnReady.setBackground(drawable);
                    this.itemDeliveryOrderBinding.btnReady.setText("Waiting for Confirm");
                    this.itemDeliveryOrderBinding.btnReady.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_orange_light));
                }

                if (deliveryOrderDto.getStatus() == 900) {
                    Drawable drawable = resources.getDrawable(R.drawable.edit_text_border3);
                    this.itemDeliveryOrderBinding.btnReady.setBackground(drawable);
                    this.itemDeliveryOrderBinding.btnReady.setText("Okay to Go");
                    this.itemDeliveryOrderBinding.btnReady.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_green_light));
                }
            }

            // The date-and-slot text is set last, once the slot label has been appended above.
            this.itemDeliveryOrderBinding.tvContent2.setText(text);
        }
    }
}
