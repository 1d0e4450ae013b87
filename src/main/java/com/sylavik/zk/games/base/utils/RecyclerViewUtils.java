/*
 * Helpers for focus-driven RecyclerView grids and lists. They read the column count and visible
 * range from the layout manager, tell whether a position sits on the last visible row, clear focus
 * inside the list and smooth-scroll an item to the middle. isPositionInLastVisibleRow combines
 * getItemsPerRow, getLastVisiblePosition and getRowForPosition. Each method reads the list's
 * current layout, so results describe what is laid out at call time.
 */
package com.sylavik.zk.games.base.utils;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 横向分列布局
 * 表格布局
 */
public class RecyclerViewUtils {
    /**
     * Staggered grids report a span count too; a missing manager, or any other kind of manager,
     * counts as one item per row.
     */
    public static int getItemsPerRow(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 1; // 默认单行
        }

        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            // 线性布局：每行1个
            return 1;
        }
    }

    /**
     * 计算指定位置所在的行号
     *
     * @param position     位置索引
     * @param itemsPerRow  每行Item数量
     * @return 行号（从0开始）
     */
    public static int getRowForPosition(int position, int itemsPerRow) {
        // Integer division gives the zero-based row, e.g. position 7 with 3 per row is row 2. A
        // count of zero or less would divide by zero, so the position itself is returned.
        if (itemsPerRow <= 0) return position; // 每行数量无效时直接返回位置
        return position / itemsPerRow;
    }

    /**
     * 获取当前可见的第一个位置
     *
     * @param recyclerView RecyclerView实例
     * @return 第一个可见位置，未找到返回-1
     */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return -1;

        // GridLayoutManager extends LinearLayoutManager, so grids are answered by this branch too;
        // the result is -1 when no item is visible.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one first position per span, and the smallest of them is
            // the first visible item overall.
            int[] firstPositions = ((StaggeredGridLayoutManager) layoutManager)
                    .findFirstVisibleItemPositions(null);
            return getMinPosition(firstPositions);
        }
        return -1;
    }

    /**
     * 获取当前可见的最后一个位置
     *
     * @param recyclerView RecyclerView实例
     * @return 最后一个可见位置，未找到返回-1
     */
    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return -1;

        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // The largest of the per-span last positions is the last visible item.
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager)
                    .findLastVisibleItemPositions(null);
            return getMaxPosition(lastPositions);
        }
        return -1;
    }

    /**
     * 检查指定位置是否在最后一个可见行
     *
     * @param recyclerView RecyclerView实例
     * @param position     要检查的位置
     * @return true表示在最后一个可见行，false否
     */
    public static boolean isPositionInLastVisibleRow(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return false;

        // 获取每行Item数量
        int itemsPerRow = getItemsPerRow(recyclerView);

        // 获取最后一个可见位置
        int lastVisiblePosition = getLastVisiblePosition(recyclerView);
        // With nothing visible there is no last row, so every position is answered false.
        if (lastVisiblePosition == -1) return false;

        // 计算行号并比较
        int positionRow = getRowForPosition(position, itemsPerRow);
        int lastVisibleRow = getRowForPosition(lastVisiblePosition, itemsPerRow);

        // Example: 4 per row and last visible position 10 give row 2, so positions 8 to 11 return
        // true and 7 returns false.
        return positionRow == lastVisibleRow;
    }

    // 获取数组中的最小值
    private static int getMinPosition(int[] array) {
        // Starts from the first entry and keeps the smallest; an empty or null array gives -1, the
        // same as the callers' no-item case.
        if (array == null || array.length == 0) return -1;
        int min = array[0];
        for (int value : array) {
            if (value < min) min = value;
        }
        return min;
    }

    // 获取数组中的最大值
    private static int getMaxPosition(int[] array) {
        if (array == null || array.length == 0) return -1;
        int max = array[0];
        for (int value : array) {
            if (value > max) max = value;
        }
        return max;
    }

    public static void clearRecyclerViewFocus(RecyclerView recyclerView) {
        // findFocus returns the focused view inside the list, or null when focus is elsewhere, in
        // which case nothing changes.
        View currentFocus = recyclerView.findFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }


    public static void scrollToCenter(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid is tested before Linear because GridLayoutManager is a subclass of
        // LinearLayoutManager; reversing the order would send grids to the vertical-only path.
        // Other managers are ignored.
        if (layoutManager instanceof GridLayoutManager) {
            scrollToCenterForGridLayoutManager(recyclerView, (GridLayoutManager) layoutManager, position, 0, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            scrollToCenterForLinearLayoutManager(recyclerView, (LinearLayoutManager) layoutManager, position);
        }
    }

    /**
     * Same dispatch, but the offsets only reach the grid path; linear lists ignore them.
     */
    public static void scrollToCenter(RecyclerView recyclerView, int position, int offSetX, int offSetY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            scrollToCenterForGridLayoutManager(recyclerView, (GridLayoutManager) layoutManager, position, offSetX, offSetY);
        } else if (layoutManager instanceof LinearLayoutManager) {
            scrollToCenterForLinearLayoutManager(recyclerView, (LinearLayoutManager) layoutManager, position);
        }
    }

    private static void scrollToCenterForGridLayoutManager(RecyclerView recyclerView, GridLayoutManager layoutManager, int position, int offSetX, int offSetY) {
        // findViewByPosition finds only items that are currently laid out, so an off-screen
        // position scrolls nothing.
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            int[] distance = new int[2];

            int paddingLeft = recyclerView.getPaddingLeft();
            int paddingTop = recyclerView.getPaddingTop();
            int paddingRight = recyclerView.getPaddingRight();
            int paddingBottom = recyclerView.getPaddingBottom();

            //recyclerView的宽高减去左右、上下内边距
            int viewWidth = recyclerView.getWidth() - paddingLeft - paddingRight;
            int viewHeight = recyclerView.getHeight() - paddingTop - paddingBottom;
            int viewTop = itemView.getLeft() - itemView.getScrollX();
            int viewLeft = itemView.getTop() - itemView.getScrollY();
            //将item放在rv中间
            distance[0] = viewTop - paddingLeft - (viewWidth - itemView.getWidth()) / 2;
            distance[1] = viewLeft - paddingTop - (viewHeight - itemView.getHeight()) / 2;

            // Subtracting the offset leaves the item that many pixels past the centre, e.g.
            // offSetX 50 scrolls 150 instead of 200.
            distance[0] = distance[0] - offSetX;
            distance[1] = distance[1] - offSetY;

            recyclerView.smoothScrollBy(distance[0], distance[1]);
        }
    }

    private static void scrollToCenterForLinearLayoutManager(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            int paddingLeft = recyclerView.getPaddingLeft();
            int paddingTop = recyclerView.getPaddingTop();
            int paddingRight = recyclerView.getPaddingRight();
            int paddingBottom = recyclerView.getPaddingBottom();
            int viewWidth = recyclerView.getWidth() - paddingRight;
            int viewHeight = recyclerView.getHeight() - paddingBottom;

            int itemHeight = itemView.getHeight();

            // Only the vertical axis scrolls, and the centre is taken over the full height without
            // padding: height 800 and an item 100 high with top 500 scroll by 500 − (400 − 50) =
            // 150.
            recyclerView.smoothScrollBy(0, itemView.getTop() - (recyclerView.getHeight() / 2 - itemHeight / 2));
        }
    }
}
