package com.nk.milihui.ground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HDialog.GroundJoinDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroundJoinTest {

    /** A signed-in user joins a ground from its sheet: it becomes their current ground and the ground's frame opens. */
    @Test
    public void joinGround() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13900000003", "pw3");
        // The ground belongs to a different user from the one signed in, so the signed-in user
        // starts as a non-member; the JSON reply gives the ground id used below.
        String created = Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000009&postclass="
                + URLEncoder.encode("{\"groundName\":\"花园\",\"groundDescribe\":\"小区\"}", StandardCharsets.UTF_8));
        GroundBean ground = JsonUtils.fromJson(created, GroundBean.class);

        // A bare activity serves only to host the dialog's fragment manager and to record the
        // intents it starts.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The callbacks stay empty because the test judges the outcome by what it can observe
        // afterwards, not by callbacks.
        new GroundJoinDialog(ground, host, new HzsResultCallback<String>() {
            @Override public void onError(String errorMsg) { }
            @Override public void onSuccess(String bean) { }
        }).show(host.getSupportFragmentManager(), "join");
        shadowOf(Looper.getMainLooper()).idle();
        // The same 600 ms real-time wait that GroundDeliveryTest's click helper makes before each
        // click.
        Thread.sleep(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_join_ground).performClick();
        // Idling lets the confirmation AlertDialog opened by the join tap show, so it is the
        // latest dialog fetched next.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Advances the main looper 100 ms at a time, with short real sleeps, for up to 10 s until
        // the join has started a screen.
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(FragmentThreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ground.getGroundId(), EnjoyshopApplication.getGuanZhuBean().getGroundId());
        assertEquals("success", PreferencesUtils.getString(host, "isJoinGround"));
        // Matches the raw JSON text, so one member means the join was counted on the backend.
        assertTrue(Start.call(backend, "Ground?interface=GroundGet&id=" + ground.getGroundId()).contains("\"groundTotal\":1"));
    }
}
