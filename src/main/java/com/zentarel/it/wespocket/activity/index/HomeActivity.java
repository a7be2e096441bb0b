/*
 * Main menu screen that shows only the task buttons the server permits for the user's current hub
 * and opens the matching task activity when a button is tapped. The layout is not inflated in
 * onCreate. Each onResume that gets past the scan check calls goGetPdaMenu, which inflates a fresh
 * binding into activityHomeBinding, requests the hub's menu list and, when it arrives, reveals the
 * listed groups and buttons. onResume then writes the user and hub into the toolbar title. onClick
 * and onMenuItemClick read the same binding, so they only work after goGetPdaMenu has run. The
 * toolbar menu logs out, checks for updates, switches warehouse, or changes the language through
 * changeAppLanguage followed by recreate().
 */
package com.zentarel.it.wespocket.activity.index;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.WesPocketApplication;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.MainActivity;
import com.zentarel.it.wespocket.activity.common.SwitchTheWarehouseActivity;
import com.zentarel.it.wespocket.activity.hubBin.AccurateBinMoveActivity;
import com.zentarel.it.wespocket.activity.hubBin.BinCheckActivity;
import com.zentarel.it.wespocket.activity.hubBin.BinMoveActivity;
import com.zentarel.it.wespocket.activity.hubBin.MobileShelves1Activity;
import com.zentarel.it.wespocket.activity.others.AbnormalFeedbackActivity;
import com.zentarel.it.wespocket.activity.others.BatteryManageActivity;
import com.zentarel.it.wespocket.activity.others.BorrowEquipmentActivity;
import com.zentarel.it.wespocket.activity.others.RemainderMergingActivity;
import com.zentarel.it.wespocket.activity.others.SecondEyeActivity;
import com.zentarel.it.wespocket.activity.others.SpecialTaskActivity;
import com.zentarel.it.wespocket.activity.pick.PickingActivity;
import com.zentarel.it.wespocket.activity.receiving.ReceivingOrderActivity;
import com.zentarel.it.wespocket.activity.shelfJob.AccurateShelfJobActivity;
import com.zentarel.it.wespocket.activity.shelfJob.ShelfJobActivity;
import com.zentarel.it.wespocket.activity.shipment_check.DeliveryOrderActivity;
import com.zentarel.it.wespocket.activity.shipment_check.DriverSignatureActivity;
import com.zentarel.it.wespocket.activity.shipment_check.ParkingBindingActivity;
import com.zentarel.it.wespocket.constant.AppConstant;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.constant.TransMode;
import com.zentarel.it.wespocket.databinding.ActivityHomeBinding;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.basic.PdaMenuDto;
import com.zentarel.it.wespocket.update.ConfigurationUtil;
import com.zentarel.it.wespocket.update.VersionDialog;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.MultiLanguages;
import com.zentarel.it.wespocket.util.Utils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.zentarel.it.wespocket.util.aspectjx.XClickUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the toolbar's menu listener, attached in goGetPdaMenu, and as a View.OnClickListener
 * whose onClick tells buttons apart by comparing references with fields of the current binding.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

	/**
	 * Replaced on every goGetPdaMenu call, so it always points at the views currently on screen.
	 * It is null until the first resume reaches goGetPdaMenu.
	 */
	private ActivityHomeBinding activityHomeBinding;

	/**
	 * Read only in onResume; while true, each resume that reaches that point starts a version
	 * check with false as its second argument, whereas the update menu item passes true.
	 */
	boolean flag = true;

	/**
	 * No setContentView here; the layout and binding are created in onResume through goGetPdaMenu.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When the base class's scanResult() reports true, the rest of the resume is skipped,
		// including the menu rebuild, the version check and the title update.
		if (super.scanResult()) {
			return;
		}
		// Must run before the title is set below, because it swaps in a new content view and
		// binding; a title written earlier would land on the discarded toolbar.
		goGetPdaMenu();
		if (flag) {
			((WesPocketApplication) getApplication()).checkNewVersion(this, false);
		}

		User user = ((WesPocketApplication) getApplication()).getCurrentUser();
		// With no current user the screen keeps the toolbar's default title.
		if (user == null) {
			return;
		}
		// StringUtils.isBlank treats null, "" and whitespace-only alike, so a nickname of "  "
		// falls back to the username.
		String nickName = StringUtils.isBlank(user.getNickname()) ? user.getUsername() : user.getNickname();
		// Name and hub are joined by two spaces, e.g. "Lee  Hub A"; a blank hub name is replaced
		// by the not_hub string.
		String subTitle = nickName + "  " + (StringUtils.isBlank(user.getCurrentHubName()) ? getString(R.string.not_hub) : user.getCurrentHubName());
		activityHomeBinding.toolbar.setTitle(subTitle);
	}

	/**
	 * Each branch matches one binding button by reference and starts its task activity with
	 * extras. TITLE_NAME usually carries a string resource id as an int, HINT the resource of the
	 * scan prompt, and some branches add CHECK_TYPE or PICK_TYPE. A view that matches no branch
	 * only gets the "unprepared" Snackbar.
	 */
	@SingleClick
	@Override
	public void onClick(View view) {
		if (view == activityHomeBinding.btnNormalIn) {
			Intent intent = new Intent(HomeActivity.this, ReceivingOrderActivity.class);
			// Unlike the other branches, TITLE_NAME is put here as a String, the enum constant's
			// name such as "NORMAL", not as an int resource id. The four receiving buttons differ
			// only in this value.
			intent.putExtra(Constants.TITLE_NAME, TransMode.NORMAL.name());
			intent.putExtra(Constants.HINT, R.string.title_activity_receiving_order_no);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnAirIn) {
			Intent intent = new Intent(HomeActivity.this, ReceivingOrderActivity.class);
			intent.putExtra(Constants.TITLE_NAME, TransMode.AIR.name());
			intent.putExtra(Constants.HINT, R.string.title_activity_receiving_order_no);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnOceanIn) {
			Intent intent = new Intent(HomeActivity.this, ReceivingOrderActivity.class);
			intent.putExtra(Constants.TITLE_NAME, TransMode.OCEAN.name());
			intent.putExtra(Constants.HINT, R.string.title_activity_receiving_order_no);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnExpressIn) {
			Intent intent = new Intent(HomeActivity.this, ReceivingOrderActivity.class);
			intent.putExtra(Constants.TITLE_NAME, TransMode.EXPRESS.name());
			intent.putExtra(Constants.HINT, R.string.title_activity_receiving_order_no);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnNormalPutWay) {
			Intent intent = new Intent(HomeActivity.this, ShelfJobActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_shelf_job_normal);
			intent.putExtra(Constants.HINT, R.string.title_activity_shelf_job_no);
			// The two ShelfJobActivity entries differ only in title and in this CHECK_TYPE long;
			// the accurate variant goes to a separate activity without one.
			intent.putExtra(Constants.CHECK_TYPE, 1310821614811746306L);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnProcessPutWay) {
			Intent intent = new Intent(HomeActivity.this, ShelfJobActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_shelf_job_process);
			intent.putExtra(Constants.HINT, R.string.title_activity_shelf_job_no);
			intent.putExtra(Constants.CHECK_TYPE, 1310821707065462786L);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnAccuratePutWay) {
			Intent intent = new Intent(HomeActivity.this, AccurateShelfJobActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_shelf_job_accurate);
			intent.putExtra(Constants.HINT, R.string.title_activity_shelf_job_no);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnNormalPick) {
			Intent intent = new Intent(HomeActivity.this, PickingActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_pick_normal);
			intent.putExtra(Constants.HINT, R.string.title_activity_delivery_order_no_);
			// All four picking buttons open PickingActivity and are told apart by PICK_TYPE: 1
			// normal pick, 2 sow pick, 3 pick, 4 sow.
			intent.putExtra(Constants.PICK_TYPE, 1);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnSowPick) {
			Intent intent = new Intent(HomeActivity.this, PickingActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_pick_sow_pick);
			intent.putExtra(Constants.HINT, R.string.title_activity_delivery_order_no_);
			intent.putExtra(Constants.PICK_TYPE, 2);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnPick) {
			Intent intent = new Intent(HomeActivity.this, PickingActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_pick_pick);
			intent.putExtra(Constants.HINT, R.string.title_activity_delivery_order_no_);
			intent.putExtra(Constants.PICK_TYPE, 3);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnSow) {
			Intent intent = new Intent(HomeActivity.this, PickingActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_pick_sow);
			intent.putExtra(Constants.HINT, R.string.title_activity_delivery_order_no_);
			intent.putExtra(Constants.PICK_TYPE, 4);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnParkingBinding) {
			Intent intent = new Intent(HomeActivity.this, ParkingBindingActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_parking_binding);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnParkingLoad) {
			// Parking load and parking permit share DeliveryOrderActivity and differ only by title
			// and CHECK_TYPE.
			Intent intent = new Intent(HomeActivity.this, DeliveryOrderActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_parking_load);
			intent.putExtra(Constants.HINT, R.string.title_activity_delivery_order_no);
			intent.putExtra(Constants.CHECK_TYPE, 1316992745491009537L);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnParkingPermit) {
			Intent intent = new Intent(HomeActivity.this, DeliveryOrderActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_parking_permit);
			intent.putExtra(Constants.HINT, R.string.title_activity_delivery_order_no);
			intent.putExtra(Constants.CHECK_TYPE, 1341558832404500481L);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnDriverSignature) {
			Intent intent = new Intent(HomeActivity.this, DriverSignatureActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_driver_signature);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnBinMove) {
			Intent intent = new Intent(HomeActivity.this, BinMoveActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_bin_move);
			// Both bin-move screens get the tips_pkgid prompt as their hint.
			intent.putExtra(Constants.HINT, R.string.tips_pkgid);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnAccurateBinMove) {
			Intent intent = new Intent(HomeActivity.this, AccurateBinMoveActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_accurate_bin_move);
			intent.putExtra(Constants.HINT, R.string.tips_pkgid);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnBinCheck) {
			Intent intent = new Intent(HomeActivity.this, BinCheckActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_bin_check);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnMobileShelves) {
			Intent intent = new Intent(HomeActivity.this, MobileShelves1Activity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_mobile_shelves);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnAbnormalFeedback) {
			Intent intent = new Intent(HomeActivity.this, AbnormalFeedbackActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_abnormal_feedback);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnSpecialTask) {
			Intent intent = new Intent(HomeActivity.this, SpecialTaskActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_special_task);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnBorrowEquipment) {
			Intent intent = new Intent(HomeActivity.this, BorrowEquipmentActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_borrow_equipment);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnRemainderMerging) {
			Intent intent = new Intent(HomeActivity.this, RemainderMergingActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.title_remainder_merging);
			startActivity(intent);
		} else if (view == activityHomeBinding.btnSecondEye) {
			Intent intent = new Intent(HomeActivity.this, SecondEyeActivity.class);
			// This title is a literal String rather than a resource id, so it is not translated
			// when the language changes.
			intent.putExtra(Constants.TITLE_NAME, "Second Eye");
			startActivity(intent);
		} else if (view == activityHomeBinding.btnBatteryManage) {
			Intent intent = new Intent(HomeActivity.this, BatteryManageActivity.class);
			intent.putExtra(Constants.TITLE_NAME, R.string.battery_manage);
			startActivity(intent);
		} else {
			// Shown for any clicked view not listed above.
			Snackbar.make(view, R.string.unprepared, Snackbar.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a VersionDialog with the AppCompat theme and the version_update_dialog layout, passes
	 * on the version name, version code and download URL unchanged, and shows it at once.
	 */
	public void showVersionDialog(String newversionId, String newVersionCodeId, String downloadurl){
		final VersionDialog dialog = new VersionDialog(HomeActivity.this, R.style.Theme_AppCompat, R.layout.version_update_dialog, newversionId, newVersionCodeId, downloadurl);
		dialog.show();
	}

	/**
	 * Opens the system screen where installing packages from this app can be allowed. A null
	 * context returns without doing anything.
	 */
	private void startInstallPermissionSettingActivity(Context context) {

		if(context == null){
			return;
		}
		Intent intent = new Intent();
		// The "package:" URI points the settings screen at this app's own entry.
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		// From Android 8.0 (API 26) the permission is granted per app on the unknown-sources
		// screen; older releases only offer the general security settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		} else {
			intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
		}

		context.startActivity(intent);
		// The toast appears after the settings screen has been launched, explaining which
		// permission to grant.
		Toast.makeText(HomeActivity.this, getString(R.string.install_permission), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true for the four handled items and false for anything else, and also false for a
	 * tap that XClickUtil.isFastDoubleClick2 flags as a fast repeat.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {

		if (XClickUtil.isFastDoubleClick2(item)){
			return false;
		}

		if (item.getItemId() == R.id.menu_logout) {
			// The database logout runs on AsyncTask's executor, off the UI thread. The in-memory
			// user is then cleared, the login activity MainActivity is started and this screen is
			// finished.
			AsyncTask.execute(() -> {
				getAppDatabase().userDao().logout();
				((WesPocketApplication) getApplication()).setUser(null);
				startActivity(new Intent(HomeActivity.this, MainActivity.class));
				finish();
			});
		} else if (item.getItemId() == R.id.menu_update) {
			((WesPocketApplication) getApplication()).checkNewVersion(HomeActivity.this, true);
		}else if (item.getItemId() == R.id.switch_the_warehouse){
			// The chosen warehouse is shown in the title when this screen resumes, since onResume
			// rebuilds the title from the current user.
			startActivity(new Intent(this, SwitchTheWarehouseActivity.class));
		}else if (item.getItemId() == R.id.switch_the_language){

			// Display labels and the ids in languagesId are parallel arrays, so the dialog index
			// selects the id. Tapping the second entry gives index 1 and "zh_TW". Reordering one
			// array without the other would apply the wrong language.
			final String[] languages = {getString(R.string.zh), getString(R.string.zh_tw), getString(R.string.en)};
			String[] languagesId = {"zh_CN", "zh_TW", "en"};
			AlertDialog testDialog = new AlertDialog.Builder( this)
					.setTitle(R.string.switch_the_language)
					.setItems(languages, (dialog, index) -> {
						changeAppLanguage(languagesId[index]);
						// recreate() restarts the activity so every view reloads its strings under
						// the new configuration.
						recreate();
					})
					.setIcon(R.drawable.round_language_blue_500_24dp)
					.create();

			testDialog.show();

		}else{
			// Unhandled items are not consumed, so other handlers may still act on them.
			return false;
		}
		return true;
	}

	/**
	 * A blank or null id changes nothing. Any other id builds a Locale, writes it into the current
	 * Resources configuration and passes it to MultiLanguages.saveAppLanguage.
	 */
	public void changeAppLanguage(String sta) {
		String language;
		if (StringUtils.isNotBlank(sta)){
			// Default for unrecognised non-blank ids. Locale.CHINESE has no country, so this is
			// plain "zh" with an empty country.
			Locale locale = new Locale("zh", Locale.CHINESE.getCountry());
			// "zh_CN" also ends up as country-less "zh". "zh_TW" takes its country "TW" from
			// Locale.TRADITIONAL_CHINESE. "en" gives country-less "en", because Locale.ENGLISH has
			// no country either.
			if (sta.equals("zh_CN")){
				language = "zh";
				locale = new Locale(language, Locale.CHINESE.getCountry());
			}
			if (sta.equals("zh_TW")){
				language = "zh";
				locale = new Locale(language, Locale.TRADITIONAL_CHINESE.getCountry());
			}
			if (sta.equals("en")){
				language = "en";
				locale = new Locale(language, Locale.ENGLISH.getCountry());
			}

			Resources resources = getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			Configuration configuration = resources.getConfiguration();

			// Sets the locale field directly and pushes it with updateConfiguration, which affects
			// this Resources object only. The caller's recreate() is what makes views reload their
			// text.
			configuration.locale = locale;
			resources.updateConfiguration(configuration, displayMetrics);

			// Saved after the configuration update, so the choice is stored as well as applied.
			MultiLanguages.saveAppLanguage(this, locale);
		}
	}

	/**
	 * Each call re-inflates the whole layout. Spaces added to rows on an earlier resume are
	 * therefore discarded rather than piled up, and visibility starts again from the layout's
	 * defaults.
	 */
	public void goGetPdaMenu() {
		activityHomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);
		// Maps the names the server may return to views. Button keys match the binding field
		// names. Each group has an "A" view that is made visible and a "B" row that receives
		// padding Spaces. The shelf-job group keys are spelled "shelfJob" although the binding
		// fields are shelfJog.
		Map<String, View> viewMap = new HashMap<>();
		viewMap.put("receivingA", activityHomeBinding.receivingA);
		viewMap.put("receivingB", activityHomeBinding.receivingB);
		viewMap.put("btnNormalIn", activityHomeBinding.btnNormalIn);
		viewMap.put("btnAirIn", activityHomeBinding.btnAirIn);
		viewMap.put("btnOceanIn", activityHomeBinding.btnOceanIn);
		viewMap.put("btnExpressIn", activityHomeBinding.btnExpressIn);

		viewMap.put("shelfJobA", activityHomeBinding.shelfJogA);
		viewMap.put("shelfJobB", activityHomeBinding.shelfJogB);
		viewMap.put("btnNormalPutWay", activityHomeBinding.btnNormalPutWay);
		viewMap.put("btnProcessPutWay", activityHomeBinding.btnProcessPutWay);
		viewMap.put("btnAccuratePutWay", activityHomeBinding.btnAccuratePutWay);

		viewMap.put("pickingA", activityHomeBinding.pickingA);
		viewMap.put("pickingB", activityHomeBinding.pickingB);
		viewMap.put("btnNormalPick", activityHomeBinding.btnNormalPick);
		viewMap.put("btnSowPick", activityHomeBinding.btnSowPick);
		viewMap.put("btnPick", activityHomeBinding.btnPick);
		viewMap.put("btnSow", activityHomeBinding.btnSow);

		viewMap.put("deliveryA", activityHomeBinding.deliveryA);
		viewMap.put("deliveryB", activityHomeBinding.deliveryB);
		viewMap.put("btnParkingBinding", activityHomeBinding.btnParkingBinding);
		viewMap.put("btnParkingLoad", activityHomeBinding.btnParkingLoad);
		viewMap.put("btnParkingPermit", activityHomeBinding.btnParkingPermit);
		viewMap.put("btnDriverSignature", activityHomeBinding.btnDriverSignature);

		viewMap.put("binA", activityHomeBinding.binA);
		viewMap.put("binB", activityHomeBinding.binB);
		viewMap.put("btnBinMove", activityHomeBinding.btnBinMove);
		viewMap.put("btnBinCheck", activityHomeBinding.btnBinCheck);
		viewMap.put("btnMobileShelves", activityHomeBinding.btnMobileShelves);
		viewMap.put("btnAccurateBinMove", activityHomeBinding.btnAccurateBinMove);

		viewMap.put("otherA", activityHomeBinding.otherA);
		viewMap.put("otherB", activityHomeBinding.otherB);
		viewMap.put("btnAbnormalFeedback", activityHomeBinding.btnAbnormalFeedback);
		viewMap.put("btnSpecialTask", activityHomeBinding.btnSpecialTask);
		viewMap.put("btnBorrowEquipment", activityHomeBinding.btnBorrowEquipment);
		viewMap.put("btnRemainderMerging", activityHomeBinding.btnRemainderMerging);

		viewMap.put("other2A", activityHomeBinding.other2A);
		viewMap.put("other2B", activityHomeBinding.other2B);
		viewMap.put("btnSecondEye", activityHomeBinding.btnSecondEye);
		viewMap.put("btnBatteryManage", activityHomeBinding.btnBatteryManage);


		// With no current user no request is sent. The freshly inflated layout stays as the layout
		// file defines it, but the file cleanup and toolbar listener below still run.
		User user = ((WesPocketApplication) getApplication()).getCurrentUser();
		if (user != null) {
		// The menu is requested per hub using the current user's hub id. The lambda runs later,
		// inside EasyCallback, and receives the success flag, code, message and payload.
		ApiClient.getBasicActionService().getMenuList(user.getCurrentHubId()).enqueue(ApiClientUtils.EasyCallback(this, (succ, code, msg, data) -> {

			if (!succ) {
				// A failed request only plays the error sound. Nothing is revealed, so the screen
				// shows only what the layout leaves visible by default.
				playSound(R.raw.error);
			} else {
				PdaMenuDto pdaMenudto = data;
				// Every padding Space uses weight 1.0 inside its LinearLayout row, so each one
				// takes an equal share of the leftover row width.
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

				// Each group shows its permitted buttons; the row is padded with spaces to four cells
				if (pdaMenudto.getReceiving().size() > 0) {
					// An empty list leaves the whole group as the layout defines it. This method
					// only ever sets views VISIBLE and never hides them.
					viewMap.get("receivingA").setVisibility(View.VISIBLE);
					for (String menuName:pdaMenudto.getReceiving()) {
						Button button = (Button) viewMap.get(menuName);
						// Names with no entry in viewMap give null and are skipped, so unknown
						// menu names returned by the server are ignored.
						if (button != null) {
							button.setVisibility(View.VISIBLE);
						}
					}
					// Pads the row to four cells: three names give 4 - 3 = 1 Space, one name gives
					// three. With four or more names the loop does not run. The count is the list
					// size, including names that matched no button.
					for (int i = 0; i < 4-pdaMenudto.getReceiving().size(); i++) {
						LinearLayout row = (LinearLayout) viewMap.get("receivingB");
						Space space = new Space(HomeActivity.this);
						space.setLayoutParams(ll);
						row.addView(space);
					}
				}

				// The shelf-job, picking, delivery, bin, other and other2 blocks repeat the
				// receiving logic, each with its own list, container and row keys.
				if (pdaMenudto.getShelfJob().size() > 0) {
					viewMap.get("shelfJobA").setVisibility(View.VISIBLE);
					for (String menuName:pdaMenudto.getShelfJob()) {
						Button button = (Button) viewMap.get(menuName);
						if (button != null) {
							button.setVisibility(View.VISIBLE);
						}
					}
					for (int i = 0; i < 4-pdaMenudto.getShelfJob().size(); i++) {
						LinearLayout row = (LinearLayout) viewMap.get("shelfJobB");
						Space space = new Space(HomeActivity.this);
						space.setLayoutParams(ll);
						row.addView(space);
					}
				}

				// Picking has four buttons in viewMap, so a response listing all four fills the
				// row with no Spaces.
				if (pdaMenudto.getPicking().size() > 0) {
					viewMap.get("pickingA").setVisibility(View.VISIBLE);
					for (String menuName:pdaMenudto.getPicking()) {
						Button button = (Button) viewMap.get(menuName);
						if (button != null) {
							button.setVisibility(View.VISIBLE);
						}
					}
					for (int i = 0; i < 4-pdaMenudto.getPicking().size(); i++) {
						LinearLayout row = (LinearLayout) viewMap.get("pickingB");
						Space space = new Space(HomeActivity.this);
						space.setLayoutParams(ll);
						row.addView(space);
					}
				}

				if (pdaMenudto.getDelivery().size() > 0) {
					viewMap.get("deliveryA").setVisibility(View.VISIBLE);
					for (String menuName:pdaMenudto.getDelivery()) {
						Button button = (Button) viewMap.get(menuName);
						if (button != null) {
							button.setVisibility(View.VISIBLE);
						}
					}
					for (int i = 0; i < 4-pdaMenudto.getDelivery().size(); i++) {
						LinearLayout row = (LinearLayout) viewMap.get("deliveryB");
						Space space = new Space(HomeActivity.this);
						space.setLayoutParams(ll);
						row.addView(space);
					}
				}

				// The bin group's buttons include the accurate bin move, mapped under
				// btnAccurateBinMove.
				if (pdaMenudto.getBin().size() > 0) {
					viewMap.get("binA").setVisibility(View.VISIBLE);
					for (String menuName:pdaMenudto.getBin()) {
						Button button = (Button) viewMap.get(menuName);
						if (button != null) {
							button.setVisibility(View.VISIBLE);
						}
					}
					for (int i = 0; i < 4-pdaMenudto.getBin().size(); i++) {
						LinearLayout row = (LinearLayout) viewMap.get("binB");
						Space space = new Space(HomeActivity.this);
						space.setLayoutParams(ll);
						row.addView(space);
					}
				}

				if (pdaMenudto.getOther().size() > 0) {
					viewMap.get("otherA").setVisibility(View.VISIBLE);
					for (String menuName:pdaMenudto.getOther()) {
						Button button = (Button) viewMap.get(menuName);
						if (button != null) {
							button.setVisibility(View.VISIBLE);
						}
					}
					for (int i = 0; i < 4-pdaMenudto.getOther().size(); i++) {
						LinearLayout row = (LinearLayout) viewMap.get("otherB");
						Space space = new Space(HomeActivity.this);
						space.setLayoutParams(ll);
						row.addView(space);
					}
				}

				// other2 has only two buttons in viewMap, yet its row is still padded to four
				// cells. Listing both leaves two Spaces beside them.
				if (pdaMenudto.getOther2().size() > 0) {
					viewMap.get("other2A").setVisibility(View.VISIBLE);
					for (String menuName:pdaMenudto.getOther2()) {
						Button button = (Button) viewMap.get(menuName);
						if (button != null) {
							button.setVisibility(View.VISIBLE);
						}
					}
					// Inside the callback the row is fetched again on each pass, but it is always
					// the other2B view of the binding created by this call.
					for (int i = 0; i < 4-pdaMenudto.getOther2().size(); i++) {
						LinearLayout row = (LinearLayout) viewMap.get("other2B");
						Space space = new Space(HomeActivity.this);
						space.setLayoutParams(ll);
						row.addView(space);
					}
				}

			}
		}));
		}

		// Hands the package file at APK_PATH_ABSOLUTE plus APK_NAME to Utils.deleteLocal. This
		// runs right after the request is enqueued, before any menu response, and whether or not a
		// user is logged in.
		Utils.deleteLocal(new File(ConfigurationUtil.APK_PATH_ABSOLUTE + AppConstant.APK_NAME));
		// Must be attached again on every call, because the toolbar belongs to the binding
		// inflated at the top of this method.
		activityHomeBinding.toolbar.setOnMenuItemClickListener(this);
	}
}
