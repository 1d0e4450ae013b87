/*
 * Smoothly scrolls a NestedScrollView so that a child view's vertical centre lines up with the
 * scroll view's centre, measured in screen coordinates.
 */
package com.sylavik.zk.games.base.utils;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ScrollUtils {
    public static void scrollToCenter(NestedScrollView scrollView, View targetView) {
        if (scrollView == null || targetView == null) return;
        // Posting defers the work to the view's message queue, so sizes and positions are read
        // after layout; e.g. a view centre of 900 and an item centre of 1100 scroll down 200.
        scrollView.post(() -> {
            int scrollViewHeight = scrollView.getHeight();
            int[] scrollViewPos = new int[2];
            int[] selectedItemPos = new int[2];
            scrollView.getLocationOnScreen(scrollViewPos);
            targetView.getLocationOnScreen(selectedItemPos);
            int scrollViewCenter = scrollViewPos[1] + scrollViewHeight / 2;
            int selectedItemCenter = selectedItemPos[1] + targetView.getHeight() / 2;
            int scrollDistance = selectedItemCenter - scrollViewCenter;
            scrollView.smoothScrollBy(0, scrollDistance);
        });
    }
}
