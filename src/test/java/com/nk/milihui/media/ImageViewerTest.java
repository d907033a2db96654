package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {

    /** Each image viewer shows the image at the address it is given; a tap on the image closes it. */
    @Test
    public void viewersShowTheirImage() throws Exception {
        BackendServer backend = Start.standIns();
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.files.put("red.png", png.toByteArray());
        String url = backend.url() + "files/red.png";

        // As the customer-service list opens it: the image's address as "res".
        Activity tiktop = Start.launch(new Intent(RuntimeEnvironment.getApplication(),
                com.nk.milihui.rdrdtiktop.activity.ShowImageActivity.class).putExtra("res", url));
        // The mall's viewer reads the address from "imgpath" (nothing in the tree opens it).
        Activity mall = Start.launch(new Intent(RuntimeEnvironment.getApplication(),
                com.nk.milihui.Rdrd_Mall.activity.ShowImageActivity.class).putExtra("imgpath", url));
        showsRed(tiktop.findViewById(R.id.iv_head));
        showsRed(mall.findViewById(R.id.show_image));

        tiktop.findViewById(R.id.iv_head).performClick();
        Thread.sleep(600); // the mall's viewer takes one click per 500 ms (ClickUtil)
        mall.findViewById(R.id.show_image).performClick();
        assertTrue(tiktop.isFinishing() && mall.isFinishing());
    }

    private static void showsRed(ImageView img) throws Exception {
        VideoUploadTest.waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
