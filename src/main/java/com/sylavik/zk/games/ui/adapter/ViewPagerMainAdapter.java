/*
 * Pages a fixed list of fragments hosted directly by an activity: position n shows
 * fragmentList.get(n), and the page count equals the list size.
 */
package com.sylavik.zk.games.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sylavik.zk.games.base.app.BaseFragment;

import java.util.List;

public class ViewPagerMainAdapter extends FragmentStateAdapter {
    private List<BaseFragment> fragmentList;

    public ViewPagerMainAdapter(FragmentActivity activity, List<BaseFragment> fragmentList) {
        // Passing the activity ties the pages to the activity's fragment manager and lifecycle.
        super(activity);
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
