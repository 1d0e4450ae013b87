/*
 * Static helpers that tune RecyclerView, ViewPager2 and NestedScrollView settings so a vertically
 * scrolling list can live inside a pager. The main path is setupNestedScrolling, which attaches a
 * touch listener to the pager's internal RecyclerView. Per gesture, that listener blocks the
 * parents from intercepting while the list can still scroll in the drag direction, and lets them
 * intercept once the list reaches an edge. Each method is independent, needs already-created
 * views, and can be called in any order.
 */
package com.sylavik.zk.games.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 解决ViewPager2与RecyclerView嵌套滚动冲突的工具类
 */
public class ConflictUtils {

    private static String TAG = "--ConflictUtils-> ";

    /**
     * Written by every listener that setupNestedScrolling installs, so they hold the state of
     * whichever list handled the latest event, not per-list state.
     */
    static boolean canScrollUp;
    static boolean canScrollDown;


    /**
     * 配置RecyclerView以优化嵌套场景
     */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        // 启用固定大小优化
        recyclerView.setHasFixedSize(true);

        // 禁用默认嵌套滚动，由我们手动处理
        recyclerView.setNestedScrollingEnabled(false);

        // 优化滚动性能
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(false);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    /**
     * 设置ViewPager2内的RecyclerView嵌套支持
     */
    public static void setupNestedScrolling(ViewPager2 viewPager) {
        // 获取内部RecyclerView
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);

        // getChildAt returns null when the pager has no children yet; in that case nothing is
        // installed.
        if (recyclerView != null) {
            // 设置过度滚动模式
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // 禁用默认嵌套滚动
            recyclerView.setNestedScrollingEnabled(false);

            // 添加RecyclerView内部的滚动监听
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                // Per-listener Y of the previous event, so dy is the movement since the last MOVE,
                // not since the finger went down.
                float mLastY = 0;

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // The list's parent is what receives the disallow request, which the framework
                    // forwards further up the view tree.
                    ViewParent parent = rv.getParent();
                    if (parent == null) {
                        return false;
                    }
                    // Only the interception flag is steered here; the method always returns false,
                    // so the list itself still scrolls normally.
                    switch (e.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            mLastY = e.getY();
                            canScrollUp = rv.canScrollVertically(-1);
                            canScrollDown = rv.canScrollVertically(1);
                            // Each gesture starts with the parents blocked, so the first moves go
                            // to the list before the direction is known.
                            parent.requestDisallowInterceptTouchEvent(true);
                            System.out.println(TAG + "ACTION_DOWN ,canScrollUp: " + canScrollUp + ",canScrollDown:" + canScrollDown);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float y = e.getY();
                            float dy = y - mLastY;
                            mLastY = y;
                            canScrollUp = rv.canScrollVertically(-1);
                            canScrollDown = rv.canScrollVertically(1);
                            // A positive dy is a downward finger drag, which would scroll the
                            // content up. Example: the list is at its top and the finger moves 12
                            // px down, so dy=12 and canScrollUp=false, and the parents may now
                            // take the gesture. Any direction the list can still follow keeps them
                            // blocked.
                            if (dy > 0 && !canScrollUp || dy < 0 && !canScrollDown) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            } else {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                            System.out.println(TAG + "ACTION_MOVE ,canScrollUp: " + canScrollUp + ",canScrollDown:" + canScrollDown);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            canScrollUp = rv.canScrollVertically(-1);
                            canScrollDown = rv.canScrollVertically(1);
                            // Releasing the block at gesture end keeps it from leaking into the
                            // next touch sequence.
                            parent.requestDisallowInterceptTouchEvent(false);

                            // Returns focus to the pager after each touch, so key navigation
                            // continues from the pager rather than a list item.
                            viewPager.requestFocus();
                            System.out.println(TAG + "ACTION_UP|ACTION_CANCEL ,canScrollUp: " + canScrollUp + ",canScrollDown:" + canScrollDown);
                            break;
                    }
                    // 返回false表示不拦截事件，让事件继续传递
                    return false;
                }

                // Left empty because onInterceptTouchEvent never returns true, so this listener
                // never takes over the stream.
                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }
    }

    /**
     * 配置ViewPager2的嵌套容器（如NestedScrollView）
     */
    public static void setupNestedContainer(ViewGroup container) {
        // Containers that are not a NestedScrollView are left unchanged.
        if (container instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) container;

            // 确保NestedScrollView填充视口
            nestedScrollView.setFillViewport(true);

            // 禁用默认嵌套滚动
            nestedScrollView.setNestedScrollingEnabled(false);
        }
    }
}
