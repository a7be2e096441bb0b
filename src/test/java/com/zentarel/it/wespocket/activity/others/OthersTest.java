/*
 * Exercises the Home screens grouped as "others": abnormal feedback with its photo upload, special
 * tasks, equipment borrowing, remainder merging, second eye and battery binding. Each test logs in
 * with loginAs, opens a screen from Home and drives it by tapping, scanning, choosing spinner
 * entries and confirming AlertDialogs. It checks the result in two places: on screen through rows,
 * rowText and dialogTitle, and in the stub through the lists of its "others" area. Those lists are
 * live stub data, so a test can also edit them beforehand to set up a case. The same store also
 * shows what the screens saved.
 */
package com.zentarel.it.wespocket.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentarel.it.wespocket.AppTestCase;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.index.HomeActivity;
import com.zentarel.it.wespocket.stub.BackEnd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

/** Abnormal feedback, special tasks, borrowing equipment, remainder merging, second eye, batteries. */
public class OthersTest extends AppTestCase {

    /**
     * Base64 image bytes that the test writes as the camera's output file. Their decoded length is
     * later compared with what the uploaded image URL serves.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * Returns a named list from the stub's "others" area. Tests read it to check saved records and
     * change it to stage a case.
     */
    private JsonArray others(String name) {
        return BackEnd.list(backEnd.area("others"), name);
    }

    /**
     * Gives the title of the most recent AlertDialog, or null when none has been shown. Screens
     * report most outcomes as such a dialog title.
     */
    private String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    /**
     * Gives -1 while no adapter is attached. That way a wait for 0 rows does not pass before the
     * list has loaded at all.
     */
    private int rows(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rv_item)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The text of a view in a row of the screen's list. */
    private String rowText(Activity activity, int position, int viewId) {
        return ((TextView) row(activity, position).findViewById(viewId)).getText().toString();
    }

    /**
     * Measures and lays out the list at 1080 wide and up to 4000 high so the RecyclerView binds
     * its view holders. findViewHolderForAdapterPosition finds no holder for a position that was
     * never laid out.
     */
    private View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_item);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the row and returns the activity that the click started, typed as the caller expects.
     */
    private <T extends Activity> T openRow(Activity activity, int position) {
        row(activity, position).performClick();
        return next(activity);
    }

    /** Ticks the line in the remainder screen's line chooser and confirms it. */
    private void chooseLine(RemainderMergingActivity merge, String line) {
        // Tapping et_line opens a multi-choice dialog. Every entry equal to line is clicked, and
        // then the positive button confirms the choice.
        tap(merge.findViewById(R.id.et_line));
        AlertDialog lines = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < lines.getListView().getCount(); i++) {
            if (line.equals(lines.getListView().getItemAtPosition(i))) shadowOf(lines).clickOnItem(i);
        }
        lines.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Picks the first entry whose text matches. It settles so the work triggered by the selection
     * runs, and fails the test when no entry matches.
     */
    private void select(Activity activity, int spinnerId, String text) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    @Test
    public void abnormalFeedbackIsReportedAndGetsAPhoto() throws Exception {
        HomeActivity home = loginAs("wes");
        // The list starts with one stored report, which shows as a single row.
        AbnormalFeedbackActivity list = open(home, R.id.btn_abnormal_feedback);
        idleUntil(() -> rows(list) == 1);
        assertEquals("Wet carton", rowText(list, 0, R.id.tv_content));

        menu(list, R.id.menu_add);
        AbnormalFeedbackAddOrEditActivity add = next(list);
        // Three types in sp_type mark the add form as loaded.
        idleUntil(() -> ((Spinner) add.findViewById(R.id.sp_type)).getCount() == 3);
        // Asking for the camera before the report is saved is refused with the ycxx_first message
        // instead of starting a capture.
        menu(add, R.id.menu_camera);
        assertEquals(add.getString(R.string.ycxx_first), dialogTitle());

        select(add, R.id.sp_flow, "上架");
        select(add, R.id.sp_type, "Label");
        select(add, R.id.sp_item, "Wrong label");
        ((EditText) add.findViewById(R.id.et_pkgid)).setText("RM0002");
        ((EditText) add.findViewById(R.id.et_no)).setText("RO-2002");
        ((EditText) add.findViewById(R.id.et_remark)).setText("label of another order");
        tap(add.findViewById(R.id.btn_commit));
        idleUntil(() -> add.getString(R.string.add_success).equals(dialogTitle()));
        // The new report is appended after the existing one, so it sits at index 1. flowId 30 and
        // itemId 22 come from the spinner choices, and endCustomerName is filled in although none
        // was typed.
        JsonObject saved = others("abnormalFeedbacks").get(1).getAsJsonObject();
        assertEquals(30, saved.get("flowId").getAsInt());
        assertEquals(22, saved.get("itemId").getAsInt());
        assertEquals("RO-2002", saved.get("referenceNo").getAsString());
        assertEquals("Acme Electronics", saved.get("endCustomerName").getAsString());

        // the camera app stands in for the device: it writes the photo where the screen asked
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // With an activity registered for ACTION_IMAGE_CAPTURE, the camera menu can start a
        // capture for a result.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        menu(add, R.id.menu_camera);
        ShadowActivity.IntentForResult capture = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        byte[] photo = Base64.decode(PNG, Base64.DEFAULT);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes under the app's external Pictures directory, named after the last path
        // segment of the EXTRA_OUTPUT Uri the screen passed.
        try (OutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            out.write(photo);
        }
        // Returning RESULT_OK with no data hands the finished capture back to the screen. The
        // screen answers with add_pic_success, and the report's imgUrl then serves bytes of the
        // same length as the photo.
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idleUntil(() -> add.getString(R.string.add_pic_success).equals(dialogTitle()));
        String url = saved.get("imgUrl").getAsString();
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertEquals(photo.length, in.readAllBytes().length);
        }

        // Tapping the picture opens the picture screen, which lists the one uploaded photo.
        tap(add.findViewById(R.id.iv_picture));
        AbnormalFeedbackPictureActivity pictures = next(add);
        assertEquals(1, rows(pictures));
    }

    @Test
    public void aReportIsEditedFromTheList() {
        AbnormalFeedbackActivity list = open(loginAs("wes"), R.id.btn_abnormal_feedback);
        idleUntil(() -> rows(list) == 1);
        AbnormalFeedbackAddOrEditActivity edit = openRow(list, 0);
        // The edit form is loaded once et_no shows RO-2001. sp_item is then preselected from the
        // stored report.
        idleUntil(() -> "RO-2001".equals(((EditText) edit.findViewById(R.id.et_no)).getText().toString()));
        assertEquals("Wet carton", String.valueOf(((Spinner) edit.findViewById(R.id.sp_item)).getSelectedItem()));
        ((EditText) edit.findViewById(R.id.et_remark)).setText("dried, repacked");
        tap(edit.findViewById(R.id.btn_commit));
        idleUntil(() -> edit.getString(R.string.edit_success).equals(dialogTitle()));
        // Only the remark was changed, so the stored itemId must still be 12.
        JsonObject saved = others("abnormalFeedbacks").get(0).getAsJsonObject();
        assertEquals("dried, repacked", saved.get("remarks").getAsString());
        assertEquals(12, saved.get("itemId").getAsInt());
    }

    @Test
    public void aReportDeletedMeanwhileOpensWithoutAPhotoTaken() {
        AbnormalFeedbackActivity list = open(loginAs("wes"), R.id.btn_abnormal_feedback);
        idleUntil(() -> rows(list) == 1);
        // The report is removed from the stub after its row was drawn. The edit screen then opens
        // with nothing stored behind it, and the camera menu answers with ycxx_first as it does
        // for a new report.
        others("abnormalFeedbacks").remove(0);
        AbnormalFeedbackAddOrEditActivity edit = openRow(list, 0);
        settle();
        menu(edit, R.id.menu_camera);
        assertEquals(edit.getString(R.string.ycxx_first), dialogTitle());
    }

    @Test
    public void aSpecialTaskIsSavedFilledBegunAndFinished() {
        SpecialTaskActivity list = open(loginAs("wes"), R.id.btn_special_task);
        // Two stored tasks fill the list.
        idleUntil(() -> rows(list) == 2);
        menu(list, R.id.menu_add);
        SpecialTaskAddOrEditActivity task = next(list);
        Spinner orders = task.findViewById(R.id.fake_list);
        // fake_list is a Spinner of order numbers and fake_spinner an EditText showing the chosen
        // one. Three orders loaded mark the form ready, and sp_user defaults to the logged-in
        // user.
        idleUntil(() -> orders.getCount() == 3);
        assertEquals("Wes Li", String.valueOf(((Spinner) task.findViewById(R.id.sp_user)).getSelectedItem()));

        // Saving the empty form is refused with save_fail_without_param. Scanning a package before
        // the task is saved is refused with saveJob_first.
        menu(task, R.id.menu_save);
        assertEquals(task.getString(R.string.save_fail_without_param), dialogTitle());
        scan(task.findViewById(R.id.et_pkgid), "RM0002");
        assertEquals(task.getString(R.string.saveJob_first), dialogTitle());

        select(task, R.id.fake_list, "DO-3001");
        assertEquals("DO-3001", ((EditText) task.findViewById(R.id.fake_spinner)).getText().toString());
        // Ticking checkbox1 loads the two action items and fills in the order's customer.
        tap(task.findViewById(R.id.checkbox1));
        idleUntil(() -> ((Spinner) task.findViewById(R.id.sp_item)).getCount() == 2);
        assertEquals("Acme Electronics", ((TextView) task.findViewById(R.id.tv_customer2)).getText().toString());
        select(task, R.id.sp_item, "Relabel");
        menu(task, R.id.menu_save);
        // Saving assigns ST00003, which is used to find the stored task. The task records the
        // chosen order and actionId 1.
        idleUntil(() -> "ST00003".equals(((TextView) task.findViewById(R.id.et_no)).getText().toString()));
        JsonObject saved = BackEnd.find(others("specialTasks"), "no", "ST00003");
        assertEquals("DO-3001", saved.get("orderNo").getAsString());
        assertEquals(1, saved.get("actionId").getAsInt());

        // Each scanned package adds a row. btn_add on the first row raises its quantity to 2, and
        // btn_delete on the second asks for confirmation before the row goes.
        scan(task.findViewById(R.id.et_pkgid), "RM0002");
        idleUntil(() -> rows(task) == 1);
        scan(task.findViewById(R.id.et_pkgid), "RM0003");
        idleUntil(() -> rows(task) == 2);
        tap(row(task, 0).findViewById(R.id.btn_add));
        idleUntil(() -> "2".equals(rowText(task, 0, R.id.et_qty)));
        tap(row(task, 1).findViewById(R.id.btn_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rows(task) == 1);

        // Begin and then finish each fill their date field. The assertions after this read the
        // task object fetched when it was saved.
        tap(task.findViewById(R.id.tv_begin));
        idleUntil(() -> ((TextView) task.findViewById(R.id.tv_begin_date)).length() > 0);
        tap(task.findViewById(R.id.tv_finish));
        idleUntil(() -> ((TextView) task.findViewById(R.id.tv_finish_date)).length() > 0);
        assertEquals(300, saved.get("status").getAsInt());
        assertEquals(2, saved.get("qty").getAsInt());
        assertEquals(4, saved.get("integral").getAsInt());
        // Only one item row in the stub belongs to this task, since the deleted package left no
        // row.
        assertEquals(1, BackEnd.filter(others("specialTaskItems"), "specialTaskId", saved.get("id").getAsLong()).size());
        // Once the task is finished, btn_add may only send one specialTaskIntegral request. It
        // goes for the item at index 1 of specialTaskItems, the row this task added after the one
        // already stored.
        settle();
        tap(row(task, 0).findViewById(R.id.btn_add));
        assertEquals(1, sent("specialTaskIntegral/" + others("specialTaskItems").get(1).getAsJsonObject().get("id")));
    }

    @Test
    public void aFinishedTaskIsLocked() {
        SpecialTaskActivity list = open(loginAs("wes"), R.id.btn_special_task);
        idleUntil(() -> rows(list) == 2);
        // Row 0 is a finished task. None of the row buttons, tv_delete or a new scan may change
        // its stored item.
        SpecialTaskAddOrEditActivity task = openRow(list, 0);
        idleUntil(() -> rows(task) == 1);
        tap(row(task, 0).findViewById(R.id.btn_add));
        tap(row(task, 0).findViewById(R.id.btn_delete));
        tap(row(task, 0).findViewById(R.id.et_qty));
        tap(task.findViewById(R.id.tv_delete));
        // Not even a delete confirmation may appear.
        assertNull(dialogTitle());
        scan(task.findViewById(R.id.et_pkgid), "RM0004");
        // The stored item keeps qty 2, and no item is added for RM0004.
        assertEquals(2, others("specialTaskItems").get(0).getAsJsonObject().get("qty").getAsInt());
        assertEquals(1, others("specialTaskItems").size());
    }

    @Test
    public void aTaskNotFinishedIsDeleted() {
        SpecialTaskActivity list = open(loginAs("wes"), R.id.btn_special_task);
        idleUntil(() -> rows(list) == 2);
        SpecialTaskAddOrEditActivity task = openRow(list, 1);
        // Row 1 is an unfinished task whose sp_item shows Repack. After confirmation, deleting it
        // closes the screen and removes ST00002 from the stub.
        idleUntil(() -> ((Spinner) task.findViewById(R.id.sp_item)).getCount() == 2);
        assertEquals("Repack", String.valueOf(((Spinner) task.findViewById(R.id.sp_item)).getSelectedItem()));
        tap(task.findViewById(R.id.tv_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(task::isFinishing);
        assertNull(BackEnd.find(others("specialTasks"), "no", "ST00002"));
    }

    @Test
    public void equipmentIsBorrowedThenReturnedByScanningItAgain() {
        BorrowEquipmentActivity borrow = open(loginAs("wes"), R.id.btn_borrow_equipment);
        EditText code = borrow.findViewById(R.id.et_search);
        // Nothing is on loan at the start, so the list is empty.
        idleUntil(() -> rows(borrow) == 0);
        // An unknown device code sets an error on the field and plays the error sound.
        scan(code, "PDA-XX-99");
        assertNotNull(code.getError());
        assertTrue(played(R.raw.error));

        scan(code, "PDA-SC-01");
        idleUntil(() -> rows(borrow) == 1);
        assertEquals(borrow.getString(R.string.borrow_success), dialogTitle());
        assertEquals("PDA-SC-01", rowText(borrow, 0, R.id.tv_content));
        // The borrow log's status is true while the device is out. The same object is read again
        // after the return, when it must be false.
        JsonObject log = others("borrowLogs").get(0).getAsJsonObject();
        assertTrue(log.get("status").getAsBoolean());

        // A second scan of a borrowed device only arms the return, switching the hint to
        // scan_again_return. The third scan performs the return and clears the row.
        scan(code, "PDA-SC-01");
        assertEquals(borrow.getString(R.string.scan_again_return), String.valueOf(code.getHint()));
        scan(code, "PDA-SC-01");
        idleUntil(() -> rows(borrow) == 0);
        assertEquals(borrow.getString(R.string.return_success), dialogTitle());
        assertFalse(log.get("status").getAsBoolean());
    }

    @Test
    public void aRemainderPackageIsChosenAndMovedIntoABin() {
        RemainderMergingActivity merge = open(loginAs("wes"), R.id.btn_remainder_merging);
        EditText scanField = merge.findViewById(R.id.et_pkgid);
        // The wait is until sp_end_customer holds more than one entry.
        idleUntil(() -> ((Spinner) merge.findViewById(R.id.sp_end_customer)).getCount() > 1);
        // Choosing a remainder before a customer sets select_cus as the scan field's error. With
        // customer and supplier chosen, 45% is re-selected by way of 35% so that the selection
        // really changes, and the error becomes select_line.
        select(merge, R.id.sp_remainder, "45%");
        assertEquals(merge.getString(R.string.select_cus), String.valueOf(scanField.getError()));
        select(merge, R.id.sp_end_customer, "ACME");
        idleUntil(() -> ((Spinner) merge.findViewById(R.id.sp_supplier)).getCount() > 1);
        select(merge, R.id.sp_supplier, "Delta Parts");
        select(merge, R.id.sp_remainder, "35%");
        select(merge, R.id.sp_remainder, "45%");
        assertEquals(merge.getString(R.string.select_line), String.valueOf(scanField.getError()));

        // Choosing line M01 lists two packages, RM0001 first.
        chooseLine(merge, "M01");
        idleUntil(() -> rows(merge) == 2);
        assertEquals("RM0001", rowText(merge, 0, R.id.tv_content3));

        // A bin scanned before any package is refused with save_fail_without_param. RM0001
        // followed by bin M01-01-2 moves the package, and both rows then show that bin.
        scan(scanField, "M01-01-2");
        assertEquals(merge.getString(R.string.save_fail_without_param), dialogTitle());
        scan(scanField, "RM0001");
        scan(scanField, "M01-01-2");
        idleUntil(() -> "M01-01-2".equals(rowText(merge, 0, R.id.tv_content)) && "M01-01-2".equals(rowText(merge, 1, R.id.tv_content)));
        assertEquals("M01-01-2", BackEnd.find(others("binPackages"), "pkgid", "RM0001").get("binCode").getAsString());
    }

    @Test
    public void aMovedPackageStaysPutWhenAnotherBinIsScanned() {
        RemainderMergingActivity merge = open(loginAs("wes"), R.id.btn_remainder_merging);
        EditText scanField = merge.findViewById(R.id.et_pkgid);
        idleUntil(() -> ((Spinner) merge.findViewById(R.id.sp_end_customer)).getCount() > 1);
        select(merge, R.id.sp_end_customer, "ACME");
        idleUntil(() -> ((Spinner) merge.findViewById(R.id.sp_supplier)).getCount() > 1);
        select(merge, R.id.sp_remainder, "45%");
        chooseLine(merge, "M01");
        idleUntil(() -> rows(merge) == 2);
        scan(scanField, "RM0001");
        scan(scanField, "M01-01-2");
        idleUntil(() -> "M01-01-2".equals(rowText(merge, 0, R.id.tv_content)) && "M01-01-2".equals(rowText(merge, 1, R.id.tv_content)));

        // After the move, another bin scan is treated as having no package. It answers
        // save_fail_without_param, and the stored binCode stays M01-01-2.
        scan(scanField, "M01-01-1");
        assertEquals("M01-01-2", BackEnd.find(others("binPackages"), "pkgid", "RM0001").get("binCode").getAsString());
        assertEquals(merge.getString(R.string.save_fail_without_param), dialogTitle());
    }

    @Test
    public void secondEyeChecksEachPackagesLotAndCompletesTheOrder() {
        SecondEyeActivity orders = open(loginAs("wes"), R.id.btn_second_eye);
        EditText search = orders.findViewById(R.id.et_search);
        idleUntil(() -> rows(orders) == 2);
        // An order number not in the list sets number_error and plays wrong_order_number.
        scan(search, "DO-9999");
        assertEquals(orders.getString(R.string.number_error), String.valueOf(search.getError()));
        assertTrue(played(R.raw.wrong_order_number));

        // The lower-case order number still opens the detail screen, so the match ignores case.
        scan(search, "do-5001");
        SecondEyeDetailActivity detail = next(orders);
        EditText field = detail.findViewById(R.id.et_search);
        idleUntil(() -> rows(detail) == 2);
        // Each package is scanned, then a lot. LOT2405B00002 scanned against SE0001 must leave
        // record 1's status2 false, while the correct lot sets record 0's status2 and plays
        // correct.
        scan(field, "SE0001");
        scan(field, "LOT2405B00002");
        assertFalse(others("secondEye").get(1).getAsJsonObject().get("status2").getAsBoolean());
        scan(field, "LOT2405A00001");
        idleUntil(() -> played(R.raw.correct));
        assertTrue(others("secondEye").get(0).getAsJsonObject().get("status2").getAsBoolean());
        scan(field, "SE0002");
        // The lot is accepted inside a longer label. Checking the last package closes the detail,
        // plays finish and sets record 1's status2.
        scan(field, "PN1234LOT2405B00002Q10");
        idleUntil(detail::isFinishing);
        assertTrue(played(R.raw.finish));
        assertTrue(others("secondEye").get(1).getAsJsonObject().get("status2").getAsBoolean());
    }

    @Test
    public void aBatteryIsBoundToTheScannedBin() {
        BatteryManageActivity battery = open(loginAs("wes"), R.id.btn_battery_manage);
        EditText field = battery.findViewById(R.id.et_search);
        // The screen wants a battery, then a bin. An unknown battery sets tips_equipment_error,
        // while a known one adds a row with the battery_manage_status2 text and switches the hint
        // to tips_bin.
        scan(field, "BAT-9999");
        assertEquals(battery.getString(R.string.tips_equipment_error), String.valueOf(field.getError()));
        scan(field, "BAT-0001");
        idleUntil(() -> rows(battery) == 1);
        assertTrue(rowText(battery, 0, R.id.tv_content).startsWith("BAT-0001    " + battery.getString(R.string.battery_manage_status2)));
        assertEquals(battery.getString(R.string.tips_bin), String.valueOf(field.getHint()));
        // An unknown bin sets bin_not_exist. CHG-01 is accepted, clears the row and becomes
        // equipment record 1's binCode.
        scan(field, "ZZ-99");
        assertEquals(battery.getString(R.string.bin_not_exist), String.valueOf(field.getError()));
        scan(field, "CHG-01");
        idleUntil(() -> rows(battery) == 0);
        assertEquals("CHG-01", others("equipment").get(1).getAsJsonObject().get("binCode").getAsString());
    }
}
