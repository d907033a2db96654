/*
 * Checks the report pages of the activity screen against the stub backend across two accounts.
 * `reports` opens a page by type and waits for its report fragment's view. `row` then waits for
 * and returns the first laid-out row, and `switchTo` changes the app's signed-in account in place.
 * In the main test a member's report shows on their own page and on the owner's management page,
 * and after the owner upholds it through the backend, the member's page shows the review result.
 * Two further tests check that unpicking a state tag leaves no loading dialog showing, and that
 * scrolling to the end loads a 21st report.
 */
package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.frament.GroundReportManageFragment;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroundReportTest {

    /**
     * Rewrites the app's signed-in identity without going through the backend. It saves a `User`
     * carrying the login's name and phone under a fixed token, reloads that user from local
     * storage, and sets the static login. Screens launched afterwards then act as this account.
     */
    private static void switchTo(Sys_login login) {
        User user = new User();
        user.setUsername(login.getUsername());
        user.setMobi(login.getPhone());
        EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user, "token");
        EnjoyshopApplication.getApplicationInstance().loadUserFromLocal();
        EnjoyshopApplication.setSysLogin(login);
    }

    /** The reports page of this type (投诉展示 / 投诉管理), once its first answer has come. */
    private static View reports(String type, String groundJson) throws Exception {
        // The `groundbean` extra holds the ground's JSON for the management page; the member's own
        // page is opened with an empty string.
        Activity screen = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class)
                .putExtra("type", type).putExtra("groundbean", groundJson));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen builds its page 500 ms after it starts
        View[] page = new View[1];
        until(() -> {
            View decor = screen.getWindow().getDecorView(); // the pager adds its page once laid out
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 2000);
            // The fragment is searched among all those attached, because the pager adds it only
            // after layout and its index is not fixed; the last match wins.
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof GroundReportManageFragment) page[0] = f.getView();
            }
            return page[0] != null;
        });
        // A real 300 ms pause followed by idling the main looper lets whatever the page posted in
        // that time run before the page is measured.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The page is laid out at 720×2000 so its list and empty view get sizes and `row` can lay
        // out children inside it.
        page[0].measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page[0].layout(0, 0, 720, 2000);
        return page[0];
    }

    /**
     * Waits until the page's list lays out at least one child, then returns the first, so the test
     * fails by timeout rather than by null if no report arrives.
     */
    private static View row(View page) throws Exception {
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        until(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1800);
            return rv.getChildCount() > 0;
        });
        return rv.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A member's report on a ground shows on their own reports page and on the owner's; once the owner upholds it the member sees the result. */
    @Test
    public void reportShowsToReporterAndOwner() throws Exception {
        BackendServer backend = Start.standIns();
        Sys_login owner = Start.signIn(backend, "13920000001", "pw1");
        String ground = Start.call(backend, "Franchisee?interface=GroundCreat&username=13920000001&postclass="
                + URLEncoder.encode("{\"groundName\":\"花园\"}", StandardCharsets.UTF_8));
        String groundId = ground.replaceAll(".*\"groundId\":\"([^\"]+)\".*", "$1");
        // The owner has filed no reports yet, so the own-reports page must fall back to its empty
        // view.
        View none = reports("投诉展示", "");
        until(() -> none.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);

        Sys_login member = Start.signIn(backend, "13920000002", "pw2");
        // Report type `5` is what the row must show as 社区动态, and the reason text is checked
        // verbatim on both pages.
        Start.call(backend, "CommonInterfacePOST?interface=ReportPost&username=13920000002&postclass=" + URLEncoder.encode(
                "{\"reporttype\":\"5\",\"reportreason\":\"噪音扰民\",\"groundId\":\"" + groundId + "\",\"bereportid\":\"m1\"}", StandardCharsets.UTF_8));
        View mine = row(reports("投诉展示", ""));
        assertEquals("社区动态", text(mine, R.id.tv_reporttype));
        assertEquals("噪音扰民", text(mine, R.id.tv_reportintro));
        // The review section stays hidden while the report is unreviewed and is expected only
        // after the owner acts.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_reportreview).getVisibility());

        // The owner's `Sys_login` from the first sign-in is reused here, so the account switches
        // without another backend sign-in.
        switchTo(owner);
        View waiting = row(reports("投诉管理", ground));
        assertEquals("噪音扰民", text(waiting, R.id.tv_reportintro));
        // The greedy `.*` before `report_id` makes the regex keep the last id in the answer; this
        // is only unambiguous here because the member has exactly one report.
        String id = Start.call(backend, "AccountInformation?interface=ReportGetMe&page=0&pageSize=20&username=13920000002").replaceAll(".*\"report_id\":\"([^\"]+)\".*", "$1");
        // `ispass=pass` with an empty `reasontext` upholds the report, which the member's page
        // must then show as 支持投诉.
        assertEquals("success", Start.call(backend, "Franchisee?interface=ReportReview&ispass=pass&reasontext=&username=13920000001&report_id=" + id));

        switchTo(member);
        View reviewed = row(reports("投诉展示", ""));
        assertEquals("支持投诉", text(reviewed, R.id.tv_reviewresult));
    }

    /** Unpicking the picked state tag leaves the owner's reports page usable: its loading dialog closes. */
    @Test
    public void unpickingTheStateClosesTheLoadingDialog() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13920000001", "pw1");
        String ground = Start.call(backend, "Franchisee?interface=GroundCreat&username=13920000001&postclass="
                + URLEncoder.encode("{\"groundName\":\"花园\"}", StandardCharsets.UTF_8));
        // The first tag of the single-choice state row is 待受理 on the owner's management page.
        View tag = ((ViewGroup) reports("投诉管理", ground).findViewById(R.id.flowlayout_single)).getChildAt(0);
        tag.performClick(); // 待受理
        // Waiting until the latest dialog exists and has closed ensures the load started by the
        // first pick has finished before the tag is tapped again.
        Start.untilDelayed(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Tapping the same tag again unpicks it, and after 600 ms of looper time the latest dialog
        // must no longer be showing.
        tag.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Scrolled to its end, a member's own reports page adds the next page of their reports. */
    @Test
    public void ownReportsLoadTheirNextPage() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13920000002", "pw2");
        // 21 reports is one more than the `pageSize` of 20 used in the `ReportGetMe` query above,
        // so the last one can only appear through a further page load.
        for (int i = 0; i < 21; i++) {
            Start.call(backend, "CommonInterfacePOST?interface=ReportPost&username=13920000002&postclass=" + URLEncoder.encode(
                    "{\"reporttype\":\"5\",\"reportreason\":\"噪音扰民\",\"groundId\":\"g1\",\"bereportid\":\"m1\"}", StandardCharsets.UTF_8));
        }
        View mine = reports("投诉展示", "");
        // The test waits for the first rows before scrolling, because scrolling an empty list
        // would not reach an end that triggers a load.
        row(mine);
        RecyclerView rv = mine.findViewById(R.id.recyclerView);
        // A 100000-pixel scroll carries the list past its last row whatever the row height.
        rv.scrollBy(0, 100000);
        // A count of 21 means the next page was appended to the first, not substituted for it.
        until(() -> rv.getAdapter().getItemCount() == 21);
    }
}
