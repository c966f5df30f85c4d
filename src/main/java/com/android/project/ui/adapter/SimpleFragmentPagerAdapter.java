/*
 * Pages through a list of fragments, and the page count equals the list size, or 0 when the list
 * is null. getItem returns the fragment at index, or null when the list is null or the index is
 * out of range.
 */
package com.android.project.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.project.ui.base.BaseFragment;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments = null;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int index) {
        // The count comes from the same list, so indices the pager asks for stay in range; null
        // comes back only for calls with an index out of range.
        if (fragments != null && index > -1 && index < fragments.size()) {
            return fragments.get(index);
        } else {
            return null;
        }
    }
}
