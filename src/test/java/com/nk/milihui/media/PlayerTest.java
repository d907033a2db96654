/*
 * Tests of the VideoPlayerView on UploadVideoActivity. playing() starts a server, signs in, makes
 * ShadowMediaPlayer report every source as 65000 ms long, opens the screen, picks a video and
 * waits until it plays. The tests drive the view's pause button and move the main looper's fake
 * clock, reading the view's mediaPlayer field and time labels directly.
 */
package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.UploadVideoActivity;
import com.nk.milihui.Start;
import com.nk.videoscreenshot.VideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerTest {

    /** The video picked on the upload screen plays once prepared; its button pauses and resumes it. */
    @Test
    public void playsThePickedVideo() throws Exception {
        UploadVideoActivity a = playing("clip.mp4");
        VideoPlayerView player = a.findViewById(R.id.videoView);

        assertTrue(player.mediaPlayer.isPlaying());
        // 65000 ms shows as 01:05.
        assertEquals("01:05", ((TextView) player.findViewById(R.id.tv_total_time)).getText().toString());
        // idleFor moves the fake clock 3500 ms and runs due callbacks; 3.5 s shows as 00:03, since
        // only whole seconds are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", ((TextView) player.findViewById(R.id.tv_current_time)).getText().toString());

        player.findViewById(R.id.iv_pause).performClick();
        // After pausing, 2 s more on the clock leave the label at 00:03, so no time passed in the
        // player while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals("00:03", ((TextView) player.findViewById(R.id.tv_current_time)).getText().toString());
        player.findViewById(R.id.iv_pause).performClick();
        assertTrue(player.mediaPlayer.isPlaying());
    }

    /** A second picked video replaces the first: the first video's player is released. */
    @Test
    public void releasesThePlayerOfAnEarlierVideo() throws Exception {
        UploadVideoActivity a = playing("first.mp4");
        VideoPlayerView player = a.findViewById(R.id.videoView);
        // The first player is kept so that its state can be read after the view moves on to a new
        // one.
        MediaPlayer first = player.mediaPlayer;

        VideoUploadTest.pickVideo(a, "second.mp4", new byte[100]);
        // The wait ends only when the field holds a different player that is already playing.
        VideoUploadTest.waitFor(() -> player.mediaPlayer != first && player.mediaPlayer.isPlaying());

        // END is the state ShadowMediaPlayer gives a player after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    /** Signs in, opens the upload screen and picks a 65 s video; returns the screen once it plays. */
    private static UploadVideoActivity playing(String name) throws Exception {
        // Each call starts a new server, so every test begins with no uploads.
        Start.signIn(Start.standIns(), "13800000046", "pw");
        // The provider answers for any source, so both picked files report 65 s and no playback
        // position.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        UploadVideoActivity a = VideoUploadTest.open();
        VideoUploadTest.pickVideo(a, name, new byte[100]);
        VideoPlayerView player = a.findViewById(R.id.videoView);
        VideoUploadTest.waitFor(() -> player.mediaPlayer != null && player.mediaPlayer.isPlaying());
        return a;
    }
}
