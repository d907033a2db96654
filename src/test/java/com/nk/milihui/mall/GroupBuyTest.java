/*
 * Robolectric tests of group buys: posting one from the home tab and reminding or clearing its
 * reminders in HuoDongInfoActivity's lists, the form's checks, a row countdown's lifetime, and
 * joining a shop owner's ground group buy at the group price. setUp builds a BackendServer, grants
 * image read permissions for the QR picker, signs in the first account on this device and loads
 * app data into EnjoyshopApplication. Helpers drive the UI: postForm() walks from the main screen
 * to the post form, pickQr() returns a real image file through the picker result, fill() types the
 * title and link, and credit() changes the server's credit and reloads the user. Clicks go through
 * click() because of the click throttle.
 */
package com.nk.milihui.mall;

import static com.nk.milihui.mall.CartTest.row;
import static com.nk.milihui.mall.CartTest.pause;
import static com.nk.milihui.mall.CartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HAdapter.HomeGroupBuyItemAdapter;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.HDialog.GoodsGroupBuyReceiveDialog;
import com.nk.milihui.HDialog.PinTuanManageDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.CreateShopOrderActivity;
import com.nk.milihui.Rdrd_Mall.activity.PinTuanPostActActivity;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.Start;
import com.nk.milihui.Utils.Phone_info;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartLocal;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // Both permissions are granted so the picker flow in pickQr is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Start.signIn(backend, "13800000001", "pw123456");
        // signed in on this device, so the main screen keeps the user
        Start.call(backend, "AccountInformation?interface=android_login&username=13800000001&passwd=pw123456&imei="
                + URLEncoder.encode(Phone_info.getLoginuniqinfo(RuntimeEnvironment.getApplication(), "13800000001"), StandardCharsets.UTF_8));
        // The main screen built in postForm reads this static app data.
        EnjoyshopApplication.loginManageBean = JsonUtils.fromJson(Start.call(backend,
                "CommonInterface?interface=openAppDateGet&username=13800000001"), LoginManageBean.class);
    }

    /** The poster's credit as the server keeps it, loaded as the app loads the user. */
    private void credit(int points) throws Exception {
        // The credit is changed in the stored user map, then the user is read back so the app sees
        // it as it would after a reload.
        backend.store.users.get("13800000001").put("creditpoint", points);
        // Without this reload the form would still check the credit loaded earlier.
        EnjoyshopApplication.setSysLogin(JsonUtils.fromJson(Start.call(backend,
                "AccountInformation?interface=get_userinfo&username=13800000001"), Sys_login.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Every UI click in these tests goes through here so consecutive clicks are spaced past the
     * throttle window.
     */
    private static void click(View v) throws Exception {
        pause(); // ClickUtil drops a click within 500 ms of the last one
        v.performClick();
    }

    /**
     * Assumes the latest dialog is an androidx AlertDialog and presses its positive button.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The home tab's group-buy button, then the manage dialog's first tile: the post form. */
    private Activity postForm() throws Exception {
        // Reaches the post form the way a user does, so the test also covers the manage dialog's
        // first tile.
        FragmentThreeActivity main = Robolectric.buildActivity(FragmentThreeActivity.class).setup().get();
        click(main.findViewById(R.id.tv_pintuan));
        // Holds the first tile's view, set from inside the lambda.
        View[] tile = new View[1];
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PinTuanManageDialog && ((PinTuanManageDialog) f).getDialog() != null) {
                    View root = ((PinTuanManageDialog) f).getDialog().getWindow().getDecorView();
                    // A forced layout pass at 720 by at most 1280 lets the dialog's RecyclerView
                    // bind row 0.
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, 720, root.getMeasuredHeight());
                    RecyclerView.ViewHolder h = ((RecyclerView) f.getView().findViewById(R.id.rv_mine_page_task)).findViewHolderForAdapterPosition(0);
                    tile[0] = h == null ? null : h.itemView;
                }
            }
            return tile[0] != null;
        });
        click(tile[0]);
        // The tile's click starts an activity, which is recorded rather than run; its intent is
        // checked here and then launched.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PinTuanPostActActivity.class.getName(), next.getComponent().getClassName());
        return Start.launch(next);
    }

    private static void pickQr(Activity form) throws Exception {
        // A real file is written because the form receives only a path from the picker result.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40 by 40 bitmap saved as JPEG at quality 90.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Spaces this click from any earlier one, as click() does.
        pause();
        ((GridView) form.findViewById(R.id.gv_qrimg)).performItemClick(null, 0, 0);
        // Clicking the first grid cell starts the picker for a result; its intent is needed to
        // send the matching result back.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = image.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result carries one ImageItem pointing at the file under "extra_result_items" with
        // ImagePicker.RESULT_CODE_ITEMS.
        shadowOf(form).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
    }

    /**
     * Sets only the title and link fields; the platform chip and QR image are chosen separately.
     */
    private static void fill(Activity form, String title) {
        ((TextView) form.findViewById(R.id.task_title_user)).setText(title);
        ((TextView) form.findViewById(R.id.task_link_user)).setText("口令123");
    }

    @Test
    public void postAGroupBuyThatOthersSeeAndRemind() throws Exception {
        // A credit of 100 is enough to pass the form's credit check seen in postFormChecks.
        credit(100);
        Activity form = postForm();
        fill(form, "拼团买水果");
        pickQr(form);
        ((ViewGroup) form.findViewById(R.id.id_zpj_SingleFlowLayout)).getChildAt(0).performClick();
        // Submitting opens a confirm dialog, and the request is sent only after its positive
        // button is pressed.
        click(form.findViewById(R.id.task_submit));
        confirm();
        until(() -> "发布活动成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post also closes the form.
        assertTrue(form.isFinishing());
        // The stored map is kept: the reminder assertion below reads the same object, so it
        // depends on the backend changing that map in place.
        Map<String, Object> stored = Home.groupBuys(backend).get(0);
        assertEquals("拼团买水果", stored.get("buyTitle"));
        // This value shows that the first chip clicked above maps to this platform name.
        assertEquals("拼多多", stored.get("buyPlatform"));
        assertEquals("13800000001", stored.get("buyCreatUser"));
        // One stored file shows the QR image was uploaded once.
        assertEquals(1, backend.files.size());

        // another user sees it in the group-buy list and reminds the poster that it has gone
        Start.signIn(backend, "13800000002", "pw123456");
        // The type extra selects which list HuoDongInfoActivity shows.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "拼团信息");
        Activity list = Robolectric.buildActivity(HuoDongInfoActivity.class, show).setup().get();
        until(() -> row(list, R.id.recyclerView, 0) != null);
        View card = row(list, R.id.recyclerView, 0);
        assertEquals("拼多多", ((TextView) card.findViewById(R.id.tv_platform)).getText().toString());
        // tv_manage sends a reminder that the group buy is no longer valid, after a confirm
        // dialog.
        click(card.findViewById(R.id.tv_manage));
        confirm();
        until(() -> "已提醒".equals(ShadowToast.getTextOfLatestToast()));
        // One reminder raises buyInValidNums from 0 to 1.
        assertEquals(1, ((Number) stored.get("buyInValidNums")).intValue());

        // once the poster has taken it down, a reminder is refused with the stand-in's text
        Start.call(backend, "GroupBuyTask?interface=groupBuyTaskStop&username=13800000001&id=" + stored.get("buyId"));
        // The row is looked up again instead of reusing card, so the click reaches the row as
        // currently bound.
        click(row(list, R.id.recyclerView, 0).findViewById(R.id.tv_manage));
        confirm();
        until(() -> "拼团信息已下架".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void postFormChecks() throws Exception {
        Activity form = postForm();
        // The first submit happens before credit() is called, so only the credit check can fail.
        click(form.findViewById(R.id.task_submit));
        // a new user's credit is too low
        assertEquals("信誉值较低暂无法发布拼团活动", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();

        credit(100);
        // An empty title with a link, so the checks below fail one at a time in the form's order:
        // QR image, then title, then platform.
        fill(form, "");
        click(form.findViewById(R.id.task_submit));
        until(() -> "需提供拼团二维码".equals(ShadowToast.getTextOfLatestToast()));
        pickQr(form);
        click(form.findViewById(R.id.task_submit));
        until(() -> "拼团标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
        fill(form, "拼团买水果");
        click(form.findViewById(R.id.task_submit));
        until(() -> "请选择三方平台".equals(ShadowToast.getTextOfLatestToast()));
        // None of the failed submits stores a group buy.
        assertTrue(Home.groupBuys(backend).isEmpty());
    }

    /** The poster clears a group buy's reminders on their own group-buy page; the badge stays away when the row is bound again. */
    @Test
    public void clearedRemindersStayClearedWhenTheRowIsBoundAgain() throws Exception {
        // The group buy is created directly on the backend with an end time far ahead, so its row
        // is still active.
        Start.call(backend, "GroupBuyTask?interface=GroupBuyTaskCreat&username=13800000001&postclass=" + URLEncoder.encode(
                "{\"buyTitle\":\"拼团买水果\",\"buyPlatform\":\"拼多多\",\"buyLink\":\"口令123\",\"buyEndTime\":\"2099-01-01 10:00:00\"}", StandardCharsets.UTF_8));
        Map<String, Object> stored = Home.groupBuys(backend).get(0);
        // A reminder from the second account sets the counter to 1, which makes the badge visible.
        Start.call(backend, "GroupBuyTask?interface=groupBuyTaskInvalidRemind&username=13800000002&id=" + stored.get("buyId"));
        // This list type shows the signed-in account's own group buys.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", "我的拼团信息");
        Activity list = Robolectric.buildActivity(HuoDongInfoActivity.class, mine).setup().get();
        until(() -> row(list, R.id.recyclerView, 0) != null);
        View card = row(list, R.id.recyclerView, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_invalid_nums_bg).getVisibility());
        click(card.findViewById(R.id.tv_clear));
        confirm();
        until(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing sets the stored counter back to 0.
        assertEquals(0, ((Number) stored.get("buyInValidNums")).intValue());

        ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().notifyItemChanged(0); // a refresh binds the row again
        // After the rebind the badge must follow the cleared count, not the count the row was
        // first bound with.
        assertEquals(View.GONE, row(list, R.id.recyclerView, 0).findViewById(R.id.rl_invalid_nums_bg).getVisibility());
    }

    /** A group-buy row's countdown stops once its screen is closed, and runs again when the row comes back. */
    @Test
    public void countdownStopsWhenItsScreenCloses() throws Exception {
        // A bare activity hosts the adapter, so no screen logic besides HomeGroupBuyItemAdapter
        // runs.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        GroupBuyMain buy = new GroupBuyMain();
        // A count of 0 and an end time 86400000 ms, one day, ahead give a row that counts down.
        buy.setBuyInValidNums(0);
        buy.setBuyEndTime(new Date(System.currentTimeMillis() + 86400000L));
        RecyclerView list = new RecyclerView(screen.get());
        list.setId(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(screen.get()));
        list.setAdapter(new HomeGroupBuyItemAdapter(screen.get(), new ArrayList<>(List.of(buy))));
        screen.get().setContentView(list);
        until(() -> row(screen.get(), R.id.recyclerView, 0) != null);
        // Only this text view is kept; the later checks read it after the row has been detached
        // and destroyed.
        TextView countdown = row(screen.get(), R.id.recyclerView, 0).findViewById(R.id.tv_num);

        ViewGroup content = (ViewGroup) list.getParent(); // the row leaves the window and comes back
        content.removeView(list);
        content.addView(list);
        // Clearing the text means any text seen after idling must come from a new tick.
        countdown.setText("");
        // Advancing the paused main looper by two seconds runs any ticks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The countdown is running again after the row came back, so the text ends with 秒.
        assertTrue(countdown.getText().toString().endsWith("秒"));

        // Driving the activity through pause, stop and destroy closes the screen.
        screen.pause().stop().destroy();
        countdown.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The text stays empty, so no tick ran after the screen was destroyed.
        assertEquals("", countdown.getText().toString());
    }

    /** A shop owner's group buy in the ground: a member joins it from the ground's group-buy page and goes to checkout at the group price. */
    @Test
    public void joinAGroundGroupBuyAtItsPrice() throws Exception {
        // A second shop's goods owned by another account sit in the store beside the group-buy
        // goods.
        Map<String, Object> pear = CartTest.goods("g2", "梨", 4.0, "s2"); // another shop's
        pear.put("goodsOwner", "13900000001");
        backend.store.goods.add(pear);
        // The shop is created on the backend and its id read from the answer, so the apple below
        // can belong to it.
        String s1 = (String) JsonUtils.fromJson(Start.call(backend, "GroundShopPOST?interface=GroundShopBasicCreat&username=13900000000&postclass="
                + URLEncoder.encode("{\"shopName\":\"果园\",\"isUsePay\":0}", StandardCharsets.UTF_8)), Map.class).get("shopId");
        backend.store.goods.add(CartTest.goods("g1", "苹果", 3.5, s1)); // the group buy owner's, 10 in stock
        // The ground's JSON is kept whole because it is also passed to the page as its "date"
        // extra.
        String ground = Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000000&postclass="
                + URLEncoder.encode("{\"groundName\":\"花园\"}", StandardCharsets.UTF_8));
        // The owner joins the ground, so the group buy created next belongs to a ground member.
        Start.call(backend, "Ground?interface=GroundJoin&username=13900000000&id=" + JsonUtils.fromJson(ground, GroundBean.class).getGroundId());
        // Type 4 with num 5 and price 2.5 for the resource "g1#" plus the owner's account; the end
        // time lies far ahead.
        Start.call(backend, "GroundShop?interface=GroundShopActivityCreat&username=13900000000&postclass=" + URLEncoder.encode(
                "{\"type\":4,\"num\":5,\"price\":2.5,\"resourceId\":\"g1#13900000000\",\"resourceName\":\"苹果团购\",\"resourceImage\":\"\","
                        + "\"startTime\":\"2026-01-01 10:00:00\",\"endTime\":\"2099-01-01 10:00:00\"}", StandardCharsets.UTF_8));
        // The "社区团购" type with the ground's JSON selects that ground's group-buy page.
        AppCompatActivity page = (AppCompatActivity) Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class)
                .putExtra("type", "社区团购").putExtra("date", ground));
        until(() -> row(page, R.id.recyclerView, 0) != null);
        click(row(page, R.id.recyclerView, 0).findViewById(R.id.tv_group_buy));
        View[] sheet = new View[1];
        until(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // The sheet's view is taken as soon as the fragment has one; no forced layout is
                // needed for these fields.
                if (f instanceof GoodsGroupBuyReceiveDialog) sheet[0] = f.getView();
            }
            return sheet[0] != null;
        });
        ((TextView) sheet[0].findViewById(R.id.et_nums)).setText("11");
        // 11 at the group price of 2.5 gives 27.5, shown with two decimals.
        assertEquals("27.50元", ((TextView) sheet[0].findViewById(R.id.tv_use_price)).getText().toString());
        click(sheet[0].findViewById(R.id.tv_creat));
        // 11 exceeds the apple's stock, so creating is refused.
        until(() -> "商品数量不足".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) sheet[0].findViewById(R.id.et_nums)).setText("3");
        click(sheet[0].findViewById(R.id.tv_creat));
        Intent[] next = new Intent[1];
        // Assigning inside the condition keeps the intent the wait found.
        until(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(CreateShopOrderActivity.class.getName(), next[0].getComponent().getClassName());
        GoodsShopCartLocal picked = JsonUtils.parseList(next[0].getStringExtra("itemClickGoods"), GoodsShopCartLocal.class).get(0);
        // The picked goods carry the group owner's shop, not the other shop.
        assertEquals(s1, picked.getGsbb().getShopId());
        BaiChuangHuiGoodsSQL apple = JsonUtils.parseList(JsonUtils.toJson(picked.getGoods()), BaiChuangHuiGoodsSQL.class).get(0);
        // The name carries the group-buy prefix.
        assertEquals("[团购商品] 苹果", apple.getGoodsName());
        assertEquals(3, (int) apple.getSelectCount());
        // The unit price is the group price 2.5, not the goods' own 3.5.
        assertEquals(2.5, apple.getGoodsNowprice(), 0);
        assertFalse(Start.launch(next[0]).isFinishing()); // the order screen opens with the shop's own record
    }
}
