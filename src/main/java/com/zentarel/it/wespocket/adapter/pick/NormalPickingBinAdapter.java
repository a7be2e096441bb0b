/*
 * Shows picking job details as rows of package id and bin number, with extra states for bins.
 * refreshView first resets tvContent's padding and text size and tvTransverse's visibility to
 * values captured when the holder was built. It then chooses text and colours from status,
 * selection and the two bin flags. The adapter keeps the caller's list by reference and does not
 * notify on its own, so the owner must call notify after changing it. A null list counts as zero
 * rows.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.databinding.ItemDetailLeftAndRightBinding;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubPickingJobDetailDto;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NormalPickingBinAdapter extends RecyclerView.Adapter<NormalPickingBinAdapter.ViewHolder> {
    private final Activity activity;

    private final List<HubPickingJobDetailDto> hubPickingJobDetailDtoList;

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDetailLeftAndRightBinding itemDetailBinding = ItemDetailLeftAndRightBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new ViewHolder(itemDetailBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Set the item before refreshView, which reads it.
        holder.hubPickingJobDetailDto = hubPickingJobDetailDtoList.get(position);
        holder.refreshView();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return hubPickingJobDetailDtoList == null ? 0 : hubPickingJobDetailDtoList.size();
    }

    public NormalPickingBinAdapter(Activity activity, List<HubPickingJobDetailDto> hubPickingJobDetailDtoList) {
        this.activity = activity;
        this.hubPickingJobDetailDtoList = hubPickingJobDetailDtoList;
    }

    /**
     * Holds the layout defaults for the views that refreshView may restyle. Each bind then starts
     * from the inflated layout rather than from whatever the previous row left on a recycled
     * holder.
     */
    protected final static class ViewHolder extends RecyclerView.ViewHolder {

        ItemDetailLeftAndRightBinding itemDetailLeftAndRightBinding;

        HubPickingJobDetailDto hubPickingJobDetailDto;

        private final int defaultPaddingLeft;
        private final int defaultPaddingTop;
        private final int defaultPaddingRight;
        private final int defaultPaddingBottom;
        /**
         * Stored in pixels, to match the COMPLEX_UNIT_PX restore in refreshView; restoring with
         * the sp overload would scale it a second time.
         */
        private final float defaultTextSizePx;
        private final int defaultTransverseVisibility;

        public ViewHolder(ItemDetailLeftAndRightBinding itemDetailBinding) {
            super(itemDetailBinding.getRoot());
            this.itemDetailLeftAndRightBinding = itemDetailBinding;
            defaultPaddingLeft = itemDetailBinding.tvContent.getPaddingLeft();
            defaultPaddingTop = itemDetailBinding.tvContent.getPaddingTop();
            defaultPaddingRight = itemDetailBinding.tvContent.getPaddingRight();
            defaultPaddingBottom = itemDetailBinding.tvContent.getPaddingBottom();
            defaultTextSizePx = itemDetailBinding.tvContent.getTextSize();
            // Captured once so tvTransverse can be reset on every bind before the bin-selected
            // check may show it.
            defaultTransverseVisibility = itemDetailBinding.tvTransverse.getVisibility();
        }

        void refreshView() {
            TextView tvContent = itemDetailLeftAndRightBinding.tvContent;
            TextView tvContent2 = itemDetailLeftAndRightBinding.tvContent2;
            tvContent.setPadding(defaultPaddingLeft, defaultPaddingTop, defaultPaddingRight, defaultPaddingBottom);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizePx);
            itemDetailLeftAndRightBinding.tvTransverse.setVisibility(defaultTransverseVisibility);
            int white = Kite.INSTANCE.getColor().get(android.R.color.white);
            int darkerGray = Kite.INSTANCE.getColor().get(android.R.color.darker_gray);
            int holoBlueDark = Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark);
            // Colours are resolved through Kite from platform colour resources on each bind.
            int background_dark = Kite.INSTANCE.getColor().get(android.R.color.background_dark);

            ConstraintLayout root = itemDetailLeftAndRightBinding.getRoot();
            String pkgid = hubPickingJobDetailDto.getPkgid();
            // Status -1 draws white text on white, and status 200 draws the row in grey; every
            // other status falls through to the selection branch.
            if (hubPickingJobDetailDto.getStatus() == -1) {
                tvContent.setText(pkgid);
                tvContent2.setText(pkgid);

                tvContent.setTextColor(white);
                tvContent2.setTextColor(white);
                root.setBackgroundColor(white);
            } else if (hubPickingJobDetailDto.getStatus() == 200) {
                tvContent.setText(pkgid);
                tvContent2.setText(hubPickingJobDetailDto.getBinNo());
                tvContent.setTextColor(darkerGray);
                tvContent2.setTextColor(darkerGray);
                // For a combined package the id is indented 20 pixels and shrunk to 16 sp, and the
                // bin column is emptied. The resets at the top of refreshView undo this on the
                // next bind.
                if (StringUtils.isNotBlank(hubPickingJobDetailDto.getCombinePkgid())) {
                    itemDetailLeftAndRightBinding.tvContent.setPadding(20, 0, 0, 0);
                    itemDetailLeftAndRightBinding.tvContent.setTextSize(16);
                    itemDetailLeftAndRightBinding.tvContent2.setText("");
                }
                root.setBackgroundColor(white);
            } else {
                // A selected row ignores both bin flags and shows white text on dark blue;
                // tvTransverse keeps its reset visibility.
                if (hubPickingJobDetailDto.getSelected()) {
                    tvContent.setTextColor(white);
                    tvContent2.setTextColor(white);
                    root.setBackgroundColor(holoBlueDark);
                } else {

                    // getBinPkgid picks the text colour of an unselected row: dark blue when true,
                    // the platform dark background colour when false.
                    if (hubPickingJobDetailDto.getBinPkgid()) {
                        tvContent.setTextColor(holoBlueDark);
                        tvContent2.setTextColor(holoBlueDark);
                    } else {
                        tvContent.setTextColor(background_dark);
                        tvContent2.setTextColor(background_dark);
                    }
                    // tvTransverse is reset to its layout visibility on every bind, and it is
                    // shown here for bin-selected rows.
                    if (hubPickingJobDetailDto.getBinSelected()) {
                        itemDetailLeftAndRightBinding.tvTransverse.setVisibility(View.VISIBLE);
                    }

                    root.setBackgroundColor(white);
                }
                tvContent.setText(pkgid);
                tvContent2.setText(hubPickingJobDetailDto.getBinNo());
            }
        }
    }
}
