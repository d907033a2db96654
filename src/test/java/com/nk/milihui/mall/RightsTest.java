/*
 * Tests the rights sheet the franchisee page shows the signed-in user, and the goods rights
 * dialog, against a BackendServer. right adds rights to the backend's list. sheet and rowOf find
 * the sheet nested among a fragment's child fragments, lay it out and return its list or a row,
 * giving null until it is shown. Tests claim rights through the sheet, claim them in advance
 * through the backend, and recreate screens to check that each sheet comes back with its rows.
 */
package com.nk.milihui.mall;

import static com.nk.milihui.mall.CartTest.pause;
import static com.nk.milihui.mall.CartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.GoodsRightsDialog;
import com.nk.milihui.HDialog.RightsShowDialog;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Mall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RightsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // Both users are registered; 13800000001 signs in last and is the user the page acts for,
        // while 13800000002 claims a right through the backend in claimARightOnceWhileItLasts.
        Start.signIn(backend, "13800000002", "pw123456");
        Start.signIn(backend, "13800000001", "pw123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Adds a valid right with num units left to claim; its detail is its name plus a fixed suffix.
     */
    private void right(String id, String name, int num) {
        Map<String, Object> r = new HashMap<>();
        r.put("rightsid", id);
        r.put("rightsname", name);
        r.put("rightsdetail", name + "，当日送达");
        r.put("rightsimg", "");
        r.put("rightsnum", num);
        r.put("rightsisvalid", 1);
        Mall.rights(backend).add(r);
    }

    /** The rows of the rights sheet the franchisee page shows on opening. */
    private static RecyclerView sheet(AppCompatActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The sheet is shown from a fragment's child fragment manager, so the children of each
            // top fragment are searched.
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof RightsShowDialog && ((RightsShowDialog) c).getDialog() != null) {
                    View root = ((RightsShowDialog) c).getDialog().getWindow().getDecorView();
                    // Measured with an AT_MOST height and laid out so the list binds its rows;
                    // without this, findViewHolderForAdapterPosition finds none.
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, 720, root.getMeasuredHeight());
                    return c.getView().findViewById(R.id.rv_right_data);
                }
            }
        }
        // Null while no sheet with a live dialog exists, which noSheetWhenEveryRightIsClaimed
        // relies on.
        return null;
    }

    private static View rowOf(AppCompatActivity page, int position) {
        RecyclerView rv = sheet(page);
        // A null at either step keeps callers' polling going until the row exists.
        RecyclerView.ViewHolder h = rv == null ? null : rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private static AppCompatActivity franchiseePage() {
        return franchiseeScreen().get();
    }

    private static org.robolectric.android.controller.ActivityController<HuoDongInfoActivity> franchiseeScreen() {
        // Opens the page with type franchisee and an empty date extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "franchisee").putExtra("date", "");
        return Robolectric.buildActivity(HuoDongInfoActivity.class, intent).setup();
    }

    @Test
    public void claimARightOnceWhileItLasts() throws Exception {
        right("r1", "免运费", 5);
        right("r2", "清运费", 1);
        AppCompatActivity page = franchiseePage();
        until(() -> rowOf(page, 1) != null);
        // Rows follow the order in which the rights were added, r1 first.
        assertEquals("免运费", ((TextView) rowOf(page, 0).findViewById(R.id.tv_rightsname)).getText().toString());

        pause(); // ClickUtil drops a click within 500 ms of the last one
        rowOf(page, 0).findViewById(R.id.tv_getrights).performClick();
        until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The claimed r1 leaves the sheet, so only r2 remains; claiming takes r1's count from 5 to
        // 4.
        until(() -> sheet(page).getAdapter().getItemCount() == 1);
        assertEquals(4, ((Number) Mall.rights(backend).get(0).get("rightsnum")).intValue());

        // the last one of the other right went to someone else meanwhile
        Start.call(backend, "CommonInterface?interface=RightsGetMe&username=13800000002&id=r2");
        pause();
        rowOf(page, 0).findViewById(R.id.tv_getrights).performClick();
        until(() -> "权益已领完".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Today's rights already claimed: the page opens without the sheet. */
    @Test
    public void noSheetWhenEveryRightIsClaimed() throws Exception {
        right("r1", "免运费", 5);
        Start.call(backend, "CommonInterface?interface=RightsGetMe&username=13800000001&id=r1");
        AppCompatActivity page = franchiseePage();
        // 40 rounds add up to 2 s of looper time and at least 0.8 s of wall time before the test
        // concludes that no sheet appeared.
        for (int i = 0; i < 40; i++) { // the page and its request, as long as the sheet took above
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNull(sheet(page));
    }

    /** The franchisee page's rights sheet comes back when the page is recreated (a rotation) and lists today's rights again. */
    @Test
    public void rightsSheetSurvivesARotation() throws Exception {
        right("r1", "免运费", 5);
        right("r2", "清运费", 1);
        org.robolectric.android.controller.ActivityController<HuoDongInfoActivity> screen = franchiseeScreen();
        until(() -> rowOf(screen.get(), 1) != null);
        // recreate rebuilds the activity, so the poll calls screen.get() again to reach the new
        // instance.
        screen.recreate();
        until(() -> rowOf(screen.get(), 1) != null);
        assertEquals("清运费", ((TextView) rowOf(screen.get(), 1).findViewById(R.id.tv_rightsname)).getText().toString());
    }

    /** A goods' rights sheet comes back when its screen is recreated (a rotation) and lists the goods' right again. */
    @Test
    public void goodsRightsSheetSurvivesARotation() throws Exception {
        right("r1", "免运费", 5);
        right("r2", "清运费", 1);
        org.robolectric.android.controller.ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new GoodsRightsDialog("清运费").show(screen.get().getSupportFragmentManager(), "");
        // Idling the main looper lets the show commit, so the dialog exists before the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        RecyclerView[] list = new RecyclerView[1];
        until(() -> {
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof GoodsRightsDialog && f.getView() != null) {
                    // Looks the restored dialog up again in the new activity's fragment manager.
                    list[0] = f.getView().findViewById(R.id.recyclerview);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        // One of the two stored rights is listed for the goods name passed to the dialog.
        assertEquals(1, list[0].getAdapter().getItemCount());
    }
}
