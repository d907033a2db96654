/*
 * Tests the top-slot booking screen, HomeTopActivity. setUp moves the default time zone so the
 * local clock reads 9 o'clock, and tearDown restores the zone captured at construction. open
 * builds the screen for resource v1, and book taps the row for an hour and finds the SetTopDialog
 * sheet it opens. The tests check the slots listed, the calendar's range, and the toasts and
 * balance after each confirm or cancel.
 */
package com.nk.milihui.tools;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.AddedService.meizu.HomeTopActivity;
import com.nk.milihui.HDialog.SetTopDialog;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;


@RunWith(RobolectricTestRunner.class)
public class HomeTopTest {
    private static final String USER = "13800000011";
    private BackendServer backend;
    /**
     * Captured when the test instance is created, before setUp changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The clock reads 9 o'clock (a zone chosen for it), so the day's later slots are bookable whenever the test runs; the user holds 10. */
    @Before
    public void setUp() throws Exception {
        // The offset that turns the current UTC hour into 9. At 20:00 UTC, floorMod(9 − 20, 24) =
        // 13, so UTC+13 reads 9. Offsets above 14 become negative, since real zones reach only
        // +14: at 18:00 UTC the 15 becomes −9, and 18 − 9 = 9.
        int offset = Math.floorMod(9 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        // The backend is built after the zone change, so it starts with the shifted local time.
        backend = Start.standIns();
        Start.signIn(backend, USER, "pw");
        backend.store.users.get(USER).put("rechargepoint", 10.0);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private HomeTopActivity open() throws Exception {
        Intent intent = new Intent().putExtra("type", "0").putExtra("resid", "v1");
        HomeTopActivity activity = Robolectric.buildActivity(HomeTopActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null);
        return activity;
    }

    /** Taps 预定 on the slot at this hour and returns the set-top sheet it opens. */
    private static View book(HomeTopActivity activity, int hour) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View root = activity.getWindow().getDecorView();
        // The 6000-pixel height lays out all 14 rows, so a view holder exists for any hour passed
        // in.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
        // The list starts at 8:00, so hour − 8 is the position: 11:00 is row 3, and 21:00 is row
        // 13, the last of the 14 rows. The one-element array lets the lambda store the sheet it
        // finds.
        click(list.findViewHolderForAdapterPosition(hour - 8).itemView.findViewById(R.id.tv_select));
        Fragment[] sheet = new Fragment[1];
        until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof SetTopDialog && f.isAdded()) sheet[0] = f;
            }
            return sheet[0] != null;
        });
        return sheet[0].getView();
    }

    /**
     * Idling after the tap runs what the click posted, so the toast or sheet can be checked right
     * away.
     */
    private static void click(View v) throws Exception {
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today's top slots show on the booking screen, and its calendar offers today only (the list's header: 仅可预订当天时间段). */
    @Test
    public void todaysSlotsShow() throws Exception {
        HomeTopActivity activity = open();
        // 14 hourly slots, from 8:00 through 21:00.
        assertEquals(14, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        // Both the minimum and the maximum date fall on today, so no other day can be chosen.
        for (long date : new long[]{calendar.getMinDate(), calendar.getMaxDate()}) {
            assertEquals(LocalDate.now(), Instant.ofEpochMilli(date).atZone(ZoneId.systemDefault()).toLocalDate());
        }
    }

    /**
     * The 11:00 slot is booked (置顶成功); the 12:00 slot, filled (from elsewhere) while the sheet is open, is refused with the
     * server's reason, not 置顶成功; cancelling closes the sheet.
     */
    @Test
    public void bookRefuseAndCancel() throws Exception {
        HomeTopActivity activity = open();
        // 11:00 is later than the 9:00 clock, so the slot is still open for booking.
        click(book(activity, 11).findViewById(R.id.tv_confirm));
        until(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Start.call(backend, "AddedService?interface=AddedServiceMe&username=" + USER + "&page=0&pageSize=10").contains("\"resourceId\":\"v1\""));

        View sheet = book(activity, 12);
        // Two bookings from r1 and r2 fill the 12:00 slot (2 places each) while the sheet is open.
        // Confirming must then show the server's refusal.
        for (String resid : new String[]{"r1", "r2"}) {
            Start.call(backend, "AddedService?interface=AddedServiceBuy&type=0&username=" + USER + "&resid=" + resid + "&serviceid=0-" + LocalDate.now() + "-12");
        }
        click(sheet.findViewById(R.id.tv_confirm));
        until(() -> "该时段已约满".equals(ShadowToast.getTextOfLatestToast()));
        click(sheet.findViewById(R.id.tv_cancle));
        // The cancel toast is asserted straight after the click, so it is shown synchronously.
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        until(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SetTopDialog));
    }

    /** Booking a slot takes from the recharge balance what the booking sheet shows; a short balance is refused and books nothing. */
    @Test
    public void bookingPaysWhatTheSheetShows() throws Exception {
        // 1.5 covers one booking at 1.00, leaving 0.5, which is too little for the second.
        backend.store.users.get(USER).put("rechargepoint", 1.5);
        HomeTopActivity activity = open();
        View sheet = book(activity, 20);
        assertEquals("1.00", ((TextView) sheet.findViewById(R.id.estimated_cost_jf)).getText().toString());
        click(sheet.findViewById(R.id.tv_confirm));
        until(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        click(book(activity, 21).findViewById(R.id.tv_confirm));
        until(() -> "充值余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.5, ((Number) backend.store.users.get(USER).get("rechargepoint")).doubleValue(), 0.001);
        // Each booking in the list contains "detailId" once, so splitting on it and subtracting
        // one counts them. The result is 1, for the 20:00 booking only.
        assertEquals(1, Start.call(backend, "AddedService?interface=AddedServiceMe&username=" + USER + "&page=0&pageSize=10").split("detailId").length - 1);
    }
}
