/*
 * Shows a banner and two four-column grids of gift-pack entries, and tracks which grid and item
 * should hold D-pad focus. initView asks the presenter for banner and list data; the list arrives
 * as event 228, whose first four entries fill the top grid while the whole list fills the lower
 * grid. Key and click handling only updates headFocusIndex or dataFocusIndex and calls
 * switchHandle, which records the target grid in currentFocus and posts a delayed handler message
 * that requests focus on the matching item. Pressing left past the first column hands focus back
 * to the host activity through an event, and confirm keys or clicks open a details screen for the
 * chosen entry.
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

import androidx.annotation.NonNull;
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
import com.sylavik.zk.games.base.bean.CdkDataBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.RecyclerViewUtils;
import com.sylavik.zk.games.databinding.FragmentCdkBinding;
import com.sylavik.zk.games.ui.CdkDetailsActivity;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.adapter.AllCdkAdapter;
import com.sylavik.zk.games.ui.adapter.SafeBannerAdapter;
import com.sylavik.zk.games.ui.model.CdkModel;
import com.sylavik.zk.games.ui.presenter.CdkPresenter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼包
 */
public class FragmentCdk extends BaseFragment<CdkPresenter> implements IView {
    private FragmentCdkBinding mBinding;
    /**
     * -1 means no top item chosen yet; initFocus resets it to 0 only when currentFocus is -1.
     */
    private int headFocusIndex = -1; //顶部tab焦点坐标
    private int dataFocusIndex = 0; //列表焦点坐标
    /**
     * FOCUS_TAB and FOCUS_LIST serve both as Handler message codes and as values of currentFocus,
     * so they must stay distinct from -1, 99 and 100, which initFocus treats specially.
     */
    private static int FOCUS_TAB = 30;
    private static int FOCUS_LIST = 31;
    /**
     * Time of the last accepted key press; onKeyDown ignores presses that come within 300 ms of
     * it.
     */
    private long lastDownTime;
    private SafeBannerAdapter bannerAdapter;
    private AllCdkAdapter headAdapter, dataAdapter;
    /**
     * Column count for both grids, also used for edge checks: index % itemCount == 0 is the left
     * column, and index < itemCount is the top row.
     */
    private int itemCount = 4;
    private MainActivity activity;

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mBinding = FragmentCdkBinding.inflate(inflater, container, attachToRoot);
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CdkPresenter(this, new CdkModel());
    }

    @Override
    protected void initView() {
        AppLogUtils.d(TAG + "initView>>>>");
        // The fragment must be hosted by MainActivity, or this cast throws; onKeyDown reads the
        // host's focus state through this reference.
        activity = (MainActivity) getActivity();
        RectangleIndicator indicator = new RectangleIndicator(mContext);
        IndicatorConfig indicatorConfig = indicator.getIndicatorConfig();
        // getDimension returns pixels as a float, and the cast truncates any fraction.
        indicatorConfig.setSelectedWidth((int) (mContext.getResources().getDimension(R.dimen.dp_11)));
        indicatorConfig.setNormalWidth((int) (mContext.getResources().getDimension(R.dimen.dp_4)));
        indicatorConfig.setRadius((int) (mContext.getResources().getDimension(R.dimen.dp_5)));
        indicatorConfig.setSelectedColor(ContextCompat.getColor(mContext, R.color.white));
        indicatorConfig.setNormalColor(ContextCompat.getColor(mContext, R.color.white));
        mBinding.banner.setIndicator(indicator);
        // Both requests are made before the adapters exist; onEvent checks the adapters for null
        // before filling them.
        mPresenter.getBannerData();
        mPresenter.getCdkList();

        // Each adapter and its layout manager are set up only when the adapter is still null; both
        // grids use itemCount columns.
        if (headAdapter == null) {
            headAdapter = new AllCdkAdapter(mBinding.scrollView, mBinding.rvRecommend, AllCdkAdapter.typeHead);
            mBinding.rvRecommend.setLayoutManager(new GridLayoutManager(mContext, itemCount));
            mBinding.rvRecommend.setAdapter(headAdapter);
            mBinding.rvRecommend.setHasFixedSize(true);
        }
        if (dataAdapter == null) {
            dataAdapter = new AllCdkAdapter(mBinding.scrollView, mBinding.rvAllData, AllCdkAdapter.typeList);
            mBinding.rvAllData.setLayoutManager(new GridLayoutManager(mContext, itemCount));
            mBinding.rvAllData.setAdapter(dataAdapter);
        }
        // A click also stores the clicked position, so later key handling starts from that item;
        // out-of-range positions are ignored.
        headAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AppLogUtils.d(TAG + "onItemClick>>>> headAdapter " + position + "getItemCount " + adapter.getItemCount());
                if (position >= 0 && position < adapter.getItemCount()) {
                    headFocusIndex = position;
                    jumpDetails(headAdapter, headFocusIndex);
                }
            }
        });

        dataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AppLogUtils.d(TAG + "onItemClick>>>> dataAdapter " + position + "getItemCount " + adapter.getItemCount());
                if (position >= 0 && position < adapter.getItemCount()) {
                    dataFocusIndex = position;
                    jumpDetails(dataAdapter, dataFocusIndex);
                }
            }
        });
    }

    @Override
    public void initFocus() {
        AppLogUtils.i(TAG + "initFocus...tabFocusIndex: " + headFocusIndex + ",dataPos:" + dataFocusIndex + ",focusIndex:" + currentFocus);
        // -1 (first entry) resets the top index to 0, while 99 (set by focusChangeMainActivity)
        // and 100 keep the previous top index; all three scroll to the top and focus the top grid.
        // Any other value restores focus to the grid recorded in currentFocus.
        if (currentFocus == -1 || currentFocus == 99 || currentFocus == 100) {
            if (currentFocus == -1) {
                headFocusIndex = 0;
            }
            if (!Objects.isNull(mBinding.scrollView)) {
                mBinding.scrollView.scrollTo(0, 0);
            }
            switchHandle(FOCUS_TAB);
        } else {
            switchHandle(currentFocus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        // The top grid takes at most the first four entries, while the lower grid gets the whole
        // list, including those four. With 10 entries the top shows 0–3 and the bottom all 10;
        // with 2 entries the top shows both. An empty list leaves the top grid as it was but
        // empties the lower grid.
        if (eventMsg.getMsgId() == 228) { //获取取Cdk数据 0-3 是顶部数据
            List<CdkDataBean> dataBeanList = (List<CdkDataBean>) eventMsg.getObj();
            List<CdkDataBean> headBeanList = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (i < 4) headBeanList.add(dataBeanList.get(i));
            }

            if (!headBeanList.isEmpty() && headAdapter != null) {
                headAdapter.setNewInstance(headBeanList);
                // Each time data arrives, focus moves to the first top item.
                setFocusToPosition(mBinding.rvRecommend, 0);
            }
            if (dataAdapter != null) dataAdapter.setNewInstance(dataBeanList);
        } else if (eventMsg.getMsgId() == 229) { //获取顶部焦点
            // Messages 229 and 230 keep the stored indexes in step with focus changes reported
            // from elsewhere; the payload must be an Integer, or the unboxing cast throws.
            headFocusIndex = (int) eventMsg.getObj();
            AppLogUtils.i(TAG + " itemFocus, headFocusIndex:" + headFocusIndex);
        } else if (eventMsg.getMsgId() == 230) { // 底部数据焦点
            dataFocusIndex = (int) eventMsg.getObj();
            AppLogUtils.i(TAG + " itemFocus, dataFocusIndex:" + dataFocusIndex);
        }
    }

    /**
     * A null list is ignored; the first non-null list creates the adapter, and later lists replace
     * its data.
     */
    public void updateBannerInfo(List<BannerBean.DataBean> dataBeanList) {
        if (!Objects.isNull(dataBeanList)) {
            if (bannerAdapter == null) {
                bannerAdapter = new SafeBannerAdapter(mBinding.banner, dataBeanList);
                mBinding.banner.setAdapter(bannerAdapter);
            } else {
                bannerAdapter.setDatas(dataBeanList);
            }
        }
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    /**
     * currentFocus changes at once, but focus moves 50 ms later. The message code is the focus
     * constant itself, which is how handleMessage picks the grid.
     */
    private void switchHandle(int focus) {
        AppLogUtils.d(TAG + "switchHandle>>" + focus);
        if (mHandler != null) {
            currentFocus = focus;
            mHandler.sendEmptyMessageDelayed(focus, 50);
        }
    }

    /**
     * post defers the lookup until after pending layout. If the item has no bound view holder, for
     * example because it is off screen, the grid scrolls to it and retries once after 100 ms; if
     * the holder is still missing, focus stays where it was.
     */
    private void setFocusToPosition(RecyclerView rv, int position) {
        AppLogUtils.d(TAG + "setFocusToPosition>> position:" + position + ",rv: " + rv);
        rv.post(() -> {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            AppLogUtils.d(TAG + "setFocusToPosition>> holder:" + holder);
            if (holder != null) {
                holder.itemView.requestFocus();
            } else {
                rv.scrollToPosition(position);
                rv.postDelayed(() -> {
                    RecyclerView.ViewHolder holder1 = rv.findViewHolderForAdapterPosition(position);
                    if (holder1 != null) {
                        holder1.itemView.requestFocus();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending focus messages so none run after the fragment is destroyed.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each index is checked against the adapter's current data size before focusing, so an index
     * left stale after the data shrinks does nothing. Returning false passes the message on to the
     * Handler's own handleMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == FOCUS_TAB) { //tab分类
                AppLogUtils.d(TAG + " headAdapter,headFocusIndex: " + headFocusIndex);
                if (headFocusIndex >= 0 && !Objects.isNull(headAdapter)
                        && headFocusIndex < headAdapter.getData().size()) {
                    setFocusToPosition(mBinding.rvRecommend, headFocusIndex);
                }
            } else if (msg.what == FOCUS_LIST) { //列表中的数据
                AppLogUtils.d(TAG + " dataFocus,dataPosition: " + dataFocusIndex);
                if (dataFocusIndex >= 0 && !Objects.isNull(dataAdapter)
                        && dataFocusIndex < dataAdapter.getData().size()) {
                    setFocusToPosition(mBinding.rvAllData, dataFocusIndex);
                }
            }
            return false;
        }
    });

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        AppLogUtils.i(TAG + "onKeyDown>>> 000 " + keycode);
        // Keys are handled only while the host reports main focus index 4 and tab index 1. The
        // method returns false on every path, so no key is consumed here.
        if (activity != null && activity.getMainFocusIndex() == 4 && activity.getTabIndex() == 1) {
            AppLogUtils.i(TAG + "onKeyDown>>>111 " + keycode + ",focusIndex:" + currentFocus + ",dataPos:" + dataFocusIndex + ",headFocusIndex:" + headFocusIndex);
            long nowTime = System.currentTimeMillis();
            // Only accepted presses update lastDownTime, so holding a key gives at most about one
            // move per 300 ms.
            if (nowTime - lastDownTime > 300) {
                lastDownTime = nowTime;
                if (keycode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (currentFocus == FOCUS_LIST) {
                        if (dataAdapter == null || dataAdapter.getData().isEmpty()) return false;
                        // With 4 columns, index 8 gives 8 % 4 == 0 and focus leaves to the host;
                        // index 9 moves to 8.
                        if (dataFocusIndex % itemCount == 0) {//到达最左边，边界了
                            RecyclerViewUtils.clearRecyclerViewFocus(mBinding.rvAllData);
                            focusChangeMainActivity();
                        } else {
                            dataFocusIndex = dataFocusIndex - 1;
                            switchHandle(FOCUS_LIST);
                        }
                    } else if (currentFocus == FOCUS_TAB) {
                        if (headAdapter == null || headFocusIndex >= headAdapter.getData().size() ||
                                headFocusIndex < 0) return false;
                        if (headFocusIndex > 0) {
                            headFocusIndex = headFocusIndex - 1;
                            switchHandle(FOCUS_TAB);
                        } else {
                            RecyclerViewUtils.clearRecyclerViewFocus(mBinding.rvRecommend);
                            focusChangeMainActivity();
                        }
                    }
                } else if (keycode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (currentFocus == FOCUS_LIST) {
                        // Up moves to the top grid only from the first row (indexes 0–3) and
                        // restores the previous top index; from lower rows nothing happens.
                        if (dataFocusIndex < itemCount) {
                            mBinding.scrollView.scrollTo(0, 0);
                            switchHandle(FOCUS_TAB);
                        }
                    } else if (currentFocus == FOCUS_TAB) {
                        // Up on the top grid re-applies focus to the same item.
                        switchHandle(FOCUS_TAB);
                    }
                } else if (keycode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (currentFocus == FOCUS_TAB) {
                        // Down from the top grid always starts the lower grid at index 0, not at
                        // the item below the current column.
                        dataFocusIndex = 0;
                        switchHandle(FOCUS_LIST);
                    } else if (currentFocus == FOCUS_LIST) {
                        // Down in the lower grid only re-requests focus on the current item when
                        // it is in the last visible row; the index itself never changes here.
                        boolean isLastVisibleRow = RecyclerViewUtils.isPositionInLastVisibleRow(mBinding.rvAllData, dataFocusIndex);
                        AppLogUtils.d(TAG + "lastRow-- rvAllData:" + isLastVisibleRow);
                        if (isLastVisibleRow) {
                            setFocusToPosition(mBinding.rvAllData, dataFocusIndex);
                        }
                    }
                } else if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (currentFocus == FOCUS_LIST) {
                        // Right re-requests focus on the current item only when the grid reports
                        // it as last in its row; the stored index is unchanged.
                        boolean isLastVisibleItem = mBinding.rvAllData.isLastInRow(dataFocusIndex);
                        AppLogUtils.d(TAG + " lastInRow-- rvAllData:" + isLastVisibleItem);
                        if (isLastVisibleItem) {
                            setFocusToPosition(mBinding.rvAllData, dataFocusIndex);
                        }
                    } else if (currentFocus == FOCUS_TAB) {
                        boolean isLastVisibleItem = mBinding.rvRecommend.isLastInRow(headFocusIndex);
                        AppLogUtils.d(TAG + " lastInRow-- rvAllData:" + isLastVisibleItem);
                        if (isLastVisibleItem) {
                            setFocusToPosition(mBinding.rvRecommend, headFocusIndex);
                        }
                    } else {
                        // From any other focus state, such as 99 after focus was handed to the
                        // host, right brings focus back to the first top item.
                        currentFocus = FOCUS_TAB;
                        headFocusIndex = 0;
                        switchHandle(FOCUS_TAB);
                    }

                } else if (keycode == KeyEvent.KEYCODE_DPAD_CENTER || keycode == KeyEvent.KEYCODE_ENTER || keycode == KeyEvent.KEYCODE_BUTTON_A) {
                    // Enter, D-pad centre and the A button open details for the item focused in
                    // the current grid.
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

    private void jumpDetails(AllCdkAdapter adapter, int position) {
        // Nothing opens unless the presenter's checkHasData passes and the position is in range.
        // The bean goes into a Bundle under "dataBean", which is itself put in the Intent under
        // "data", so the details screen must unpack both layers.
        if (adapter == null || !mPresenter.checkHasData(adapter)) return;
        if (position >= 0 && position < adapter.getItemCount()) {
            AppLogUtils.i(TAG + "startDetails,position: " + position);
            CdkDataBean dataBean = adapter.getData().get(position);
            Intent intent = new Intent(mContext, CdkDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataBean", dataBean);
            intent.putExtra("data", bundle);
            startActivity(intent);
        }
    }

    private void focusChangeMainActivity() {
        // 99 marks focus as held outside this fragment; initFocus and the right-key fallback both
        // depend on this value. Event 232 carries the value 1.
        currentFocus = 99;
        EventBusHelper.postEvent(232, 1);
    }

    @Override
    public void showMessage(String string) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(string)) {
            ToastUtils.showShort(string);
        }
    }
}
