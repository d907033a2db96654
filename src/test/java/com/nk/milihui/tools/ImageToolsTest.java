/*
 * Drives the compress, cut and watermark tool screens end to end under Robolectric. pickAndProcess
 * writes a 400x200 PNG into the cache and clicks the select button. It answers the
 * ACTION_GET_CONTENT request with that file's Uri, runs the main looper, and returns the saved
 * file path read from the result text. decode reads that file back so the tests can check its
 * size. The watermark screen needs its text before the picker opens, so that test types it first.
 */
package com.nk.milihui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nk.milihui.R;
import com.nk.milihui.ToolsSet.MainCompressActivity;
import com.nk.milihui.ToolsSet.MainImageCutActivity;
import com.nk.milihui.ToolsSet.MainWaterMarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics mode makes Bitmap compress and decode work on real pixels, so the width and
 * height checks below see the actual output sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest {

    /** Picks a 400x200 PNG in the activity's picker and returns the file the tool saved. */
    private File pickAndProcess(Activity activity) throws Exception {
        // The picked file lives in the activity's own cache dir, so a file Uri to it can be read
        // back through the activity.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.btn_select).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // This takes the request the click recorded; the same request intent has to be handed back
        // below so the result matches its request code.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // This delivers RESULT_OK with the file Uri as the picker's answer, as if the user had
        // chosen the PNG.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Work the screen posts to the main thread runs here, so tv_result holds the saved path
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
        // The marker "已保存到 " is five characters (four plus a space), so +5 lands on the path. For
        // example, "…已保存到 /c/x.jpg" yields "/c/x.jpg". Without the marker, indexOf gives -1 and
        // the substring starts at 4.
        return new File(shown.substring(shown.indexOf("已保存到 ") + 5));
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void compressAndCutSaveTheResult() throws Exception {
        File compressed = pickAndProcess(Robolectric.buildActivity(MainCompressActivity.class).setup().get());
        // Compression is checked only by extension and non-zero length; its dimensions are not
        // asserted.
        assertTrue(compressed.getName().endsWith(".jpg") && compressed.length() > 0);

        File cut = pickAndProcess(Robolectric.buildActivity(MainImageCutActivity.class).setup().get());
        Bitmap square = decode(cut);
        // From a 400x200 source, the cut output is expected to be a 200x200 square, the shorter
        // side.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
    }

    /** The watermark needs its text first; with it, the marked image is saved. */
    @Test
    public void watermarkNeedsText() throws Exception {
        MainWaterMarkActivity activity = Robolectric.buildActivity(MainWaterMarkActivity.class).setup().get();
        activity.findViewById(R.id.btn_select).performClick();
        // With the text empty, the click starts no picker, so there is no recorded request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("请输入水印文字", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_watermark)).setText("milihui");
        // The same activity is reused, so the picker request is the first one recorded after the
        // refused click.
        File marked = pickAndProcess(activity);
        // Watermarking keeps the source width of 400.
        assertEquals(400, decode(marked).getWidth());
    }
}
