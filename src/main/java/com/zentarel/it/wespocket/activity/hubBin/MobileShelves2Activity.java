/*
 * Binds a line code to a shelf code and shows the current line-to-shelf list. onCreate inflates
 * the view binding and caches both inputs. init suppresses the soft keyboard, moves focus from the
 * line field to the shelf field on Enter or Done, and calls save on Enter or Done in the shelf
 * field. save posts the pair and, on success, reloads the list through getData, which also runs on
 * each resume unless scanResult returns true. View and menu taps go through AspectJ join points
 * built once at class load, so a fast repeated tap is dropped before the click body runs.
 */
package com.zentarel.it.wespocket.activity.hubBin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.adapter.hubBin.MobileShelves2Adapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityMobileShelves2Binding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.HubShelfLineDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.zentarel.it.wespocket.util.aspectjx.SingleClickAspect;
import com.zentarel.it.wespocket.util.aspectjx.XClickUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Tapping tvAdjust swaps this screen for MobileShelves1Activity, and the group menu item runs the
 * same save as the keyboard path.
 */
public class MobileShelves2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Static parts stay null until preClinit runs in the static initializer, so they are set
     * before any instance can receive a click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onGroupItemClickJoinPoint = null;
    private ActivityMobileShelves2Binding activityMobileShelves2Binding;
    TextView tvAdjust, tvBinding;
    EditText etLine, etShelf;
    private MobileShelves2Adapter mobileShelves2Adapter;

    @SingleClick
    @Override
    public void onClick(View v) {
        // The join point carries this and v, so the advice can read the argument list and the
        // @SingleClick annotation on this method.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before its views are copied into the
        // fields below.
        activityMobileShelves2Binding = ActivityMobileShelves2Binding.inflate(getLayoutInflater());
        View view = activityMobileShelves2Binding.getRoot();
        setContentView(view);
        tvAdjust = activityMobileShelves2Binding.tvAdjust;
        tvBinding = activityMobileShelves2Binding.tvBinding;
        etLine = activityMobileShelves2Binding.etLine;
        etShelf = activityMobileShelves2Binding.etShelf;
        // init runs after the fields are cached because every listener it installs reads etLine or
        // etShelf.
        this.init();

    }

    private void init() {
        activityMobileShelves2Binding.toolbar.setNavigationOnClickListener((v -> {
            MobileShelves2Activity.this.finish();
        }));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityMobileShelves2Binding.rvShelfLineItem.setLayoutManager(layoutManager);

        // Focusing the field, by touch or by requestFocus, does not open the keyboard unless a
        // long press has turned it back on.
        etLine.setShowSoftInputOnFocus(false);
        etLine.setOnFocusChangeListener((v, hasFocus) -> {
            // When the flag is still off, any keyboard already showing is hidden as soon as this
            // field gains focus.
            if (hasFocus && !etLine.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // Long press toggles the soft keyboard for this field
        etLine.setOnLongClickListener((v) -> {
            // state is the setting before the toggle. If true, the keyboard is turned off and
            // hidden, and the long press is consumed. If false, it is turned on and shown, and
            // returning false lets the view's default long-press handling run.
            boolean state = etLine.getShowSoftInputOnFocus();
            etLine.setShowSoftInputOnFocus(!state);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (state) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(v, 0);
                }
            }
            return false;
        });

        etLine.setOnKeyListener((v, keyCode, event) -> {
            // Checking ACTION_UP makes one Enter press move focus once, since both key down and
            // key up reach this listener.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                etLine.clearFocus();
                etShelf.requestFocus();
                // Selecting the existing shelf text makes the next input replace it instead of
                // appending.
                etShelf.selectAll();
                return true;
            }
            return false;
        });

        // IME Done from the soft keyboard takes the same path as a hardware Enter key.
        etLine.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                etLine.clearFocus();
                etShelf.requestFocus();
                etShelf.selectAll();
                return true;
            }
            return false;
        });
        // The shelf field gets the same keyboard suppression and long-press toggle as the line
        // field.
        etShelf.setShowSoftInputOnFocus(false);
        etShelf.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !etShelf.getShowSoftInputOnFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        etShelf.setOnLongClickListener((v) -> {
            boolean state = etShelf.getShowSoftInputOnFocus();
            etShelf.setShowSoftInputOnFocus(!state);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (state) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                } else {
                    imm.showSoftInput(v, 0);
                }
            }
            return false;
        });


        etShelf.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                // Enter in the shelf field finishes the pair and submits it, so one
                // line-then-shelf entry needs no button tap.
                save();
                return true;
            }
            return false;
        });

        etShelf.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                save();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When scanResult returns true, this resume neither reports to analytics nor reloads the
        // list.
        if (super.scanResult()) return;
        MobclickAgent.onResume(this);
        this.getData();

    }

    public void getData() {
        ApiClient.getHubBinPackageService().getLineShelf().enqueue(ApiClientUtils.EasyCallback(this, (success, code, msg, obj) -> {
            if (obj != null && obj.size() > 0) {
                // A header row is placed at index 0, built from the area, line and shelf label
                // strings with firstEle true and no icon.
                obj.add(0, new HubShelfLineDto().setIconFlag(false).setFirstEle(true).setAreaCode(getString(R.string.area)).setLineCode(getString(R.string.line)).setShelfCode(getString(R.string.shelf)));
                for (HubShelfLineDto hubShelfLineDto: obj) {
                    // Rows with a null id lose their icon, and the loop also walks the header row
                    // just added.
                    if(hubShelfLineDto.getId() == null) {
                        hubShelfLineDto.setIconFlag(false);
                    }
                }
                mobileShelves2Adapter = new MobileShelves2Adapter(this, obj);
                mobileShelves2Adapter.notifyDataSetChanged();
                activityMobileShelves2Binding.rvShelfLineItem.setAdapter(mobileShelves2Adapter);

            }else {
                // Runs when obj is null or empty. The adapter receives obj as it is, which
                // replaces any earlier list.
                mobileShelves2Adapter = new MobileShelves2Adapter(this, obj);
                mobileShelves2Adapter.notifyDataSetChanged();
                activityMobileShelves2Binding.rvShelfLineItem.setAdapter(mobileShelves2Adapter);
            }
        }));
    }

    @SingleClick
    public void onGroupItemClick(MenuItem item) {
        // Built the same way as in onClick, with the MenuItem as the only argument, so the advice
        // takes its MenuItem branch.
        JoinPoint joinPoint = Factory.makeJP(onGroupItemClickJoinPoint, this, this, item);
        onGroupItemClickAdvice(this, item, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickImpl(MobileShelves2Activity mobileShelves2Activity, View v, JoinPoint joinPoint) {
        // Views other than tvAdjust are ignored.
        if (v == mobileShelves2Activity.tvAdjust) {
            // Finishing first removes this screen from the back stack, so Back from
            // MobileShelves1Activity does not return here.
            mobileShelves2Activity.finish();
            Intent intent = new Intent(mobileShelves2Activity, MobileShelves1Activity.class);
            // The title extra holds a string resource id, not the text itself.
            intent.putExtra(Constants.TITLE_NAME, R.string.title_activity_mobile_shelves);
            mobileShelves2Activity.startActivity(intent);
        }
    }

    private static final void onGroupItemClickImpl(MobileShelves2Activity mobileShelves2Activity, MenuItem item, JoinPoint joinPoint) {
        mobileShelves2Activity.save();
    }

    private void save() {
        String line = etLine.getText().toString();
        String shelf = etShelf.getText().toString();
        // The shelf code is cut to its first four characters. For example, "A1234X" is sent as
        // "A123", and the field itself keeps the full text.
        if (shelf.length() > 4) {
            shelf = shelf.substring(0, 4);
        }
        // Nothing is sent if either value is empty or only whitespace. For example, a line of "  "
        // makes save do nothing.
        if (StringUtils.isNotBlank(line) && StringUtils.isNotBlank(shelf)) {
            ApiClient.getHubBinPackageService().saveShelfLine(line, shelf).enqueue(ApiClientUtils.EasyCallback(this, (flag, code, msg, obj) -> {
                if (flag) {
                    final AlertDialog mask = new AlertDialog.Builder(this)
                            .setTitle(R.string.save_success)
                            .setMessage(R.string.dianji_xiaoshi)
                            .setIcon(R.drawable.round_check_circle_outline_green_500_24dp)
                            .create();
                    mask.show();
                    // The success dialog is handed to DoTask rather than closed here.
                    new DoTask(mask).start();
                    etShelf.clearFocus();
                    // Focus returns to the line field with its text selected, ready for the next
                    // pair. The list is then reloaded to show the new binding.
                    etLine.selectAll();
                    etLine.requestFocus();
                    this.getData();
                } else {
                    // Refocus the field the error code refers to
                    if (code == 70017) {
                        etLine.selectAll();
                        etLine.requestFocus();
                    }
                    if (code == 70016) {
                        etShelf.selectAll();
                        etShelf.requestFocus();
                    }

                }
            }));

        }
    }

    static {
        // preClinit must run at class load because onClick and onGroupItemClick pass these static
        // parts to Factory.makeJP.
        preClinit();
    }

    private static void preClinit() {
        // Each static part records an execution join point with the method name, declaring class,
        // parameter type and return type. The advice later reads the method signature from it.
        Factory factory = new Factory("MobileShelves2Activity.java", MobileShelves2Activity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zentarel.it.wespocket.activity.hubBin.MobileShelves2Activity", "android.view.View", "view", "", "void"), 200);
        onGroupItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGroupItemClick", "com.zentarel.it.wespocket.activity.hubBin.MobileShelves2Activity", "android.view.MenuItem", "menuItem", "", "void"), 211);
    }

    // Woven @SingleClick advice: runs the click body only when it is not a fast repeated click
    private static final void onClickAdvice(MobileShelves2Activity mobileShelves2Activity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object obj;
        View view2 = null;
        MenuItem menuItem = null;
        // The loop stops at the first argument that is a View or a MenuItem. For onClick this is
        // v, and for onGroupItemClick it is the item.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            obj = args[i];
            if (obj instanceof View) {
                view2 = (View) obj;
                break;
            } else if (obj instanceof MenuItem) {
                menuItem = (MenuItem) obj;
                break;
            } else {
                i++;
            }
        }
        // When no argument is a View or a MenuItem, the click body never runs.
        if (view2 != null || menuItem != null) {
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = methodSignature.getMethod();
            // The repeat interval comes from the annotation's value. Without @SingleClick on the
            // method, the body is skipped.
            if (method.isAnnotationPresent(SingleClick.class)) {
                SingleClick singleClick = method.getAnnotation(SingleClick.class);
                if (view2 != null) {
                    // A View goes through XClickUtil's isFastDoubleClick through
                    // SingleClickAspect's accessor. The body runs only when that returns false.
                    if (!SingleClickAspect.ajc$inlineAccessMethod$com_zentarel_it_wespocket_util_aspectjx_SingleClickAspect$com_zentarel_it_wespocket_util_aspectjx_XClickUtil$isFastDoubleClick(view2, singleClick.value())) {
                        onClickImpl(mobileShelves2Activity, view, proceedingJoinPoint);
                    }
                } else if (!XClickUtil.isFastDoubleClick2(menuItem, singleClick.value())) {
                    onClickImpl(mobileShelves2Activity, view, proceedingJoinPoint);
                }
            }
        }
    }

    /**
     * Uses the same argument scan and annotation check as onClickAdvice, but runs
     * onGroupItemClickImpl, which saves. A MenuItem argument sends it down the isFastDoubleClick2
     * branch.
     */
    private static final void onGroupItemClickAdvice(MobileShelves2Activity mobileShelves2Activity, MenuItem menuItem, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object obj;
        View view = null;
        MenuItem menuItem2 = null;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            obj = args[i];
            if (obj instanceof View) {
                view = (View) obj;
                break;
            } else if (obj instanceof MenuItem) {
                menuItem2 = (MenuItem) obj;
                break;
            } else {
                i++;
            }
        }
        // When neither kind of argument is found, save is not called.
        if (view != null || menuItem2 != null) {
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = methodSignature.getMethod();
            if (method.isAnnotationPresent(SingleClick.class)) {
                SingleClick singleClick = method.getAnnotation(SingleClick.class);
                if (view != null) {
                    if (!SingleClickAspect.ajc$inlineAccessMethod$com_zentarel_it_wespocket_util_aspectjx_SingleClickAspect$com_zentarel_it_wespocket_util_aspectjx_XClickUtil$isFastDoubleClick(view, singleClick.value())) {
                        onGroupItemClickImpl(mobileShelves2Activity, menuItem, proceedingJoinPoint);
                    }
                } else if (!XClickUtil.isFastDoubleClick2(menuItem2, singleClick.value())) {
                    onGroupItemClickImpl(mobileShelves2Activity, menuItem, proceedingJoinPoint);
                }
            }
        }
    }
}
