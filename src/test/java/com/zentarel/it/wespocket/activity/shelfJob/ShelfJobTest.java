/*
 * Exercises normal, processing and accurate put-away against the stub's shelving area. Each test
 * opens a job list from home, scans into a job detail and shelves packages. It then checks the
 * counter, sounds, alarms and binPackages stock records. The accurate tests all go through
 * openAccurateJob, which lands on the bin grid of job SJ-8403. The text helpers search the visible
 * view tree for a non-editable TextView with exactly the given text, so null means nothing visible
 * shows that text.
 */
package com.zentarel.it.wespocket.activity.shelfJob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zentarel.it.wespocket.AppTestCase;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.activity.index.HomeActivity;
import com.zentarel.it.wespocket.stub.BackEnd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Normal and processing put-away, and accurate put-away. */
public class ShelfJobTest extends AppTestCase {

    @Test
    public void normalPutAwayShelvesAScannedPackageIntoTheScannedBin() {
        ShelfJobActivity list = open(loginAs("wes"), R.id.btn_normal_put_way);
        RecyclerView jobs = list.findViewById(R.id.rv_item);
        // Normal put-away lists two jobs: SJ-8401 is among them and SJ-8402 is not.
        idleUntil(() -> jobs.getAdapter() != null && jobs.getChildCount() == 2);
        assertNotNull(text(list, "SJ-8401"));
        assertNull(text(list, "SJ-8402"));

        scan(list.findViewById(R.id.et_search), "SJ-8401");
        ShelfJobDetailActivity detail = next(list);
        TextView counter = detail.findViewById(R.id.tv_finish_qty);
        idleUntil(() -> "0/3".contentEquals(counter.getText()));
        settle();
        EditText field = detail.findViewById(R.id.et_search);
        // Package, then bin. The package is stored in SH-A-01-01, the counter rises and the bin
        // code appears on screen. The package's job detail in the stub is marked done.
        scan(field, "P-8701-01");
        scan(field, "SH-A-01-01");
        idleUntil(() -> "1/3".contentEquals(counter.getText()));
        assertNotNull(text(detail, "SH-A-01-01"));
        assertTrue(played(R.raw.right));
        assertEquals("SH-A-01-01", stock("P-8701-01").get("binCode").getAsString());
        assertTrue(BackEnd.find(BackEnd.list(backEnd.area("shelving"), "shelfJobDetails"), "pkgid", "P-8701-01").get("status").getAsBoolean());
    }

    @Test
    public void processingPutAwayShelvesAWholePalletAndTheLastPackageClosesTheJob() {
        ShelfJobActivity list = open(loginAs("wes"), R.id.btn_process_put_way);
        RecyclerView jobs = list.findViewById(R.id.rv_item);
        idleUntil(() -> jobs.getChildCount() == 1);
        // The single processing job is opened by clicking its row view directly. It already has
        // one of its three packages done.
        jobs.getChildAt(0).performClick();
        ShelfJobDetailActivity detail = next(list);
        TextView counter = detail.findViewById(R.id.tv_finish_qty);
        idleUntil(() -> "1/3".contentEquals(counter.getText()));
        settle();

        EditText field = detail.findViewById(R.id.et_search);
        // Scanning the pallet code and then a bin stores the pallet's remaining packages at once.
        // These are the last ones, so the job closes and the screen finishes.
        scan(field, "PLT-8702");
        scan(field, "SH-A-01-01");
        idleUntil(detail::isFinishing);
        assertTrue(played(R.raw.shelf_completed));
        assertTrue(BackEnd.find(BackEnd.list(backEnd.area("shelving"), "shelfJobs"), "id", 8402).get("status").getAsBoolean());
        assertEquals("SH-A-01-01", stock("P-8702-01").get("binCode").getAsString());
        assertEquals(8002, stock("P-8702-02").get("binId").getAsLong());
    }

    @Test
    public void normalPutAwayRefusesWhatIsNotTheJobsAndAlarmsOnLeavingUnfinished() {
        ShelfJobActivity list = open(loginAs("wes"), R.id.btn_normal_put_way);
        // Sets the alarm address before the exit alarm; the ring alarm checked below must carry
        // it.
        app.getCurrentUser().setAlarmIpAddress("127.0.0.1");
        RecyclerView jobs = list.findViewById(R.id.rv_item);
        idleUntil(() -> jobs.getChildCount() == 2);
        EditText search = list.findViewById(R.id.et_search);
        // An unknown code on the list is refused inline with the error sound.
        scan(search, "NO-SUCH-JOB");
        assertEquals("PKGID NO-SUCH-JOB is in no open shelf job", search.getError().toString());
        assertTrue(played(R.raw.error));

        // a package of the job finds it on the back-end
        scan(search, "P-8701-02");
        ShelfJobDetailActivity detail = next(list);
        TextView counter = detail.findViewById(R.id.tv_finish_qty);
        idleUntil(() -> "0/3".contentEquals(counter.getText()));
        settle();
        EditText field = detail.findViewById(R.id.et_search);
        // A package outside the job raises an alert and plays the wrong-plate sound.
        scan(field, "P-0000-99");
        assertEquals(detail.getString(R.string.tips_pkgid_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(played(R.raw.wrong_plate_number));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // one-by-one put-away: no whole pallet
        scan(field, "PLT-8701");
        assertEquals(detail.getString(R.string.tips_isRackBatch_error), field.getError().toString());

        // a package inside a delivery package asks for its own bin
        field.setError(null);
        scan(field, "P-8701-03");
        // P-8701-03 opens a bin dialog. An unknown bin is refused there; a valid one stores the
        // package and closes the dialog.
        AlertDialog binDialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText bin = binDialog.findViewById(R.id.et_bin_no);
        scan(bin, "SH-NOWHERE");
        assertEquals("Bin SH-NOWHERE does not exist", bin.getError().toString());
        scan(bin, "SH-A-01-02");
        idleUntil(() -> "1/3".contentEquals(counter.getText()));
        assertFalse(binDialog.isShowing());
        assertEquals("SH-A-01-02", stock("P-8701-03").get("binCode").getAsString());

        // Leaving with packages not yet stored asks first. Confirming sends two alarms, a notify
        // for order RO-8701 and a ring to the alarm address, and then the screen finishes.
        detail.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.not_shelf_pkgid), shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> backEnd.list("alarms").size() == 2);
        JsonObject alarm = BackEnd.find(backEnd.list("alarms"), "kind", "notify");
        assertEquals("PDARackingError", alarm.get("alarmType").getAsString());
        assertEquals("RO-8701", alarm.get("orderNo").getAsString());
        assertEquals("127.0.0.1", BackEnd.find(backEnd.list("alarms"), "kind", "ring").get("ipAddress").getAsString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void accuratePutAwayPutsTheScannedPackageIntoTheBinChosenOnTheGrid() {
        AccurateShelfJobDetailActivity detail = openAccurateJob();
        EditText bin = detail.findViewById(R.id.et_bin_no);
        // Scanning a bin that is not selected on the grid is refused with select_bin_no.
        scan(detail.findViewById(R.id.et_pkgid), "P-8703-01");
        scan(bin, "SH-B-02-01");
        assertEquals(detail.getString(R.string.select_bin_no), bin.getError().toString());

        // height 120 on line B02 leaves one bin of the four the config allows
        choose(detail.findViewById(R.id.sp_flow), "120CM");
        choose(detail.findViewById(R.id.sp_line), "B02");
        // After filtering, only SH-B-02-01 is still shown, so tapping it selects it. Scanning a
        // different bin is then refused with bin_error.
        assertNull(text(detail, "SH-B-01-01"));
        assertNull(text(detail, "SH-B-02-02"));
        tap(text(detail, "SH-B-02-01"));
        scan(bin, "SH-B-01-01");
        assertEquals(detail.getString(R.string.bin_error), bin.getError().toString());

        // Scanning the selected bin stores the package, and the toolbar title ends with 1/2. The
        // other package stays in SH-DOCK.
        scan(bin, "SH-B-02-01");
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        idleUntil(() -> toolbar.getTitle().toString().endsWith("1/2"));
        assertEquals("SH-B-02-01", stock("P-8703-01").get("binCode").getAsString());
        assertEquals("SH-DOCK", stock("P-8703-02").get("binCode").getAsString());
    }

    @Test
    public void accuratePutAwayOfBothPackagesByTheirBinsFinishesTheJob() {
        AccurateShelfJobDetailActivity detail = openAccurateJob();
        EditText bin = detail.findViewById(R.id.et_bin_no);
        scan(detail.findViewById(R.id.et_pkgid), "P-8703-01");
        // Tapping a bin on the grid selects it, and scanning the same bin confirms it.
        tap(text(detail, "SH-B-01-01"));
        scan(bin, "SH-B-01-01");
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        idleUntil(() -> toolbar.getTitle().toString().endsWith("1/2"));
        settle();

        // no line chosen: the grid still shows every bin
        scan(detail.findViewById(R.id.et_pkgid), "P-8703-02");
        tap(text(detail, "SH-B-02-02"));
        scan(bin, "SH-B-02-02");
        // The second package finishes the job, and the screen closes with the completed sound.
        idleUntil(detail::isFinishing);
        assertTrue(played(R.raw.shelf_completed));
        assertEquals("SH-B-02-02", stock("P-8703-02").get("binCode").getAsString());
    }

    @Test
    public void anAccurateJobOpensWhenItsFlowSetsOnlyOneRackSetting() {
        // Removes isRackBatch from flow 8203's configs, leaving one rack setting, and checks that
        // the detail stays open.
        BackEnd.find(BackEnd.list(backEnd.area("shelving"), "flowConfigs"), "id", 8203).getAsJsonObject("configs").remove("isRackBatch");
        AccurateShelfJobDetailActivity detail = openAccurateJob();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void accurateTipsMenuShowsTheJobsTips() {
        AccurateShelfJobDetailActivity detail = openAccurateJob();
        menu(detail, R.id.menu_tips);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        View tips = ShadowDialog.getLatestDialog().findViewById(R.id.rv_tips_item);
        // Lays out the tips list by hand, 480 wide and at most 2000 tall, so its rows exist as
        // visible views for the text search.
        tips.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        tips.layout(0, 0, 480, tips.getMeasuredHeight());
        assertNotNull(text(tips, "Keep the cold chain："));
        assertNotNull(text(tips, "2 to 8 degrees"));
    }

    @Test
    public void accurateGridRefusesAnotherBinAndBackAsksFirst() {
        AccurateShelfJobDetailActivity detail = openAccurateJob();
        EditText bin = detail.findViewById(R.id.et_bin_no);
        // With SH-B-01-02 selected, scanning another bin for the package is refused with
        // select_bin_no2.
        tap(text(detail, "SH-B-01-02"));
        scan(detail.findViewById(R.id.et_pkgid), "P-8703-02");
        scan(bin, "SH-B-01-01");
        assertEquals(detail.getString(R.string.select_bin_no2), bin.getError().toString());

        // Back does not leave while packages remain; it shows the not_shelf_pkgid confirmation.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.not_shelf_pkgid), shadowOf(confirm).getTitle().toString());
    }

    @Test
    public void longPressOnTheSelectedBinBindsOtherPackagesToIt() {
        AccurateShelfJobDetailActivity detail = openAccurateJob();
        tap(text(detail, "SH-B-01-02"));
        // A long press on the selected bin opens a dialog. It takes package ids to bind to that
        // bin, then the bin code to confirm.
        text(detail, "SH-B-01-02").performLongClick();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText field = dialog.findViewById(R.id.et_bin_no);
        TextView bound = dialog.findViewById(R.id.tv_pkgid2);
        // An unknown id is refused inline. An accepted one is listed in brackets in tv_pkgid2.
        scan(field, "P-0000-99");
        assertEquals(detail.getString(R.string.tips_pkgid_error), field.getError().toString());
        scan(field, "P-8699-01");
        assertEquals("[P-8699-01]", bound.getText().toString());
        // Scanning the bin closes the dialog and stores the bound package there. At this point
        // sent must report 3 for binMove.
        scan(field, "SH-B-01-02");
        assertFalse(dialog.isShowing());
        assertEquals("SH-B-01-02", stock("P-8699-01").get("binCode").getAsString());
        assertEquals(3, sent("binMove"));
    }

    /** Home, accurate put-away, scan the job's code: the bin grid of job SJ-8403. */
    private AccurateShelfJobDetailActivity openAccurateJob() {
        HomeActivity home = loginAs("wes");
        AccurateShelfJobActivity list = open(home, R.id.btn_accurate_put_way);
        RecyclerView jobs = list.findViewById(R.id.rv_item);
        // Waits for three jobs before scanning SJ-8403. The grid counts as ready only once a bin
        // and a package of the job both show, and SH-A-01-01 must not appear.
        idleUntil(() -> jobs.getChildCount() == 3);
        scan(list.findViewById(R.id.et_search), "SJ-8403");
        AccurateShelfJobDetailActivity detail = next(list);
        idleUntil(() -> text(detail, "SH-B-02-02") != null && text(detail, "P-8703-01") != null);
        assertNull(text(detail, "SH-A-01-01"));
        settle();
        return detail;
    }

    /** Picks the spinner's entry shown as label. */
    private void choose(Spinner spinner, String label) {
        // Matches on each item's toString, so entries must render as their label. If nothing
        // matches, the test fails instead of keeping the current selection.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("No " + label + " to choose");
    }

    /** The inventory entry of the package. */
    private JsonObject stock(String pkgid) {
        // Returns the first binPackages record in the stub whose pkgid matches by BackEnd.same, or
        // null when the package has no stock.
        return backEnd.all("binPackages").stream().filter(p -> BackEnd.same(p.get("pkgid"), pkgid)).findFirst().orElse(null);
    }

    /** The shown text view (not a field) with this text, or null. */
    private static View text(Activity activity, String text) {
        // Searches from the activity's decor view only. Dialogs have their own windows and are not
        // searched, which is why the dialog tests call findViewById on the dialog.
        return text(activity.getWindow().getDecorView(), text);
    }

    private static View text(View view, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so hidden grid cells
        // count as absent.
        if (view.getVisibility() != View.VISIBLE) return null;
        // EditText is excluded because it extends TextView; a field holding the typed text cannot
        // match.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) return view;
        // Searches depth-first in child order and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
