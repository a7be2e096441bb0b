/*
 * Drives the receiving screens end to end under Robolectric against a BackEnd stub. Each test logs
 * in, opens the order list from a home button, and acts through scans, taps, menus and dialogs. It
 * then checks what the screen shows, which sounds played and which records the stub now holds. The
 * helpers read from two sides: rows, row and text read the screen, while order, pkg and stock look
 * up JSON records in the stub. The printing tests start a LabelPrinter stub first and stop it in
 * finally, so a failed assertion still releases it.
 */
package com.zentarel.it.wespocket.activity.receiving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentarel.it.wespocket.AppTestCase;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.common.ChangeIpDialog;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.stub.BackEnd;
import com.zentarel.it.wespocket.stub.LabelPrinter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Find and open a receiving order, print its labels, choose the printer, edit invoices, receive. */
public class ReceivingTest extends AppTestCase {

    /**
     * Logs in as wes and opens the list through the given home button. It returns only once the
     * order list has an adapter, so callers can count and lay out rows straight away. The null
     * check comes first because the view may not be found yet.
     */
    private ReceivingOrderActivity list(int button) {
        ReceivingOrderActivity list = open(loginAs("wes"), button);
        idleUntil(() -> rows(list, R.id.rv_item_test) != null && rows(list, R.id.rv_item_test).getAdapter() != null);
        return list;
    }

    /**
     * The generic findViewById result is typed as RecyclerView on return, so a view of another
     * type under this id fails with ClassCastException here.
     */
    private static RecyclerView rows(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The row at position, laid out as the screen shows it. */
    private static View row(RecyclerView rv, int position) {
        // Measuring and laying out the list at a fixed 1080 by 4000 pixels binds the rows that
        // fit, so a view holder exists. A position that does not fit in that height has no holder,
        // and itemView then throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the order with this id among the orders of the stub's receiving area.
     */
    private JsonObject order(long id) {
        return BackEnd.find(BackEnd.list(backEnd.area("receiving"), "orders"), "id", id);
    }

    /**
     * The same lookup as order, but over the receiving packages and keyed by pkgid.
     */
    private JsonObject pkg(String pkgid) {
        return BackEnd.find(BackEnd.list(backEnd.area("receiving"), "packages"), "pkgid", pkgid);
    }

    /**
     * Searches every binPackages record in the stub, not only the receiving area, and returns the
     * first whose pkgid matches by BackEnd.same. Null means the package has no stock record, which
     * the finish-row test expects for RN-7001-002.
     */
    private JsonObject stock(String pkgid) {
        for (JsonObject p : backEnd.all("binPackages")) if (BackEnd.same(p.get("pkgid"), pkgid)) return p;
        return null;
    }

    /** The printer menu of the list: the address chooser. */
    private Dialog printerChooser(ReceivingOrderActivity list) {
        // Remembers the latest dialog before opening the menu, so the wait cannot be met by a
        // ChangeIpDialog left over from an earlier call. The address test opens the chooser twice
        // and depends on this.
        Dialog before = ShadowDialog.getLatestDialog();
        menu(list, R.id.menu_printer_ip);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ChangeIpDialog && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static void assertNoScreenOpened(Activity from) {
        // Drains every recorded started intent and asserts that each has no component. A single
        // explicitly started activity fails the test.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }

    /**
     * The hint of the scan field names the step the package screen expects next, so the tests
     * follow the step sequence through it.
     */
    private String hint(ReceivingOrderPackageActivity screen) {
        return ((EditText) screen.findViewById(R.id.et_search)).getHint().toString();
    }

    /**
     * Null while the field shows no error; the no-flow test waits for it to turn non-null.
     */
    private static CharSequence error(Activity screen) {
        return ((EditText) screen.findViewById(R.id.et_search)).getError();
    }

    @Test
    public void findsAnOrderByItsNumberOrAPkgidAndOpensIt() {
        ReceivingOrderActivity list = list(R.id.btn_normal_in);
        RecyclerView rv = rows(list, R.id.rv_item_test);
        // Normal receiving lists three orders in the stub. The first row is RN-7003 with its PLT,
        // CTN and LCTN counts.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("RN-7003", text(row(rv, 0), R.id.tv_order_no));
        assertEquals("PLT: 2  CTN: 13  LCTN: 1", text(row(rv, 0), R.id.tv_content));
        EditText search = list.findViewById(R.id.et_search);

        // A scan with characters after the order number still opens RN-7003, so the lookup does
        // not need the whole scanned text to match exactly.
        scan(search, "RN-7003SR");
        ReceivingOrderPackageActivity screen = next(list);
        assertEquals("RN-7003", screen.getIntent().getStringExtra(Constants.RECEIVING_ORDER_NO));
        assertTrue(played(R.raw.right));

        // A package id opens the order that holds it and passes the order id and supplier id as
        // extras.
        scan(search, "RN-7001-002");
        screen = next(list);
        assertEquals(7001L, screen.getIntent().getLongExtra(Constants.RECEIVING_ORDER_ID, 0));
        assertEquals(72002L, screen.getIntent().getLongExtra(Constants.SUPPLIER_ID, 0));

        // An unknown code shows an error alert with the error sound instead of opening a screen.
        scan(search, "RN-9999");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.error), shadowOf(dialog).getTitle().toString());
        assertEquals("No receiving order holds PKGID RN-9999", shadowOf(dialog).getMessage().toString());
        assertTrue(played(R.raw.error_dudu));
        assertNoScreenOpened(list);
    }

    @Test
    public void anOrderWhoseRegistrationFeeIsUnpaidDoesNotOpen() {
        // The air receiving list is used. RA-7004 is refused because its registration fee is
        // unpaid in the stub; the no-flow test sets registrationFeePaid to get past this check.
        ReceivingOrderActivity list = list(R.id.btn_air_in);
        scan(list.findViewById(R.id.et_search), "RA-7004");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.registration_error), shadowOf(dialog).getTitle().toString());
        assertEquals("The registration fee of the truck of RA-7004 has not been paid", shadowOf(dialog).getMessage().toString());
        assertTrue(played(R.raw.error_dudu));
        assertNoScreenOpened(list);
    }

    @Test
    public void printsOneLabelPerGeneratedPackageAtTheChosenPrinter() throws Exception {
        // Starts the label printer stub before the list opens; finally stops it whatever the
        // outcome.
        LabelPrinter printer = new LabelPrinter().startAndWait();
        try {
            ReceivingOrderActivity list = list(R.id.btn_normal_in);
            Dialog chooser = printerChooser(list);
            ((EditText) chooser.findViewById(R.id.et_search)).setText("127.0.0.1");
            // Confirming the typed address stores it in the login info, and the wait checks that
            // the write reached the app database.
            tap(chooser.findViewById(R.id.btn_search));
            idleUntil(() -> "127.0.0.1".equals(app.getAppDatabase().userDao().getLoginInfo().getIpAddress()));
            // Looks up the print button of RN-7003's row once and taps it twice below.
            View print = row(rows(list, R.id.rv_item_test), 0).findViewById(R.id.btn_print);

            idleUntil(() -> list.webSocket == null); // the chooser's test connection is closed
            settle();
            tap(print); // connects
            idleUntil(() -> list.webSocket != null);
            // With the socket open, the second tap prints and opens the order's package screen.
            tap(print);
            ReceivingOrderPackageActivity screen = next(list);
            assertEquals("RN-7003", screen.getIntent().getStringExtra(Constants.RECEIVING_ORDER_NO));
            // Expects one label per generated package of RN-7003, three in all. The first and last
            // labels are then checked field by field.
            idleUntil(() -> printer.labels().size() == 3);

            List<JsonObject> labels = printer.labels();
            assertEquals(3, labels.size());
            assertEquals("RN-7003-001", labels.get(0).get("PKGNO").getAsString());
            assertEquals("INV-7031", labels.get(0).get("InvoiceNO").getAsString());
            assertEquals("75.00", labels.get(0).get("GW").getAsString());
            // The remark lists part numbers with their quantities, each line ending in a semicolon
            // and joined by CRLF.
            assertEquals("By PartNo Receiving,\r\nA-100 100 PCS;\r\nB-200 20 PCS;", labels.get(0).get("Remark").getAsString());
            assertEquals("INV-7032", labels.get(2).get("InvoiceNO").getAsString());
            assertEquals("2", labels.get(2).get("SumPlt").getAsString());
            assertEquals("1", printer.logins().get(0));
            // The generated packages are also saved in the stub, three of them for order 7003.
            assertEquals(3, BackEnd.filter(BackEnd.list(backEnd.area("receiving"), "packages"), "receivingOrderId", 7003).size());
            assertEquals(1310820191747313665L, pkg("RN-7003-002").get("packageType").getAsLong());
        } finally {
            printer.stop();
        }
    }

    @Test
    public void thePrinterAddressIsChosenFromTheHubsListOrTyped() throws Exception {
        LabelPrinter printer = new LabelPrinter().startAndWait();
        try {
            ReceivingOrderActivity list = list(R.id.btn_normal_in);
            Dialog dialog = printerChooser(list);
            // The chooser lists the addresses held by the stub. Before any choice, the toolbar
            // shows the stored address 0.
            assertEquals("192.168.10.21", text(row(dialog.findViewById(R.id.rv_item), 0), R.id.tv_address));
            assertEquals("Current IP: 0", ((Toolbar) dialog.findViewById(R.id.toolbar)).getTitle().toString());

            // Scanning an address saves it locally and also registers it in the stub with port
            // 9999.
            scan(dialog.findViewById(R.id.et_search), "127.0.0.1");
            idleUntil(() -> "127.0.0.1".equals(app.getAppDatabase().userDao().getLoginInfo().getIpAddress()));
            idleUntil(() -> BackEnd.find(BackEnd.list(backEnd.area("receiving"), "ipAddresses"), "ip", "127.0.0.1") != null);
            assertEquals(9999, BackEnd.find(BackEnd.list(backEnd.area("receiving"), "ipAddresses"), "ip", "127.0.0.1").get("port").getAsInt());

            // The reopened chooser shows the new current address and two entries: the stub's
            // original one plus the one just added.
            Dialog again = printerChooser(list);
            assertEquals("Current IP: 127.0.0.1", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString());
            assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv_item)).getAdapter().getItemCount());

            // Counts the printer's messages first, so the equality below shows that choosing 0
            // sent nothing to the printer.
            int seen = printer.messages().size();
            scan(again.findViewById(R.id.et_search), "0"); // no printer: saved without connecting
            assertEquals("0", app.getAppDatabase().userDao().getLoginInfo().getIpAddress());
            assertEquals(seen, printer.messages().size());
        } finally {
            printer.stop();
        }
    }

    @Test
    public void editsTheInvoiceCountsAndTheHawb() {
        ReceivingOrderActivity list = list(R.id.btn_normal_in);
        // Row 2 is order 7001, whose invoice is checked below. Its edit button opens the invoice
        // screen with the pallet count prefilled as 2.
        tap(row(rows(list, R.id.rv_item_test), 2).findViewById(R.id.btn_edit));
        EditInvoiceQtyActivity edit = next(list);
        assertEquals("2", ((EditText) edit.findViewById(R.id.et_pallet)).getText().toString());
        EditText carton = edit.findViewById(R.id.et_carton);
        // An empty carton count is refused with an inline error and the error sound.
        carton.setText("");
        tap(edit.findViewById(R.id.btn_confirm));
        assertEquals(edit.getString(R.string.carton_not_null), carton.getError().toString());
        assertTrue(played(R.raw.error));

        ((EditText) edit.findViewById(R.id.et_hawb)).setText("HAWB-7001-B");
        // With both the HAWB and the carton count set, confirming saves them to order 7001. The
        // pallet count stays 2.
        carton.setText("24");
        tap(edit.findViewById(R.id.btn_confirm));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(edit.getString(R.string.edit_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(played(R.raw.modified_successfully));
        assertEquals("HAWB-7001-B", order(7001).get("hawb").getAsString());
        JsonObject invoice = order(7001).getAsJsonArray("receivingInvoiceDtoList").get(0).getAsJsonObject();
        assertEquals(24, invoice.get("cartonNum").getAsInt());
        assertEquals(2, invoice.get("palletNum").getAsInt());
    }

    @Test
    public void countsSavedForAnInvoiceStayAfterSwitchingToAnotherAndBack() {
        ReceivingOrderActivity list = list(R.id.btn_normal_in);
        tap(row(rows(list, R.id.rv_item_test), 0).findViewById(R.id.btn_edit));
        EditInvoiceQtyActivity edit = next(list);
        Spinner invoices = edit.findViewById(R.id.sp_inv);
        EditText carton = edit.findViewById(R.id.et_carton);
        // The first invoice of order 7003 gets 11 cartons and is confirmed before switching
        // invoices.
        carton.setText("11");
        tap(edit.findViewById(R.id.btn_confirm));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Switching to the second invoice and back must not reset the saved carton count. The
        // second confirm sets only the pallet count, and 11 must still be there afterwards.
        invoices.setSelection(1);
        settle();
        invoices.setSelection(0);
        settle();
        ((EditText) edit.findViewById(R.id.et_pallet)).setText("2");
        tap(edit.findViewById(R.id.btn_confirm));
        JsonObject invoice = order(7003).getAsJsonArray("receivingInvoiceDtoList").get(0).getAsJsonObject();
        idleUntil(() -> invoice.get("palletNum").getAsInt() == 2);
        assertEquals(11, invoice.get("cartonNum").getAsInt());
    }

    @Test
    public void receivesAPackageByQuantityAndBinThenTheFinishRowClosesTheOrder() {
        ReceivingOrderActivity list = list(R.id.btn_normal_in);
        // Tapping the whole row of order 7001 opens its package screen, which starts at 0 of 2
        // packages done.
        tap(row(rows(list, R.id.rv_item_test), 2));
        ReceivingOrderPackageActivity screen = next(list);
        idleUntil(() -> rows(screen, R.id.rv_item).getAdapter() != null);
        assertEquals("0/2", ((TextView) screen.findViewById(R.id.tv_finish_qty)).getText().toString());
        EditText field = screen.findViewById(R.id.et_search);

        // A package that belongs to another order is refused with an alert and the error sound.
        scan(field, "RN-7002-001");
        assertEquals(screen.getString(R.string.tips_pkgid_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(played(R.raw.error_dudu));

        // The steps follow the field hint: package id, then carton quantity, then bin. A
        // non-numeric quantity is refused with only_number, and the step does not advance.
        scan(field, "RN-7001-001");
        assertEquals(screen.getString(R.string.input_carton_qty), hint(screen));
        scan(field, "twelve");
        assertEquals(screen.getString(R.string.only_number), error(screen).toString());
        scan(field, "12");
        assertEquals(screen.getString(R.string.tips_bin), hint(screen));
        // The bin scan completes the package. It saves quantity 12 and status 100, turns the
        // counter to 1/2, and creates stock in RCV-01 with binId 7301.
        scan(field, "RCV-01");
        idleUntil(() -> "1/2".equals(((TextView) screen.findViewById(R.id.tv_finish_qty)).getText().toString()));
        assertEquals(12, pkg("RN-7001-001").get("qty").getAsInt());
        assertEquals(100, pkg("RN-7001-001").get("status").getAsInt());
        assertEquals("RCV-01", stock("RN-7001-001").get("binCode").getAsString());
        assertEquals(7301, stock("RN-7001-001").get("binId").getAsLong());

        RecyclerView rv = rows(screen, R.id.rv_item);
        // After receiving, row 0 shows RN-7001-002, row 2 shows the received quantity 12, and row
        // 1 is the finish row.
        assertEquals("RN-7001-002", text(row(rv, 0), R.id.tv_content));
        assertEquals("12", text(row(rv, 2), R.id.tv_content2));
        // Tapping the finish row closes the order with one package still unreceived. Both status
        // and receiveResult become 300, and the unreceived package gets no stock.
        tap(row(rv, 1));
        idleUntil(screen::isFinishing);
        assertTrue(played(R.raw.receiving_completed));
        assertEquals(300, order(7001).get("status").getAsInt());
        assertEquals(300, order(7001).get("receiveResult").getAsInt());
        assertNull(stock("RN-7001-002"));
    }

    @Test
    public void receivesByLabelsAndPackagingAndTheLastPackageFinishesTheOrder() {
        ReceivingOrderActivity list = list(R.id.btn_normal_in);
        // Scanning the order number on the list opens RN-7002 directly.
        scan(list.findViewById(R.id.et_search), "RN-7002");
        ReceivingOrderPackageActivity screen = next(list);
        idleUntil(() -> rows(screen, R.id.rv_item).getAdapter() != null);
        EditText field = screen.findViewById(R.id.et_search);

        // The tips menu shows the order's tip labels with their values from the stub.
        menu(screen, R.id.menu_tips);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        RecyclerView tips = ShadowDialog.getLatestDialog().findViewById(R.id.rv_tips_item);
        assertEquals("Check the carton labels：", text(row(tips, 0), R.id.tips_ta));
        assertEquals("Yes", text(row(tips, 0), R.id.tips_tb));
        assertEquals("1.8 m", text(row(tips, 1), R.id.tips_tb));

        // This order's flow adds label steps, so after quantity 10 the field asks for the PN.
        scan(field, "RN-7002-001");
        scan(field, "10");
        assertEquals(screen.getString(R.string.pls_scan) + "PN", hint(screen));
        // A pipe-separated label is refused here with the parse-failure message and sound. The
        // next test turns on useQrcode, and the same kind of label is accepted there.
        scan(field, "P-100|CG-100");
        assertEquals(screen.getString(R.string.parse_fail) + screen.getString(R.string.pls_scan) + "PN", error(screen).toString());
        assertTrue(played(R.raw.parsing_failed));
        // PN, cargo id and quantity 50 are scanned one by one, and then the gross weight is asked
        // for.
        scan(field, "P-100");
        scan(field, "CG-100");
        scan(field, "50");
        assertEquals(screen.getString(R.string.input_gw), hint(screen));
        // 900 is above the limit of 500 named in the error. 130.5 is accepted and brings up the
        // packaging material chooser.
        scan(field, "900");
        assertEquals(screen.getString(R.string.gwMax) + "500", error(screen).toString());
        scan(field, "130.5");

        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog materials = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> names = List.of(shadowOf(materials).getItems());
        // The material is picked by its shown name rather than its position, so the order of the
        // stub's list does not matter.
        shadowOf(materials).clickOnItem(names.indexOf("Plastic pallet"));
        settle();
        assertEquals(screen.getString(R.string.tips_bin), hint(screen));
        // An unknown bin is refused with its code in the error. RCV-02 then finishes the last
        // package, and the screen closes.
        scan(field, "RCV-09");
        assertEquals("Bin RCV-09 does not exist", error(screen).toString());
        scan(field, "RCV-02");
        idleUntil(screen::isFinishing);
        assertTrue(played(R.raw.receiving_completed));

        // The saved package keeps the scanned label fields and the chosen packaging. Its
        // packagingInfo gw is 125.0, not the typed 130.5. This order ends with receiveResult 200,
        // not the 300 of the finish-row test.
        JsonObject received = pkg("RN-7002-001");
        assertEquals("CG-100", received.getAsJsonObject("receivingPackageDetail").get("CARGOID").getAsString());
        assertEquals("50", received.getAsJsonObject("receivingPackageDetail").get("QTY").getAsString());
        assertEquals("130.5", received.getAsJsonObject("packaging").get("gw").getAsString());
        assertEquals("7402", received.getAsJsonObject("packaging").get("material").getAsString());
        assertEquals(125.0, received.getAsJsonObject("packagingInfo").get("gw").getAsDouble(), 0.001);
        assertEquals("RCV-02", stock("RN-7002-001").get("binCode").getAsString());
        assertEquals(200, order(7002).get("receiveResult").getAsInt());
    }

    @Test
    public void reReceivesAReceivedPackageAfterTheWarningByAQrLabelAtTheQrStep() {
        // Turns on useQrcode in decode config 7701 before the list opens, so the QR label step is
        // offered.
        BackEnd.find(BackEnd.list(backEnd.area("receiving"), "decodeUserConfigs"), "id", 7701).addProperty("useQrcode", true);
        ReceivingOrderActivity list = list(R.id.btn_normal_in);
        scan(list.findViewById(R.id.et_search), "RN-7002");
        ReceivingOrderPackageActivity screen = next(list);
        idleUntil(() -> rows(screen, R.id.rv_item).getAdapter() != null);
        EditText field = screen.findViewById(R.id.et_search);

        // RN-7002-003 is already received. A warning appears, and accepting it lets the package be
        // received again.
        scan(field, "RN-7002-003");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.pkgid_finished), shadowOf(warning).getTitle().toString());
        tap(warning.getButton(AlertDialog.BUTTON_POSITIVE));
        scan(field, "9");
        assertEquals(screen.getString(R.string.scan_qrcode_or) + "PN", hint(screen));
        // With QR on, one pipe-separated label fills the label fields at once and jumps straight
        // to gross weight. Its last field, 40, becomes the detail QTY.
        scan(field, "P-100|CG-100|L7|40");
        assertEquals(screen.getString(R.string.input_gw), hint(screen));
        scan(field, "100");
        // Waits for a new alert, the material chooser, rather than the old warning, and picks its
        // first item.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != warning);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        scan(field, "RCV-01");
        // After the bin, the hint returns to scanning a package or finishing. The new qty 9 and
        // detail QTY 40 replace the package's earlier values.
        assertEquals(screen.getString(R.string.scan_pkgid_or_finish_receiving), hint(screen));
        assertEquals(9, pkg("RN-7002-003").get("qty").getAsInt());
        assertEquals("40", pkg("RN-7002-003").getAsJsonObject("receivingPackageDetail").get("QTY").getAsString());
        assertEquals("RCV-01", stock("RN-7002-003").get("binCode").getAsString());
    }

    @Test
    public void aSimpleReceivingFlowFinishesTheOrderAtOnce() {
        ReceivingOrderActivity list = list(R.id.btn_ocean_in);
        // The ocean order RO-7005 finishes as soon as its screen opens, with no scan, and its
        // status becomes 300.
        scan(list.findViewById(R.id.et_search), "RO-7005");
        ReceivingOrderPackageActivity screen = next(list);
        idleUntil(screen::isFinishing);
        assertTrue(played(R.raw.receiving_completed));
        assertEquals(300, order(7005).get("status").getAsInt());
    }

    @Test
    public void anOrderWithoutAFlowSaysSo() {
        // Removes the flow config for end customer 7103, so RA-7004 has none. The fee is marked
        // paid after the list opens but before the scan. The screen then stays open with the
        // no_flow error and its sound.
        JsonArray flows = backEnd.area("receiving").getAsJsonArray("flowConfigs");
        flows.remove(BackEnd.find(flows, "endCustomerId", 7103));
        ReceivingOrderActivity list = list(R.id.btn_air_in);
        order(7004).addProperty("registrationFeePaid", true);
        scan(list.findViewById(R.id.et_search), "RA-7004");
        ReceivingOrderPackageActivity screen = next(list);
        idleUntil(() -> error(screen) != null);
        assertEquals(screen.getString(R.string.no_flow), error(screen).toString());
        assertTrue(played(R.raw.missing_process_configuration));
        assertFalse(screen.isFinishing());
    }
}
