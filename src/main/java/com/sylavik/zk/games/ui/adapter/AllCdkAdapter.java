/*
 * Binds CDK goods cards (name, icon, first tag label and price) for a BaseQuickAdapter list whose
 * positions may be offset by header rows. Each bind reattaches a focus listener that turns the
 * adapter position into a data index. On focus gain it posts an event with that index (229 for the
 * head type, 230 for the list type, which also scrolls the card to the centre of the
 * NestedScrollView), scales the card and restyles it through refreshData. convert splits a tag's
 * picUrl into unfocused and focused label URLs and stores them on the bean, and refreshData later
 * reads those stored URLs.
 */
package com.sylavik.zk.games.ui.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.CdkDataBean;
import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.base.utils.ScrollUtils;
import com.sylavik.zk.games.weiget.MoneyView;
import com.dranerio.gamesdk.base.utils.EventBusHelper;

import java.util.List;
import java.util.Objects;

public class AllCdkAdapter extends BaseQuickAdapter<CdkDataBean, BaseViewHolder> {
    private String TAG = "--AllCdkAdapter-->";
    /**
     * typeHead and typeList are compared with the constructor's type to decide which event the
     * focus handler posts and whether it scrolls.
     */
    public static int typeHead = 0;
    public static int typeList = 1;
    private int type;
    /**
     * Read only when type is not typeHead, to centre a focused card.
     */
    private final NestedScrollView scrollView;
    private RecyclerView recyclerView;

    public AllCdkAdapter(NestedScrollView scrollView, RecyclerView recyclerView, int type) {
        super(R.layout.item_main_cdk);
        this.recyclerView = recyclerView;
        // A decoration is added each time an adapter is built, so reusing one RecyclerView for a
        // second AllCdkAdapter adds the spacing twice.
        recyclerView.addItemDecoration(new ItemDecoration());
        this.scrollView = scrollView;
        this.type = type;
    }

    private void itemFocus(View convertView) {
        // Called from convert, so each bind replaces the listener. The position is resolved when
        // focus changes rather than captured at bind time, which keeps a recycled view tied to its
        // current row.
        convertView.setOnFocusChangeListener((v, hasFocus) -> {
            if (recyclerView != null) {
                int position = recyclerView.getChildAdapterPosition(v);
                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                System.out.println(TAG + "onFocusChange hasFocus>000 " + hasFocus + ",position: " + position + ",getItemCount()" + getItemCount());
                if (viewHolder != null) {
                    int headerLayoutCount = getHeaderLayoutCount();
                    // Adapter positions count header rows, so the data index is the position minus
                    // the header count. With one header, the child at adapter position 3 maps to
                    // data item 2.
                    int positions = position - headerLayoutCount;
                    // Header views and a detached view (position -1) fall outside the data range
                    // and return before any scaling or restyling.
                    if (positions < 0 || positions >= getData().size()) return;
                    CdkDataBean netData = getData().get(positions);
                    if (hasFocus) {
                        if (type == typeHead) {
                            EventBusHelper.postEvent(229, positions);
                        } else {
                            EventBusHelper.postEvent(230, positions);
                            // Centring is posted on the view with a 100 ms delay rather than run
                            // inside the focus callback.
                            v.postDelayed(() -> ScrollUtils.scrollToCenter(scrollView, v), 100);
                        }
                        // The bean keeps the data index, not the adapter position, so header rows
                        // are not counted.
                        netData.setFocusPosition(positions);
                        focusedSelect(convertView);
                    } else {
                        focusedUnselect(convertView);
                    }
                    if (netData != null) refreshData(hasFocus, viewHolder, netData);
                }
            }
        });
    }

    private void refreshData(boolean hasFocus, BaseViewHolder viewHolder, CdkDataBean dataBean) {
        MoneyView moneyView = viewHolder.getView(R.id.tvGamePrice);
        if (hasFocus) {
            if (!Objects.isNull(moneyView)) moneyView.setmMoneyColor(R.color.black);
            viewHolder.setTextColor(R.id.tvGameName, ContextCompat.getColor(getContext(), R.color.color_FF1D1F1E));
            viewHolder.setBackgroundResource(R.id.ivBg, R.mipmap.icon_main_game_item_bg_focus);
        } else {
            if (!Objects.isNull(moneyView)) moneyView.setmMoneyColor(R.color.white);
            viewHolder.setTextColor(R.id.tvGameName, ContextCompat.getColor(getContext(), R.color.color_FFF8FCFD));
            viewHolder.setBackgroundResource(R.id.ivBg, R.mipmap.icon_main_game_item_bg_unfocus);
        }

        // Only the first tag drives the label. Its URLs are the ones convert stored on the bean,
        // and if the URL for the new state is empty, the label keeps whatever image it already
        // shows.
        List<TagResListBean> tagResListBeanList = dataBean.getGoodsTagList();
        if (!Objects.isNull(tagResListBeanList) && tagResListBeanList.size() > 0) {
            TagResListBean tagResListBean = tagResListBeanList.get(0);
            String focusUrl="";
            if (hasFocus) {
                if (!TextUtils.isEmpty(tagResListBean.getFocusImgUrl())) focusUrl=tagResListBean.getFocusImgUrl();
            } else {
                if (!TextUtils.isEmpty(tagResListBean.getUnFocusImgUrl())) focusUrl=tagResListBean.getUnFocusImgUrl();
            }
            if (!TextUtils.isEmpty(focusUrl)){
                ImageView ivGameLabel = viewHolder.getView(R.id.ivGameLabel);
                Drawable drawable = ivGameLabel.getDrawable();
                GlideUtils.intoImg(getContext(), focusUrl, drawable, ivGameLabel);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CdkDataBean item) {
        // Reattached on every bind because holders are recycled between items.
        itemFocus(helper.itemView);

        // Setting an empty string clears the name a recycled holder kept from its previous item.
        if (!TextUtils.isEmpty(item.getName())) helper.setText(R.id.tvGameName, item.getName());
        else helper.setText(R.id.tvGameName, "");
        List<CdkDataBean.GoodsResourceListBean> resourceListBeans = item.getGoodsResourceList();
        if (resourceListBeans != null && resourceListBeans.size() > 0) {
            // Entries with an empty type or URL are skipped, and only type "icon" is loaded into
            // ivGame. If several icons are present, each is loaded in turn into the same view.
            for (CdkDataBean.GoodsResourceListBean resourceListBean : resourceListBeans) {
                String type = resourceListBean.getType();
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(resourceListBean.getUrl())) continue;
                ImageView ivGame = helper.getView(R.id.ivGame);
                Drawable drawable = ivGame.getDrawable();
                String url = AppUtils.checkResUrl(resourceListBean.getUrl());
                if (type.equals("icon")) GlideUtils.intoImg(getContext(), url, drawable, ivGame);
            }
        }
        // Clearing the label first stops a recycled holder from showing the previous item's tag
        // when this item has no tag or an unusable picUrl.
        helper.setImageDrawable(R.id.ivGameLabel, null);
        List<TagResListBean> tagResListBeanList = item.getGoodsTagList();
        if (!Objects.isNull(tagResListBeanList) && tagResListBeanList.size() > 0) {
            TagResListBean tagResListBean = tagResListBeanList.get(0);
            // picUrl must hold two comma-separated parts, unfocused then focused. For "a,b" both
            // are stored. For ",b" only the focused URL is set and no label is loaded now. For
            // "a," String.split drops the trailing empty part and leaves one element, so nothing
            // is set.
            if (!TextUtils.isEmpty(tagResListBean.getPicUrl()) && tagResListBean.getPicUrl().contains(",")) {
                String[] split = tagResListBean.getPicUrl().split(",");
                if (split.length>1) {
                    // The URLs are written back to the bean so refreshData can choose the right
                    // one when focus changes later.
                    if (!TextUtils.isEmpty(split[0])) tagResListBean.setUnFocusImgUrl(AppUtils.checkResUrl(split[0]));//未选中url
                    if (!TextUtils.isEmpty(split[1])) tagResListBean.setFocusImgUrl(AppUtils.checkResUrl(split[1]));//选中的url

                    if (!TextUtils.isEmpty(tagResListBean.getUnFocusImgUrl())) {
                        ImageView ivGameLabel = helper.getView(R.id.ivGameLabel);
                        Drawable drawable = ivGameLabel.getDrawable();
                        GlideUtils.intoImg(getContext(), tagResListBean.getUnFocusImgUrl(), drawable, ivGameLabel);
                    }
                }
            }
        }

        // The price is set only when it is positive; otherwise the view shows its default 0.
        MoneyView moneyTv = helper.getView(R.id.tvGamePrice);
        if (!Objects.isNull(item.getPrice()) && item.getPrice() > 0) {
            moneyTv.setMoneyText(String.valueOf(item.getPrice()));
        } else {
            moneyTv.setMoneyText("0");
        }
    }

    public void focusedSelect(View convertView) {
        // Focus scales the card up by 10% with an animation, and focusedUnselect animates it back
        // to 1, so the two calls must stay paired.
        ViewCompat.animate(convertView).scaleX(1.1f).scaleY(1.1f).start();
    }

    public void focusedUnselect(View convertView) {
        ViewCompat.animate(convertView).scaleX(1f).scaleY(1f).start();
    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each card gets dp_13 of space on its right and bottom only; the left and top offsets
            // stay at zero.
            outRect.right = (int) getContext().getResources().getDimension(R.dimen.dp_13);
            outRect.bottom = (int) getContext().getResources().getDimension(R.dimen.dp_13);
        }
    }
}
