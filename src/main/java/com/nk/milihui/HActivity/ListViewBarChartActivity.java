/*
 * Shows statistics as one bar chart per day, in a ListView with the newest day first. init needs a
 * non-empty "type" extra, fetches the statistic records, groups them by date string in
 * statistic_hash_map and sorts each day's records by time point. It then builds a BarData per day,
 * with the bar heights chosen by type: "user" charts sign counts and "task" charts creation
 * counts. ChartDataAdapter applies the same axis styling to every row's BarChart and binds that
 * day's data. generateData builds random 24-bar data of the same shape.
 */
package com.nk.milihui.HActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.nk.milihui.HBean.UserStatisticBean;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ColorTemplate;

/**
 * 条形图
 */
public class ListViewBarChartActivity extends BaseActivity {
    private EnjoyshopToolBar mToolBar;
    private Typeface tfLight;
    /**
     * Maps a date string to that day's records; the keys must be decimal integers, because they
     * are ordered with Integer.parseInt.
     */
    private ConcurrentHashMap<String, List<UserStatisticBean>>
            statistic_hash_map = new ConcurrentHashMap<>();
    /**
     * Must be "user" or "task" to get any charts, since any other value leaves every dataset null
     * and skipped.
     */
    private String type = "";

    /**
     * Builds 24 bars at x = 0..23, and the label appends i to a fixed text prefix.
     */
    private BarData generateData(int i) {

        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i1 = 0; i1 < 24; i1++) {
            // Math.random() is in [0, 1), so each bar height falls in [30, 1030).
            entries.add(new BarEntry(i1, (float) (Math.random() * 1000) + 30));
        }

        BarDataSet d = new BarDataSet(entries, "日期：2024121" + i);
        d.setColors(ColorTemplate.VORDIPLOM_COLORS);
        d.setBarShadowColor(Color.rgb(203, 203, 203));

        ArrayList sets = new ArrayList<>();
        sets.add(d);

        BarData cd = new BarData(sets);
        // Each bar takes 0.9 of one x unit, leaving a 0.1 gap between neighbouring time points.
        cd.setBarWidth(0.9f);



        return cd;
    }

    /**
     * Each row holds one BarChart; recycled rows keep their chart in a ViewHolder tag, so
     * findViewById runs only when a row is first inflated.
     */
    public class ChartDataAdapter extends ArrayAdapter<BarData> {

        public ChartDataAdapter(Context context, List<BarData> objects) {
            super(context, 0, objects);
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            ViewHolder holder;

            BarData data = getItem(position);

            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, which is why the InflateParams lint warning is
                // suppressed.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_barchart, null);
                holder.chart = convertView.findViewById(R.id.barchart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // apply styling
            if (data != null) {
                data.setValueTypeface(tfLight);
                data.setValueTextColor(Color.BLACK);
            }

            holder.chart.getDescription().setEnabled(false);
            holder.chart.setDrawGridBackground(false);

            XAxis xAxis = holder.chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(tfLight);
            // Asks for about 12 x labels without forcing the exact count.
            xAxis.setLabelCount(12, false);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // X values are time points, and the int cast drops any fraction, so 13.0 is
                    // shown as "13".
                    return String.valueOf((int) value);
                }
            });

            YAxis leftAxis = holder.chart.getAxisLeft();
            leftAxis.setTypeface(tfLight);
            leftAxis.setLabelCount(5, false);
            leftAxis.setSpaceTop(10f);
            // Both axes start at 0, with 10 percent headroom above the tallest bar.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value);
                }
            });

            YAxis rightAxis = holder.chart.getAxisRight();
            rightAxis.setTypeface(tfLight);
            rightAxis.setLabelCount(5, false);
            rightAxis.setSpaceTop(10f);
            rightAxis.setAxisMinimum(0f);
            rightAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value);
                }
            });

            // set data
            holder.chart.setData(data);
            // Pads the x range so that the first and last bars show in full.
            holder.chart.setFitBars(true);

            // The rise animation runs each time a row is bound, recycled rows included.
            holder.chart.animateY(700);

            return convertView;
        }

        public class ViewHolder {
            BarChart chart;

            private ViewHolder() {
            }
        }
    }

    private void initToolbar() {
        // Types other than "user" and "task" keep the title set by the layout.
        if ("user".equals(type)) {
            mToolBar.setTitle("用户活跃时间图");
        } else if ("task".equals(type)) {
            mToolBar.setTitle("发布统计时间图");
        }
        // The right button is given a listener that does nothing.
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void init() {
        super.init();

        BaseBundle bundle = getIntent().getExtras();
        // Closes the screen when there are no extras or no type; the return stops the rest of
        // setup.
        if (null == bundle) {
            finish();
            return;
        }

        type = bundle.getString("type");
        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }

        tfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        // Uses the same toolbar id as the seat-publishing layout.
        mToolBar = findViewById(R.id.activity_ground_goods_push_toolbar);
        ListView lv = findViewById(R.id.activity_list_view_bar_chart_lv);
        initToolbar();

        TaskRequestInterface.userStatisticBeanGet(
                new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A reply containing "failback" is an error; the text before the first
                        // "##" is shown, so "msg##failback" shows "msg".
                        if (result.trim().contains("failback")) {
                            String[] message = result.trim().split("##");
                            ToastUtils.showSafeToast(
                                    ListViewBarChartActivity.this, message[0]);
                        } else {
                            List<UserStatisticBean> userStatisticBeans =
                                    JsonUtils.parseList(result.trim(),
                                            UserStatisticBean.class);
                            // Groups the records by date string; the first record of a date
                            // creates that date's list.
                            for (UserStatisticBean userStatisticBean :
                                    userStatisticBeans) {
                                List<UserStatisticBean> statisticBeans =
                                        statistic_hash_map.get(
                                                userStatisticBean.getDateString());
                                if (null == statisticBeans) {
                                    statisticBeans = new ArrayList<>();
                                    statisticBeans.add(userStatisticBean);
                                    statistic_hash_map.put(
                                            userStatisticBean.getDateString(),
                                            statisticBeans);
                                } else {
                                    statisticBeans.add(userStatisticBean);
                                }
                            }

                            List<Integer> dates = new ArrayList<>();
                            for (Map.Entry<String, List<UserStatisticBean>> map :
                                    statistic_hash_map.entrySet()) {
                                // A key that is not a decimal integer throws a
                                // NumberFormatException here.
                                dates.add(Integer.parseInt(map.getKey()));
                                List<UserStatisticBean> date_statistic =
                                        map.getValue();
                                // The test is on the whole response list, so when the response has
                                // any records, every date's list is sorted.
                                if (userStatisticBeans.isEmpty()) {
                                    continue;
                                }
                                // 升序
                                Collections.sort(date_statistic,
                                        new Comparator<UserStatisticBean>() {
                                            public int compare(UserStatisticBean n1,
                                                               UserStatisticBean n2) {
                                                // Ascending by time point, so the bars are added in
                                                // x order.
                                                return n1.getTimePoint() - n2.getTimePoint();
                                            }
                                        });
                            }

                            // Descending order puts the largest date number first, so keys 7 and 5
                            // come out as 7, 5.
                            Collections.sort(dates, new Comparator<Integer>() {
                                public int compare(Integer n1, Integer n2) {
                                    // 降序
                                    return n2 - n1;
                                }
                            });

                            List<BarData> barDatas = new ArrayList<>();
                            for (Integer date : dates) {
                                List<UserStatisticBean> date_statistic =
                                        statistic_hash_map.get(
                                                String.valueOf(date));
                                // Dates with no records are left out, so they get no chart row.
                                if (null == date_statistic
                                        ||date_statistic.isEmpty()) {
                                    continue;
                                }

                                ArrayList<BarEntry> entries = new ArrayList<>();

                                BarDataSet d = null;
                                // Each bar sits at x = time point, with a height equal to the sign
                                // count for "user" or the creation count for "task".
                                if ("user".equals(type)) {
                                    for (int i = 0; i < date_statistic.size(); i++) {
                                        entries.add(new BarEntry(
                                                date_statistic.get(i).getTimePoint(),
                                                (float) (date_statistic.get(i).getTaskSignNum())));
                                    }
                                    // The label takes the date from the first record, which
                                    // matches the map key.
                                    d = new BarDataSet(entries,
                                            "用户活跃表" + "  " + "日期：" + date_statistic
                                                    .get(0).getDateString());
                                } else if ("task".equals(type)) {
                                    for (int i = 0; i < date_statistic.size(); i++) {
                                        entries.add(new BarEntry(
                                                date_statistic.get(i).getTimePoint(),
                                                (float) (date_statistic.get(i).getTaskCreatNum())));
                                    }

                                    d = new BarDataSet(entries,
                                            "发布统计表" + "  " + "日期：" + date_statistic
                                                    .get(0).getDateString());
                                }
                                // Any other type leaves d null, so no chart is built for this
                                // date.
                                if (null == d) {
                                    continue;
                                }
                                d.setColors(ColorTemplate.VORDIPLOM_COLORS);
                                d.setBarShadowColor(Color.rgb(203, 203, 203));

                                ArrayList sets = new ArrayList<>();
                                sets.add(d);
                                BarData cd = new BarData(sets);
                                cd.setBarWidth(0.9f);

                                barDatas.add(cd);
                            }

                            // The adapter inflates its rows with the application context that is
                            // passed here.
                            ChartDataAdapter cda = new ChartDataAdapter(getApplicationContext(),
                                    barDatas);
                            lv.setAdapter(cda);
                        }
                    }

                    // A request error is ignored, so the list stays without an adapter and shows
                    // no charts.
                    @Override
                    public void onError(String errMsg) {

                    }
                });

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Puts the toolbar under a green status bar with dark icons; the soft-keyboard adjustment
        // is off on this screen.
        ImmersionBar.with(this)
                .titleBar(R.id.activity_ground_goods_push_toolbar)
                .keyboardEnable(false)
                .statusBarColor(R.color.text_green_color_3)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_view_bar_chart;
    }
}
