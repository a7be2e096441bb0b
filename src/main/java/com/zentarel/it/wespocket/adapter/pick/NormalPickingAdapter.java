/*
 * Shows a list of picking job details as two-column rows, each with a package id on the left and a
 * bin number on the right. The caller hands over the list at construction. The adapter keeps that
 * reference and never notifies itself, so whoever changes the list must call the RecyclerView
 * notify methods. Each bind stores the current detail on the holder and calls refreshView.
 * refreshView first restores the padding and text size captured when the holder was built, then
 * picks colours and text from status and selection.
 */
package com.zentarel.it.wespocket.adapter.pick;

import android.app.Activity;
import android.util.TypedValue;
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

public class NormalPickingAdapter extends RecyclerView.Adapter<NormalPickingAdapter.ViewHolder> {
    /**
     * Used only for its layout inflater when rows are created.
     */
    private final Activity activity;

    /**
     * Read on every bind and count; may be null, which shows an empty list.
     */
    private final List<HubPickingJobDetailDto> hubPickingJobDetailDtoList;

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDetailLeftAndRightBinding itemDetailBinding = ItemDetailLeftAndRightBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new ViewHolder(itemDetailBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // refreshView reads its item from this field, so the field must be set before that call.
        holder.hubPickingJobDetailDto = hubPickingJobDetailDtoList.get(position);
        holder.refreshView();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached with a null list.
        return hubPickingJobDetailDtoList == null ? 0 : hubPickingJobDetailDtoList.size();
    }

    public NormalPickingAdapter(Activity activity, List<HubPickingJobDetailDto> hubPickingJobDetailDtoList) {
        this.activity = activity;
        this.hubPickingJobDetailDtoList = hubPickingJobDetailDtoList;
    }

    /**
     * Remembers the tvContent padding and text size from the inflated layout. The combined-package
     * branch of refreshView changes both, and without these defaults a recycled holder would keep
     * that style for other rows.
     */
    protected final static class ViewHolder extends RecyclerView.ViewHolder {

        ItemDetailLeftAndRightBinding itemDetailLeftAndRightBinding;

        HubPickingJobDetailDto hubPickingJobDetailDto;

        private final int[] defaultPadding;

        private final float defaultTextSize;

        public ViewHolder(ItemDetailLeftAndRightBinding itemDetailBinding) {
            super(itemDetailBinding.getRoot());
            this.itemDetailLeftAndRightBinding = itemDetailBinding;
            TextView tv = itemDetailBinding.tvContent;
            // The order is left, top, right, bottom, matching the arguments of setPadding in
            // refreshView.
            this.defaultPadding = new int[]{tv.getPaddingLeft(), tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom()};
            // getTextSize returns pixels, which is why refreshView restores it with
            // COMPLEX_UNIT_PX rather than the default sp unit.
            this.defaultTextSize = tv.getTextSize();
        }

        void refreshView() {
            TextView tvContent = itemDetailLeftAndRightBinding.tvContent;
            TextView tvContent2 = itemDetailLeftAndRightBinding.tvContent2;
            tvContent.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            int white = Kite.INSTANCE.getColor().get(android.R.color.white);
            int darkerGray = Kite.INSTANCE.getColor().get(android.R.color.darker_gray);
            int holo_blue_dark = Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark);
            ConstraintLayout root = itemDetailLeftAndRightBinding.getRoot();
            String pkgid = hubPickingJobDetailDto.getPkgid();
            // Status -1 draws white text on a white background. Here String.valueOf turns a null
            // pkgid into the text "null", unlike the other branches, which pass the value to
            // setText directly.
            if (hubPickingJobDetailDto.getStatus() == -1) {
                tvContent.setText(String.valueOf(pkgid));
                tvContent2.setText(String.valueOf(pkgid));

                tvContent.setTextColor(white);
                tvContent2.setTextColor(white);
                root.setBackgroundColor(white);
            } else if (hubPickingJobDetailDto.getStatus() == 200) {
                tvContent.setText(pkgid);
                tvContent2.setText(hubPickingJobDetailDto.getBinNo());
                tvContent.setTextColor(darkerGray);
                tvContent2.setTextColor(darkerGray);
                // A non-blank combine id marks the row as part of a combined package. The row is
                // indented by 20 pixels and set to 16 sp, since setTextSize without a unit uses
                // sp, and the bin column is cleared.
                if (StringUtils.isNotBlank(hubPickingJobDetailDto.getCombinePkgid())) {
                    tvContent.setPadding(20, 0, 0, 0);
                    tvContent.setTextSize(16);
                    tvContent2.setText("");
                }
                root.setBackgroundColor(white);
            } else {
                // Any other status is drawn by selection: white text on dark blue when selected,
                // dark blue text on white otherwise.
                if (hubPickingJobDetailDto.getSelected()) {
                    tvContent.setTextColor(white);
                    tvContent2.setTextColor(white);
                    root.setBackgroundColor(holo_blue_dark);
                } else {
                    tvContent.setTextColor(holo_blue_dark);
                    tvContent2.setTextColor(holo_blue_dark);
                    root.setBackgroundColor(white);
                }
                tvContent.setText(pkgid);
                tvContent2.setText(hubPickingJobDetailDto.getBinNo());
            }
        }
    }
}
