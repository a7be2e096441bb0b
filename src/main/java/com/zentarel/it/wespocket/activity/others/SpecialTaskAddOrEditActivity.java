/*
 * Screen for creating or editing a special task and adding package ids to it as items. The intent
 * extras either carry an existing task, which fills the form, or only a task id, where -1 marks a
 * new task not yet saved. Picking a user loads that user's order numbers. Picking a number and an
 * event checkbox loads the matching actions. The menu handler then creates or updates the task
 * from operatorId, orderNo, eventId and actionId. Once the task is saved, each id entered in the
 * top field is added as an item and the item list reloads; at status 300 most editing is ignored.
 */
package com.zentarel.it.wespocket.activity.others;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cioccarellia.kite.Kite;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.WesPocketApplication;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.adapter.others.SimpleArrayAdapter;
import com.zentarel.it.wespocket.adapter.others.SpecialTaskItemAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivitySpecialTaskAddOrEditBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.user.UserInfo;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskActionDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskFirstFiveNo;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Every server call here is asynchronous. Each callback writes back into the fields below, and the
 * click, key and selection handlers read those fields as the current form state.
 */
public class SpecialTaskAddOrEditActivity extends BaseActivity implements View.OnClickListener {

    ActivitySpecialTaskAddOrEditBinding activitySpecialTaskAddOrEditBinding;
    private Context context;
    /**
     * Replaced by the server's user list once it loads; it backs the operator spinner.
     */
    private List<UserInfo> userInfoList = new ArrayList<>();
    /**
     * Order-number list from goGetFiveNo, with a blank entry added at the end. It is reset to
     * empty when the server returns none.
     */
    private List<SpecialTaskFirstFiveNo> specialTaskFirstFiveNoList;
    /**
     * Selected action id, set from the action spinner and sent both when the task is saved and
     * when an item is added. It is cleared to null when a non-300 event has no actions.
     */
    Long actionId;
    /**
     * -1 marks a task not yet created. While it holds, saveItem and the begin, finish and delete
     * buttons do nothing, and onGroupItemClick creates the task instead of editing it.
     */
    private Long taskId;
    Long operatorId;
    String orderNo;
    private Integer eventId;
    /**
     * Task state as the handlers read it. Begin is allowed only at 0, begin sends 100 and finish
     * sends 300. At 300 the checkboxes, key input, order picker and menu save are all ignored.
     */
    private Integer status = 0;
    /**
     * Formats start and finish times as year/month/day hour:minute for the two date labels.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    private SpecialTaskItemAdapter specialTaskItemAdapter;

    @Override
    @SingleClick
    public void onClick(View v) {
        // 开始任务
        if (v == activitySpecialTaskAddOrEditBinding.tvBegin) {
            // Begin applies only to a saved task still at status 0; a task that has begun or
            // finished ignores the tap.
            if (status != 0 || taskId == -1L) {
                return;
            }
            // Only the status argument 100 is given; the other fields are passed as null. The
            // reply supplies the new status and the start time shown in the label.
            ApiClient.getOtherService().editSpecialTask(taskId, null, null, null, null, 100).enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, errorCode, errorMessage, rsp) -> {
                if (isSuccess) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                    alertDialog.show();
                    new DoTask(alertDialog).start();
                    status = rsp.getStatus();
                    activitySpecialTaskAddOrEditBinding.tvBeginDate.setText(simpleDateFormat.format(rsp.getStartTime()));
                }
            }));
        }
        // 完成任务
        if (v == activitySpecialTaskAddOrEditBinding.tvFinish) {
            // Finish is accepted from any status except 300, so a task that never began can still
            // be finished.
            if (status == 300 || taskId == -1L) {
                return;
            }
            ApiClient.getOtherService().editSpecialTask(taskId, null, null, null, null, 300).enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, errorCode, errorMessage, rsp) -> {
                if (isSuccess) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                    alertDialog.show();
                    new DoTask(alertDialog).start();
                    status = rsp.getStatus();
                    activitySpecialTaskAddOrEditBinding.tvFinishDate.setText(simpleDateFormat.format(rsp.getFinishTime()));
                    // The item list is rebuilt so that its adapter picks up the status returned by
                    // the server.
                    getItem();
                }
            }));
        }
        // 删除任务
        if (v == activitySpecialTaskAddOrEditBinding.tvDelete && status != 300 && taskId != -1L) {
            final AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).setTitle(R.string.option_alert).setMessage(R.string.delete_confirm).setIcon(R.drawable.round_warning_yellow_500_24dp)
                    .setPositiveButton(R.string.sure, (dialog, which) -> ApiClient.getOtherService().deleteSpecialTask(taskId).enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, errorCode, errorMessage, rsp) -> {
                        if (isSuccess) {
                            finish();
                        }
                    })))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    }).create();
            alertDialog.show();
            new DoTask(alertDialog, -1L).start();
        }
    }

    /**
     * Saves the task header. The first save creates the task; later saves update operator, order
     * number, event and action. It is ignored once status is 300.
     */
    @SingleClick
    public void onGroupItemClick(MenuItem item) {
        if (status == 300) {
            return;
        }
        // A missing or negative operator, a blank order number or a null event blocks the save,
        // except for event 300. Example: eventId 200 with an empty orderNo shows the
        // missing-parameter dialog, while eventId 300 with an empty orderNo goes on to the server.
        if (operatorId == null || operatorId < 0L || StringUtils.isBlank(orderNo) || eventId == null) {
            if (eventId == null || eventId != 300) {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_fail_without_param).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_warning_yellow_500_24dp).create();
                alertDialog.show();
                new DoTask(alertDialog).start();
                return;
            }
        }
        if (taskId == -1L) {
            // The returned id replaces -1, so later saves take the edit branch and item entry is
            // unlocked. The returned number fills etNo and focus moves to the package field.
            ApiClient.getOtherService().addSpecialTask(operatorId, orderNo, eventId, actionId).enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, errorCode, errorMessage, rsp) -> {
                if (!isSuccess) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_fail).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                    alertDialog.show();
                    new DoTask(alertDialog).start();
                    return;
                }
                taskId = rsp.getId();
                final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                alertDialog.show();
                new DoTask(alertDialog).start();
                activitySpecialTaskAddOrEditBinding.toolbar.setTitle(R.string.title_special_task_edit);
                activitySpecialTaskAddOrEditBinding.etNo.setText(rsp.getNo());
                activitySpecialTaskAddOrEditBinding.etPkgid.requestFocus();
                if (eventId == 300) {
                    getItem();
                }
            }));
        } else {
            // Status is passed as null here, so only the form fields travel with the update.
            ApiClient.getOtherService().editSpecialTask(taskId, operatorId, orderNo, eventId, actionId, null).enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, errorCode, errorMessage, rsp) -> {
                if (!isSuccess) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.edit_fail).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                    alertDialog.show();
                    new DoTask(alertDialog).start();
                    return;
                }
                final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_success).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_check_circle_outline_green_500_24dp).create();
                alertDialog.show();
                new DoTask(alertDialog).start();
                activitySpecialTaskAddOrEditBinding.etPkgid.requestFocus();
            }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitySpecialTaskAddOrEditBinding = ActivitySpecialTaskAddOrEditBinding.inflate(getLayoutInflater());
        setContentView(activitySpecialTaskAddOrEditBinding.getRoot());
        // Panning instead of resizing keeps the layout size fixed when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        init();
    }

    // 初始化
    private void init() {
        // TASK, when present, holds an existing task whose id, status, operator, order number and
        // event seed the shared fields.
        Bundle bundle = this.getIntent().getExtras();
        SpecialTaskDto specialTaskDto = null;
        Object objTask = bundle.get(Constants.TASK);
        if (null != objTask) {
            specialTaskDto = (SpecialTaskDto) objTask;
            taskId = specialTaskDto.getId();
            status = specialTaskDto.getStatus();
            operatorId = specialTaskDto.getOperatorId();
            orderNo = specialTaskDto.getOrderNo();
            eventId = specialTaskDto.getEventId();
        }
        activitySpecialTaskAddOrEditBinding.etPkgid.setShowSoftInputOnFocus(false);
        // When soft input is off for the field, gaining focus hides any open keyboard, so input
        // arrives through keys only.
        activitySpecialTaskAddOrEditBinding.etPkgid.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                boolean boo = ((EditText) v).getShowSoftInputOnFocus();
                if (!boo) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // 长按输入框，切换输入方式
        activitySpecialTaskAddOrEditBinding.etPkgid.setOnLongClickListener(v -> {
            // A long press flips whether focus shows the keyboard. Turning it off hides the
            // keyboard and consumes the press; turning it on shows the keyboard and returns false
            // so normal long-press handling still runs.
            boolean boo = ((EditText) v).getShowSoftInputOnFocus();
            ((EditText) v).setShowSoftInputOnFocus(!boo);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm == null) return false;
            if (boo) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            } else {
                imm.showSoftInput(v, 0);
            }
            return false;
        });
        // Users load asynchronously. The operator spinner's listener is attached only after the
        // first selection has been made and goGetFiveNo has run for that operator. Each later pick
        // replaces operatorId and reloads the order numbers.
        ApiClient.getUserService().getUserList().enqueue(ApiClientUtils.EasyCallback(this, (isSuccess, errorCode, errorMessage, rsp) -> {
            if (!isSuccess) {
                return;
            }
            userInfoList = rsp;
            SimpleArrayAdapter<UserInfo> mapSimpleArrayAdapter = new SimpleArrayAdapter<>(context, android.R.layout.simple_spinner_item, userInfoList);
            mapSimpleArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activitySpecialTaskAddOrEditBinding.spUser.setAdapter(mapSimpleArrayAdapter);
            // A new task with no operator defaults to the id of getCurrentUser() from the application.
            // If no listed user has operatorId, the spinner keeps its default position.
            if (taskId == -1L && operatorId == null) {
                WesPocketApplication app = (WesPocketApplication) getApplication();
                operatorId = app.getCurrentUser().getId();
            }
            // Ids are compared by numeric value and the loop stops at the first match. When
            // operatorId is still null, nothing is selected.
            for (int i = 0; operatorId != null && i < userInfoList.size(); i++) {
                if (userInfoList.get(i).getId().longValue() == operatorId.longValue()) {
                    activitySpecialTaskAddOrEditBinding.spUser.setSelection(i, true);
                    break;
                }
            }
            goGetFiveNo();
            activitySpecialTaskAddOrEditBinding.spUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    operatorId = ((UserInfo) activitySpecialTaskAddOrEditBinding.spUser.getSelectedItem()).getId();
                    goGetFiveNo();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }));

        // Without a stored task id, the id comes from TASK_ID; otherwise the form is filled from
        // the task.
        if (null == specialTaskDto || null == specialTaskDto.getId()) {
            taskId = bundle.getLong(Constants.TASK_ID);
        } else {
            activitySpecialTaskAddOrEditBinding.etNo.setText(specialTaskDto.getNo());
            // The order number must be in fakeSpinner before clickCheckBox runs, because
            // clickCheckBox calls getProject, which reads the number from that field.
            activitySpecialTaskAddOrEditBinding.fakeSpinner.setText(orderNo);
            // Each event maps to one checkbox, and event 300 passes false, which disables the
            // package field. For a task already at status 300, clickCheckBox returns at once, so
            // no box is highlighted and no actions are loaded.
            if (eventId == 100) {
                clickCheckBox(activitySpecialTaskAddOrEditBinding.checkbox1, activitySpecialTaskAddOrEditBinding.checkbox2, activitySpecialTaskAddOrEditBinding.checkbox3, true);
            }
            if (eventId == 200) {
                clickCheckBox(activitySpecialTaskAddOrEditBinding.checkbox2, activitySpecialTaskAddOrEditBinding.checkbox3, activitySpecialTaskAddOrEditBinding.checkbox1, true);
            }
            if (eventId == 300) {
                clickCheckBox(activitySpecialTaskAddOrEditBinding.checkbox3, activitySpecialTaskAddOrEditBinding.checkbox1, activitySpecialTaskAddOrEditBinding.checkbox2, false);
            }

            actionId = specialTaskDto.getActionId();
            // A missing quantity or integral is shown as empty text.
            activitySpecialTaskAddOrEditBinding.tvQty2.setText(specialTaskDto.getQty() == null ? "" : specialTaskDto.getQty().toString());
            activitySpecialTaskAddOrEditBinding.tvIntegral2.setText(specialTaskDto.getIntegral() == null ? "" : specialTaskDto.getIntegral().toString());

            getItem();
            if (specialTaskDto.getStartTime() != null) {
                activitySpecialTaskAddOrEditBinding.tvBeginDate.setText(simpleDateFormat.format(specialTaskDto.getStartTime()));
            }
            if (specialTaskDto.getFinishTime() != null) {
                activitySpecialTaskAddOrEditBinding.tvFinishDate.setText(simpleDateFormat.format(specialTaskDto.getFinishTime()));
            }
        }
        activitySpecialTaskAddOrEditBinding.toolbar.setTitle(bundle.getInt(Constants.TITLE_NAME));
        activitySpecialTaskAddOrEditBinding.toolbar.setNavigationOnClickListener((View v) -> finish());

        CheckBox c1, c2, c3;
        c1 = activitySpecialTaskAddOrEditBinding.checkbox1;
        c2 = activitySpecialTaskAddOrEditBinding.checkbox2;
        c3 = activitySpecialTaskAddOrEditBinding.checkbox3;
        // The three boxes act as one choice. The tapped box is passed first, so it becomes the
        // checked one and supplies eventId.
        c1.setOnClickListener((View v) -> clickCheckBox(c1, c2, c3, true));
        c2.setOnClickListener((View v) -> clickCheckBox(c2, c3, c1, true));
        c3.setOnClickListener((View v) -> clickCheckBox(c3, c1, c2, false));

        context = this;

        // 最上方输入框，回车键触发保存按钮
        activitySpecialTaskAddOrEditBinding.etPkgid.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            // A finished task consumes every key, so nothing is typed or saved.
            if (status == 300) {
                return true;
            }
            // Enter produces both a press and a release. Saving only on ACTION_UP adds one item
            // per press, and other keys return false and reach the field normally.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    //完成回车干该干的事情
                    saveItem();
                    return true;
                }
            }
            return false;
        });
        // 上方输入框，软键盘完成按钮触发保存按钮
        activitySpecialTaskAddOrEditBinding.etPkgid.setOnEditorActionListener((TextView textView, int i, KeyEvent keyEvent) -> {
            if (status == 300) {
                return true;
            }
            // Covers the soft keyboard's done button, which does not arrive as a hardware Enter
            // key event.
            if (i == EditorInfo.IME_ACTION_DONE) {
                // 完成回车干该干的事情
                saveItem();
                return true;
            }
            return false;
        });

        // et
        activitySpecialTaskAddOrEditBinding.etPkgid.setShowSoftInputOnFocus(false);
        activitySpecialTaskAddOrEditBinding.etPkgid.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                boolean boo = ((EditText) v).getShowSoftInputOnFocus();
                if (!boo) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // 长按输入框，切换输入方式
        activitySpecialTaskAddOrEditBinding.etPkgid.setOnLongClickListener(v -> {
            boolean boo = ((EditText) v).getShowSoftInputOnFocus();
            ((EditText) v).setShowSoftInputOnFocus(!boo);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm == null) return false;
            if (boo) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            } else {
                imm.showSoftInput(v, 0);
            }
            return false;
        });
        // fakespin
        activitySpecialTaskAddOrEditBinding.fakeSpinner.setShowSoftInputOnFocus(false);
        // fakeSpinner gets the same keyboard handling. Taps and focus on it are what open the
        // order-number list, and that is wired in goGetFiveNo.
        activitySpecialTaskAddOrEditBinding.fakeSpinner.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                boolean boo = ((EditText) v).getShowSoftInputOnFocus();
                if (!boo) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // 长按输入框，切换输入方式
        activitySpecialTaskAddOrEditBinding.fakeSpinner.setOnLongClickListener(v -> {
            boolean boo = ((EditText) v).getShowSoftInputOnFocus();
            ((EditText) v).setShowSoftInputOnFocus(!boo);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm == null) return false;
            if (boo) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            } else {
                imm.showSoftInput(v, 0);
            }
            return false;
        });

        final RecyclerView rvItem = activitySpecialTaskAddOrEditBinding.rvItem;

        // refresh
        activitySpecialTaskAddOrEditBinding.swipeRefresh.setOnRefreshListener(() -> {
            Handler handler = new Handler();
            // The reload runs 200 ms after the pull. The list then scrolls back to its first row
            // and the refresh indicator stops.
            handler.postDelayed(() -> {
                activitySpecialTaskAddOrEditBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
                getItem();
                rvItem.scrollToPosition(0);
                activitySpecialTaskAddOrEditBinding.swipeRefresh.setRefreshing(false);
            }, 200);
        });
    }

    // 获取当前操作员的前五个单号
    void goGetFiveNo() {
        // Nothing loads until an operator is known.
        if (operatorId == null) return;
        ApiClient.getOtherService().getSpecialTaskFirstFiveNo(operatorId).enqueue(ApiClientUtils.EasyCallback(this, (isSuccess1, errorCode1, errorMessage1, rsp1) -> {
            // A null or empty result clears the list and the hidden picker's adapter. The method
            // then returns before setting the fakeSpinner tap and focus handlers.
            if (rsp1 == null || rsp1.size() <= 0) {
                specialTaskFirstFiveNoList = new ArrayList<>();
                activitySpecialTaskAddOrEditBinding.fakeList.setAdapter(null);
                return;
            }
            // A blank entry with id 0 is appended and selected as the last index, so no real
            // number is chosen by default. For example, five numbers give six entries with index 5
            // selected. Picking the blank entry empties fakeSpinner, and getProject then stops at
            // its blank check.
            rsp1.add(new SpecialTaskFirstFiveNo().setId(0L).setNo(""));
            specialTaskFirstFiveNoList = rsp1;
            SimpleArrayAdapter<SpecialTaskFirstFiveNo> mapSimpleArrayAdapter = new SimpleArrayAdapter<>(context, android.R.layout.simple_spinner_item, specialTaskFirstFiveNoList);
            mapSimpleArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activitySpecialTaskAddOrEditBinding.fakeList.setAdapter(mapSimpleArrayAdapter);
            activitySpecialTaskAddOrEditBinding.fakeList.setSelection(specialTaskFirstFiveNoList.size() - 1, true);
            activitySpecialTaskAddOrEditBinding.fakeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen number is copied into fakeSpinner, which is the field getProject
                    // reads.
                    activitySpecialTaskAddOrEditBinding.fakeSpinner.setText(mapSimpleArrayAdapter.getItem(position).getNo());
                    getProject();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // 当点击最外层或者焦点时，触发点击列表
            activitySpecialTaskAddOrEditBinding.fakeSpinner.setOnClickListener(onClick -> {
                // fakeSpinner is a text field that stands in for the picker: tapping it or giving
                // it focus opens fakeList, unless the task is at status 300.
                if (status == 300) {
                    return;
                }
                activitySpecialTaskAddOrEditBinding.fakeList.performClick();
            });
            activitySpecialTaskAddOrEditBinding.fakeSpinner.setOnFocusChangeListener((View view, boolean hasFocus) -> {
                if (status == 300) {
                    return;
                }
                if (hasFocus) {
                    activitySpecialTaskAddOrEditBinding.fakeList.performClick();
                }
            });
        }));
    }

    // 新增对象
    private void saveItem() {
        // Items need a task that has been created; before the first save, only a warning is shown.
        if (taskId == -1L) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.saveJob_first).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_warning_yellow_500_24dp).create();
            alertDialog.show();
            new DoTask(alertDialog).start();
            return;
        }
        String pkgId = activitySpecialTaskAddOrEditBinding.etPkgid.getText().toString();
        // Sends the field text as the package id, together with the current action id and a fixed
        // 1. An empty field is sent as an empty string.
        ApiClient.getOtherService().addSpecialTaskItem(taskId, actionId, pkgId, 1).enqueue(ApiClientUtils.EasyCallback(SpecialTaskAddOrEditActivity.this, ((isSuccess1, errorCode1, errorMessage1, rsp1) -> {
            if (!isSuccess1) {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.save_fail).setMessage(errorMessage1).setIcon(R.drawable.round_error_outline_red_500_24dp).create();
                alertDialog.show();
                new DoTask(alertDialog).start();
                // On failure the server's message is shown and the text stays selected, so the
                // next input replaces it.
                activitySpecialTaskAddOrEditBinding.etPkgid.selectAll();
                return;
            }
            // On success the field is cleared for the next id and the list reloads.
            activitySpecialTaskAddOrEditBinding.etPkgid.setText(null);
            getItem();
        })));
    }

    // 获取列表
    public void getItem() {
        // Requests the items of taskId and always builds a new adapter, passing whether status is
        // 300 at callback time. A null or empty result still gets an adapter, but the layout
        // manager is set only when items exist.
        ApiClient.getOtherService().getSpecialTaskItemList(taskId).enqueue(ApiClientUtils.EasyCallback(SpecialTaskAddOrEditActivity.this, ((isSuccess1, errorCode1, errorMessage1, rsp1) -> {
            if (rsp1 == null || rsp1.size() <= 0) {
                specialTaskItemAdapter = new SpecialTaskItemAdapter(this, rsp1, status == 300);
                specialTaskItemAdapter.notifyDataSetChanged();
                activitySpecialTaskAddOrEditBinding.rvItem.setAdapter(specialTaskItemAdapter);
            } else {
                specialTaskItemAdapter = new SpecialTaskItemAdapter(this, rsp1, status == 300);
                specialTaskItemAdapter.notifyDataSetChanged();
                activitySpecialTaskAddOrEditBinding.rvItem.setAdapter(specialTaskItemAdapter);
                // A vertical list whose manager also reports that it can scroll horizontally.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return true;
                    }
                };
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                activitySpecialTaskAddOrEditBinding.rvItem.setLayoutManager(layoutManager);
            }
        })));
    }

    /**
     * Makes a the only checked box of the three and styles it blue with white text; b and c get
     * white with dark-blue text. eventId is a's tag parsed as an integer, visible enables or
     * disables the package field, and getProject reloads actions for the new event. Nothing
     * changes at status 300.
     */
    private void clickCheckBox(CheckBox a, CheckBox b, CheckBox c, boolean visible) {
        if (status == 300) return;
        activitySpecialTaskAddOrEditBinding.etPkgid.setEnabled(visible);
        a.setChecked(true);
        b.setChecked(false);
        c.setChecked(false);
        eventId = Integer.parseInt((String) a.getTag());
        a.setBackgroundColor(Color.BLUE);
        b.setBackgroundColor(Color.WHITE);
        c.setBackgroundColor(Color.WHITE);
        a.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.white));
        b.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
        c.setTextColor(Kite.INSTANCE.getColor().get(android.R.color.holo_blue_dark));
        getProject();
    }

    // 根据单号和事件获取项目
    void getProject() {
        // orderNo is taken from fakeSpinner even when blank. The lookup stops when the number is
        // blank or no event is chosen.
        orderNo = activitySpecialTaskAddOrEditBinding.fakeSpinner.getText().toString();
        if (StringUtils.isBlank(orderNo) || eventId == null) {
            return;
        }
        activitySpecialTaskAddOrEditBinding.fakeSpinner.setText(orderNo);
        ApiClient.getOtherService().getSpecialTaskAction(orderNo, eventId).enqueue(ApiClientUtils.EasyCallback(SpecialTaskAddOrEditActivity.this, ((isSuccess1, errorCode1, errorMessage1, rsp1) -> {
            if (rsp1 != null && rsp1.size() > 0) {
                // The customer label shows the first action's end customer name.
                String customerName = rsp1.get(0).getEndCustomerName();
                activitySpecialTaskAddOrEditBinding.tvCustomer2.setText(customerName);
                // A blank action with id 0 is added at the end and serves as the no-action choice.
                rsp1.add(new SpecialTaskActionDto().setId(0L).setName(""));
                SimpleArrayAdapter<SpecialTaskActionDto> mapSimpleArrayAdapter = new SimpleArrayAdapter<>(context, android.R.layout.simple_spinner_item, rsp1);
                mapSimpleArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activitySpecialTaskAddOrEditBinding.spItem.setAdapter(mapSimpleArrayAdapter);
                // For a saved task, the stored actionId is looked up and selected; otherwise the
                // blank last entry is selected. Example: with three actions and actionId matching
                // the second, position is 1; with no match, position stays 3, the blank entry.
                if (taskId != -1L) {
                    int position = rsp1.size() - 1;
                    for (int i = 0; i < rsp1.size(); i++) {
                        SpecialTaskActionDto action = rsp1.get(i);
                        if (actionId != null && action.getId().longValue() == actionId.longValue()) {
                            position = i;
                            break;
                        }
                    }
                    activitySpecialTaskAddOrEditBinding.spItem.setSelection(position, true);
                    activitySpecialTaskAddOrEditBinding.etPkgid.requestFocus();
                } else {
                    activitySpecialTaskAddOrEditBinding.spItem.setSelection(rsp1.size() - 1, true);
                }
                activitySpecialTaskAddOrEditBinding.spItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Picking the blank entry sets actionId to 0, not null.
                        actionId = mapSimpleArrayAdapter.getItem(position).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else if (eventId != 300) {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.noTask).setMessage(R.string.dianji_xiaoshi).setIcon(R.drawable.round_warning_yellow_500_24dp).create();
                alertDialog.show();
                actionId = null;
                new DoTask(alertDialog).start();
                SimpleArrayAdapter<SpecialTaskActionDto> mapSimpleArrayAdapter = new SimpleArrayAdapter<>(context, android.R.layout.simple_spinner_item, new ArrayList<>());
                mapSimpleArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activitySpecialTaskAddOrEditBinding.spItem.setAdapter(mapSimpleArrayAdapter);
            }
        })));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When scanResult reports true, onResume returns before the analytics call.
        if (super.scanResult()) return;
        // 友盟统计
        MobclickAgent.onResume(this);
    }
}
