/*
 * Shows a list of IpAddressLocalDto entries, one row per entry with its ip and port. Row taps are
 * reported to an optional listener together with that row's binding and entry. The list is kept by
 * reference from the constructor, so the caller must notify the adapter after changing it.
 */
package com.zentarel.it.wespocket.adapter.receiving;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemIpBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.IpAddressLocalDto;

import java.util.List;

public class ChangeIpAdapter extends RecyclerView.Adapter<ChangeIpAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ItemIpBinding itemIpBinding, IpAddressLocalDto ipAddressLocalDto);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private final Activity activity;
    /**
     * Kept by reference and may be null, in which case no rows are shown.
     */
    private final List<IpAddressLocalDto> ipAddressLocalDtoList;

    public ChangeIpAdapter(Activity activity, List<IpAddressLocalDto> ipAddressLocalDtoList) {
        this.activity = activity;
        this.ipAddressLocalDtoList = ipAddressLocalDtoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemIpBinding.inflate(activity.getLayoutInflater(), parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Stored on the holder so the click lambda reports whichever entry the holder shows when
        // tapped.
        holder.ipAddressLocalDto = ipAddressLocalDtoList.get(position);
        holder.itemView.setOnClickListener((view)->{
            if(listener != null) {
                // The binding is passed so the listener can read or change the tapped row's views
                // directly.
                listener.onItemClick(view, holder.itemIpBinding, holder.ipAddressLocalDto);
            }
        });
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return ipAddressLocalDtoList == null ? 0 : ipAddressLocalDtoList.size();
    }

    /**
     * Static because it needs nothing from the adapter; its data is set in onBindViewHolder.
     */
    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemIpBinding itemIpBinding;
        IpAddressLocalDto ipAddressLocalDto;

        public ViewHolder(ItemIpBinding itemIpBinding) {
            super(itemIpBinding.getRoot());
            this.itemIpBinding = itemIpBinding;
        }

        void refreshView() {
            itemIpBinding.tvAddress.setText(ipAddressLocalDto.getIp());
            // The port is turned into text first; passing an int straight to setText would be read
            // as a string resource id.
            itemIpBinding.tvPort.setText(String.valueOf(ipAddressLocalDto.getPort()));
        }
    }

}
