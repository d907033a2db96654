/*
 * Inflates its control layout and sends play-button taps and user drags of the seek bar to the
 * ControllerListener. Its owner pushes state back through showPlaying or showPaused,
 * setVideoDuration and setVideoPlayTime, all in milliseconds. The button's next request follows
 * whichever of showPlaying and showPaused ran last. setmControllerListener must run before any
 * control is touched.
 */
package com.nk.videoscreenshot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The player's controls: play/pause, the played time, a seek bar and the total time. It hands
 * the user's requests to its ControllerListener (the VideoPlayerView).
 */
public class PlayerControllerView extends FrameLayout {
   private ControllerListener mControllerListener;
   private final ImageView ivPause;
   private final SeekBar sbProcess;
   private final TextView tvCurrentTime;
   private final TextView tvTotalTime;
   /**
    * Starts false, so taps ask to play until showPlaying is called.
    */
   private boolean playing;

   public PlayerControllerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      inflate(context, R.layout.player_controller, this);
      ivPause = findViewById(R.id.iv_pause);
      sbProcess = findViewById(R.id.sb_process);
      tvCurrentTime = findViewById(R.id.tv_current_time);
      tvTotalTime = findViewById(R.id.tv_total_time);
      ivPause.setOnClickListener(v -> {
         if (playing) mControllerListener.pause(); else mControllerListener.play();
      });
      sbProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser filters out setVideoPlayTime's own setProgress calls, which would otherwise
            // be sent back as seeks.
            if (fromUser) mControllerListener.seekTo(progress);
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
         }
      });
   }

   public void setmControllerListener(ControllerListener listener) {
      mControllerListener = listener;
   }

   /**
    * Flips between VISIBLE and GONE; INVISIBLE counts as not visible, so it turns VISIBLE.
    */
   public void toggleVisibility() {
      setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
   }

   public void show() {
      setVisibility(View.VISIBLE);
   }

   public void showPlaying() {
      playing = true;
      ivPause.setImageResource(android.R.drawable.ic_media_pause);
   }

   public void showPaused() {
      playing = false;
      ivPause.setImageResource(android.R.drawable.ic_media_play);
   }

   public void setVideoDuration(int duration) {
      sbProcess.setMax(duration);
      tvTotalTime.setText(format(duration));
   }

   public void setVideoPlayTime(int time) {
      sbProcess.setProgress(time);
      tvCurrentTime.setText(format(time));
   }

   /**
    * Whole seconds, truncated, and minutes never roll into hours: 3725000 ms gives "62:05".
    */
   private static String format(int ms) {
      int s = ms / 1000;
      return String.format("%02d:%02d", s / 60, s % 60);
   }
}
