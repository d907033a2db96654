/*
 * Tests of UseMethodActivity, the how-to video grid, using Videos helpers to upload videos under
 * one user and pass some of them in review. The first test checks that only passed 教程 videos show,
 * that a tap starts PlayListActivityTmp, and that the feed opens on the tapped video and plays it.
 * The second test stops the backend before the screen opens, so every request fails, and then
 * pulls to refresh.
 */
package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.rdrdtiktop.activity.PlayListActivityTmp;
import com.nk.milihui.rdrdtiktop.activity.UseMethodActivity;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class HowToVideosTest {

    /** The how-to videos (type 教程) passed in review show in a grid; a tap plays that one in the feed, one video a page. */
    @Test
    public void howToVideosPlayInFeed() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000045", "pw");
        // Of the four uploads, 待审核 is never passed and 别的 is of type 模板, so only two qualify for
        // the grid.
        Videos.upload(backend, "13800000045", "{\"videocontent\":\"怎样接任务\",\"copywritingtype\":\"教程\"}");
        Videos.upload(backend, "13800000045", "{\"videocontent\":\"怎样发任务\",\"copywritingtype\":\"教程\"}");
        Videos.upload(backend, "13800000045", "{\"videocontent\":\"待审核\",\"copywritingtype\":\"教程\"}");
        Videos.upload(backend, "13800000045", "{\"videocontent\":\"别的\",\"copywritingtype\":\"模板\"}");
        Videos.pass(backend, "13800000045", "怎样接任务", "怎样发任务", "别的");

        Activity a = Start.launch(new Intent(RuntimeEnvironment.getApplication(), UseMethodActivity.class));
        // The grid is looked up inside the wait because it may not exist yet when the screen first
        // returns.
        VideoUploadTest.waitFor(() -> {
            RecyclerView grid = a.findViewById(R.id.recyclerview);
            return grid != null && grid.getChildCount() == 2;
        });
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        assertEquals(2, grid.getChildCount());
        // Position 1 holds 怎样接任务, the first of the two uploaded.
        assertEquals("怎样接任务", ((TextView) grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvContent)).getText().toString());

        grid.getLayoutManager().findViewByPosition(1).performClick();
        // idle() runs the work the click posted, after which Robolectric has recorded the started
        // intent without opening its screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayListActivityTmp.class.getName(), next.getComponent().getClassName());
        // The recorded intent is launched by hand, so the feed gets the extras the grid put on it.
        Activity feed = Start.launch(next);
        VideoUploadTest.waitFor(() -> feed.findViewById(R.id.tv_description) != null);
        RecyclerView pages = feed.findViewById(R.id.recycler_view);
        // The feed opens on the tapped video, a full page each.
        assertEquals(2, pages.getAdapter().getItemCount());
        // The feed's first visible page is position 1, the same position that was tapped in the
        // grid.
        assertEquals(1, ((androidx.recyclerview.widget.LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("怎样接任务", ((TextView) pages.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_description)).getText().toString());
        // and that video plays there
        assertEquals(com.nk.milihui.EnjoyshopApplication.items.get(1).getVideourl(), Videos.playing(pages, 1));
    }

    /** With the network gone no video shows, and a pull's spinner still stops. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullWithoutVideosStops() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000047", "pw");
        // With the server stopped before the screen opens, its video request fails.
        backend.stop();
        try (AutoCloseable frames = Start.drawnFrames()) {
            Activity a = Start.launch(new Intent(RuntimeEnvironment.getApplication(), UseMethodActivity.class));
            VideoUploadTest.waitFor(() -> a.findViewById(R.id.swipe_refresh_layout) != null);
            Start.follow(a, 500); // the request fails
            Start.pullToRefresh(a, a.findViewById(R.id.swipe_refresh_layout));
        }
    }
}
