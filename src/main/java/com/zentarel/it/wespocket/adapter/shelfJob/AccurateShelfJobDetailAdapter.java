/*
 * Pages through a list of fragments supplied by the caller, and the page count is the list size.
 * getItemPosition always answers POSITION_NONE, so every notifyDataSetChanged on the pager removes
 * and re-instantiates all pages instead of keeping them. When the FragmentManager returns an
 * AccurateShelfPkgId it already holds, instantiateItem copies the detail list from the matching
 * list entry into that instance's adapter.
 */
package com.zentarel.it.wespocket.adapter.shelfJob;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccurateShelfJobDetailAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so the first two constructors give a pager with no pages.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public AccurateShelfJobDetailAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public AccurateShelfJobDetailAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public AccurateShelfJobDetailAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The FragmentManager may hand back an earlier instance instead of the one in
        // fragmentList. For AccurateShelfPkgId, that instance's adapter, if it has one, is given
        // the list reference from the fragmentList entry.
        Object object = super.instantiateItem(container, position);
        if (object instanceof AccurateShelfPkgId) {
            AccurateShelfPkgId accurateShelfPkgId = (AccurateShelfPkgId) object;
            // The entry at the same position is cast to AccurateShelfPkgId, and its adapter's list
            // is read. The list must therefore hold that type at that index, with an adapter set.
            AccurateShelfPkgId item = (AccurateShelfPkgId) fragmentList.get(position);
            if (accurateShelfPkgId.getShelfJobDetailAdapter() != null) {
                accurateShelfPkgId.getShelfJobDetailAdapter().setHubShelfJobDetailDtoList(item.getShelfJobDetailAdapter().getHubShelfJobDetailDtoList());
            }
            return accurateShelfPkgId;
        }
        return object;
    }
}
