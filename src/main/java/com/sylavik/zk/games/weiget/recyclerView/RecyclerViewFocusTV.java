package com.sylavik.zk.games.weiget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A remote-control list that knows its grid rows.
 */
public class RecyclerViewFocusTV extends RecyclerViewTV {

    public RecyclerViewFocusTV(Context context) {
        super(context);
    }

    public RecyclerViewFocusTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewFocusTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Whether the item at position ends its row: the last column of a grid, or the last item.
     */
    public boolean isLastInRow(int position) {
        RecyclerView.Adapter<?> adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (position == count - 1) {
            return true;
        }
        if (getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) getLayoutManager()).getSpanCount();
            return (position + 1) % spanCount == 0;
        }
        return false;
    }
}
