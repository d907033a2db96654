/*
 * Keeps a LinearLayoutManager-backed RecyclerView near a target position during next/previous
 * moves: it compares the target with the middle of the visible range, then either jumps or scrolls
 * vertically by one child's top offset.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 封装工具方法用的
 */
public class MyUtils {

    /**
     * RecyclerView 滚动到上/下一个的时候，指定的位置的view是否要居中
     */
    public static void moveToMiddle(RecyclerView mRecyclerView, int position1) {
        // This is the midpoint of the first and last visible adapter positions; for example, 10
        // and 20 give 15. The cast fails for any other layout manager.
        int mindle = (((LinearLayoutManager) mRecyclerView.getLayoutManager())
                .findFirstVisibleItemPosition() + ((LinearLayoutManager)
                mRecyclerView.getLayoutManager()).findLastVisibleItemPosition()) / 2;

        int ponum = position1 - mindle;
        if (ponum < 0) {
            ponum = -ponum;
        }
        // If the distance is at least the attached child count, there is no child at that index,
        // so the list jumps instead; for example, target 12 from middle 15 gives distance 3.
        if (ponum >= mRecyclerView.getChildCount()) {
            mRecyclerView.scrollToPosition(position1);
        } else {
            if (position1 < mindle) {
                // When the target is above the middle, the child's top offset is negated so the
                // list scrolls the other way.
                mRecyclerView.scrollBy(0, -mRecyclerView.getChildAt(ponum).getTop());
            } else {
                mRecyclerView.scrollBy(0, mRecyclerView.getChildAt(ponum).getTop());
            }
        }
    }
}
