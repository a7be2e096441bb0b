/*
 * Tests the four picking buttons of Home and the screens they lead to: normal picking with or
 * without an origin bin, pick by aisle, sow-pick, sow, and the picking history. jobs logs in,
 * opens a button's job list and waits for it to load. job scans a code there and returns the
 * screen it opened. texts lays out a screen and gathers its non-editable text, which most waits
 * and checks compare against. Results are read back from the lists of the stub's "picking" area
 * through row, count and stockOf, and from how many requests of a kind sent reports.
 */
package com.zentarel.it.wespocket.activity.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.zentarel.it.wespocket.AppTestCase;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.activity.index.HomeActivity;
import com.zentarel.it.wespocket.stub.BackEnd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The four picking buttons of Home, PickingActivity's routing, and the picking and sowing screens. */
public class PickingTest extends AppTestCase {

    private PickingActivity jobs(int buttonId) {
        HomeActivity home = loginAs("wes");
        // The button is tapped only once it is visible. The list counts as loaded when some text
        // starts with PJ-.
        idleUntil(() -> home.findViewById(buttonId).getVisibility() == View.VISIBLE);
        PickingActivity picking = open(home, buttonId);
        idleUntil(() -> !texts(picking).isEmpty() && texts(picking).stream().anyMatch(s -> s.startsWith("PJ-")));
        return picking;
    }

    /** Opens the job from the list by scanning its code; returns its screen, loaded. */
    private <T extends Activity> T job(PickingActivity picking, String code) {
        // settle lets the opened screen finish its first load before the caller looks at it. The
        // cast to T happens at the caller, so a wrong expected type fails there with a
        // ClassCastException.
        scan(picking.findViewById(R.id.et_search), code);
        T screen = next(picking);
        settle();
        return screen;
    }

    /** Every text on the screen as laid out (list rows included). */
    private static List<String> texts(Activity activity) {
        // An exact 480 by 6000 measure and layout makes lists bind enough rows for their text to
        // be collected.
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 6000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // EditTexts are skipped so typed or scanned input never counts as shown text. Views are
        // visited depth-first in child order.
        if (view instanceof TextView && !(view instanceof EditText)) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private JsonObject row(String list, long id) {
        // Finds the record with the given id in the named list of the picking area, such as
        // pickingJobDetails, dpps or sows.
        return BackEnd.find(BackEnd.list(backEnd.area("picking"), list), "id", id);
    }

    private int count(String list, long id, String field) {
        return row(list, id).get(field).getAsInt();
    }

    /**
     * Turns the error into a String, or null when there is none, so it compares equal to a plain
     * String in assertEquals.
     */
    private static String error(EditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    // ---------------------------------------------------------------- normal picking

    @Test
    public void normalPickingCombinesTheScannedPackagesOntoTheTarget() {
        PickingActivity picking = jobs(R.id.btn_normal_pick);
        assertTrue(texts(picking).contains("DO-N1"));
        // DO-N1 opens normal picking with three details, none of them picked yet.
        NormalPickingActivity pick = (NormalPickingActivity) job(picking, "DO-N1");
        EditText field = pick.findViewById(R.id.et_search);
        TextView counter = pick.findViewById(R.id.tv_finish_qty);
        assertEquals("0/3", counter.getText().toString());

        // Scanning the target CART-01 before any package shows a dialog and plays
        // wrong_plate_number.
        scan(field, "CART-01");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(played(R.raw.wrong_plate_number));

        // Two packages followed by the target combine them, and the counter reads 2/3. Detail 4401
        // reaches status 200 and 4402 gets combinePkgid CART-01, while 4403 was never scanned and
        // stays at 0.
        scan(field, "NP0001");
        scan(field, "NP0002");
        scan(field, "CART-01");
        idleUntil(() -> counter.getText().toString().equals("2/3"));
        assertEquals(200, count("pickingJobDetails", 4401, "status"));
        assertEquals("CART-01", row("pickingJobDetails", 4402).get("combinePkgid").getAsString());
        assertEquals(0, count("pickingJobDetails", 4403, "status"));
    }

    @Test
    public void originBinPickingMovesAPackageIntoTheScannedBinFirst() {
        NormalPickingBinActivity pick = (NormalPickingBinActivity) job(jobs(R.id.btn_normal_pick), "PJ-B1");
        EditText bin = pick.findViewById(R.id.et_search);
        EditText pkgid = pick.findViewById(R.id.et_search2);
        TextView counter = pick.findViewById(R.id.tv_finish_qty);
        assertEquals("0/3", counter.getText().toString());

        // The origin-bin screen has two fields. The bin must be accepted in et_search before
        // packages are scanned into et_search2.
        scan(bin, "NO-SUCH-BIN");
        assertEquals(pick.getString(R.string.bin_error), error(bin));
        scan(bin, "P01-02-1");
        // Scanning BP0002 moves its stock record into the scanned bin P01-02-1.
        scan(pkgid, "BP0002");
        assertEquals("P01-02-1", stockOf("BP0002").get("binCode").getAsString());
        scan(pkgid, "BP0001");
        scan(pkgid, "PLT-01");
        idleUntil(() -> counter.getText().toString().equals("2/3"));
        assertEquals("PLT-01", row("pickingJobDetails", 4405).get("combinePkgid").getAsString());
        assertEquals(0, count("pickingJobDetails", 4406, "status"));
    }

    @Test
    public void aPackageThatCannotBeMovedIntoTheBinIsNotPicked() {
        NormalPickingBinActivity pick = (NormalPickingBinActivity) job(jobs(R.id.btn_normal_pick), "PJ-B1");
        EditText pkgid = pick.findViewById(R.id.et_search2);
        scan(pick.findViewById(R.id.et_search), "P01-02-1");
        // The back end's refusal is shown as the field error. After BP0001 and the target, detail
        // 4404 reaches status 200 while 4406 stays at 0.
        scan(pkgid, "BP0003");
        assertEquals("PKGID BP0003 is not in stock", error(pkgid));
        scan(pkgid, "BP0001");
        scan(pkgid, "PLT-01");
        idleUntil(() -> count("pickingJobDetails", 4404, "status") == 200);
        assertEquals(0, count("pickingJobDetails", 4406, "status"));
    }

    @Test
    public void theTipsMenuShowsTheNoticesOfTheOrdersCustomerAndConsignee() {
        NormalPickingActivity pick = (NormalPickingActivity) job(jobs(R.id.btn_normal_pick), "DO-N1");
        // The tips menu opens a TipsDialog. Its rv_tips_item list is laid out by hand, at most
        // 2000 high, so the rows bind, and the texts must be exactly the heading and one notice,
        // in that order.
        menu(pick, R.id.menu_tips);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        View tips = ShadowDialog.getLatestDialog().findViewById(R.id.rv_tips_item);
        tips.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        tips.layout(0, 0, 480, tips.getMeasuredHeight());
        List<String> shown = new ArrayList<>();
        collect(tips, shown);
        assertEquals(List.of("Wrap the combined cartons：", "stretch film"), shown);
    }

    private JsonObject stockOf(String pkgid) {
        // Gives the first stock record with that pkgid. get() throws when none exists, which fails
        // the test.
        return backEnd.all("binPackages").stream().filter(p -> p.get("pkgid").getAsString().equals(pkgid)).findFirst().get();
    }

    // ---------------------------------------------------------------- pick by aisle

    /** Ticks the items of the latest multi-choice dialog, then Confirm. */
    private void choose(int... items) {
        // Items are clicked in the order given, so choose(1, 0) toggles item 1 and then item 0
        // before confirming.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int item : items) org.robolectric.Shadows.shadowOf(dialog).clickOnItem(item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static String hint(EditText field) {
        // String.valueOf turns a null hint into "null" instead of throwing.
        return String.valueOf(field.getHint());
    }

    @Test
    public void pickByAisleRecordsTheScannedQuantityOfTheLabelledLine() {
        PickingActivity picking = jobs(R.id.btn_pick);
        // The list of this button includes the pick_sow text.
        assertTrue(texts(picking).contains(picking.getString(R.string.pick_sow)));
        PickPickingActivity pick = pickJobOnItsFirstLine(picking, "0/10");
        EditText field = pick.findViewById(R.id.et_search);
        assertTrue(texts(pick).contains("SP0001"));

        // Pick by aisle takes the package, then PN, LOT and QTY, one scan each. A wrong lot sets
        // LOT followed by the error text, and then the hint asks for QTY.
        scan(field, "SP0001");
        scan(field, "NV-100");
        scan(field, "L999");
        assertEquals("LOT" + pick.getString(R.string.error), error(field));
        scan(field, "L100");
        assertEquals(pick.getString(R.string.pls_scan) + "QTY", hint(field));
        // 12 against a line of 10 is refused with qty_overflow. 4 is recorded on dpp 4601, with
        // the lot kept under scanContent.
        scan(field, "12");
        assertEquals(pick.getString(R.string.qty_overflow), error(field));
        scan(field, "4");
        idleUntil(() -> texts(pick).contains("4/10"));
        assertEquals(4, count("dpps", 4601, "pickedQty"));
        assertEquals("L100", row("dpps", 4601).getAsJsonObject("scanContent").get("LOT").getAsString());
    }

    @Test
    public void pickingTheLastLineOfAPackageAsksForTheBinItsRestGoesTo() {
        // With dpp 4601 marked fully picked, the line chosen first shows 0/5. The final assertions
        // check that line on dpp 4602.
        row("dpps", 4601).addProperty("pickedQty", 10);
        PickPickingActivity pick = pickJobOnItsFirstLine(jobs(R.id.btn_pick), "0/5");
        EditText field = pick.findViewById(R.id.et_search);
        scan(field, "SP0001");
        scan(field, "NV-200");
        scan(field, "L200");
        scan(field, "5");
        // Picking the remaining 5 opens a dialog asking in et_bin_no where the package's rest
        // goes. An unknown bin is refused, and OUT-01 finishes the line and becomes the package's
        // binCode.
        EditText bin = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_bin_no);
        scan(bin, "NO-SUCH-BIN");
        assertEquals(pick.getString(R.string.bin_error), error(bin));
        scan(bin, "OUT-01");
        idleUntil(() -> hint(field).equals(pick.getString(R.string.finished)));
        // Exactly three pickQty requests are expected.
        assertEquals(3, sent("pickQty"));
        assertEquals(5, count("dpps", 4602, "pickedQty"));
        assertEquals("OUT-01", stockOf("SP0001").get("binCode").getAsString());
    }

    @Test
    public void afterAFullLabelTheNextItemIsScannedFieldByFieldAgain() {
        PickPickingActivity pick = pickJobOnItsFirstLine(jobs(R.id.btn_pick), "0/10");
        EditText field = pick.findViewById(R.id.et_search);
        scan(field, "SP0001");
        // One label split by semicolons fills PN, LOT and QTY in a single scan. The next item
        // starts field by field again, so NV-200 leaves the hint asking for LOT after only one
        // pickQty request.
        scan(field, "NV-100;L100;2");
        idleUntil(() -> count("dpps", 4601, "pickedQty") == 2);
        settle();
        scan(field, "NV-200");
        assertEquals(pick.getString(R.string.pls_scan) + "LOT", hint(field));
        assertEquals(1, sent("pickQty"));
    }

    // ---------------------------------------------------------------- sow-pick

    /** Pick job PJ-P1 opened from the job list with its first line chosen, once that line shows the given count. */
    private PickPickingActivity pickJobOnItsFirstLine(PickingActivity picking, String count) {
        // menu_lines opens the line chooser. Ticking item 0 and waiting for the given count
        // confirms which line is active.
        PickPickingActivity pick = job(picking, "PJ-P1");
        menu(pick, R.id.menu_lines);
        choose(0);
        idleUntil(() -> texts(pick).contains(count));
        return pick;
    }

    /** Sow-pick job PJ-C1 with its original carton SC0001 chosen and scanned. */
    private PickCombinePickingActivity sowPickFromSC0001() {
        // SC0001 is ticked in the original-carton chooser, waited for on screen, and then scanned
        // as the package to sow from.
        PickCombinePickingActivity sow = job(jobs(R.id.btn_sow_pick), "PJ-C1");
        menu(sow, R.id.menu_original_cartons);
        choose(0);
        idleUntil(() -> texts(sow).contains("SC0001"));
        scan(sow.findViewById(R.id.et_search), "SC0001");
        return sow;
    }

    @Test
    public void sowPickSowsTheLabelledQuantityIntoTheScannedCarton() {
        PickCombinePickingActivity sow = sowPickFromSC0001();
        EditText field = sow.findViewById(R.id.et_search);
        scan(field, "NV-100;L100;3");
        // After a full label the hint asks for the carton.
        assertEquals(sow.getString(R.string.scan_new_pkgid), hint(field));
        List<Thread> typedOn = new ArrayList<>();
        // The filter records the thread of each edit made to the field from here on, and returning
        // null keeps every edit unchanged. All recorded edits must have run on the main looper's
        // thread.
        field.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            typedOn.add(Thread.currentThread());
            return null;
        }});
        scan(field, "NC0001");
        // The 3 may be booked on either dpp 4611 or 4612, so their sum is checked. The sow record
        // names package 4501.
        idleUntil(() -> count("dpps", 4611, "sowedQty") + count("dpps", 4612, "sowedQty") > 0);
        assertEquals(3, count("dpps", 4611, "sowedQty") + count("dpps", 4612, "sowedQty"));
        JsonObject sown = BackEnd.list(backEnd.area("picking"), "sows").get(0).getAsJsonObject();
        assertEquals(4501, sown.get("packageId").getAsLong());

        // the package is chosen again for the next item, scanned field by field
        idleUntil(() -> !texts(sow).isEmpty() && sow.findViewById(R.id.tv_dpp_orange).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) sow.findViewById(R.id.tv_dpp_orange).getBackground()).getColor() != Color.TRANSPARENT);
        assertTrue(typedOn.stream().allMatch(thread -> thread == Looper.getMainLooper().getThread()));
        scan(field, "NV-100");
        scan(field, "L100");
        // 9 is taken as the quantity, but the carton scan then reports qty_overflow. 2 fits and
        // brings the sum to 5.
        scan(field, "9");
        scan(field, "NC0001");
        assertEquals(sow.getString(R.string.qty_overflow), error(field));
        scan(field, "2");
        scan(field, "NC0001");
        idleUntil(() -> count("dpps", 4611, "sowedQty") + count("dpps", 4612, "sowedQty") == 5);
    }

    @Test
    public void sowPickingTheLastOfAPackageAsksForTheBinItsRestGoesTo() {
        // With dpp 4611 and 4612 preset to 6 and 4, this sow takes the last of SC0001, so the bin
        // dialog appears.
        row("dpps", 4611).addProperty("sowedQty", 6);
        row("dpps", 4612).addProperty("sowedQty", 4);
        PickCombinePickingActivity sow = sowPickFromSC0001();
        EditText field = sow.findViewById(R.id.et_search);
        scan(field, "NV-200;L200;3");
        scan(field, "NC0001");
        EditText bin = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_bin_no);
        scan(bin, "OUT-01");
        idleUntil(() -> count("dpps", 4613, "sowedQty") == 3);
        // Exactly two sowedCombineQty requests are expected, and SC0001's stock moves to OUT-01.
        assertEquals(2, sent("sowedCombineQty"));
        assertEquals("OUT-01", stockOf("SC0001").get("binCode").getAsString());
    }

    @Test
    public void aCartonScanSowsNothingBeforeALabelOrOnceTheCartonIsUnchecked() {
        PickCombinePickingActivity sow = sowPickFromSC0001();
        EditText field = sow.findViewById(R.id.et_search);
        // A carton scanned before any label only leaves the hint at PN.
        scan(field, "NC0001");
        assertEquals(sow.getString(R.string.pls_scan) + "PN", hint(field));

        menu(sow, R.id.menu_original_cartons);
        // Toggling item 1 and then item 0 unticks SC0001, so the scans that follow must not send
        // any sowedCombineQty.
        choose(1, 0);
        scan(field, "SC0001");
        scan(field, "NV-100;L100;3");
        scan(field, "NC0001");
        assertEquals(0, sent("sowedCombineQty"));
    }

    // ---------------------------------------------------------------- sow, history

    @Test
    public void sowPutsTheScannedQuantityIntoItsCartonAndTheHistoryShowsIt() {
        SowPickingActivity sow = job(jobs(R.id.btn_sow), "PJ-S1");
        EditText field = sow.findViewById(R.id.et_search);
        // The sow screen is ready once the hint asks for PN.
        idleUntil(() -> hint(field).equals(sow.getString(R.string.pls_scan) + "PN"));
        assertTrue(texts(sow).contains("NS0002"));
        scan(field, "NV-100");
        scan(field, "L100");
        scan(field, "3");
        assertEquals(sow.getString(R.string.scan_new_pkgid), hint(field));
        // A carton the item does not belong in is refused with the back end's message. NS0001
        // accepts the 3, which shows as 3/5.
        scan(field, "NS0002");
        assertEquals("NV-100 does not go into NS0002", error(field));
        scan(field, "NS0001");
        idleUntil(() -> texts(sow).contains("3/5"));
        assertEquals(3, count("dpps", 4621, "sowedQty"));

        // menu_history opens the history, whose texts must include NS0001, SS0001 and (2).
        menu(sow, R.id.menu_history);
        HistoryPickingActivity history = next(sow);
        idleUntil(() -> texts(history).contains("NS0001"));
        List<String> shown = texts(history);
        assertTrue(shown.contains("SS0001"));
        assertTrue(shown.contains("(2)"));
    }

    @Test
    public void aCartonScannedBeforeTheQuantityIsIgnored() {
        SowPickingActivity sow = job(jobs(R.id.btn_sow), "PJ-S1");
        EditText field = sow.findViewById(R.id.et_search);
        idleUntil(() -> hint(field).equals(sow.getString(R.string.pls_scan) + "PN"));
        scan(field, "NV-100");
        scan(field, "L100");
        // A carton scanned while QTY is still wanted is ignored. The hint stays at QTY, and no
        // sowedQty request is sent.
        scan(field, "NS0001");
        assertEquals(sow.getString(R.string.pls_scan) + "QTY", hint(field));
        assertEquals(0, sent("sowedQty"));
    }

    @Test
    public void historyIsSearchedByOrderOrJobNo() {
        // A sow record added by hand to the stub gives the PJ-S1 search a row to show.
        JsonObject done = new JsonObject();
        done.addProperty("id", 1);
        done.addProperty("deliveryOrderId", 4205);
        done.addProperty("packageId", 4512);
        done.addProperty("dppId", 4622);
        done.addProperty("qty", 2);
        BackEnd.list(backEnd.area("picking"), "sows").add(done);
        PickCombinePickingActivity sow = job(jobs(R.id.btn_sow_pick), "PJ-C1");
        menu(sow, R.id.menu_history);
        HistoryPickingActivity history = next(sow);
        settle();
        // The history opened from PJ-C1 first shows no NS0002. Searching PJ-S1 brings it up, and
        // an unknown code sets the error and empties the list of it again.
        assertTrue(!texts(history).contains("NS0002"));
        EditText field = history.findViewById(R.id.et_search);
        scan(field, "PJ-S1");
        idleUntil(() -> texts(history).contains("NS0002"));
        scan(field, "NOPE");
        assertEquals("No delivery order or picking job NOPE", error(field));
        assertTrue(!texts(history).contains("NS0002"));
    }
}
