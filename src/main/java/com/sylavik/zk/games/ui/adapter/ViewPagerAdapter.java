/*
 * Pages a fixed list of fragments inside a parent fragment: position n shows fragmentList.get(n),
 * and the page count is the list size.
 */
package com.sylavik.zk.games.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sylavik.zk.games.base.app.BaseFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentStateAdapter {
    private List<BaseFragment> fragmentList;

    /**
     * The pages' lifecycle is tied to the given parent fragment.
     */
    public ViewPagerAdapter(Fragment fragment, List<BaseFragment> fragmentList) {
        super(fragment);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.size() > 0 ? fragmentList.get(position) :null;
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
