/*
 * Wraps a view binding: its root becomes the holder's itemView, and getBinding gives onBindView
 * typed access to the item's views.
 */
package com.sylavik.zk.games.weiget.recyclerView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A ViewHolder that keeps its item's view binding.
 */
public class BaseViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {

    private final VB binding;

    public BaseViewHolder(@NonNull VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public VB getBinding() {
        return binding;
    }
}
