package com.nk.milihui.account;

import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * What the account tests share: opening a screen, waiting for an answer, reading the screen.
 * Screens are named by class name: one that is not in the build yet (README, "Out of the build")
 * skips its test instead of breaking the test compile.
 */
class Screens {

    static final String SPLASH = "com.nk.milihui.HActivity.SplashActivity";
    static final String LOGIN = "com.nk.milihui.Rdrd_Mall.activity.LoginActivity";

    static Activity open(String name, Intent intent) throws Exception {
        Class<? extends Activity> type = null;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            assumeTrue(name + " is not in the build yet", false);
        }
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, start).setup().get();
    }

    static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Forgets the screens this one has started so far. */
    static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /** Waits until the screen starts another one and returns its class name. */
    static String started(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}
