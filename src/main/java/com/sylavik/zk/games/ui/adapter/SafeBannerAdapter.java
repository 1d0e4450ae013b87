/*
 * Feeds a carousel whose height follows the aspect ratio of the loaded images. Each page is an
 * AspectRatioImageView filled by Glide. When an image is ready, its intrinsic size and the view's
 * current width give a height, which is written into the Banner's layout params. currentHeight is
 * shared by all pages, so the Banner takes the height of the latest image whose computed height
 * differs from the last one applied.
 */
package com.sylavik.zk.games.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.weiget.AspectRatioImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class SafeBannerAdapter extends BannerAdapter<BannerBean.DataBean, SafeBannerAdapter.BannerViewHolder> {

    /**
     * The carousel view whose layout height is resized from inside the image listener.
     */
    private final Banner banner;
    /**
     * The last height applied to the Banner. It starts at 0, so the first loaded image always sets
     * a height.
     */
    private int currentHeight = 0;
    private String TAG = "--" + SafeBannerAdapter.class.getSimpleName() + "-> ";

    public SafeBannerAdapter(Banner banner, List<BannerBean.DataBean> mDatas) {
        super(mDatas);
        this.banner = banner;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        AspectRatioImageView imageView = new AspectRatioImageView(parent.getContext());
        // Both dimensions use MATCH_PARENT, so the page width follows the Banner width, and that
        // width is read back below to scale the height.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean.DataBean data, int position, int size) {
        String imagePath = data.getImagePath();
        // The path goes through AppUtils.checkResUrl and is then trimmed of surrounding spaces
        // before Glide loads it.
        imagePath = AppUtils.checkResUrl(imagePath);
        AppLogUtils.i(TAG + "imagePath: " + imagePath);
        Glide.with(holder.imageView.getContext())
                .load(imagePath.trim())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        AppLogUtils.d(TAG + "onLoadFailed>> ");
                        // Returning false lets Glide carry on with its usual failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        AppLogUtils.d(TAG + "onResourceReady>> ");
                        if (null == holder.imageView) {
                            return false;
                        }
                        //根据图片资源宽高比和控件宽度，计算需要设置的高度
                        int imageWidth = resource.getIntrinsicWidth();
                        int imageHeight = resource.getIntrinsicHeight();
                        int viewWidth = holder.imageView.getWidth();
                        // Height equals width times the image's height over its width. A 1920-wide
                        // view with a 1280×720 image gives 1920*720/1280 = 1080. The product is
                        // taken in int before the float division.
                        int targetHeight = (int) ((float) (viewWidth * imageHeight) / imageWidth);
                        // Layout params are reassigned only when the height changes, so pages with
                        // the same ratio cause no new layout pass.
                        if (targetHeight != currentHeight) {
                            currentHeight = targetHeight;
                            // 更新Banner的高度
                            ViewGroup.LayoutParams params = banner.getLayoutParams();
                            params.height = targetHeight;
                            banner.setLayoutParams(params);
                        }
                        // Returning false lets Glide still put the drawable into the view itself.
                        return false;
                    }
                })
                .into(holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        AspectRatioImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            // The cast holds because onCreateHolder is where these holders are made, and it always
            // passes an AspectRatioImageView.
            this.imageView = (AspectRatioImageView) view;
        }
    }
}
