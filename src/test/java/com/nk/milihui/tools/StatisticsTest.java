/*
 * Checks that the bar-chart statistics screen shows what the backend holds. Through the backend
 * calls, one number posts a task and another signs up to it. The screen is then opened with type
 * "task" and with type "user", and the first bar of the single chart is read. open waits up to
 * five seconds because the list is filled later, and it stops early on any toast. Last, a number
 * whose backend record is removed after sign-in gets a login prompt.
 */
package com.nk.milihui.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.nk.milihui.HActivity.ListViewBarChartActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private static ListView open(String type) throws Exception {
        Intent intent = new Intent().putExtra("type", type);
        ListViewBarChartActivity activity = Robolectric.buildActivity(ListViewBarChartActivity.class, intent).setup().get();
        ListView lv = activity.findViewById(R.id.activity_list_view_bar_chart_lv);
        // Five-second deadline; the loop ends on a set adapter, on any toast, or on timeout. A
        // timeout fails only through the caller's assertions.
        long end = System.currentTimeMillis() + 5000;
        while (lv.getAdapter() == null && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background work time to post before the next idle.
            Thread.sleep(20);
        }
        return lv;
    }

    /** A task posted and a sign-up to it show in the charts: one chart for today, a bar at this hour. */
    @Test
    public void figuresReachTheCharts() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000023", "pw");
        Start.signIn(backend, "13800000021", "pw");
        // This gives the poster 10.0 recharge points, which is at least the 0.5 × 10 = 5.0 that
        // the task's unit price and count multiply to.
        backend.store.users.get("13800000021").put("rechargepoint", 10.0);
        String json = "{\"mainTitle\":\"关注公众号\",\"mainTaskunitprice\":0.5,\"mainTasknum\":10,\"mainTaskfrequency\":0,\"mainCreatdep\":1,"
                + "\"mainPercent\":0.8,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\",\"mainTasklink\":\"\",\"mainResult\":\"n\"}";
        // The JSON is URL-encoded because it holds braces, quotes and non-ASCII text.
        Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=13800000021&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
        // The greedy leading .* makes the last "mainId" in the reply win. If none appears,
        // replaceAll returns the whole reply unchanged.
        String id = Start.call(backend, "normalTask?interface=get_mytask&username=13800000021").replaceAll(".*\"mainId\":\"([^\"]+)\".*", "$1");
        Start.call(backend, "normalTask?interface=taskSignup&mainId=" + id + "&username=13800000023&applynum=1");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (String type : new String[]{"task", "user"}) {
            ListView lv = open(type);
            // One row per day, so exactly one chart for today.
            assertEquals(1, lv.getAdapter().getCount());
            BarEntry bar = ((BarData) lv.getAdapter().getItem(0)).getDataSets().get(0).getEntries().get(0);
            // The bar's x is the hour of day, 0 to 23, read from the local calendar.
            assertEquals(hour, bar.getX(), 0);
            // A y of 1 matches the one task posted and the one sign-up.
            assertEquals(1f, bar.getY(), 0);
        }

        Start.signIn(backend, "13800000022", "pw");
        // The app side stays signed in while the backend no longer knows the number, which leads
        // to the "请先登录" toast.
        backend.store.users.remove("13800000022");
        // open returns as soon as that toast appears, without waiting for an adapter.
        open("user");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
