/*
 * Binds GameBean items into game cards in a focus-driven grid that sits inside a NestedScrollView,
 * and reacts when a card gains or loses focus. convert fills the name, icon and first tag label.
 * It also splits that tag's comma-separated picUrl into unfocused and focused URLs and stores them
 * back on the tag bean. Each bind installs a focus listener: on focus it posts an event, scrolls
 * the outer scroll view, enlarges the card and scrolls the RecyclerView toward it. refreshData
 * then restyles the card with the stored URLs. The constructor's type argument chooses head or
 * list scrolling behaviour.
 */
package com.sylavik.zk.games.ui.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.base.utils.ScrollUtils;
import com.dranerio.gamesdk.base.utils.EventBusHelper;

import java.util.List;
import java.util.Objects;

public class GameAllListAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {
    private String TAG = "--GameListAdapter-->";
    /**
     * Both views are kept so the focus listener can map a focused card back to its adapter
     * position and scroll both the list and its outer container.
     */
    private RecyclerView recyclerView;
    private final NestedScrollView scrollView;
    /**
     * Values for the type argument: typeHead makes focus post event 234 and reset the outer scroll
     * view to the top, while any other value posts 222 and centers the card instead.
     */
    public static int typeHead = 0;
    public static int typeList = 1;
    private int type;

    public GameAllListAdapter(NestedScrollView scrollView, RecyclerView recyclerView, int type) {
        super(R.layout.item_main_game);
        // The spacing decoration is registered on the given list at construction, so cards get
        // their offsets from the first layout.
        recyclerView.addItemDecoration(new ItemDecoration());
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.type = type;
    }

    /**
     * Gives every card a right and bottom gap of dp_13, converted to pixels and truncated to int,
     * with no left or top gap, so the first column and row sit directly against the list's
     * padding.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = (int) (getContext().getResources().getDimension(R.dimen.dp_13));
            outRect.bottom = (int) (getContext().getResources().getDimension(R.dimen.dp_13));
        }
    }


    /**
     * The listener is installed again on every bind and replaces whatever listener the recycled
     * view carried, so it reads the current adapter position at focus time rather than a captured
     * one.
     */
    private void itemFocus(View view) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (recyclerView != null) {
                // Adapter positions count header views, so they are shifted by
                // getHeaderLayoutCount before indexing getData; with one header, adapter position
                // 5 is data index 4.
                int position = recyclerView.getChildAdapterPosition(v);

                BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

                System.out.println(TAG + "onFocusChange hasFocus>000 " + hasFocus + ",position: " + position + ",getItemCount()" + getItemCount());

                if (baseViewHolder != null) {
                    int dataPosition = position - getHeaderLayoutCount();

                    // Skips headers, footers and positions outside the data, including the -1
                    // RecyclerView reports for a view that is no longer bound.
                    if (dataPosition >= 0 && dataPosition < getData().size()) {

                        GameBean data = getData().get(dataPosition);
                        if (hasFocus) {
                            // Head lists post event 234 and pin the outer scroll view to its top.
                            // Other lists post event 222 and center the card in the outer scroll
                            // view through a runnable posted on the card, which runs 100 ms later.
                            if (type == typeHead) {
                                EventBusHelper.postEvent(234, dataPosition);
                                scrollView.scrollTo(0, 0);
                            }else{
                                EventBusHelper.postEvent(222, dataPosition);
                                v.postDelayed(() -> ScrollUtils.scrollToCenter(scrollView, v), 100);
                            }

                            // Records the index on the bean, enlarges the card, then asks the list
                            // to bring it toward its middle using the distances from
                            // getScrollAmount.
                            data.setFocusPosition(dataPosition);
                            focusedSelect(view);

                            int[] scrollAmount = getScrollAmount(recyclerView, view);
                            recyclerView.smoothScrollBy(scrollAmount[0], scrollAmount[1]);
                        } else {
                            // Losing focus only shrinks the card back; no event is posted and
                            // nothing scrolls.
                            focusedUnselect(view);
                        }
                        // Both gaining and losing focus end in refreshData, so colors, background
                        // and label always follow the current focus state.
                        if (data != null) {
                            refreshData(hasFocus, baseViewHolder, data);
                        }
                    }

                }
            }
        });
    }

    /**
     * Returns the dx and dy for smoothScrollBy that center the item horizontally and place it a
     * little below the vertical middle. Example: width 1000, left and right padding 40, item left
     * 500 and width 200 give 500 - 40 - (960 - 200) / 2 = 80, a scroll of 80 px forward. Height
     * 800, no vertical padding, item top 400 and height 200 give 400 - 600 / 1.6 = 25.
     */
    private int[] getScrollAmount(RecyclerView recyclerView, View itemView) {
        int[] scrollAmount = new int[2];

        int paddingLeft = recyclerView.getPaddingLeft();
        int paddingTop = recyclerView.getPaddingTop();
        int paddingRight = recyclerView.getPaddingRight();
        int paddingBottom = recyclerView.getPaddingBottom();

        // Only the right and bottom padding are taken off here; the left and top padding are
        // subtracted from the item position in the formulas below.
        int recyclerViewWidth = recyclerView.getWidth() - paddingRight;
        int recyclerViewHeight = recyclerView.getHeight() - paddingBottom;

        int itemLeft = itemView.getLeft() - itemView.getScrollX();
        // The x term divides by 2 in integer arithmetic, while the y term divides by 1.6 as a
        // double and truncates. This puts the item's top at 62.5% of the leftover height instead
        // of half.
        int itemTop = itemView.getTop() - itemView.getScrollY();

        // 计算水平方向需要滚动的距离
        int scrollAmountX = (int) (itemLeft - paddingLeft - ((recyclerViewWidth - itemView.getWidth()) / 2));
        // 计算垂直方向需要滚动的距离
        int scrollAmountY = (int) (itemTop - paddingTop - ((recyclerViewHeight - itemView.getHeight()) / 1.6));

        scrollAmount[0] = scrollAmountX;
        scrollAmount[1] = scrollAmountY;

        return scrollAmount;
    }

    /**
     * Tells whether a data index lies in the last row of a four-column grid. Example: 10 items
     * give ceil(10 / 4.0) = 3 rows, so index 8 (row 2) is last and index 7 (row 1) is not. With no
     * items, totalRows is 0 and no index matches.
     */
    private boolean isLastRow(int position) {
        int itemCount = getData().size();
        AppLogUtils.d(TAG + "getItemCount>>" + getData().size() + ",dataPosition:" + position);
        int totalRows = (int) Math.ceil(itemCount / 4.0);
        return (position / 4) == totalRows - 1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameBean item) {
        //处理焦点
        itemFocus(holder.itemView);
        // Recycled views keep their old text, so an empty name writes an empty string instead of
        // leaving the previous game's name.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.tvGameName, item.getName());
        } else {
            holder.setText(R.id.tvGameName, "");
        }

        List<GameBean.GameResourceListBean> gameResourceList = item.getGameResourceList();
        // Only resources with type "icon" and a non-empty URL load into ivGame, after
        // AppUtils.checkResUrl resolves the URL; the view's current drawable is passed to
        // GlideUtils along with it. Several icon entries each start a load into the same view.
        if (gameResourceList != null && gameResourceList.size() > 0) {
            for (GameBean.GameResourceListBean bean : gameResourceList) {
                String type = bean.getType();
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(bean.getUrl())) {
                    ImageView iv = holder.getView(R.id.ivGame);
                    Drawable drawable = iv.getDrawable();
                    String url = AppUtils.checkResUrl(bean.getUrl());
                    if (type.equals("icon")) {
                        GlideUtils.intoImg(getContext(), url, drawable, iv);
                    }
                }
            }
        }

        // The label is cleared first, so a recycled card whose item has no usable tag shows no
        // label.
        holder.setImageDrawable(R.id.ivGameLabel, null);
        List<TagResListBean> gameTagList = item.getGameTagList();
        if (!Objects.isNull(gameTagList) && gameTagList.size() > 0) {
            // Only the first tag is ever used, here and in refreshData.
            TagResListBean tagBean = gameTagList.get(0);
            if (!TextUtils.isEmpty(tagBean.getPicUrl())) {
                String picUrl = tagBean.getPicUrl();
                if (!TextUtils.isEmpty(picUrl) && picUrl.contains(",")) {
                    // picUrl carries the unfocused URL before the comma and the focused one after
                    // it, e.g. "a.png,b.png". String.split drops trailing empty parts, so "a.png,"
                    // yields one part and is skipped entirely.
                    String[] list = picUrl.split(",");

                    if (list.length > 1) {
                        if (!TextUtils.isEmpty(list[0])) {
                            String unFocusImgUrl = AppUtils.checkResUrl(list[0]);
                            // The resolved URLs are saved on the tag bean, because refreshData
                            // reads them from there when focus changes.
                            tagBean.setUnFocusImgUrl(unFocusImgUrl);
                        }

                        if (!TextUtils.isEmpty(list[1])) {
                            String focusImgUrl = AppUtils.checkResUrl(list[1]);
                            tagBean.setFocusImgUrl(focusImgUrl);
                        }

                        // This reads back from the bean, so an unfocused URL stored on an earlier
                        // bind still loads when list[0] is empty now, as with ",b.png".
                        if (!TextUtils.isEmpty(tagBean.getUnFocusImgUrl())) {
                            ImageView iv = holder.getView(R.id.ivGameLabel);
                            Drawable drawable = iv.getDrawable();
                            GlideUtils.intoImg(getContext(), tagBean.getUnFocusImgUrl(), drawable, iv);
                        }
                    }
                }
            }
        }
    }

    /**
     * Animates the card to 110% on both axes; focusedUnselect animates it back to 100%, and the
     * two must stay paired or a card remains enlarged.
     */
    public void focusedSelect(View view) {
        ViewCompat.animate(view).scaleX(1.10f).scaleY(1.10f).start();

    }

    public void focusedUnselect(View view) {
        ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).start();

    }

    /**
     * Switches the name color and the ivBg background between focused and unfocused resources,
     * then loads the first tag's focused or unfocused label URL saved by convert. If the chosen
     * URL is empty, the label keeps the image it already has.
     */
    private void refreshData(boolean hasFocus, BaseViewHolder baseViewHolder, GameBean data) {

        if (hasFocus) {
            //选中
            baseViewHolder.setTextColor(R.id.tvGameName, ContextCompat.getColor(getContext(), R.color.color_FF1D1F1E));
            baseViewHolder.setBackgroundResource(R.id.ivBg, R.mipmap.icon_main_game_item_bg_focus);
        } else {
            //未选中
            baseViewHolder.setTextColor(R.id.tvGameName, ContextCompat.getColor(getContext(), R.color.color_FFF8FCFD));
            baseViewHolder.setBackgroundResource(R.id.ivBg, R.mipmap.icon_main_game_item_bg_unfocus);
        }

        String imgUrl = "";
        List<TagResListBean> gameTagList = data.getGameTagList();
        if (!Objects.isNull(gameTagList) && gameTagList.size() > 0) {
            TagResListBean tagBean = gameTagList.get(0);

            if (hasFocus) {
                if (!TextUtils.isEmpty(tagBean.getFocusImgUrl())) {
                    imgUrl = tagBean.getFocusImgUrl();
                }
            } else {
                if (!TextUtils.isEmpty(tagBean.getUnFocusImgUrl())) {
                    imgUrl = tagBean.getUnFocusImgUrl();
                }
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                ImageView iv = baseViewHolder.getView(R.id.ivGameLabel);
                Drawable drawable = iv.getDrawable();
                GlideUtils.intoImg(getContext(), imgUrl, drawable, iv);
            }
        }

    }
}
