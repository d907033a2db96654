/*
 * Integer IDs of the app name and open-video string resources, for lookups from code.
 */
package com.nk.videoscreenshot;

public final class R$string {
   public static final int app_name = 2131951656;
   public static final int open_video = 2131951982;
}
