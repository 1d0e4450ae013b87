package com.sylavik.zk.games.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylavik.zk.games.base.bean.VipPriceBean;
import com.sylavik.zk.games.databinding.ItemPayListBinding;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;

import java.util.Objects;

/**
 * Binds VIP price rows, showing a duration label and an amount.
 */
public class PayListAdapter extends BaseRecyclerAdapter<VipPriceBean.DataBean, ItemPayListBinding> {

    public PayListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemPayListBinding setBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return ItemPayListBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void onBindView(BaseViewHolder<ItemPayListBinding> bindingBaseViewHolder, VipPriceBean.DataBean data, int position) {
        bindingBaseViewHolder.getBinding().tvCardTime.setText("");
        bindingBaseViewHolder.getBinding().tvPayValue.setText("");
        if (!Objects.isNull(data.getDays()) || !Objects.isNull(data.getHours())) {
            int d = Objects.isNull(data.getDays()) ? 0 : data.getDays();
            // A missing days or hours counts as 0. Days take priority, and hours are shown only
            // when days is 0 or less. For example,
            // days 0 and hours 12 gives "12小时". If both are 0 or less, tvCardTime is left
            // empty.
            if (d > 0) {
                bindingBaseViewHolder.getBinding().tvCardTime.setText(d+"天");
            }else{
                int h = Objects.isNull(data.getHours()) ? 0 : data.getHours();
                if (h > 0) {
                    bindingBaseViewHolder.getBinding().tvCardTime.setText(h+"小时");
                }
            }
        }
        // The amount is shown as its plain String.valueOf form, with no currency formatting.
        if (!Objects.isNull(data.getAmount())) {
            bindingBaseViewHolder.getBinding().tvPayValue.setText(String.valueOf(data.getAmount()));
        }
    }
}
