package com.android.project.ui.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;

import com.android.project.ui.base.BaseFragment;

import java.util.List;

/**
 * The page count is fixed at construction and does not depend on the list size.
 */
public class FragmentListPagerAdapter extends i {
    private List<BaseFragment> fragments = null;
    private int count;

    public FragmentListPagerAdapter(androidx.fragment.app.f fm, List<BaseFragment> fragments, int count) {
        super(fm);
        this.fragments = fragments;
        this.count = count;
    }

    @Override
    public int b() {
        return count;
    }

    @Override
    public Fragment a(int index) {
        // Logs every page request.
        Log.d("ceshi", "getItem: index == " + index);
        // Returns null for a null list or an index outside 0 to count minus 1; the list must hold
        // at least count entries.
        if (fragments != null && index > -1 && index < count) {
            int remainder = index % 3;
            return fragments.get(index);
        } else {
            return null;
        }
    }
}
