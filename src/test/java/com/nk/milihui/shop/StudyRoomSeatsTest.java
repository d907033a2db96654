/*
 * Robolectric tests for a study room's seat push and seat manage screens, run against the backend
 * that Start.standIns returns. setUp creates the owner's room and one seat category through the
 * backend. manage builds the manage activity from shopId and the room's basic-info answer, and
 * push reaches the push screen through the manage toolbar's right button. chooseCategory picks the
 * first row of the category dialog, submit types a seat number and presses the push toolbar's
 * button, and stored reads the room's goods in state y from the backend. Results are checked
 * through toasts, the finishing state of screens, list rows and the stored answer text.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.untilDelayed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HActivity.GoodsStudyRoomPushActivity;
import com.nk.milihui.HActivity.StudyRoomGoodsManageActivity;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StudyRoomSeatsTest {
    private BackendServer backend;
    private String shopId;

    /** The owner's study room with one seat category. */
    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        String owner = Start.signIn(backend, "13700000036", "pw").getUsername();
        String room = "{\"shopName\":\"静心自习室\",\"shopAddress\":\"三号楼\",\"shopTel\":\"13700000036\",\"shopType\":\"自习室\"}";
        shopId = (String) JsonUtils.fromJson(Start.call(backend, "GroundShopPOST?interface=GroundShopBasicCreat&username=" + owner
                + "&postclass=" + URLEncoder.encode(room, "UTF-8")), Map.class).get("shopId");
        // The category is created straight on the backend so that chooseCategory has exactly one
        // row to pick.
        Start.call(backend, "GroundShop?interface=ShopCategoryCreat&username=" + owner + "&shopId=" + shopId + "&name=" + URLEncoder.encode("单人座", "UTF-8"));
    }

    private AppCompatActivity manage() throws Exception {
        // The gsbb extra carries the raw answer text of GroundShopBasicInfo for this room.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyRoomGoodsManageActivity.class).putExtra("shopId", shopId)
                .putExtra("gsbb", Start.call(backend, "GroundShop?interface=GroundShopBasicInfo&shopid=" + shopId));
        return Robolectric.buildActivity(StudyRoomGoodsManageActivity.class, intent).setup().get();
    }

    /** The seat push screen, as the manage screen's toolbar button opens it. */
    private AppCompatActivity push() throws Exception {
        AppCompatActivity manage = manage();
        click(((EnjoyshopToolBar) manage.findViewById(R.id.toolbar)).getRightButton());
        // Robolectric records started activities instead of running them, so the recorded intent
        // is taken and built into the push screen by hand.
        return Robolectric.buildActivity(GoodsStudyRoomPushActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
    }

    /** A click after the app's 500 ms guard against quick repeats (ClickUtil). */
    private static void click(View v) throws Exception {
        Thread.sleep(550);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the root out at a fixed 720x1280, because a RecyclerView binds its rows only during
     * layout.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static void chooseCategory(AppCompatActivity push) throws Exception {
        click(push.findViewById(R.id.activity_ground_goods_push_aiv_category_manage_dialog));
        List<Fragment> shown = push.getSupportFragmentManager().getFragments();
        // The category dialog is taken as the last fragment in the manager, which the click above
        // has just added.
        DialogFragment categories = (DialogFragment) shown.get(shown.size() - 1);
        RecyclerView list = categories.getView().findViewById(R.id.recyclerView);
        untilDelayed(() -> {
            layout(categories.getDialog().getWindow().getDecorView());
            // Any row count above zero ends the wait; setUp created only one category, so row 0 is
            // that category.
            return list.getChildCount() > 0;
        });
        click(list.getChildAt(0).findViewById(R.id.rl_item));
    }

    private static void submit(AppCompatActivity push, String number) throws Exception {
        ((EditText) push.findViewById(R.id.activity_ground_goods_push_et_goods_code)).setText(number);
        // The push toolbar's right button is the submit action; every validation toast the tests
        // assert comes from this press.
        click(((EnjoyshopToolBar) push.findViewById(R.id.activity_ground_goods_push_toolbar)).getRightButton());
    }

    private String stored() throws Exception {
        return Start.call(backend, "BCHGoods?interface=studyRoomGetGoodsMe&goodsstate=y&shopId=" + shopId);
    }

    /** Seat 12 pushed from the push screen, then the manage screen's list once it shows that seat. */
    private RecyclerView pushedAndListed() throws Exception {
        AppCompatActivity push = push();
        chooseCategory(push);
        submit(push, "12");
        // The push screen finishing is the sign that the server took the seat.
        untilDelayed(push::isFinishing);
        // A fresh manage screen is built so its list loads after the push; the instance push()
        // opened is not reused.
        Activity manage = manage();
        RecyclerView seats = manage.findViewById(R.id.recyclerview);
        untilDelayed(() -> {
            layout(manage.getWindow().getDecorView());
            // Exactly one row is awaited, matching the single seat numbered 12.
            return seats.getChildCount() == 1;
        });
        return seats;
    }

    @Test
    public void ownerPushesASeatSeesItListedAndDeletesIt() throws Exception {
        RecyclerView seats = pushedAndListed();
        assertTrue(stored(), stored().contains("单人座"));
        // The row shows the number with the "编号：" prefix.
        assertEquals("编号：12", ((TextView) seats.getChildAt(0).findViewById(R.id.tvGoodsIndex)).getText().toString());
        click(seats.getChildAt(0).findViewById(R.id.goods_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDelayed(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the goods query answer is expected to contain the text failback.
        assertTrue(stored().contains("failback"));
    }

    /** A delete that the room refuses (the seat is already gone) leaves the seat's delete button working. */
    @Test
    public void refusedSeatDeleteLeavesTheDeleteButtonWorking() throws Exception {
        RecyclerView seats = pushedAndListed();
        // The stored answer is parsed as a list, and its first seat supplies the goodsId and
        // goodsOwner for the direct backend delete.
        Map<?, ?> seat = (Map<?, ?>) JsonUtils.fromJson(stored(), List.class).get(0);
        // Deleting on the backend, behind the list's back, leaves the row on screen while the room
        // no longer has the seat, so the UI delete is refused.
        Start.call(backend, "BCHGoods?interface=studyRoomDelgoods&goodsid=" + seat.get("goodsId") + "&username=" + seat.get("goodsOwner") + "&shopId=" + shopId);
        View delete = seats.getChildAt(0).findViewById(R.id.goods_delete);
        click(delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDelayed(() -> "座位不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The same button view is checked after the refusal, so this proves it was re-enabled or
        // never disabled.
        assertTrue(delete.isEnabled());
    }

    /** The push screen wants a category and a number; the room refuses a number it already has. */
    @Test
    public void seatNeedsACategoryAndAFreeNumber() throws Exception {
        AppCompatActivity push = push();
        // Without a category the screen refuses at once, so the toast is asserted without waiting.
        submit(push, "3");
        assertEquals("请选择座位类别", ShadowToast.getTextOfLatestToast());
        chooseCategory(push);
        // An empty number is refused locally as well, after the category has been chosen.
        submit(push, "");
        assertEquals("座位编号不能为空", ShadowToast.getTextOfLatestToast());
        submit(push, "3");
        untilDelayed(push::isFinishing);

        // A second push screen with the same number 3 is expected to fail on the server.
        AppCompatActivity again = push();
        chooseCategory(again);
        submit(again, "3");
        untilDelayed(() -> "发布失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Split on "goodsId" giving 2 pieces means exactly one stored seat, so the refused push
        // added nothing and its screen stayed open.
        assertTrue(!again.isFinishing() && stored().split("goodsId").length == 2);
    }

    /** Opened without the community type, the push screen is not left behind its loading dialog. */
    @Test
    public void pushScreenOfAnotherTypeIsNotLeftLoading() throws Exception {
        // The intent carries only shopId and gsbb, with no type extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsStudyRoomPushActivity.class).putExtra("shopId", shopId)
                .putExtra("gsbb", Start.call(backend, "GroundShop?interface=GroundShopBasicInfo&shopid=" + shopId));
        Robolectric.buildActivity(GoodsStudyRoomPushActivity.class, intent).setup();
        // Only the latest dialog is checked, and it must not be showing once setup has finished.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
