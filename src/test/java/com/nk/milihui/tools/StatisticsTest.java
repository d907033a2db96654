package com.nk.milihui.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.github.mikephil.charting.data.BarData;
import com.nk.milihui.HActivity.ListViewBarChartActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private static ListView open(String type) throws Exception {
        Intent intent = new Intent().putExtra("type", type);
        ListViewBarChartActivity activity = Robolectric.buildActivity(ListViewBarChartActivity.class, intent).setup().get();
        ListView lv = activity.findViewById(R.id.activity_list_view_bar_chart_lv);
        long end = System.currentTimeMillis() + 5000;
        while (lv.getAdapter() == null && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return lv;
    }

    /** The user's figures become one chart a day, newest day first, bars in hour order. */
    @Test
    public void figuresReachTheCharts() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000021", "pw");
        backend.store.users.get("13800000021").put("statistics", List.of(
                Map.of("dateString", "20261215", "timePoint", 9, "taskCreatNum", 3, "taskSignNum", 1),
                Map.of("dateString", "20261216", "timePoint", 14, "taskCreatNum", 5, "taskSignNum", 2),
                Map.of("dateString", "20261216", "timePoint", 10, "taskCreatNum", 4, "taskSignNum", 7)));
        ListView lv = open("task");
        assertEquals(2, lv.getAdapter().getCount());
        BarData newest = (BarData) lv.getAdapter().getItem(0);
        assertEquals(10f, newest.getDataSets().get(0).getEntries().get(0).getX(), 0);
        assertEquals(4f, newest.getDataSets().get(0).getEntries().get(0).getY(), 0);
        assertEquals(5f, newest.getDataSets().get(0).getEntries().get(1).getY(), 0);

        Start.signIn(backend, "13800000022", "pw");
        backend.store.users.remove("13800000022");
        open("user");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
