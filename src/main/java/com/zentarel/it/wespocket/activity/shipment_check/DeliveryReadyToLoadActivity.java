/*
 * Shows the latest loading-confirmation photo of a delivery order, lets the user take a new one
 * with the camera app, and attaches it to the order. init reads the order id, order number and
 * semicolon-separated photo URLs from the launching Intent, then previews the last URL. A tap on
 * the photos button creates a temp file and starts the camera writing into it. onActivityResult
 * previews the capture, downsamples files of 1,000,000 bytes or more, and hands the file to
 * uploadPicture. uploadPicture uploads the file, saves the returned URL against the order and
 * appends it to ydqrPhotos.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityDriverReadyToLoadBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.LoadingDialogFragment;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class DeliveryReadyToLoadActivity extends BaseActivity implements View.OnClickListener {
    private final Context context = this;
    // 委托单ID
    private Long deliveryOrderId;
    // 照片地址，多张以分号分隔
    private String ydqrPhotos;
    private ActivityDriverReadyToLoadBinding activityDriverReadyToLoadBinding;
    /**
     * Full-size file the camera writes into; onActivityResult reads its length and decodes it from
     * its path, so it is kept across activity recreation.
     */
    private File imageFile;
    /**
     * Uri passed to the camera as its output target and later opened through the ContentResolver
     * to show the preview.
     */
    private Uri currentPictureUri;

    /**
     * One listener serves three views; each branch compares identity with a binding view, so only
     * the matching branch runs.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == activityDriverReadyToLoadBinding.imageView) {
            // The gallery opens only when there are at least two URLs; "a;b" splits into two and
            // opens it, while a single URL does nothing.
            if (StringUtils.isNotBlank(ydqrPhotos) && ydqrPhotos.split(";").length > 1) {
                Intent intent = new Intent(context, ReadyToLoadPicturesActivity.class);
                intent.putExtra(Constants.YDQR_PHOTOS, ydqrPhotos);
                startActivity(intent);
            }
        }
        if (v == activityDriverReadyToLoadBinding.photos) {
            // 照相
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 确保有相机去完成此功能
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                // 创建一个去保存图像的文件
                imageFile = createImageFile("yp_");
                // Continue only if the File was successfully created
                // 文件创建成功继续
                if (imageFile != null) {
                    // From Android 7.0, a content Uri comes from FileProvider with the
                    // Constants.AUTHORITIES authority, which must match a declared provider; older
                    // versions use a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 普通的Uri已经失去意义了。把一个file://格式的Uri暴露给其它个应用会触发一个FileUriExposeException。这样做是为了提高安全系数
                        currentPictureUri = FileProvider.getUriForFile(this, Constants.AUTHORITIES, imageFile);
                    } else {
                        currentPictureUri = Uri.fromFile(imageFile);
                    }
                    // The camera writes the full-size image to this Uri, so onActivityResult
                    // ignores the returned Intent data.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPictureUri);
                    startActivityForResult(takePictureIntent, Constants.ABNORMAL_FEED_BACK_ADD_CAMERA_CODE);
                }
            }
        }
        // Confirm only closes the screen; the photo was already uploaded and saved right after
        // capture.
        if (v == activityDriverReadyToLoadBinding.confirm) {
            // 保存
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityDriverReadyToLoadBinding = ActivityDriverReadyToLoadBinding.inflate(getLayoutInflater());
        setContentView(activityDriverReadyToLoadBinding.getRoot());
        // Restores the capture target when the activity was recreated, for example while the
        // camera app was in front, so onActivityResult can still find the file.
        if (savedInstanceState != null) {
            String imagePath = savedInstanceState.getString("imageFile");
            if (imagePath != null) {
                imageFile = new File(imagePath);
            }
            currentPictureUri = savedInstanceState.getParcelable("currentPictureUri");
        }
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            outState.putString("imageFile", imageFile.getAbsolutePath());
        }
        // Written even when null; getParcelable in onCreate then returns null.
        outState.putParcelable("currentPictureUri", currentPictureUri);
    }

    private void init() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        activityDriverReadyToLoadBinding.toolbar.setNavigationOnClickListener(v -> finish());
        // getLong returns 0 when the extra is absent, and that id is later sent with
        // saveSignature.
        deliveryOrderId = bundle.getLong(Constants.DELIVERY_ORDER_ID);
        activityDriverReadyToLoadBinding.toolbar.setTitle(bundle.getString(Constants.DELIVERY_ORDER_NO));
        ydqrPhotos = bundle.getString(Constants.YDQR_PHOTOS);
        // The preview shows the newest photo, the last entry: "a;b;c" loads c, and one entry is
        // loaded as it is.
        if (StringUtils.isNotBlank(ydqrPhotos)) {
            String[] split = ydqrPhotos.split(";");
            if (split.length > 1) {
                Glide.with(this).load(split[split.length - 1]).error(R.drawable.scanning_loading).into(activityDriverReadyToLoadBinding.imageView);
            } else {
                Glide.with(this).load(ydqrPhotos).error(R.drawable.scanning_loading).into(activityDriverReadyToLoadBinding.imageView);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scanResult reports true, onResume stops before the analytics call.
        boolean result = super.scanResult();
        if (result) return;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's camera request with RESULT_OK is handled; a cancelled capture leaves
        // the preview and the photo list unchanged.
        if (requestCode == Constants.ABNORMAL_FEED_BACK_ADD_CAMERA_CODE && resultCode == RESULT_OK) {
            try {
                InputStream pictureStream = getContentResolver().openInputStream(currentPictureUri);
                Bitmap bitmap = BitmapFactory.decodeStream(pictureStream);
                try {
                    if (pictureStream != null) {
                        pictureStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activityDriverReadyToLoadBinding.imageView.setImageBitmap(bitmap);
                // Sample size is picked from the file length: under 1,000,000 bytes the original
                // is uploaded and the method returns; 1,500,000 bytes gives i = 2, halving width
                // and height; 2,000,000 or more keeps 4, a quarter of each side.
                int i = 4;
                long length = imageFile.length();
                if (length < 1000 * 1000) {
                    uploadPicture(imageFile);
                    return;
                } else if (length < 2 * 1000 * 1000) {
                    i = 2;
                }
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // 只进行大小判断
                opt.inJustDecodeBounds = true;
                // RGB_565 stores 2 bytes per pixel, half of ARGB_8888, which lowers memory use for
                // the resampled bitmap.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inSampleSize = i;
                opt.inJustDecodeBounds = false;
                // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false
                try {
                    bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opt);
                    // The resampled bitmap is re-encoded as JPEG at quality 100 into a new
                    // "af_test_" temp file, and that smaller file is uploaded instead of the
                    // original.
                    File afterZniFile = createImageFile("af_test_");
                    // 位图数据转JPG数据
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(afterZniFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    uploadPicture(afterZniFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs two calls in sequence: the picture upload returns a URL, and saveSignature then links
     * that URL to deliveryOrderId. The loading dialog is dismissed in the save callback and in the
     * upload-failure branch.
     */
    private void uploadPicture(File file) {
        // 一个File对象，它包含了我们需要上传的图片。
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 上传
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        loadingDialogFragment.show(getSupportFragmentManager(), "loadingDialog");
        // The request is enqueued through runOnUiThread, so the call and the callbacks that show
        // dialogs run against the main thread.
        new Thread(() -> runOnUiThread(() -> ApiClient.getBasicActionService().uploadPicture(photoRequestBody, 40).enqueue(
                ApiClientUtils.EasyCallback(DeliveryReadyToLoadActivity.this, (uploadSuccess, code, message, pictureUrl) -> {
                    if (uploadSuccess) {
                        // 调用更新运单上传status
                        ApiClient.getDeliveryOrderService().saveSignature(deliveryOrderId, null, null, pictureUrl).enqueue(ApiClientUtils.EasyCallback(DeliveryReadyToLoadActivity.this, (savePicSuccess, code1, message1, result) -> {
                            loadingDialogFragment.dismiss();
                            if (savePicSuccess) {
                                // The new URL is appended with ";", the same format that init and
                                // the gallery split; "a" plus "b" gives "a;b", and a blank list
                                // gives just "b".
                                ydqrPhotos = StringUtils.isBlank(ydqrPhotos) ? pictureUrl : ydqrPhotos + ";" + pictureUrl;
                                AlertDialog savePicSuccessAlertDialog = new AlertDialog.Builder(DeliveryReadyToLoadActivity.this).setTitle(R.string.save_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                                savePicSuccessAlertDialog.show();
                                new DoTask(savePicSuccessAlertDialog).start();
                            }
                        }));
                    } else {
                        // A failed upload shows the failure dialog and skips saveSignature, so the
                        // order and ydqrPhotos stay unchanged.
                        AlertDialog uploadPictureFailAlertDialog = new AlertDialog.Builder(DeliveryReadyToLoadActivity.this).setTitle(R.string.upload_pic_fail).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                        uploadPictureFailAlertDialog.show();
                        new DoTask(uploadPictureFailAlertDialog).start();
                        loadingDialogFragment.dismiss();
                    }
                })))).start();
    }

    /**
     * 创建图片文件,用于保存拍照后的照片 Android 7.0以后直接使用本地真实路径的Uri被认为是不安全的，会抛FileUriExposedException异常。
     * FileProvider是一种特殊的内容提供者，使用了和内容提供者类似的机制来对数据进行保护，可以选择性的将封装过的Uri共享给外部，从而提高了应用的安全性
     */
    private File createImageFile(String prefix) {
        // Files go to the app-specific external Pictures directory; File.createTempFile adds
        // random digits after the prefix plus ".jpg", so repeated captures never overwrite each
        // other.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Create an image file name
        // 创建文件名称
        String imageFileName = prefix;
        File image = null;
        try {
            // On IOException the method returns null; onClick checks for this before starting the
            // camera.
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
