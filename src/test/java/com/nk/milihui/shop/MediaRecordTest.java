/*
 * Tests the user's ad placements and the free hall against the stub backend. Setup signs in one
 * user, writes a 100.0 rechargepoint balance into the backend's user map, and creates two
 * placements straight through the MediaRecordCreat operation. HuoDongInfoActivity is opened with
 * the type "我的投放" to list the user's placements, or "终端资源管理" to list those on one terminal. Rows
 * are acted on through each row's popup menu. The state helper reads a placement's state digit
 * back from MediaRecordGetMe. The list helper relays out and polls until the list holds exactly
 * the expected row count.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.untilDelayed;
import static org.junit.Assert.assertEquals;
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
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Fragment.FreeHallFragment;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** My ad placements (the "我的投放" list): cancel, take down and delete; the free hall finds running ones and settles ad income. */
@RunWith(RobolectricTestRunner.class)
public class MediaRecordTest {
    private BackendServer backend;
    private String me;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        me = Start.signIn(backend, "13700000047", "pw").getUsername();
        // Sets the balance in the backend's stored user map before any placement is created.
        backend.store.users.get(me).put("rechargepoint", 100.0);
        place("v1", "开业大吉");
        place("v2", "周年庆");
    }

    /** A placement as the ad form sends it: by count, 10 showings on terminal M001, 10.0. */
    private void place(String video, String content) throws Exception {
        // By count with recordType 0 and recordNums 10, at a unit price of 1.0, so totalPrice is
        // 10 × 1.0 = 10.0. It shows from hour 8 to 20 on terminal M001, named 一号屏.
        String post = "{\"videoResourceId\":\"" + video + "\",\"content\":\"" + content + "\",\"recordType\":0,\"recordNums\":10,"
                + "\"displayNums\":0,\"unitPrice\":1.0,\"totalPrice\":10.0,\"addressLevel\":\"mediashop\",\"addressCode\":\"M001\","
                + "\"addressName\":\"一号屏\",\"recordStartTime\":8,\"recordEndTime\":20,\"videourl\":\"http://v/" + video + ".mp4\",\"imgurl\":\"\"}";
        // Calls the backend operation directly, bypassing the ad form, and expects the literal
        // "success".
        assertEquals("success", backend.op("MediaRecordCreat").handle(Map.of("username", me, "postclass", post)));
    }

    private static void click(View v) throws Exception {
        // Waits 550 ms to get past the app's 500 ms repeat-click guard, then idles so posted work
        // runs.
        Thread.sleep(550);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the screen so a lookup can chain right after layout.
     */
    private static Activity laidOut(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 2000);
        return screen;
    }

    private static RecyclerView list(Activity screen, int rows) throws Exception {
        // A one-element array lets the lambda update the found list, since a captured local must
        // be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        untilDelayed(() -> {
            // Looked up again on each poll because the list view may not exist yet, hence the null
            // check.
            list[0] = laidOut(screen).findViewById(R.id.recycler_view);
            // Waits for an exact count, so a row that has not yet left after a cancel keeps the
            // poll going.
            return list[0] != null && list[0].getChildCount() == rows;
        });
        return list[0];
    }

    private static void menu(View row, int entry) throws Exception {
        click(row.findViewById(R.id.ib_add_menu));
        // The menu entry sits in the latest popup window, not in the row.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String state(String recordId) throws Exception {
        String mine = backend.op("MediaRecordGetMe").handle(Map.of("username", me));
        // Cuts everything up to and including the matching recordId, then keeps the first
        // single-digit recordState after it. For example, ..."recordId":"2",..."recordState":3,...
        // gives "3". (?s) lets the dot match newlines. A missing id gives "gone".
        return mine.contains("\"recordId\":\"" + recordId + "\"") ? mine.replaceAll("(?s).*\"recordId\":\"" + recordId + "\"", "").replaceAll("(?s)^.*?\"recordState\":(\\d).*", "$1") : "gone";
    }

    /** The newest placement is cancelled; a running one can't be deleted, is taken down, then deleted. */
    @Test
    public void cancelTakeDownAndDeleteMyPlacements() throws Exception {
        Activity screen = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "我的投放"));
        RecyclerView list = list(screen, 2);
        // The newest placement is listed first; by the state check below it has recordId "2".
        View newest = list.getChildAt(0);
        assertEquals("正常", text(newest, R.id.tv_record_state));
        assertEquals("总费用：10.0元", text(newest, R.id.tv_total_price));
        menu(newest, R.id.tv_cancle_resource);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDelayed(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling sets the state to 3.
        assertEquals("3", state("2"));

        // After the cancel the list holds one row, the older placement.
        View first = list(screen, 1).getChildAt(0);
        menu(first, R.id.tv_delete_resource);
        // Deleting a running placement is refused at once with a toast, before any confirm dialog.
        assertEquals("投放中的资源无法直接删除", ShadowToast.getTextOfLatestToast());
        menu(first, R.id.tv_withdrawlresource);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDelayed(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        // Taking it down sets the state to 1.
        assertEquals("1", state("1"));

        // A fresh launch lists both placements again. The second row is the taken-down one, shown
        // as 已结束.
        screen = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "我的投放"));
        View ended = list(screen, 2).getChildAt(1);
        assertEquals("已结束", text(ended, R.id.tv_record_state));
        menu(ended, R.id.tv_withdrawlresource);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Taking down an already ended placement is answered with the 投放已结束 toast.
        untilDelayed(() -> "投放已结束".equals(ShadowToast.getTextOfLatestToast()));
        menu(ended, R.id.tv_delete_resource);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDelayed(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deletion the record no longer appears in MediaRecordGetMe.
        assertEquals("gone", state("1"));
    }

    /** A placement's details list each showing the free hall got of it, with where it was shown. */
    @Test
    public void placementDetailsListItsShowings() throws Exception {
        // Three free-hall fetches by another user, page sizes 20, 20 and 1. Afterwards the older
        // placement's details list three rows.
        for (int i = 0; i < 3; i++) backend.op("MediaRecordShowGet").handle(Map.of("username", "13700000099", "pageSize", i == 2 ? "1" : "20"));
        Activity screen = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "我的投放"));
        menu(list(screen, 2).getChildAt(1), R.id.tv_resource_detail);
        // Launches the details screen from the intent the menu entry started.
        RecyclerView details = list(Start.launch(shadowOf(screen).getNextStartedActivity()), 3);
        assertEquals("一号屏", text(details.getChildAt(0), R.id.tvMediaRecordAddress));
    }

    /** A terminal's owner sees the placements on it; to anyone else it has none. */
    @Test
    public void terminalResourcesListThePlacementsOnIt() throws Exception {
        // Copied into a HashMap so the backend holds a mutable map. Terminal M001 is owned by
        // 13700000048.
        Map<String, Object> tv = new java.util.HashMap<>(Map.of("mediaCode", "M001", "shopName", "一号屏", "shopOwner", "13700000048", "mediaShopState", "y"));
        Home.mediaShops(backend).add(tv);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "终端资源管理").putExtra("mediashop", "{\"mediaCode\":\"M001\"}");
        Activity screen = Start.launch(open);
        // The signed-in user does not own M001, so the screen shows its empty view.
        untilDelayed(() -> {
            View none = laidOut(screen).findViewById(R.id.ll_no_message);
            return none != null && none.getVisibility() == View.VISIBLE;
        });

        Start.signIn(backend, "13700000048", "pw");
        // Signed in as the owner, the same intent lists both placements.
        View newest = list(Start.launch(open), 2).getChildAt(0);
        assertEquals("投放地址：一号屏", text(newest, R.id.tv_address_code));
        assertEquals("购买：10", text(newest, R.id.tv_record_nums));
    }

    /** The free hall finds running placements by key and settles the ad income it shows (at least 0.01). */
    @Test
    public void freeHallSearchesPlacementsAndSettlesIncome() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FreeHallFragment hall = new FreeHallFragment();
        // commitNow attaches the fragment synchronously so its view exists right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = hall.getView();
        click(root.findViewById(R.id.ivSearchLink));
        // Searching with an empty box is refused before any request is sent.
        assertEquals("请输入要查询的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.etSearchLink)).setText("周年");
        click(root.findViewById(R.id.ivSearchLink));
        // Only v2's content 周年庆 contains 周年, so one result is listed.
        untilDelayed(() -> ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        ((EditText) root.findViewById(R.id.etSearchLink)).setText("没有");
        click(root.findViewById(R.id.ivSearchLink));
        untilDelayed(() -> "暂无相关投放".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) root.findViewById(R.id.tvIncome)).setText("0");
        click(root.findViewById(R.id.llSettle));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 0 is below the minimum settlement of 0.01.
        untilDelayed(() -> "最低结算金额0.01元".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) root.findViewById(R.id.tvIncome)).setText("0.05");
        click(root.findViewById(R.id.llSettle));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDelayed(() -> "0.05元已结算至可提金额".equals(ShadowToast.getTextOfLatestToast()));
        // 0.05 lands in currentpoint, compared with a small tolerance for floating-point error.
        assertEquals(0.05, ((Number) backend.store.users.get(me).get("currentpoint")).doubleValue(), 1e-9);
    }
}
