/*
 * Integer view IDs used with findViewById and setId. VideoPlayerView finds its inflated container
 * through video_player_view_container and its controller through playerControll. It also assigns
 * textureView to the TextureView it creates in code.
 */
package com.nk.videoscreenshot;

public final class R$id {
   public static final int activity_main_videoplay = 2131361904;
   public static final int btnOpenVideo = 2131362039;
   public static final int btnScreenShot = 2131362040;
   public static final int imageView = 2131362625;
   public static final int iv_fullscreen = 2131362730;
   public static final int iv_next = 2131362746;
   public static final int iv_pause = 2131362750;
   public static final int iv_pre = 2131362757;
   public static final int playerControll = 2131363213;
   public static final int sb_process = 2131363493;
   public static final int textureView = 2131363719;
   public static final int tv_current_time = 2131364332;
   public static final int tv_total_time = 2131364429;
   public static final int videoView = 2131364475;
   public static final int video_player_view_container = 2131364480;
}
