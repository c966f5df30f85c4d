/*
 * Pages through a list of fragments, with the page count passed in separately from the list size.
 * getItem returns the fragment at index when 0 ≤ index < count and null otherwise. This means
 * count must not exceed the list size, or fragments.get throws IndexOutOfBoundsException.
 */
package com.android.project.ui.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.project.ui.base.BaseFragment;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments = null;
    private int count;

    public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, int count) {
        super(fm);
        this.fragments = fragments;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int index) {
        Log.d("ceshi", "getItem: index == " + index);
        if (fragments != null && index > -1 && index < count) {
            int remainder = index % 3;
            return fragments.get(index);
        } else {
            return null;
        }
    }
}
