/*
 * Reports whether a service with the given class name appears among the services ActivityManager
 * lists as running.
 */
package com.nk.milihui.HUtils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Utils {

    /**
     * 判断某个服务是否正在运行
     *
     * @param serviceName 服务的完整类名
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list; from Android 8 on, it holds only this app's
        // own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Exact, case-sensitive match on the fully qualified class name.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
