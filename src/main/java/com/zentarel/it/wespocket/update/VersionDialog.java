/*
 * Shows a dialog offering a new app version and, on request, downloads and installs it. onCreate
 * fills in the text and wires up the buttons. download streams the APK on a new thread and posts
 * its progress and results through the main-thread handler, and install then runs on the main
 * thread. The update button stays disabled while a download runs and is enabled again after
 * success or failure, so the user can retry or tap again after granting the install permission.
 */
package com.zentarel.it.wespocket.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.constant.AppConstant;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.VersionUpdateDialogBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新对话框: shows the new version and its notes; "update" downloads the APK to
 * ConfigurationUtil.APK_PATH_ABSOLUTE + AppConstant.APK_NAME (progress in lay_view) and hands it to
 * the package installer through the FileProvider.
 */
public class VersionDialog extends Dialog {

    /**
     * Inflated in onCreate and bound with VersionUpdateDialogBinding, so this layout must hold
     * that binding's views.
     */
    private final int layoutResId;

    private final String newVersionName;

    /**
     * 更新说明 (ClientVersionDto.downloadPrompt)
     */
    private final String newVersionCode;

    private final String downloadUrl;

    /**
     * Views may only be touched on the main thread, so the download thread posts every change
     * through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private VersionUpdateDialogBinding binding;

    public VersionDialog(Context context, int themeResId, int layoutResId, String newVersionName, String newVersionCode, String downloadUrl) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
        this.newVersionName = newVersionName;
        this.newVersionCode = newVersionCode;
        this.downloadUrl = downloadUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VersionUpdateDialogBinding.bind(LayoutInflater.from(getContext()).inflate(layoutResId, null));
        setContentView(binding.getRoot());
        // Without notes only the name shows; otherwise the notes follow it on a second line.
        binding.versionContent.setText(newVersionCode == null ? newVersionName : newVersionName + "\n" + newVersionCode);
        binding.layView.setVisibility(View.GONE);
        binding.cancel.setOnClickListener(v -> dismiss());
        binding.update.setOnClickListener(v -> download());
    }

    /**
     * 下载安装包 (background thread); the views are updated on the main thread.
     */
    private void download() {
        binding.update.setEnabled(false);
        binding.layView.setVisibility(View.VISIBLE);
        binding.layView.setText("0%");
        // The path is fixed and FileOutputStream truncates the file, so each download overwrites
        // the previous one.
        File apk = new File(ConfigurationUtil.APK_PATH_ABSOLUTE + AppConstant.APK_NAME);
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute()) {
                ResponseBody body = response.body();
                // Turns a non-2xx answer or a missing body into an IOException, so it is shown the
                // same way as a network failure.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                // contentLength is -1 when the length is unknown; the percentage then stays at 0%
                // until the final 100%.
                long total = body.contentLength();
                apk.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    int shown = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // done * 100 is computed as a long, so 4,500,000 of 9,000,000 bytes gives
                        // 50 without overflowing.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posting only when the whole percent changes limits the posts to about a
                        // hundred, instead of one per 8 KB buffer.
                        if (percent != shown) {
                            shown = percent;
                            handler.post(() -> binding.layView.setText(percent + "%"));
                        }
                    }
                }
                // The inner try has already closed the file by this point, so the installer gets a
                // complete APK.
                handler.post(() -> {
                    binding.layView.setText("100%");
                    binding.update.setEnabled(true);
                    install(apk);
                });
            } catch (IOException | RuntimeException e) {
                handler.post(() -> {
                    binding.layView.setText(e.getMessage());
                    binding.update.setEnabled(true);
                });
            }
        }).start();
    }

    /**
     * 安装; from Android 8.0 the app first needs the "install unknown apps" permission, so without it
     * its settings screen is opened instead (tap update again afterwards).
     */
    private void install(File apk) {
        Context context = getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName())));
            Toast.makeText(context, R.string.install_permission, Toast.LENGTH_SHORT).show();
            return;
        }
        // From Android 7.0, a file URI handed to another app throws, so a FileProvider content URI
        // is used instead; Constants.AUTHORITIES must match the provider declared in the manifest.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, Constants.AUTHORITIES, apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK allows starting it
        // from a non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
