/*
 * Shows game tag images in a list of view-bound rows. Each tag's picUrl is resolved through
 * AppUtils.checkResUrl and loaded with GlideUtils.loadPicsFitWidth.
 */
package com.sylavik.zk.games.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.databinding.ItemGameTagBinding;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;

public class GameTagAdapter extends BaseRecyclerAdapter<TagResListBean, ItemGameTagBinding> {
    public GameTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemGameTagBinding setBinding(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches each row to its parent itself.
        return ItemGameTagBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onBindView(BaseViewHolder<ItemGameTagBinding> binding, TagResListBean item, int position) {
        // A tag with an empty picUrl loads nothing, so its image is cleared on a recycled view.
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            String picUrl = item.getPicUrl();
            // The whole picUrl is resolved as one address, without splitting it into parts.
            String imgUrl = AppUtils.checkResUrl(picUrl);
            GlideUtils.loadPicsFitWidth(mContext, imgUrl,binding.getBinding().ivTag);
        } else {
            binding.getBinding().ivTag.setImageDrawable(null);
        }
    }
}
