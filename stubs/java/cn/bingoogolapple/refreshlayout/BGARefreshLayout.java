// Stand-in for the cn.bingoogolapple BGARefreshLayout library (not served): pull-to-refresh over SwipeRefreshLayout.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BGARefreshLayout extends SwipeRefreshLayout {
    public BGARefreshLayout(Context context) {
        super(context);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void endRefreshing() {
        setRefreshing(false);
    }
}
