/*
 * Tests how the chat socket and the heartbeat keep A's session alive, and the unread badge. setUp
 * registers B and signs A in, logging A in from this device. It then loads the app data the main
 * screen checks. connect() builds the socket as the app does and waits for Start.chat to report A
 * online. Each test then opens FragmentThreeActivity and looks at which services were started.
 * With the notification permission, the foreground service and the server's check both refresh
 * EnjoyshopApplication.lastDate, and a message from B shows the badge. Without the permission, a
 * toast appears and only the plain heartbeat service starts.
 */
package com.nk.milihui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HListener.HeartDectListener;
import com.nk.milihui.HListener.HeartLoginListner;
import com.nk.milihui.HListener.NewChatMessageListner;
import com.nk.milihui.HService.ForegroundService;
import com.nk.milihui.HService.HeartBeatService;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.RdrdConnection;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    /**
     * A uses this device; B is registered only so it can send A a message.
     */
    private static final String A = "13800000041";
    private static final String B = "13800000042";

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so registrations and sessions start empty.
        backend = Start.standIns();
        Start.call(backend, "AccountInformation?interface=sendSmsCaptcha&phone=" + B);
        // B's code is read back from the store, as the app's SMS step would receive it.
        Start.call(backend, "AccountInformation?interface=PhoneReg&phone=" + B + "&passwd=pw&code=" + backend.store.smsCodes.get(B));
        Start.signIn(backend, A, "pw");
        // Logged in from this device, so the app data knows it (the main screen checks that).
        Start.call(backend, "AccountInformation?interface=android_login&username=" + A + "&passwd=pw&imei="
                + com.nk.milihui.Utils.Phone_info.getLoginuniqinfo(app, A));
        EnjoyshopApplication.loginManageBean = JsonUtils.fromJson(Start.call(backend,
                "CommonInterface?interface=openAppDateGet&username=" + A), LoginManageBean.class);
    }

    @After
    public void tearDown() throws Exception {
        // Closing the static connection keeps the next test from reusing or hearing this socket.
        EnjoyshopApplication.rdrdConnection.disConnect();
    }

    /**
     * Checks the condition before waiting, fails after 10 s, and uses idleFor so the Robolectric
     * clock moves 20 ms per turn; posts delayed by the heartbeat then fall due, where a plain
     * idle() would not run them.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The socket as the splash connects it: its login answered, heartbeat checks and new-message notices heard. */
    private static void connect() throws Exception {
        EnjoyshopApplication.rdrdConnection = new RdrdConnection(EnjoyshopApplication.serverIp, HttpContants.SocketPort);
        // Listeners are added after connect, and the wait below ends only once the login exchange
        // has run through them.
        EnjoyshopApplication.rdrdConnection.connect();
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartLoginListner());
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartDectListener());
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new NewChatMessageListner());
        waitFor(() -> Start.chat.isOnline(A));
    }

    /**
     * getNextStartedService consumes each intent, so names keeps every class seen; a later call
     * still reports services that an earlier call took.
     */
    private final List<String> names = new ArrayList<>();

    /** The services started so far. */
    private List<String> startedServices() {
        // Drains the queue of started services until it returns null.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /**
     * With notifications allowed the main screen runs the heartbeat in the foreground service; the
     * server's heartbeat check is answered; a new message shows the messages tab's badge.
     */
    @Test
    public void foregroundHeartbeatKeepsTheSessionAndANewMessageRaisesTheBadge() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        connect();
        FragmentThreeActivity main = Robolectric.buildActivity(FragmentThreeActivity.class).setup().get();
        // The main screen started the foreground service itself.
        assertTrue(startedServices().contains(ForegroundService.class.getName()));

        // Robolectric does not run a started service, so the test builds one and delivers a start
        // command with flags 0 and startId 1.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // Clearing lastDate and seeing it set again shows that a heartbeat answer arrived after
        // this point.
        EnjoyshopApplication.lastDate = null;
        waitFor(() -> EnjoyshopApplication.lastDate != null);
        // Stopped first, so the next lastDate update can come only from the server's check.
        service.destroy();
        // The server's heartbeat check on the socket is answered the same way.
        EnjoyshopApplication.lastDate = null;
        Start.chat.detect();
        waitFor(() -> EnjoyshopApplication.lastDate != null);

        View badge = main.findViewById(R.id.ll_message).findViewById(R.id.tv_count);
        // The badge must start hidden; seeing it appear later then proves the new message raised
        // it.
        waitFor(() -> badge.getVisibility() == View.GONE);
        String message = "{\"conversationType\":1,\"targetId\":\"" + A + "\",\"messageType\":\"1\",\"content\":\"在吗\","
                + "\"sendNickName\":\"小B\",\"readReceiptinfo\":\"0\",\"data\":\"\"}";
        // B sends by HTTP, and A learns of it through the socket's new-message listener.
        Start.call(backend, "ChatMessage?interface=ChatSendTextMessage&username=" + B + "&message=" + URLEncoder.encode(message, StandardCharsets.UTF_8));
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
    }

    /** Without the notification permission the main screen says so, and the socket login starts the plain heartbeat service. */
    @Test
    public void withoutNotificationsTheLoginStartsThePlainHeartbeatService() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        connect();
        // The socket login alone starts HeartBeatService, before any main screen exists.
        waitFor(() -> startedServices().contains(HeartBeatService.class.getName()));
        Robolectric.buildActivity(FragmentThreeActivity.class).setup();
        // Runs the main screen's posted work so that its toast is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("通知权限未开启，无法接收实时消息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // startedServices keeps earlier names, so this covers every service started in the test.
        assertTrue(!startedServices().contains(ForegroundService.class.getName()));
    }
}
