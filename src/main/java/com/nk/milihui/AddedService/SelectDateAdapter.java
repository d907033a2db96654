/*
 * Lists bookable slots under one group heading and reports a tapped slot to the caller by sending
 * it as JSON to the callback's onSuccess. In "time" mode a row shows an hour range from the slot's
 * start and end values, with every row enabled. In "date" mode it shows a minute-form range and a
 * date, rebuilds the slot's date from its start value, and disables rows whose start is not after
 * now. addData and clearData change in place the list given to the constructor.
 */
package com.nk.milihui.AddedService;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.AddedService.group.GroupRecyclerAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.SelectDateBean;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class SelectDateAdapter extends GroupRecyclerAdapter<String, SelectDateBean> {

    private Context context = null;

    /**
     * The list handed to the constructor, also registered as the only group's items; getItemCount
     * returns 0 when it is null.
     */
    List<SelectDateBean> selectDateBeanList = null;

    /**
     * One Calendar shared by all binds; each date-mode bind overwrites its fields.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Receives each tapped item as JSON; the click handler calls it without a null check, so a
     * null callback fails on tap.
     */
    private HzsResultCallback mCallback = null;

    /**
     * "time" or "date"; any other value leaves the row's texts and styles untouched and only
     * attaches the click handler.
     */
    private String mType = "";

    /**
     * Only "min" makes date mode read the start value as minutes from midnight; any other value
     * puts the slot at midnight of its day.
     */
    private String precision = "";

    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTextTitle;
        private final TextView tvYuDing;
        private final TextView tvDate;
        private final ImageView mImageView;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.circleImg);
            mTextTitle = itemView.findViewById(R.id.tv_time);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvYuDing = itemView.findViewById(R.id.tv_select);
        }
    }

    /**
     * @param type             "time"时间，"date"日期
     * @param precision        精度
     */
    public SelectDateAdapter(String type, String precision, Context context, List<SelectDateBean> list, HzsResultCallback hzsResultCallback) {
        super(context);
        mType = type;
        this.context = context;
        selectDateBeanList = list;
        mCallback = hzsResultCallback;
        this.precision = precision;

        LinkedHashMap<String, List<SelectDateBean>> map = new LinkedHashMap<>();
        List<String> groups = new ArrayList<>();
        map.put("时间段预定", list);//添加分组数据
        groups.add("时间段预定");//添加分组标题
        resetGroups(map, groups);
    }

    private SelectDateBean getData(int position) {
        return selectDateBeanList.get(position);
    }

    /**
     * 添加数据
     */
    public void addData(List<SelectDateBean> list) {
        addData(0, list);
    }

    /**
     * 清除所有数据
     */
    public void clearData() {
        selectDateBeanList.clear();
        notifyDataSetChanged();
    }

    public List<SelectDateBean> getDatas() {
        return selectDateBeanList;
    }

    @Override
    public int getItemCount() {
        return selectDateBeanList == null ? 0 : selectDateBeanList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(mInflater.inflate(R.layout.item_select_date_time_layout, parent, false));
    }

    /**
     * 计算两个日期之间相差的秒数（date1 - date2）
     */
    public int subSecond(Date date1, Date date2) {
        // The millisecond gap is divided by 1000, truncating toward zero, e.g. 90,500 ms gives 90;
        // narrowing to int wraps for gaps beyond about 24,855 days.
        long second = (date1.getTime() - date2.getTime()) / 1000;

        return (int) second;
    }

    /**
     * 在末尾添加数据，并从position的位置开始刷新
     */
    public void addData(int position, List<SelectDateBean> list) {
        // Appends to the end regardless of position, which only sets where the range refresh
        // starts.
        if (list != null && list.size() > 0) {
            selectDateBeanList.addAll(list);
            notifyItemRangeChanged(position, selectDateBeanList.size());
        } else {
            selectDateBeanList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Start and end are read once; their meaning depends on mType, as hours in time mode and in
     * the "min" form of getTv in date mode.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final SelectDateBean item, int position) {
        final ArticleViewHolder h = (ArticleViewHolder) holder;
        final int yyStart = item.getYuYueStart();
        final int yuYueEnd = item.getYuYueEnd();
        if ("time".equals(mType)) {//时间段
            // For example, start 9 and end 10 give getTv(9) + ":00~" + getTv(10) + ":00"; the date
            // line is hidden.
            String date = RdrdTime.getTv(yyStart, "hour") + ":00~" + RdrdTime.getTv(yuYueEnd, "hour") + ":00";
            h.mTextTitle.setText(date);

            h.tvDate.setVisibility(View.GONE);
            // Time mode restores the active style on every row, since there is no past-time check
            // here.
            h.tvYuDing.setBackground(context.getResources().getDrawable(R.drawable.et_context_border));
            h.tvYuDing.setTextColor(context.getResources().getColor(R.color.colorMainBlue));
            h.tvYuDing.setEnabled(true);
        } else if ("date".equals(mType)) {//日期
            String timeMY = RdrdTime.getTv(yyStart, "min") + "~" + RdrdTime.getTv(yuYueEnd, "min");
            h.tvDate.setVisibility(View.VISIBLE);
            final Date nowDate = new Date();

            Date yuYueDate = item.getYuYueDate();
            calendar.setTime(yuYueDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour12 = calendar.get(Calendar.HOUR);
            int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            LogUtils.d("year:" + year + "month:" + month + "day:" + day + "hour12:" + hour12 + "hour24:" + hour24
                    + "minute:" + minute + "second：" + second);

            int hour = 0;
            int min = 0;
            if ("min".equals(precision)) {//判断是分钟级 计算时分
                // For example, start 570 gives hour 9 and min 30, so the slot becomes 9:30:00 on
                // its own day.
                hour = yyStart / 60;
                min = yyStart - hour * 60;
            }

            // Keeps yuYueDate's year, month and day but replaces its time of day; MILLISECOND is
            // not cleared and keeps the original date's value. Writing the result back into the
            // bean means later binds and the JSON sent on tap carry the rebuilt time.
            calendar.set(year, month, day, hour, min, 0);
            item.setYuYueDate(calendar.getTime());
            String d = RdrdTime.geTimeYMD(item.getYuYueDate().getTime());

            h.mTextTitle.setText(timeMY);
            h.tvDate.setText(d);
            // A slot starting at or before now is greyed with grey text and disabled; later slots
            // get the orange active style, which also resets recycled rows.
            if (item.getYuYueDate().getTime() <= nowDate.getTime()) {
                h.tvYuDing.setBackground(context.getResources().getDrawable(R.drawable.bg_bala_e6e6e6));

                h.tvYuDing.setTextColor(context.getResources().getColor(R.color.color_999999));
                h.mTextTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
                h.tvYuDing.setEnabled(false);
            } else {
                h.tvYuDing.setBackground(context.getResources().getDrawable(R.drawable.bg_bala_fff9ed));
                h.tvYuDing.setTextColor(context.getResources().getColor(R.color.color_ff6600));
                h.mTextTitle.setTextColor(context.getResources().getColor(R.color.color_ff6600));
                h.tvYuDing.setEnabled(true);
            }
        }
        h.tvYuDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ClickUtil.isFastClick()) return;
                // Sends the whole bean through JsonUtils, including a date that date mode may have
                // rebuilt.
                mCallback.onSuccess(JsonUtils.toJson(item));
            }
        });
    }
}
