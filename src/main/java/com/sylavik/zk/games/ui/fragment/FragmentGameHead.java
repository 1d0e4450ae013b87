/*
 * Shows the header of the game home tab: a four-column game grid, plus the background, name,
 * description and tags of one highlighted game, with D-pad handling for that grid. Event 206 makes
 * the presenter load games once, updateGame fills the grid from a list, and event 205 reports
 * which game is focused so updateUI redraws the header. Clicks, key presses and focus requests act
 * only while the host MainActivity reports main focus index 4 and tab index 0; keys and focus also
 * need the fragment to be resumed. Grid focus is restored by a Handler message that is retried
 * until the item's view holder exists, and pending messages are dropped in onDestroy.
 */
package com.sylavik.zk.games.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.HostNetBean;
import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.base.utils.RecyclerViewUtils;
import com.sylavik.zk.games.databinding.FragmentGameHeadBinding;
import com.sylavik.zk.games.ui.GameDetailsActivity;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.QrCodeLoginActivity;
import com.sylavik.zk.games.ui.adapter.GameAdapter;
import com.sylavik.zk.games.ui.adapter.GameTagAdapter;
import com.sylavik.zk.games.ui.model.MainGameModel;
import com.sylavik.zk.games.ui.presenter.GameHeadPresenter;
import com.sylavik.zk.games.weiget.MItemDecoration;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.ToastUtils;
import com.dranerio.gamesdk.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentGameHead extends BaseFragment<GameHeadPresenter> implements IView {
    /**
     * Used both as the Handler message code and as the currentFocus value meaning the grid holds
     * focus; after currentFocus becomes 99 or 100, queued focus messages carry another code and
     * are ignored.
     */
    private final int FOCUS_GAME_LIST = 10;
    private FragmentGameHeadBinding mBinding;
    private GameAdapter gameAdapter;
    private GameTagAdapter tagAdapter;
    private MainActivity activity;
    private FragmentMainGame parentFragment;
    /**
     * True only between onResume and onPause, and initView resets it to false; initFocus and
     * onKeyDown do nothing while it is false.
     */
    private boolean mVisible;
    /**
     * Set when event 206 starts a load so later 206 events don't reload; sticky event 221 clears
     * it so the next 206 loads again.
     */
    private boolean initData = false;
    /**
     * Adapter position of the game shown in the header, taken from event 205 and clamped by
     * updateGame; focus retries, arrow-key edges and the enter key all use it.
     */
    private int dataPosition = 0;
    /**
     * Backing list given to the adapter; updateGame clears and refills this same instance instead
     * of passing the caller's list on.
     */
    private List<GameBean> gameList = new ArrayList<>();
    /**
     * Reset only in initFocus, so retries queued by a key press after the count has reached 5 get
     * one attempt with no further retries.
     */
    private int focusChangeCount = 0;
    // Retries focusing the current game item until its view holder is laid out (up to 5 times)
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Ignores the message unless it carries the focus code and dataPosition is inside the
            // adapter's current item count.
            if (msg.what == FOCUS_GAME_LIST && dataPosition >= 0 && !Objects.isNull(gameAdapter)
                    && dataPosition < gameAdapter.getItemCount()) {
                AppLogUtils.d(TAG + "handle>>> holder, dataPosition " + dataPosition + ",gameAdapter: " + gameAdapter.getItemCount());
                // Null when the item isn't laid out yet, e.g. right after setNewData; started from
                // initFocus, attempts run at about 200 ms and then every 200 ms up to 1200 ms.
                RecyclerView.ViewHolder holder = mBinding.recycler.findViewHolderForAdapterPosition(dataPosition);
                AppLogUtils.d(TAG + "handle>>> holder, holder:222 " + holder);
                if (!Objects.isNull(holder)) {
                    holder.itemView.requestFocus();
                } else {
                    AppLogUtils.d(TAG + "handle>>> holder, holder:333,focusChangeCount: " + focusChangeCount);
                    if (focusChangeCount < 5) {
                        focusChangeCount++;
                        mHandler.sendEmptyMessageDelayed(FOCUS_GAME_LIST, 200);
                    }
                }
            }
            return false;
        }
    });
    /**
     * Time of the last key press that passed the 300 ms debounce in onKeyDown.
     */
    private long lastDownTime = 0L;

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        mBinding = FragmentGameHeadBinding.inflate(inflater, container, attachToParent);
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new GameHeadPresenter(this, new MainGameModel());
    }

    @Override
    protected void initView() {
        AppLogUtils.i(TAG + "initView>>> ");
        // requireParentFragment throws IllegalStateException without a parent fragment, and the
        // cast requires that parent to be a FragmentMainGame, which the down key uses.
        parentFragment = (FragmentMainGame) requireParentFragment();
        // Built only while null, so layout manager, decoration and adapter are attached once per
        // adapter instance; onDestroy nulls gameAdapter but not tagAdapter.
        if (gameAdapter == null) {
            gameAdapter = new GameAdapter(mContext, mBinding.recycler);
            mBinding.recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            mBinding.recycler.setAdapter(gameAdapter);
        }
        if (tagAdapter == null) {
            tagAdapter = new GameTagAdapter(mContext);
            mBinding.rvGameTag.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            float padding = mContext.getResources().getDimension(R.dimen.dp_4);
            // Passes dp_4 as the padding for the horizontal tag row.
            mBinding.rvGameTag.addItemDecoration(new MItemDecoration(RecyclerView.HORIZONTAL, padding));
            mBinding.rvGameTag.setAdapter(tagAdapter);
        }
        mBinding.recycler.setOnItemClickListener(new RxRecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RxRecyclerViewTV rv, View v, int position) {
                AppLogUtils.i(TAG + "onItemClick>>> 000  " + position);
                // A click goes through the same guards as the enter key, using the clicked
                // position rather than dataPosition.
                startGame(position);
            }
        });
        Drawable drawable = APNGDrawable.fromAsset(mContext, "icon_next_page.png");
        // If the animated asset can't be loaded, the image set in the layout stays.
        if (drawable != null) {
            mBinding.ivNextPage.setImageDrawable(drawable);
        }
        mVisible = false;
        dataPosition = 0;
    }


    private void startGame(int position) {
        // Outside main focus index 4 and tab index 0 nothing happens; when not logged in, the QR
        // login screen opens instead of the details screen.
        if (activity != null && activity.getMainFocusIndex() == 4 && activity.getTabIndex() == 0) {
            AppLogUtils.i(TAG + "startGame>>> 000  " + position + ",activity.getTabIndex()" + activity.getTabIndex());
            AppLogUtils.i(TAG + "startGame>>> 111  " + position);
            if (mPresenter.checkLogin()) {
                if (gameAdapter != null && !gameAdapter.getData().isEmpty() && position < gameAdapter.getData().size()) {
                    GameBean gameBean = gameAdapter.getData().get(position);
                    // The selected id is stored before launch; the game travels as a Serializable
                    // under "gameBean" inside a Bundle stored as the "gameBundle" extra.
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
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getMainAct();
    }

    private void getMainAct() {
        FragmentActivity currAct = getActivity();
        // Leaves activity null when the host is finishing, destroyed or not a MainActivity, which
        // turns startGame, initFocus and onKeyDown into no-ops.
        if (currAct == null || currAct.isFinishing() || currAct.isDestroyed()) return;
        if (currAct instanceof MainActivity) {
            activity = ((MainActivity) currAct);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogUtils.d(TAG + "onResume... ");
        mVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogUtils.d(TAG + "onPause... ");
        mVisible = false;
    }

    @Override
    public void initFocus() {
        if (activity != null) {
            AppLogUtils.i(TAG + "initFocus... MainIndex: " + activity.getTabIndex());
            if (mVisible && activity.getMainFocusIndex() == 4
                    && activity.getTabIndex() == 0) {
                // Each initFocus gets a fresh set of five retries.
                focusChangeCount = 0;
                AppLogUtils.i(TAG + "initFocus...111 ");
                currentFocus = FOCUS_GAME_LIST;
                // The message code is currentFocus, just set to FOCUS_GAME_LIST, so the handler
                // acts on it.
                mHandler.sendEmptyMessageDelayed(currentFocus, 200);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(EventMsg eventMsg) {
        // Clearing the flag doesn't load anything itself; the next event 206 does.
        if (eventMsg.getMsgId() == 221) {
            initData = false;
            AppLogUtils.d(TAG + "onStickyEvent>>> GAME_LIST_FLUSH ");
        }
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (msg.getMsgId() == 206) {
            // Event 206 carries a HostNetBean; a load needs its isNet flag, a live network on this
            // device and INIT_DEVICE all true.
            HostNetBean hostNetBean = (HostNetBean) msg.getObj();
            boolean isConnect = hostNetBean.isNet();
            boolean hasNet = NetWorkUtils.isNetConnected(mContext);
            boolean initDevice = APPConstants.Code.INIT_DEVICE.get();
            if (isConnect && hasNet && initDevice) {
                if (!initData) {
                    // The flag is set before the call, so a load that fails is not retried by
                    // later 206 events until event 221 clears it.
                    initData = true;
                    mPresenter.initData();
                }
            } else {
                AppLogUtils.d("当前网络异常");
            }
        } else if (msg.getMsgId() == 205) {
            GameBean gameBean = (GameBean) msg.getObj();
            // Event 205 carries the focused GameBean; its focus position becomes dataPosition for
            // keys and focus, and the header is redrawn from it.
            dataPosition = gameBean.getFocusPosition();
            AppLogUtils.d(TAG + "REFRESH_MAIN_GAME_POSITION>> dataPosition: " + dataPosition);
            updateUI(gameBean);
        }
    }

    public void updateGame(List<GameBean> mainList) {
        AppLogUtils.d(TAG + "updateGame>> mainList: " + mainList + ",gameAdapter:" + gameAdapter);
        // Null or empty lists are ignored, so the previous grid and header stay as they are.
        if (gameAdapter != null && mainList != null && !mainList.isEmpty()) {
            gameList.clear();
            gameList.addAll(mainList);
            gameAdapter.setNewData(gameList);
            // A kept position past the end of the new list moves to its last item; the header
            // shows the game at the kept position, not necessarily the first.
            if (dataPosition >= gameList.size()) {
                dataPosition = gameList.size() - 1;
            }
            updateUI(gameList.get(dataPosition));
            // Grid focus is requested after the data swap so the handler looks up the new item
            // views.
            initFocus();
        }
    }

    private void updateUI(GameBean gameBean) {
        List<GameBean.GameResourceListBean> resourceList = gameBean.getGameResourceList();
        // Only resources of type "bg" with a non-empty url are used; the current drawable and a
        // fallback resource are passed along with the checked url.
        if (resourceList != null && resourceList.size() > 0) {
            for (GameBean.GameResourceListBean resourceListBean : resourceList) {
                String type = resourceListBean.getType();
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(resourceListBean.getUrl())) {
                    if (type.equals("bg")) {
                        Drawable drawable = mBinding.ivGameBg.getDrawable();
                        String bgUrl = AppUtils.checkResUrl(resourceListBean.getUrl());
                        GlideUtils.intoImg(mContext, bgUrl, drawable, R.mipmap.icon_video_empty, mBinding.ivGameBg);
                    }
                }
            }
        }
        // The copy drops the first tag: tags [A, B, C] show [B, C], while with one tag the adapter
        // keeps the previous game's tags.
        List<TagResListBean> tagResList = new ArrayList<>();
        tagResList.addAll(gameBean.getGameTagList());
        if (tagResList.size() > 1) {
            tagResList.remove(0);
            if (tagResList.size() > 0 && tagAdapter != null && !Objects.isNull(tagResList)) {
                tagAdapter.setNewData(tagResList);
            }
        }
        // Name and description are written only when non-empty, so otherwise the previous game's
        // text stays.
        if (!TextUtils.isEmpty(gameBean.getName())) {
            mBinding.tvGameName.setText(gameBean.getName());
        }
        if (!TextUtils.isEmpty(gameBean.getDesc())) {
            mBinding.tvGameDes.setText(gameBean.getDesc());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLogUtils.i(TAG + "onKeyDown>>>  keyCode:000 ");
        if (activity != null && mVisible && activity.getMainFocusIndex() == 4
                && activity.getTabIndex() == 0) {
            AppLogUtils.i(TAG + "onKeyDown>>>  keyCode:111 " + keyCode + ",focusIndex：" + currentFocus
                    + ",dataPosition: " + dataPosition);
            long downTime = System.currentTimeMillis();
            // Debounce: presses at 1000 and 1250 ms give 1000 accepted and 1250 dropped
            // unconsumed; 1310 is accepted because the gap is measured from the last accepted
            // press.
            if (downTime - lastDownTime <= 300) {
                return false;
            }
            lastDownTime = downTime;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Refocuses the grid item at dataPosition and consumes the key;
                    // focusChangeCount isn't reset here.
                    mHandler.sendEmptyMessageDelayed(currentFocus, 200);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (currentFocus == FOCUS_GAME_LIST) {
                        // Focus leaves the grid: currentFocus moves off FOCUS_GAME_LIST and the
                        // parent is given page index 1; the key is not consumed.
                        currentFocus = 100;
                        parentFragment.setChangePageIndex(1);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (currentFocus == FOCUS_GAME_LIST) {
                        if (gameAdapter != null && !gameAdapter.getData().isEmpty()) {
                            // On the last item the key is consumed and focus is put back on it;
                            // otherwise the key is passed to the activity's onKeyDown and left
                            // unconsumed.
                            if (dataPosition == (gameAdapter.getItemCount() - 1)) {
                                mHandler.sendEmptyMessageDelayed(currentFocus, 200);
                                return true;
                            } else {
                                getActivity().onKeyDown(keyCode, event);
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (currentFocus == FOCUS_GAME_LIST) {
                        // Only at the first item does focus leave the grid: grid focus is cleared
                        // and event 232 is posted with 0.
                        if (dataPosition == 0) {
                            currentFocus = 99;
                            RecyclerViewUtils.clearRecyclerViewFocus(mBinding.recycler);
                            EventBusHelper.postEvent(232, 0);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_BUTTON_A:
                    // Select keys open the game at dataPosition, with the same login and
                    // activity-state guards as a click.
                    startGame(dataPosition);
                    break;
            }
        }
        // Keys not consumed above, and every key while the guards fail, return false.
        return false;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending focus retries are removed so none runs after destruction; the list and adapter
        // are released.
        gameList.clear();
        gameAdapter = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
