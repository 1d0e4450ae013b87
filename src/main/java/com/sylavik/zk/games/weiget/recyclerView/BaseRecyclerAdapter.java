/*
 * Subclasses supply setBinding to inflate each item and onBindView to fill it. onCreateViewHolder
 * wraps the binding in a BaseViewHolder and wires the root's listeners once per holder.
 * onBindViewHolder passes the item at that position in mData. The listener fields are read when an
 * event fires, so listeners set after holders exist still take effect. setNewData swaps the
 * contents and refreshes every row.
 */
package com.sylavik.zk.games.weiget.recyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T, each item shown through its view binding. The item root is the
 * focusable view: its clicks, long clicks and focus changes reach the listeners with the item's
 * position.
 */
public abstract class BaseRecyclerAdapter<T, VB extends ViewBinding> extends RecyclerView.Adapter<BaseViewHolder<VB>> {

    protected Context mContext;
    /**
     * Final, and getData hands out this same list, so edits made through getData change the
     * adapter without any notify call; the caller must notify.
     */
    private final List<T> mData = new ArrayList<>();
    private onRecyclerItemClickLitener itemClickListener;
    private onRecyclerItemFocusChangeLitener itemFocusChangeListener;

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract VB setBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBindView(BaseViewHolder<VB> holder, T item, int position);

    @NonNull
    @Override
    public BaseViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = setBinding(LayoutInflater.from(mContext), parent);
        BaseViewHolder<VB> holder = new BaseViewHolder<>(binding);
        View root = binding.getRoot();
        root.setFocusable(true);
        // The position is read at click time rather than captured here, because a holder is
        // recycled to other positions; NO_POSITION (e.g. the item is being removed) is ignored.
        root.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onRecyclerItemClick(holder, position);
            }
        });
        // Returns true, consuming the long click, only when a listener received it; otherwise
        // false, so the long click counts as not handled.
        root.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onRecyclerItemLongClick(holder, position);
                return true;
            }
            return false;
        });
        // Captures the focus listener the inflated root already had, and the new listener calls it
        // first, so the layout's own focus handling keeps working alongside
        // itemFocusChangeListener.
        View.OnFocusChangeListener ownListener = root.getOnFocusChangeListener();
        root.setOnFocusChangeListener((v, hasFocus) -> {
            if (ownListener != null) {
                ownListener.onFocusChange(v, hasFocus);
            }
            int position = holder.getAdapterPosition();
            if (itemFocusChangeListener != null && position != RecyclerView.NO_POSITION) {
                itemFocusChangeListener.onRecyclerItemFocusChange(v, hasFocus, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<VB> holder, int position) {
        onBindView(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Copies the elements instead of keeping the caller's list; null leaves the adapter empty.
     * Either way every row is redrawn.
     */
    public void setNewData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnRecyclerItemClickLitener(onRecyclerItemClickLitener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRecyclerItemFocusChangeLitener(onRecyclerItemFocusChangeLitener listener) {
        this.itemFocusChangeListener = listener;
    }

    public interface onRecyclerItemClickLitener {
        void onRecyclerItemClick(RecyclerView.ViewHolder holder, int position);

        void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface onRecyclerItemFocusChangeLitener {
        void onRecyclerItemFocusChange(View view, boolean hasFocus, int position);
    }
}
