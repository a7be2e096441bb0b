package com.zentarel.it.wespocket.net.rsp;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Downloads a picture and shows it in an ImageView. The download runs off the main thread
 * (Glide's), and the picture is set on the main thread once it has arrived.
 */
public class DownloadImage {

    private final ImageView imageView;
    private final String url;

    public DownloadImage(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    public void execute() {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
