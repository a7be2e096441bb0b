/*
 * Bottom-sheet dialog for picking the user's IP address on the receiving-order screen. The toolbar
 * title shows the current address. The offered addresses appear in a RecyclerView whose item taps
 * are handled by ChangeIpDialog$1. A typed address can also be submitted from the search box with
 * the button, the Enter key or the keyboard's Done action. Every path calls the activity's
 * updateUserIpAddress and then hides the dialog.
 */
package com.zentarel.it.wespocket.activity.common;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.receiving.ReceivingOrderActivity;
import com.zentarel.it.wespocket.adapter.common.IPListAdapter;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.IpAddressLocalDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ChangeIpDialog extends BottomSheetDialog {

    /**
     * Known addresses, each stored with the same IP string as key and value; the list listener
     * uses it to reject addresses that are not in the list.
     */
    final Map<String, String> ipAddressMap = new HashMap<>();

    /**
     * Reference to this dialog so the separate listener class can hide it.
     */
    ChangeIpDialog self = this;

    public ChangeIpDialog(ReceivingOrderActivity activity, List<IpAddressLocalDto> ipAddressList, User user) {
        super(activity);
        String currentIpAddress = user.getIpAddress();
        View contentView = View.inflate(activity, R.layout.activity_scan_menu_refresh, null);
        Toolbar toolbar = contentView.findViewById(R.id.toolbar);
        // Falls back to the "no current IP" string when the user has no address, so the title
        // never shows the text null.
        toolbar.setTitle(activity.getString(R.string.current_select_ip) + (currentIpAddress == null ? activity.getString(R.string.current_ip_not) : currentIpAddress));
        setContentView(contentView);
        setCancelable(true);

        // With a null or empty list no adapter is set and the sheet keeps its default height, but
        // manual entry below still works.
        if (ipAddressList != null && ipAddressList.size() > 0) {
            IPListAdapter adapter = new IPListAdapter(this, ipAddressList, user);
            for (IpAddressLocalDto dto : ipAddressList) {
                ipAddressMap.put(dto.getIp(), dto.getIp());
            }
            adapter.setListener(new ChangeIpDialog$1(this, activity));
            RecyclerView rv_item = contentView.findViewById(R.id.rv_item);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(RecyclerView.VERTICAL);
            rv_item.setLayoutManager(manager);
            rv_item.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The content view was inflated without a parent and only gains one after
            // setContentView, so this must come after it. The sheet's height is then set to the
            // full screen height in pixels.
            View parent = (View) contentView.getParent();
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            int height = parent.getResources().getDisplayMetrics().heightPixels;
            params.height = height;
            parent.setLayoutParams(params);
        }


        EditText et_search = contentView.findViewById(R.id.et_search);
        // The button ignores blank input.
        contentView.findViewById(R.id.btn_search).setOnClickListener(view -> {
            if (StringUtils.isNotBlank(et_search.getText().toString())) {
                activity.updateUserIpAddress(et_search.getText().toString());
                hide();
            }

        });
        // Enter is acted on only at key-up, so one press submits once; unlike the button, this
        // path passes the text on even when it is blank.
        et_search.setOnKeyListener((view, i, keyEvent) -> {
            if ((i == KeyEvent.KEYCODE_ENTER) && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                activity.updateUserIpAddress(et_search.getText().toString());
                hide();
                return true;
            }
            return false;
        });
        // Returning true consumes the Done action so the keyboard does not handle it further.
        et_search.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.updateUserIpAddress(et_search.getText().toString());
                hide();
                return true;
            }
            return false;
        });

    }
}
