/*
 * Records a driver's signature and photo against one shipment order. The customer and
 * transport-company spinners, filled from the server, set endCustomerId and transportCompanyId.
 * Enter or Done in the licence field then loads the matching orders into transportInfoDtoList, the
 * same list SpoItemAdapter displays, and changeChecked marks one of them. The photo is taken into
 * imageFile and uploaded in onActivityResult, which sets pictureUrl. SignatureActivity returns
 * signatureUrl. save sends both URLs for the marked order and clears them on success.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.activity.common.SignatureActivity;
import com.zentarel.it.wespocket.adapter.others.SimpleArrayAdapter;
import com.zentarel.it.wespocket.adapter.shipment_check.SpoItemAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityDriverSignatureBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerInfoBasicDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportCompanyDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportInfoDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.LoadingDialogFragment;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 司机签名: choose customer and transport company, scan the licence plate (Enter lists the
 * shipment orders), tick one order, take a photo and let the driver sign, then save photo and
 * signature against the ticked order.
 */
public class DriverSignatureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before init runs; every view access goes through it.
     */
    private ActivityDriverSignatureBinding activityDriverSignatureBinding;
    /**
     * Changed only in place with clear and addAll, because SpoItemAdapter was given this same list
     * object; assigning a new list would leave the adapter showing the old one.
     */
    private final List<TransportInfoDto> transportInfoDtoList = new ArrayList<>();
    private SpoItemAdapter spoItemAdapter;

    /**
     * 0 is the "please select" entry of each spinner: no filter.
     */
    private Long endCustomerId = 0L;
    /**
     * Changed only by the spinner callbacks. It stays 0 until the list arrives, so a scan before
     * then sends no company filter.
     */
    private Long transportCompanyId = 0L;

    /**
     * The file the camera writes the photo into. Its path is saved with the instance state so it
     * is still known if the activity is recreated while the camera is open.
     */
    private File imageFile;
    // 照片地址
    private String pictureUrl;
    // 签名地址
    private String signatureUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityDriverSignatureBinding = ActivityDriverSignatureBinding.inflate(getLayoutInflater());
        setContentView(activityDriverSignatureBinding.getRoot());
        // Restores the photo path so that onActivityResult uploads the file the camera actually
        // wrote.
        if (savedInstanceState != null) {
            String imagePath = savedInstanceState.getString("imageFile");
            if (imagePath != null) {
                imageFile = new File(imagePath);
            }
        }
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            outState.putString("imageFile", imageFile.getAbsolutePath());
        }
    }

    private void init() {
        // The title comes from the intent extra as a string resource id, with the screen's default
        // title when the extra is absent.
        activityDriverSignatureBinding.toolbar.setTitle(getIntent().getIntExtra(Constants.TITLE_NAME, R.string.title_activity_driver_signature));
        activityDriverSignatureBinding.toolbar.setNavigationOnClickListener(v -> finish());

        spoItemAdapter = new SpoItemAdapter(this, transportInfoDtoList);
        activityDriverSignatureBinding.rvSpoItem.setLayoutManager(new LinearLayoutManager(this));
        activityDriverSignatureBinding.rvSpoItem.setAdapter(spoItemAdapter);

        EditText etLicence = activityDriverSignatureBinding.etLicence;
        etLicence.setOnKeyListener((v, keyCode, event) -> {
            // Only the key release, so one Enter from the scanner loads once.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                getSpoItem();
                return true;
            }
            return false;
        });
        etLicence.setOnEditorActionListener((v, actionId, event) -> {
            // The soft keyboard's Done (no key event). A hardware Enter also arrives here with its
            // key-down event; the key listener above handles that one.
            if (actionId == EditorInfo.IME_ACTION_DONE && event == null) {
                getSpoItem();
                return true;
            }
            return false;
        });
        // Focusing the licence field lets the first scan land there.
        etLicence.requestFocus();

        activityDriverSignatureBinding.tvPhotograph.setOnClickListener(this);
        activityDriverSignatureBinding.tvSignature.setOnClickListener(this);
        activityDriverSignatureBinding.tvSave.setOnClickListener(this);

        // The two lists load independently, and either response may arrive first.
        initEndCustomer();
        initTransportCompany();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scanResult() returns true, onResume ends here and the analytics
        // resume call is skipped.
        if (super.scanResult()) return;
        MobclickAgent.onResume(this);
    }

    private void initEndCustomer() {
        ApiClient.getOtherService().getEndCustomer(0).enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, data) -> {
            if (!success) {
                return;
            }
            // The server's list is changed in place: the placeholder with id 0 is appended to it.
            List<CustomerInfoBasicDto> endCustomerList = data;
            // The placeholder goes last and is shown first.
            endCustomerList.add(new CustomerInfoBasicDto().setId(0L).setAbbr(getString(R.string.pls_select)).setName(getString(R.string.pls_select)));
            SimpleArrayAdapter<CustomerInfoBasicDto> adapter = new SimpleArrayAdapter<>(this, android.R.layout.simple_spinner_item, endCustomerList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activityDriverSignatureBinding.spCustomer.setAdapter(adapter);
            // The last index is the placeholder. For example, 5 customers make a list of 6, so
            // index 5 is selected and endCustomerId stays 0.
            activityDriverSignatureBinding.spCustomer.setSelection(endCustomerList.size() - 1, true);
            activityDriverSignatureBinding.spCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the placeholder again sets the id back to 0, which removes the
                    // filter.
                    endCustomerId = adapter.getItem(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }));
    }

    private void initTransportCompany() {
        ApiClient.getOtherService().getTransportCompanyList().enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, data) -> {
            if (!success) {
                return;
            }
            List<TransportCompanyDto> transportCompanyList = data;
            // Same placeholder scheme as the customer list: id 0, appended last.
            transportCompanyList.add(new TransportCompanyDto().setId(0L).setName(getString(R.string.pls_select)));
            SimpleArrayAdapter<TransportCompanyDto> adapter = new SimpleArrayAdapter<>(this, android.R.layout.simple_spinner_item, transportCompanyList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activityDriverSignatureBinding.spCompany.setAdapter(adapter);
            // Selects the appended placeholder, so no company filter applies until the user picks
            // one.
            activityDriverSignatureBinding.spCompany.setSelection(transportCompanyList.size() - 1, true);
            activityDriverSignatureBinding.spCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    transportCompanyId = adapter.getItem(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }));
    }

    /**
     * Lists the shipment orders of the chosen customer, company and licence plate; a filter left
     * on "please select" or blank is not sent.
     */
    private void getSpoItem() {
        EditText etLicence = activityDriverSignatureBinding.etLicence;
        // For example, "  AB123 " becomes "AB123", while an empty or blank field becomes null.
        String licensePlate = StringUtils.trimToNull(etLicence.getText().toString());
        // A spinner left at id 0 is sent as null, so the server does not filter on it.
        ApiClient.getDeliveryOrderService().getSpoItem(endCustomerId == 0L ? null : endCustomerId,
                transportCompanyId == 0L ? null : transportCompanyId, licensePlate)
                .enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, data) -> {
                    // The list is emptied even when the request fails, so orders from an earlier
                    // plate can no longer be marked or saved.
                    transportInfoDtoList.clear();
                    if (success && data != null) {
                        transportInfoDtoList.addAll(data);
                    }
                    spoItemAdapter.notifyDataSetChanged();
                    // Selecting the whole text lets the next scan replace it instead of appending
                    // to it.
                    etLicence.selectAll();
                    // Failure and an empty result both show an error on the field and play the
                    // error sound; only a non-empty list clears the error and plays the success
                    // sound.
                    if (!success) {
                        etLicence.setError(msg);
                        playSound(R.raw.error);
                    } else if (transportInfoDtoList.isEmpty()) {
                        etLicence.setError(getString(R.string.no_data));
                        playSound(R.raw.error);
                    } else {
                        etLicence.setError(null);
                        playSound(R.raw.right);
                    }
                }));
    }

    /**
     * A row was ticked: it becomes the one order to sign for, and every other row is unticked.
     */
    public void changeChecked(String deliveryOrderNo) {
        // deliveryOrderNo must not be null. Every row whose number equals it is selected; if two
        // rows share a number both are selected, and save takes the first.
        for (TransportInfoDto transportInfoDto : transportInfoDtoList) {
            transportInfoDto.setSelected(deliveryOrderNo.equals(transportInfoDto.getDeliveryOrderNo()));
        }
        spoItemAdapter.notifyDataSetChanged();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == activityDriverSignatureBinding.tvPhotograph) {
            // 照相
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can take the picture, the tap does nothing.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Each tap makes a new file and replaces the previous path. A null result, from an
                // IOException, also means the camera is not opened.
                imageFile = createImageFile();
                if (imageFile != null) {
                    // The camera writes the full-size photo into imageFile through the provider.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, Constants.AUTHORITIES, imageFile));
                    startActivityForResult(takePictureIntent, Constants.ABNORMAL_FEED_BACK_ADD_CAMERA_CODE);
                }
            }
        } else if (v == activityDriverSignatureBinding.tvSignature) {
            // 签名
            startActivityForResult(new Intent(this, SignatureActivity.class), Constants.DRIVER_SIGNATURE_SIGN);
        } else if (v == activityDriverSignatureBinding.tvSave) {
            save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK uploads. A cancelled capture leaves pictureUrl as it was, which may be an
        // earlier photo's URL.
        if (requestCode == Constants.ABNORMAL_FEED_BACK_ADD_CAMERA_CODE && resultCode == RESULT_OK) {
            uploadPicture(imageFile);
        } else if (requestCode == Constants.DRIVER_SIGNATURE_SIGN && resultCode == Constants.DRIVER_SIGNATURE_SIGN && data != null) {
            // SignatureActivity has already uploaded the signature and returns its URL.
            signatureUrl = data.getStringExtra("signatureUrl");
            playSound(R.raw.right);
        }
    }

    private void uploadPicture(File file) {
        // The whole file is the request body, sent with the type multipart/form-data.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        // The loading dialog stays up until the upload callback dismisses it, whether the upload
        // succeeds or fails.
        loadingDialogFragment.show(getSupportFragmentManager(), "loadingDialog");
        // Same upload type (36) as the signature that SignatureActivity uploads for this screen.
        ApiClient.getBasicActionService().uploadPicture(photoRequestBody, 36).enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, url) -> {
            loadingDialogFragment.dismiss();
            AlertDialog alertDialog;
            if (success) {
                // Only a successful upload replaces pictureUrl; after a failure the earlier value
                // is kept.
                pictureUrl = url;
                alertDialog = new AlertDialog.Builder(this).setTitle(R.string.add_pic_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
            } else {
                alertDialog = new AlertDialog.Builder(this).setTitle(R.string.upload_pic_fail).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
            }
            alertDialog.show();
            new DoTask(alertDialog).start();
        }));
    }

    /**
     * Saves photo and signature against the ticked order. A ticked order and a signature are
     * required; the photo is sent when one was taken.
     */
    private void save() {
        // Takes the first selected order in list order.
        TransportInfoDto selected = null;
        for (TransportInfoDto transportInfoDto : transportInfoDtoList) {
            // getSelected may be null; Boolean.TRUE.equals treats null as not selected.
            if (Boolean.TRUE.equals(transportInfoDto.getSelected())) {
                selected = transportInfoDto;
                break;
            }
        }
        // Without a selected order or a non-blank signature URL, a warning is shown and nothing is
        // sent.
        if (selected == null || StringUtils.isBlank(signatureUrl)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_fail_without_param).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_warning_yellow_500_24dp).create();
            alertDialog.show();
            new DoTask(alertDialog).start();
            playSound(R.raw.error);
            return;
        }
        // pictureUrl may still be null here when no photo was uploaded.
        ApiClient.getDeliveryOrderService().saveSignature(selected.getDeliveryOrderId(), pictureUrl, signatureUrl, null)
                .enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, data) -> {
                    if (!success) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_fail).setMessage(msg).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                        alertDialog.show();
                        new DoTask(alertDialog).start();
                        playSound(R.raw.error);
                        return;
                    }
                    // The next order starts without photo or signature.
                    pictureUrl = null;
                    // The order list and its selection stay as they are, so saving the same order
                    // again needs a new signature.
                    signatureUrl = null;
                    AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                    alertDialog.show();
                    new DoTask(alertDialog).start();
                }));
    }

    /**
     * Creates a uniquely named "dp_…jpg" file in the app's external pictures folder. If that
     * folder is unavailable (null), File.createTempFile uses the default temporary directory. On
     * an IOException it returns null, which the caller checks before starting the camera.
     */
    private File createImageFile() {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            return File.createTempFile("dp_", ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
