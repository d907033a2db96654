/*
 * Checks the row menu of the 我的资源 list: tapping a row's tv_tou_fang view opens a popup with a
 * delete entry and a TV entry. One test expects the list to hold only the user signed in second,
 * then deletes one video through the popup and a confirm dialog and checks the backend. The other
 * test places ads with place, straight through the MediaRecordCreat call. The TV entry must then
 * open the placement form while the user has two ads and refuse once the user has three. Ads of
 * another user must not count toward the limit.
 */
package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoManageTest {

    /** My uploaded videos (not others') are listed under 我的资源; one is deleted from its menu. */
    @Test
    public void listsAndDeletesMyVideos() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000043", "pw");
        Start.signIn(backend, "13800000042", "pw");
        assertEquals("success", Videos.upload(backend, "13800000042", "{\"videocontent\":\"第一条\",\"copywritingtype\":\"图片\"}"));
        assertEquals("success", Videos.upload(backend, "13800000042", "{\"videocontent\":\"第二条\",\"copywritingtype\":\"模板\"}"));
        assertEquals("success", Videos.upload(backend, "13800000043", "{\"videocontent\":\"别人的\",\"copywritingtype\":\"图片\"}"));

        // Two rows are expected, both from the user signed in last; the third video belongs to the
        // other user.
        RecyclerView list = Videos.myResources(2);
        assertEquals("第二条", ((TextView) Videos.row(list, 0).findViewById(R.id.text_title)).getText().toString());
        // A fresh upload that has not been reviewed shows the state 待审核.
        assertEquals("待审核", ((TextView) Videos.row(list, 0).findViewById(R.id.tv_state)).getText().toString());

        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        Videos.row(list, 0).findViewById(R.id.tv_tou_fang).performClick();
        Thread.sleep(600);
        // The popup is found as the latest popup window on the application shadow; its delete
        // entry leads to a confirm dialog.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        // Idling runs the posted work, so the dialog exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoUploadTest.waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The backend is asked directly, so the test checks the stored record and not only the
        // adapter.
        String mine = Start.call(backend, "Resource?interface=TextVideoResourceGet&function=manage&username=13800000042");
        assertTrue(mine, mine.contains("第一条") && !mine.contains("第二条"));
    }

    /** An ad placed as the placement form sends it (5.0 from the recharge balance). */
    private static void place(BackendServer backend, String user, String videoId) throws Exception {
        // The video id is sent as given: the tests pass ids a to d, which belong to no upload, and
        // still expect success, so each call adds one placed ad for the user.
        String record = "{\"videoResourceId\":\"" + videoId + "\",\"recordType\":1,\"recordDays\":1,\"totalPrice\":5.0}";
        assertEquals("success", Start.call(backend, "MediaShop?interface=MediaRecordCreat&username=" + user
                + "&postclass=" + java.net.URLEncoder.encode(record, "UTF-8")));
    }

    private static void openTvEntry(RecyclerView list) throws Exception {
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        Videos.row(list, 0).findViewById(R.id.tv_tou_fang).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tv).performClick();
    }

    /** The menu's TV entry reads my placed ads: below three running it opens the TV form, at three it refuses. */
    @Test
    public void tvEntryCountsMyPlacedAds() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000048", "pw");
        Start.signIn(backend, "13800000047", "pw");
        // The first user's four placements come to 4 × 5.0 = 20.0, well below the 100.0 set here.
        backend.store.users.get("13800000047").put("rechargepoint", 100.0);
        backend.store.users.get("13800000048").put("rechargepoint", 100.0);
        Videos.upload(backend, "13800000047", "{\"videocontent\":\"开业大吉\",\"copywritingtype\":\"模板\"}");
        String mine = Start.call(backend, "Resource?interface=TextVideoResourceGet&function=manage&username=13800000047");
        // The offset 11 is the length of the key text "videoid":" and review status 2 passes the
        // video, the same status that Videos.pass sends.
        Media.review(backend, mine.substring(mine.indexOf("\"videoid\":\"") + 11, mine.indexOf("\"", mine.indexOf("\"videoid\":\"") + 11)), 2);
        place(backend, "13800000047", "a");
        place(backend, "13800000047", "b");
        // This placement belongs to the other user, so the first user still has two.
        place(backend, "13800000048", "c");

        RecyclerView list = Videos.myResources(1);
        openTvEntry(list);
        // A one-element array lets the lambda keep the intent it polls for, because a captured
        // local must be effectively final.
        Intent[] form = new Intent[1];
        VideoUploadTest.waitFor(() -> (form[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("广告投放TV", form[0].getStringExtra("type"));
        assertTrue(form[0].getStringExtra("videoresource").contains("开业大吉"));

        // A third ad brings the count to three, where the entry must refuse.
        place(backend, "13800000047", "d");
        openTvEntry(list);
        VideoUploadTest.waitFor(() -> "每用户最多同时在终端有效投放不大于3条".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("每用户最多同时在终端有效投放不大于3条", ShadowToast.getTextOfLatestToast());
        // After the refusal no form is started, and the popup stays showing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
