/*
 * Eager singleton holding a stack of activities. removeActivity drops only the first matching
 * entry, so an activity added twice stays listed until it is removed twice.
 */
package com.nk.milihui.Immersionbar;

import android.app.Activity;

import java.util.Stack;

/**
 * The activities that registered themselves and have not yet left.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
