/*
 * Edits the HAWB of a receiving order and the pallet, carton and bulk-carton counts of its
 * invoices. The invoice list arrives in the launch extras, and a spinner of invoice numbers drives
 * changeEdit. changeEdit fills the form and sets the baseline fields that confirm compares the
 * input against. confirm sends up to two independent requests, one for a changed HAWB and one for
 * changed counts, and each success moves its own baseline to the values sent. Saved counts are
 * kept per invoice id, so switching back to an invoice shows what was saved rather than the values
 * from the extras.
 */
package com.zentarel.it.wespocket.activity.receiving;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityEditInvoiceQtyBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingInvoiceDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class EditInvoiceQtyActivity extends BaseActivity {

    private ActivityEditInvoiceQtyBinding activityEditInvoiceQtyBinding;

    /**
     * Receiving order that the HAWB edit is sent for.
     */
    private Long receivingOrderId;
    /**
     * These three counts are the baseline: the numbers last loaded or last saved for the shown
     * invoice. confirm compares the form against them to decide whether a request is needed.
     */
    private Integer palletNum;
    private Integer cartonNum;
    private Integer bulkCartonNum;
    /**
     * HAWB last loaded or saved. It is shared by all invoices of the order because editHawb takes
     * the receiving order id, not an invoice id.
     */
    private String hawb;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Id of the invoice shown in the form, set only by the spinner's selection listener. It is
     * both the target of editReceivingInvoice and the key for savedCounts.
     */
    private Long invoiceId;
    /**
     * Counts saved in this screen, per invoice id, as {pallet, carton, bulk carton}. The DTOs from
     * the extras are not updated, so without this map reselecting an invoice would show its
     * pre-edit counts. For example, invoice A arrives with 3 pallets and is saved as 5; after
     * switching away and back, the form shows 5, not 3.
     */
    private final Map<Long, int[]> savedCounts = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityEditInvoiceQtyBinding = ActivityEditInvoiceQtyBinding.inflate(getLayoutInflater());
        setContentView(activityEditInvoiceQtyBinding.getRoot());
        init();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();

        activityEditInvoiceQtyBinding.toolbarTest.setNavigationOnClickListener(v -> finish());

        receivingOrderId = extras.getLong(Constants.RECEIVING_ORDER_ID);

        activityEditInvoiceQtyBinding.toolbarTest.setTitle(extras.getString(Constants.RECEIVING_ORDER_NO));

        // Each entry of the serialized list supplies the number shown in the spinner and the id
        // used for saving.
        List<ReceivingInvoiceDto> receivingInvoiceDtoList = (List<ReceivingInvoiceDto>) extras.getSerializable(Constants.INVOICE_LIST);

        List<String> invIds = new ArrayList<>();
        for (ReceivingInvoiceDto receivingInvoiceDto : receivingInvoiceDtoList) {
            invIds.add(receivingInvoiceDto.getNo());
        }

        // With no invoices the form is not filled, the confirm button gets no listener and the
        // spinner stays empty.
        if (invIds.size() > 0) {

            // Fills the form with the first invoice at once, before the spinner reports any
            // selection.
            changeEdit(extras, receivingInvoiceDtoList.get(0));

            activityEditInvoiceQtyBinding.btnConfirm.setOnClickListener(v -> confirm());

            arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,invIds);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activityEditInvoiceQtyBinding.spInv.setAdapter(arrayAdapter);
            activityEditInvoiceQtyBinding.spInv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Invoices are matched by number, ignoring case. If two invoices share a
                    // number, each match is loaded in turn and the last one's id and counts
                    // remain.
                    String item = arrayAdapter.getItem(position);
                    for (ReceivingInvoiceDto receivingInvoiceDto : receivingInvoiceDtoList) {
                        if (receivingInvoiceDto.getNo().equalsIgnoreCase(item)) {
                            invoiceId = receivingInvoiceDto.getId();
                            changeEdit(extras, receivingInvoiceDto);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    /**
     * Loads the fields and the comparison baseline for one invoice. The HAWB comes from the launch
     * extras until one is saved, not from the invoice.
     */
    private void changeEdit(Bundle extras, ReceivingInvoiceDto receivingInvoiceDto) {
        hawb = hawb != null ? hawb : extras.getString(Constants.HAWB);
        palletNum = receivingInvoiceDto.getPalletNum();
        cartonNum = receivingInvoiceDto.getCartonNum();
        bulkCartonNum = receivingInvoiceDto.getBulkCartonNum();

        // Counts missing from the server are shown and compared as 0.
        palletNum = palletNum == null ? 0 : palletNum;
        cartonNum = cartonNum == null ? 0 : cartonNum;
        bulkCartonNum = bulkCartonNum == null ? 0 : bulkCartonNum;
        // A saved triple replaces all three values, including any that was just defaulted from
        // null.
        int[] saved = savedCounts.get(receivingInvoiceDto.getId());
        if (saved != null) {
            palletNum = saved[0];
            cartonNum = saved[1];
            bulkCartonNum = saved[2];
        }

        // A null HAWB leaves whatever text the field already holds.
        if (hawb != null) {
            activityEditInvoiceQtyBinding.etHawb.setText(hawb);
        }
        activityEditInvoiceQtyBinding.etPallet.setText(String.valueOf(palletNum));
        activityEditInvoiceQtyBinding.etCarton.setText(String.valueOf(cartonNum));
        activityEditInvoiceQtyBinding.etBulkCarton.setText(String.valueOf(bulkCartonNum));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class's scanResult() reports true, the rest is skipped. The HAWB error is
        // then not cleared and the analytics resume is not recorded.
        if (super.scanResult()){
            return;
        }
        activityEditInvoiceQtyBinding.etHawb.setError(null);
        MobclickAgent.onResume(this);
    }

    /**
     * Reads the form and sends only what differs from the baseline. The HAWB and count requests
     * run independently, so a failure of one does not stop the other. A blank HAWB field skips the
     * HAWB request rather than clearing the HAWB. If any count is negative, nothing is sent and no
     * message is shown.
     */
    private void confirm() {
        if (!checkInput()) {
            return;
        }

        String update_hawb = activityEditInvoiceQtyBinding.etHawb.getText().toString();
        int update_palletNum = Integer.parseInt(activityEditInvoiceQtyBinding.etPallet.getText().toString());
        int update_cartonNum = Integer.parseInt(activityEditInvoiceQtyBinding.etCarton.getText().toString());
        int update_bulkCartonNum = Integer.parseInt(activityEditInvoiceQtyBinding.etBulkCarton.getText().toString());

        if (update_palletNum >= 0 && update_cartonNum >= 0 && update_bulkCartonNum >= 0) {

            if (StringUtils.isNoneBlank(update_hawb)) {
                // The comparison ignores case, so changing only the letter case sends no request.
                if (!update_hawb.equalsIgnoreCase(hawb)) {
                    ApiClient.getReceivingOrderService().editHawb(receivingOrderId, update_hawb).enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, code, message, body) -> {
                        if (!isSuccess) {
                            activityEditInvoiceQtyBinding.etHawb.setError(message);
                            playSound(R.raw.error);
                            return;
                        }

                        // Only a successful reply moves the baseline, so after a failure the next
                        // confirm sends the same value again.
                        hawb = update_hawb;
                        playSound(R.raw.modified_successfully);
                    }));
                }
            }

            // Example: a baseline of 2 pallets, 10 cartons and 0 bulk against input of 2, 12 and 0
            // differs in cartons, so all three values are sent together.
            if (update_palletNum != palletNum || update_cartonNum != cartonNum || update_bulkCartonNum != bulkCartonNum) {
                // The id is captured before the call because the user may switch invoices while
                // the request is in flight. The reply then records the counts under the invoice
                // that was actually edited.
                Long savedInvoiceId = invoiceId;
                ApiClient.getReceivingOrderService().editReceivingInvoice(invoiceId, update_palletNum, update_cartonNum, update_bulkCartonNum).enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, code, message, body) -> {
                    if (!isSuccess) {
                        activityEditInvoiceQtyBinding.etPallet.setError(message);
                        playSound(R.raw.error);
                        return;
                    }
                    // Moving the baseline means a second confirm with unchanged input sends
                    // nothing.
                    palletNum = update_palletNum;
                    cartonNum = update_cartonNum;
                    bulkCartonNum = update_bulkCartonNum;
                    savedCounts.put(savedInvoiceId, new int[]{update_palletNum, update_cartonNum, update_bulkCartonNum});

                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.edit_success)
                            .setMessage(R.string.dianji_xiaoshi)
                            .setIcon(R.drawable.round_check_circle_outline_green_500_24dp)
                            .create();
                    dialog.show();
                    new DoTask(dialog).start();
                    playSound(R.raw.modified_successfully);
                }));
            }
        }

    }

    /**
     * Every field is checked instead of stopping at the first blank one. Each blank field
     * therefore gets its own error, and the error sound can play up to three times.
     */
    private boolean checkInput() {
        boolean success = true;
        if (StringUtils.isBlank(activityEditInvoiceQtyBinding.etPallet.getText())) {
            activityEditInvoiceQtyBinding.etPallet.setError(getString(R.string.pallet_not_null));
            playSound(R.raw.error);
            success = false;
        }
        if (StringUtils.isBlank(activityEditInvoiceQtyBinding.etCarton.getText())) {
            activityEditInvoiceQtyBinding.etCarton.setError(getString(R.string.carton_not_null));
            playSound(R.raw.error);
            success = false;
        }
        if (StringUtils.isBlank(activityEditInvoiceQtyBinding.etBulkCarton.getText())) {
            activityEditInvoiceQtyBinding.etBulkCarton.setError(getString(R.string.l_carton_not_null));
            playSound(R.raw.error);
            success = false;
        }
        return success;
    }

}
