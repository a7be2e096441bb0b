/*
 * Lists IP addresses inside the change-IP dialog, one row per IpAddressLocalDto showing its ip,
 * and passes the tapped address string to a listener. Rows are inflated with the dialog's layout
 * inflater. The list is kept by reference and a null list yields zero rows. Binding sets the
 * holder's item first, then the click handler, then the text.
 */
package com.zentarel.it.wespocket.adapter.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.activity.common.ChangeIpDialog;
import com.zentarel.it.wespocket.databinding.ItemIpBinding;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.IpAddressLocalDto;

import java.util.List;

public class IPListAdapter extends RecyclerView.Adapter<IPListAdapter.ViewHolder> {

    private final ChangeIpDialog changeIpDialog;
    private final List<IpAddressLocalDto> ipAddressLocalDtoList;

    /**
     * Set through setListener; while it is null, taps do nothing.
     */
    OnItemClickListener listener;

    public IPListAdapter(ChangeIpDialog changeIpDialog, List<IpAddressLocalDto> ipAddressLocalDtoList, User user) {
        this.changeIpDialog = changeIpDialog;
        this.ipAddressLocalDtoList = ipAddressLocalDtoList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemIpBinding itemIpBinding = ItemIpBinding.inflate(changeIpDialog.getLayoutInflater(), parent, false);
        return new ViewHolder(itemIpBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.ipAddressLocalDto = ipAddressLocalDtoList.get(position);

        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Hands over the ip string itself, read from the holder when tapped, so it matches
                // the row as bound at that moment.
                listener.onItemClick(v, viewHolder.ipAddressLocalDto.getIp());
            }
        });

        viewHolder.refreshView();

    }

    @Override
    public int getItemCount() {
        // Guards a null list so the RecyclerView sees an empty adapter instead of failing on
        // size().
        return ipAddressLocalDtoList == null ? 0 : ipAddressLocalDtoList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String userName);
    }

    /**
     * Not static, so each holder keeps a reference to its enclosing adapter.
     */
    protected final class ViewHolder extends RecyclerView.ViewHolder {

        ItemIpBinding itemIpBinding;
        IpAddressLocalDto ipAddressLocalDto;

        public ViewHolder(ItemIpBinding itemIpBinding) {
            super(itemIpBinding.getRoot());
            this.itemIpBinding = itemIpBinding;
        }

        void refreshView(){
            itemIpBinding.tvAddress.setText(ipAddressLocalDto.getIp());
        }
    }

}
