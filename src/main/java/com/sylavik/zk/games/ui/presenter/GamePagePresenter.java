/*
 * Supplies the main game screen with its two child fragments, a head and a list, creating each
 * lazily and keeping it in a field, and drops all references when the presenter is destroyed.
 */
package com.sylavik.zk.games.ui.presenter;

import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.ui.fragment.FragmentGameHead;
import com.sylavik.zk.games.ui.fragment.FragmentGameList;
import com.sylavik.zk.games.ui.fragment.FragmentMainGame;
import com.sylavik.zk.games.ui.model.GameModel;

import java.util.ArrayList;
import java.util.List;

public class GamePagePresenter extends BasePresenter<FragmentMainGame, GameModel> {
    private FragmentGameHead headFragment;
    private FragmentGameList listFragment;
    private List<BaseFragment> fragmentList = new ArrayList<>();

    public GamePagePresenter(FragmentMainGame rootView, GameModel model) {
        super(rootView, model);
    }

    /**
     * The shared list is cleared on each call and a fragment is added only when it is created
     * here, so the first call returns head then list, and a later call, once both exist, returns
     * an empty list.
     */
    public List<BaseFragment> getCurrentFragment() {
        fragmentList.clear();
        if (headFragment == null) {
            headFragment = new FragmentGameHead();
            fragmentList.add(headFragment);
        }
        if (listFragment == null) {
            listFragment = new FragmentGameList();
            fragmentList.add(listFragment);
        }
        return fragmentList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragmentList != null) {
            fragmentList.clear();
            if (headFragment != null) {
                headFragment = null;
            }
            if (listFragment != null) {
                listFragment = null;
            }
        }
    }

}
