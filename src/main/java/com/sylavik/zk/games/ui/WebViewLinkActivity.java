/*
 * Shows a titled page that pairs a vertical list of image buttons with a WebView, where each
 * button's dictValue is the address loaded into the WebView. The intent extra "type" picks the
 * title and the key handed to the presenter. updateWebInfo then fills the list, and a delayed
 * handler message focuses the first row and, on non-TV devices, also selects it. Focus changes
 * and, off TV, taps both go through refreshDataSelect, which swaps the button image and loads the
 * page for the row that gains focus. Key handling throttles key downs, closes the page on Back or
 * B and swallows left and right.
 */
package com.sylavik.zk.games.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.WebLinkBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.databinding.ActivityWebviewBinding;
import com.sylavik.zk.games.databinding.ItemWebSwitchBinding;
import com.sylavik.zk.games.ui.adapter.WebSwitchAdapter;
import com.sylavik.zk.games.ui.model.WebViewModel;
import com.sylavik.zk.games.ui.presenter.WebViewPresenter;
import com.sylavik.zk.games.weiget.MItemDecoration;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;

import java.util.List;
import java.util.Objects;

public class WebViewLinkActivity extends BaseActivity<WebViewPresenter> implements IView {

    /**
     * Assigned in getmBinding; initView, the list callbacks and the handler all reach views
     * through it, so getmBinding has to run before any of them.
     */
    private ActivityWebviewBinding mBinding;

    @Override
    public ViewBinding getmBinding() {
        mBinding = ActivityWebviewBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new WebViewPresenter(this, new WebViewModel());
    }

    private WebSwitchAdapter adapter;
    /**
     * The only message code the handler acts on; updateWebInfo sends it and onDestroy clears it.
     */
    private final int REFRESH_LIST = 1;
    /**
     * Index of the row that last gained focus; reset to 0 for each new data set and read by the
     * handler to choose which row to focus.
     */
    private int focusIndex = 0;

    @Override
    public void initView() {
        AppLogUtils.d(TAG + "initView...");
        // A missing extra counts as 0, the about-us page; any value other than 0 or 1 leaves the
        // title unset and requests no data.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {//关于我们
            mBinding.tvTitle.setText(getString(R.string.about_us));
            mPresenter.getWebInfo("about_us");
        } else if (type == 1) {//系统设置-帮助与反馈
            mBinding.tvTitle.setText(getString(R.string.help_feedback));
            mPresenter.getWebInfo("help_callback");
        }

        mBinding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mBinding.webView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));

        // The adapter and decoration are built only when none exists, so a repeated initView does
        // not stack a second spacing decoration on the list.
        if (adapter == null) {
            adapter = new WebSwitchAdapter(mContext);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            mBinding.recycler.setLayoutManager(layoutManager);
            mBinding.recycler.setAdapter(adapter);
            float spacingInPixels = getResources().getDimension(R.dimen.dp_14);
            mBinding.recycler.addItemDecoration(new MItemDecoration(RecyclerView.VERTICAL, spacingInPixels));
        }
        adapter.setOnRecyclerItemFocusChangeLitener((v, hasFocus, position) -> {
            AppLogUtils.d(TAG + "onRecyclerItemFocusChange...focusIndex: " + position + ",hasFocus:" + hasFocus);
            // The holder is looked up from the focused view; refreshDataSelect ignores a null
            // holder, and the size check drops positions past the current data.
            BaseViewHolder<ItemWebSwitchBinding> viewHolder = (BaseViewHolder<ItemWebSwitchBinding>) mBinding.recycler.getChildViewHolder(v);
            if (adapter != null && position < adapter.getData().size()) refreshDataSelect(hasFocus, position, viewHolder, adapter.getData().get(position));
        });

        adapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
            @Override
            public void onRecyclerItemClick(RecyclerView.ViewHolder holder, int position) {
                AppLogUtils.d(TAG + "onRecyclerItemClick...position: " + position);
                // Off TV a tap selects the row and loads its page; on TV devices the tap is
                // ignored here and selection follows focus instead.
                if (!mPresenter.isTVDeviceType(mContext)) setDataOnClick(position);
            }

            @Override
            public void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int position) {
            }
        });

    }

    /**
     * 选中指定项
     * 1.其他项改为非焦点
     * 2.加载选中项的网页
     */
    private void setDataOnClick(int position) {
        // With three rows and position 1, the loop calls refreshDataSelect with false for row 0,
        // true for row 1 (which loads its page) and false for row 2. Rows that are not laid out
        // give a null holder from findViewHolderForAdapterPosition and are left untouched.
        WebLinkBean.DataBean netData = adapter.getData().get(position);
        if (!Objects.isNull(netData)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                BaseViewHolder<ItemWebSwitchBinding> viewHolder = (BaseViewHolder<ItemWebSwitchBinding>) mBinding.recycler.findViewHolderForAdapterPosition(i);
                refreshDataSelect(i == position, i, viewHolder, adapter.getData().get(i));
            }
        }
    }

    /**
     * The focusIndex parameter shadows the field, which is why the field is written through this.
     * Nothing changes when the holder or bean is null. An empty image URL keeps the current button
     * image, but a focused row still loads its dictValue.
     */
    private void refreshDataSelect(boolean hasFocus, int focusIndex, BaseViewHolder<ItemWebSwitchBinding> viewHolder, WebLinkBean.DataBean dataBean) {
        AppLogUtils.d(TAG + "refreshDataSelect...position: " + focusIndex + ",hasFocus:" + hasFocus);
        if (viewHolder != null && dataBean != null) {
            if (hasFocus) {
                String imgButtonFocus = dataBean.getImgButtonFocus();
                if (!TextUtils.isEmpty(imgButtonFocus)) {
                    imgButtonFocus = AppUtils.checkResUrl(imgButtonFocus);
                    GlideUtils.intoImg(mContext, imgButtonFocus, viewHolder.getBinding().ivButton);
                }
                // Only a gain of focus updates the stored index, so a focus change during the 200
                // ms before the handler fires changes which row the handler targets.
                this.focusIndex = focusIndex;
                // Every focus gain reloads the WebView, so moving through the list with a remote
                // loads each row's page in turn.
                updateWeb(dataBean.getDictValue());
            } else {
                String imgButtonunFocus = dataBean.getImgButtonUnFocus();
                if (!TextUtils.isEmpty(imgButtonunFocus)) {
                    imgButtonunFocus = AppUtils.checkResUrl(imgButtonunFocus);
                    GlideUtils.intoImg(mContext, imgButtonunFocus, viewHolder.getBinding().ivButton);
                }
            }
        }
    }

    /**
     * 更新web
     *
     * @param url
     */
    private void updateWeb(String url) {
        mBinding.webView.loadUrl(url);
    }

    /**
     * update ui
     */
    public void updateWebInfo(List<WebLinkBean.DataBean> netDatas) {
        // Data that arrives before initView has built the adapter is dropped.
        if (adapter != null) {
            adapter.setNewData(netDatas);
            focusIndex = 0;
            // The 200 ms delay lets the RecyclerView lay out the new rows. Before that,
            // findViewHolderForAdapterPosition returns null and the handler would do nothing.
            handler.sendEmptyMessageDelayed(REFRESH_LIST, 200);
        }
    }

    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == REFRESH_LIST) {
                AppLogUtils.d(TAG + "handleMessage...REFRESH_LIST,focusIndex: " + focusIndex);
                // An empty list fails focusIndex < size (0 < 0), so nothing is focused.
                if (focusIndex >= 0 && adapter != null && focusIndex < adapter.getData().size()) {
                    RecyclerView.ViewHolder viewHolder = mBinding.recycler.findViewHolderForAdapterPosition(focusIndex);
                    if (viewHolder != null) {
                        viewHolder.itemView.requestFocus();
                        // TV devices get only the focus request; elsewhere the row is also
                        // selected explicitly so its page loads.
                        if (!mPresenter.isTVDeviceType(mContext)) setDataOnClick(focusIndex);
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Key downs within 300 ms of the last accepted one skip the custom handling and go
            // straight to super. For example, with downs at 1000, 1200 and 1350 ms, the first and
            // third are handled here and the second only by super.
            if (currentTime - lastDownTime > 300) {
                lastDownTime = currentTime;
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    AppLogUtils.d(TAG + "dispatchKeyEvent>> KEYCODE_BUTTON_B, KEYCODE_BACK.. ");
                    // After finish the event still falls through to super.dispatchKeyEvent.
                    finish();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Left and right are consumed only outside the 300 ms window; a repeat inside
                    // the window reaches super.
                    return true;//屏蔽左右按键响应
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending REFRESH_LIST so the handler does not touch views or the presenter
            // after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
