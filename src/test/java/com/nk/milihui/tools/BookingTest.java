package com.nk.milihui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Fragment.YuYueMeFragment;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
    }

    /** A slot is booked until full and then shows in my bookings; a past day offers nothing. */
    @Test
    public void bookingRules() throws Exception {
        Start.signIn(backend, "13800000013", "pw");
        backend.store.users.get("13800000013").put("rechargepoint", 10.0);
        // Tomorrow's date keeps the slot in the future whatever the time the test runs.
        LocalDate day = LocalDate.now().plusDays(1);
        String q = "AddedService?interface=AddedServiceGet&type=0&username=u1&year=" + day.getYear()
                + "&month=" + day.getMonthValue() + "&day=" + day.getDayOfMonth();
        // Each slot holds 2 bookings, so v1 and v2 fill it and v3 is refused.
        assertTrue(Start.call(backend, q).contains("\"serviceNum\":2"));
        // Slot ids take the form type-date-hour, where the date comes from LocalDate.toString as
        // yyyy-MM-dd. Here that gives type 0 at hour 9.
        String id = "0-" + day + "-9";
        String buy = "AddedService?interface=AddedServiceBuy&type=0&username=13800000013&serviceid=" + id + "&resid=";
        // Ending the query with "resid=" sends an empty resource id, which is refused.
        assertTrue(Start.call(backend, buy).contains("failback"));
        assertEquals("success", Start.call(backend, buy + "v1"));
        assertEquals("success", Start.call(backend, buy + "v2"));
        assertTrue(Start.call(backend, buy + "v3").contains("已约满"));
        assertTrue(Start.call(backend, "AddedService?interface=AddedServiceMe&username=13800000013&page=0&pageSize=10").contains("\"resourceId\":\"v2\""));
        // A past day lists no slots at all, giving an empty JSON array.
        assertEquals("[]", Start.call(backend, "AddedService?interface=AddedServiceGet&type=0&year=2020&month=1&day=1"));
    }

    /** A booked slot shows in my bookings. */
    @Test
    public void bookedSlotShowsInMyBookings() throws Exception {
        Start.signIn(backend, "13800000012", "pw");
        backend.store.users.get("13800000012").put("rechargepoint", 1.0);
        LocalDate day = LocalDate.now().plusDays(2);
        // The type-1 slots of the day after tomorrow are listed before hour 10 is booked for t1,
        // with a balance of 1.0. Neither response is checked here; the list below shows the
        // result.
        Start.call(backend, "AddedService?interface=AddedServiceGet&type=1&year=" + day.getYear()
                + "&month=" + day.getMonthValue() + "&day=" + day.getDayOfMonth());
        Start.call(backend, "AddedService?interface=AddedServiceBuy&type=1&username=13800000012&resid=t1&serviceid=1-" + day + "-10");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new YuYueMeFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.mytusun_listview);
        long end = System.currentTimeMillis() + 10000;
        // The adapter is not null-checked, so the fragment must set it when it creates its view.
        // The loop idles and sleeps until a row arrives or 10 s pass.
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
