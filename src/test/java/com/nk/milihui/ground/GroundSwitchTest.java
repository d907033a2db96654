/*
 * Checks the followed-grounds list on the ground search screen for a user who has joined two
 * grounds. `setUp` creates both grounds under another account, joins them in order, and waits for
 * the list to show two rows. `row` finds a row by its title, and `confirm` presses the positive
 * button of the latest alert. The tests check that the current ground refuses a switch and that
 * switching to the other one updates the app's static current ground and starts
 * `FragmentThreeActivity`. They also check that unfollowing the non-current ground removes its row
 * and the backend membership.
 */
package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.activity.SearchGroundActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GroundSwitchTest {
    private BackendServer backend;
    /**
     * These are parsed from the `GroundCreat` answers and supply the ground ids used for joining
     * and for the assertions.
     */
    private GroundBean garden, park;
    /**
     * This is the followed-grounds list of the search screen opened in `setUp`, which `row` lays
     * out and scans on every call.
     */
    private RecyclerView followed;

    /** A user follows two grounds (the park, joined last, is the current one) and opens the ground search screen. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13900000011", "pw1");
        garden = create("花园");
        park = create("公园");
        Start.call(backend, "Ground?interface=GroundJoin&username=13900000011&id=" + garden.getGroundId());
        // The park is joined after the garden, and the tests rely on it being the current ground.
        Start.call(backend, "Ground?interface=GroundJoin&username=13900000011&id=" + park.getGroundId());
        // The static list is cleared before the screen opens, so the two followed rows the wait
        // expects come from the backend.
        EnjoyshopApplication.guanZhuList = null;
        Activity search = Robolectric.buildActivity(SearchGroundActivity.class).setup().get();
        followed = search.findViewById(R.id.rvGuanZhu);
        until(() -> followed.getAdapter().getItemCount() == 2);
    }

    /**
     * Grounds are created by a second account, so the test user's only link to them is through
     * joining.
     */
    private GroundBean create(String name) throws Exception {
        return JsonUtils.fromJson(Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000099&postclass="
                + URLEncoder.encode("{\"groundName\":\"" + name + "\"}", StandardCharsets.UTF_8)), GroundBean.class);
    }

    /** The row of the named ground, laid out. */
    private View row(String name) {
        // The list is laid out at 720×2000 on each call so every row exists as a child view. A
        // missing title returns null, and the caller's next dereference then fails the test.
        followed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        followed.layout(0, 0, 720, 2000);
        for (int i = 0; i < followed.getChildCount(); i++) {
            if (name.equals(((TextView) followed.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                return followed.getChildAt(i);
            }
        }
        return null;
    }

    private static void confirm() {
        // Idling first lets the confirmation alert be shown before its positive button is looked
        // up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The current ground can't be switched to again; switching to the other one makes it current and opens the main frame. */
    @Test
    public void switchGround() throws Exception {
        // Tapping the switch button on the current ground must only show this toast and open no
        // alert.
        row("公园").findViewById(R.id.tv_home_ground).performClick();
        assertEquals("当前社区已是主社区", ShadowToast.getTextOfLatestToast());

        // The list's context is the search activity, which is where Robolectric records the
        // started activity.
        Activity search = (Activity) followed.getContext();
        row("花园").findViewById(R.id.tv_home_ground).performClick();
        confirm();
        Intent[] next = new Intent[1];
        // The `next[0] != null` test comes first so that an intent caught on one poll is not
        // overwritten on a later one, since `getNextStartedActivity` removes each intent as it
        // returns it.
        until(() -> next[0] != null || (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(FragmentThreeActivity.class.getName(), next[0].getComponent().getClassName());
        // The switch must update both the followed-ground bean and the static `groundBean` to the
        // garden.
        assertEquals(garden.getGroundId(), EnjoyshopApplication.getGuanZhuBean().getGroundId());
        assertEquals(garden.getGroundId(), EnjoyshopApplication.groundBean.getGroundId());
    }

    /** Unfollowing a ground that isn't the current one drops its row and the membership; the current one has no unfollow button. */
    @Test
    public void unfollowGround() throws Exception {
        // The current ground's unfollow button is hidden, so only the garden can be unfollowed.
        assertEquals(View.GONE, row("公园").findViewById(R.id.tv_guanzhu_del).getVisibility());
        row("花园").findViewById(R.id.tv_guanzhu_del).performClick();
        confirm();
        until(() -> followed.getAdapter().getItemCount() == 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The user's follow list from the backend must no longer contain the garden's id.
        assertFalse(Start.call(backend, "Ground?interface=GroundGZGet&username=13900000011").contains(garden.getGroundId()));
        // After the unfollow, the garden's own record must report a `groundTotal` of 0.
        assertTrue(Start.call(backend, "Ground?interface=GroundGet&id=" + garden.getGroundId()).contains("\"groundTotal\":0"));
    }
}
