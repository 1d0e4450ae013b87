/*
 * mSelectedView tracks the item that holds the focus. requestChildFocus moves it and fires
 * onItemPreSelected for the old item, then onItemSelected for the new one. onScrollStateChanged
 * reports the same item again through onReviseFocusFollow once scrolling is idle. Click handling
 * is installed on each child as it attaches, and on the present children when the click listener
 * is set.
 */
package com.sylavik.zk.games.weiget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A remote-control list that reports its items' selection: the item losing the focus
 * (onItemPreSelected), the item taking it (onItemSelected), the focused item once scrolling has
 * settled (onReviseFocusFollow), and OK/clicks on an item (onItemClick).
 */
public class RxRecyclerViewTV extends RecyclerViewTV {

    private OnItemListener mOnItemListener;
    private OnItemClickListener mOnItemClickListener;
    private View mSelectedView;

    public RxRecyclerViewTV(Context context) {
        super(context);
    }

    public RxRecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxRecyclerViewTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mOnItemListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        // Children already attached get no further onChildAttachedToWindow, so the loop installs
        // the click handler on them directly.
        for (int i = 0; i < getChildCount(); i++) {
            onChildAttachedToWindow(getChildAt(i));
        }
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        if (mOnItemClickListener != null) {
            child.setOnClickListener(v -> {
                int position = getChildAdapterPosition(v);
                // Checked again at click time; after the listener is set to null, installed
                // handlers stay but do nothing.
                if (mOnItemClickListener != null && position != NO_POSITION) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Focus moving between views inside the same item is not reported again.
        if (child == null || child == mSelectedView) {
            return;
        }
        View previous = mSelectedView;
        mSelectedView = child;
        if (mOnItemListener != null) {
            // The old item is reported only while it is still a child of this list, since once
            // detached or recycled its adapter position is not meaningful.
            if (previous != null && previous.getParent() == this) {
                mOnItemListener.onItemPreSelected(this, previous, getChildAdapterPosition(previous));
            }
            mOnItemListener.onItemSelected(this, child, getChildAdapterPosition(child));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports only when scrolling has stopped and the tracked item is still attached here and
        // holds the focus.
        if (state == SCROLL_STATE_IDLE && mOnItemListener != null && mSelectedView != null
                && mSelectedView.getParent() == this && mSelectedView.hasFocus()) {
            mOnItemListener.onReviseFocusFollow(this, mSelectedView, getChildAdapterPosition(mSelectedView));
        }
    }

    public interface OnItemListener {
        void onItemPreSelected(RxRecyclerViewTV parent, View itemView, int position);

        void onItemSelected(RxRecyclerViewTV parent, View itemView, int position);

        void onReviseFocusFollow(RxRecyclerViewTV parent, View itemView, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(RxRecyclerViewTV parent, View itemView, int position);
    }
}
