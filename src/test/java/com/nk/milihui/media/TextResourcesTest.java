/*
 * Tests of the text-resource screens: the avatar library, the course screen, the resource picker
 * dialog and the good-link dialog of the text post screen. setUp starts a fresh server and signs
 * in 13800000046, and content is seeded through Videos helpers or Start.call under that number.
 * list() waits until a RecyclerView has both the expected item count and as many laid-out
 * children, so the tests can read rows right away. confirm() presses the positive button of the
 * latest AlertDialog, idling the main looper before and after.
 */
package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.VideoTextResourceDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.CopyWritingOperationActivity;
import com.nk.milihui.Rdrd_Mall.activity.TextCopyWritingActivity;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.mikomiko.actis.textresource.TextResourceActivity;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextResourcesTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13800000046", "pw");
    }

    /**
     * Children are counted as well as items so that getChildAt works on return; the assert repeats
     * the count check so that a wait which ends short fails here.
     */
    private static RecyclerView list(Activity a, int id, int size) throws Exception {
        VideoUploadTest.waitFor(() -> {
            RecyclerView l = a.findViewById(id);
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() == size && l.getChildCount() == size;
        });
        RecyclerView l = a.findViewById(id);
        assertEquals(size, l.getAdapter().getItemCount());
        return l;
    }

    /**
     * The first idle lets the dialog come up, and the second runs the work posted by the click.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The avatar library shows the uploaded avatars; opened without a function it closes. */
    @Test
    public void avatarLibraryShowsAvatars() throws Exception {
        // Two avatars of type 7 and one wallpaper of type 8; the avatar library lists only the 2
        // avatars.
        assertEquals("success", Videos.image(backend, "13800000046", "{\"videotype\":7,\"texttype\":\"女生\",\"videocontent\":\"头像一\"}"));
        assertEquals("success", Videos.image(backend, "13800000046", "{\"videotype\":7,\"texttype\":\"男生\",\"videocontent\":\"头像二\"}"));
        assertEquals("success", Videos.image(backend, "13800000046", "{\"videotype\":8,\"texttype\":\"风景\",\"videocontent\":\"壁纸\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextResourceActivity.class).putExtra("type", "头像");
        // Without a "function" extra the screen finishes while it is being created.
        assertTrue(Start.launch(intent).isFinishing());
        // new Intent(intent) copies the extras, so only "function" is added.
        Activity a = Start.launch(new Intent(intent).putExtra("function", "show"));
        list(a, R.id.recyclerView, 2);
        assertTrue(WebPagesTest.shows(a.getWindow().getDecorView(), "头像"));
    }

    /** An avatar card offers no migration, whose confirm would delete the avatar. */
    @Test
    public void avatarCardOffersNoMigrationThatDeletesTheAvatar() throws Exception {
        assertEquals("success", Videos.image(backend, "13800000046", "{\"videotype\":7,\"texttype\":\"女生\",\"videocontent\":\"头像一\"}"));
        Activity a = Start.launch(new Intent(RuntimeEnvironment.getApplication(), TextResourceActivity.class)
                .putExtra("type", "头像").putExtra("function", "show"));
        // The migration view is GONE on the avatar card.
        assertEquals(View.GONE, list(a, R.id.recyclerView, 1).getChildAt(0).findViewById(R.id.tv_migration).getVisibility());
    }

    /** The course screen lists the videos of its first tab's type passed in review. */
    @Test
    public void coursesListByTab() throws Exception {
        // 待审核 is never passed and 如何下单 belongs to another tab's type, so the first tab lists 1
        // video.
        Videos.upload(backend, "13800000046", "{\"videocontent\":\"如何办活动\",\"copywritingtype\":\"活动教程\"}");
        Videos.upload(backend, "13800000046", "{\"videocontent\":\"待审核\",\"copywritingtype\":\"活动教程\"}");
        Videos.upload(backend, "13800000046", "{\"videocontent\":\"如何下单\",\"copywritingtype\":\"用户教程\"}");
        Videos.pass(backend, "13800000046", "如何办活动", "如何下单");
        Activity a = Start.launch(new Intent(RuntimeEnvironment.getApplication(), CopyWritingOperationActivity.class));
        RecyclerView l = list(a, R.id.recycler_view, 1);
        assertEquals("如何办活动", ((TextView) l.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** The course screen recreated (a rotation) comes back listing its first tab's type again. */
    @Test
    public void coursesSurviveARotation() throws Exception {
        Videos.upload(backend, "13800000046", "{\"videocontent\":\"如何办活动\",\"copywritingtype\":\"活动教程\"}");
        Videos.pass(backend, "13800000046", "如何办活动");
        // The controller is kept rather than just the activity, so recreate() can be called on it
        // later.
        ActivityController<CopyWritingOperationActivity> screen = Robolectric.buildActivity(CopyWritingOperationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CopyWritingOperationActivity.class)).setup();
        list(screen.get(), R.id.recycler_view, 1);
        screen.recreate();
        RecyclerView[] l = new RecyclerView[1];
        VideoUploadTest.waitFor(() -> { // the recreated screen shows a new page; the restored ones stay off screen
            // Every fragment is scanned and a list with exactly one row is kept; the one-slot
            // array lets the lambda store it.
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                RecyclerView r = f.getView() == null ? null : f.getView().findViewById(R.id.recycler_view);
                l[0] = r != null && r.getChildCount() == 1 ? r : l[0];
            }
            return l[0] != null;
        });
        assertEquals("如何办活动", ((TextView) l[0].getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** The resource picker lists my videos; a confirmed tap hands the video's id back. */
    @Test
    public void pickerHandsBackMyVideo() throws Exception {
        Videos.upload(backend, "13800000046", "{\"videocontent\":\"我的视频\",\"copywritingtype\":\"模板\"}");
        // Lists this user's videos for management to learn the id the picker should return.
        String mine = Start.call(backend, "Resource?interface=TextVideoResourceGet&function=manage&username=13800000046");
        // Takes the value after the 11-character marker "videoid":" up to the next quote.
        String id = mine.substring(mine.indexOf("\"videoid\":\"") + 11, mine.indexOf("\"", mine.indexOf("\"videoid\":\"") + 11));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The callback collects each picked result, so the test can check that exactly one id came
        // back.
        new VideoTextResourceDialog(host, null, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                picked.add(result);
            }

            @Override
            public void onError(String error) {
            }
        }).show(host.getSupportFragmentManager(), "pick");
        VideoUploadTest.waitFor(() -> {
            // The list is searched in the latest dialog, which may be null before the picker
            // shows.
            View l = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
            return l != null && ((RecyclerView) l).getChildCount() == 1;
        });
        RecyclerView l = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        l.getChildAt(0).performClick();
        confirm();
        // One confirmed tap returns the video's id exactly once.
        assertEquals(List.of(id), picked);
    }

    /** The picker open while its screen is recreated (a rotation): the screen comes back and the picker is closed. */
    @Test
    public void pickerClosesWhenItsScreenIsRecreated() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new VideoTextResourceDialog(host.get(), null, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String error) {
            }
        }).show(host.get().getSupportFragmentManager(), "pick");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The picker was showing just before; after recreate() no fragment carries its tag and the
        // dialog is closed.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, host.get().getSupportFragmentManager().findFragmentByTag("pick"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** A good of mine picked in the link dialog of the text post screen shows there. */
    @Test
    public void linksPickedGood() throws Exception {
        // A good with an empty shopId and a price of 9.5, posted under the signed-in number so
        // that the link dialog lists it as mine.
        String good = "{\"goodsName\":\"茶杯\",\"shopId\":\"\",\"goodsNowprice\":9.5}";
        assertEquals("success", Start.call(backend, "BCHGoodsPOST?interface=push_goods&username=13800000046&postclass="
                + URLEncoder.encode(good, StandardCharsets.UTF_8)));
        Activity a = Start.launch(new Intent(RuntimeEnvironment.getApplication(), TextCopyWritingActivity.class).putExtra("type", "好物"));
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        a.findViewById(R.id.tv_selectRelResource).performClick();
        VideoUploadTest.waitFor(() -> {
            View d = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
            return d != null && ((RecyclerView) d).getChildCount() == 1;
        });
        RecyclerView l = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // A second pause is needed because the click guard would drop a click coming within 500 ms
        // of the one that opened the dialog.
        Thread.sleep(600);
        l.getChildAt(0).findViewById(R.id.iv_video_rv_hotvideo_icon).performClick();
        confirm();
        // Picking a good sets the resource type label to 商品 and shows the good's name.
        assertEquals("商品", ((TextView) a.findViewById(R.id.tv_resourceType)).getText().toString());
        assertEquals("茶杯", ((TextView) a.findViewById(R.id.tv_select_content)).getText().toString());
    }
}
