/*
 * Keeps a process-wide handle to the application object and a list of the activities now alive,
 * updated by lifecycle callbacks registered in onCreate. The static instance stays null until
 * onCreate runs.
 */
package com.galrilix.acg.com.app;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

public class Application extends android.app.Application {
    public static Application instance=null;
    /**
     * Raw list in creation order: an activity is added on creation and removed on destruction, so
     * it holds only activities not yet destroyed.
     */
    public final List activities=new LinkedList();
    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(android.app.Activity activity, @Nullable Bundle savedInstanceState) {
                activities.add(activity);
            }
            @Override
            public void onActivityStarted(android.app.Activity activity) {
            }
            @Override
            public void onActivityResumed(android.app.Activity activity) {
            }
            @Override
            public void onActivityPaused(android.app.Activity activity) {
            }
            @Override
            public void onActivityStopped(android.app.Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(android.app.Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(android.app.Activity activity) {
                activities.remove(activity);
            }
        });
    }
}
