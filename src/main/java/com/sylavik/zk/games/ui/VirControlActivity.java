/*
 * Lists virtual controller connection slots, shows a QR image through the presenter, and lets the
 * user remove a connected controller with a confirm dialog. The slot list starts from the
 * presenter's defaults. changeDataList refills it, both from VirControlHelper at start and from
 * sticky EventBus messages 25 and 26. focusIndex is the shared cursor: the adapter's focus
 * listener writes it, dispatchKeyEvent moves it with D-pad keys, and mHandler later moves real
 * focus to that row. Confirm or click on a row calls showRemoveVir, which acts only on a connected
 * slot and passes its controller id to the presenter.
 */
package com.sylavik.zk.games.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.bean.VirConnBean;
import com.sylavik.zk.games.databinding.ActivityVirControlBinding;
import com.sylavik.zk.games.databinding.ItemVirConnBinding;
import com.sylavik.zk.games.ui.adapter.VirControlConnAdapter;
import com.sylavik.zk.games.ui.dialog.ExitDialog;
import com.sylavik.zk.games.ui.model.VirControlModel;
import com.sylavik.zk.games.ui.presenter.VirControlPresenter;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.ConnectionManager;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.VirControlHelper;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.VirKeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接列表 页面
 */
public class VirControlActivity extends BaseActivity<VirControlPresenter> implements IView {

    private ActivityVirControlBinding mBinding;
    private VirControlConnAdapter adapter;
    private ExitDialog exitDialog;
    private List<VirConnBean> infoList = new ArrayList<>();
    /**
     * Data position of the focused row; -1 means no row has had focus yet, and the handler ignores
     * negative values.
     */
    private int focusIndex = -1;
    private static final int REFRESH_POSITION = 10;//刷新列表
    private VirKeyEvent virKeyEvent;
    /**
     * Time of the last key down accepted by dispatchKeyEvent, used for its 200 ms debounce.
     */
    private long lastDownTime;


    @Override
    public ViewBinding getmBinding() {
        mBinding = ActivityVirControlBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new VirControlPresenter(this, new VirControlModel());
    }

    @Override
    public boolean useEvent() {
        return true;
    }


    @Override
    public void initView() {
        AppLogUtils.d(TAG + "initView>>>>");
        // infoList starts as the presenter's default slots, so checkConnIndex has a list before
        // any connection data arrives.
        infoList = mPresenter.getDefVirUIList();

        mPresenter.initQrImg(this, mBinding.ivQrCode);

        // The adapter and layout manager are created only once, but the listeners below are set on
        // every call.
        if (adapter == null) {
            adapter = new VirControlConnAdapter(mContext);
            mBinding.recycler.setAdapter(adapter);
            mBinding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        }

        adapter.setOnRecyclerItemFocusChangeLitener(new BaseRecyclerAdapter.onRecyclerItemFocusChangeLitener() {
            @Override
            public void onRecyclerItemFocusChange(View focusView, boolean hasFocus, int dataPosition) {
                // Only gaining focus updates the cursor; losing focus leaves focusIndex and the
                // row's images unchanged.
                if (hasFocus) {
                    focusIndex = dataPosition;
                    BaseViewHolder holder = (BaseViewHolder) mBinding.recycler.findContainingViewHolder(focusView);
                    VirConnBean virConn = (VirConnBean) adapter.getData().get(dataPosition);
                    LogUtil.i(TAG + "FocusChange>>> " + focusIndex + ",virConn: " + virConn);
                    if (holder != null && virConn != null) {
                        ((ItemVirConnBinding) holder.getBinding()).ivItemBg.setBackgroundResource(virConn.getFocusImg());
                        // State 1 marks a connected slot and shows the disconnect icon; any other
                        // state hides the icon.
                        if (virConn.getState() == 1) {
                            ((ItemVirConnBinding) holder.getBinding()).ivState.setVisibility(View.VISIBLE);
                            ((ItemVirConnBinding) holder.getBinding()).ivState.setBackgroundResource(R.mipmap.icon_vir_state_disconn);
                        } else {
                            ((ItemVirConnBinding) holder.getBinding()).ivState.setVisibility(View.GONE);
                        }
                    }


                }
            }
        });

        adapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
            @Override
            public void onRecyclerItemClick(RecyclerView.ViewHolder viewHolder, int dataPosition) {
                LogUtil.d(TAG + "adapter, ItemClick: " + dataPosition);
                if (viewHolder != null) {
                    // Clicks go through the same removal path as the confirm key.
                    showRemoveVir(dataPosition);
                }
            }

            @Override
            public void onRecyclerItemLongClick(RecyclerView.ViewHolder viewHolder, int dataPosition) {

            }

        });

        initData();
    }


    private void showRemoveVir(int dataPosition) {
        VirConnBean virConn = (VirConnBean) adapter.getData().get(dataPosition);
        if (virConn != null) {
            ConnectionManager.ConnectionInfo connInfo = virConn.getInfo();
            // Only a slot in state 1 that carries connection info opens the dialog; any other slot
            // does nothing.
            if (virConn.getState() == 1
                    && connInfo != null) {
                AppLogUtils.e(TAG + "showRemoveVir.showRemoveVir::" + connInfo.toString());
                // A new type 7 dialog is built each time and replaces the field. Its confirm
                // listener, attached after show, dismisses it and then asks the presenter to
                // remove the controller by its id.
                exitDialog = new ExitDialog(mActivity);
                exitDialog.setType(7);
                if (!exitDialog.isShowing() && !isFinishing()) {
                    exitDialog.show();
                }
                exitDialog.setOnConfirmListener(() -> {
                    dismissDialog();
                    mPresenter.removeControl(connInfo.getControllerId());
                });

            }
        }
    }

    private void initData() {
        // A null key event from the helper keeps any earlier virKeyEvent instead of clearing it.
        VirKeyEvent keyEvent = VirControlHelper.getInstance().getKeyEvent();
        if (keyEvent != null) {
            virKeyEvent = keyEvent;
        }
        // Pulls the helper's current list, so the page reflects connections made before it opened.
        changeDataList(VirControlHelper.getInstance().getDataList());
    }


    /**
     * Being sticky, the last message posted before registration is delivered too, on the main
     * thread; ids 25 and 26 are both cast to a list of ConnectionInfo.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msgBean) {
        if (msgBean.getMsgId() == 26
                || msgBean.getMsgId() == 25) {//监听UDP
            List<ConnectionManager.ConnectionInfo> data = (List<ConnectionManager.ConnectionInfo>) msgBean.getObj();
            changeDataList(data);
        }
    }

    private void changeDataList(List<ConnectionManager.ConnectionInfo> data) {
        LogUtil.i(TAG + "VIR_UDP_CONNECT>>> " + data);
        // A null or empty list resets the adapter to the default slots and leaves infoList as it
        // was.
        if (data != null && data.size() > 0) {
            // infoList is rebuilt from the defaults on every update, so slots from an earlier list
            // do not stay marked as connected.
            infoList = mPresenter.getDefVirUIList();
            for (int i = 0; i < data.size(); i++) {
                ConnectionManager.ConnectionInfo connInfo = data.get(i);
                // Each connection is paired by index with the slot at the same position. With
                // three slots and two connections, slots 0 and 1 become state 1 and slot 2 keeps
                // its default. Connections beyond the slot count are dropped, and a null entry
                // leaves its slot untouched.
                for (int j = 0; j < infoList.size(); j++) {
                    VirConnBean virConn = infoList.get(j);
                    if (connInfo != null && j == i) {
                        virConn.setInfo(connInfo);
                        virConn.setState(1);
                    }
                }
            }
            LogUtil.i(TAG + "VIR_UDP_CONNECT>>>  infoList: " + infoList);

            int hasInfoIndex = -1;
            LogUtil.i(TAG + "VIR_UDP_CONNECT>>>  hasInfoIndex:" + hasInfoIndex);

            adapter.setNewData(infoList);
        } else {
            adapter.setNewData(mPresenter.getDefVirUIList());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.i(TAG + "dispatchKeyEvent, ： " + event.toString());

        if (event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            long downTime = System.currentTimeMillis();
            // Key downs within 200 ms of the last accepted one skip the handling below but still
            // reach super.
            if ((downTime - lastDownTime) > 200L) {
                lastDownTime = downTime;

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)  {//上
                    // Up on the first row is consumed, so focus cannot leave the list upward.
                    if (focusIndex == 0) {
                        return true;
                    }
                    // Before any row has focus the index stays -1 and the key goes on to super.
                    focusIndex = Math.max(focusIndex - 1, -1);
                    // Super still receives the key now; 200 ms later the handler puts focus on the
                    // row at the new focusIndex.
                    mHandler.sendEmptyMessageDelayed(REFRESH_POSITION, 200);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){//下
                    // Down is blocked at the first null entry of infoList (-1 when none) and at
                    // the last row.
                    int connIndex =  checkConnIndex();
                    LogUtil.i(TAG + "dispatchKeyEvent, KEYCODE_DPAD_DOWN,connIndex： "+connIndex+",focusIndex："+focusIndex);
                    // For example, with no null entry checkConnIndex gives -1, so while focusIndex
                    // is still -1 Down is consumed. With focusIndex 2 and three rows, 2 + 1 >= 3
                    // also consumes it.
                    if (focusIndex == connIndex || focusIndex + 1 >= adapter.getItemCount()) {
                        return true;
                    }
                    focusIndex = focusIndex +1;
                    mHandler.sendEmptyMessageDelayed(REFRESH_POSITION, 200);
                }  else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B
                        || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Back or B closes the page, and the event still reaches super.
                    finish();
                }else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A)) {//确认
                    // Confirm does nothing until a row has had focus; while the dialog is open,
                    // the key goes to the dialog instead of opening a second one.
                    if (focusIndex >= 0) {
                        if (exitDialog != null && exitDialog.isShowing()) {
                            exitDialog.dispatchKeyEvent(event);
                        } else {
                            showRemoveVir(focusIndex);
                        }

                    }
                }else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT //左
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {//右
                    // While the dialog is open, left and right are forwarded to it and consumed;
                    // otherwise they fall through to super.
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dispatchKeyEvent(event);
                        return  true;
                    }
                }
            }
        }
            return super.dispatchKeyEvent(event);

    }

    /**
     * Handles only REFRESH_POSITION. A row that is off screen or not yet laid out has no holder,
     * and then focus is not moved.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH_POSITION) {
                AppLogUtils.d(TAG + "handle>>> 1111 ");
                if (focusIndex >= 0
                        && !Objects.isNull(adapter)
                        && focusIndex < adapter.getItemCount()) {
                    AppLogUtils.d(TAG + "handle>>> holder, dataPosition " + focusIndex
                            + ",gameAdapter: " + adapter.getItemCount());
                    RecyclerView.ViewHolder holder = mBinding.recycler.findViewHolderForAdapterPosition(focusIndex);
                    AppLogUtils.d(TAG + "handle>>> holder, holder:222 " + holder);
                    if (!Objects.isNull(holder)) {
                        holder.itemView.setFocusable(true);
                        holder.itemView.requestFocus();
                    }

                }
            }
            return false;
        }

    });


    /**
     * Returns the position of the first null slot in infoList, or -1 for an empty list or one with
     * no null. For example, [a, null, c] gives 1. dispatchKeyEvent uses this value as a limit for
     * Down.
     */
    public int checkConnIndex() {
        if (!infoList.isEmpty()) {
            for (int i = 0; i < infoList.size(); i++) {
                VirConnBean virConn = infoList.get(i);
                if (virConn == null) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void dismissDialog() {
        try {
            // The dialog is dismissed and dropped only while it is showing. Errors are caught
            // and printed.
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps a queued REFRESH_POSITION from reaching the recycler
        // after destroy; any open dialog is then dismissed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        dismissDialog();
    }

}
