package com.nk.milihui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.stubs.BackendServer;
import com.nk.stubs.ChatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start command (README): starts the stand-in servers, points the app at them, launches the
 * app from its launcher activity as Android does, follows the screens it opens for
 * -Dstart.seconds (default 8; -Dstart.first=false for a later launch), taps the views -Dstart.tap names
 * (resource id names, e.g. ll_mine for the Mine tab; -Dstart.grant names the permissions allowed) and writes a PNG of the screen reached to target/start.png.
 * -Dstart.user=PHONE first signs in that user (registered on the stand-in with password "secret1"
 * from this device); -Dstart.open=Class1,Class2?key=value&key2=value then opens each named screen
 * (class name under com.nk.milihui, with the string extras its caller gives, URL-encoded) and writes
 * target/start-SimpleName.png for each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The chat stand-in that standIns started last. */
    public static ChatServer chat;

    /** Runs what the main looper has due until the condition holds (at most 10 s); fails with the last toast. */
    public static void until(BooleanSupplier condition) throws Exception {
        until(condition, null);
    }

    /** As until, moving the looper's clock on 20 ms a turn, for screens that post their work with a delay. */
    public static void untilDelayed(BooleanSupplier condition) throws Exception {
        until(condition, Duration.ofMillis(20));
    }

    private static void until(BooleanSupplier condition, Duration step) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (step == null) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            Thread.sleep(20);
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /** Starts the stand-ins and points the app at them; returns the backend. */
    public static BackendServer standIns() throws Exception {
        // The app's one loading dialog belongs to the screen that first asked for it; a new test's
        // screens start without the last test's.
        com.nk.milihui.Utils.LoadingDialog.setInstanceNull();
        BackendServer backend = new BackendServer().start();
        System.setProperty("milihui.server", backend.url());
        chat = new ChatServer().start();
        ChatServer.register(backend, chat);
        HttpContants.SocketPort = chat.getPort();
        FinishedWindows.windows = android.view.WindowManagerGlobal.getInstance();
        return backend;
    }

    /**
     * Registers a user on the stand-in (its SMS code as an SMS would bring it) and signs the
     * device in as the app does after a login: user saved, sys_login set, server address known.
     */
    public static Sys_login signIn(BackendServer backend, String phone, String password) throws Exception {
        call(backend, "AccountInformation?interface=sendSmsCaptcha&phone=" + phone);
        String code = backend.store.smsCodes.get(phone);
        String json = call(backend, "AccountInformation?interface=PhoneReg&phone=" + phone + "&passwd=" + password + "&code=" + code);
        Sys_login login = JsonUtils.fromJson(json, Sys_login.class);
        User user = new User();
        user.setUsername(login.getUsername());
        user.setMobi(phone);
        EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user, "token");
        EnjoyshopApplication.getApplicationInstance().loadUserFromLocal();
        EnjoyshopApplication.setSysLogin(login);
        EnjoyshopApplication.serverUrl = backend.url();
        EnjoyshopApplication.serverIp = "127.0.0.1";
        return login;
    }

    /** One request to the stand-in backend, as a test's own call. */
    public static String call(BackendServer backend, String pathAndQuery) throws Exception {
        StringBuilder url = new StringBuilder(backend.url());
        for (char c : pathAndQuery.toCharArray()) {
            url.append(c < 128 ? String.valueOf(c) : java.net.URLEncoder.encode(String.valueOf(c), "UTF-8"));
        }
        try (java.io.InputStream in = new java.net.URL(url.toString()).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Makes the backend's next request for this operation fail as a lost connection does; later ones are served again. */
    public static void failOnce(BackendServer backend, String operation) {
        BackendServer.Op served = backend.op(operation);
        boolean[] down = {true};
        backend.on(operation, p -> {
            if (down[0]) {
                down[0] = false;
                throw new java.io.IOException("server down");
            }
            return served.handle(p);
        });
    }

    /** Runs the main looper (its clock moving as a device's would) for the given time, following every activity the screen starts. */
    public static Activity follow(Activity activity, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            }
            Thread.sleep(20);
        }
        return activity;
    }

    /**
     * Frames drawn as a device draws them, for the screens opened from now until it is closed (the
     * test runs with GraphicsMode NATIVE): a refresh layout's spinner animation, which calls its
     * listener, runs only in drawn frames.
     */
    public static AutoCloseable drawnFrames() {
        ShadowView.setUseRealDrawTraversals(true);
        return () -> ShadowView.setUseRealDrawTraversals(false);
    }

    /**
     * A finger drawn down the screen's refresh layout from its head, as a user pulls to refresh;
     * returns once the spinner stops. The screen was opened within drawnFrames.
     */
    public static void pullToRefresh(Activity activity, SwipeRefreshLayout refresh) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        long down = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 360, 10, 0));
        for (int i = 1; i <= 5; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 360, 10 + 120 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 360, 610, 0));
        assertTrue(refresh.isRefreshing());
        untilDelayed(() -> !refresh.isRefreshing());
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void picture(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // -Dstart.first=false starts as a later launch would (the guide was seen before).
        com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils.putBoolean(app, "isFirst", Boolean.parseBoolean(System.getProperty("start.first", "true")));
        BackendServer backend = standIns();
        String phone = System.getProperty("start.user", "");
        if (!phone.isEmpty()) {
            signIn(backend, phone, "secret1");
            call(backend, "AccountInformation?interface=android_login&username=" + phone + "&passwd=secret1&imei="
                    + com.nk.milihui.Utils.Phone_info.getLoginuniqinfo(app, phone));
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity reached = follow(launch(launcher), Long.getLong("start.seconds", 8) * 1000);
        // -Dstart.grant=android.permission.CAMERA,... : the permissions the user allows when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(System.getProperty("start.grant", "").split(","));
        // -Dstart.tap=id1,id2 taps these views (resource id names) of the screen reached, in order, as a user would.
        for (String id : System.getProperty("start.tap", "").split(",")) {
            if (id.isEmpty()) continue;
            Thread.sleep(600); // one click per 500 ms (ClickUtil)
            reached.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
            reached = follow(reached, 2000);
        }
        picture(reached, new File("target/start.png"));
        System.out.println("Reached " + reached.getClass().getName() + "; picture: target/start.png");
        for (String name : System.getProperty("start.open", "").split(",")) {
            if (name.isEmpty()) continue;
            String[] parts = name.split("\\?");
            Intent intent = new Intent().setClassName(app, "com.nk.milihui." + parts[0]);
            for (String extra : parts.length > 1 ? parts[1].split("&") : new String[0]) {
                intent.putExtra(extra.split("=")[0], java.net.URLDecoder.decode(extra.split("=", 2)[1], "UTF-8"));
            }
            Activity screen = follow(launch(intent), 3000);
            File png = new File("target/start-" + screen.getClass().getSimpleName() + ".png");
            picture(screen, png);
            System.out.println("Opened " + screen.getClass().getName() + "; picture: " + png);
        }
    }
}
