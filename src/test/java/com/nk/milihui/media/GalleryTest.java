/*
 * Tests of the wallpaper gallery, BiZhiShowFragment, hosted in a bare AppCompatActivity and fed by
 * uploads posted straight to a local BackendServer. Each test starts its own server, signs in and
 * uploads with upload(). It then opens the gallery with gallery() and uses listed() to poll the
 * main looper until the list holds enough items. Deletion is checked both through the server's
 * TextResourceDel interface and through the item menu, popup and confirm dialog. A last test
 * recreates the host and checks the list fills again.
 */
package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Fragment.BiZhiShowFragment;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Posts a multipart form like the app's own upload: a MicroVideoPost interface, the user, a
     * postclass JSON holding typeCode as videotype and subtype as texttype, and a 3-byte JPEG
     * cover. It returns the raw response body, "success" or one containing "failback".
     */
    private static String upload(BackendServer backend, String user, int typeCode, String subtype) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("interface", "MicroVideoPost")
                .addFormDataPart("username", user)
                .addFormDataPart("mainType", "图文")
                .addFormDataPart("postclass", "{\"videotype\":" + typeCode + ",\"texttype\":\"" + subtype + "\",\"videocontent\":\"海边\"}")
                .addFormDataPart("coverfile", "cover.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .build();
        // try-with-resources closes the response once its body has been read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "ResourcePOST").post(body).build()).execute()) {
            return r.body().string();
        }
    }

    /** A screen showing the wallpaper gallery. */
    private static org.robolectric.android.controller.ActivityController<AppCompatActivity> gallery() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the fragment at once, so its views exist when this returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BiZhiShowFragment("")).commitNow();
        return host;
    }

    /** The gallery's list once it holds this many wallpapers (or after 10 s). */
    private static RecyclerView listed(AppCompatActivity host, int count) throws Exception {
        RecyclerView list = host.findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 10000;
        // The wait ends at the count or after 10 s; the list comes back either way, so callers
        // check the count themselves.
        while (list.getAdapter().getItemCount() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list;
    }

    /** Uploaded wallpapers show in the wallpaper gallery; only their uploader deletes them. */
    @Test
    public void uploadedWallpapersShow() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000031", "pw");
        assertEquals("success", upload(backend, "13800000031", 8, "风景"));
        assertEquals("success", upload(backend, "13800000031", 8, "动漫"));
        assertEquals("success", upload(backend, "13800000031", 7, "女生"));
        // An upload under a number that never signed in is refused with failback.
        assertTrue(upload(backend, "nobody", 8, "风景").contains("failback"));

        // Of the three uploads, only the two of type 8 show, so the gallery lists 2.
        assertEquals(2, listed(gallery().get(), 2).getAdapter().getItemCount());

        String json = Start.call(backend, "Resource?interface=get_textresource&type=8&category=" + java.net.URLEncoder.encode("动漫", "UTF-8"));
        // Takes the value after the 10-character marker "textid":" up to the next quote; for
        // "textid":"42" this gives 42.
        String id = json.substring(json.indexOf("\"textid\":\"") + 10, json.indexOf("\"", json.indexOf("\"textid\":\"") + 10));
        // A different user may not delete it, which leaves it for the uploader's delete on the
        // next line.
        assertTrue(Start.call(backend, "Resource?interface=TextResourceDel&username=13800000032&id=" + id).contains("failback"));
        assertEquals("success", Start.call(backend, "Resource?interface=TextResourceDel&username=13800000031&id=" + id));
    }

    /** The uploader deletes a wallpaper from its menu, and it leaves the gallery. */
    @Test
    public void aDeletedWallpaperLeavesTheGallery() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000031", "pw");
        assertEquals("success", upload(backend, "13800000031", 8, "风景"));
        RecyclerView list = listed(gallery().get(), 1);
        // Measuring and laying out at 720 by 1280 makes the RecyclerView bind its child views;
        // without it getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        list.getChildAt(0).findViewById(R.id.record_gengduo).performClick();
        Thread.sleep(600);
        // The delete entry is in the popup window that the more button opened; the AlertDialog's
        // positive button then confirms the delete.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter is empty once the success toast shows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The wallpaper gallery comes back when its screen is recreated (a rotation) and lists the wallpapers again. */
    @Test
    public void galleryComesBackAfterARotation() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000031", "pw");
        assertEquals("success", upload(backend, "13800000031", 8, "风景"));
        org.robolectric.android.controller.ActivityController<AppCompatActivity> host = gallery();
        listed(host.get(), 1);
        android.view.ViewGroup tags = host.get().findViewById(R.id.flow_partition);
        // Waiting for the tags too means both loads have finished before the screen is torn down.
        Start.until(() -> tags.getChildCount() > 0); // the tags have come too
        // recreate() destroys the host and builds a new one, so host.get() now returns the new
        // activity whose restored gallery has to load again.
        host.recreate();
        assertEquals(1, listed(host.get(), 1).getAdapter().getItemCount());
    }
}
