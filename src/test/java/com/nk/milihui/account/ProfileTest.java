/*
 * Tests profile editing. DataEditActivity shows the account and the bound phone, renames the user
 * through the NickNameModifyDialog sheet, and cancels the account. SelectHeadImageActivity lists
 * head images by subtype and sets the chosen one as the avatar. profile() opens the edit screen
 * with the current Sys_login as JSON in the "itemClickGoods" extra plus two empty extras, then
 * waits for the account row to fill. Results are checked both on screen and in the backend store.
 */
package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.open;
import static com.nk.milihui.account.Screens.started;
import static com.nk.milihui.account.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HDialog.NickNameModifyDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.DataEditActivity;
import com.nk.milihui.Rdrd_Mall.activity.SelectHeadImageActivity;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13300000001", "secret1");
    }

    /** The profile screen as the mine tab opens it. */
    private Activity profile() throws Exception {
        Activity screen = open(DataEditActivity.class,
                new Intent().putExtra("itemClickGoods", JsonUtils.toJson(EnjoyshopApplication.getSysLogin()))
                        .putExtra("groundbean", "").putExtra("shopbean", ""));
        // The account row fills in after the screen loads, so it is polled before any test reads
        // the other rows.
        until(() -> "13300000001".equals(content(screen, R.id.aiv_account)));
        return screen;
    }

    private static String content(Activity screen, int id) {
        // Reads the content text of an ArrowItemView row.
        return ((ArrowItemView) screen.findViewById(id)).getTvContent().getText().toString();
    }

    @Test
    public void showRenameAndCancel() throws Exception {
        Activity screen = profile();
        assertEquals("已绑定13300000001", content(screen, R.id.aiv_phone_bind));

        screen.findViewById(R.id.aiv_nickname).performClick();
        // A one-element array lets the lambda hand back the sheet it finds.
        DialogFragment[] sheet = new DialogFragment[1];
        until(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                // The sheet is found by type among the activity's fragments, and the wait also
                // needs its view, so its field can be set.
                if (f instanceof NickNameModifyDialog) {
                    sheet[0] = (DialogFragment) f;
                }
            }
            return sheet[0] != null && sheet[0].getView() != null;
        });
        ((TextView) sheet[0].getView().findViewById(R.id.et_Nick_name)).setText("小明");
        Thread.sleep(600); // the sheet takes one click per 500 ms (ClickUtil)
        sheet[0].getView().findViewById(R.id.tv_submit).performClick();

        until(() -> "小明".equals(content(screen, R.id.aiv_nickname)));
        // The rename reaches the stored record as well as the row on screen.
        assertEquals("小明", backend.store.users.get("13300000001").get("nickname"));

        screen.findViewById(R.id.aiv_cancel_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(Screens.SPLASH, started(screen));
        // Cancelling removes the account from the store and clears the signed-in username.
        assertFalse(backend.store.users.containsKey("13300000001"));
        assertEquals("", EnjoyshopApplication.getUsername2());
    }

    @Test
    public void avatarFromTheHeadImages() throws Exception {
        // Two head images (type 7) put up through the media stand-in, one per subtype.
        File image = File.createTempFile("head", ".jpg");
        for (String subtype : new String[]{"男生", "女生"}) {
            // Posts the temp file's path as the cover, with a URL-encoded JSON postclass holding
            // videotype 7 and the subtype, once for each of the two subtypes.
            Start.call(backend, "Resource?interface=MicroVideoPost&mainType=图文&username=13300000001&coverfile=" + image
                    + "&postclass=" + URLEncoder.encode("{\"videotype\":7,\"texttype\":\"" + subtype + "\"}", "UTF-8"));
        }
        Activity screen = open(SelectHeadImageActivity.class, null);
        TagFlowLayout tags = screen.findViewById(R.id.partition);
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        // Two tags (one per subtype) and two images should be shown before filtering.
        until(() -> tags.getChildCount() == 2 && grid.getAdapter().getItemCount() == 2);

        tags.getChildAt(1).performClick(); // 女生
        // Advancing the looper clock runs the delayed reload at once, where a sleep would not run
        // the posted task.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // reloads 500 ms later
        until(() -> grid.getAdapter().getItemCount() == 1);

        // measure(0, 0) passes unspecified specs and layout gives the grid bounds, so it creates
        // the children that getChildAt needs.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        grid.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.toast("头像提交成功");
        // The stored head image must match the session's logo and appear in the type-7 listing for
        // the second subtype.
        Object head = backend.store.users.get("13300000001").get("headimg");
        assertEquals(head, EnjoyshopApplication.user().getLogo_url());
        assertTrue(Start.call(backend, "Resource?interface=get_textresource&type=7&category=女生").contains((String) head));
    }
}
