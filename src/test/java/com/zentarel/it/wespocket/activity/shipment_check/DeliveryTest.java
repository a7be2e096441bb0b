/*
 * Robolectric tests that walk the warehouse delivery screens, starting each time from the home
 * screen of a user logged in as wes. The flows covered are parking binding, loading and permit
 * scans, quantity and invoice checks, ready-to-load photos and the driver's signature. Each test
 * drives real views through the inherited open, scan, tap and next helpers, then checks both the
 * screen and the JSON records held by the back-end stub, which are reached through order, pkg and
 * line. Answers from the back end arrive off the main thread, so assertions on them go through
 * eventually or idleUntil instead of running once. The helpers at the end lay lists out by hand to
 * read their rows, fake a camera app and a JPEG, and draw on the signature pad.
 */
package com.zentarel.it.wespocket.activity.shipment_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentarel.it.wespocket.AppTestCase;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.common.CalculatorActivity;
import com.zentarel.it.wespocket.activity.common.SignatureActivity;
import com.zentarel.it.wespocket.activity.common.TipsDialog;
import com.zentarel.it.wespocket.activity.index.HomeActivity;
import com.zentarel.it.wespocket.constant.AlarmType;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerInfoBasicDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.TransportCompanyDto;
import com.zentarel.it.wespocket.stub.BackEnd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.imageio.ImageIO;

/** Parking binding, loading and permit scans, quantity checks, ready-to-load photos, driver signature. */
public class DeliveryTest extends AppTestCase {

    /**
     * Replaced before every test by logIn; every test opens its first screen from this home
     * screen.
     */
    private HomeActivity home;

    @Before
    public void logIn() {
        home = loginAs("wes");
        // Points the user's alarm address at the loopback host; the alarm tests later look for
        // ring and notify entries in the back end's alarms list.
        app.getCurrentUser().setAlarmIpAddress("127.0.0.1");
    }

    // ------------------------------------------------------------------ parking binding

    @Test
    public void parkingBindingLooksUpBindsAndUnbinds() throws Exception {
        ParkingBindingActivity screen = open(home, R.id.btn_parking_binding);
        EditText orderNo = screen.findViewById(R.id.et_delivery_search);
        EditText parking = screen.findViewById(R.id.et_parking_search);
        View lock = screen.findViewById(R.id.btn_lock);

        // Scanning a parking number before any order is refused with an error on the parking field
        // and a spoken warning.
        scan(parking, "P-02");
        assertEquals(screen.getString(R.string.order_no_not_empty), parking.getError().toString());
        assertTrue(played(R.raw.wrong_order_number));

        // A known order moves focus to the parking field, and the blue lock drawable is what the
        // screen shows while the order is still unbound.
        scan(orderNo, "DO-6002");
        eventually(() -> assertTrue(parking.hasFocus()));
        assertEquals(R.drawable.round_lock_blue_500_48dp, shadowOf(lock.getBackground()).getCreatedFromResId());
        scan(parking, "");
        assertTrue(played(R.raw.parking_number_cannot_be_empty));
        // P-01 is already held by DO-6001, so binding it to DO-6002 is refused and the error names
        // the holding order.
        scan(parking, "P-01");
        eventually(() -> assertEquals("Parking P-01 is bound to DO-6001", String.valueOf(parking.getError())));

        // A free parking number binds: the lock switches to the open green drawable, and the
        // back-end record gains parkingNo and isBindingNo set to true.
        scan(parking, "P-02");
        JsonObject order = order(6002);
        eventually(() -> assertEquals(R.drawable.round_lock_open_green_500_48dp, shadowOf(lock.getBackground()).getCreatedFromResId()));
        assertEquals("P-02", order.getAsJsonObject("transportInfoDto").get("parkingNo").getAsString());
        assertTrue(order.get("isBindingNo").getAsBoolean());

        // Tapping the lock unbinds the order. The field is cleared, parkingNo is removed from the
        // record and isBindingNo becomes false.
        tap(lock);
        eventually(() -> assertEquals("", parking.getText().toString()));
        assertFalse(order.getAsJsonObject("transportInfoDto").has("parkingNo"));
        assertFalse(order.get("isBindingNo").getAsBoolean());

        // Scanning an order that is already bound fills in its parking number and plays the
        // binding_state sound.
        scan(orderNo, "DO-6001");
        eventually(() -> assertEquals("P-01", parking.getText().toString()));
        assertTrue(played(R.raw.binding_state));
    }

    @Test
    public void aSecondOrderBindsRightAfterAFirst() throws Exception {
        // After a bound order has loaded, a second unbound order must reset the lock to blue so
        // its own parking number can still be bound.
        ParkingBindingActivity screen = open(home, R.id.btn_parking_binding);
        EditText orderNo = screen.findViewById(R.id.et_delivery_search);
        EditText parking = screen.findViewById(R.id.et_parking_search);
        scan(orderNo, "DO-6001");
        eventually(() -> assertEquals("P-01", parking.getText().toString()));
        scan(orderNo, "DO-6002");
        eventually(() -> assertEquals(R.drawable.round_lock_blue_500_48dp, shadowOf(screen.findViewById(R.id.btn_lock).getBackground()).getCreatedFromResId()));
        scan(parking, "P-02");
        eventually(() -> assertTrue(order(6002).get("isBindingNo").getAsBoolean()));
    }

    // ------------------------------------------------------------------ loading and permit scans

    @Test
    public void loadingScanChecksTheFirstCartonsQrRaisesTheAlarmAndFinishes() throws Exception {
        // The loading list shows five orders, while the permit list further down shows four.
        DeliveryOrderActivity list = list(R.id.btn_parking_load);
        assertEquals(5, rows(list.findViewById(R.id.rv_item)).size());
        scan(list.findViewById(R.id.et_search), "DO-6001");
        DeliveryOrderScanActivity screen = next(list);
        TextView finished = screen.findViewById(R.id.tv_finish_qty);
        // 0/2 means neither of DO-6001's two cartons is done yet. A tips dialog opens after
        // loading, and settle lets it finish before the first scan.
        idleUntil(() -> "0/2".contentEquals(finished.getText()));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        settle();

        EditText et = screen.findViewById(R.id.et_search);
        // After the first carton's pkgid the field asks for its QR code. A wrong QR is refused;
        // the right one sets the package status to 300, stores the QR content and moves the count
        // to 1/2.
        scan(et, "P6001-01");
        assertEquals("check qr code", et.getHint().toString());
        scan(et, "QR-OTHER");
        assertEquals("qr code error", et.getError().toString());
        scan(et, "QR-NOVA-2026");
        JsonObject first = pkg(6001, "P6001-01");
        eventually(() -> assertEquals(300, first.get("status").getAsInt()));
        assertEquals("QR-NOVA-2026", first.get("qrCodeContent").getAsString());
        idleUntil(() -> "1/2".contentEquals(finished.getText()));

        // A pkgid from another order shows the pkgid error dialog and raises two alarms: a ring,
        // and a notify carrying the pkgid scan error code.
        scan(et, "P6002-01");
        assertEquals(screen.getString(R.string.tips_pkgid_error), title(ShadowAlertDialog.getLatestAlertDialog()));
        eventually(() -> assertTrue(alarmed("ring", null)));
        eventually(() -> assertTrue(alarmed("notify", AlarmType.PDASHIPPING_PKGID_SCAN_ERROR.getCode())));

        // The test scans the second carton with no QR. That completes the order, so the next
        // screen is ready-to-load, the order's status is 400 and ydqr is true.
        scan(et, "P6001-02");
        assertTrue(next(screen) instanceof DeliveryReadyToLoadActivity);
        assertEquals(400, order(6001).get("status").getAsInt());
        assertTrue(order(6001).get("ydqr").getAsBoolean());
    }

    @Test
    public void permitScanAsksForTheTrucksPlateAfterEachPackage() throws Exception {
        DeliveryOrderActivity list = list(R.id.btn_parking_permit);
        assertEquals(4, rows(list.findViewById(R.id.rv_item)).size());
        scan(list.findViewById(R.id.et_search), "DO-6006");
        DeliveryOrderScanActivity screen = next(list);
        TextView finished = screen.findViewById(R.id.tv_finish_qty);
        idleUntil(() -> "0/2".contentEquals(finished.getText()));
        EditText et = screen.findViewById(R.id.et_search);

        // After each package the field asks for the truck's plate. An unknown plate shows the
        // plate error dialog, plays error_dudu and raises the plate error notify alarm.
        scan(et, "P6006-01");
        eventually(() -> assertEquals(screen.getString(R.string.tips_plate_number), et.getHint().toString()));
        scan(et, "XX-0000");
        assertEquals(screen.getString(R.string.tips_plate_number_error2), title(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(played(R.raw.error_dudu));
        eventually(() -> assertTrue(alarmed("notify", AlarmType.PDASHIPPING_LICENSE_PLATE_ERROR.getCode())));

        scan(et, "HK-2222"); // the truck's second plate
        assertEquals(screen.getString(R.string.tips_pkgid), et.getHint().toString());
        // After the last package the order's status is already 900, but the screen stays open
        // until a matching plate is scanned.
        scan(et, "P6006-02");
        eventually(() -> assertEquals(screen.getString(R.string.tips_plate_number), et.getHint().toString()));
        assertEquals(900, order(6006).get("status").getAsInt());
        assertFalse(screen.isFinishing());
        scan(et, "YUE-C8888");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOrderOpensAsItsStateSays() throws Exception {
        DeliveryOrderActivity list = list(R.id.btn_parking_load);
        RecyclerView rv = list.findViewById(R.id.rv_item);
        EditText et = list.findViewById(R.id.et_search);

        // Tapping a row follows the order's state. Unbound DO-6002 asks for binding first, and
        // DO-6003 asks for a quantity check first, each with its own sound.
        tap(row(rv, "DO-6002"));
        eventually(() -> assertEquals(list.getString(R.string.binding_order_no_first), String.valueOf(et.getError())));
        assertTrue(played(R.raw.bind_no_first));
        tap(row(rv, "DO-6003"));
        eventually(() -> assertEquals(list.getString(R.string.check_qty_first), String.valueOf(et.getError())));
        assertTrue(played(R.raw.check_quantity_first));

        // A number that matches neither an order nor a package is refused with number_error.
        scan(et, "NO-SUCH");
        eventually(() -> assertEquals(list.getString(R.string.number_error), String.valueOf(et.getError())));

        scan(et, "P6001-02"); // a pkgid: its order is found, then opened
        eventually(() -> assertEquals("DO-6001", et.getText().toString()));
        // Advances the main looper by 600 ms so the delayed opening of the found order has run
        // before next reads the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DeliveryOrderScanActivity scanScreen = next(list);
        assertEquals("DO-6001", ((androidx.appcompat.widget.Toolbar) scanScreen.findViewById(R.id.toolbar)).getTitle());

        // The lock button of an unbound row opens parking binding with that row's order number
        // already filled in.
        row(rv, "DO-6002").findViewById(R.id.btn_load_lock).performClick();
        ParkingBindingActivity binding = next(list);
        assertEquals("DO-6002", ((EditText) binding.findViewById(R.id.et_delivery_search)).getText().toString());
    }

    @Test
    public void anOrdersShiftIsNamedInEnglishOnAnEnglishDeviceWithACountry() {
        // With requiredDeliveryTime removed, DO-6002's row keeps the date and its two trailing
        // spaces but gets no shift name, while DO-6001 keeps "Morning Shipment".
        order(6002).remove("requiredDeliveryTime");
        RecyclerView rv = list(R.id.btn_parking_load).findViewById(R.id.rv_item);
        assertEquals("2026/12/18  Morning Shipment", text(row(rv, "DO-6001"), R.id.tv_content2));
        assertEquals("2026/12/18  ", text(row(rv, "DO-6002"), R.id.tv_content2));
    }

    // ------------------------------------------------------------------ quantity and invoice checks

    @Test
    public void quantityCheckCountsPerPnWithTheCalculatorAndCommits() {
        // DO-6003 has a single invoice row, which holds the nested PN rows read through pnRow.
        DeliveryOrderCheckQtyActivity screen = check("DO-6003", 1);
        RecyclerView rv = screen.findViewById(R.id.rv_item);
        EditText et = screen.findViewById(R.id.et_search);

        // A quantity scanned before a PN is selected is refused, with a prompt to select one.
        scan(et, "5");
        assertEquals(screen.getString(R.string.click_to_select_pn), et.getError().toString());
        assertTrue(played(R.raw.select_pn));

        tap(pnRow(rv, "PN-100"));
        // The QTY prefix is accepted and the count goes to 6 of 10. Then "abc" is refused as not a
        // number.
        scan(et, "QTY6");
        assertEquals("6/10", text(pnRow(rv, "PN-100"), R.id.tv_qty));
        scan(et, "abc");
        assertEquals(screen.getString(R.string.only_number), et.getError().toString());
        et.setText("");
        tap(screen.findViewById(R.id.btn_calculator));
        CalculatorActivity calculator = (CalculatorActivity) ShadowDialog.getLatestDialog();
        // The calculator computes 2 × 2 and is closed with cancel. Its result is left in the field
        // and scanned, so with the earlier 6 the PN reaches 6 + 4 = 10/10.
        for (int id : new int[]{R.id.btn_2, R.id.btn_multply, R.id.btn_2, R.id.btn_equal}) calculator.findViewById(id).performClick();
        calculator.cancel();
        settle();
        scan(et, et.getText().toString());
        assertEquals("10/10", text(pnRow(rv, "PN-100"), R.id.tv_qty));

        tap(pnRow(rv, "PN-200"));
        scan(et, "4");
        tap(screen.findViewById(R.id.btn_commit));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.item_qty_error), title(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(screen::isFinishing);
        assertTrue(played(R.raw.check_quantity_completed));
        JsonObject order = order(6003);
        assertFalse(order.get("checkQtyFirst").getAsBoolean());
        assertEquals(10, line(order, 63001).get("checkQty").getAsInt());
        assertEquals(4, line(order, 63002).get("checkQty").getAsInt());
    }

    @Test
    public void invoiceCheckCountsTheScannedInvoiceOnlyAndCommitsItWhenFinished() {
        // The invoice check of DO-6004 shows two rows, with the DC label hidden and the lot label
        // shown.
        DeliveryOrderCheckInvoiceQtyActivity screen = check("DO-6004", 2);
        RecyclerView rv = screen.findViewById(R.id.rv_item);
        idleUntil(() -> screen.findViewById(R.id.lb_dc).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lb_lot).getVisibility());
        EditText et = screen.findViewById(R.id.et_search);

        scan(et, "3");
        assertEquals(screen.getString(R.string.click_to_scan_invoice), et.getError().toString());
        scan(et, "INV-7002");
        scan(et, "7");
        assertEquals(screen.getString(R.string.qty_overflow), et.getError().toString());
        scan(et, "2");
        assertFalse(screen.isFinishing());
        scan(et, "4");
        idleUntil(screen::isFinishing);
        assertTrue(played(R.raw.check_quantity_completed));
        JsonObject order = order(6004);
        assertEquals(6, line(order, 64002).get("checkQty").getAsInt());
        assertTrue(line(order, 64002).get("finish").getAsBoolean());
        assertEquals(0, line(order, 64001).get("checkQty").getAsInt());
        assertFalse(line(order, 64001).get("finish").getAsBoolean());
    }

    @Test
    public void aTappedFinishedInvoiceLineIsCountedAgain() {
        DeliveryOrderCheckInvoiceQtyActivity screen = check("DO-6004", 2);
        RecyclerView rv = screen.findViewById(R.id.rv_item);
        EditText et = screen.findViewById(R.id.et_search);
        for (String text : new String[]{"INV-7001", "4"}) scan(et, text);
        // Tapping an invoice line that is already counted 4/4 resets it to 0/4, so the same scans
        // count it again.
        tap(row(rv, "INV-7001"));
        assertEquals("0/4", text(row(rv, "INV-7001"), R.id.tv_qty));
        for (String text : new String[]{"INV-7001", "4"}) scan(et, text);
        assertEquals("4/4", text(row(rv, "INV-7001"), R.id.tv_qty));
    }

    @Test
    public void aTwoLineInvoiceIsCheckedLineByLine() {
        DeliveryOrderCheckInvoiceQtyActivity screen = check("DO-6004", 2);
        RecyclerView rv = screen.findViewById(R.id.rv_item);
        EditText et = screen.findViewById(R.id.et_search);
        // INV-7001 has two lines, so scanning it twice fills 64001 with 4 and 64003 with 5 in
        // turn. The screen closes, but checkQtyFirst stays true.
        for (String text : new String[]{"INV-7001", "4", "INV-7001", "5"}) scan(et, text);
        idleUntil(screen::isFinishing);
        JsonObject order = order(6004);
        assertEquals(4, line(order, 64001).get("checkQty").getAsInt());
        assertEquals(5, line(order, 64003).get("checkQty").getAsInt());
        assertTrue(order.get("checkQtyFirst").getAsBoolean()); // INV-7002 is still unchecked
    }

    @Test
    public void quantityCheckTipsShowTheNoticesOfTheCheckFlow() {
        DeliveryOrderCheckQtyActivity screen = check("DO-6003", 1);
        RecyclerView rv = screen.findViewById(R.id.rv_item);
        // The tips menu of the quantity check shows exactly one notice, with its label and its
        // value.
        menu(screen, R.id.menu_tips);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        List<View> tips = rows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_tips_item));
        assertEquals(1, tips.size());
        assertEquals("Count loose cartons twice：", text(tips.get(0), R.id.tips_ta));
        assertEquals("Yes", text(tips.get(0), R.id.tips_tb));
    }

    // ------------------------------------------------------------------ ready-to-load photos

    @Test
    public void readyToLoadShowsTheOrdersPhotosAndSavesANewOne() throws Exception {
        // Two stored files are joined with ";" into ydqrPhotos, so the pictures screen lists 2.
        // The new photo is appended as the third entry.
        String a = backEnd.storeFile("ydqr-a.jpg", "image/jpeg", jpeg());
        String b = backEnd.storeFile("ydqr-b.jpg", "image/jpeg", jpeg());
        order(6005).addProperty("ydqrPhotos", a + ";" + b);
        DeliveryOrderActivity list = list(R.id.btn_parking_load);
        tap(row(list.findViewById(R.id.rv_item), "DO-6005"));
        DeliveryReadyToLoadActivity screen = next(list);

        tap(screen.findViewById(R.id.imageView));
        ReadyToLoadPicturesActivity pictures = next(screen);
        assertEquals(2, ((RecyclerView) pictures.findViewById(R.id.rv_item)).getAdapter().getItemCount());

        takePhoto(screen, screen.findViewById(R.id.photos));
        idleUntil(() -> order(6005).get("ydqrPhotos").getAsString().split(";").length == 3);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && screen.getString(R.string.save_success).equals(title(ShadowAlertDialog.getLatestAlertDialog())));
        String added = order(6005).get("ydqrPhotos").getAsString().split(";")[2];
        assertTrue(added.contains("/files/40_"));
    }

    @Test
    public void aPhotoIsSavedWhenTheScreenWasRecreatedWhileTheCameraWasOpen() throws Exception {
        DeliveryOrderActivity list = list(R.id.btn_parking_load);
        tap(row(list.findViewById(R.id.rv_item), "DO-6005"));
        // The screen is built from the intent the list started, so the test holds its controller
        // and can recreate it.
        ActivityController<DeliveryReadyToLoadActivity> screen = Robolectric.buildActivity(DeliveryReadyToLoadActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // The photo file is written, but no result is delivered until the recreated screen
        // receives it under the camera request code; the photo must still reach ydqrPhotos.
        capture(screen.get(), screen.get().findViewById(R.id.photos));
        screen.recreate(); // Android let the screen go while the camera was open
        shadowOf(screen.get()).callOnActivityResult(Constants.ABNORMAL_FEED_BACK_ADD_CAMERA_CODE, Activity.RESULT_OK, null);
        idleUntil(() -> order(6005).get("ydqrPhotos").getAsString().contains("/files/40_"));
    }

    // ------------------------------------------------------------------ driver signature

    @Test
    public void driverSignsForTheTickedOrderWithAPhoto() throws Exception {
        DriverSignatureActivity screen = truckOrders();
        RecyclerView rv = screen.findViewById(R.id.rv_spo_item);

        // Saving with no order ticked fails with save_fail_without_param.
        tap(screen.findViewById(R.id.tv_save));
        assertEquals(screen.getString(R.string.save_fail_without_param), title(ShadowAlertDialog.getLatestAlertDialog()));

        ((android.widget.CheckBox) row(rv, "DO-6008").findViewById(R.id.checkBox_spo)).performClick();
        takePhoto(screen, screen.findViewById(R.id.tv_photograph));
        idleUntil(() -> screen.getString(R.string.add_pic_success).equals(title(ShadowAlertDialog.getLatestAlertDialog())));
        sign(screen);

        tap(screen.findViewById(R.id.tv_save));
        idleUntil(() -> order(6008).has("signatureUrl"));
        assertTrue(order(6008).get("signatureUrl").getAsString().contains("/files/36_"));
        assertTrue(order(6008).get("pictureUrl").getAsString().contains("/files/36_"));
        assertFalse(order(6007).has("signatureUrl"));
        idleUntil(() -> screen.getString(R.string.save_success).equals(title(ShadowAlertDialog.getLatestAlertDialog())));
    }

    @Test
    public void anUntickedOrderGetsNoSignature() throws Exception {
        DriverSignatureActivity screen = truckOrders();
        RecyclerView rv = screen.findViewById(R.id.rv_spo_item);
        // Clicking the box twice leaves DO-6008 unticked, so even with a signature the save fails
        // and nothing is stored.
        for (int i = 0; i < 2; i++) ((android.widget.CheckBox) row(rv, "DO-6008").findViewById(R.id.checkBox_spo)).performClick();
        sign(screen);
        tap(screen.findViewById(R.id.tv_save));
        assertEquals(screen.getString(R.string.save_fail_without_param), title(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(order(6008).has("signatureUrl"));
    }

    // ------------------------------------------------------------------ helpers

    interface Check {
        /**
         * Unlike Runnable, this lets the lambdas passed to eventually throw checked exceptions.
         */
        void run() throws Exception;
    }

    /** Runs the check until it holds (answers from the back-end come on other threads), at most 10 s. */
    private void eventually(Check check) throws Exception {
        // The deadline is 10 000 ms of wall-clock time. The check always runs at least once, and
        // the deadline is tested only after a failure.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                // Only AssertionError is retried; any other exception leaves at once. Past the
                // deadline the latest failure is rethrown.
                if (System.currentTimeMillis() > end) throw e;
            }
            // Lets pending main-thread work run before the next try.
            settle();
        }
    }

    /** Driver Signature with the orders of customer 602, company 62 and plate YUE-D1111 listed. */
    private DriverSignatureActivity truckOrders() throws Exception {
        DriverSignatureActivity screen = open(home, R.id.btn_driver_signature);
        Spinner customers = screen.findViewById(R.id.sp_customer);
        Spinner companies = screen.findViewById(R.id.sp_company);
        // Both adapters must exist first, because choose reads the items from the adapter.
        idleUntil(() -> customers.getAdapter() != null && companies.getAdapter() != null);
        choose(customers, item -> ((CustomerInfoBasicDto) item).getId() == 602L);
        choose(companies, item -> ((TransportCompanyDto) item).getId() == 62L);
        scan(screen.findViewById(R.id.et_licence), "YUE-D1111");
        eventually(() -> assertEquals(2, rows(screen.findViewById(R.id.rv_spo_item)).size())); // DO-6009 is another customer's
        return screen;
    }

    /** The driver signs on the signature screen, which hands the uploaded signature back. */
    private void sign(DriverSignatureActivity screen) {
        // The tap only records a start for a result, so the test builds SignatureActivity itself
        // from that same intent.
        tap(screen.findViewById(R.id.tv_signature));
        ShadowActivity.IntentForResult sign = shadowOf(screen).getNextStartedActivityForResult();
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, sign.intent).setup().get();
        View pad = signature.findViewById(R.id.signature);
        // The pad is given an exact 300 × 200 size and layout so the touch points below land
        // inside it.
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 300, 200);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // x is 40 + action × 30. With DOWN = 0, MOVE = 2 and UP = 1 this gives a stroke
            // through x 40, 100 and 70 at y 60, all sharing the timestamp t.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 40 + action * 30, 60, 0));
        }
        tap(signature.findViewById(R.id.save));
        idleUntil(signature::isFinishing);
        // The result is handed back with the original request intent so the screen matches it to
        // its request.
        shadowOf(screen).receiveResult(sign.intent, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
    }

    private DeliveryOrderActivity list(int homeButton) {
        DeliveryOrderActivity list = open(home, homeButton);
        RecyclerView rv = list.findViewById(R.id.rv_item);
        // Waits until the list holds at least one row.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Opens the order's check screen from the loading list and waits for its rows. */
    private <T extends Activity> T check(String orderNo, int rows) {
        DeliveryOrderActivity list = list(R.id.btn_parking_load);
        // The row's btn_load_search button opens the check screen. The wait then requires exactly
        // the given row count, not merely a non-empty list.
        tap(row(list.findViewById(R.id.rv_item), orderNo).findViewById(R.id.btn_load_search));
        T screen = next(list);
        RecyclerView rv = screen.findViewById(R.id.rv_item);
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return screen;
    }

    private JsonObject order(long id) {
        // Reads the order from the orders list of the back end's delivery area, matched on id.
        return BackEnd.find(BackEnd.list(backEnd.area("delivery"), "orders"), "id", id);
    }

    private JsonObject pkg(long orderId, String pkgid) {
        return BackEnd.find(BackEnd.list(order(orderId), "packages"), "pkgid", pkgid);
    }

    /** A counted line of the order's check. */
    private static JsonObject line(JsonObject order, long dppId) {
        // Walks every invoice of the order's check and looks in both pnQtyList and invoiceInfoList
        // for the deliveryPickingPackageId, returning the first match.
        for (JsonElement invoice : BackEnd.list(order.getAsJsonObject("check"), "deliveryCheckInvoiceDtoList")) {
            for (String list : new String[]{"pnQtyList", "invoiceInfoList"}) {
                JsonObject line = BackEnd.find(BackEnd.list(invoice.getAsJsonObject(), list), "deliveryPickingPackageId", dppId);
                if (line != null) return line;
            }
        }
        // A missing line fails the test here with its id instead of surfacing later as a null.
        throw new AssertionError("no line " + dppId);
    }

    private boolean alarmed(String kind, String alarmType) {
        for (JsonElement e : backEnd.list("alarms")) {
            JsonObject alarm = e.getAsJsonObject();
            // A null alarmType matches an alarm of the given kind whatever its type.
            if (BackEnd.same(alarm.get("kind"), kind) && (alarmType == null || BackEnd.same(alarm.get("alarmType"), alarmType))) return true;
        }
        return false;
    }

    private static String title(AlertDialog dialog) {
        // With no dialog the result is null. A null title becomes the text "null" through
        // String.valueOf.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    /** The rows the list shows, laid out as the screen would. */
    private static List<View> rows(RecyclerView rv) {
        // Lays out a 480 px width with up to 5000 px of height so the RecyclerView attaches its
        // children; only rows attached by this layout are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static View row(RecyclerView rv, String text) {
        // Returns the first row holding the text and fails the test when none does.
        for (View row : rows(rv)) if (holds(row, text)) return row;
        throw new AssertionError("no row " + text);
    }

    /** A PN row of the nested lists of the quantity check. */
    private static View pnRow(RecyclerView rv, String pn) {
        for (View invoice : rows(rv)) {
            // Each invoice row's inner rv_pn_item list is laid out in turn and searched for the
            // PN.
            for (View row : rows(invoice.findViewById(R.id.rv_pn_item))) if (holds(row, pn)) return row;
        }
        throw new AssertionError("no PN row " + pn);
    }

    private static boolean holds(View view, String text) {
        // Searches depth first and needs the whole text to be equal; a partial match does not
        // count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(View row, int id) {
        // Expects the id to exist in the row and belong to a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void choose(Spinner spinner, Function<Object, Boolean> which) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Selects the first matching item, then settles so the work triggered by the selection
            // runs before returning.
            if (which.apply(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("not in the spinner");
    }

    /** Taps the photo button; the camera (Robolectric's result for the capture intent) writes a small JPEG where asked. */
    private void takePhoto(Activity screen, View button) throws Exception {
        // The result carries RESULT_OK with no data intent, so the screen has to read the file it
        // named as output.
        shadowOf(screen).receiveResult(capture(screen, button), Activity.RESULT_OK, null);
        settle();
    }

    /** Taps the photo button and lets the camera write a small JPEG where asked; the camera's intent. */
    private Intent capture(Activity screen, View button) throws Exception {
        // Registers an app for ACTION_IMAGE_CAPTURE so a lookup of the capture intent finds a
        // camera.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(button);
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(capture);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG is written under the pictures directory with the name of the requested output
        // URI's last segment.
        File photo = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(photo.toPath(), jpeg());
        // The intent is returned so the caller decides when, and to which screen, the result is
        // delivered.
        return capture.intent;
    }

    private static byte[] jpeg() throws Exception {
        // An 8 × 8 RGB image encoded by ImageIO gives real JPEG bytes for the stored files and the
        // camera.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
