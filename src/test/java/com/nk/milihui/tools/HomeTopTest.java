package com.nk.milihui.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.AddedService.meizu.HomeTopActivity;
import com.nk.milihui.HDialog.SetTopDialog;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;


@RunWith(RobolectricTestRunner.class)
public class HomeTopTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
    }

    /** Today's top slots show on the booking screen. */
    @Test
    public void todaysSlotsShow() throws Exception {
        Start.signIn(backend, "13800000011", "pw");
        Intent intent = new Intent().putExtra("type", "0").putExtra("resid", "v1");
        HomeTopActivity activity = Robolectric.buildActivity(HomeTopActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    /** Booking a slot takes from the recharge balance what the booking sheet shows; a short balance books nothing. */
    @Test
    public void bookingPaysWhatTheSheetShows() throws Exception {
        Start.signIn(backend, "13800000014", "pw");
        backend.store.users.get("13800000014").put("rechargepoint", 1.5);
        Intent intent = new Intent().putExtra("type", "0").putExtra("resid", "v1");
        HomeTopActivity activity = Robolectric.buildActivity(HomeTopActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Start.until(() -> list.getAdapter() != null);
        // a slot starting at least half an hour from now, so the sheet shows a whole hour at the slot's price
        int row = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 15 ? 13 : 0;
        for (double left : new double[]{0.5, 0.5}) {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 6000);
            Thread.sleep(600); // the app drops a click within 500 ms of the last one
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_select).performClick();
            Start.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SetTopDialog));
            SetTopDialog sheet = (SetTopDialog) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SetTopDialog).findFirst().get();
            assertEquals("1.00", ((TextView) sheet.getView().findViewById(R.id.estimated_cost_jf)).getText().toString());
            Thread.sleep(600);
            sheet.getView().findViewById(R.id.tv_confirm).performClick();
            Start.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("置顶"));
            assertEquals(left, ((Number) backend.store.users.get("13800000014").get("rechargepoint")).doubleValue(), 0.001);
            if (sheet.isAdded()) sheet.dismiss();
            Start.until(() -> !sheet.isAdded());
            ShadowToast.reset();
        }
        assertEquals(1, Start.call(backend, "AddedService?interface=AddedServiceMe&username=13800000014&page=0&pageSize=10").split("detailId").length - 1);
    }
}
