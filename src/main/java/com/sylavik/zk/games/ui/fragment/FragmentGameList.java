/*
 * Shows a four-column grid of games under a banner header and moves D-pad focus through it. The
 * presenter's list and banner requests come back as event-bus messages (215 and 216, per the
 * code's own comments), which fill the adapter and the banner. Message 222 reports the selected
 * data index, which updates listFocusIndex, the header-adjusted dataUIPosition and two decorative
 * images. onKeyDown acts only when the activity reports main focus index 4 and tab index 0: it
 * handles the grid edges itself and forwards other moves to the activity. Focus is placed by
 * posting FOCUS_GAME_LIST to mHandler, which retries while the target cell is not laid out, and
 * opening a game needs a login.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.HostNetBean;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.RecyclerViewUtils;
import com.sylavik.zk.games.databinding.FragmentGameListBinding;
import com.sylavik.zk.games.ui.GameDetailsActivity;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.QrCodeLoginActivity;
import com.sylavik.zk.games.ui.adapter.GameListAdapter;
import com.sylavik.zk.games.ui.adapter.PageBannerAdapter;
import com.sylavik.zk.games.ui.model.MainGameModel;
import com.sylavik.zk.games.ui.presenter.GameListPresenter;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.utils.NetWorkUtils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentGameList extends BaseFragment<GameListPresenter> implements IView {

    /**
     * The null check in initView keeps this from being rebuilt, so the banner header is added at
     * most once per fragment instance.
     */
    private GameListAdapter mAdapter;
    /**
     * True only between onResume and onPause; onKeyDown and the focus move after a list load do
     * nothing while it is false.
     */
    private boolean mVisible;
    private FragmentGameListBinding mBinding;
    /**
     * Serves both as the focus state meaning the grid owns focus and as the Handler message code
     * that asks for a grid cell to be focused.
     */
    private final int FOCUS_GAME_LIST = 20;
    private MainActivity activity;
    private FragmentMainGame parentFragment;

    private Banner banner;
    private PageBannerAdapter bannerAdapter;
    /**
     * Adapter position of the selected cell, counting header rows; with one header, data index 5
     * gives position 6. Zero means unset, so the first list load points it at the first game.
     */
    private int dataUIPosition = 0;
    /**
     * Makes the network-ready message load the list and banner only once; the sticky refresh
     * message clears it.
     */
    private boolean initData = false;
    /**
     * Index of the selected game in the data list, without header rows; the edge checks in
     * onKeyDown use it.
     */
    private int listFocusIndex = 0;


    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        mBinding = FragmentGameListBinding.inflate(inflater, container, attachToParent);
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new GameListPresenter(this, new MainGameModel());
    }

    @Override
    protected void initView() {
        AppLogUtils.d(TAG + "initView>>>>");
        // Both casts throw ClassCastException under any other host; onKeyDown depends on activity
        // and parentFragment being set here.
        activity = (MainActivity) getActivity();
        parentFragment = (FragmentMainGame) requireParentFragment();

        if (mAdapter == null) {
            mAdapter = new GameListAdapter(mBinding.rvData);
            mBinding.rvData.setLayoutManager(new GridLayoutManager(mContext, 4));
            mBinding.rvData.setAdapter(mAdapter);

            View headerView = initHeadView();
            mAdapter.addHeaderView(headerView);
        }
        // Requested on every initView, separately from the network-ready reload in onEvent.
        mPresenter.getGameList();

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AppLogUtils.i(TAG + "startGame>>>position: " + position);
                startGame(position);
            }
        });


        // Stays false until onResume, so a list that arrives before the page is shown does not
        // take focus.
        mVisible = false;
        currentFocus = FOCUS_GAME_LIST;
    }

    /**
     * Builds the banner header; the white indicator is 11dp wide for the selected page and 4dp for
     * the others.
     */
    private View initHeadView() {
        View headerView = View.inflate(mContext, R.layout.include_list_head_banner, null);
        banner = headerView.findViewById(R.id.banner);
        RectangleIndicator rectangleIndicator = new RectangleIndicator(mContext);
        IndicatorConfig indicatorConfig = rectangleIndicator.getIndicatorConfig();
        indicatorConfig.setSelectedWidth((int) mContext.getResources().getDimension(R.dimen.dp_11));
        indicatorConfig.setNormalWidth((int) mContext.getResources().getDimension(R.dimen.dp_4));
        indicatorConfig.setRadius((int) mContext.getResources().getDimension(R.dimen.dp_5));
        indicatorConfig.setSelectedColor(ContextCompat.getColor(mContext, R.color.white));
        indicatorConfig.setNormalColor(ContextCompat.getColor(mContext, R.color.white));
        banner.setIndicator(rectangleIndicator);
        return headerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mVisible = true;
        AppLogUtils.d(TAG + "onResume...  ");
    }

    @Override
    public void initFocus() {
        super.initFocus();
        if (activity == null) {
            return;
        }
        AppLogUtils.i(TAG + "initFocus>>> mVisible:" + mVisible + ",focusIndex:" + currentFocus + ",dataPosition:" + dataUIPosition + ",MainIndex:" + activity.getTabIndex());
        // Focus is restored only on main focus index 4 and tab index 0; -1, and 99 and 100 (the
        // states left after stepping off the grid to the left or up), all map back to the grid.
        if (activity.getMainFocusIndex() == 4 && activity.getTabIndex() == 0) {
            if (currentFocus == -1 || currentFocus == 99 || currentFocus == 100) {
                currentFocus = FOCUS_GAME_LIST;
            }
            if (Objects.nonNull(mHandler)) {
                // The message code is the focus state itself, and the handler acts only on
                // FOCUS_GAME_LIST.
                mHandler.sendEmptyMessageDelayed(currentFocus, 200);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogUtils.d(TAG + "onPause...  ");
        mVisible = false;
    }


    @Override
    protected boolean useEvent() {
        return true;
    }

    /**
     * Runs on the main thread, so the adapter, banner and view changes below happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        // Network-state message: the list and banner load only if the bean reports net, the device
        // reports a connection and initData is still false.
        if (event.getMsgId() == 206) {
            HostNetBean bean = (HostNetBean) event.getObj();
            boolean isNet = bean.isNet();
            boolean netConnected = NetWorkUtils.isNetConnected(mContext);
            if (isNet && netConnected) {
                //网络通
                if (!initData) {
                    mPresenter.getGameList();
                    mPresenter.getGameBanner();
                    initData = true;
                }
            } else {
                AppLogUtils.d("当前网络异常");
            }
        } else if (event.getMsgId() == 215) {
            // game list data
            List<GameBean> objs = (List<GameBean>) event.getObj();
            // An empty list is ignored and the previous data stays on screen.
            if (Objects.nonNull(mAdapter) && objs.size() > 0 && Objects.nonNull(activity)) {
                AppLogUtils.d(TAG + "onEvent  getItemCount>>000, MainFocus " + activity.getMainFocusIndex() + ",MainTabIndex:" + activity.getTabIndex());
                mAdapter.setNewInstance(objs);
                AppLogUtils.d(TAG + "onEvent  getItemCount>>111 " + mAdapter.getItemCount() + ",listSize:" + objs.size());
                // First load only: with one header this becomes position 1, the first game.
                if (dataUIPosition == 0) {
                    dataUIPosition = mAdapter.getHeaderLayoutCount();
                }

                // Focus moves into the new data only while this page is showing and the activity
                // is on this tab.
                if (mVisible && activity.getMainFocusIndex() == 4 && activity.getTabIndex() == 0) {
                    currentFocus = FOCUS_GAME_LIST;
                    mHandler.sendEmptyMessageDelayed(currentFocus, 200);
                }
            }
        } else if (event.getMsgId() == 216) {
            // banner data
            List datas = (List) event.getObj();
            // A new banner adapter is built for every banner message.
            if (!Objects.isNull(datas) && !Objects.isNull(banner)) {
                bannerAdapter = new PageBannerAdapter(datas, mContext);
                banner.setAdapter(bannerAdapter);
            }
        } else if (event.getMsgId() == 222) {
            // selected list position
            if (Objects.isNull(event.getObj())) {
                return;
            }

            // The event carries the data index; adding the header count gives the adapter position
            // the handler looks up.
            listFocusIndex = (int) event.getObj();
            dataUIPosition = listFocusIndex + mAdapter.getHeaderLayoutCount();
            AppLogUtils.d(TAG + "当前列表选中的position： " + dataUIPosition + ",index:" + listFocusIndex);

            // ivNoMore is visible only while the selection is on the last grid row.
            if (isLastRow(listFocusIndex)) {
                if (mBinding.ivNoMore.getVisibility() == View.GONE) {
                    mBinding.ivNoMore.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBinding.ivNoMore.getVisibility() == View.VISIBLE) {
                    mBinding.ivNoMore.setVisibility(View.GONE);
                }
            }

            // With one header, positions above 4 mean the selection is past the first row; index 4
            // gives 5, so the header background shows.
            if (dataUIPosition > 4) {
                mBinding.ivBgHead.setVisibility(View.VISIBLE);
            } else {
                mBinding.ivBgHead.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sticky, so a refresh request posted before this fragment registered is still delivered; it
     * only clears initData, and the next network-ready message reloads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(EventMsg event) {
        // game list refresh request
        if (event.getMsgId() == 221) {
            AppLogUtils.d(TAG + "onStickyEvent>>> GAME_LIST_FLUSH ");
            initData = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Every path returns false, so no key is reported as consumed here.
        if (Objects.isNull(activity) || !mVisible) {
            return false;
        }

        AppLogUtils.i(TAG + "onKeyDown>>>  keyCode:000 " + keyCode);

        if (activity.getMainFocusIndex() == 4 && activity.getTabIndex() == 0) {
            AppLogUtils.i(TAG + "onKeyDown>>>  keyCode:111 " + keyCode + ",focusIndex:" + currentFocus + ",dataUIPosition:" + dataUIPosition + ",listFocusIndex:" + listFocusIndex);
            long currentDown = System.currentTimeMillis();
            // Debounce: a key arriving within 300 ms of the last accepted one is dropped; for
            // presses at 0, 200 and 350 ms, only 0 and 350 are handled.
            if (currentDown - lastDownTime > 300) {
                lastDownTime = currentDown;
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (currentFocus == FOCUS_GAME_LIST) {
                        int position = this.listFocusIndex;
                        AppLogUtils.i(TAG + "onKeyDown>>>,KEYCODE_DPAD_LEFT  listFocusIndex:" + this.listFocusIndex +",position:"+position);
                        // Indexes 0, 4, 8 and so on are the left column; from there focus leaves
                        // the grid as state 99, the grid's focus is cleared and event 232 is
                        // posted with 0.
                        if (position % 4 == 0) {
                            //最左边
                            currentFocus = 99;
                            RecyclerViewUtils.clearRecyclerViewFocus(mBinding.rvData);
                            EventBusHelper.postEvent(232, 0);
                        } else {
                            getActivity().onKeyDown(keyCode, keyEvent);
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (currentFocus == FOCUS_GAME_LIST) {
                        // Indexes 0 to 3 are the top row; from there the parent pager switches to
                        // the head page and the state becomes 100.
                        if (this.listFocusIndex < 4) {
                            currentFocus = 100;
                            parentFragment.setChangePageIndex(FragmentMainGame.GAME_HEAD);
                        } else {
                            getActivity().onKeyDown(keyCode, keyEvent);
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (Objects.nonNull(mAdapter) && !mAdapter.getData().isEmpty() && currentFocus == FOCUS_GAME_LIST) {
                        // Nothing lies below the last row, so focus is put back on the current
                        // cell after 200 ms instead of passing the key on.
                        boolean lastRow = isLastRow(listFocusIndex);
                        if (lastRow) {
                            mHandler.sendEmptyMessageDelayed(FOCUS_GAME_LIST, 200);
                        } else {
                            getActivity().onKeyDown(keyCode, keyEvent);
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (currentFocus == FOCUS_GAME_LIST) {
                        getActivity().onKeyDown(keyCode, keyEvent);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                    if (currentFocus == FOCUS_GAME_LIST) {
                        AppLogUtils.i(TAG + "onKeyDown,KEYCODE_ENTER>> dataPosition>>>111 " + dataUIPosition + ",listFocusIndex:" + listFocusIndex);
                        // Uses the data index, so header rows are not counted.
                        startGame(listFocusIndex);
                    }
                }
            }
        }
        return false;
    }

    /**
     * An index outside the data list does nothing; a user who is not logged in is sent to the QR
     * login screen instead.
     */
    private void startGame(int position1) {
        AppLogUtils.i(TAG + "startGame>>>position: " + position1);
        if (mPresenter.checkLogin()) {
            if (Objects.nonNull(mAdapter) && !mAdapter.getData().isEmpty() && position1 < mAdapter.getData().size()) {
                GameBean gameBean = mAdapter.getData().get(position1);
                AppLogUtils.i(TAG + "startGame>>> gameName: " + gameBean.getName());
                // The id is stored globally before the details screen opens, and the whole bean
                // goes along serialized as gameBean inside gameBundle.
                APPConstants.selectGameId.set(gameBean.getId());
                Intent intent = new Intent(mContext, GameDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameBean", gameBean);
                intent.putExtra("gameBundle", bundle);
                startActivity(intent);
            }
        } else {
            startActivity(QrCodeLoginActivity.class);
        }
    }

    /**
     * Focuses the cell at dataUIPosition; if it is not laid out yet, it retries every 200 ms up to
     * three more times, then resets the counter for the next request.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == FOCUS_GAME_LIST) {
                AppLogUtils.d(TAG + "handleMessage>>> holder, dataUIPosition: " + dataUIPosition);
                // With one header, the last game sits at adapter position equal to the data size,
                // so this bound includes it.
                if (dataUIPosition >= 0 && !Objects.isNull(mAdapter) && dataUIPosition <= mAdapter.getData().size()) {
                    RecyclerView.ViewHolder holder = mBinding.rvData.findViewHolderForAdapterPosition(dataUIPosition);
                    AppLogUtils.d(TAG + "handleMessage>>> holder, holder: " + holder);
                    if (!Objects.isNull(holder)) {
                        holder.itemView.requestFocus();
                        requestFocusCount = 0;
                    } else {
                        AppLogUtils.d(TAG + "handle>>> holder, holder:333,focusChangeCount: " + requestFocusCount);
                        if (requestFocusCount < 3) {
                            requestFocusCount++;
                            mHandler.sendEmptyMessageDelayed(FOCUS_GAME_LIST, 200);
                        } else {
                            requestFocusCount = 0;
                        }
                    }
                }
            }
            return false;
        }
    });

    /**
     * Compares the row of dataPosition with the row count. With 10 games and one header,
     * ceil(10/4) gives 3 rows; index 8 is row 8/4+1=3, the last, and index 7 is row 2. With no
     * games there are 0 rows, so no index is last.
     */
    private boolean isLastRow(int dataPosition) {
        int getItemCount = mAdapter.getItemCount() - mAdapter.getHeaderLayoutCount();
        AppLogUtils.d(TAG + "isLastRow>> getItemCount>>" + getItemCount + ",dataPosition:" + dataPosition);
        int totalLines = (int) Math.ceil((double) getItemCount / 4);
        int totalLine = dataPosition / 4 + 1;
        boolean isLast = totalLine == totalLines;
        AppLogUtils.d(TAG + "isLast>>  " + isLast);
        return isLast;
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message))
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending focus messages so none runs after the fragment is destroyed.
        if (Objects.nonNull(mHandler)) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    //防抖
    private long lastDownTime = 0;
    /**
     * Counts the handler's retries for the current focus request; it is reset on success or after
     * the third retry.
     */
    private int requestFocusCount;
}
