/*
 * Shows a TV video page: a header with a banner carousel, a horizontal tag row and a selected-tag
 * label sits above a four-column video grid, and the D-pad moves focus between the row and the
 * grid. Content arrives from the presenter through updateBannerInfo, updateVideoTags,
 * updateVideoList and updateVideoTag, and selecting a tag asks the presenter for that tag's
 * videos. Focus state lives in currentFocus, tabFocusIndex and dataPosition. switchHandle records
 * a target and posts a delayed message whose handler requests focus on the matching view holder.
 * initView must run first because it builds the adapters and the header, and focus moves only
 * happen while mVisible is true, between onResume and onPause.
 */
package com.sylavik.zk.games.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.VideoListBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.databinding.FragmentMainVideoBinding;
import com.sylavik.zk.games.databinding.ItemVideoTagBinding;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.VideoPlayActivity;
import com.sylavik.zk.games.ui.adapter.PageBannerAdapter;
import com.sylavik.zk.games.ui.adapter.VideoDataAdapter;
import com.sylavik.zk.games.ui.adapter.VideoTabAdapter;
import com.sylavik.zk.games.ui.model.VideoModel;
import com.sylavik.zk.games.ui.presenter.VideoPresenter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.ToastUtils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMainVideo extends BaseFragment<VideoPresenter> implements IView {

    /**
     * These serve both as focus-state codes stored in currentFocus and as the Message.what values
     * the handler dispatches on, so they must differ from each other and from the -1, 99 and 100
     * codes that initFocus checks.
     */
    private static int FOCUS_TAB = 30;
    private static int FOCUS_LIST = 31;
    private FragmentMainVideoBinding mBinding;
    /**
     * Set true in onResume and false in onPause and initView; switchHandle and both selection
     * listeners do nothing while it is false, so a hidden page never moves focus or loads a tag.
     */
    private boolean mVisible;
    /**
     * Time of the last key press onKeyDown acted on; presses that come within 300 ms of it are
     * dropped.
     */
    private long lastDownTime;
    private PageBannerAdapter bannerAdapter;

    private VideoTabAdapter tabAdapter;
    private RxRecyclerViewTV rvTag;
    private TextView tvVideoTagValue;
    /**
     * Adapter position of the tag that should hold focus; it starts at -1 and initFocus sets it to
     * 0 on first entry.
     */
    private int tabFocusIndex = -1;

    private VideoDataAdapter dataAdapter;
    /**
     * Position in rvData counting the header, so the first video sits at getHeaderLayoutCount(),
     * not at 0.
     */
    private int dataPosition = 0;

    private View headView;
    private Banner banner;
    private MainActivity activity;

    /**
     * Messages come only from switchHandle with a 200 ms delay, which lets the RecyclerView lay
     * out first; findViewHolderForAdapterPosition returns null for items not laid out, and focus
     * then stays where it is.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == FOCUS_TAB) {
                AppLogUtils.i(TAG + " handleMessage-- tabFocus： " + tabFocusIndex);
                // The bounds checks stop a stale index from a shorter tag list from being looked
                // up.
                if (tabFocusIndex >= 0 && !Objects.isNull(tabAdapter) && tabFocusIndex < tabAdapter.getData().size() && rvTag != null) {
                    RecyclerView.ViewHolder holder = rvTag.findViewHolderForAdapterPosition(tabFocusIndex);
                    if (holder != null) {
                        holder.itemView.setFocusable(true);
                        holder.itemView.requestFocus();
                    }
                }
            } else if (msg.what == FOCUS_LIST) {
                AppLogUtils.i(TAG + " handleMessage-- dataFocus： " + dataPosition);
                if (dataPosition >= 0 && !Objects.isNull(dataAdapter) && dataPosition <= dataAdapter.getData().size()) {
                    // The lookup uses the header-inclusive position, which matches how the grid
                    // listener and onKeyDown store dataPosition.
                    RecyclerView.ViewHolder holder = mBinding.rvData.findViewHolderForAdapterPosition(dataPosition);
                    AppLogUtils.i(TAG + " handleMessage-- dataFocus，holder " + holder);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                        AppLogUtils.i(TAG + " handleMessage-- dataFocus，requestFocus " + dataPosition);
                    }
                }
            }
            // Returning false means the callback does not claim the message, so Handler's own
            // handleMessage still runs after it.
            return false;
        }
    });

    /**
     * Tag whose videos are shown now; only updateVideoTag changes it, and the tag listener
     * compares against it so re-selecting the same tag does not fetch again.
     */
    private String selectTag = "";

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        mBinding = FragmentMainVideoBinding.inflate(inflater, container, attachToParent);
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new VideoPresenter(this, new VideoModel());
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    protected void initView() {
        // The cast requires the host to be MainActivity; onKeyDown calls getMainFocusIndex,
        // getTabIndex and setSuperOnKeyDown on it.
        activity = (MainActivity) getActivity();
        AppLogUtils.d(TAG + "initView>>>>");
        // Created once per fragment instance, so a later initView call keeps the same adapter and
        // does not attach a second header.
        if(dataAdapter == null){
            dataAdapter = new VideoDataAdapter(mBinding.rvData);
            mBinding.rvData.setLayoutManager(new GridLayoutManager(mContext, 4));
            mBinding.rvData.setAdapter(dataAdapter);
        }
        // Focus restarts at the top of the grid each time the view is built.
        dataPosition = 0;
        initHeadView();
        initListener();
        int headerLayoutCount = dataAdapter.getHeaderLayoutCount();
        AppLogUtils.d(TAG + "headerLayoutCount>> " + headerLayoutCount);
        // Stays false until onResume, so no focus message is posted while the view is still being
        // set up.
        mVisible = false;
    }

    /**
     * Builds the header once: inflate, locate the banner, tag row and label, set up the tag row
     * and banner indicator, then attach it as the grid adapter's header so it scrolls with the
     * grid and fills the positions below getHeaderLayoutCount().
     */
    private void initHeadView() {
        if (headView == null) {
            headView = View.inflate(mContext, R.layout.include_video_head_view, null);
            banner = (Banner) headView.findViewById(R.id.banner);
            rvTag = (RxRecyclerViewTV) headView.findViewById(R.id.rvTag);
            tvVideoTagValue = (TextView) headView.findViewById(R.id.tvVideoTagValue);
            if (tabAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                rvTag.setLayoutManager(manager);
                tabAdapter = new VideoTabAdapter(mContext, rvTag);
                rvTag.setAdapter(tabAdapter);
            }
            //配置指示器
            RectangleIndicator rectangleIndicator = new RectangleIndicator(mContext);
            IndicatorConfig indicatorConfig = rectangleIndicator.getIndicatorConfig();
            // The selected dot is dp_11 wide and the others dp_4, both white, so only width marks
            // the current page.
            indicatorConfig.setSelectedWidth((int) mContext.getResources().getDimension(R.dimen.dp_11));
            indicatorConfig.setNormalWidth((int) mContext.getResources().getDimension(R.dimen.dp_4));
            indicatorConfig.setRadius((int) mContext.getResources().getDimension(R.dimen.dp_5));
            indicatorConfig.setSelectedColor(ContextCompat.getColor(mContext, R.color.white));
            indicatorConfig.setNormalColor(ContextCompat.getColor(mContext, R.color.white));
            banner.setIndicator(rectangleIndicator);

            // Needs dataAdapter to exist, which initView makes sure of by creating it before
            // calling this method.
            dataAdapter.addHeaderView(headView);
        }
    }

    private void initListener() {

        // On the tag row, the pre-select callback restyles an item as unfocused, and the select
        // callback restyles the new item as focused, records tabFocusIndex and loads that tag's
        // list.
        rvTag.setOnItemListener(new RxRecyclerViewTV.OnItemListener() {
            @Override
            public void onItemPreSelected(RxRecyclerViewTV parent, View view, int position) {
                BaseViewHolder holder = (BaseViewHolder) parent.findViewHolderForAdapterPosition(position);
                AppLogUtils.i(TAG + ",rvTab onItemPreSelected " + position + ",focusIndex:" + currentFocus + ",tabFocusIndex:" + tabFocusIndex + ",dataFos:" + dataPosition);
                // The unfocused look is applied only while the tag row owns focus, so a tag keeps
                // its highlight when focus moves down to the grid.
                if (holder != null && currentFocus == FOCUS_TAB)
                {
                    ((ItemVideoTagBinding)holder.getBinding()).clContent.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_video_item_tag_unfocus));
                    ((ItemVideoTagBinding)holder.getBinding()).tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }

            @Override
            public void onItemSelected(RxRecyclerViewTV parent, View view, int position) {
                AppLogUtils.i(TAG + ",rvTab onItemSelected: " + position + ",focusIndex:" + currentFocus + ",tabFocusIndex:" + tabFocusIndex + ",dataFos:" + dataPosition);
                // Ignored unless the tag row owns focus and the page is visible, so selections
                // made while hidden or in the grid trigger no style change or load.
                if (currentFocus == FOCUS_TAB && mVisible) {
                    BaseViewHolder holder = (BaseViewHolder) parent.findViewHolderForAdapterPosition(position);
                    AppLogUtils.i(TAG + ",rvTab onItemSelected:holder " + holder);
                    if (holder == null)
                        return;
                    if (mBinding.ivNoMore.getVisibility() == View.VISIBLE)
                        mBinding.ivNoMore.setVisibility(View.GONE);
                    tabFocusIndex = position;
                    ((ItemVideoTagBinding)holder.getBinding()).clContent.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_video_item_tag_focus));
                    ((ItemVideoTagBinding)holder.getBinding()).tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF1D1F1E));
                    String tag = tabAdapter.getData().get(position);
                    // Empty tags and the tag already shown are skipped; a null or missing holder
                    // above returns before tabFocusIndex changes.
                    if (!TextUtils.isEmpty(tag) && !Objects.equals(tag, selectTag)) {
                        mPresenter.getTagListData(tag);
                    }
                }
            }

            @Override
            public void onReviseFocusFollow(RxRecyclerViewTV parent, View view, int position) {
                AppLogUtils.i(TAG + ",rvTab onReviseFocusFollow " + position);
            }
        });
        mBinding.rvData.setOnItemListener(new RxRecyclerViewTV.OnItemListener() {
            @Override
            public void onItemPreSelected(RxRecyclerViewTV parent, View view, int position) {
                AppLogUtils.d(TAG + ",rvData onItemPreSelected,0000 " + position + ",focusIndex:" + currentFocus + ",tabPos:" + tabFocusIndex + ",dataPos:" + dataPosition + ",mVisible:" + mVisible);
                // Position 0 is skipped because it belongs to the header, not a video card.
                if (mVisible && position > 0) {
                    AppLogUtils.d(TAG + ",rvData onItemPreSelected,2222 " + position + ",tabFocusIndex:" + tabFocusIndex);
                    com.chad.library.adapter.base.viewholder.BaseViewHolder holder = (com.chad.library.adapter.base.viewholder.BaseViewHolder) mBinding.rvData.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        AppLogUtils.d(TAG + ",rvData onItemPreSelected,2222 " + position + ",focusIndex:" + currentFocus + ",tabPos:" + tabFocusIndex + ",dataPos:" + dataPosition);
                        // Clears the adapter's focus styling on the card losing selection before
                        // its text colour and background return to the unfocused look.
                        dataAdapter.focusedUnselect(view);
                        holder.setTextColor(R.id.tvVideoName, ContextCompat.getColor(mContext, R.color.color_FFF8FCFD));
                        holder.setBackgroundResource(R.id.ivVideoBg, R.mipmap.icon_main_game_item_bg_unfocus);
                    }
                }
            }

            @Override
            public void onItemSelected(RxRecyclerViewTV parent, View view, int position) {
                AppLogUtils.d(TAG + ",rvData onItemSelected,0000 " + position + ",focusIndex:" + currentFocus + ",tabPos:" + tabFocusIndex + ",dataPos:" + dataPosition + ",mVisible:" + mVisible);
                // Header positions return at once, so dataPosition and the card styling only ever
                // track video items.
                if (dataAdapter != null && position < dataAdapter.getHeaderLayoutCount()){
                    return;
                }
                if (currentFocus == FOCUS_LIST && mVisible) {
                    // The threshold uses the header-inclusive position, e.g. position 9 hides
                    // ivBgHead and position 10 shows it.
                    if (position >= 10)
                        mBinding.ivBgHead.setVisibility(View.VISIBLE);
                    else
                        mBinding.ivBgHead.setVisibility(View.GONE);
                    AppLogUtils.d(TAG + ",rvData onItemSelected,1111 " + position + ",focusIndex:" + currentFocus + ",tabPos:" + tabFocusIndex + ",dataPos:" + dataPosition);
                    AppLogUtils.d(TAG + ",rvData onItemSelected,2222 " + position + ",focusIndex:" + currentFocus + ",tabPos:" + tabFocusIndex + ",dataPos:" + dataPosition);
                    dataPosition = position;
                    currentFocus = FOCUS_LIST;
                    // The presenter decides whether this position is on the grid's last row;
                    // ivNoMore is shown only there.
                    boolean lastRow = mPresenter.isLastRow(dataPosition, dataAdapter);
                    AppLogUtils.d(TAG + "rvData onItemSelected lastRow: " + lastRow);
                    if (!lastRow) {
                        mBinding.ivNoMore.setVisibility(View.GONE);
                    } else {
                        mBinding.ivNoMore.setVisibility(View.VISIBLE);

                    }

                    com.chad.library.adapter.base.viewholder.BaseViewHolder holder = (com.chad.library.adapter.base.viewholder.BaseViewHolder) mBinding.rvData.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        // The focused look is applied only if the card is laid out; otherwise only
                        // dataPosition and ivNoMore change.
                        dataAdapter.focusedSelect(holder.itemView);
                        holder.setTextColor(R.id.tvVideoName, ContextCompat.getColor(mContext, R.color.color_FF1D1F1E));
                        holder.setBackgroundResource(R.id.ivVideoBg, R.mipmap.icon_main_game_item_bg_focus);
                    }
                }
            }

            @Override
            public void onReviseFocusFollow(RxRecyclerViewTV parent, View view, int position) {
            }
        });

        // A click and the OK key in onKeyDown both go through playVideo with the header-inclusive
        // position.
        mBinding.rvData.setOnItemClickListener(new RxRecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RxRecyclerViewTV parent, View view, int position) {
                playVideo(position);
            }
        });
    }

    /**
     * Subtracts the header count to get a data index; with one header position, for example,
     * position 5 maps to item 4. It launches VideoPlayActivity only when a background image and a
     * video URL are both found, shows a toast if either is missing, and does nothing for
     * out-of-range positions or an empty resource list.
     */
    private void playVideo(int position) {
        if (checkAdapterData()) {
            AppLogUtils.d(TAG + ",dataAdapter onItemClick,position:" + "000 " + position);
            int adapterPosition = position - dataAdapter.getHeaderLayoutCount();
            AppLogUtils.d(TAG + ",dataAdapter onItemClick,position:" + "111 " + adapterPosition);
            if (adapterPosition >= 0 && adapterPosition < dataAdapter.getData().size()) {
                VideoListBean.DataBean dataBean = (VideoListBean.DataBean) dataAdapter.getData().get(adapterPosition);
                List<VideoListBean.DataBean.ResourceListBean> resourceList = dataBean.getResourceList();
                if (resourceList != null && resourceList.size() > 0) {
                    String videoUrl = "";
                    String bgUrl = "";
                    String videoName = "";
                    // Later matches overwrite earlier ones, so the last background image and the
                    // last video in the list are the ones used.
                    for (VideoListBean.DataBean.ResourceListBean bean : resourceList) {
                        if (!TextUtils.isEmpty(bean.getMediaType()) && bean.getMediaType().equals("image")
                                && !TextUtils.isEmpty(bean.getResourceType()) && bean.getResourceType().equals("bg")) {
                            bgUrl = bean.getUrl();
                        }
                        if (!TextUtils.isEmpty(bean.getMediaType()) && bean.getMediaType().equals("video")) {
                            videoUrl = bean.getUrl();
                        }
                    }
                    if (!TextUtils.isEmpty(dataBean.getVideoName())) {
                        videoName = dataBean.getVideoName();
                    }
                    if (!TextUtils.isEmpty(bgUrl) && !TextUtils.isEmpty(videoUrl)) {
                        Intent it = new Intent(mContext,VideoPlayActivity.class);
                        it.putExtra("bgUrl",bgUrl);
                        it.putExtra("videoName",videoName);
                        it.putExtra("videoUrl",videoUrl);
                        startActivity(it);
                    }else {
                        showMessage("视频资源或背景图片资源为空。");
                    }
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread; for message id 217 the handler only logs the
     * item's name and changes no state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if(msg.getMsgId() == 217){
            VideoListBean.DataBean dataBean = (VideoListBean.DataBean) msg.getObj();
            if (!Objects.isNull(dataBean)) {
                AppLogUtils.i(TAG + "onEvent>>>> " + dataBean.getVideoName());
            }
        }
    }

    public void updateBannerInfo(List<BannerBean.DataBean> bannerList) {
        // A null list, or a banner not yet built by initView, is ignored; otherwise each call
        // replaces the banner's adapter with a new one.
        if (!Objects.isNull(bannerList) && banner != null) {
            bannerAdapter = new PageBannerAdapter(bannerList, mContext);
            banner.setAdapter(bannerAdapter);
        }
    }

    public void updateVideoTags(List<String> tags) {
        if (tabAdapter != null && tags != null) {
            // Replaces the whole tag list; null input or a call before initView is ignored.
            tabAdapter.setNewData(tags);
        }
    }

    /**
     * After replacing the grid data, focus goes back to the tag row at tabFocusIndex, but only
     * while visible, since switchHandle does nothing otherwise.
     */
    public void updateVideoList(List<VideoListBean.DataBean> dataBeans) {
        if (dataAdapter != null && dataBeans != null) {
            AppLogUtils.d(TAG+"updateVideoList:"+dataBeans.size());
            dataAdapter.setNewInstance(dataBeans);
            switchHandle(FOCUS_TAB);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mVisible = true;
        AppLogUtils.i(TAG + "onResume... ");
    }



    @Override
    public void onPause() {
        super.onPause();
        mVisible = false;
        AppLogUtils.d(TAG + "onPause... ");
    }

    @Override
    public void initFocus() {
        AppLogUtils.i(TAG + "initFocus...tabFocusIndex: " + tabFocusIndex+",dataPos:"+dataPosition+",focusIndex:" + currentFocus);

        // -1 means the page was never focused, so the tag index resets to 0; 99, which
        // focusChangeMainActivity sets when focus leaves to the activity, and 100 both return
        // focus to the tag row at the kept index. Any other state refocuses the tag row or grid it
        // names.
        if (currentFocus == -1 || currentFocus == 99 || currentFocus == 100) {
            if (currentFocus == -1) tabFocusIndex = 0;
            switchHandle(FOCUS_TAB);
        } else {
            switchHandle(currentFocus);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLogUtils.i(TAG + "onKeyDown>>> 000 " + keyCode);
        // Keys are handled only when the activity reports main focus index 4 and tab index 1;
        // otherwise, and for dropped or unhandled keys, false is returned.
        int tabIndex = activity.getMainFocusIndex();

        if (tabIndex == 4 && activity.getTabIndex() == 1) {
            AppLogUtils.i(TAG + "onKeyDown>>>111 " + keyCode + ",focusIndex:" + currentFocus + ",dataPos:" + dataPosition + ",tabPos:" + tabFocusIndex);
            long currentTime = System.currentTimeMillis();
            long timeDifference = currentTime - lastDownTime;
            // 如果上一次按下时间距离这次超过了一定时间，才处理这次按键事件
            if (timeDifference > 300) {
                // The timestamp moves only for presses that pass the check, so a stream of presses
                // closer than 300 ms apart is mostly dropped.
                lastDownTime = currentTime;
                // 处理按键
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {//左键事件处理
                    if (currentFocus == FOCUS_LIST && checkAdapterData()) {
                        // Left from a header position in the grid state: from the first tag, focus
                        // leaves to the activity; otherwise the activity gets the key.
                        if (dataPosition < dataAdapter.getHeaderLayoutCount()) {
                            if (tabFocusIndex == 0) {
                                focusChangeMainActivity();
                            } else {
                                activity.setSuperOnKeyDown(keyCode, event);
                            }
                        } else {
                            //向左
                            int adapterPos = dataPosition - dataAdapter.getHeaderLayoutCount();
                            if (adapterPos % 4 == 0) {
                                focusChangeMainActivity();
                            }
                        }
                    } else if (currentFocus == FOCUS_TAB && tabFocusIndex < tabAdapter.getData().size()) {
                        // Left on the tag row moves one tag back and refocuses it; from tag 0,
                        // focus leaves to the activity.
                        if (tabFocusIndex >= 0) {
                            if (tabFocusIndex > 0) {
                                tabFocusIndex--;
                                switchHandle(FOCUS_TAB);
                            } else {
                                focusChangeMainActivity();
                            }
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (currentFocus == FOCUS_LIST) {
                        // Up from the grid returns to the tag row and consumes the key when
                        // dataPosition <= 4; with a single header position, that is the top grid
                        // row, 1 to 4.
                        if (checkAdapterData() && dataPosition <= 4) {//第一排
                            switchHandle(FOCUS_TAB);
                            return true;
                        }
                    } else if (currentFocus == FOCUS_TAB) {
                        // Up on the first four tags just refocuses the current tag; from later
                        // tags the activity gets the key.
                        if (tabFocusIndex < 4) {
                            switchHandle(FOCUS_TAB);
                        } else {
                            activity.setSuperOnKeyDown(keyCode, event);
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (currentFocus == FOCUS_LIST) {
                        if (checkAdapterData() && dataPosition >= dataAdapter.getHeaderLayoutCount()) {
                            boolean lastRow = mPresenter.isLastRow(dataPosition, dataAdapter);
                            AppLogUtils.d(TAG + "onKeyDown>>> FOCUS_LIST lastRow: " + lastRow);
                            // Down on the grid's last row is consumed so focus stays inside the
                            // grid.
                            if (lastRow) {
                                return true;
                            }
                        }else {
                            AppLogUtils.d("head头布局");
                        }
                    } else if (currentFocus == FOCUS_TAB) {
                        // If the presenter says the tag is not on the last tag row, the activity
                        // gets the key; otherwise focus drops to the first video, whose position
                        // equals the header count.
                        boolean tabLastRow = mPresenter.isTabLastRow(tabFocusIndex, tabAdapter);
                        AppLogUtils.d(TAG + "onKeyDown>>> FOCUS_TAB lastRow: " + tabLastRow);
                        if (!tabLastRow) {
                            activity.setSuperOnKeyDown(keyCode, event);
                        } else {
                            if (checkAdapterData()) {
                                dataPosition = dataAdapter.getHeaderLayoutCount();
                                switchHandle(FOCUS_LIST);
                            }
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (currentFocus == FOCUS_LIST) {
                        if (checkAdapterData()) {
                            if (dataPosition >= dataAdapter.getHeaderLayoutCount() && dataPosition <= dataAdapter.getData().size()) {
                                //向右
                                AppLogUtils.d(TAG + "dataAdapter.getItemCount() " + dataAdapter.getItemCount());
                                // Right on the last grid item (itemCount - 1) is consumed so focus
                                // cannot move past the end.
                                if (dataPosition == dataAdapter.getItemCount() - 1) {
                                    return true;
                                }
                            } else {
                                // From a header position, or with an empty grid, Right advances
                                // the tag row instead.
                                nextTabFocus();
                            }
                        } else {
                            nextTabFocus();
                        }
                    } else if (currentFocus == FOCUS_TAB) {
                        nextTabFocus();
                    }
                } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == 66 || keyCode == 96) && currentFocus == FOCUS_LIST && checkAdapterData()) {//OK
                    // OK-style keys play the focused video; playVideo takes the header-inclusive
                    // position and subtracts the header itself.
                    playVideo(dataPosition);
                }
            }
        }
        return false;
    }

    /**
     * Advances the tag but stops at the last one, e.g. with 5 tags index 4 stays 4; it refocuses
     * the tag row either way.
     */
    private void nextTabFocus() {
        if (tabFocusIndex < (tabAdapter.getData().size() - 1)) {
            tabFocusIndex++;
        }
        switchHandle(FOCUS_TAB);
    }

    private void focusChangeMainActivity() {
        // 99 marks focus as handed to the activity, and initFocus later treats it as a return to
        // the tag row.
        currentFocus = 99;
        EventBusHelper.postEvent(232, 1);
    }

    private boolean checkAdapterData() {
        // True only when at least one video is loaded; the header does not count.
        return dataAdapter != null && !dataAdapter.getData().isEmpty();
    }

    private void switchHandle(int focusIndex) {
        AppLogUtils.d(TAG + "switchHandle>>" + focusIndex + ",mVisible:" + mVisible);
        // While hidden, neither currentFocus nor any message changes; each visible call queues its
        // own message, so calls close together can all fire.
        if (handler != null && mVisible) {
            currentFocus = focusIndex;
            handler.sendEmptyMessageDelayed(focusIndex, 200);
        }
    }


    /**
     * 显示消息
     */
    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.showShort(message);
    }

    public void updateVideoTag(String tagVal) {
        // Empty values are ignored; tvVideoTagValue exists only after initView, so the label must
        // not be updated before the view is built.
        if (!TextUtils.isEmpty(tagVal)) {
            selectTag = tagVal;
            tvVideoTagValue.setText(tagVal);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending focus messages so none run against the views after the fragment is
        // destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
