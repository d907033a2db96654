/*
 * Tests the video upload screen and the image-and-text screen as 我的资源 opens them, and holds
 * helpers that the other media tests share. open launches UploadVideoActivity and waits for its
 * category tags to load. pickVideo and pickCover answer the screen's picker requests with files
 * written to its cache dir, and the video's duration and size are registered on Robolectric's
 * metadata retriever shadow. Each click goes through click, which waits out the click throttle and
 * then idles the main looper. waitFor polls up to 10 seconds and returns quietly when time runs
 * out, so every test asserts the awaited state again after it.
 */
package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.view.ViewGroup;

import com.nk.mediapicker.MediaItem;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.UploadVideoActivity;
import com.nk.milihui.Rdrd_Mall.activity.VideoCopyWritingActivity;
import com.nk.milihui.Start;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoUploadTest {
    /**
     * A new backend for each test, with the user signed in by setUp; tests query it to see what
     * the screens sent.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13800000041", "pw");
        // Every media source reports a 5000 ms duration to ShadowMediaPlayer with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // On reaching this limit the loop ends without an error; the caller's next assertion
        // reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The screens post some of their work with a delay (UIUtils.postTaskDelay).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep lets work on other threads move forward between looper steps.
            Thread.sleep(20);
        }
    }

    /** The upload screen as "我的资源" opens it, with its categories loaded. */
    static UploadVideoActivity open() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UploadVideoActivity.class);
        // These two extras open the screen the way 我的资源 opens it.
        intent.putExtra("type", "素材");
        intent.putExtra("account", "me");
        UploadVideoActivity a = (UploadVideoActivity) Start.launch(intent);
        ViewGroup tags = a.findViewById(R.id.partition);
        // The partition group holds two category tags once they have loaded; the tests pick index
        // 0 or 1.
        waitFor(() -> tags.getChildCount() == 2);
        return a;
    }

    /** The video the picker hands back. */
    static File pickVideo(Activity a, String name, byte[] bytes) throws Exception {
        File f = new File(a.getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        // The duration 65432 ms is sent as 65 whole seconds, as uploadsVideoWithCover checks with
        // "duration":65; the width is 320 and the height 240.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65432");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        click(a, R.id.btn_open_video);
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(new MediaItem(Uri.fromFile(f)));
        // The picker was started for a result, so the reply goes to that request, with the file's
        // URI under extra_media_selected.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_media_selected", items));
        return f;
    }

    /** The cover the image picker hands back. */
    static void pickCover(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A real 40 × 30 PNG is written, so the cover file decodes as an image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(a, R.id.btn_screen_select);
        ImageItem item = new ImageItem();
        item.path = f.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Unlike pickVideo, the request is read with getNextStartedActivity, and the reply uses
        // ImagePicker.RESULT_CODE_ITEMS and not RESULT_OK.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
    }

    static void click(Activity a, int id) throws Exception {
        Thread.sleep(600); // the screen takes one click per 500 ms (ClickUtil)
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void chooseTag(Activity a, int i) {
        ((ViewGroup) a.findViewById(R.id.partition)).getChildAt(i).performClick();
        // Advances the main looper clock by 600 ms, so work posted with a delay after the tag
        // click runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A video with a cover, a description and a category is uploaded; the screen closes. */
    @Test
    public void uploadsVideoWithCover() throws Exception {
        UploadVideoActivity a = open();
        byte[] video = new byte[3000];
        // The fixed seed 2 gives the same 3000 bytes on every run, and they are compared byte for
        // byte with the stored .mp4 below.
        new java.util.Random(2).nextBytes(video);
        pickVideo(a, "clip.mp4", video);
        pickCover(a);
        ((EditText) a.findViewById(R.id.et_description)).setText("海边日落");
        // Tag 1 is the category that the backend stores as copywritingtype 模板 with videotype 10,
        // as the assertion below shows.
        chooseTag(a, 1);
        click(a, R.id.btn_submit);
        waitFor(a::isFinishing);

        assertTrue(a.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String mine = Start.call(backend, "Resource?interface=TextVideoResourceGet&function=manage&username=13800000041");
        assertTrue(mine, mine.contains("\"videocontent\":\"海边日落\"") && mine.contains("\"copywritingtype\":\"模板\"")
                && mine.contains("\"duration\":65") && mine.contains("\"videotype\":10"));
        // The offset 11 is the length of the key text "videoid":" and the id is read up to the
        // next quote.
        String id = mine.substring(mine.indexOf("\"videoid\":\"") + 11, mine.indexOf("\"", mine.indexOf("\"videoid\":\"") + 11));
        // The backend keeps the video under its id plus .mp4 and the cover under its id plus .jpg.
        assertTrue(java.util.Arrays.equals(video, backend.files.get(id + ".mp4")));
        assertTrue(backend.files.containsKey(id + ".jpg"));
    }

    /** Each missing part stops the submit with its message; a video not in MP4 is refused. */
    @Test
    public void refusesIncompleteUploads() throws Exception {
        UploadVideoActivity a = open();
        // The checks run in a fixed order: description, then category, then cover, and each submit
        // reports only the first one that is missing.
        click(a, R.id.btn_submit);
        assertEquals("请填写视频描述", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_description)).setText("海边日落");
        click(a, R.id.btn_submit);
        assertEquals("请选择内容类别", ShadowToast.getTextOfLatestToast());
        chooseTag(a, 0);
        click(a, R.id.btn_submit);
        assertEquals("请截取一帧视频作为封面", ShadowToast.getTextOfLatestToast());
        pickCover(a);
        // No video picked: the stand-in refuses an upload without one and the screen stays.
        click(a, R.id.btn_submit);
        waitFor(() -> "请上传视频和封面".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请上传视频和封面", ShadowToast.getTextOfLatestToast());
        // A name ending in .avi is refused on the screen, so the toast can be asserted right after
        // the click without waiting.
        pickVideo(a, "clip.avi", new byte[10]);
        click(a, R.id.btn_submit);
        assertEquals("请上传MP4格式视频", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        // The empty list shows that none of the refused submits stored a video.
        assertEquals("[]", Start.call(backend, "Resource?interface=TextVideoResourceGet&function=manage&username=13800000041"));
    }

    /** The image-and-text screen as "我的资源" opens it: a submit without an image, or with one over 3 MiB, is refused and the screen is free again. */
    @Test
    public void imageTextSubmitRefusedWithoutASmallImage() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoCopyWritingActivity.class);
        intent.putExtra("type", "素材");
        intent.putExtra("account", "me");
        Activity a = Start.launch(intent);
        ViewGroup tags = a.findViewById(R.id.partition);
        waitFor(() -> tags.getChildCount() == 2);
        ((EditText) a.findViewById(R.id.videocopywriting_introduce)).setText("海边日落");
        chooseTag(a, 0);
        click(a, R.id.videocopywriting_submit);
        waitFor(() -> "请选择图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be closed after the refusal, so the screen can be used again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        File big = new File(a.getCacheDir(), "big.jpg");
        // 3 MiB plus one byte, just past the limit, which the message reports as 3.0M.
        Files.write(big.toPath(), new byte[3 * 1024 * 1024 + 1]);
        // This grid click does not go through click, so the throttle is waited out here.
        Thread.sleep(600);
        ((GridView) a.findViewById(R.id.videocopywriting_gw)).performItemClick(null, 0, 0);
        ImageItem item = new ImageItem();
        item.path = big.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        shadowOf(Looper.getMainLooper()).idle();
        // Toasts are cleared, so the wait below sees only the toast of the next submit and not the
        // earlier 请选择图片.
        ShadowToast.reset();
        click(a, R.id.videocopywriting_submit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片尺寸过大:3.0M", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!a.isFinishing());
    }

    /** An MP4 that holds no video (no duration or size) is refused with a message. */
    @Test
    public void refusesMp4WithoutVideoInfo() throws Exception {
        UploadVideoActivity a = open();
        ((EditText) a.findViewById(R.id.et_description)).setText("海边日落");
        chooseTag(a, 0);
        pickCover(a);
        pickVideo(a, "voice.mp4", new byte[10]);
        ShadowMediaMetadataRetriever.reset(); // sound only: the file tells no duration or size
        click(a, R.id.btn_submit);
        // Asserted right after the click, so this refusal comes before anything is sent.
        assertEquals("无法读取视频信息", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }
}
