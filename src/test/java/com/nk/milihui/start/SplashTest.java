/*
 * Robolectric tests for the splash screen's launch paths, run against the backend that
 * Start.standIns returns. nextScreen polls the main looper in real time, records each new
 * countdown text, and returns the first intent the splash starts, or null when the time runs out.
 * The tests cover a first launch through the guide, a later launch with the skip button, a
 * signed-in user whose server data, token and chat login are loaded, and a stopped backend while a
 * user is signed in. Where a test needs it, state is set beforehand through PreferencesUtils, the
 * EnjoyshopApplication fields and the backend.
 */
package com.nk.milihui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HActivity.GuideActivity;
import com.nk.milihui.HActivity.SplashActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TokenManage;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
    }

    /** Runs the looper until the splash starts another screen or the time is up. */
    private Intent nextScreen(Activity splash, long millis, List<String> shown) throws Exception {
        // The wall clock bounds the wait because the countdown runs on real delays.
        long end = System.currentTimeMillis() + millis;
        TextView time = splash.findViewById(R.id.tv_time);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = time.getText().toString();
            // Only non-empty text that differs from the last recorded entry is added; for example,
            // polls reading "4", "4", "3" record ["4", "3"].
            if (shown != null && !text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
                shown.add(text);
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The 20 ms sleep lets real time pass between polls so delayed posts come due.
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void firstLaunchCountsDownThenGuideLeadsToMain() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        // The 8000 ms budget allows the four-step countdown to finish.
        Intent next = nextScreen(splash, 8000, shown);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of("4", "3", "2", "1"), shown);
        // The assert message states what a non-null loginManageBean means in this test.
        assertNotNull("the app data answer arrived", EnjoyshopApplication.loginManageBean);

        Activity guide = Start.launch(next);
        guide.findViewById(R.id.btn_enter).performClick();
        assertEquals(FragmentThreeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Pressing enter on the guide stores isFirst as false, and the read's default of true
        // would hide a missing write.
        assertFalse(PreferencesUtils.getBoolean(guide, "isFirst", true));
    }

    @Test
    public void laterLaunchSkipsStraightToMain() throws Exception {
        // isFirst is false before the splash is built, so this launch does not go through the
        // guide.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.tv_jump).performClick();
        Intent next = nextScreen(splash, 8000, null);
        assertEquals(FragmentThreeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it moves to the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserGetsServerInfoTokenAndChatSocket() throws Exception {
        String username = Start.signIn(backend, "13800000001", "pw1").getUsername();
        // These fields are cleared first so the assertions below can only pass if the splash fills
        // them in.
        EnjoyshopApplication.serverUrl = "";
        EnjoyshopApplication.serverIp = "";
        EnjoyshopApplication.sysLogin = null;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(nextScreen(splash, 8000, null));
        assertEquals(backend.url(), EnjoyshopApplication.serverUrl);
        assertEquals("127.0.0.1", EnjoyshopApplication.serverIp);
        // The token stored under backend.url() must equal the token the backend issued for this
        // username.
        assertEquals(backend.store.tokens.get(username), ((TokenManage) EnjoyshopApplication.urlTokens.get(backend.url())).getToken());
        assertEquals(username, EnjoyshopApplication.getSysLogin().getUsername());
        // The chat login completes asynchronously, so the looper is polled for up to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!Start.chat.isOnline(username) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the chat socket logged in", Start.chat.isOnline(username));
    }

    @Test
    public void skipWhileConfigIsMissingReturnsAtOnce() throws Exception {
        Start.signIn(backend, "13800000003", "pw3");
        // The backend is stopped after sign-in, so a stored user exists but the splash cannot
        // reach the server.
        backend.stop();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        long start = System.currentTimeMillis();
        controller.get().findViewById(R.id.tv_jump).performClick();
        // Less than 5 s for the tap shows the skip does not block the main thread waiting on the
        // network.
        assertTrue("the tap does not hold the main thread", System.currentTimeMillis() - start < 5000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // The controller is torn down explicitly at the end of the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void unreachableBackendKeepsSplashWithItsDialog() throws Exception {
        Start.signIn(backend, "13800000002", "pw2");
        backend.stop();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A 36000 ms budget with no next screen shows the splash stays put even after a long wait.
        assertNull(nextScreen(splash, 36000, null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message view must show the poor-network text.
        assertEquals("网络不佳，请稍后重试", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(splash.isFinishing());
    }
}
