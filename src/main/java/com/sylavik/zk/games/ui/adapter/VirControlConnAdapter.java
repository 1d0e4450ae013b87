/*
 * Shows the web controller connections, one card per VirConnBean. Each card looks unconnected or
 * connected depending on whether it carries a connection info. setCurrentControlId stores which
 * controller is current and which row has focus, then triggers a delayed rebind. onBindView uses
 * those two values to mark the current device and to leave the focused row's look alone.
 */
package com.sylavik.zk.games.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.bean.VirConnBean;
import com.sylavik.zk.games.databinding.ItemVirConnBinding;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.ConnectionManager;

/**
 * 所有的web控制器列表
 */
public class VirControlConnAdapter extends BaseRecyclerAdapter<VirConnBean, ItemVirConnBinding> {

    /**
     * The controller id marked as the current device. While it is null or empty, the title
     * visibility is not changed for connected rows.
     */
    private String currentId;
    /**
     * The adapter position whose background and state icon the bind leaves untouched. -1 matches
     * no row.
     */
    private int focusIndex = -1;

    public VirControlConnAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemVirConnBinding setBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return ItemVirConnBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void onBindView(BaseViewHolder<ItemVirConnBinding> holder, VirConnBean itemData, int index) {
        ConnectionManager.ConnectionInfo info = itemData.getInfo();
        LogUtil.d("onBindView, itemData:" + itemData);
        if (null == info) {
            // A card with no connection info uses the unconnected image. Its title is made
            // INVISIBLE, which keeps its space, and its state icon is made GONE.
            holder.getBinding().ivItemBg.setBackground(ContextCompat.getDrawable(mContext, itemData.getUnConnImg()));
            holder.getBinding().tvCurrentDeviceTitle.setVisibility(View.INVISIBLE);
            holder.getBinding().ivState.setVisibility(View.GONE);
        } else {
            LogUtil.i("onBindView, controllerId:" + currentId + ",infoControllerId:" + info.getControllerId() + ",focusIndex:" + focusIndex);
            //设置当前设备
            if (!TextUtils.isEmpty(currentId)) {
                // The title shows only on the card whose info has the stored controller id.
                if (currentId.equals(info.getControllerId())) {
                    holder.getBinding().tvCurrentDeviceTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.getBinding().tvCurrentDeviceTitle.setVisibility(View.INVISIBLE);
                }
            }
            // For the focused row, the return comes after the title is set, so its background and
            // state icon keep whatever was last drawn.
            if (focusIndex == index)
                return;
            holder.getBinding().ivItemBg.setBackground(ContextCompat.getDrawable(mContext, itemData.getUnFocusImg()));
            holder.getBinding().ivState.setVisibility(View.VISIBLE);
            // Connected, unfocused cards show the unfocused image and the connected state icon.
            holder.getBinding().ivState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vir_state_conn));
        }
    }

    public void setCurrentControlId(String controllerId, int index) {
        this.currentId = controllerId;
        this.focusIndex = index;
        // The Handler posts on the calling thread's Looper, so the full rebind runs about 200 ms
        // later using the values stored just above.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            notifyDataSetChanged();
        }, 200);
    }
}
