/*
 * Shows a list of images, one row per string, loading each into its row's ImageView with Glide,
 * tied to the activity passed in. A null list shows no rows.
 */
package com.zentarel.it.wespocket.adapter.shipment_check;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentarel.it.wespocket.databinding.ItemPictureBinding;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final Activity activity;
    private final List<String> imageUrls;

    public ImageAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPictureBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imageUrl = imageUrls.get(position);
        // The holder is static and has no reference to the adapter, so the activity is passed in
        // for Glide.
        holder.refreshView(activity);
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemPictureBinding itemPictureBinding;
        String imageUrl;

        public ViewHolder(@NonNull ItemPictureBinding itemPictureBinding) {
            super(itemPictureBinding.getRoot());
            this.itemPictureBinding = itemPictureBinding;
        }

        void refreshView(Activity activity){
            // Loading into a view that Glide is already filling replaces the earlier request, so a
            // recycled row does not show a stale image.
            Glide.with(activity).load(imageUrl).into(itemPictureBinding.imageView);
        }
    }
}
