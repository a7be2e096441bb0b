/*
 * Lists ReceivingPackageDto packages and styles each row by its status. Status 0 shows the pkgid
 * and a pallet or carton label in blue, and status 100 shows the pkgid and quantity in gray. Any
 * other status shows the pkgid in red with the second text empty. Row taps reach the optional
 * listener only when the package status is -1, and the listener receives just the tapped view,
 * with no package data. The list is kept by reference from the constructor.
 */
package com.zentarel.it.wespocket.adapter.receiving;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.databinding.ItemReceivingOrderPackageBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingPackageDto;

import java.util.List;

public class ReceivingOrderPackageAdapter extends RecyclerView.Adapter<ReceivingOrderPackageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * Only the view is passed; no package or position comes with it.
         */
        void onItemClick(View view);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private final Activity activity;
    private final List<ReceivingPackageDto> receivingPackageDtoList;

    public ReceivingOrderPackageAdapter(Activity activity, List<ReceivingPackageDto> receivingPackageDtoList) {
        this.activity = activity;
        this.receivingPackageDtoList = receivingPackageDtoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemReceivingOrderPackageBinding.inflate(activity.getLayoutInflater(), parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.receivingPackageDto = receivingPackageDtoList.get(position);
        holder.itemView.setOnClickListener((view)->{
            // The status is read at tap time from the holder's current package; rows with any
            // status other than -1 ignore taps.
            if(listener != null && holder.receivingPackageDto.getStatus() == -1) {
                listener.onItemClick(view);
            }
        });
        holder.refreshView();
    }

    /**
     * Defers to the base class, which returns 0, so every row uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return receivingPackageDtoList == null ? 0 : receivingPackageDtoList.size();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemReceivingOrderPackageBinding itemReceivingOrderPackageBinding;
        ReceivingPackageDto receivingPackageDto;

        public ViewHolder(ItemReceivingOrderPackageBinding itemReceivingOrderPackageBinding) {
            super(itemReceivingOrderPackageBinding.getRoot());
            this.itemReceivingOrderPackageBinding = itemReceivingOrderPackageBinding;
        }

        void refreshView() {
            if(receivingPackageDto.getStatus() == 0) {
                String showCarton = "";
                // Each of the two fixed package-type ids picks the pallet or carton label; any
                // other type leaves the label empty.
                if(receivingPackageDto.getPackageType() == 1310820106577776641L) {
                    showCarton = itemReceivingOrderPackageBinding.tvContent.getContext().getString(R.string.pallet);
                }
                if(receivingPackageDto.getPackageType() == 1310820191747313665L) {
                    showCarton = itemReceivingOrderPackageBinding.tvContent.getContext().getString(R.string.carton);
                }
                itemReceivingOrderPackageBinding.tvContent.setText(receivingPackageDto.getPkgid());
                itemReceivingOrderPackageBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
                itemReceivingOrderPackageBinding.tvContent2.setText(showCarton);
                itemReceivingOrderPackageBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
            } else if(receivingPackageDto.getStatus() == 100) {
                itemReceivingOrderPackageBinding.tvContent.setText(String.valueOf(receivingPackageDto.getPkgid()));
                itemReceivingOrderPackageBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
                // A null quantity is shown as 0.
                itemReceivingOrderPackageBinding.tvContent2.setText(String.valueOf(receivingPackageDto.getQty() == null ? 0 : receivingPackageDto.getQty()));
                itemReceivingOrderPackageBinding.tvContent2.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.darker_gray));
            } else {
                // Every other status, including the tappable -1, shows the pkgid in red.
                itemReceivingOrderPackageBinding.tvContent.setText(receivingPackageDto.getPkgid());
                itemReceivingOrderPackageBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_red_dark));
                // The second text is cleared so a recycled row does not show a label or quantity
                // left from its earlier package.
                itemReceivingOrderPackageBinding.tvContent2.setText("");
            }
        }
    }

}
