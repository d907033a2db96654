/*
 * Integer IDs for drawable resources: the launcher icon layers, the player control icons for play,
 * pause, skip and fullscreen, and a seek bar drawable, all referenced from code and layouts.
 */
package com.nk.videoscreenshot;

public final class R$drawable {
   public static final int ic_fullscreen_black_24dp = 2131231041;
   public static final int ic_launcher_background = 2131231046;
   public static final int ic_launcher_foreground = 2131231047;
   public static final int ic_pause_circle_outline_light_blue_500_24dp = 2131231066;
   public static final int ic_play_circle_outline_light_blue_500_24dp = 2131231070;
   public static final int ic_skip_next_light_blue_500_24dp = 2131231076;
   public static final int ic_skip_previous_light_blue_500_24dp = 2131231077;
   public static final int po_seekbar = 2131231214;
}
