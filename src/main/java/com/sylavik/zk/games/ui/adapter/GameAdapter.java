/*
 * Binds game cards (name, icon and first tag label) through the project's BaseRecyclerAdapter and
 * view binding. A focus listener is attached once for each created binding in setBinding. When
 * focus changes, the listener resolves the card's adapter position, which is used directly as the
 * data index; on gain it records the position on the GameBean and posts event 205 with the bean,
 * then it scales the card and restyles it through refreshData. onBindView splits the tag's picUrl
 * into unfocused and focused label URLs, which it stores on the bean for refreshData to read.
 */
package com.sylavik.zk.games.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.databinding.ItemMainGameBinding;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;
import com.dranerio.gamesdk.base.utils.EventBusHelper;

import java.util.List;
import java.util.Objects;

public class GameAdapter extends BaseRecyclerAdapter<GameBean, ItemMainGameBinding> {
    private String TAG = "--GameAdapter-->";
    /**
     * Used at focus time to turn a card view into its adapter position and view holder.
     */
    private RxRecyclerViewTV recyclerView;

    public GameAdapter(Context context, RxRecyclerViewTV recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        // Each constructed adapter adds its own spacing decoration to the list it is given.
        recyclerView.addItemDecoration(new ItemDecoration());
    }

    public GameAdapter(Context context, RxRecyclerViewTV recyclerView, int from) {
        super(context);
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new ItemDecoration());
    }

    @Override
    protected ItemMainGameBinding setBinding(LayoutInflater inflater, ViewGroup parent) {
        ItemMainGameBinding mainGameBinding = ItemMainGameBinding.inflate(inflater, parent, false);
        ConstraintLayout relativeLayout = mainGameBinding.getRoot();
        // Attached once when the binding is inflated rather than on every bind. The row is looked
        // up when focus changes, so the listener stays correct after the holder is recycled to
        // another item.
        relativeLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (recyclerView != null) {
                // No header offset is applied here, so the adapter position and the data index are
                // the same.
                int position = recyclerView.getChildAdapterPosition(v);
                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                System.out.println(TAG + "onFocusChange hasFocus> " + hasFocus + ",position: " + position);
                if (viewHolder != null) {
                    // A detached view reports -1 and returns here without scaling or restyling.
                    if (position < 0 || position >= getData().size()) return;//防止越界
                    GameBean gameBean = getData().get(position);
                    if (hasFocus) {
                        // The position is stored on the bean before the event is posted, so
                        // whatever receives the bean can read which card holds focus.
                        gameBean.setFocusPosition(position);
                        EventBusHelper.postEvent(205, gameBean);
                        focusedSelect(relativeLayout);
                    } else {
                        focusedUnselect(relativeLayout);
                    }
                    if (gameBean != null) refreshData(hasFocus, viewHolder, gameBean);
                }
            }
        });
        return mainGameBinding;
    }

    public void focusedSelect(View convertView) {
        // Scales to 1.1 on focus; focusedUnselect animates back to 1.0 when focus is lost.
        ViewCompat.animate(convertView).scaleX(1.1f).scaleY(1.1f).start();
    }

    public void focusedUnselect(View convertView) {
        ViewCompat.animate(convertView).scaleX(1.0f).scaleY(1.0f).start();
    }


    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // dp_13 on the right and bottom of every card; the left and top offsets stay zero.
            outRect.right = (int) mContext.getResources().getDimension(R.dimen.dp_13);
            outRect.bottom = (int) mContext.getResources().getDimension(R.dimen.dp_13);
        }
    }

    /**
     * Focused cards get a dark name and the focus background, and unfocused cards a light name and
     * the unfocused background.
     */
    private void refreshData(boolean hasFocus, BaseViewHolder<ItemMainGameBinding> viewHolder, GameBean dataBean) {
        if (hasFocus) {
            viewHolder.getBinding().tvGameName.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF1D1F1E));
            viewHolder.getBinding().ivBg.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_main_game_item_bg_focus));
        } else {
            viewHolder.getBinding().tvGameName.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFF8FCFD));
            viewHolder.getBinding().ivBg.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_main_game_item_bg_unfocus));
        }

        // The label image comes from the first tag's URL stored by onBindView; an empty URL leaves
        // the label unchanged.
        List<TagResListBean> tagResListBeanList = dataBean.getGameTagList();
        if (!Objects.isNull(tagResListBeanList) && tagResListBeanList.size() > 0) {
            TagResListBean tagResListBean = tagResListBeanList.get(0);
            String focusUrl = "";
            if (hasFocus) {
                if (!TextUtils.isEmpty(tagResListBean.getFocusImgUrl())) focusUrl = tagResListBean.getFocusImgUrl();
            } else {
                if (!TextUtils.isEmpty(tagResListBean.getUnFocusImgUrl()))
                    focusUrl = tagResListBean.getUnFocusImgUrl();
            }
            if (!TextUtils.isEmpty(focusUrl)) {
                Drawable drawable = viewHolder.getBinding().ivGameLabel.getDrawable();
                GlideUtils.intoImg(mContext, focusUrl, drawable, viewHolder.getBinding().ivGameLabel);
            }
        }
    }

    @Override
    public void onBindView(BaseViewHolder<ItemMainGameBinding> viewHolder, GameBean item, int position) {
        // An empty name clears the text a recycled holder kept from its previous item.
        if (!TextUtils.isEmpty(item.getName())) {
            viewHolder.getBinding().tvGameName.setText(item.getName());
        } else {
            viewHolder.getBinding().tvGameName.setText("");
        }

        List<GameBean.GameResourceListBean> resourceListBeans = item.getGameResourceList();
        if (resourceListBeans != null && resourceListBeans.size() > 0) {
            // Entries with an empty type or URL are skipped, and only type "icon" loads into
            // ivGame, each matching entry in turn.
            for (GameBean.GameResourceListBean resourceListBean : resourceListBeans) {
                String type = resourceListBean.getType();
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(resourceListBean.getUrl())) continue;
                Drawable drawable;
                drawable = viewHolder.getBinding().ivGame.getDrawable();
                String url = AppUtils.checkResUrl(resourceListBean.getUrl());
                if (type.equals("icon")) GlideUtils.intoImg(mContext, url, drawable, viewHolder.getBinding().ivGame);
            }
        }
        // Cleared first so a recycled holder does not show the previous item's tag when this item
        // has none.
        viewHolder.getBinding().ivGameLabel.setImageDrawable(null);
        List<TagResListBean> tagResListBeanList = item.getGameTagList();
        if (!Objects.isNull(tagResListBeanList) && tagResListBeanList.size() > 0) {
            TagResListBean tagResListBean = tagResListBeanList.get(0);
            // picUrl must hold two comma-separated parts, unfocused then focused. A value such as
            // "a," splits to a single element because the trailing empty part is dropped, so
            // nothing is stored.
            if (!TextUtils.isEmpty(tagResListBean.getPicUrl()) && tagResListBean.getPicUrl().contains(",")) {
                String[] split = tagResListBean.getPicUrl().split(",");
                if (split.length > 1) {
                    // Both URLs are written back to the bean because refreshData reads them later
                    // when focus changes.
                    if (!TextUtils.isEmpty(split[0]))
                        tagResListBean.setUnFocusImgUrl(AppUtils.checkResUrl(split[0]));//未选中url
                    if (!TextUtils.isEmpty(split[1]))
                        tagResListBean.setFocusImgUrl(AppUtils.checkResUrl(split[1]));//选中的url

                    if (!TextUtils.isEmpty(tagResListBean.getUnFocusImgUrl())) {
                        Drawable drawable = viewHolder.getBinding().ivGameLabel.getDrawable();
                        GlideUtils.intoImg(mContext, tagResListBean.getUnFocusImgUrl(), drawable, viewHolder.getBinding().ivGameLabel);
                    }
                }
            }
        }
    }
}
