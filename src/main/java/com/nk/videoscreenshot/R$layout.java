/*
 * Integer IDs for layout resources. VideoPlayerView inflates video_player into itself; the other
 * IDs name activity screens and the player controller layout.
 */
package com.nk.videoscreenshot;

public final class R$layout {
   public static final int activity_main = 2131558473;
   public static final int activity_main_videoplay = 2131558477;
   public static final int activity_main_videoplay2 = 2131558478;
   public static final int activity_main_videoplay3 = 2131558479;
   public static final int player_controller = 2131558979;
   public static final int video_player = 2131559123;
}
