/*
 * Shows home-page carousel images: each page is one full-size, centre-cropped ImageView made in
 * onCreateHolder, and onBindView fills it with an image loaded by URL. The context given to the
 * constructor is the one handed to the image loader.
 */
package com.sylavik.zk.games.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 首页轮播
 */
public class PageBannerAdapter extends BannerAdapter<BannerBean.DataBean, PageBannerAdapter.BannerViewHolder> {

    private Context mContext;
    private String TAG = "PageBannerAdapter--> ";

    public PageBannerAdapter(List<BannerBean.DataBean> mDatas, Context mContext) {
        super(mDatas);
        this.mContext = mContext;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes each image fill the whole carousel page, and
        // CENTER_CROP trims any overflow instead of leaving bars.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean.DataBean data, final int position, int size) {
        // The path is read from mDatas by position, not from the data argument.
        String imagePath = mDatas.get(position).getImagePath();
        AppLogUtils.d(TAG + "imagePath: " + imagePath);
        imagePath = AppUtils.checkResUrl(imagePath);
        // The drawable the recycled view is showing is passed to GlideUtils.intoImg along with the
        // URL.
        Drawable drawable = holder.imageView.getDrawable();
        GlideUtils.intoImg(mContext, imagePath, drawable, holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
