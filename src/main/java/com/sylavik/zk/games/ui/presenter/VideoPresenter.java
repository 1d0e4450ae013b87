/*
 * Loads the video page content for FragmentMainVideo and answers row-position questions for its
 * grids. onStart fires the banner and tag requests. When tags arrive, the first tag is used right
 * away to fetch its video list, so the list request follows from the tag request. Each request
 * registers its subscription with addDispose, and replies with a code other than 200 surface the
 * server message through showMessage or a toast.
 */
package com.sylavik.zk.games.ui.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.TabListBean;
import com.sylavik.zk.games.base.bean.VideoListBean;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.ui.fragment.FragmentMainVideo;
import com.sylavik.zk.games.ui.model.VideoModel;
import com.dranerio.gamesdk.base.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VideoPresenter extends BasePresenter<FragmentMainVideo, VideoModel> {
    public VideoPresenter(FragmentMainVideo rootView, VideoModel model) {
        super(rootView, model);
    }

    @Override
    public void onStart() {
        super.onStart();
        getVideoBanner();
        getVideoTags();
    }

    /**
     * Fetches banners for the video page key. A null or empty banner list leaves the current
     * banner untouched rather than clearing it.
     */
    private void getVideoBanner() {
        Observable<BannerBean> observable = mModel.getBannerInfo("video_page");
        if (!Objects.isNull(observable)) {
            observable.subscribeWith(new RxObserver<BannerBean>(mRootView.getContext()) {
                @Override
                protected void _onNext(BannerBean data) {
                    if (!Objects.isNull(data)) {
                        if (Objects.equals(200, data.getCode())) {
                            List<BannerBean.DataBean> videoBanners = data.getData();
                            if (!Objects.isNull(videoBanners) && videoBanners.size() > 0) {
                                mRootView.updateBannerInfo(videoBanners);
                            }
                        } else {
                            mRootView.showMessage(data.getMsg());
                        }
                    }
                }

                @Override
                protected void _onSubscribe(Disposable d) {
                    addDispose(d);
                }
            });
        }
    }

    public void getVideoTags() {
        mModel.getVideoTags().subscribeWith(new RxObserver<TabListBean>(mRootView.getContext()) {

            @Override
            protected void _onNext(TabListBean data) {
                if (data != null) {
                    if (data.getCode() == 200) {
                        if (data.getData() != null) {
                            List<String> tags = data.getData();
                            // Only a non-empty tag list updates the view. The first tag is loaded
                            // straight away, so the list is filled without user input.
                            if (tags.size() > 0) {
                                mRootView.updateVideoTags(tags);
                                String firstTag = tags.get(0);
                                getTagListData(firstTag);
                            }
                        }
                    } else {
                        ToastUtils.showShort(mRootView.getContext(), data.getMsg());
                    }
                }
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                addDispose(d);
            }
        });
    }

    public void getTagListData(String tag) {
        HashMap<String, String> map = new HashMap<>();

        // The localized "all" label maps to an empty tag, so both the request and the view get ""
        // instead of the label text.
        if (tag.equals(mRootView.getString(R.string.all))) {
            tag = "";
        }
        map.put("tag", tag);

        mRootView.updateVideoTag(tag);
        AppLogUtils.d(TAG + "getTagListData>, map:" + map.toString());
        mModel.getVideoList(map).subscribeWith(new RxObserver<VideoListBean>(mRootView.getContext()) {

            @Override
            protected void _onNext(VideoListBean data) {
                if (data != null) {
                    if (data.getCode() == 200) {
                        List<VideoListBean.DataBean> gameList = data.getData();
                        // A null list is skipped, but an empty list is still passed on, which lets
                        // the view clear its grid.
                        if (gameList != null) {
                            mRootView.updateVideoList(gameList);
                        }
                    } else {
                        ToastUtils.showShort(data.getMsg());
                    }
                }
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                addDispose(d);
            }
        });
    }

    /**
     * Treats the grid as four columns after the first item, which sits outside the row count.
     * Example: with 10 items, itemCount is 9 and ceil(9/4) gives 3 rows. Position 9 becomes 8,
     * which is row 2, so it is in the last row. Position 5 becomes 4, which is row 1, so it is
     * not.
     */
    public boolean isLastRow(int position, RecyclerView.Adapter<?> adapter) {
        // the first item is left out of the row count
        if (position >= 1) {
            position--;
        }
        int itemCount = adapter.getItemCount() - 1;
        int calRow = 4;
        int totalRows = (int) Math.ceil((double) itemCount / calRow);  // 计算总行数
        int currentRow = position / calRow;  // 当前 item 所在的行
        boolean ret = currentRow == totalRows - 1;
        AppLogUtils.d(TAG + "isLastRow:" + ret + ",itemCount:" + itemCount + ",totalRows:" + totalRows + ",currentRow:" + currentRow + ",position:" + position);
        return ret;
    }
    /**
     * Same four-column check without skipping an item. Example: 6 items give ceil(6/4) = 2 rows,
     * so positions 4 and 5 are in the last row.
     */
    public boolean isTabLastRow(int position, RecyclerView.Adapter<?> adapter) {

        int itemCount = adapter.getItemCount();  // 总 item 数量
        int calRow = 4;
        int totalRows = (int) Math.ceil((double) itemCount / calRow);  // 计算总行数
        int currentRow = position / calRow;  // 当前 item 所在的行
        boolean ret = currentRow == totalRows - 1;

        return ret;
    }
}
