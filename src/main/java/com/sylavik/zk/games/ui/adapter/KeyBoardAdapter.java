/*
 * Shows keyboard key labels as strings in an RxRecyclerViewTV. Each row binds one TextView, and
 * every key gets equal dp_8 gaps on its left, right and bottom.
 */
package com.sylavik.zk.games.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.databinding.ItemKeyboardListBinding;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

public class KeyBoardAdapter extends BaseRecyclerAdapter<String, ItemKeyboardListBinding> {
    public KeyBoardAdapter(Context context, RxRecyclerViewTV recyclerView) {
        super(context);
        // The decoration goes on the list passed in, which the adapter does not keep.
        recyclerView.addItemDecoration(new ItemDecoration());
    }

    @Override
    protected ItemKeyboardListBinding setBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemKeyboardListBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onBindView(BaseViewHolder<ItemKeyboardListBinding> binding, String item, int position) {
        // The label is written unchanged; a null item shows as empty text, since TextView treats
        // null as an empty string.
        binding.getBinding().tvKeyValue.setText(item);

    }

    /**
     * No top offset is set, so rows are separated only by each key's bottom gap. Neighbouring keys
     * end up twice dp_8 apart horizontally, one dp_8 from each side.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.left = (int) (mContext.getResources().getDimension(R.dimen.dp_8));
            outRect.bottom = (int) (mContext.getResources().getDimension(R.dimen.dp_8));
            outRect.right = (int) (mContext.getResources().getDimension(R.dimen.dp_8));
        }
    }
}
