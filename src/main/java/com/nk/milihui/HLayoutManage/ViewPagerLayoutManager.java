/*
 * Lays out a vertical list and, through PagerSnapHelper, settles each fling on one item, so the
 * list behaves like a vertical pager. Attaching to a window wires the snap helper and a child
 * attach listener. Each scroll records its direction in mDrift. When scrolling stops, the snapped
 * item is reported as selected, and each child that leaves the window is reported as released
 * along with the last direction. The listener is optional: every callback is skipped while it is
 * null.
 */
package com.nk.milihui.HLayoutManage;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HInterface.OnViewPagerListener;

/**
 * A vertical list that snaps one full page at a time and reports page events to its
 * OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Attached to the RecyclerView in onAttachedToWindow, and used again in onScrollStateChanged
     * to find the view it settled on.
     */
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /** The last scroll's direction: positive when moving to the next page. */
    private int mDrift;
    /**
     * Kept so onDetachedFromWindow can remove the same listener it added; null while detached.
     */
    private RecyclerView.OnChildAttachStateChangeListener mChildListener;

    public ViewPagerLayoutManager(Context context) {
        // reverseLayout is false, so position 0 sits at the top and larger positions lie below.
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        mChildListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // A child count of 1 means the first page has just been laid out, which is when
                // the listener is told the list is ready.
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    mOnViewPagerListener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
                if (mOnViewPagerListener != null) {
                    // The first argument is true when the last scroll went forward (positive dy)
                    // or never moved, and false when it went back.
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(child));
                }
            }
        };
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // The null check lets a detach without a matching attach pass quietly; clearing the field
        // lets a later attach create a fresh listener.
        if (mChildListener != null) {
            view.removeOnChildAttachStateChangeListener(mChildListener);
            mChildListener = null;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state is reported, so one fling yields one selection, taken after the snap
        // helper has finished settling.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // The second argument flags the last item; for example, with 10 items, position 9
                // gives true.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested dy rather than the distance actually consumed; a positive dy
        // scrolls toward later items.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
