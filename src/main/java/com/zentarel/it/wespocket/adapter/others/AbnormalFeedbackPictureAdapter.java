/*
 * Shows rows of up to three pictures each: the outer list gives one row per entry, and each entry
 * is a list of picture strings. Binding stores the row's list on the holder, wires a click that
 * passes that whole list to the registered callback, and refreshes the row. Refreshing clears all
 * three image views and then starts one DownloadImage per non-blank string in the first three
 * slots.
 */
package com.zentarel.it.wespocket.adapter.others;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.databinding.ItemAbnormalFeedbackPictureBinding;
import com.zentarel.it.wespocket.net.rsp.DownloadImage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AbnormalFeedbackPictureAdapter extends RecyclerView.Adapter<AbnormalFeedbackPictureAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * The outer list is the rows and each inner list is one row's pictures in slot order; only the
     * first three inner entries are ever shown.
     */
    private final List<List<String>> abnormalFeedbackPictureListList;
    OnItemClickListener listener;

    public AbnormalFeedbackPictureAdapter(Activity activity, List<List<String>> abnormalFeedbackPictureListList) {
        this.activity = activity;
        this.abnormalFeedbackPictureListList = abnormalFeedbackPictureListList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, List<String> abnormalFeedbackPictureList);
    }

    @NonNull
    @Override
    public AbnormalFeedbackPictureAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AbnormalFeedbackPictureAdapter.ViewHolder(ItemAbnormalFeedbackPictureBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbnormalFeedbackPictureAdapter.ViewHolder holder, final int position) {
        // The inner list must not be null, because refreshView iterates it without a check; an
        // empty inner list gives a row with three cleared images.
        holder.abnormalFeedbackPictureList = abnormalFeedbackPictureListList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.abnormalFeedbackPictureList);
            }
        });
        holder.refreshView();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        ItemAbnormalFeedbackPictureBinding itemAbnormalFeedbackPictureBinding;
        List<String> abnormalFeedbackPictureList;

        public ViewHolder(ItemAbnormalFeedbackPictureBinding itemAbnormalFeedbackPictureBinding) {
            super(itemAbnormalFeedbackPictureBinding.getRoot());
            this.itemAbnormalFeedbackPictureBinding = itemAbnormalFeedbackPictureBinding;
        }

        void refreshView() {
            // Holders are reused, so without this clearing a row with fewer pictures would keep
            // images from the item bound there before.
            itemAbnormalFeedbackPictureBinding.ivPicture1.setImageDrawable(null);
            itemAbnormalFeedbackPictureBinding.ivPicture2.setImageDrawable(null);
            itemAbnormalFeedbackPictureBinding.ivPicture3.setImageDrawable(null);
            // The index picks the view: 0, 1 and 2 map to the three image views, and later entries
            // match no branch. For example, ["a", "", "c", "d"] loads into the first and third
            // views, leaves the second empty and ignores "d".
            for (int i = 0; i < abnormalFeedbackPictureList.size(); i++) {
                final String abnormalFeedbackPicture = abnormalFeedbackPictureList.get(i);
                // isNotBlank rejects null, empty and whitespace-only strings, so that slot stays
                // cleared.
                if (StringUtils.isNotBlank(abnormalFeedbackPicture)) {
                    if (i == 0) {
                        new DownloadImage(itemAbnormalFeedbackPictureBinding.ivPicture1, abnormalFeedbackPicture).execute();
                    }
                    if (i == 1) {
                        new DownloadImage(itemAbnormalFeedbackPictureBinding.ivPicture2, abnormalFeedbackPicture).execute();
                    }
                    if (i == 2) {
                        new DownloadImage(itemAbnormalFeedbackPictureBinding.ivPicture3, abnormalFeedbackPicture).execute();
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return abnormalFeedbackPictureListList == null ? 0 : abnormalFeedbackPictureListList.size();
    }


}
