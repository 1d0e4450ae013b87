/*
 * Draws a row of main tabs, each with an icon and a label, and keeps the selected tab highlighted.
 * The highlight is recorded in each MainTitleBean's select flag, which convert reads on every
 * bind. setDefaultSelectIndex sets that flag on exactly one item and then triggers a delayed full
 * rebind. A click repaints the tabs that are laid out and posts event 233 with the clicked
 * position. Focus changes on a tab's content view repaint that tab from its flag.
 */
package com.sylavik.zk.games.ui.adapter;

import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.bean.MainTitleBean;
import com.dranerio.gamesdk.base.utils.EventBusHelper;

import java.util.List;

/**
 * 实现Tab标签左右切换
 */
public class MainTabAdapter extends BaseQuickAdapter<MainTitleBean, BaseViewHolder> {

    private String TAG = "--" + MainTabAdapter.class.getSimpleName() + "-> ";
    private RecyclerView recyclerView;

    public MainTabAdapter(RecyclerView recyclerView, List<MainTitleBean> data) {
        super(R.layout.item_main_tab, data);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder holder, MainTitleBean itemData) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked position comes from the RecyclerView, not from the bound item, so
                // one listener set at bind time stays correct after the holder is reused at
                // another position.
                int current = recyclerView.getChildAdapterPosition(v);
                System.out.println("MainTabAdapter-->  onClick " + current);
                // Only the clicked tab gets the selected icon and colour, and all other tabs are
                // reset. The beans' select flags are not changed here, so the next bind redraws
                // from the flags and not from this click.
                for (int i = 0; i < getData().size(); i++) {
                    MainTitleBean item = getData().get(i);
                    BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    // findViewHolderForAdapterPosition returns null for rows that are not laid
                    // out, so off-screen tabs are skipped. They pick up their look from the flags
                    // when they are next bound.
                    if (null == item || null == viewHolder)
                        continue;
                    if (i == current) {
                        viewHolder.setImageResource(R.id.ivTab, item.getIvSelectIcon());
                        viewHolder.setTextColor(R.id.tvTab, ContextCompat.getColor(getContext(), R.color.color_FFFDDD38));
                        // Event 233 carries the clicked adapter position. It is posted from inside
                        // the loop, once, when i matches the click.
                        EventBusHelper.postEvent(233, current);
                    } else {
                        viewHolder.setImageResource(R.id.ivTab, item.getIvUnFocusIcon());
                        viewHolder.setTextColor(R.id.tvTab, ContextCompat.getColor(getContext(), R.color.color_CCFFFFFF));
                    }
                }
            }
        });

        ConstraintLayout clContent = holder.itemView.findViewById(R.id.clContent);
        clContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                AppLogUtils.d(TAG + "onFocusChange:" + hasFocus);
                if (null == recyclerView) {
                    return;
                }
                int position = recyclerView.getChildAdapterPosition(view);
                BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                // The position is checked against the item count before getData().get, so a view
                // that is detached (position -1) or stale causes no out-of-range read.
                if (null == holder || position < 0 || position >= getDefItemCount())
                    return;
                MainTitleBean itemData = getData().get(position);
                // The selected look appears only while the tab both has focus and is flagged as
                // selected. Losing focus always falls back to the unfocused icon and colour, even
                // on the selected tab.
                if (hasFocus && itemData.isSelect()) {
                    holder.setImageResource(R.id.ivTab, itemData.getIvSelectIcon());
                    holder.setTextColor(R.id.tvTab, ContextCompat.getColor(getContext(), R.color.color_FFFDDD38));
                } else {
                    holder.setImageResource(R.id.ivTab, itemData.getIvUnFocusIcon());
                    holder.setTextColor(R.id.tvTab, ContextCompat.getColor(getContext(), R.color.color_CCFFFFFF));
                }
                holder.setText(R.id.tvTab, itemData.getName());
            }
        });

        //判断这个tab是否被选中（ IsSelect 为被选中标识）
        if (itemData.isSelect()) {
            holder.setImageResource(R.id.ivTab, itemData.getIvSelectIcon());
            holder.setTextColor(R.id.tvTab, ContextCompat.getColor(getContext(), R.color.color_FFFDDD38));
        } else {
            holder.setImageResource(R.id.ivTab, itemData.getIvUnFocusIcon());
            holder.setTextColor(R.id.tvTab, ContextCompat.getColor(getContext(), R.color.color_CCFFFFFF));
        }
        holder.setText(R.id.tvTab, itemData.getName());
    }

    // 设置默认选中的位置
    public void setDefaultSelectIndex(int index) {
        AppLogUtils.d(TAG + "setDefaultSelectIndex, index " + index);
        // An out-of-range index returns before any flag changes, so the current selection and
        // display are kept.
        if (index < 0 || index >= getDefItemCount())
            return;
        for (int i = 0; i < getData().size(); i++) {
            MainTitleBean item = getData().get(i);
            if (null != item) {
                // This clears every other flag, so exactly one item is selected. For example,
                // index 2 in four tabs gives false, false, true, false.
                item.setSelect(i == index);
            }
        }
        // The no-argument Handler posts to the calling thread's Looper. The rebind therefore runs
        // about 50 ms later on that thread, and convert then redraws every tab from its new flag.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            notifyDataSetChanged();
        }, 50);
    }
}
