/*
 * Shows video tags as text chips, and every chip is drawn with the same unfocused background and
 * text colour. onBindView and clearAllFocus both go through refreshItem. clearAllFocus puts the
 * unfocused look back on every chip that is currently laid out. The constructor adds the spacing
 * decoration to the RecyclerView that clearAllFocus later searches for holders.
 */
package com.sylavik.zk.games.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.databinding.ItemVideoTagBinding;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

public class VideoTabAdapter extends BaseRecyclerAdapter<String , ItemVideoTagBinding> {

    private RxRecyclerViewTV recyclerViewTV;
    /**
     * Holds the tag most recently reset by clearAllFocus. It is written in that loop before each
     * refreshItem call.
     */
    private String itemData;

    public VideoTabAdapter(Context context, RxRecyclerViewTV recyclerViewTV) {
        super(context);
        this.recyclerViewTV = recyclerViewTV;
        recyclerViewTV.addItemDecoration(new ItemDecoration());
    }

    @Override
    protected ItemVideoTagBinding setBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return ItemVideoTagBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void onBindView(BaseViewHolder<ItemVideoTagBinding> holder, String itemData, int index) {
        refreshItem(holder, itemData);
    }

    private void refreshItem(BaseViewHolder<ItemVideoTagBinding> holder, String itemData) {
        // The unfocused background and colour are set again on every bind, so a recycled holder
        // never keeps a focused look from another tag.
        holder.getBinding().clContent.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_video_item_tag_unfocus));
        holder.getBinding().tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFF8FCFD));
        holder.getBinding().tvTag.setText(itemData);
    }

    public void clearAllFocus() {
        AppLogUtils.d("VideoTabAdapter>>>> clearAllFocus");
        for (int i = 0; i < getData().size(); i++) {
            // Rows that are not laid out return null and are skipped. When they scroll back in,
            // onBindView draws them with the same unfocused look.
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerViewTV.findViewHolderForAdapterPosition(i);
            if (null == viewHolder)
                continue;
            itemData = getData().get(i);
            refreshItem(viewHolder, itemData);
        }
    }

    public class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The base call clears the rect, so only the right (dp_13) and bottom (dp_8) offsets
            // are non-zero.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = (int) mContext.getResources().getDimension(R.dimen.dp_13);
            outRect.bottom = (int) mContext.getResources().getDimension(R.dimen.dp_8);
        }
    }
}
