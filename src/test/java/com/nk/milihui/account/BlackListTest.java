package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.open;
import static com.nk.milihui.account.Screens.toast;
import static com.nk.milihui.account.Screens.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Fragment.TaskCenterBlackManageFragment;
import com.nk.milihui.Fragment.TaskCenterLocalBlackManageFragment;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.BlackListManageActivity;
import com.nk.milihui.Rdrd_Sqlite3.localBlackManage;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // 13200000002 is registered first so it can be blacklisted; 13200000001 signs in last and
        // is the account the screens act as, since signIn saves the latest user.
        backend = Start.standIns();
        Start.signIn(backend, "13200000002", "secret2");
        Start.signIn(backend, "13200000001", "secret1");
    }

    /**
     * Returns the first fragment of that class that has a created view, or null while none has
     * one, so callers can poll it inside until.
     */
    private static RecyclerView list(Activity screen, String fragmentClass) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getName().equals(fragmentClass) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void localAndServerBlacklists() throws Exception {
        // One local entry in the database and one server entry added through the backend, so each
        // tab should list exactly one row.
        localBlackManage local = new localBlackManage();
        local.setBlackAccount("13200000009");
        local.setBlackNickName("路人");
        local.setDate(System.currentTimeMillis());
        EnjoyshopApplication.getDatabaseService().localBlackManageInsertData(local);
        Start.call(backend, "normalTask?interface=taskCenterBlackListAdd&username=13200000001&blackuser=13200000002");

        Activity screen = open(BlackListManageActivity.class, new Intent().putExtra("title", "黑名单管理"));
        // Checked with no wait: the local tab must already hold its row when open returns.
        assertEquals(1, list(screen, TaskCenterLocalBlackManageFragment.class.getName()).getAdapter().getItemCount());
        String server = TaskCenterBlackManageFragment.class.getName();
        // The server fragment or its view may not exist yet, hence the null check inside the poll.
        until(() -> list(screen, server) != null && list(screen, server).getAdapter().getItemCount() == 1);

        RecyclerView rows = list(screen, server);
        View page = screen.getWindow().getDecorView(); // the list's rows are laid out in the screen's own layout
        // Measured and laid out on every poll, because rows are created only by layout and the
        // adapter may fill after the first pass.
        until(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 720, 1280);
            return rows.getChildCount() == 1;
        });
        Thread.sleep(600); // the list takes one click per 500 ms (ClickUtil)
        rows.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Delete, then the dialog's positive button, must end in this toast, and the backend must
        // then answer an empty list for 13200000001.
        toast("已移出黑名单");
        assertEquals("[]", Start.call(backend, "normalTask?interface=taskCenterBlackListGetMe&username=13200000001&curPage=0&pageSize=20"));
    }

    @Test
    public void violationNoticesListTheBanned() throws Exception {
        // Seals 13200000002 for one more day (86400000 ms) with a reason, so the notice page lists
        // exactly that user.
        backend.store.users.get("13200000002").put("unsealtime", new Date(System.currentTimeMillis() + 86400000L));
        backend.store.users.get("13200000002").put("sealreason", "恶意刷单");
        Activity screen = open(HuoDongInfoActivity.class, new Intent().putExtra("type", "违规公示"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600)); // the page is built 500 ms later
        // A one-slot array lets the lambda keep the list it found for the checks after until.
        RecyclerView[] rows = new RecyclerView[1];
        until(() -> (rows[0] = screen.findViewById(R.id.recycleview_wares)) != null && rows[0].getAdapter().getItemCount() == 1);
        // measure(0, 0) is UNSPECIFIED in both directions, so the list sizes to its content;
        // layout then creates the row read below.
        rows[0].measure(0, 0);
        rows[0].layout(0, 0, 720, 1280);
        assertEquals("原因：恶意刷单", ((TextView) rows[0].getChildAt(0).findViewById(R.id.tv_Reason)).getText().toString());
    }

    /** The server blacklist page on a screen of its own, kept to be recreated. */
    private static ActivityController<HuoDongInfoActivity> serverPage() {
        // setup() runs create, start and resume; the controller, not the activity, is returned so
        // a test can recreate it.
        return Robolectric.buildActivity(HuoDongInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "黑名单")).setup();
    }

    /** The screen's server blacklist once it holds this many users. */
    private static RecyclerView serverList(Activity screen, int users) throws Exception {
        String server = TaskCenterBlackManageFragment.class.getName();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600)); // the page is built 500 ms later
        // Waits for an exact count, so too few or too many users both keep it waiting until the
        // poll fails.
        until(() -> list(screen, server) != null && list(screen, server).getAdapter().getItemCount() == users);
        return list(screen, server);
    }

    /** The server blacklist comes back when its screen is recreated (a rotation) and lists the user again. */
    @Test
    public void serverBlacklistSurvivesARotation() throws Exception {
        Start.call(backend, "normalTask?interface=taskCenterBlackListAdd&username=13200000001&blackuser=13200000002");
        ActivityController<HuoDongInfoActivity> screen = serverPage();
        serverList(screen.get(), 1);
        // recreate replaces the activity, so get() afterwards returns the new one, whose list must
        // again hold the single user.
        screen.recreate();
        serverList(screen.get(), 1);
    }

    /** A further page of the server blacklist that fails to come is asked for again by the next load. */
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        // 21 adds fill one page of 20 and leave one user for the next page; the count relies on
        // the backend keeping each add.
        for (int i = 0; i < 21; i++) {
            Start.call(backend, "normalTask?interface=taskCenterBlackListAdd&username=13200000001&blackuser=13200000002");
        }
        Activity screen = serverPage().get();
        RecyclerView rows = serverList(screen, 20);
        TaskCenterBlackManageFragment page = (TaskCenterBlackManageFragment) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskCenterBlackManageFragment).findFirst().get();
        // Only this first load-more meets the failure; the retry below is served normally.
        Start.failOnce(backend, "taskCenterBlackListGetMe");
        page.onMoreLoad();
        Thread.sleep(3100); // one load-more each 3 s
        shadowOf(getMainLooper()).idle();
        page.onMoreLoad();
        // Reaching 21 shows the second call asked again for the failed page rather than the one
        // after it.
        until(() -> rows.getAdapter().getItemCount() == 21);
    }
}
