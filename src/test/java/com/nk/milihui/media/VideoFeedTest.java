/*
 * Drives the video feed screen under Robolectric. Each test builds its own backend with
 * Start.standIns, signs a user in and uploads videos, then opens the 我的资源 list through
 * Videos.myResources. A row click starts PlayListActivityTmp, and the test checks what the feed
 * shows, plays or starts. A swipe is faked by swipeUp, which feeds one touch gesture to the feed's
 * RecyclerView and waits for scrolling to stop. description and Videos.playing then read the page
 * laid out at an adapter position, and the playing paths are compared with
 * EnjoyshopApplication.items at the same index.
 */
package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.rdrdtiktop.activity.PlayListActivityTmp;
import com.nk.milihui.rdrdtiktop.fragment.RecommendFragmentTmp;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    /** The video opened from my list plays in the feed with its text; it links to a task that opens. */
    @Test
    public void feedShowsVideoAndOpensLinkedTask() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000044", "pw");
        // The balance is written straight into the backend's user store before the task is posted;
        // the task asks for 2 units at 1.0 each.
        backend.store.users.get("13800000044").put("rechargepoint", 10.0);
        String task = "{\"mainTitle\":\"关注公众号\",\"bigType\":\"关注\",\"mainTaskunitprice\":1.0,\"mainTasknum\":2,\"mainTaskfrequency\":0,\"mainImgurl\":\"\"}";
        assertEquals("success", Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=13800000044&postclass="
                + URLEncoder.encode(task, StandardCharsets.UTF_8)));
        String mine = Start.call(backend, "normalTask?interface=get_mytask&username=13800000044&curPage=0&pageSize=10");
        // Cuts the first mainId value out of the get_mytask JSON. The offset 10 is the length of
        // the key text "mainId":" (quote, six letters, quote, colon, quote), and the end is the
        // next quote after it, so an id holding a quote would be cut short.
        String taskId = mine.substring(mine.indexOf("\"mainId\":\"") + 10, mine.indexOf("\"", mine.indexOf("\"mainId\":\"") + 10));
        // This video is linked to the task through relResType 基础活动 and relResId; the second upload
        // links to a good with the id gone, which the feed later reports as missing.
        assertEquals("success", Videos.upload(backend, "13800000044", "{\"videocontent\":\"看完去关注\",\"copywritingtype\":\"模板\","
                + "\"relResType\":\"基础活动\",\"relResId\":\"" + taskId + "\"}"));
        assertEquals("success", Videos.upload(backend, "13800000044", "{\"videocontent\":\"看完去买\",\"copywritingtype\":\"模板\","
                + "\"relResType\":\"商品\",\"relResId\":\"gone\"}"));

        // The rows come newest first: row 1 holds the first upload, as the description assertion
        // below shows.
        RecyclerView list = Videos.myResources(2);
        Activity feed = open(list, 1);
        TextView description = feed.findViewById(R.id.tv_description);
        assertEquals("看完去关注", description.getText().toString());
        assertEquals("#模板", ((TextView) feed.findViewById(R.id.tv_video_type)).getText().toString());
        // On a video linked to a task, the comment icon starts PushurlActivity, and the task id
        // must appear in its tcm extra.
        feed.findViewById(R.id.iv_comment).performClick();
        // Polled, because the start may come only after posted work has run.
        VideoUploadTest.waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null);
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(PushurlActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("tcm").contains(taskId));

        // A linked good that is gone: the refusal is shown.
        Activity feed2 = open(list, 0);
        // Row 0 is the later upload, the one linked to a good; its comment click must end in a
        // toast and not a started screen.
        feed2.findViewById(R.id.iv_comment).performClick();
        // waitFor returns quietly on timeout, so the assertion after it is what fails the test.
        VideoUploadTest.waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    /** A swipe turns to the next video of the type and plays it; the feed holds each video once. */
    @Test
    public void swipePlaysNextVideosOnce() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000046", "pw");
        for (String text : new String[]{"第一条", "第二条", "第三条"}) {
            assertEquals("success", Videos.upload(backend, "13800000046", "{\"videocontent\":\"" + text + "\",\"copywritingtype\":\"模板\"}"));
        }
        // All three videos are passed in review before the feed opens; Videos.pass finds them by
        // their text.
        Videos.pass(backend, "13800000046", "第一条", "第二条", "第三条");
        Activity feed = open(Videos.myResources(3), 1);
        RecyclerView pages = feed.findViewById(R.id.recycler_view);
        // Before any swipe, page 0's player must already be started on the path of the first entry
        // in EnjoyshopApplication.items.
        assertEquals(EnjoyshopApplication.items.get(0).getVideourl(), Videos.playing(pages, 0));
        // The first swipe finds the type's other videos; each further one turns a page.
        swipeUp(pages);
        // Waits until the adapter holds all three videos.
        VideoUploadTest.waitFor(() -> pages.getAdapter().getItemCount() == 3);
        // Descriptions are collected by page, and the set is compared with the three texts at the
        // end; together with the count of 3, this shows that no video was added twice.
        Set<String> seen = new HashSet<>(Set.of(description(pages, 0)));
        // Pages 1 and 2 are each reached by one more swipe, and each must play the items entry at
        // its own index, so the adapter and items stay in step.
        for (int page = 1; page < 3; page++) {
            swipeUp(pages);
            assertEquals(EnjoyshopApplication.items.get(page).getVideourl(), Videos.playing(pages, page));
            seen.add(description(pages, page));
        }
        Start.follow(feed, 1000); // the last pages asked for more: none is new
        assertEquals(Set.of("第一条", "第二条", "第三条"), seen);
        // The count stays at 3 after the later loads, so videos already in the feed are not added
        // again.
        assertEquals(3, pages.getAdapter().getItemCount());
    }

    /** After a swipe the copy button copies the text of the video on screen. */
    @Test
    public void copyTakesTheTextOfTheVideoOnScreen() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000046", "pw");
        for (String text : new String[]{"第一条", "第二条"}) {
            assertEquals("success", Videos.upload(backend, "13800000046", "{\"videocontent\":\"" + text + "\",\"copywritingtype\":\"模板\"}"));
        }
        Videos.pass(backend, "13800000046", "第一条", "第二条");
        Activity feed = open(Videos.myResources(2), 1);
        RecyclerView pages = feed.findViewById(R.id.recycler_view);
        // The first swipe only loads the other video (the count becomes 2); the second swipe turns
        // to page 1.
        swipeUp(pages);
        VideoUploadTest.waitFor(() -> pages.getAdapter().getItemCount() == 2);
        swipeUp(pages);
        // The copy button is taken from page 1's own view, so the clipboard must hold page 1's
        // text and not the text of the video first opened.
        pages.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_content_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(description(pages, 1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The feed turned on its side (recreated) keeps one player. */
    @Test
    public void recreatedFeedKeepsOnePlayer() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000046", "pw");
        assertEquals("success", Videos.upload(backend, "13800000046", "{\"videocontent\":\"第一条\",\"copywritingtype\":\"模板\"}"));
        RecyclerView list = Videos.myResources(1);
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        Videos.row(list, 0).performClick();
        // The click only records the intent on the list activity's shadow; the feed is built from
        // that intent by hand so that it can be recreated.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        // setup runs the lifecycle to resumed, and recreate destroys and rebuilds the activity as
        // a configuration change does; a fragment added again on each create would leave two
        // RecommendFragmentTmp instances and fail the count.
        PlayListActivityTmp feed = Robolectric.buildActivity(PlayListActivityTmp.class, intent).setup().recreate().get();
        assertEquals(1, feed.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RecommendFragmentTmp).count());
    }

    /** A finger drawn up the feed from its foot to its head, then the list left to settle. */
    private static void swipeUp(RecyclerView pages) throws Exception {
        // Every event carries the same down time, as MotionEvent needs for one gesture.
        long down = SystemClock.uptimeMillis();
        int x = pages.getWidth() / 2;
        int h = pages.getHeight();
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, h - 10, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves in equal steps, 10 ms apart. With h = 800 the step is 780 / 5 = 156, so y
            // goes 634, 478, 322, 166 and 10, and the fifth move already reaches the y where the
            // up is sent.
            pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, h - 10 - i * (h - 20) / 5, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, 10, 0));
        // Positions are read only after the scroll state is back to idle, so the page snap is done
        // before the caller looks.
        Start.untilDelayed(() -> pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Reads the description of the page laid out at that adapter position; a page that is not laid
     * out gives null from findViewByPosition and so a NullPointerException.
     */
    private static String description(RecyclerView pages, int page) {
        return ((TextView) pages.getLayoutManager().findViewByPosition(page).findViewById(R.id.tv_description)).getText().toString();
    }

    /**
     * Clicks a list row, checks that the click asked for PlayListActivityTmp, launches that intent
     * and waits until the description view exists.
     */
    private static Activity open(RecyclerView list, int row) throws Exception {
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        Videos.row(list, row).performClick();
        // Taking the next started activity removes it from the shadow's queue, so each open reads
        // the intent of its own click.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(PlayListActivityTmp.class.getName(), intent.getComponent().getClassName());
        Activity feed = Start.launch(intent);
        VideoUploadTest.waitFor(() -> feed.findViewById(R.id.tv_description) != null);
        return feed;
    }
}
