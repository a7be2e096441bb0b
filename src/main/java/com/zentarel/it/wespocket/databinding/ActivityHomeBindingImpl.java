/*
 * Supplies the concrete home layout binding. mapBindings walks the root view once and fills a
 * 41-slot array: slot 0 is the CoordinatorLayout root, and slots 1 to 40 hold the views whose ids
 * are mapped in sViewsWithIds. The private constructor casts those slots into the parent's fields.
 * The layout observes nothing, so onFieldChange returns false and executeBindings only clears the
 * dirty flag. The only mutable state is mDirtyFlags, read and written while synchronized on this.
 */
package com.zentarel.it.wespocket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentarel.it.wespocket.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

  /**
   * The layout has no included layouts, so null is passed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. These slot numbers are the indices the
    // private constructor reads, so changing one here without changing the matching cast hands the
    // wrong view to a field; for example, slot 25 becomes binA.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.receivingA, 2);
    sViewsWithIds.put(R.id.receivingB, 3);
    sViewsWithIds.put(R.id.btn_normal_in, 4);
    sViewsWithIds.put(R.id.btn_air_in, 5);
    sViewsWithIds.put(R.id.btn_ocean_in, 6);
    sViewsWithIds.put(R.id.btn_express_in, 7);
    sViewsWithIds.put(R.id.shelfJogA, 8);
    sViewsWithIds.put(R.id.shelfJogB, 9);
    sViewsWithIds.put(R.id.btn_normal_put_way, 10);
    sViewsWithIds.put(R.id.btn_process_put_way, 11);
    sViewsWithIds.put(R.id.btn_accurate_put_way, 12);
    sViewsWithIds.put(R.id.pickingA, 13);
    sViewsWithIds.put(R.id.pickingB, 14);
    sViewsWithIds.put(R.id.btn_normal_pick, 15);
    sViewsWithIds.put(R.id.btn_sow_pick, 16);
    sViewsWithIds.put(R.id.btn_pick, 17);
    sViewsWithIds.put(R.id.btn_sow, 18);
    sViewsWithIds.put(R.id.deliveryA, 19);
    sViewsWithIds.put(R.id.deliveryB, 20);
    sViewsWithIds.put(R.id.btn_parking_binding, 21);
    sViewsWithIds.put(R.id.btn_parking_load, 22);
    sViewsWithIds.put(R.id.btn_parking_permit, 23);
    sViewsWithIds.put(R.id.btn_driver_signature, 24);
    sViewsWithIds.put(R.id.binA, 25);
    sViewsWithIds.put(R.id.binB, 26);
    sViewsWithIds.put(R.id.btn_bin_move, 27);
    sViewsWithIds.put(R.id.btn_bin_check, 28);
    sViewsWithIds.put(R.id.btn_mobile_shelves, 29);
    sViewsWithIds.put(R.id.btn_accurate_bin_move, 30);
    sViewsWithIds.put(R.id.otherA, 31);
    sViewsWithIds.put(R.id.otherB, 32);
    sViewsWithIds.put(R.id.btn_abnormal_feedback, 33);
    sViewsWithIds.put(R.id.btn_special_task, 34);
    sViewsWithIds.put(R.id.btn_borrow_equipment, 35);
    sViewsWithIds.put(R.id.btn_remainder_merging, 36);
    sViewsWithIds.put(R.id.other2A, 37);
    sViewsWithIds.put(R.id.other2B, 38);
    sViewsWithIds.put(R.id.btn_second_eye, 39);
    sViewsWithIds.put(R.id.btn_battery_manage, 40);
  }
  /**
   * The root CoordinatorLayout, taken from slot 0 and kept so its tag can be cleared.
   */
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public ActivityHomeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 41 is the array size: the root at slot 0 plus the 40 slots mapped above. A smaller count
    // would leave the highest-numbered slots without room.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
  }
  private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields because nothing here is observed. Arguments follow the parent's
    // alphabetical parameter order, so the slot indices look scattered; for example,
    // btnAbnormalFeedback is slot 33 and toolbar is slot 1.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.Button) bindings[33]
        , (android.widget.Button) bindings[30]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[40]
        , (android.widget.Button) bindings[28]
        , (android.widget.Button) bindings[27]
        , (android.widget.Button) bindings[35]
        , (android.widget.Button) bindings[24]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[29]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[15]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[21]
        , (android.widget.Button) bindings[22]
        , (android.widget.Button) bindings[23]
        , (android.widget.Button) bindings[17]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[36]
        , (android.widget.Button) bindings[39]
        , (android.widget.Button) bindings[18]
        , (android.widget.Button) bindings[16]
        , (android.widget.Button) bindings[34]
        , (android.widget.FrameLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.FrameLayout) bindings[37]
        , (android.widget.LinearLayout) bindings[38]
        , (android.widget.FrameLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the root's tag, then setRootTag stores this binding on the view, so the library can
    // find it again for that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // There are no variables, so a single bit is enough. Assigning the value instead of or-ing
        // it replaces any earlier flags.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value counts as pending, including the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to push into views, so a rebind only resets the flags to zero.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
