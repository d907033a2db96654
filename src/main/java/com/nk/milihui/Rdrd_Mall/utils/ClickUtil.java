/*
 * Static throttles that report whether a call came too soon after the last accepted one by
 * comparing System.currentTimeMillis() with a stored timestamp. Every click check except
 * isTaskRefreshTimeClick10S reads and writes the same lastClickTime, so a call accepted by one
 * window also starts the wait for the others. The methods are synchronized, so each
 * check-and-update happens as one step.
 */
package com.nk.milihui.Rdrd_Mall.utils;

public class ClickUtil {

	public static long getLastClickTime() {
		return lastClickTime;
	}

	public static long getTaskRefreshTime() {
		return taskRefreshTime;
	}

	/**
	 * Both timestamps start at 0, so the first call to any check is accepted.
	 */
	private static long lastClickTime;
	private static long taskRefreshTime;
	public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected call leaves lastClickTime unchanged, so repeated taps do not push the window
        // out. For example, after a call accepted at 1000 ms, a call at 1400 ms returns true and
        // one at 1500 ms returns false.
        if ( time - lastClickTime < 500) {  
            return true;  
        }  
        lastClickTime = time;
        return false;
    }
	
	
	public synchronized static boolean isFastClick10S() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 10000) {  
            return true;  
        }  
        lastClickTime = time;  
        return false;
    }
	
	public synchronized static boolean isTaskRefreshTimeClick10S() {
        long time = System.currentTimeMillis();
        if ( time - taskRefreshTime < 10000) {
            return true;  
        }  
        taskRefreshTime = time;
        return false;
    }
	
	
	/**
	 * 5秒内是否重复点击
	 */
	public synchronized static boolean isFastRefresh() {
	      long time = System.currentTimeMillis();
	      if ( time - lastClickTime < 5000) {  
	         return true;  
	     }  
	     lastClickTime = time;  
	     return false;
	 }
	
	public synchronized static boolean isFastClick_2s() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 2000) {  
            return true;  
        }  
        lastClickTime = time;  
        return false;
    }
	
	public synchronized static boolean isFastClick_5s() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 5000) {  
            return true;  
        }  
        lastClickTime = time;  
        return false;
    }
}
