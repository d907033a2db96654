/*
 * Checks the daily income page that HuoDongInfoActivity shows when opened with type 商铺流水. order()
 * appends orders for the signed-in owner straight into the backend's store, dated now. open()
 * launches the screen and advances the main looper past its delayed page build. page() lays the
 * window out and returns the ItemManageFragment's view once the pager has added it. The first test
 * seeds three orders and reads the four figures in today's first row. The second seeds none and
 * waits for the empty view.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.untilDelayed;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.frament.ItemManageFragment;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShopIncomeTest {
    private BackendServer backend;
    private String owner;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        owner = Start.signIn(backend, "13700000066", "pw").getUsername();
    }

    /** An order of the owner's shop as the mall keeps it, placed today. */
    private Map<String, Object> order(int state, double paid) {
        Map<String, Object> o = new LinkedHashMap<>();
        // Ids follow the store's size at the time of the call, so each call gets a different id
        // while orders are only appended.
        o.put("orderId", "o" + backend.store.orders.size());
        o.put("goodsOwner", owner);
        o.put("orderState", state);
        o.put("actualTotalPrice", paid);
        // Dated now, so every seeded order falls into today's row that the test reads.
        o.put("orderdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backend.store.orders.add(o);
        // Returns the stored map itself, so a caller can add fields after it is stored, as the
        // first test does with orderDelevDate.
        return o;
    }

    private static Activity open() throws Exception {
        Activity screen = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "商铺流水"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen builds its page 500 ms after it starts
        return screen;
    }

    /** The income page (the screen's ItemManageFragment), laid out; null until the pager adds it. */
    private static View page(Activity screen) {
        // Laying out a tall 720x2000 window is what makes the pager add its page, and gives the
        // nested lists room to create their rows.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 2000);
        // Returns the first ItemManageFragment that already has a view, and null if none has one
        // yet.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof ItemManageFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Today: two orders placed (one delivered, one waiting) and a rejected one; the day's row counts them. */
    @Test
    public void todaysSalesAndDeliveriesShowInTheDailyIncome() throws Exception {
        // State 8 with a delivery date set: placed and delivered.
        order(8, 12.5).put("orderDelevDate", new Date());
        // State 6: placed but still waiting.
        order(6, 7.5);
        // State 7, a rejected order, which should appear in none of the day's figures.
        order(7, 30.0);
        Activity screen = open();
        // A one-element array lets the polling lambda hand the found row back to the test.
        View[] day = new View[1];
        untilDelayed(() -> {
            View page = page(screen);
            RecyclerView days = page == null ? null : page.findViewById(R.id.recycler_view);
            day[0] = days == null || days.getChildCount() == 0 ? null : days.getChildAt(0);
            // Waits for at least four detail entries, because the assertion below reads children 0
            // to 3.
            return day[0] != null && ((RecyclerView) day[0].findViewById(R.id.rv_daily_detail)).getChildCount() >= 4;
        });
        assertEquals("时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) day[0].findViewById(R.id.tv_date)).getText().toString());
        RecyclerView details = day[0].findViewById(R.id.rv_daily_detail);
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = ((TextView) details.getChildAt(i).findViewById(R.id.tv_price)).getText().toString();
        }
        // Placed orders count as 2 with 12.5 + 7.5 = 20.0, and delivered orders as 1 with 12.5.
        // The rejected 30.0 is in neither figure.
        assertEquals("2单,20.0元,1单,12.5元", String.join(",", shown));
    }

    /** A shop that has sold nothing shows the empty view. */
    @Test
    public void noOrdersShowsTheEmptyView() throws Exception {
        Activity screen = open();
        // With no orders, the page's no-message view becomes visible.
        untilDelayed(() -> {
            View page = page(screen);
            return page != null && page.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE;
        });
    }
}
