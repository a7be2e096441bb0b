/*
 * Tests drive the bin screens through Robolectric as a scanner user would. Each test logs in as
 * "wes", opens a screen from Home's buttons and types or scans codes into its fields, then checks
 * both what the screen shows and what the back-end's "bins" area holds afterwards. The rows and
 * cells helpers force a fixed layout on a RecyclerView so that its children exist and can be read
 * in screen order, and drag uses the same layout to send touch events to a row's handle. Within a
 * test, later assertions depend on the earlier scans, so their order matters.
 */
package com.zentarel.it.wespocket.activity.hubBin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zentarel.it.wespocket.AppTestCase;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.adapter.shelfJob.AccurateShelfHubBin;
import com.zentarel.it.wespocket.activity.index.HomeActivity;
import com.zentarel.it.wespocket.stub.BackEnd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bin move, accurate bin move, bin check, mobile shelves sequence, line-shelf binding. */
public class BinsTest extends AppTestCase {

    /**
     * Set by each openFromHome call; the idleUntil lambda there reads it as a field.
     */
    private HomeActivity home;

    /**
     * Home's buttons may not be visible right after login, so it waits for the wanted one before
     * opening the screen behind it. The return type is inferred from the caller's variable, so a
     * wrong type fails with ClassCastException at the assignment.
     */
    private <T extends android.app.Activity> T openFromHome(int buttonId) {
        home = loginAs("wes");
        idleUntil(() -> home.findViewById(buttonId).getVisibility() == View.VISIBLE);
        return open(home, buttonId);
    }

    /** The texts of the list's rows (the given text view of each row), as laid out on the screen. */
    private static List<String> rows(RecyclerView list, int textId) {
        // A RecyclerView creates child views only during layout, so the list is measured and laid
        // out at a fixed 480 by 4000 pixels. The tall height lets every row of these short lists
        // be bound at once; rows below it would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        // After layout, child index order is top-to-bottom screen order, so dividers and reordered
        // rows appear where the user sees them.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /**
     * The package stock record with this id in the back-end's bins area, read after a move to
     * check its binCode or binId.
     */
    private JsonObject stock(long id) {
        return BackEnd.find(BackEnd.list(backEnd.area("bins"), "binPackages"), "id", id);
    }

    @Test
    public void binMoveGathersScannedPackagesAndMovesThemIntoTheScannedBin() {
        BinMoveActivity move = openFromHome(R.id.btn_bin_move);
        EditText field = move.findViewById(R.id.et_search);
        RecyclerView list = move.findViewById(R.id.rv_item);

        // Two known packages are gathered. Each becomes one row whose text starts with the package
        // id and its bin, with the customer on the next line.
        scan(field, "P-BM-001");
        scan(field, "P-BM-002");
        List<String> shown = rows(list, R.id.tv_content);
        assertEquals(2, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("P-BM-001    BA-01\n  Amy Chen"));

        // An unknown package id is refused at the field with the error text and a sound.
        scan(field, "P-NONE");
        assertEquals(move.getString(R.string.tips_pkgid_error), field.getError().toString());
        assertTrue(played(R.raw.wrong_plate_number));

        // Scanning a bin code instead of a package moves both gathered packages into it. Stock
        // 3201 takes the code BB-02 and 3202 the bin id 3105, the list empties, and the hint asks
        // for the next scan.
        scan(field, "BB-02");
        assertEquals("BB-02", stock(3201).get("binCode").getAsString());
        assertEquals(3105, stock(3202).get("binId").getAsLong());
        assertEquals(0, rows(list, R.id.tv_content).size());
        assertEquals(move.getString(R.string.success_and_scan), field.getHint().toString());
    }

    @Test
    public void binMoveAsksWhichReceivingOrderAndMovesTheChosenOne() {
        BinMoveActivity move = openFromHome(R.id.btn_bin_move);
        EditText field = move.findViewById(R.id.et_search);

        // A package id found under two receiving orders opens a chooser listing both. The first,
        // RO-3501, is picked and confirmed, and only then is the package added, showing bin BA-02.
        scan(field, "P-BM-DUP");
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, chooser.getListView().getCount());
        assertEquals("RO-3501", chooser.getListView().getAdapter().getItem(0));
        shadowOf(chooser).clickOnItem(0);
        tap(chooser.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(List.of("P-BM-DUP    BA-02"), rows(move.findViewById(R.id.rv_item), R.id.tv_content));

        // Only the chosen order's stock, 3203, moves to BB-01; the other one, 3204, stays in
        // BA-03.
        scan(field, "BB-01");
        assertEquals("BB-01", stock(3203).get("binCode").getAsString());
        assertEquals("BA-03", stock(3204).get("binCode").getAsString());
    }

    /** The bin cells of the accurate move's bin page, row by row. */
    private static List<String> cells(AccurateBinMoveActivity move) {
        List<String> out = new ArrayList<>();
        // Only fragments that are the bin page are read; other pages of the screen are skipped.
        for (Fragment page : move.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof AccurateShelfHubBin)) continue;
            RecyclerView grid = page.getView().findViewById(R.id.rv_item);
            // The rows call is evaluated on every loop test, so the grid is laid out again on each
            // pass and only its count is used. The texts come from each row's three cell views,
            // left to right, and cells that are not VISIBLE are left out. For example, a row
            // holding BB-01 and BB-02 with its third cell hidden adds just those two.
            for (int row = 0; row < rows(grid, R.id.tv_hub_bin1).size(); row++) {
                for (int cell : new int[]{R.id.tv_hub_bin1, R.id.tv_hub_bin2, R.id.tv_hub_bin3}) {
                    TextView text = grid.getChildAt(row).findViewById(cell);
                    if (text.getVisibility() == View.VISIBLE) out.add(text.getText().toString());
                }
            }
        }
        return out;
    }

    /**
     * Returns the first view on the first bin page whose text contains code; FIND_VIEWS_WITH_TEXT
     * matches by containment and ignores case. found.get(0) throws IndexOutOfBoundsException when
     * no cell has the text.
     */
    private static TextView cell(AccurateBinMoveActivity move, String code) {
        for (Fragment page : move.getSupportFragmentManager().getFragments()) {
            if (page instanceof AccurateShelfHubBin) {
                ArrayList<View> found = new ArrayList<>();
                page.getView().findViewsWithText(found, code, View.FIND_VIEWS_WITH_TEXT);
                return (TextView) found.get(0);
            }
        }
        throw new AssertionError("no bin page");
    }

    private void pickHeight(Spinner heights, String label) {
        // Every entry equal to label is selected in turn, so the last match wins. With no match
        // the selection stays as it was, and settle lets the screen react to the change.
        for (int i = 0; i < heights.getCount(); i++) {
            if (heights.getItemAtPosition(i).toString().equals(label)) heights.setSelection(i);
        }
        settle();
    }

    @Test
    public void accurateMoveShowsTheAllowedBinsByHeightAndMovesIntoTheTappedAndScannedBin() {
        AccurateBinMoveActivity move = openFromHome(R.id.btn_accurate_bin_move);
        EditText pkgid = move.findViewById(R.id.et_pkgid);
        EditText bin = move.findViewById(R.id.et_bin_no);
        Spinner heights = move.findViewById(R.id.sp_flow);

        // Scanning a package sets its customer as the title and shows the bins allowed for it. A
        // bin scan before any cell has been tapped is refused with select_bin_no.
        scan(pkgid, "P-AM-001");
        assertEquals("Acme Electronics", ((Toolbar) move.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("BB-01", "BB-02"), cells(move));
        scan(bin, "BB-02");
        assertEquals(move.getString(R.string.select_bin_no), bin.getError().toString());

        // Choosing 180CM narrows the cells to BB-02. A scan that differs from the tapped cell is
        // refused with bin_error, while the lowercase bb-02 matches BB-02, moves stock 3205 and
        // clears the package field for the next package.
        pickHeight(heights, "180CM");
        assertEquals(List.of("BB-02"), cells(move));
        tap(cell(move, "BB-02"));
        scan(bin, "bb-01");
        assertEquals(move.getString(R.string.bin_error), bin.getError().toString());
        scan(bin, "bb-02");
        assertEquals("BB-02", stock(3205).get("binCode").getAsString());
        assertEquals("", pkgid.getText().toString());

        // the next package, of another customer: its own bins, and its bin scans are judged against them
        scan(pkgid, "P-AM-002");
        // Title and cells follow the new package. Tapping BA-02 and then scanning the other shown
        // bin, BA-03, is refused with select_bin_no2; after 120CM narrows the cells, the same tap
        // with a matching scan moves stock 3206.
        assertEquals("Borealis Parts", ((Toolbar) move.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("BA-02", "BA-03"), cells(move));
        tap(cell(move, "BA-02"));
        scan(bin, "BA-03");
        assertEquals(move.getString(R.string.select_bin_no2), bin.getError().toString());
        pickHeight(heights, "120CM");
        assertEquals(List.of("BA-02"), cells(move));
        tap(cell(move, "BA-02"));
        scan(bin, "BA-02");
        assertEquals("BA-02", stock(3206).get("binCode").getAsString());
    }

    @Test
    public void longPressOnTheSelectedBinBindsOtherPackagesToIt() {
        AccurateBinMoveActivity move = openFromHome(R.id.btn_accurate_bin_move);
        scan(move.findViewById(R.id.et_pkgid), "P-AM-001");
        // The cell is tapped to select it before the long press. The long press opens a dialog
        // whose field gathers further packages: an unknown id is refused there, a known one joins
        // the tv_pkgid2 text, and scanning the selected bin's code closes the dialog.
        tap(cell(move, "BB-01"));
        cell(move, "BB-01").performLongClick();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText field = dialog.findViewById(R.id.et_bin_no);
        scan(field, "P-NONE");
        assertEquals(move.getString(R.string.tips_pkgid_error), field.getError().toString());
        scan(field, "P-BM-002");
        assertEquals("[P-BM-002]", ((TextView) dialog.findViewById(R.id.tv_pkgid2)).getText().toString());
        scan(field, "BB-01");
        assertFalse(dialog.isShowing());
        // sent reports three binMove requests by now. Stock 3202 lies in BB-01 while 3201 stays in
        // BA-01.
        assertEquals(3, sent("binMove"));
        assertEquals("BB-01", stock(3202).get("binCode").getAsString());
        assertEquals("BA-01", stock(3201).get("binCode").getAsString());
    }

    @Test
    public void binCheckMarksTheBinsPackagesAndAddsStrangers() {
        BinCheckActivity check = openFromHome(R.id.btn_bin_check);
        EditText bin = check.findViewById(R.id.et_bin_search);
        EditText pkg = check.findViewById(R.id.et_pkg_search);
        RecyclerView list = check.findViewById(R.id.rv_bin_package);

        // A package scan before any bin is refused with scan_bin_first and its sound.
        scan(pkg, "P-BC-001");
        assertEquals(check.getString(R.string.scan_bin_first), pkg.getError().toString());
        assertTrue(played(R.raw.scan_the_storage_first));

        // Scanning the bin lists its expected packages. Checking one moves it below an empty
        // divider row, under the packages still expected, and plays no not_belong_bin sound.
        scan(bin, "BC-01");
        assertEquals(Arrays.asList("P-BC-001", "P-BC-002"), rows(list, R.id.tv_content));
        scan(pkg, "P-BC-001");
        // still expected first, then a divider, then the checked ones
        List<String> shown = rows(list, R.id.tv_content);
        assertEquals(Arrays.asList("P-BC-002", "", "P-BC-001"), shown);
        assertTrue(!played(R.raw.not_belong_bin));
        // A package from another bin is added at the top and plays not_belong_bin, while the last
        // three rows keep the expected, divider and checked order.
        scan(pkg, "P-BM-001");
        shown = rows(list, R.id.tv_content);
        assertEquals("P-BM-001", shown.get(0));
        assertEquals(Arrays.asList("P-BC-002", "", "P-BC-001"), shown.subList(shown.size() - 3, shown.size()));
        assertTrue(played(R.raw.not_belong_bin));
    }

    /** Drags the row by its handle onto the row at position to, as a finger would. */
    private void drag(RecyclerView list, int from, int to) {
        // The list is laid out first so that the rows exist. The touch point is the centre of the
        // btn_sequence4 handle in the row at from, converted into the list's coordinates.
        rows(list, R.id.tv_sequence3);
        Rect handle = new Rect();
        View grip = list.getChildAt(from).findViewById(R.id.btn_sequence4);
        grip.getDrawingRect(handle);
        list.offsetDescendantRectToMyCoords(grip, handle);
        float x = handle.centerX();
        float y = handle.centerY();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first MOVE stays on the down point. Each later one lifts y by one row height plus 4
        // pixels, so drag(list, 3, 1) passes up over rows 2 and 1, and the list is laid out again
        // after each step. Only upward drags are made: when to is not below from, the finger lifts
        // where it went down.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, x, y, 0));
        for (int row = from - 1; row >= to; row--) {
            y -= list.getChildAt(row).getHeight() + 4;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
            rows(list, R.id.tv_sequence3);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void mobileShelvesSequenceIsDraggedIntoANewOrderAndSaved() {
        MobileShelves1Activity shelves = openFromHome(R.id.btn_mobile_shelves);
        RecyclerView list = shelves.findViewById(R.id.rv_sequence_item);
        // The adapter is set only once the sequences have loaded, so the test waits for it. The
        // first row reads Line, ahead of the line codes.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Line", "M01", "M02", "N01"), rows(list, R.id.tv_sequence3));

        // Dragging N01 from position 3 to 1 shifts M01 and M02 down by one. Saving through the
        // toolbar menu item then shows save_success, stores sequenceNo 1 for N01 on the back-end
        // and renumbers the rows 1 to 3 in their new order.
        drag(list, 3, 1);
        assertEquals(Arrays.asList("Line", "N01", "M01", "M02"), rows(list, R.id.tv_sequence3));
        ((Toolbar) shelves.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        settle();
        assertEquals(shelves.getString(R.string.save_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        JsonObject n01 = BackEnd.find(BackEnd.list(backEnd.area("bins"), "areaSequences"), "lineCode", "N01");
        assertEquals(1, n01.get("sequenceNo").getAsInt());
        assertEquals(Arrays.asList("1", "2", "3"), rows(list, R.id.tv_sequence1).subList(1, 4));
        assertEquals(Arrays.asList("N01", "M01", "M02"), rows(list, R.id.tv_sequence3).subList(1, 4));
    }

    @Test
    public void lineShelfBindingIsSavedRefusedAtTheFieldAtFaultAndDeleted() {
        MobileShelves1Activity shelves = openFromHome(R.id.btn_mobile_shelves);
        // Opened from the shelves screen's binding entry. The first row reads Shelf, ahead of the
        // one existing binding, MS01.
        MobileShelves2Activity binding = open(shelves, R.id.tv_binding);
        EditText line = binding.findViewById(R.id.et_line);
        EditText shelf = binding.findViewById(R.id.et_shelf);
        RecyclerView list = binding.findViewById(R.id.rv_shelf_line_item);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Shelf", "MS01"), rows(list, R.id.tv_sequence3));

        // Scanning a line moves focus to the shelf field. The shelf scan MS02-07 then adds a row
        // showing MS02 bound to line M02.
        scan(line, "M02");
        assertTrue(shelf.hasFocus());
        scan(shelf, "MS02-07");
        assertEquals(Arrays.asList("Shelf", "MS01", "MS02"), rows(list, R.id.tv_sequence3));
        assertEquals("M02", rows(list, R.id.tv_sequence2).get(2));

        // An unknown line, X99, sends focus back to the line field. A known line with the already
        // bound shelf MS01 leaves focus on the shelf field. Neither is stored, so the back-end
        // still holds two bindings.
        scan(line, "X99");
        scan(shelf, "MS03");
        assertTrue(line.hasFocus());
        scan(line, "N01");
        scan(shelf, "MS01");
        assertTrue(shelf.hasFocus());
        assertEquals(2, BackEnd.list(backEnd.area("bins"), "lineShelves").size());

        // Row 1 is the first binding, MS01. Tapping its button and confirming removes it from both
        // the list and the back-end.
        tap(list.getChildAt(1).findViewById(R.id.btn_sequence4));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("Shelf", "MS02"), rows(list, R.id.tv_sequence3));
        assertNull(BackEnd.find(BackEnd.list(backEnd.area("bins"), "lineShelves"), "shelfCode", "MS01"));
    }
}
