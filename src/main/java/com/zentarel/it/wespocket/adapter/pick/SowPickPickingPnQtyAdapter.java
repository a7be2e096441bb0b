/*
 * Shows a list of PnQty entries as rows. Each row has its pn, a shown-versus-total quantity, a
 * serial number, and a wrapped grid of the entry's other list drawn by a nested
 * SowPickPickingOtherAdapter. The whole list is swapped through setPnQtyList, which rebinds every
 * row. Each bind stores the entry on the holder, wires a click that passes that entry to the
 * optional listener, and calls refreshView to paint the text, the selection colours and the nested
 * list. Each holder builds its own nested adapter and flexbox layout once, and reuses them as rows
 * are recycled.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.zentarel.it.wespocket.databinding.ItemSowPackagePnQtyBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;

import java.util.ArrayList;
import java.util.List;

public class SowPickPickingPnQtyAdapter extends RecyclerView.Adapter<SowPickPickingPnQtyAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, SowPackageDto.PnQty pnQty);
    }

    /**
     * Optional; while it is null, row clicks are ignored.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private final Activity activity;
    /**
     * Null until setPnQtyList is first called; getItemCount treats null as zero rows.
     */
    private List<SowPackageDto.PnQty> pnQtyList;

    public SowPickPickingPnQtyAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list only appear after another
     * notify call.
     */
    public void setPnQtyList(List<SowPackageDto.PnQty> pnQtyList) {
        this.pnQtyList = pnQtyList;
        // Rebinds every visible row rather than applying item-level changes.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSowPackagePnQtyBinding.inflate(activity.getLayoutInflater(), parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The entry is stored on the holder so the click lambda reads the holder's current entry
        // when tapped.
        holder.pnQty = pnQtyList.get(position);
        // A new click listener is set on every bind, replacing the one left from the holder's
        // previous row.
        holder.itemView.setOnClickListener((view)->{
            if(listener != null) {
                listener.onItemClick(view, holder.pnQty);
            }
        });
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return pnQtyList == null ? 0 : pnQtyList.size();
    }

    /**
     * Not static, so the constructor can use the adapter's activity to build the nested adapter
     * and layout manager.
     */
    protected final class ViewHolder extends RecyclerView.ViewHolder {

        ItemSowPackagePnQtyBinding itemSowPackagePnQtyBinding;
        SowPackageDto.PnQty pnQty;

        /**
         * One nested adapter per holder, kept across rebinds; refreshView only replaces its list.
         */
        private final SowPickPickingOtherAdapter sowPickPickingOtherAdapter;

        public ViewHolder(ItemSowPackagePnQtyBinding itemSowPackagePnQtyBinding) {
            super(itemSowPackagePnQtyBinding.getRoot());
            this.itemSowPackagePnQtyBinding = itemSowPackagePnQtyBinding;
            this.sowPickPickingOtherAdapter = new SowPickPickingOtherAdapter(activity);
            this.itemSowPackagePnQtyBinding.rvOtherItem.setAdapter(this.sowPickPickingOtherAdapter);
            // Row direction with wrapping lays the other entries out left to right and moves them
            // to a new line when a line fills, centred vertically within each line.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            this.itemSowPackagePnQtyBinding.rvOtherItem.setLayoutManager(flexboxLayoutManager);
        }

        void refreshView() {


            itemSowPackagePnQtyBinding.tvPn.setText( pnQty.getPn());
            // Shown quantity over total; for example, showQty 3 and qty 10 display as "3/10".
            itemSowPackagePnQtyBinding.tvQty.setText(pnQty.getShowQty() + "/" + pnQty.getQty());
            // A null serial number shows as empty text rather than "null".
            itemSowPackagePnQtyBinding.tvSerialNum.setText(String.valueOf(pnQty.getSerialNum()==null?"":pnQty.getSerialNum()));
            // Both branches set the background and all three text colours, so a recycled view
            // never keeps the styling of the row it showed before.
            if(pnQty.getSelected()) {
                itemSowPackagePnQtyBinding.tvPn.getRootView().setBackgroundColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemSowPackagePnQtyBinding.tvPn.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemSowPackagePnQtyBinding.tvQty.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
                itemSowPackagePnQtyBinding.tvSerialNum.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
            } else {
                // Colour 0 is fully transparent, which removes the selected highlight.
                itemSowPackagePnQtyBinding.tvPn.getRootView().setBackgroundColor(0);
                itemSowPackagePnQtyBinding.tvPn.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemSowPackagePnQtyBinding.tvQty.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_green_dark));
                itemSowPackagePnQtyBinding.tvSerialNum.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_red_light));
            }

            List<SowPackageDto.Other> others = pnQty.getOtherList();
            // A null other list clears the nested adapter so no earlier row's data remains.
            if (others == null) {
                others = new ArrayList<>();
            }
            sowPickPickingOtherAdapter.setOtherList(others);
        }
    }

}
