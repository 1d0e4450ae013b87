/*
 * Hosts a vertical ViewPager2 of child fragments supplied by the presenter, with GAME_HEAD at page
 * 0 and GAME_LIST at page 1, and forwards key events to the child that currently owns focus.
 * childFragmentPos names the page that should get focus; initFocus and setChangePageIndex set it.
 * The FOCUS_PAGE handler or onPageSelected then either calls the child's initFocus, if the pager
 * is already on that page, or switches the pager, whose page callback finishes the hand-off.
 * Children such as the game list call setChangePageIndex to move focus between pages.
 */
package com.sylavik.zk.games.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.databinding.FragmentMainGameBinding;
import com.sylavik.zk.games.ui.adapter.ViewPagerAdapter;
import com.sylavik.zk.games.ui.model.GameModel;
import com.sylavik.zk.games.ui.presenter.GamePagePresenter;
import com.dranerio.gamesdk.base.utils.ToastUtils;

import java.util.List;
import java.util.Objects;

public class FragmentMainGame extends BaseFragment<GamePagePresenter> implements IView {

    private FragmentMainGameBinding mBinding;
    private List<BaseFragment> fragments;
    private ViewPagerAdapter adapter;

    private static final int FOCUS_PAGE = 1;
    public static final int GAME_HEAD = 0;
    public static final int GAME_LIST = 1;

    /**
     * Holds -1 until the first initFocus, which turns it into page 0.
     */
    private int childFragmentPos = 0;
    /**
     * Counts retries while the pager or adapter is not ready.
     */
    private int initFocusCount = 0;
    /**
     * Set only when focus is handed to a page; onKeyDown forwards keys here, so keys that come
     * before that are dropped.
     */
    private BaseFragment childFragment;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == FOCUS_PAGE) {
                AppLogUtils.d(TAG + "handle>>>FOCUS_INIT...childFragmentPos:" + childFragmentPos);
                if (Objects.isNull(mBinding) || Objects.isNull(mBinding.viewPager) || Objects.isNull(adapter) || adapter.getItemCount() <= 0) {
                    // Retries twice at 200 ms, then logs an error and stops.
                    if (initFocusCount < 2) {
                        initFocusCount++;
                        mHandler.sendEmptyMessageDelayed(FOCUS_PAGE, 200);
                    } else {
                        AppLogUtils.e(TAG + "handle>>>FOCUS_INIT...initFocus.... NULL!!!");
                    }
                } else if (mBinding.viewPager.getCurrentItem() == childFragmentPos) {
                    childFragment = (BaseFragment) fragments.get(childFragmentPos);
                    childFragment.initFocus();
                    AppLogUtils.d(TAG + "handle>>>FOCUS_INIT...initFocus....");
                } else {
                    // Switching fires onPageSelected, which then calls the child's initFocus.
                    mBinding.viewPager.setCurrentItem(childFragmentPos, false);
                }
            }
            return false;
        }
    });


    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        mBinding = FragmentMainGameBinding.inflate(inflater, container, attachToParent);
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new GamePagePresenter(this, new GameModel());
    }

    @Override
    protected void initView() {
        AppLogUtils.d(TAG + "initView>>>>");
        // Reset so the initFocus call below falls back to page 0.
        childFragmentPos = -1;

        if (adapter == null) {
            // Fragments come from the presenter only once; the adapter guard keeps the same pages
            // on later initView calls.
            mBinding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            fragments = mPresenter.getCurrentFragment();
            adapter = new ViewPagerAdapter(this, fragments);
            mBinding.viewPager.setAdapter(adapter);
        }
        mBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                AppLogUtils.i(TAG + "onPageSelected>> " + position + ",fragments:" + fragments.size() + ",childFragmentPos: " + childFragmentPos);
                if (fragments == null || position >= fragments.size() || Objects.isNull(mBinding.viewPager) || Objects.isNull(adapter) || adapter.getItemCount() <= 0) {
                    return;
                }
                AppLogUtils.i(TAG + "getCurrentItem>> " + mBinding.viewPager.getCurrentItem());
                // Recorded first so that a later FOCUS_PAGE message targets this page.
                childFragmentPos = position;
                if (mBinding.viewPager.getCurrentItem() == position) {
                    childFragment = (BaseFragment) fragments.get(position);
                    childFragment.initFocus();
                } else {
                    mBinding.viewPager.setCurrentItem(position, false);
                }
            }
        });

        // A limit as large as the page count keeps every page created while the pager switches.
        mBinding.viewPager.setOffscreenPageLimit(fragments.size());
        initFocus();

    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogUtils.d(TAG + "onResume... ");
    }

    @Override
    public void initFocus() {
        initFocusCount = 0;
        AppLogUtils.i(TAG + "initFocus... " + currentFocus + ",childFragmentPos:" + childFragmentPos);
        if (childFragmentPos == -1) {
            childFragmentPos = 0;
        }
        // Focus is handed over through the handler after 100 ms rather than directly.
        mHandler.sendEmptyMessageDelayed(FOCUS_PAGE, 100);
    }

    public void setChangePageIndex(int position) {
        AppLogUtils.i(TAG + "setChangePageIndex: " + position);
        // Stored even when out of range; the pager moves only for 0 to item count minus 1, and the
        // child then gets focus through onPageSelected.
        childFragmentPos = position;
        if (!Objects.isNull(mBinding.viewPager) && !Objects.isNull(adapter) && position >= 0 && position < adapter.getItemCount()) {
            mBinding.viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (!Objects.isNull(childFragment)) {
            AppLogUtils.i(TAG + "onKeyDown: " + keyCode + ",childFragment:" + childFragment.getClass().getSimpleName());
            // The child's result is ignored and false is returned, so the key is never reported as
            // consumed.
            childFragment.onKeyDown(keyCode, keyEvent);
        }
        return false;
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.showShort(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending FOCUS_PAGE messages so none runs after destruction.
        if (Objects.nonNull(mHandler)) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
