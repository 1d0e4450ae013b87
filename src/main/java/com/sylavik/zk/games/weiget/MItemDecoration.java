package com.sylavik.zk.games.weiget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between list items: to the right of each item in a horizontal list (orientation
 * 0), below each item in a vertical one (1).
 */
public class MItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;

    public MItemDecoration(int orientation, float space) {
        this.orientation = orientation;
        this.space = Math.round(space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        boolean last = position == count - 1;
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = last ? 0 : space;
        } else {
            outRect.bottom = last ? 0 : space;
        }
    }
}
