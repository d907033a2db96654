package com.nk.milihui.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.AddedService.meizu.HomeTopActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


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
}
