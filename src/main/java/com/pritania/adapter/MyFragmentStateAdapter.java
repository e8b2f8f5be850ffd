/*
 * Serves ViewPager2 with the fragments from the list given at construction, in list order.
 */
package com.pritania.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages from a fixed list of fragments.
 */
public class MyFragmentStateAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public MyFragmentStateAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own instance for this position instead of building a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
