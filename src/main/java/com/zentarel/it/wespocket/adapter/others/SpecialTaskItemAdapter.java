/*
 * Lists the items of a special task and lets the user change each item's quantity or delete it
 * through server calls. Binding stores a SpecialTaskItemDto on a holder, and refreshView installs
 * the handlers. The adapter-wide flag, fixed at construction, turns every editing handler into a
 * no-op for a read-only view. Quantity changes go to editSpecialTaskItem and reach the DTO and the
 * field only after a successful response. A successful delete calls the activity's getItem()
 * instead of removing the row locally. Any failed request shows an error dialog that is handed to
 * DoTask.
 */
package com.zentarel.it.wespocket.adapter.others;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.common.DoTask;
import com.zentarel.it.wespocket.activity.others.SpecialTaskAddOrEditActivity;
import com.zentarel.it.wespocket.databinding.ItemSpecialTaskAddOrEditBinding;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SpecialTaskItemDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SpecialTaskItemAdapter extends RecyclerView.Adapter<SpecialTaskItemAdapter.ViewHolder> {
    /**
     * Typed as the concrete activity so holders can call its getItem() after a delete.
     */
    private final SpecialTaskAddOrEditActivity activity;
    private final List<SpecialTaskItemDto> specialTaskItemDtoList;
    OnItemClickListener listener;
    /**
     * When true, the quantity dialog and the minus, plus and delete buttons return without doing
     * anything.
     */
    private boolean flag;

    public interface OnItemClickListener {
        void onItemClick(View view, SpecialTaskItemDto specialTaskItemDto);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is passed into refreshView on each bind and is only assigned here, so it must be
     * decided before the first bind.
     */
    public SpecialTaskItemAdapter(SpecialTaskAddOrEditActivity activity,
                                  List<SpecialTaskItemDto> specialTaskItemDtoList,
                                  boolean flag) {
        this.activity = activity;
        this.specialTaskItemDtoList = specialTaskItemDtoList;
        this.flag = flag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSpecialTaskAddOrEditBinding.inflate(activity.getLayoutInflater(), parent, false), activity);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row click reads this field when tapped, so it reports the DTO bound at that moment,
        // not the one from an earlier bind.
        holder.specialTaskItemDto = specialTaskItemDtoList.get(position);
        // Set up a click listener for the holder's item view to handle item click events.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.specialTaskItemDto);
            }
        });
        // Refresh the view to update its display.
        holder.refreshView(flag);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted against it.
        return specialTaskItemDtoList == null ? 0 : specialTaskItemDtoList.size();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {
        SpecialTaskItemDto specialTaskItemDto;
        ItemSpecialTaskAddOrEditBinding itemSpecialTaskAddOrEditBinding;
        /**
         * Serves as the Context for dialogs and sounds, and as the target of getItem() after a
         * delete.
         */
        SpecialTaskAddOrEditActivity context;

        public ViewHolder(final ItemSpecialTaskAddOrEditBinding itemSpecialTaskAddOrEditBinding,
                          SpecialTaskAddOrEditActivity context) {
            super(itemSpecialTaskAddOrEditBinding.getRoot());
            this.itemSpecialTaskAddOrEditBinding = itemSpecialTaskAddOrEditBinding;
            this.context = context;
        }

        @SuppressLint("SetTextI18n")
        void refreshView(boolean flag) {
            // Every handler below is reinstalled on each bind and reads specialTaskItemDto when
            // clicked, so a rebound holder acts on its new item.
            itemSpecialTaskAddOrEditBinding.etQty.setText(String.valueOf(specialTaskItemDto.getQty())); // 数量
            // TYPE_NULL stops the soft keyboard from opening. The quantity can only change through
            // the dialog opened by a tap, or through the minus and plus buttons.
            itemSpecialTaskAddOrEditBinding.etQty.setInputType(InputType.TYPE_NULL);
            itemSpecialTaskAddOrEditBinding.etQty.setOnClickListener(view -> {
                if (flag) return;
                // The dialog's input starts with the current quantity.
                View view2 = View.inflate(context, R.layout.item_special_qty, null);
                EditText editText = view2.findViewById(R.id.special_qty_input);
                editText.setText(String.valueOf(specialTaskItemDto.getQty()));
                new AlertDialog.Builder(context)
                        .setTitle(R.string.enter_your_content)
                        .setView(view2)
                        .setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                            String qty = editText.getText().toString();
                            // Blank input just closes the dialog, and no request is sent.
                            if (StringUtils.isBlank(qty)) return;
                            // 校验
                            int qty2;
                            try {
                                // parseInt throws for non-numeric text or values outside int
                                // range, such as "abc" or "3000000000". The catch then drops the
                                // input silently.
                                qty2 = Integer.parseInt(qty);
                                // Zero or negative input, for example "0", is refused with an
                                // error sound and no request, so 1 is the smallest quantity this
                                // dialog sends.
                                if (qty2 < 1) {
                                    editText.selectAll();
                                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.error_dudu);
                                    // Releases the player when the sound ends, so each refusal
                                    // frees its MediaPlayer.
                                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                    mediaPlayer.start();
                                    return;
                                }
                            } catch (Exception ignored) {
                                return;
                            }
                            // 请求接口
                            int finalQty = qty2;
                            // Snapshot taken at confirm time. The callback updates this object
                            // even if the holder has since been rebound to another item.
                            SpecialTaskItemDto item = specialTaskItemDto;
                            ApiClient.getOtherService().editSpecialTaskItem(item.getId(), finalQty)
                                    .enqueue(ApiClientUtils.EasyCallback(view.getContext(), (success, code, message, data) -> {
                                        if (!success) {
                                            AlertDialog alertDialog = new AlertDialog.Builder(view.getContext())
                                                    .setTitle(R.string.option_fail)
                                                    .setMessage(R.string.dianji_xiaoshi)
                                                    .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                                    .create();
                                            alertDialog.show();
                                            new DoTask(alertDialog).start();
                                            return;
                                        }
                                        item.setQty(finalQty);
                                        // Touches the field only while the holder still shows the
                                        // same item, so a late response cannot write one item's
                                        // quantity into a recycled row showing another item.
                                        if (specialTaskItemDto == item) {
                                            itemSpecialTaskAddOrEditBinding.etQty.setText(String.valueOf(finalQty));
                                        }
                                    }));
                        })
                        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                        })
                        .show();
            });
            itemSpecialTaskAddOrEditBinding.tvLabel.setText(specialTaskItemDto.getPkgid()); // 标签

            itemSpecialTaskAddOrEditBinding.btnSubtract.setOnClickListener(view -> { // - 按钮
                if (flag) return;
                // Keeps the quantity at 1 or more: at quantity 1, 1 - 1 = 0 fails this check and
                // nothing is sent.
                if (specialTaskItemDto.getQty() - 1 < 1) {
                    return;
                }
                // Snapshot before the request, so the response updates the item that was clicked
                // even if the holder is rebound meanwhile.
                SpecialTaskItemDto item = specialTaskItemDto;
                int newQty = item.getQty() - 1;
                ApiClient.getOtherService().editSpecialTaskItem(item.getId(), newQty)
                        .enqueue(ApiClientUtils.EasyCallback(view.getContext(), (success, code, message, data) -> {
                            if (!success) {
                                AlertDialog alertDialog = new AlertDialog.Builder(view.getContext())
                                        .setTitle(R.string.option_fail)
                                        .setMessage(R.string.dianji_xiaoshi)
                                        .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                        .create();
                                alertDialog.show();
                                new DoTask(alertDialog).start();
                                return;
                            }
                            // Applies the sent value locally only after the server accepts it.
                            item.setQty(newQty);
                            if (specialTaskItemDto == item) {
                                itemSpecialTaskAddOrEditBinding.etQty.setText(String.valueOf(newQty));
                            }
                        }));
            });

            itemSpecialTaskAddOrEditBinding.btnAdd.setOnClickListener(view -> { // + 按钮
                if (flag) return;
                SpecialTaskItemDto item = specialTaskItemDto;
                // No upper bound is checked here. From quantity 5 the request sends 6, and the DTO
                // keeps 5 until the server accepts the new value.
                int newQty = item.getQty() + 1;
                ApiClient.getOtherService().editSpecialTaskItem(item.getId(), newQty)
                        .enqueue(ApiClientUtils.EasyCallback(view.getContext(), (success, code, message, data) -> {
                            if (!success) {
                                AlertDialog alertDialog = new AlertDialog.Builder(view.getContext())
                                        .setTitle(R.string.option_fail)
                                        .setMessage(R.string.dianji_xiaoshi)
                                        .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                        .create();
                                alertDialog.show();
                                new DoTask(alertDialog).start();
                                return;
                            }
                            item.setQty(newQty);
                            // Same identity check as the other quantity handlers: a recycled row
                            // showing a different item is left untouched.
                            if (specialTaskItemDto == item) {
                                itemSpecialTaskAddOrEditBinding.etQty.setText(String.valueOf(newQty));
                            }
                        }));
            });

            itemSpecialTaskAddOrEditBinding.btnDelete.setOnClickListener(view -> { // 删除按钮
                if (flag) return;
                // Deletion needs confirmation first; Cancel closes the dialog without any request.
                AlertDialog alertDialog = new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.option_alert)
                        .setMessage(R.string.delete_confirm)
                        .setIcon(R.drawable.round_warning_yellow_500_24dp)
                        .setPositiveButton(R.string.sure, (dialogInterface, i) -> ApiClient.getOtherService().deleteSpecialTaskItem(specialTaskItemDto.getId())
                                .enqueue(ApiClientUtils.EasyCallback(view.getContext(), (success, code, message, data) -> {
                                    if (!success) {
                                        AlertDialog alertDialog2 = new AlertDialog.Builder(view.getContext())
                                                .setTitle(R.string.option_fail)
                                                .setMessage(R.string.dianji_xiaoshi)
                                                .setIcon(R.drawable.round_error_outline_red_500_24dp)
                                                .create();
                                        alertDialog2.show();
                                        new DoTask(alertDialog2).start();
                                        return;
                                    }
                                    // 重新请求一次接口
                                    context.getItem();
                                })))
                        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> { // 什么都不干

                        })
                        .create();
                alertDialog.show();
                new DoTask(alertDialog, (long) -1).start();
            });
        }
    }
}
