/*
 * Shows a banner, a four-column header grid holding the first four games, and a full four-column
 * game grid, then moves focus between them with D-pad keys. Data is requested through the
 * presenter once the network is up, and it comes back as event-bus messages: 215 carries the game
 * list and 216 the banners. currentFocus says which grid is active, FOCUS_TAB for the header and
 * FOCUS_LIST for the full grid. onKeyDown changes the stored indices and calls switchHandle, which
 * posts a delayed Handler message whose callback asks the matching RecyclerView item for focus.
 * Pressing left from the first column hands focus back to the main activity through event 232.
 */
package com.sylavik.zk.games.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.HostNetBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.RecyclerViewUtils;
import com.sylavik.zk.games.databinding.FragmentGameAllBinding;
import com.sylavik.zk.games.ui.GameDetailsActivity;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.adapter.AllCdkAdapter;
import com.sylavik.zk.games.ui.adapter.GameAllListAdapter;
import com.sylavik.zk.games.ui.adapter.SafeBannerAdapter;
import com.sylavik.zk.games.ui.model.MainGameModel;
import com.sylavik.zk.games.ui.presenter.GameListAllPresenter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.ToastUtils;
import com.dranerio.gamesdk.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentGame extends BaseFragment<GameListAllPresenter> implements IView {

    private FragmentGameAllBinding mBinding;
    /**
     * dataFocusIndex is the focused position in the full grid. itemCount is the column count of
     * both grids and the divisor for all row and column math.
     */
    private int dataFocusIndex = 0, itemCount = 4;
    /**
     * A value of -1 means no header item is chosen, and the handler skips negative indices.
     */
    private int headFocusIndex = -1;
    private GameAllListAdapter headAdapter, dataAdapter;
    private SafeBannerAdapter bannerAdapter;
    /**
     * Makes sure the list and banner are requested only once, whichever of initView or network
     * event 206 first sees a connection.
     */
    private boolean initData;
    /**
     * These values serve both as currentFocus states and as the Handler message what codes.
     */
    private static int FOCUS_TAB = 30, FOCUS_LIST = 31;
    private MainActivity activity;
    /**
     * Time of the last handled key, used by onKeyDown to drop presses that arrive within 300 ms of
     * it.
     */
    private long lastDownTime;

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mBinding = FragmentGameAllBinding.inflate(inflater, container, attachToRoot);
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new GameListAllPresenter(this, new MainGameModel());
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    protected void initView() {
        AppLogUtils.d(TAG + "initView>>>>");
        // The cast throws ClassCastException if the host is not a MainActivity.
        activity = (MainActivity) getActivity();
        // Both indicator colors are white, so the selected dot differs from the others only by its
        // wider dp_11 width against dp_4.
        RectangleIndicator indicator = new RectangleIndicator(mContext);
        IndicatorConfig config = indicator.getIndicatorConfig();
        config.setSelectedWidth((int) mContext.getResources().getDimension(R.dimen.dp_11));
        config.setNormalWidth((int) mContext.getResources().getDimension(R.dimen.dp_4));
        config.setRadius((int) mContext.getResources().getDimension(R.dimen.dp_5));
        config.setSelectedColor(ContextCompat.getColor(mContext, R.color.white));
        config.setNormalColor(ContextCompat.getColor(mContext, R.color.white));
        mBinding.banner.setIndicator(indicator);

        // The null checks stop an existing adapter, and its data, from being replaced when
        // initView runs again.
        if (headAdapter == null) {
            headAdapter = new GameAllListAdapter(mBinding.scrollView, mBinding.rvRecentGame, AllCdkAdapter.typeHead);
            mBinding.rvRecentGame.setLayoutManager(new GridLayoutManager(mContext, itemCount));
            mBinding.rvRecentGame.setAdapter(headAdapter);
            mBinding.rvRecentGame.setHasFixedSize(true);
        }

        if (dataAdapter == null) {
            dataAdapter = new GameAllListAdapter(mBinding.scrollView, mBinding.rvAllData, AllCdkAdapter.typeList);
            mBinding.rvAllData.setLayoutManager(new GridLayoutManager(mContext, itemCount));
            mBinding.rvAllData.setAdapter(dataAdapter);
        }

        // A tap or click stores the clicked position as the header focus index before opening
        // details, so later key navigation starts from that item.
        headAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AppLogUtils.d(TAG + "onItemClick>>>> headAdapter " + position + "getItemCount " + adapter.getItemCount());
                if (position >= 0 && position < adapter.getItemCount()) {
                    headFocusIndex = position;
                    jumpDetails(headAdapter, headFocusIndex);
                }
            }
        });

        dataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AppLogUtils.d(TAG + "onItemClick>>>> dataAdapter " + position + "getItemCount " + adapter.getItemCount());
                if (position >= 0 && position < adapter.getItemCount()) {
                    dataFocusIndex = position;
                    jumpDetails(dataAdapter, dataFocusIndex);
                }
            }
        });

        // When offline nothing is retried here, and loading then waits for a 206 event that
        // reports a working network.
        if (NetWorkUtils.isNetConnected(mContext)) {
            if (!initData) {
                mPresenter.getGameList();
                mPresenter.getGameBanner();

                initData = true;
            }
        } else {
            AppLogUtils.d(TAG + "initView  当前网络异常");
        }
    }

    @Override
    public void initFocus() {
        AppLogUtils.i(TAG + "initFocus...headFocusIndex : " + headFocusIndex + ",dataPos:" + dataFocusIndex + ",focusIndex:" + currentFocus);
        // -1, 99 and 100 mean focus is outside both grids; 99 is what focusChangeMainActivity
        // sets. In those cases the header index is reset and the page scrolls to the top instead
        // of focus being restored.
        if (currentFocus == -1 || currentFocus == 99 || currentFocus == 100) {
            headFocusIndex = -1;
            if (!Objects.isNull(mBinding.scrollView)) {
                mBinding.scrollView.scrollTo(0, 0); // 滚动到顶部
            }
            return;
        }
        switchHandle(currentFocus);
    }


    /**
     * Being sticky, event 221 is still delivered if it was posted before this fragment registered,
     * and it reloads only the game list, not the banner.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(EventMsg eventMsg) {
        if (eventMsg.getMsgId() == 221) {
            mPresenter.getGameList();
            AppLogUtils.d(TAG + "onStickyEvent>>> GAME_LIST_FLUSH ");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        if (eventMsg.getMsgId() == 206) {
            HostNetBean results = (HostNetBean) eventMsg.getObj();
            // The cast assumes event 206 always carries a HostNetBean, and the event's network
            // flag and a fresh connectivity check must both be true before loading.
            boolean net = results.isNet();
            boolean connected = NetWorkUtils.isNetConnected(mContext);
            if (net && connected) {
                if (!initData) {
                    mPresenter.getGameList();
                    mPresenter.getGameBanner();
                    initData = true;
                }
            } else {
                AppLogUtils.d("当前网络异常");
            }
        } else if (eventMsg.getMsgId() == 215) {
            // The header takes at most the first four games while the full grid gets the whole
            // list. For example, with 10 games the header shows items 0–3 and the full grid shows
            // all 10, including those four again.
            List<GameBean> data = (List<GameBean>) eventMsg.getObj();
            List<GameBean> headData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (i < 4) {
                    headData.add(data.get(i));
                }
            }

            if (!headData.isEmpty() && headAdapter != null) {
                headAdapter.setNewInstance(headData);
                // When header data arrives, focus goes to header item 0 and event 235 is posted.
                // Neither happens if the list is empty.
                setFocusToPosition(mBinding.rvRecentGame, 0);

                EventBusHelper.postEvent(235, true);
            }

            if (dataAdapter != null) {
                dataAdapter.setNewInstance(data);
            }

        } else if (eventMsg.getMsgId() == 234) {
            AppLogUtils.i(TAG + " itemFocus, headFocusIndex:" + headFocusIndex + ",currentFocus：" + currentFocus);
            // Event 234 reports a focused header position, but it is accepted only while the
            // header is the active grid, so stray focus callbacks cannot move the index.
            if (currentFocus == FOCUS_TAB) {
                headFocusIndex = (int) eventMsg.getObj();
            }
        } else if (eventMsg.getMsgId() == 222) {
            AppLogUtils.i(TAG + " itemFocus, dataFocusIndex:" + dataFocusIndex + ",currentFocus：" + currentFocus);
            // Event 222 reports a focused full-grid position. The "no more" image is shown only
            // while that position is in the last row as judged by the presenter, and it is hidden
            // again when focus moves up.
            if (currentFocus == FOCUS_LIST) {
                dataFocusIndex = (int) eventMsg.getObj();

                boolean lastRow = mPresenter.isLastRow(dataAdapter, dataFocusIndex, itemCount);
                if (lastRow) {
                    if (mBinding.ivNoMore.getVisibility() == View.GONE) {
                        mBinding.ivNoMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mBinding.ivNoMore.getVisibility() == View.VISIBLE) {
                        mBinding.ivNoMore.setVisibility(View.GONE);
                    }
                }
            }
        } else if (eventMsg.getMsgId() == 216) {
            List<BannerBean.DataBean> data = (List<BannerBean.DataBean>) eventMsg.getObj();
            updateBannerInfo(data);
        }
    }

    /**
     * A null or empty list is ignored and the current banner is kept. The first non-empty list
     * creates the adapter, and later lists replace its data.
     */
    public void updateBannerInfo(List<BannerBean.DataBean> list) {
        if (!Objects.isNull(list) && !list.isEmpty()) {
            if (bannerAdapter == null) {
                bannerAdapter = new SafeBannerAdapter(mBinding.banner,list);
                mBinding.banner.setAdapter(bannerAdapter);
            } else {
                bannerAdapter.setDatas(list);
            }
        }
    }

    /**
     * The parameter shadows the field, and it is written back before the message is posted. The
     * 100 ms delay means the handler reads whatever index is current when the message is
     * delivered, not when it was sent.
     */
    private void switchHandle(int currentFocus) {
        AppLogUtils.d(TAG + "switchHandle>>" + currentFocus);
        if (mHandler != null) {
            this.currentFocus = currentFocus;
            mHandler.sendEmptyMessageDelayed(currentFocus, 100);
        }
    }

    /**
     * Built at field initialization with the Handler(Callback) constructor, so it runs on the
     * creating thread's looper. Both branches check the index against the current data size, so a
     * stale index cannot request focus past the end.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == FOCUS_TAB) {
                AppLogUtils.d(TAG + " headAdapter,headFocusIndex: " + headFocusIndex);
                if (headFocusIndex >= 0 && !Objects.isNull(headAdapter)) {
                    if (headFocusIndex < headAdapter.getData().size()) {
                        setFocusToPosition(mBinding.rvRecentGame, headFocusIndex);
                    }
                }
            } else if (msg.what == FOCUS_LIST) {
                AppLogUtils.d(TAG + " dataFocus,dataPosition: " + dataFocusIndex);
                if (dataFocusIndex >= 0 && !Objects.isNull(dataAdapter)) {
                    if (dataFocusIndex < dataAdapter.getData().size()) {
                        setFocusToPosition(mBinding.rvAllData, dataFocusIndex);
                    }
                }
            }

            return false;
        }
    });

    /**
     * 通过RecyclerView的滚动机制间接实现焦点
     * position 要请求焦点的item的位置
     */
    private void setFocusToPosition(RecyclerView rv, int position) {
        AppLogUtils.d(TAG + "setFocusToPosition>> position:" + position + ",rv: " + rv);

        rv.post(() -> {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            AppLogUtils.d(TAG + "setFocusToPosition>> holder:" + holder);

            if (holder != null) {
                holder.itemView.requestFocus();
            } else {
                // 如果ViewHolder不存在，则滚动到指定位置，以便ViewHolder被创建
                rv.scrollToPosition(position);
                // 在滚动后重新尝试请求焦点，延迟一下确保滚动完成
                rv.postDelayed(() -> {
                    RecyclerView.ViewHolder retryHolder = rv.findViewHolderForAdapterPosition(position);
                    if (retryHolder != null) {
                        retryHolder.itemView.requestFocus();
                    }
                }, 100);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogUtils.d(TAG + "onResume... ");
    }


    @Override
    public void onPause() {
        super.onPause();
        AppLogUtils.d(TAG + "onPause... ");
    }

    /**
     * Keys are handled only when the activity reports main focus index 4 and tab 0. lastDownTime
     * changes only for handled presses, and the method always returns false, so the key is not
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLogUtils.d(TAG + "onKeyDown>>> 000 " + keyCode);
        if (activity != null && activity.getMainFocusIndex() == 4 && activity.getTabIndex() == 0) {
            AppLogUtils.i(TAG + "onKeyDown>>>111 " + keyCode + ",currentFocus:" + currentFocus + ",dataPos:" + dataFocusIndex + ",headFocusIndex:" + headFocusIndex);
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastDownTime > 300) {
                lastDownTime = currentTimeMillis;

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (currentFocus == FOCUS_LIST) {
                        if (dataAdapter != null && !dataAdapter.getData().isEmpty()) {
                            // In the first column focus leaves the grid for the activity;
                            // otherwise it moves one item left. For example, with 4 columns index
                            // 8 gives 8 % 4 = 0 and leaves, while index 9 moves to 8.
                            if (dataFocusIndex % itemCount == 0) {
                                RecyclerViewUtils.clearRecyclerViewFocus(mBinding.rvAllData);
                                focusChangeMainActivity();
                            } else {
                                dataFocusIndex--;
                                switchHandle(FOCUS_LIST);
                            }
                        }
                    } else if (currentFocus == FOCUS_TAB) {
                        // At header item 0 focus leaves for the activity. If headFocusIndex is -1
                        // or past the data, left does nothing.
                        if (headAdapter != null && headFocusIndex < headAdapter.getData().size()) {
                            if (headFocusIndex >= 0) {
                                if (headFocusIndex > 0) {
                                    headFocusIndex--;
                                    switchHandle(FOCUS_TAB);
                                } else {
                                    RecyclerViewUtils.clearRecyclerViewFocus(mBinding.rvRecentGame);
                                    focusChangeMainActivity();
                                }
                            }
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (currentFocus == FOCUS_LIST) {
                        // Only the first row, indices 0–3, moves up into the header, and focus
                        // returns to the header item last stored. Up from other rows is left to
                        // default view navigation.
                        if (dataFocusIndex < itemCount) {
                            mBinding.scrollView.scrollTo(0, 0); // 滚动到顶部
                            switchHandle(FOCUS_TAB);
                        }
                    } else if (currentFocus == FOCUS_TAB) {
                        switchHandle(FOCUS_TAB);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Moving down from the header always lands on full-grid item 0, whichever
                    // header item was focused.
                    if (currentFocus == FOCUS_TAB) {
                        dataFocusIndex = 0;
                        switchHandle(FOCUS_LIST);
                    } else if (currentFocus == FOCUS_LIST) {
                        // In the last visible row, down has nowhere to go, so the same item is
                        // focused again to keep focus from leaving the grid.
                        boolean lastRow = RecyclerViewUtils.isPositionInLastVisibleRow(mBinding.rvAllData, dataFocusIndex);
                        AppLogUtils.d(TAG + "lastRow-- rvAllData:" + lastRow);
                        if (lastRow) {
                            setFocusToPosition(mBinding.rvAllData, dataFocusIndex);
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (currentFocus == FOCUS_LIST) {
                        // isLastInRow comes from the grid's own RecyclerView type. At the end of a
                        // row, right re-focuses the same item instead of wrapping to the next row.
                        boolean lastInRow = mBinding.rvAllData.isLastInRow(dataFocusIndex);
                        AppLogUtils.d(TAG + " lastInRow-- rvAllData:" + lastInRow);
                        if(lastInRow){
                            setFocusToPosition(mBinding.rvAllData, dataFocusIndex);
                        }
                    } else if (currentFocus == FOCUS_TAB) {
                        boolean lastInRow = mBinding.rvRecentGame.isLastInRow(headFocusIndex);
                        AppLogUtils.d(TAG + " lastInRow-- rvAllData:" + lastInRow);
                        if(lastInRow){
                            setFocusToPosition(mBinding.rvRecentGame, headFocusIndex);
                        }
                    } else {
                        // When focus is outside both grids, right enters the header at its first
                        // item.
                        currentFocus = FOCUS_TAB;
                        headFocusIndex = 0;
                        switchHandle(FOCUS_TAB);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                    if (currentFocus == FOCUS_LIST) {
                        jumpDetails(dataAdapter, dataFocusIndex);
                    } else if (currentFocus == FOCUS_TAB) {
                        jumpDetails(headAdapter, headFocusIndex);
                    }
                }
            }
        }
        return false;
    }

    /**
     * A position from either a tap or the keys opens details only if the presenter reports data
     * and the index is in range. The GameBean goes under "gameBean" inside a bundle stored as
     * "gameBundle", and the detail screen must read it with those same keys.
     */
    private void jumpDetails(GameAllListAdapter adapter, int position) {
        if (adapter != null && mPresenter.checkHasData(adapter)) {
            if (position >= 0 && position < adapter.getItemCount()) {
                AppLogUtils.i(TAG + "startDetails,position: " + position);
                GameBean dataBean = (GameBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, GameDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameBean", dataBean);
                intent.putExtra("gameBundle", bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 99 marks focus as outside this fragment, which initFocus then treats as "scroll to top".
     * Event 232 with 0 asks the main screen to take focus back.
     */
    private void focusChangeMainActivity() {
        currentFocus = 99;
        EventBusHelper.postEvent(232, 0);//点击左边回到tab上
    }

    @Override
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Removes queued focus messages so the handler callback does not touch the binding after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
