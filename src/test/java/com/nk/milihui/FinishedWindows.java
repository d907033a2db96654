package com.nk.milihui;

import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Keeps the tests apart: the windows a test left open stop listening for layouts before the next test sets up its
 * application, where a layout of a finished screen (ImmersionBar's keyboard listener) would run without one.
 */
public class FinishedWindows implements TestEnvironmentLifecyclePlugin {
    /** The window manager of the last test that started the stand-ins (Start.standIns). */
    static WindowManagerGlobal windows;

    @Override
    public void onSetupApplicationState() {
        if (windows != null) {
            for (View window : windows.getWindowViews()) {
                ReflectionHelpers.setField(window.getViewTreeObserver(), "mOnGlobalLayoutListeners", null);
            }
            windows = null;
        }
    }
}
