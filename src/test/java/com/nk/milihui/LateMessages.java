package com.nk.milihui;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Keeps the tests apart: what reaches the main looper after a test has ended (an answer still on its way) is dropped
 * before the next test sets up its application, where a finished screen's layout would run without one.
 */
public class LateMessages implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
    }
}
