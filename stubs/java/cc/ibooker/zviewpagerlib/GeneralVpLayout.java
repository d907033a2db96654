// Stand-in for the cc.ibooker ZViewPager library's GeneralVpLayout (not served): an auto-turning pager over
// androidx ViewPager, one page per data item made by the caller's Holder.
package cc.ibooker.zviewpagerlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GeneralVpLayout<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HolderCreator holderCreator;
    private List<T> datas = new ArrayList<>();
    private long duration = 5000;
    private boolean openInfiniteWheel = true;
    private OnItemClickListener onItemClickListener;
    private OnViewPagerChangeListener onViewPagerChangeListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            handler.postDelayed(this, duration);
        }
    };

    public interface OnViewPagerChangeListener {
        void onPageSelected(int position);
    }

    public GeneralVpLayout(Context context) {
        this(context, null);
    }

    public GeneralVpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onViewPagerChangeListener != null && !datas.isEmpty())
                    onViewPagerChangeListener.onPageSelected(position % datas.size());
            }
        });
    }

    public GeneralVpLayout init(HolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
        viewPager.setAdapter(new Adapter());
        return this;
    }

    public GeneralVpLayout setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public GeneralVpLayout setOpenInfiniteWheel(boolean bool) {
        openInfiniteWheel = bool;
        if (viewPager.getAdapter() != null) viewPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    public GeneralVpLayout setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void setOnViewPagerChangeListener(OnViewPagerChangeListener onViewPagerChangeListener) {
        this.onViewPagerChangeListener = onViewPagerChangeListener;
    }

    public void start() {
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return openInfiniteWheel && datas.size() > 1 ? datas.size() * 1000 : datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = position % datas.size();
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, datas.get(realPosition));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClickListener(realPosition);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
