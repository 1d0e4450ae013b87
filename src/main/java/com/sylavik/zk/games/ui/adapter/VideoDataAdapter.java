/*
 * Lists videos as cards, each with a cover icon that has a rounded corner and a name. On bind,
 * convert searches the item's resource list for the image icon and loads it through GlideUtils.
 * The constructor attaches a spacing decoration to the given RecyclerView. focusedSelect and
 * focusedUnselect scale a card view up or back to normal size for focus feedback.
 */
package com.sylavik.zk.games.ui.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.VideoListBean;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

import java.util.List;

/**
 * 视频二级页列表适配器
 */
public class VideoDataAdapter extends BaseQuickAdapter<VideoListBean.DataBean, BaseViewHolder> {

    private RxRecyclerViewTV recyclerView;

    public VideoDataAdapter(RxRecyclerViewTV rxRecyclerViewTV) {
        super(R.layout.item_video_list);
        recyclerView = rxRecyclerViewTV;
        // Every adapter built on the same RecyclerView adds one more decoration, so the spacings
        // add up.
        rxRecyclerViewTV.addItemDecoration(new DataItemDecoration());
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoListBean.DataBean itemData) {
        List<VideoListBean.DataBean.ResourceListBean> resourceList = itemData.getResourceList();
        // A null or empty resource list leaves the cover untouched.
        if (null != resourceList && resourceList.size() > 0) {
            for (VideoListBean.DataBean.ResourceListBean resourceListBean : resourceList) {
                // Entries missing either type are skipped, which also keeps the equals calls below
                // from running on null.
                if (TextUtils.isEmpty(resourceListBean.getMediaType()) || TextUtils.isEmpty(resourceListBean.getResourceType()))
                    continue;
                // Only an entry that is both an "image" media type and an "icon" resource type
                // with a non-empty URL is loaded. If several entries match, each one starts a load
                // into the same ImageView.
                if (resourceListBean.getMediaType().equals("image") && resourceListBean.getResourceType().equals("icon")) {
                    if (!TextUtils.isEmpty(resourceListBean.getUrl())) {
                        String videoIcon = AppUtils.checkResUrl(resourceListBean.getUrl());
                        ImageView ivVideoImg = holder.getView(R.id.ivVideoImg);
                        Drawable drawable = ivVideoImg.getDrawable();
                        // dp_6 is converted to pixels for the corner radius.
                        int radius = (int) getContext().getResources().getDimension(R.dimen.dp_6);
                        GlideUtils.intoImg(getContext(), videoIcon, drawable,
                                new RequestOptions()
                                        .transform(new GranularRoundedCorners(radius, 0, 0, 0)),
                                ivVideoImg);
                    }
                }
            }
        }
        String videoName = itemData.getVideoName();
        // An empty or null name does not set the text at all.
        if (!TextUtils.isEmpty(videoName)) {
            holder.setText(R.id.tvVideoName, videoName);
        }
    }

    private class DataItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each card gets dp_14 to its right and dp_16 below it, and none on the left or top,
            // so the gaps appear only between and under cards.
            outRect.right = (int) getContext().getResources().getDimension(R.dimen.dp_14);
            outRect.bottom = (int) getContext().getResources().getDimension(R.dimen.dp_16);
            outRect.left = 0;
            outRect.top = 0;
        }
    }

    /**
     * Animates the view to 110% on both axes. focusedUnselect reverses it back to 100%.
     */
    public void focusedSelect(View target) {
        ViewCompat.animate(target)
                .scaleX(1.10f)
                .scaleY(1.10f)
                .start();
    }

    public void focusedUnselect(View target) {
        ViewCompat.animate(target)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start();
    }

}
