/*
 * Keeps the four login EditTexts in two-way sync with the ObservableField<String> members captcha,
 * password, device and username of the LoginActivity.LoginViewModel held in mVm. Each change
 * records a bit in mDirtyFlags: 0x1 captcha, 0x2 password, 0x4 device, 0x8 username, 0x10 a new
 * view model, and 0x20 full invalidation. A rebind is then requested, and executeBindings takes
 * and clears the bits, re-registers on the affected fields and writes their values into the views.
 * Typing flows back through four InverseBindingListener fields that copy view text into the
 * matching field. The constructor must end with invalidateAll, since only the 0x20 pass attaches
 * those listeners as text watchers.
 */
package com.zentarel.it.wespocket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zentarel.it.wespocket.BR;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.index.LoginActivity;

/**
 * The view fields and mVm used here are declared in ActivityLoginBinding, which receives the views
 * through the super call.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for that argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of each view that is only referenced to its slot in the 13-entry bindings array,
     * slots 5 to 12; the root (slot 0) and the four EditTexts (slots 1 to 4) are not listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 5);
        sViewsWithIds.put(R.id.tv_app_name, 6);
        sViewsWithIds.put(R.id.lb_username, 7);
        sViewsWithIds.put(R.id.lb_password, 8);
        sViewsWithIds.put(R.id.lb_device, 9);
        sViewsWithIds.put(R.id.lb_captcha, 10);
        sViewsWithIds.put(R.id.img_captcha, 11);
        sViewsWithIds.put(R.id.btn_login, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers

    private InverseBindingListener etCaptchaandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the captcha text into vm.captcha; when mVm or its captcha field is null the typed
        // text is not stored anywhere. mVm is read once into a local so both null checks and the
        // set see the same model even if setVm runs meanwhile.
        @Override
        public void onChange() {
            // Inverse of vm.captcha.get()
            //         is vm.captcha.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etCaptcha);
            // localize variables for thread safety
            // vm
            LoginActivity.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.captcha != null
            boolean vmCaptcha1JavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCaptcha1JavaLangObjectNull = ((vm.captcha) != (null));
                if (vmCaptcha1JavaLangObjectNull) {


                    // The set notifies with BR._all, so onChangeVmCaptcha flags 0x1 and the next
                    // pass passes the same text back; setText skips it because the view already
                    // shows it, which keeps the round trip from looping.
                    vm.captcha.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same steps as the captcha listener, for etDevice and vm.device.
     */
    private InverseBindingListener etDeviceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.device.get()
            //         is vm.device.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etDevice);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            LoginActivity.LoginViewModel vm = mVm;
            // vm.device != null
            boolean vmDeviceJavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmDeviceJavaLangObjectNull = ((vm.device) != (null));
                if (vmDeviceJavaLangObjectNull) {


                    vm.device.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same steps as the captcha listener, for etPassword and vm.password.
     */
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.password.get()
            //         is vm.password.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            LoginActivity.LoginViewModel vm = mVm;
            // vm.password != null
            boolean vmPasswordJavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPasswordJavaLangObjectNull = ((vm.password) != (null));
                if (vmPasswordJavaLangObjectNull) {


                    vm.password.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same steps as the captcha listener, for etUsername and vm.username.
     */
    private InverseBindingListener etUsernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.username.get()
            //         is vm.username.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etUsername);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            LoginActivity.LoginViewModel vm = mVm;
            // vm.username != null
            boolean vmUsernameJavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmUsernameJavaLangObjectNull = ((vm.username) != (null));
                if (vmUsernameJavaLangObjectNull) {


                    vm.username.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * mapBindings walks the views under root into a 13-slot array: 0 the root layout, 1 to 4 the
     * EditTexts, 5 to 12 the views listed in sViewsWithIds.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable fields this binding can listen to, matching the local field
        // ids 0 to 3 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.etCaptcha.setTag(null);
        this.etDevice.setTag(null);
        this.etPassword.setTag(null);
        this.etUsername.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks root so this binding can later be looked up from it.
        setRootTag(root);
        // Without this no text watcher would ever be attached, because only the 0x20 pass in
        // executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 lies in every field mask (0x31, 0x32, 0x34, 0x38),
                // so this one bit already makes the next pass read all four fields, reattach the
                // watchers and set all four texts.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change is recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1, the vm variable, is known here; any other id returns false so the
        // caller learns this layout has no such variable, and a value of the wrong type throws
        // ClassCastException on the cast.
        boolean variableSet = true;
        // variable id of vm
        if (1 == variableId) {
            setVm((com.zentarel.it.wespocket.activity.index.LoginActivity.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zentarel.it.wespocket.activity.index.LoginActivity.LoginViewModel Vm) {
        // The model is stored before 0x10 is flagged, so the triggered pass reads the new one;
        // 0x10 is in every field mask, so all four fields are re-read from it and listening moves
        // off the old model's fields. Watchers are not reattached, since they read mVm each time
        // they fire.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings: 0 captcha, 1
        // password, 2 device, 3 username; any other id reports no change. The casts hold because
        // only those fields are registered under these ids.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCaptcha((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmDevice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCaptcha(androidx.databinding.ObservableField<java.lang.String> VmCaptcha, int fieldId) {
        // ObservableField.set reports its change as BR._all; returning true makes the base class
        // schedule a rebind, while other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(androidx.databinding.ObservableField<java.lang.String> VmPassword, int fieldId) {
        // Same rule as the captcha handler, with bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDevice(androidx.databinding.ObservableField<java.lang.String> VmDevice, int fieldId) {
        // Same rule as the captcha handler, with bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUsername(androidx.databinding.ObservableField<java.lang.String> VmUsername, int fieldId) {
        // Same rule as the captcha handler, with bit 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock means a change flagged while this pass runs
        // stays set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCaptchaGet = null;
        com.zentarel.it.wespocket.activity.index.LoginActivity.LoginViewModel vm = mVm;
        java.lang.String vmPasswordGet = null;
        java.lang.String vmDeviceGet = null;
        java.lang.String vmUsernameGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmCaptcha = null;
        androidx.databinding.ObservableField<java.lang.String> vmPassword = null;
        androidx.databinding.ObservableField<java.lang.String> vmDevice = null;
        androidx.databinding.ObservableField<java.lang.String> vmUsername = null;

        // 0x3f is the union of all six bits; with none set nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is the captcha bit 0x1 plus 0x10 and 0x20. After setVm the flags are 0x10, so
            // all four blocks run; after only a captcha edit they are 0x1, so only this one does.
            if ((dirtyFlags & 0x31L) != 0) {
                if (vm != null) {
                    vmCaptcha = vm.captcha;
                }
                // Runs even when vmCaptcha is null, which stops listening to the previous field; a
                // non-null field is listened to under id 0 so its changes reach onFieldChange.
                updateRegistration(0, vmCaptcha);
                if (vmCaptcha != null) {
                    vmCaptchaGet = vmCaptcha.get();
                }
            }
            // 0x32 is the password bit 0x2 plus 0x10 and 0x20; same steps under id 1.
            if ((dirtyFlags & 0x32L) != 0) {
                if (vm != null) {
                    vmPassword = vm.password;
                }
                updateRegistration(1, vmPassword);
                if (vmPassword != null) {
                    vmPasswordGet = vmPassword.get();
                }
            }
            // 0x34 is the device bit 0x4 plus 0x10 and 0x20; same steps under id 2.
            if ((dirtyFlags & 0x34L) != 0) {
                if (vm != null) {
                    vmDevice = vm.device;
                }
                updateRegistration(2, vmDevice);
                if (vmDevice != null) {
                    vmDeviceGet = vmDevice.get();
                }
            }
            // 0x38 is the username bit 0x8 plus 0x10 and 0x20; same steps under id 3.
            if ((dirtyFlags & 0x38L) != 0) {
                if (vm != null) {
                    vmUsername = vm.username;
                }
                updateRegistration(3, vmUsername);
                if (vmUsername != null) {
                    vmUsernameGet = vmUsername.get();
                }
            }
        }
        // Uses the same mask as the read above, so text is set only when vmCaptchaGet was just
        // computed; it is null when the model or field is null.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.etCaptcha, vmCaptchaGet);
        }
        // Only the full-invalidation bit attaches the four watchers, so in practice they are
        // attached once, from the constructor's invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etCaptcha, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCaptchaandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etDevice, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etDeviceandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etUsername, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etUsernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.etDevice, vmDeviceGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.etPassword, vmPasswordGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.etUsername, vmUsernameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
