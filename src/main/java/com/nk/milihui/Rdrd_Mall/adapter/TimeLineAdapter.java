/*
 * Adapter over a caller-owned list of PublicReviewItemLocal. Each row shows the wrapped item's
 * sender nickname, formatted time and content. Orientation and the padding flag only affect how
 * rows are created. addData appends to that same list and announces the one insertion, so the
 * caller's list grows too.
 */
package com.nk.milihui.Rdrd_Mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.PublicReviewItem;
import com.nk.milihui.HBean.PublicReviewItemLocal;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.model.Orientation;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 评审时间线：每条回复一行（回复人、时间、内容），addData 把新回复接在末尾。
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder> {
    /**
     * Shared, not copied: changes made to it elsewhere need a matching notify call.
     */
    private final List<PublicReviewItemLocal> mFeedList;
    private final Orientation mOrientation;
    private final boolean mWithLinePadding;

    public TimeLineAdapter(List<PublicReviewItemLocal> feedList, Orientation orientation, boolean withLinePadding) {
        mFeedList = feedList;
        mOrientation = orientation;
        mWithLinePadding = withLinePadding;
    }

    public void addData(PublicReviewItemLocal item) {
        mFeedList.add(item);
        // Only the new last position is announced; with 3 rows, the new item lands at index 3.
        notifyItemInserted(mFeedList.size() - 1);
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        if (mOrientation == Orientation.HORIZONTAL) {
            // In horizontal mode rows size to their content instead of the inflated width, so they
            // sit side by side.
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (mWithLinePadding) {
            // 16 is raw pixels, not dp; the left and right padding are kept.
            view.setPadding(view.getPaddingLeft(), 16, view.getPaddingRight(), 16);
        }
        return new TimeLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        PublicReviewItem item = mFeedList.get(position).getPublicReviewItem();
        holder.tvName.setText(item.getSendNickName());
        // A null time shows an empty string; otherwise the pattern gives year-month-day and a
        // 24-hour hour:minute. A new formatter is made on every bind.
        holder.tvTime.setText(item.getTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(item.getTime()));
        holder.tvContent.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return mFeedList.size();
    }

    /**
     * Holds the row's three text views, looked up once when the holder is created.
     */
    static class TimeLineViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvContent;

        TimeLineViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
