package com.nk.videoscreenshot;

/**
 * What the player controller asks of the player: play, pause and seeking.
 */
public interface ControllerListener {
   void play();

   void pause();

   void seekForward();

   void seekBackward();

   void seekTo(int position);
}
