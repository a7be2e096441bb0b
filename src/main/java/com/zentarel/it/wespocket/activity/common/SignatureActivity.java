/*
 * Captures a signature on a SignatureView and saves it as a .jpg temp file in the app's external
 * pictures directory. It then uploads that file and hands the upload result back to the caller.
 * Clear wipes the canvas and reapplies the pen setup from onCreate, and Save acts only once the
 * view reports it has been signed. On success the value returned by the upload goes into the
 * result Intent under signatureUrl with result code DRIVER_SIGNATURE_SIGN, and the screen
 * finishes. On failure an error alert appears and DoTask closes it after two seconds.
 */
package com.zentarel.it.wespocket.activity.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.DriverSignatureBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.view.SignatureView;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignatureActivity extends AppCompatActivity {

    private DriverSignatureBinding driverSignatureBinding;

    /**
     * Temp file from the latest save; each save tap creates a new file.
     */
    private File imageFile;

    /**
     * Value returned by a successful upload, also sent back in the result Intent.
     */
    private String signatureUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        driverSignatureBinding = DriverSignatureBinding.inflate(getLayoutInflater());
        setContentView(driverSignatureBinding.getRoot());
        driverSignatureBinding.toolbar.setNavigationOnClickListener(view -> SignatureActivity.this.finish());

        final SignatureView signatureView = driverSignatureBinding.signature;
        signatureView.setPaintColor(Color.BLACK);
        signatureView.setPaintWidth(20);
        signatureView.setCanvasColor(Color.WHITE);

        //清除
        driverSignatureBinding.clear.setOnClickListener(view -> {
            // Pen color, width and canvas color are reapplied after clearing, matching the setup
            // above.
            signatureView.clear();
            signatureView.setPaintColor(Color.BLACK);
            signatureView.setPaintWidth(20);
            signatureView.setCanvasColor(Color.WHITE);
        });

        //保存
        driverSignatureBinding.save.setOnClickListener(view -> {
            // Nothing happens when the view is unsigned or when the temp file cannot be created.
            if (signatureView.getSigstatus()) {
                imageFile = createImageFile();

                if (imageFile != null) {
                    // Writes the image first so the request body built next reads the finished
                    // file.
                    signatureView.save(imageFile.getPath());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                    ApiClient.getBasicActionService().uploadPicture(requestFile, 36)
                            .enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, id, msg, data) -> {
                                if (!isSuccess) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.upload_pic_fail).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                                    alertDialog.show();
                                    // Uses DoTask's default 2000 ms before dismissing the alert.
                                    new DoTask(alertDialog).start();
                                } else {
                                    signatureUrl = data;
                                    Intent intent = new Intent();
                                    intent.putExtra("signatureUrl", signatureUrl);
                                    setResult(Constants.DRIVER_SIGNATURE_SIGN, intent);
                                    SignatureActivity.this.finish();
                                }
                            }));

                }
            }
        });
    }

    private File createImageFile() {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // Leaves image null when the file cannot be created; the save handler checks for that.
            image = File.createTempFile("ds_", ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
