/*
 * Lists equipment entries as single text rows that join each entry's code with a status label.
 * Status codes 1 to 4 map to four string resources; null and any other code give an empty label.
 * Rows have no click handling, and all of them share one view type.
 */
package com.zentarel.it.wespocket.adapter.others;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.databinding.ItemDetailBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.EquipmentConfigDto;

import java.util.List;

public class BatteryAdapter extends RecyclerView.Adapter<BatteryAdapter.ViewHolder> {

    private final Activity activity;
    private final List<EquipmentConfigDto> equipmentConfigDtoList;

    public BatteryAdapter(Activity activity, List<EquipmentConfigDto> equipmentConfigDtoList) {
        this.activity = activity;
        this.equipmentConfigDtoList = equipmentConfigDtoList;
    }

    @NonNull
    @Override
    public BatteryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder gets the activity as its Context so it can resolve string resources while
        // binding.
        return new BatteryAdapter.ViewHolder(this.activity, ItemDetailBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BatteryAdapter.ViewHolder holder, final int position) {
        holder.equipmentConfigDto = equipmentConfigDtoList.get(position);
        holder.refreshView();
    }

    /**
     * Delegates to the default, so every row uses the same view type and layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        ItemDetailBinding itemDetailBinding;
        EquipmentConfigDto equipmentConfigDto;

        public ViewHolder(Context context, ItemDetailBinding itemDetailBinding) {
            super(itemDetailBinding.getRoot());
            this.context = context;
            this.itemDetailBinding = itemDetailBinding;
        }

        void refreshView() {

            Integer batteryStatus = equipmentConfigDto.getBatteryStatus();
            // A null status becomes 0 before the switch, because switching on a null Integer would
            // throw while unboxing; 0 matches no case.
            if (batteryStatus == null) {
                batteryStatus = 0;
            }
            // Starts empty so that unmapped codes such as 0 or 5 leave only the code visible.
            String batteryStatusStr = "";
            switch (batteryStatus) {
                case 1:
                    batteryStatusStr = context.getString(R.string.battery_manage_status1);
                    break;
                case 2:
                    batteryStatusStr = context.getString(R.string.battery_manage_status2);
                    break;
                case 3:
                    batteryStatusStr = context.getString(R.string.battery_manage_status3);
                    break;
                case 4:
                    batteryStatusStr = context.getString(R.string.battery_manage_status4);
                    break;
            }
            // Four spaces separate code and label. With an unmapped status the text is the code
            // followed by those spaces, so code "B01" gives "B01    ".
            final String content = equipmentConfigDto.getFullCode() + "    " + batteryStatusStr;
            itemDetailBinding.tvContent.setText(content);
            // The color is set on every bind and is the same holo blue for every status.
            itemDetailBinding.tvContent.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
        }
    }

    @Override
    public int getItemCount() {
        return equipmentConfigDtoList == null ? 0 : equipmentConfigDtoList.size();
    }


}
