/*
 * Robolectric tests for the address book: the list in "manage" mode, the add and edit form with
 * its four-level region picker, and the default badge. Each test uses a new backend from
 * Start.standIns() with user 13800000001 signed in, and tearDown stops it again. save() fills a
 * form: it calls pick() once for each region level, from province down to street, then types the
 * text fields and presses save. Results are checked on screen and in the raw reply from stored().
 * Waiting and row lookup come from CartTest's until and row.
 */
package com.nk.milihui.mall;

import static com.nk.milihui.mall.CartTest.row;
import static com.nk.milihui.mall.CartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.AddressAddActivity;
import com.nk.milihui.Rdrd_Mall.activity.AddressListActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // Every request in these tests names 13800000001, the user signed in here.
        Start.signIn(backend, "13800000001", "pw123456");
    }

    @After
    public void tearDown() {
        // Stops the backend this test's setUp made, so the next test starts on a new one.
        backend.stop();
    }

    private String stored() throws Exception {
        // Returns the raw reply text; the tests only search it for substrings.
        return Start.call(backend, "CommonInterface?interface=get_myaddress&username=13800000001");
    }

    /** Opens one level's picker and picks its first entry. */
    private void pick(AppCompatActivity activity, int aivId) throws Exception {
        // Clicking a level's item opens an ItemSelectDialog, which the poll below looks for among
        // the activity's fragments.
        activity.findViewById(aivId).performClick();
        View[] card = new View[1];
        until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a dialog that is showing is used; until then getDialog() may be null or
                // hidden.
                if (f instanceof ItemSelectDialog && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                    // Measures and lays out the dialog's decor view (720 wide, up to 1280 tall) so
                    // the RecyclerView binds a holder for position 0; while the holder is null,
                    // the poll goes on.
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, 720, root.getMeasuredHeight());
                    RecyclerView.ViewHolder h = ((RecyclerView) f.getView().findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0);
                    card[0] = h == null ? null : h.itemView;
                }
            }
            return card[0] != null;
        });
        Thread.sleep(600); // the picker drops a click within 500 ms of the last one
        // The click goes to the card view inside the row, not to the row itself.
        card[0].findViewById(R.id.card).performClick();
        // Waits until no picker is still added, so the next level's picker can't be mistaken for
        // this one.
        until(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ItemSelectDialog && f.isAdded()));
    }

    /** Fills the form (all four region levels picked) and saves it. */
    private AppCompatActivity save(Intent intent, String name, String phone, String detail) throws Exception {
        // setup() brings the form to resumed before any picking starts.
        AppCompatActivity form = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
        // Levels are picked top down, province first, each taking its first entry.
        pick(form, R.id.aiv_item_province);
        pick(form, R.id.aiv_item_city);
        pick(form, R.id.aiv_item_area);
        pick(form, R.id.aiv_item_street);
        ((EditText) form.findViewById(R.id.edit_consignee)).setText(name);
        ((EditText) form.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_address)).setText(detail);
        // Returns without waiting; callers wait for isFinishing on success or read the toast on
        // refusal.
        form.findViewById(R.id.address_add).performClick();
        return form;
    }

    @Test
    public void addTwoEditOneDeleteOne() throws Exception {
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("type", "manage");
        Activity list = Robolectric.buildActivity(AddressListActivity.class, manage).setup().get();
        // The toolbar's right button opens an empty add form.
        list.findViewById(R.id.toolbar_rightButton).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());

        Activity first = save(add, "张三", "13800000011", "1号楼101");
        until(first::isFinishing);
        // A copy of the add intent, so the second form starts from the same extras as the first.
        Activity second = save(new Intent(add), "李四", "13800000022", "2号楼202");
        until(second::isFinishing);
        // Both saves reached the server: picking first entries gives a region containing 东城区, and
        // the second name is there.
        assertTrue(stored().contains("东城区") && stored().contains("李四"));

        // A new list screen built after both saves, so it loads both addresses.
        Activity shown = Robolectric.buildActivity(AddressListActivity.class, manage).setup().get();
        // Row 1 being bound means both rows are there.
        until(() -> row(shown, R.id.recyclerView, 1) != null);
        row(shown, R.id.recyclerView, 0).findViewById(R.id.ll_edit_groud).performClick();
        Intent edit = shadowOf(shown).getNextStartedActivity();
        // The edit intent carries the row's fields; row 0 holds 张三, the first address saved.
        assertEquals("张三", edit.getStringExtra("name"));
        Activity edited = save(edit, "张三丰", "13800000011", "1号楼101");
        until(edited::isFinishing);
        assertTrue(stored().contains("张三丰"));

        // Deletes row 1 (李四); the list must shrink to one row and the server must drop the entry.
        row(shown, R.id.recyclerView, 1).findViewById(R.id.ll_delete_groud).performClick();
        until(() -> ((RecyclerView) shown.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        assertFalse(stored().contains("李四"));
    }

    @Test
    public void formChecksRefuseEmptyOrWrongFields() throws Exception {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class);
        AppCompatActivity form = Robolectric.buildActivity(AddressAddActivity.class, add).setup().get();
        // Pressed with nothing picked or typed, the region check refuses first.
        form.findViewById(R.id.address_add).performClick();
        assertEquals("地址不完整,请检查", ShadowToast.getTextOfLatestToast());

        // Each try reuses the add intent and gets a new form with all four levels picked, so only
        // the named field is wrong.
        Activity noName = save(add, "", "13800000011", "1号楼101");
        assertEquals("收货人为空,请检查", ShadowToast.getTextOfLatestToast());
        // Seven digits is too short to pass the phone check.
        Activity shortPhone = save(add, "张三", "1380000", "1号楼101");
        assertEquals("手机号不正确,请检查", ShadowToast.getTextOfLatestToast());
        assertFalse(noName.isFinishing() || shortPhone.isFinishing());
        // After all three refused saves, the stored-address reply must still contain "failback".
        assertTrue(stored().contains("failback"));
    }

    /** Making a second address the default takes the badge off the first one, as the server keeps one default. */
    @Test
    public void newDefaultTakesTheBadgeOffTheOldOne() throws Exception {
        for (String name : new String[]{"张三", "李四"}) {
            // userIsDefault 0 makes both addresses start as non-default, so any badge comes from
            // the taps below.
            String json = "{\"userName\":\"" + name + "\",\"userPhone\":\"13800000011\",\"userAddress\":\"北京市东城区\",\"userSmallAddress\":\"1号楼\",\"addressLable\":\"\",\"userIsDefault\":0}";
            Start.call(backend, "CommonInterface?interface=push_myaddress&username=13800000001&postclass=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
        }
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("type", "manage");
        Activity shown = Robolectric.buildActivity(AddressListActivity.class, manage).setup().get();
        until(() -> row(shown, R.id.recyclerView, 1) != null);
        // Taps row 0's set-default control; the badge on that row must then show.
        row(shown, R.id.recyclerView, 0).findViewById(R.id.tv_default_manage).performClick();
        until(() -> row(shown, R.id.recyclerView, 0).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE);
        // Then taps row 1's; afterwards row 0's badge must be View.GONE, not just invisible.
        row(shown, R.id.recyclerView, 1).findViewById(R.id.tv_default_manage).performClick();
        until(() -> row(shown, R.id.recyclerView, 1).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(shown, R.id.recyclerView, 0).findViewById(R.id.tv_default).getVisibility());
    }
}
