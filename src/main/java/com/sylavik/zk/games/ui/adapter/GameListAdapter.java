/*
 * Binds GameBean items into game cards in a RecyclerView driven by focus. convert fills the name,
 * icon and first tag label, and parses that tag's comma-separated picUrl into unfocused and
 * focused URLs kept on the tag bean. Each bind installs a focus listener. On focus it posts event
 * 222 with the data index, enlarges the card and scrolls the list toward it. On both gain and
 * loss, refreshData uses the stored URLs to restyle the card.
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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.dranerio.gamesdk.base.utils.EventBusHelper;

import java.util.List;
import java.util.Objects;

public class GameListAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {
    private String TAG = "--GameListAdapter-->";
    /**
     * Held so the focus listener can turn a focused view into its adapter position and scroll the
     * list to it.
     */
    private RecyclerView recyclerView;

    public GameListAdapter(RecyclerView recyclerView) {
        super(R.layout.item_main_game);
        // Adding the decoration in the constructor means every card is spaced from the first
        // layout onward.
        recyclerView.addItemDecoration(new ItemDecoration());
        this.recyclerView = recyclerView;
    }

    /**
     * Every card gets a dp_13 gap, truncated to whole pixels, on its right and bottom only.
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
     * Reinstalled on each bind, replacing the recycled view's previous listener, so the position
     * is looked up when focus changes rather than captured at bind time.
     */
    private void itemFocus(View view) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (recyclerView != null) {
                int position = recyclerView.getChildAdapterPosition(v);

                BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if (baseViewHolder != null) {
                    // Header views occupy the first adapter positions, so with two headers adapter
                    // position 3 maps to data index 1.
                    int dataPosition = position - getHeaderLayoutCount();

                    // Headers, footers and the -1 position of an unbound view all fall outside
                    // this range and are ignored.
                    if (dataPosition >= 0 && dataPosition < getData().size()) {

                        GameBean data = getData().get(dataPosition);
                        if (hasFocus) {
                            // The event carries the data index, not the adapter position; the same
                            // index is recorded on the bean before the card is enlarged and
                            // scrolled toward the middle.
                            EventBusHelper.postEvent(222, dataPosition);
                            data.setFocusPosition(dataPosition);
                            focusedSelect(view);

                            int[] scrollAmount = getScrollAmount(recyclerView, view);
                            recyclerView.smoothScrollBy(scrollAmount[0], scrollAmount[1]);
                        } else {
                            // On focus loss the card only shrinks back; no event is posted and no
                            // scroll happens.
                            focusedUnselect(view);
                        }
                        if (data != null) {
                            refreshData(hasFocus, baseViewHolder, data);
                        }
                    }

                }
            }
        });
    }

    /**
     * Computes the smoothScrollBy distances that center the item horizontally and put its top at
     * 62.5% of the leftover height. Example: width 1200, no horizontal padding, item left 100 and
     * width 300 give 100 - (1200 - 300) / 2 = -350, a scroll of 350 px backward. Height 600,
     * padding 20 top and bottom, item top 300 and height 100 give 300 - 20 - (580 - 100) / 1.6 =
     * -20.
     */
    private int[] getScrollAmount(RecyclerView recyclerView, View itemView) {
        int[] scrollAmount = new int[2];

        int paddingLeft = recyclerView.getPaddingLeft();
        int paddingTop = recyclerView.getPaddingTop();
        int paddingRight = recyclerView.getPaddingRight();
        int paddingBottom = recyclerView.getPaddingBottom();

        int recyclerViewWidth = recyclerView.getWidth() - paddingRight;
        int recyclerViewHeight = recyclerView.getHeight() - paddingBottom;

        int itemLeft = itemView.getLeft() - itemView.getScrollX();
        // The x term uses integer halving, while the y term divides by 1.6 as a double and is then
        // truncated to int.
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
     * Checks whether a data index is in the final row of a four-wide grid. With 8 items there are
     * 2 rows, so indices 4 to 7 return true and index 3 returns false. An empty list gives
     * totalRows 0, so nothing matches.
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
        // An empty name still overwrites the text, so a recycled card never shows another game's
        // name.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.tvGameName, item.getName());
        } else {
            holder.setText(R.id.tvGameName, "");
        }

        List<GameBean.GameResourceListBean> gameResourceList = item.getGameResourceList();
        // Each resource with type "icon" and a non-empty URL is resolved through
        // AppUtils.checkResUrl and loaded into ivGame along with the view's current drawable;
        // other types are ignored.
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

        // Clearing the label here keeps a recycled card from showing a label when the item has no
        // usable tag.
        holder.setImageDrawable(R.id.ivGameLabel, null);
        List<TagResListBean> gameTagList = item.getGameTagList();
        if (!Objects.isNull(gameTagList) && gameTagList.size() > 0) {
            TagResListBean tagBean = gameTagList.get(0);
            if (!TextUtils.isEmpty(tagBean.getPicUrl())) {
                String picUrl = tagBean.getPicUrl();
                if (!TextUtils.isEmpty(picUrl) && picUrl.contains(",")) {
                    // The part before the comma becomes the unfocused URL and the part after it
                    // the focused URL. A picUrl with no comma, or one like "x.png," that split
                    // reduces to one part, sets neither.
                    String[] list = picUrl.split(",");

                    if (list.length > 1) {
                        if (!TextUtils.isEmpty(list[0])) {
                            String unFocusImgUrl = AppUtils.checkResUrl(list[0]);
                            // Stored on the tag bean so refreshData can pick the matching URL
                            // later without parsing picUrl again.
                            tagBean.setUnFocusImgUrl(unFocusImgUrl);
                        }

                        if (!TextUtils.isEmpty(list[1])) {
                            String focusImgUrl = AppUtils.checkResUrl(list[1]);
                            tagBean.setFocusImgUrl(focusImgUrl);
                        }

                        // Uses the bean's stored value, so a URL kept from an earlier bind still
                        // loads if list[0] is empty this time.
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
     * Scales the card to 110% with an animation; focusedUnselect restores 100%.
     */
    public void focusedSelect(View view) {
        ViewCompat.animate(view).scaleX(1.10f).scaleY(1.10f).start();

    }

    public void focusedUnselect(View view) {
        ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).start();

    }

    /**
     * Applies the dark name color and the focus background, or the light color and the unfocus
     * background, then loads the first tag's focused or unfocused label URL. Nothing is loaded
     * when that URL is empty, so the label keeps its current image.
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
