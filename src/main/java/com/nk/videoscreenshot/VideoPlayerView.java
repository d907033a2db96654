/*
 * A RelativeLayout that plays a video from a Uri on a TextureView and can return the frame
 * currently shown as a Bitmap. setVideoUri resets the state and calls prepareMediaPlayer, which
 * releases any earlier MediaPlayer, creates a new one, registers the listeners and adds the
 * TextureView. When that texture becomes available, its Surface is handed to the player. The
 * prepared callback and the ControllerListener methods all go through setPlayState, which keeps
 * the player, the controller view and the once-a-second progress updates in step. Tapping the
 * video shows or hides the controller.
 */
package com.nk.videoscreenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nk.videoscreenshot.ControllerListener;
import com.nk.videoscreenshot.PlayState;

public class VideoPlayerView extends RelativeLayout implements TextureView.SurfaceTextureListener, ControllerListener {
   /**
    * Sets the state to PREPARE before starting, because setPlayState only accepts PLAY when the
    * current state is PREPARE or PAUSE.
    */
   public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer player) {
         VideoPlayerView.this.playState = PlayState.PREPARE;
         VideoPlayerView.this.startPlayback();
      }
   };
   /**
    * Attached to the TextureView, so a tap on the video toggles the controller.
    */
   public View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         VideoPlayerView.this.playerController.toggleVisibility();
      }
   };
   public Context context;
   public MediaPlayer mediaPlayer;
   public Surface surface;
   public TextureView textureView;
   public RelativeLayout playerContainer;
   public PlayerControllerView playerController;
   /**
    * Starts as STAND_TO_PREPARE. setPlayState, seekTo and seekRelative read it to decide which
    * player calls are allowed.
    */
   public PlayState playState;
   public Uri videoUri;

   public VideoPlayerView(Context context) {
      this(context, null);
   }

   public VideoPlayerView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Every constructor ends here. initView inflates the layout and wires the controller, but no
    * MediaPlayer or TextureView exists until setVideoUri is called.
    */
   public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.playState = PlayState.STAND_TO_PREPARE;
      this.context = context;
      this.initView(context);
   }

   // Scales the texture so the video fills the view while keeping its aspect ratio (center crop).
   public final void applyVideoTransform(int videoWidth, int videoHeight) {
      int viewWidth = this.textureView.getWidth();
      int viewHeight = this.textureView.getHeight();
      float viewWidthF = (float)viewWidth;
      float videoWidthF = (float)videoWidth;
      float viewHeightF = (float)viewHeight;
      float videoHeightF = (float)videoHeight;
      Matrix matrix = new Matrix();
      // Cover scale: the larger of the two ratios makes the frame fill the view on both axes. For
      // example, a 1080x1920 view with a 1920x1080 video gives max(0.5625, 1.778) = 1.778.
      float scale = Math.max(viewWidthF / videoWidthF, viewHeightF / videoHeightF);
      // Applied to each point after the preScale below: it shifts the video-sized frame so its
      // center sits on the view center. In the example the shift is (-420, 420).
      matrix.preTranslate((float)((viewWidth - videoWidth) / 2), (float)((viewHeight - videoHeight) / 2));
      // Applied first: TextureView stretches the frame to the view size, and this scale gives the
      // frame back its own pixel size. In the example the 1080x1920 content becomes 1920x1080.
      matrix.preScale(videoWidthF / viewWidthF, videoHeightF / viewHeightF);
      // Applied last, enlarging around the view center. The centered 1920x1080 frame becomes about
      // 3413x1920, which fills the height and crops the width.
      matrix.postScale(scale, scale, (float)(viewWidth / 2), (float)(viewHeight / 2));
      this.textureView.setTransform(matrix);
      // postInvalidate requests a redraw and can be called from a thread other than the UI thread.
      this.textureView.postInvalidate();
   }

   /**
    * Makes this view the controller's ControllerListener, so controller actions reach play, pause,
    * seekTo and the seek methods.
    */
   public final void bindController() {
      this.playerController.setmControllerListener(this);
   }

   /**
    * Creates the TextureView at most once. After a new video is set, the existing view and its
    * surface are reused.
    */
   public final void initTextureView() {
      if (this.textureView == null) {
         this.textureView = new TextureView(this.getContext());
         this.textureView.setId(R.id.textureView);
         this.textureView.setSurfaceTextureListener(this);
         this.textureView.setOnClickListener(this.clickListener);
         LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
         params.addRule(RelativeLayout.CENTER_IN_PARENT);
         this.textureView.setLayoutParams(params);
         // Index 0 places the video beneath any children already in the container.
         this.playerContainer.addView(this.textureView, 0);
      }

   }

   /**
    * The rest of the class assumes both lookups find their views in the video_player layout.
    */
   public final void initView(Context context) { 
      inflate(context, R.layout.video_player, this);
      this.playerContainer = this.findViewById(R.id.video_player_view_container);
      this.playerController = this.findViewById(R.id.playerControll);
      this.bindController();
   }

   @Override
   public void onDetachedFromWindow() {
      // The player is stopped, released and cleared, so a later setVideoUri builds a fresh one.
      super.onDetachedFromWindow();
      if (this.mediaPlayer != null) {
         this.mediaPlayer.stop();
         this.mediaPlayer.release();
         this.mediaPlayer = null;
      }

   }

   public final void onSurfaceReady() {
   }

   private void refreshProgress() {
      this.updateProgress();
   }

   /**
    * PLAY is accepted only from PAUSE or PREPARE, and PAUSE only from PLAY. Any other request,
    * including a repeat of the current state, changes nothing. An accepted change drives the
    * player first, then records the state, refreshes the progress and updates the controller.
    */
   private void setPlayState(PlayState state) {
      switch(state){
      case PLAY:
         if (this.playState == PlayState.PAUSE || this.playState == PlayState.PREPARE){
            this.mediaPlayer.start();
            this.playState = state;
            // Runs after playState is set, so on PLAY updateProgress schedules its one-second
            // repeat.
            this.updateProgress();
            this.updateControllerState(state);
         }

         return;
      case PAUSE:
         if (this.playState == PlayState.PLAY){
            this.mediaPlayer.pause();
            this.playState = state;
            this.updateProgress();
            this.updateControllerState(state);
         }

         return;
      case STAND_TO_PREPARE:
      case PREPARE:
         return ;
      }
   }

   /**
    * Needs a non-null mediaPlayer; prepareMediaPlayer calls this right after creating it.
    */
   public final void setupMediaPlayerListeners() {
      this.mediaPlayer.setOnPreparedListener(this.preparedListener);
      this.mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
         @Override
         public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            // Each reported size change re-fits the texture with the new video dimensions.
            VideoPlayerView.this.updateVideoSize(width, height);
         }
      });
   }

   public final void updateControllerState(PlayState state) {
      switch(state){
      case PLAY:
         // The duration is read from the current player on every PLAY, so the controller's total
         // matches the video now loaded.
         int duration = this.mediaPlayer.getDuration();
         this.playerController.setVideoDuration(duration);
         this.playerController.showPlaying();
         break;
      case PAUSE:
         this.playerController.showPaused();
         this.playerController.show();
         break;
      case STAND_TO_PREPARE:
      case PREPARE:
         break;
      }

   }

   // Updates the shown play time and repeats every second while playing.
   public final void updateProgress() {
      // Any exception from reading the position is dropped, so the repeat check below still runs.
      try {
         int currentPosition = this.mediaPlayer.getCurrentPosition();
         this.playerController.setVideoPlayTime(currentPosition);
      } catch (Exception ignored) {
      }

      // This check is repeated on every tick, so the chain of ticks ends once the state leaves
      // PLAY.
      if (this.playState == PlayState.PLAY) {
         this.postDelayed(new Runnable() {
            @Override
            public void run() {
               VideoPlayerView.this.refreshProgress();
            }
         }, 1000L);
      }

   }

   private void updateVideoSize(int width, int height) {
      this.applyVideoTransform(width, height);
   }

   /**
    * Returns the frame drawn by the TextureView at the view's size. It returns null before any
    * video has been set, because the TextureView is created only then. getBitmap can also return
    * null while no surface is available.
    */
   public Bitmap getScreenShot() {
      TextureView view = this.textureView;
      Bitmap bitmap;
      if (view != null) {
         bitmap = view.getBitmap();
      } else {
         bitmap = null;
      }

      return bitmap;
   }

   @Override
   public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
      // This needs the player to exist. That holds because prepareMediaPlayer creates the player
      // before it adds the TextureView.
      this.surface = new Surface(texture);
      this.mediaPlayer.setSurface(this.surface);
      this.onSurfaceReady();
   }

   @Override
   public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
      // Returning false tells TextureView not to release the texture itself. The stored surface
      // field is left as it is.
      return false;
   }

   @Override
   public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
   }

   @Override
   public void onSurfaceTextureUpdated(SurfaceTexture texture) {
   }

   @Override
   public void pause() {
      this.setPlayState(PlayState.PAUSE);
   }

   public void pausePlayback() {
      this.setPlayState(PlayState.PAUSE);
   }

   @Override
   public void play() {
      this.setPlayState(PlayState.PLAY);
   }

   public final void prepareMediaPlayer() {
      // A player from an earlier video is stopped and released before the new one replaces it.
      if (this.mediaPlayer != null) {
         this.mediaPlayer.stop();
         this.mediaPlayer.release();
      }
      // MediaPlayer.create returns an already prepared player, or null if creation fails.
      this.mediaPlayer = MediaPlayer.create(this.context, this.videoUri);
      this.setupMediaPlayerListeners();
      // The player is created first so that onSurfaceTextureAvailable can attach the surface to
      // it. A surface that is already available is attached here.
      if (this.surface != null) {
         this.mediaPlayer.setSurface(this.surface);
      }
      this.initTextureView();
   }

   @Override
   public void seekBackward() {
      this.seekRelative(false);
   }

   @Override
   public void seekForward() {
      this.seekRelative(true);
   }

   @Override
   public void seekTo(int position) {
      // Allowed once a player exists and the state has moved past STAND_TO_PREPARE. The position
      // is in milliseconds, as MediaPlayer.seekTo takes.
      if (this.playState != PlayState.STAND_TO_PREPARE) {
         this.mediaPlayer.seekTo(position);
         this.updateProgress();
      }

   }

   // Jumps by 5% of the duration, clamped to the start and end of the video.
   public final void seekRelative(boolean forward) {
      // Only accepted in the PLAY, PAUSE or PREPARE state. Any exception in the body is dropped.
      if (this.playState == PlayState.PLAY || this.playState == PlayState.PAUSE || this.playState == PlayState.PREPARE) {
         try {
            this.playerController.show();
            int target = this.mediaPlayer.getDuration();
            // Example: with a duration of 120000 ms the step is 6000. Forward from 117000 gives
            // 123000, which is not below 120000, so the target stays at the end. Backward from
            // 4000 gives -2000, which is clamped to 0.
            int step = (int)((double)target * 0.05D);
            int currentPosition = this.mediaPlayer.getCurrentPosition();
            if (forward) {
               step += currentPosition;
               if (step < target) {
                  target = step;
               }
            } else {
               step = currentPosition - step;
               if (step <= 0) {
                  target = 0;
               } else {
                  target = step;
               }
            }

            this.mediaPlayer.seekTo(target);
            this.updateProgress();
         } catch (Exception ignored) {
         }
      }

   }

   public void setVideoUri(Uri uri) {
      this.videoUri = uri;
      // Resetting to STAND_TO_PREPARE means play and seek requests are refused until the prepared
      // callback moves the state to PREPARE.
      this.playState = PlayState.STAND_TO_PREPARE;
      this.prepareMediaPlayer();
   }

   /**
    * Called by the prepared listener. It only has an effect from the PREPARE or PAUSE state.
    */
   public void startPlayback() {
      this.setPlayState(PlayState.PLAY);
   }
}
