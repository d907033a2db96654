/*
 * Robolectric tests for a study room's card manage sheet, run against the backend that
 * Start.standIns returns. setUp signs an owner in, creates a study room through the backend and
 * shows the manage dialog in a plain activity. Each test then drives the UI through the helpers:
 * click passes the app's repeat guard, create fills and submits the create sheet, rows waits for
 * list rows, and stored reads the room's cards back from the backend. Results are checked through
 * toast text and through positions and counts of card names in the backend's answer text.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.untilDelayed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.StudyRoomCouponManageDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StudyRoomCardsTest {
    /**
     * Made fresh by setUp for each test and shared by the setup calls and stored(), so every test
     * starts from the state that Start.standIns returns.
     */
    private BackendServer backend;
    /**
     * Taken from the "shopId" key of the room-create answer; stored() sends it with every card
     * query.
     */
    private String shopId;
    private AppCompatActivity host;
    /**
     * create and rows look up views inside this dialog's view, so both need setUp to have shown it
     * and idled the looper first.
     */
    private StudyRoomCouponManageDialog manage;

    /** The owner's study room and its card sheet, as the room's manage sheet opens it. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        String owner = Start.signIn(backend, "13700000056", "pw").getUsername();
        String room = "{\"shopName\":\"安静自习室\",\"shopAddress\":\"五号楼\",\"shopTel\":\"13700000056\",\"shopType\":\"自习室\"}";
        // The room JSON is URL-encoded because it travels as the postclass query parameter; the
        // answer is parsed into a Map only to read shopId.
        shopId = (String) JsonUtils.fromJson(Start.call(backend, "GroundShopPOST?interface=GroundShopBasicCreat&username=" + owner
                + "&postclass=" + URLEncoder.encode(room, "UTF-8")), Map.class).get("shopId");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Both callbacks are left empty because the tests read outcomes from toasts and from the
        // backend, not from this callback.
        manage = new StudyRoomCouponManageDialog(host, shopId, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(String e) {
            }
        });
        manage.show(host.getSupportFragmentManager(), "");
        // Idling the main looper lets the fragment transaction commit, so manage.getView() is
        // non-null when the tests call it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click after the app's 500 ms guard against quick repeats (ClickUtil). */
    private static void click(View v) throws Exception {
        // 550 ms is just over the 500 ms guard, so back-to-back helper clicks are never dropped as
        // repeats.
        Thread.sleep(550);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The create sheet filled with a count, its unit (tag 0 小时, 1 天), price and discount, then submitted. */
    private void create(String count, int unit, String price, String discount) throws Exception {
        click(manage.getView().findViewById(R.id.tvCreat));
        List<Fragment> shown = host.getSupportFragmentManager().getFragments();
        // The create sheet is taken as the last fragment in the host's manager, which holds only
        // because the click above has just opened it.
        View sheet = ((DialogFragment) shown.get(shown.size() - 1)).getView();
        ((TextView) sheet.findViewById(R.id.tv_nownum)).setText(count);
        ((EditText) sheet.findViewById(R.id.et_use_numprice)).setText(price);
        ((EditText) sheet.findViewById(R.id.et_discount)).setText(discount);
        // The unit row's child index is the unit tag itself, so 0 picks hours and 1 picks days.
        click(((ViewGroup) sheet.findViewById(R.id.tfl_rent_unitlayout)).getChildAt(unit));
        click(sheet.findViewById(R.id.tv_create));
    }

    /**
     * Returns the card list once it holds exactly count rows.
     */
    private RecyclerView rows(int count) throws Exception {
        RecyclerView list = manage.getView().findViewById(R.id.recycler_view);
        untilDelayed(() -> {
            View root = manage.getDialog().getWindow().getDecorView();
            // A RecyclerView creates its row views only during layout, so each poll measures and
            // lays out the dialog window at a fixed 720x1280 before counting.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return list.getChildCount() == count;
        });
        return list;
    }

    private String stored() {
        // The checked exception is wrapped so stored() can be called inside untilDelayed lambdas
        // and as an assert message.
        try {
            return Start.call(backend, "GroundShop?interface=StudyRoomShopCouponGet&shopid=" + shopId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void ownerCreatesReordersAndRemovesCards() throws Exception {
        create("10", 0, "30", "0.8");
        // The first create's toast is awaited before the second create, so the second sheet opens
        // only after the first request has finished.
        untilDelayed(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        create("1", 1, "20", "1");
        // This waits on the backend and not on the toast, because the second create would show the
        // same "创建成功" text that is already the latest toast.
        untilDelayed(() -> stored().contains("1天卡套餐"));
        rows(2);

        // Calls the drag callback directly with positions 0 and 1 instead of simulating a touch
        // drag, then sends the new order with tvSortUp.
        manage.onMove(0, 1); // the owner drags the day card up
        click(manage.getView().findViewById(R.id.tvSortUp));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDelayed(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // Order is checked by text position in the backend answer, and the answer is also the
        // failure message so a failed run shows it.
        assertTrue(stored(), stored().indexOf("1天卡套餐") < stored().indexOf("10小时卡套餐"));

        // The list is laid out again through rows(2) before row 1's withdraw button is clicked;
        // the assertion below shows that this row is the 10-hour card.
        click(rows(2).getChildAt(1).findViewById(R.id.item_rv_studyroom_couponmanage_tvCancle));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDelayed(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored(), !stored().contains("10小时卡套餐") && stored().contains("1天卡套餐"));
    }

    /** A discount outside 0~1 is refused by the sheet, a card the room already has by the server. */
    @Test
    public void badDiscountAndSecondSameCardAreRefused() throws Exception {
        // 1.5 is outside 0~1, so the sheet refuses it before any request, which is why the toast
        // is asserted at once without waiting.
        create("10", 0, "30", "1.5");
        assertEquals("折扣范围0~1", ShadowToast.getTextOfLatestToast());
        create("10", 0, "30", "0.8");
        untilDelayed(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // Same count and unit as the existing card but a different price and discount, so the
        // server is expected to reject it as a card that already exists.
        create("10", 0, "25", "0.9");
        untilDelayed(() -> "该套餐已存在".equals(ShadowToast.getTextOfLatestToast()));
        // Counts "vipId" occurrences as split pieces minus one: one stored card gives text like "a
        // vipId b", which splits into 2 pieces, giving 1.
        assertEquals(1, stored().split("vipId").length - 1);
    }
}
