/*
 * Binds each web link entry to a list row whose only image shows the entry's unfocused button
 * picture. On every bind, the entry's comma-joined picture field is split into its focus and
 * unfocus image fields, and only then is the image loaded.
 */
package com.sylavik.zk.games.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylavik.zk.games.base.bean.WebLinkBean;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.databinding.ItemWebSwitchBinding;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;

public class WebSwitchAdapter extends BaseRecyclerAdapter<WebLinkBean.DataBean, ItemWebSwitchBinding> {

    public WebSwitchAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemWebSwitchBinding setBinding(LayoutInflater layoutInflater, ViewGroup parent) {
        return ItemWebSwitchBinding.inflate(layoutInflater,parent,false);
    }

    @Override
    public void onBindView(BaseViewHolder<ItemWebSwitchBinding> holder, WebLinkBean.DataBean data, int pos) {

        String picUrl = data.getPicUrl();
        // For "a.png,b.png", focus becomes a.png and unfocus becomes b.png. A value without a
        // comma is ignored. "a.png," splits to one element, because split drops trailing empties,
        // so it is skipped too.
        if(!TextUtils.isEmpty(picUrl) && picUrl.contains(",")){
            String[] split = picUrl.split(",");
            if(split.length > 1){
                if (!TextUtils.isEmpty(split[0])) {
                    data.setImgButtonFocus(split[0]);
                }
                if (!TextUtils.isEmpty(split[1])) {
                    data.setImgButtonUnFocus(split[1]);
                }
            }
        }

        //未选中按钮
        if (!TextUtils.isEmpty(data.getImgButtonUnFocus())) {
            String btnUrl = AppUtils.checkResUrl(data.getImgButtonUnFocus());
            GlideUtils.intoImg(mContext, btnUrl, holder.getBinding().ivButton);
        } else {
            // Clearing the image keeps a recycled row from still showing the picture of the entry
            // it held before.
            holder.getBinding().ivButton.setImageDrawable(null);
        }
    }
}
