/*
 * Screen for creating or editing an abnormal feedback record and attaching camera photos to it.
 * onCreate first loads the feedback types and appends a placeholder entry to each type's item list
 * and to the type list. When an id is passed, it then loads the stored record, and in every case
 * it finishes by calling init, which wires the keyboard behaviour and the three linked spinners.
 * Spinner listeners keep flowId, typeId and itemId current, and onClick sends them with the text
 * fields, switching from add to edit mode after a successful add. Photos need a saved record:
 * onGroupItemClick launches the camera, onActivityResult shrinks large files, and uploadPicture
 * uploads the file and then stores the whole semicolon-joined URL list on the record.
 */
package com.zentarel.it.wespocket.activity.others;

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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.adapter.others.SimpleArrayAdapter;
import com.zentarel.it.wespocket.constant.AbnormalFeedbackFlow;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityAbnormalFeedbackAddOrEditBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.DownloadImage;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.AbnormalFeedbackDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.AbnormalFeedbackItemDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.AbnormalFeedbackTypeDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.Utils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own click listener; onClick tells the preview image and the commit button apart by
 * comparing view identity with the binding's views.
 */
public class AbnormalFeedbackAddOrEditActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAbnormalFeedbackAddOrEditBinding activityAbnormalFeedbackAddOrEditBinding;
    private Context context;
    /**
     * Full-size camera output created by onGroupItemClick; onActivityResult reads its length and
     * path to decide whether and how to shrink it.
     */
    private File imageFile;
    /**
     * Handed to the camera as EXTRA_OUTPUT and read back through the content resolver for the
     * preview; a content URI on API 24 and up, a file URI below.
     */
    private Uri currentPictureUri;
    /**
     * URLs of photos already attached; replaced by the loaded record's list in edit mode and
     * appended to on every successful upload, so it always holds the full set sent to the server.
     */
    private ArrayList<String> pictureUrlList = new ArrayList<>();
    /**
     * Only the first stored URL, used to show a preview when an existing record is opened.
     */
    private String currentPicturePath = "";
    /**
     * Record id; a value of zero or less means nothing is saved yet, which keeps commit in add
     * mode and blocks photos.
     */
    private Long currentId = -1L;
    private AbnormalFeedbackDto currentAbnormalFeedbackDto = null;
    /**
     * addFlag is set only when no id was passed; editFlag is set when a record is loaded or after
     * a successful add. If the fetch returns no record, both stay false.
     */
    private boolean addFlag = false;
    private boolean editFlag = false;
    /**
     * Spinner order follows the enum's declaration order, so the last constant is the default in
     * add mode.
     */
    private List<AbnormalFeedbackFlow> abnormalFeedbackFlowList = Arrays.asList(AbnormalFeedbackFlow.values());
    private List<AbnormalFeedbackTypeDto> abnormalFeedbackTypeDtoList = new ArrayList<>();
    private List<AbnormalFeedbackItemDto> abnormalFeedbackItemDtoList = new ArrayList<>();
    /**
     * These three ids are written only by the spinner listeners in init and stay null until a
     * listener fires.
     */
    private Long flowId;
    private Long typeId;
    private Long itemId;
    private String pkgid;
    private String referenceNo;
    private String remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityAbnormalFeedbackAddOrEditBinding = ActivityAbnormalFeedbackAddOrEditBinding.inflate(getLayoutInflater());
        setContentView(activityAbnormalFeedbackAddOrEditBinding.getRoot());
        // getLong returns 0 when the id extra is absent, which the check below treats as add mode.
        Bundle bundle = getIntent().getExtras();
        activityAbnormalFeedbackAddOrEditBinding.toolbar.setTitle(bundle.getInt(Constants.ABNORMAL_FEEDBACK_TITLE));
        currentId = bundle.getLong(Constants.ABNORMAL_FEEDBACK_ID);
        // The types must be loaded before init builds the spinners, so the record fetch is nested
        // inside this callback and init runs once, with both lists ready.
        ApiClient.getOtherService().getAbnormalFeedbackType().enqueue(ApiClientUtils.EasyCallback(this, (status, apiCode, message, data) -> {
            abnormalFeedbackTypeDtoList = data;
            if (abnormalFeedbackTypeDtoList.size() > 0) {
                for (AbnormalFeedbackTypeDto abnormalFeedbackTypeDto : abnormalFeedbackTypeDtoList) {
                    // The placeholder has id 0 and is appended last, which is why add mode later
                    // selects the last index of each list.
                    abnormalFeedbackTypeDto.getAbnormalFeedbackItemDtoList().add(new AbnormalFeedbackItemDto().setId(0L).setName(getString(R.string.pls_select)));
                }
                // Added after the loop so the for-each never visits the new entry; adding inside
                // it would throw ConcurrentModificationException.
                abnormalFeedbackTypeDtoList.add(new AbnormalFeedbackTypeDto().setId(0L).setName(getString(R.string.pls_select)));
            }

            if (currentId > 0) {
                ApiClient.getOtherService().getAbnormalFeedback(currentId).enqueue(ApiClientUtils.EasyCallback(AbnormalFeedbackAddOrEditActivity.this,
                        (status1, apiCode1, message1, data1) -> {
                            currentAbnormalFeedbackDto = data1;
                            // Only the first URL is kept for the preview; the full list is still
                            // needed for the gallery and for later uploads.
                            if (null != data1 && null != data1.getImgShowUrlArr()) {
                                pictureUrlList = data1.getImgShowUrlArr();
                                if (!pictureUrlList.isEmpty()) {
                                    currentPicturePath = pictureUrlList.get(0);
                                }
                            }
                            if (currentAbnormalFeedbackDto != null) {
                                editFlag = true;
                            }
                            // init runs even when no record came back; editFlag is then false and
                            // the screen is set up as for a new record.
                            init();
                        }));
            } else {
                addFlag = true;
                init();
            }
        }));
    }

    private void init() {
        activityAbnormalFeedbackAddOrEditBinding.toolbar.setNavigationOnClickListener(v -> finish());
        final EditText epkgid = activityAbnormalFeedbackAddOrEditBinding.etPkgid;
        final EditText eno = activityAbnormalFeedbackAddOrEditBinding.etNo;
        // Releasing Enter in the reference field moves focus to the remarks field; returning true
        // consumes the key so it is not also handled by the text field.
        eno.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                activityAbnormalFeedbackAddOrEditBinding.etRemark.requestFocus();
                return true;
            }
            return false;
        });

        // The keyboard starts suppressed for this field; the focus listener below also hides a
        // keyboard that is already open when focus arrives.
        epkgid.setShowSoftInputOnFocus(false);
        epkgid.setOnFocusChangeListener((view, b) -> {
            // Hides only while suppression is on, so once a long press has enabled the keyboard,
            // focusing the field leaves it alone.
            if (b && !epkgid.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        // Long press toggles whether the soft keyboard shows on focus
        epkgid.setOnLongClickListener(v -> {
            // b is the state before the toggle. Turning the keyboard off consumes the long press,
            // while turning it on returns false so the default long-press handling still runs.
            boolean b = epkgid.getShowSoftInputOnFocus();
            epkgid.setShowSoftInputOnFocus(!b);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (b) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(v, 0);
                }
            }
            return false;
        });

        // Same suppress-on-focus and long-press toggle as the package id field, applied to the
        // reference number field.
        eno.setShowSoftInputOnFocus(false);
        eno.setOnFocusChangeListener((view, b) -> {
            if (b && !eno.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        eno.setOnLongClickListener(v -> {
            boolean b = eno.getShowSoftInputOnFocus();
            eno.setShowSoftInputOnFocus(!b);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (b) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(v, 0);
                }
            }
            return false;
        });

        // Stored before the adapters are built because the spinner listeners below also use it to
        // build new item adapters.
        context = this;
        final SimpleArrayAdapter<AbnormalFeedbackFlow> flowAdapter = new SimpleArrayAdapter<>(context, android.R.layout.simple_spinner_item, abnormalFeedbackFlowList);
        flowAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityAbnormalFeedbackAddOrEditBinding.spFlow.setAdapter(flowAdapter);
        final SimpleArrayAdapter<AbnormalFeedbackTypeDto> typeAdapter = new SimpleArrayAdapter<>(context, android.R.layout.simple_spinner_item, abnormalFeedbackTypeDtoList);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityAbnormalFeedbackAddOrEditBinding.spType.setAdapter(typeAdapter);
        if (editFlag) {
            // Maps the stored flow id back to its enum constant and selects that position in the
            // flow list.
            activityAbnormalFeedbackAddOrEditBinding.spFlow.setSelection(abnormalFeedbackFlowList.indexOf(AbnormalFeedbackFlow.valueOf(currentAbnormalFeedbackDto.getFlowId())), true);
            // Finds the stored type by id, then builds the item spinner from that type's items
            // only and selects the stored item. If no type matches, the item spinner gets no
            // adapter here.
            for (int i = 0; i < abnormalFeedbackTypeDtoList.size(); i++) {
                if (abnormalFeedbackTypeDtoList.get(i).getId().longValue() == currentAbnormalFeedbackDto.getTypeId().longValue()) {
                    activityAbnormalFeedbackAddOrEditBinding.spType.setSelection(i, true);
                    abnormalFeedbackItemDtoList = abnormalFeedbackTypeDtoList.get(i).getAbnormalFeedbackItemDtoList();
                    final SimpleArrayAdapter<AbnormalFeedbackItemDto> itemAdapter = new SimpleArrayAdapter<>(context, android.R.layout.simple_spinner_item, abnormalFeedbackItemDtoList);
                    itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activityAbnormalFeedbackAddOrEditBinding.spItem.setAdapter(itemAdapter);
                    for (int j = 0; j < abnormalFeedbackItemDtoList.size(); j++) {
                        if (abnormalFeedbackItemDtoList.get(j).getId().longValue() == currentAbnormalFeedbackDto.getItemId().longValue()) {
                            activityAbnormalFeedbackAddOrEditBinding.spItem.setSelection(j, true);
                            break;
                        }
                    }
                    break;
                }
            }
            // Text fields are filled only in edit mode; in add mode they start empty.
            activityAbnormalFeedbackAddOrEditBinding.etPkgid.setText(currentAbnormalFeedbackDto.getPkgid());
            activityAbnormalFeedbackAddOrEditBinding.etNo.setText(currentAbnormalFeedbackDto.getReferenceNo());
            activityAbnormalFeedbackAddOrEditBinding.etRemark.setText(currentAbnormalFeedbackDto.getRemarks());
            // The preview is loaded asynchronously from the first URL; a record with no photos
            // leaves the image view untouched.
            if (StringUtils.isNotBlank(currentPicturePath)) {
                new DownloadImage(activityAbnormalFeedbackAddOrEditBinding.ivPicture, currentPicturePath).execute();
            }
        } else {
            // abnormalFeedbackItemDtoList is still the empty initial list here, so the item
            // spinner starts empty until the type listener installs a type's items.
            final SimpleArrayAdapter<AbnormalFeedbackItemDto> itemAdapter = new SimpleArrayAdapter<>(context, android.R.layout.simple_spinner_item, abnormalFeedbackItemDtoList);
            itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activityAbnormalFeedbackAddOrEditBinding.spItem.setAdapter(itemAdapter);
            // Selects the last entry of each list; for types this is the id-0 placeholder appended
            // in onCreate.
            activityAbnormalFeedbackAddOrEditBinding.spFlow.setSelection(abnormalFeedbackFlowList.size() - 1, true);
            activityAbnormalFeedbackAddOrEditBinding.spType.setSelection(abnormalFeedbackTypeDtoList.size() - 1, true);
            activityAbnormalFeedbackAddOrEditBinding.spItem.setSelection(abnormalFeedbackItemDtoList.size() - 1, true);
        }

        activityAbnormalFeedbackAddOrEditBinding.spFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the selected enum constant to the id sent to the server.
                flowId = flowAdapter.getItem(i).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        activityAbnormalFeedbackAddOrEditBinding.spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The loop finds the same type again by id to fetch its items. For example,
                // picking the type with id 5 replaces the item spinner with type 5's items, whose
                // last entry is the id-0 placeholder.
                typeId = typeAdapter.getItem(i).getId();
                for (AbnormalFeedbackTypeDto abnormalFeedbackTypeDto : abnormalFeedbackTypeDtoList) {
                    if (abnormalFeedbackTypeDto.getId().longValue() == typeId.longValue()) {
                        abnormalFeedbackItemDtoList = abnormalFeedbackTypeDto.getAbnormalFeedbackItemDtoList();
                        final SimpleArrayAdapter<AbnormalFeedbackItemDto> itemAdapter = new SimpleArrayAdapter<>(context, android.R.layout.simple_spinner_item, abnormalFeedbackItemDtoList);
                        itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        activityAbnormalFeedbackAddOrEditBinding.spItem.setAdapter(itemAdapter);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        activityAbnormalFeedbackAddOrEditBinding.spItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the adapter from the spinner instead of a captured variable, because the
                // type listener replaces the adapter each time the type changes.
                SimpleArrayAdapter<AbnormalFeedbackItemDto> simpleArrayAdapter = (SimpleArrayAdapter<AbnormalFeedbackItemDto>) activityAbnormalFeedbackAddOrEditBinding.spItem.getAdapter();
                // Choosing the placeholder gives itemId 0.
                itemId = simpleArrayAdapter.getItem(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    protected void onResume(){
        super.onResume();
        // When the base class's scanResult() reports true, this returns before the analytics
        // resume call.
        if(super.scanResult()){
            return;
        }
        MobclickAgent.onResume(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == activityAbnormalFeedbackAddOrEditBinding.ivPicture) {
            // The gallery screen opens only when at least one URL is attached; the whole list is
            // passed as an extra.
            if (pictureUrlList.size() > 0) {
                Intent intent = new Intent(AbnormalFeedbackAddOrEditActivity.this, AbnormalFeedbackPictureActivity.class);
                intent.putExtra(Constants.ABNORMAL_FEEDBACK_PICTURE, pictureUrlList);
                startActivity(intent);
            }
        }
        if (v == activityAbnormalFeedbackAddOrEditBinding.btnCommit) {
            // Both branches are checked on the same click, but the add callback sets editFlag only
            // later, so a single click sends at most one request.
            if (addFlag) {
                pkgid = activityAbnormalFeedbackAddOrEditBinding.etPkgid.getText().toString();
                referenceNo = activityAbnormalFeedbackAddOrEditBinding.etNo.getText().toString();
                remarks = activityAbnormalFeedbackAddOrEditBinding.etRemark.getText().toString();
                // Ids are sent as they stand; any spinner whose listener never fired contributes
                // null.
                ApiClient.getOtherService().addAbnormalFeedback(flowId, typeId, itemId, pkgid, referenceNo, remarks).enqueue(ApiClientUtils.EasyCallback(AbnormalFeedbackAddOrEditActivity.this, (status, apiCode, message, data) -> {
                    if (!status) {
                        AlertDialog dialog = new AlertDialog.Builder(AbnormalFeedbackAddOrEditActivity.this).setTitle(R.string.add_fail).setMessage(message).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                        dialog.show();
                        new DoTask(dialog, -1).start();
                        return;
                    }

                    AlertDialog dialog = new AlertDialog.Builder(AbnormalFeedbackAddOrEditActivity.this).setTitle(R.string.add_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                    dialog.show();
                    new DoTask(dialog).start();
                    // Switching to edit mode makes the next commit an edit and unlocks photo
                    // capture for the new record.
                    currentAbnormalFeedbackDto = data;
                    addFlag = false;
                    editFlag = true;
                    currentId = currentAbnormalFeedbackDto.getId();
                }));
            }

            // Reached only once a record exists, whether it was loaded in onCreate or created by
            // an earlier add.
            if (editFlag && currentId > 0) {
                pkgid = activityAbnormalFeedbackAddOrEditBinding.etPkgid.getText().toString();
                referenceNo = activityAbnormalFeedbackAddOrEditBinding.etNo.getText().toString();
                remarks = activityAbnormalFeedbackAddOrEditBinding.etRemark.getText().toString();
                // Sends the current field values with the record id; on success only a
                // confirmation dialog is shown and local state is left unchanged.
                ApiClient.getOtherService().editAbnormalFeedbackPicture(currentId, flowId, typeId, itemId, pkgid, referenceNo, remarks).enqueue(ApiClientUtils.EasyCallback(AbnormalFeedbackAddOrEditActivity.this, (status, apiCode, message, data) -> {
                    if (!status) {
                        AlertDialog dialog = new AlertDialog.Builder(AbnormalFeedbackAddOrEditActivity.this).setTitle(R.string.edit_fail).setMessage(message).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                        dialog.show();
                        new DoTask(dialog, -1).start();
                        return;
                    }

                    AlertDialog dialog = new AlertDialog.Builder(AbnormalFeedbackAddOrEditActivity.this).setTitle(R.string.edit_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                    dialog.show();
                    new DoTask(dialog).start();
                }));
            }
        }
    }

    @SingleClick
    public void onGroupItemClick(MenuItem menuItem) {
        // Photos are attached to a record id, so capture is refused with a warning until the
        // record has been saved.
        if (!editFlag || currentId <= 0) {
            AlertDialog dialog = new AlertDialog.Builder(AbnormalFeedbackAddOrEditActivity.this).setTitle(R.string.ycxx_first).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_warning_yellow_500_24dp).create();
            dialog.show();
            new DoTask(dialog).start();
            return;
        }
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no camera app can handle the intent, the call does nothing.
        if (takePicture.resolveActivity(getPackageManager()) != null) {
            // createImageFile returns null if the file cannot be created, in which case the camera
            // is not launched.
            imageFile = createImageFile("af_");
            if (imageFile != null) {
                // From API 24, passing a file URI to another app throws FileUriExposedException,
                // so a FileProvider content URI is used instead.
                if (Build.VERSION.SDK_INT >= 24) {
                    currentPictureUri = FileProvider.getUriForFile(this, Constants.AUTHORITIES, imageFile);
                } else {
                    currentPictureUri = Uri.fromFile(imageFile);
                }
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, currentPictureUri);
                // The request code is checked in onActivityResult to recognise this capture.
                startActivityForResult(takePicture, Constants.ABNORMAL_FEED_BACK_ADD_CAMERA_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repeats the saved-record check so a result arriving outside edit mode is ignored.
        if (editFlag && currentId > 0 && requestCode == Constants.ABNORMAL_FEED_BACK_ADD_CAMERA_CODE && resultCode == RESULT_OK) {
            try {
                Bitmap bmImg;
                // try-with-resources closes the stream as soon as the full-size preview bitmap has
                // been decoded.
                try (InputStream inputStream = getContentResolver().openInputStream(currentPictureUri)) {
                    bmImg = BitmapFactory.decodeStream(inputStream);
                }
                activityAbnormalFeedbackAddOrEditBinding.ivPicture.setImageBitmap(bmImg);
                long fileLength = imageFile.length();
                // Files under 1,000,000 bytes are uploaded unchanged, and return skips the resize
                // path.
                if (fileLength < 1000 * 1000) {
                    uploadPicture(imageFile);
                    return;
                }

                // Larger photos are downsampled and recompressed before upload
                int sampleSize = 4;
                // Example: a 1.5 MB file uses sample size 2 (half width and height), while a 3 MB
                // file uses 4 (a quarter of each).
                if (fileLength < 2 * 1000 * 1000) {
                    sampleSize = 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds is reset to false before decoding, so decodeFile loads pixels
                // instead of bounds only; RGB_565 uses 2 bytes per pixel.
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;

                try {
                    Bitmap newBm = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                    // The smaller copy goes into its own temp file, leaving the original capture
                    // file in place.
                    File newFile = createImageFile("af_test_");
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
                    // JPEG quality 100 means the size reduction comes only from the sampling
                    // above.
                    newBm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    // uploadPicture deletes the file it was given once the record update succeeds.
                    uploadPicture(newFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadPicture(final File file) {
        // The file's bytes are sent as a multipart/form-data body.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ApiClient.getBasicActionService().uploadPicture(requestFile, 34).enqueue(ApiClientUtils.EasyCallback(AbnormalFeedbackAddOrEditActivity.this, (status1, apiCode1, message1, data1) -> {
            if (!status1) {
                AlertDialog dialog = new AlertDialog.Builder(AbnormalFeedbackAddOrEditActivity.this).setTitle(R.string.upload_pic_fail).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                dialog.show();
                new DoTask(dialog).start();
                return;
            }
            // The returned URL is appended before joining, so the server always receives the
            // complete list rather than only the new photo.
            pictureUrlList.add(data1);
            StringBuilder pictureUrl = new StringBuilder();
            for (String url : pictureUrlList) {
                // Example: existing ["a", "b"] plus new "c" joins to "a;b;c" once the trailing
                // separator is removed below.
                pictureUrl.append(url);
                pictureUrl.append(";");
            }
            if (pictureUrl.length() > 0) {
                pictureUrl.deleteCharAt(pictureUrl.length() - 1);
                // Uses the id of the loaded or newly added record, which matches currentId in both
                // paths.
                ApiClient.getOtherService().editAbnormalFeedbackPictureImg(currentAbnormalFeedbackDto.getId(), pictureUrl.toString()).enqueue(ApiClientUtils.EasyCallback(AbnormalFeedbackAddOrEditActivity.this, (status2, apiCode2, message2, data2) -> {
                    if (!status2) {
                        AlertDialog dialog = new AlertDialog.Builder(AbnormalFeedbackAddOrEditActivity.this).setTitle(R.string.edit_pic_fail).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                        dialog.show();
                        new DoTask(dialog).start();
                        return;
                    }
                    // The local file is removed only after both the upload and the record update
                    // succeed; on failure it stays, and the uploaded URL stays in pictureUrlList
                    // for the next save.
                    Utils.deleteLocal(file);
                    AlertDialog dialog = new AlertDialog.Builder(AbnormalFeedbackAddOrEditActivity.this).setTitle(R.string.add_pic_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                    dialog.show();
                    new DoTask(dialog).start();
                }));
            }
        }));
    }

    private File createImageFile(String prefix) {
        // App-specific external pictures directory, so these files are removed when the app is
        // uninstalled.
        File parent = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = null;
        try {
            // createTempFile inserts generated characters between the prefix and ".jpg", so
            // repeated captures do not overwrite each other.
            file = File.createTempFile(prefix, ".jpg", parent);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the file could not be created.
        return file;
    }
}
