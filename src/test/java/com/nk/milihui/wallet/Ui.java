package com.nk.milihui.wallet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nk.milihui.Start;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.stubs.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/**
 * What the wallet tests share.
 */
class Ui {

    /**
     * Starts the stand-ins. BroadcastManager keeps one instance a process, made with the first
     * test's application; each test here has a new application, so the instance is made again.
     */
    static BackendServer standIns() throws Exception {
        Field instance = BroadcastManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return Start.standIns();
    }

    static Activity open(Class<? extends Activity> type, Intent intent) {
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, start).setup().get();
    }

    static ActivityController<? extends Activity> controller(Class<? extends Activity> type, Intent intent) {
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, start).setup();
    }

    /** One request to the stand-in, its parameters URL-encoded. */
    static String call(BackendServer backend, String endpoint, String... params) throws Exception {
        StringBuilder q = new StringBuilder(endpoint).append('?');
        for (int i = 0; i < params.length; i += 2) {
            q.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
        }
        return Start.call(backend, q.toString());
    }

    static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the toast with this text. */
    static void toast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A click as a person makes it: after the app's 500 ms double-click guard. */
    static void click(View view) throws Exception {
        Thread.sleep(520);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits for an alert dialog with this message and returns it. */
    static AlertDialog alert(String message) throws Exception {
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (!(d instanceof AlertDialog) || !d.isShowing()) {
                return false;
            }
            TextView m = d.findViewById(android.R.id.message);
            return m != null && message.equals(m.getText().toString());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the confirm button of the alert with this message. */
    static void confirm(String message) throws Exception {
        click(alert(message).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A balance field of the user's map on the stand-in. */
    static double balance(BackendServer backend, String username, String field) {
        return ((Number) backend.store.users.get(username).getOrDefault(field, 0.0)).doubleValue();
    }

    /** Waits for the screen's bottom-sheet dialog and returns it. */
    static DialogFragment dialog(FragmentActivity activity) throws Exception {
        DialogFragment[] d = new DialogFragment[1];
        until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) {
                    d[0] = (DialogFragment) f;
                }
            }
            return d[0] != null;
        });
        return d[0];
    }

    /** Waits until the screen starts another one and returns its intent. */
    static Intent started(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
