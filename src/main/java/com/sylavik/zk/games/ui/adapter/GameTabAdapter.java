/*
 * Shows tab titles as plain strings in an RxRecyclerViewTV. Each row is inflated through view
 * binding, and rows are spaced apart by a bottom offset.
 */
package com.sylavik.zk.games.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.databinding.ItemGameTabTypeBinding;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

public class GameTabAdapter extends BaseRecyclerAdapter<String, ItemGameTabTypeBinding> {
    public GameTabAdapter(Context context, RxRecyclerViewTV recyclerView) {
        super(context);
        // The decoration is attached to the list passed in; the adapter keeps no reference to that
        // list.
        recyclerView.addItemDecoration(new ItemDecoration());
    }

    @Override
    protected ItemGameTabTypeBinding setBinding(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds each row view to its parent itself.
        return ItemGameTabTypeBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onBindView(BaseViewHolder<ItemGameTabTypeBinding> binding, String item, int position) {
        // An empty title clears whatever text the recycled view already shows.
        if (!TextUtils.isEmpty(item)){
            binding.getBinding().tvGameTab.setText(item);
        } else {
            binding.getBinding().tvGameTab.setText("");
        }
    }

    /**
     * Adds a dp_10 gap below every tab and no other offsets, using mContext from the base adapter.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.bottom = (int) (mContext.getResources().getDimension(R.dimen.dp_10));
        }
    }
}
