/*
 * Maps the app's data-binding layouts to their binding classes and back. getDataBinder turns a
 * layout resource id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag and builds the matching binding. getLayoutId does the reverse, from a root tag to the
 * layout resource id. convertBrIdToString names the ids in BR. The two lookup tables must agree:
 * each layout's tag in LAYOUT_IDS is the same string that getDataBinder expects for that layout.
 */
package com.zentarel.it.wespocket;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentarel.it.wespocket.databinding.ActivityHomeBindingImpl;
import com.zentarel.it.wespocket.databinding.ActivityLoginBindingImpl;
import com.zentarel.it.wespocket.databinding.ActivityTipsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data-binding mapper, in the form the data-binding compiler generates (no compiler
 * runs here): the three data-binding layouts and their root tags, mapped to the hand-kept
 * *BindingImpl classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must mean
     * "not one of ours".
     */
    private static final int LAYOUT_ACTIVITYHOME = 1;

    private static final int LAYOUT_ACTIVITYLOGIN = 2;

    private static final int LAYOUT_ACTIVITYTIPS = 3;

    /**
     * Keyed by R.layout id, with the local id as the value; sized for the three entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tips, LAYOUT_ACTIVITYTIPS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id gives 0, so it fails the check below and falls through to return
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout's root view carries its layout tag; without one the layout cannot be
            // identified.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYHOME:
                    // Only the exact tag is accepted. For example, an activity_home root tagged
                    // "layout/activity_home_0" gets an ActivityHomeBindingImpl; any other tag
                    // throws with the tag in the message.
                    if ("layout/activity_home_0".equals(tag)) {
                        return new ActivityHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYLOGIN:
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYTIPS:
                    if ("layout/activity_tips_0".equals(tag)) {
                        return new ActivityTipsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tips is invalid. Received: " + tag);
                default:
                    break;
            }
        }
        // Null means this mapper has no binding for the layout.
        return null;
    }

    /**
     * Only layouts with a merge root bind several views; none of these has one.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // For example, "layout/activity_login_0" gives R.layout.activity_login; an unknown tag
        // finds no entry and gives 0.
        Integer layoutId = InnerLayoutIdLookup.LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for an id not in BR; for example, BR.vm (1) gives "vm".
        return InnerBrLookup.BR_KEYS.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // The data-binding base-adapters library's own mapper is listed as this mapper's one
        // dependency.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The holder class is initialised, and its table filled, only on the first use of BR_KEYS.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> BR_KEYS = new SparseArray<>(2);

        static {
            BR_KEYS.put(BR._all, "_all");
            BR_KEYS.put(BR.vm, "vm");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(3);

        static {
            LAYOUT_IDS.put("layout/activity_home_0", R.layout.activity_home);
            LAYOUT_IDS.put("layout/activity_login_0", R.layout.activity_login);
            LAYOUT_IDS.put("layout/activity_tips_0", R.layout.activity_tips);
        }
    }
}
