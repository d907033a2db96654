package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.GoodsDetailsActivity;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.frament.GoodsRentFragment;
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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GoodsRentTest {
    /**
     * Replaced in setUp before every test; all Start.call checks and op overrides in a test go to
     * this instance.
     */
    private BackendServer backend;
    /**
     * The owner's phone matches the book's goodsOwner, so the owner manages the book's rentals
     * from the shop side, and reader is the one who borrows.
     */
    private Sys_login owner, reader;
    /**
     * The one book every test uses; borrowSheet serializes this same map into each details intent,
     * so changing it (as borrowingIsRefused does with goodsState) changes what later sheets open
     * with.
     */
    private final Map<String, Object> book = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        owner = Start.signIn(backend, "13910000001", "pw1");
        reader = Start.signIn(backend, "13910000002", "pw2");
        // goodsState "y" is the on-sale value here; borrowingIsRefused switches it to "o" to get
        // the off-sale refusal.
        book.putAll(Map.of("goodsId", "b1", "goodsName", "三体", "goodsOwner", "13910000001", "shopId", "s1", "goodsState", "y",
                "goodsRentPrice", 0.5, "goodsRentUnit", "天", "goodsNowprice", 30.0, "goodsDiscount", 1.0, "goodsTitleimgurl", ""));
        backend.store.goods.add(book);
    }

    /**
     * Waits through until for the latest toast to equal text; only the newest toast is compared,
     * so an older toast with the same text that is still the latest also passes.
     */
    private static void toast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The deposit the user pays through the payment stand-in (yuan). */
    private void deposit(Sys_login user, int yuan) throws Exception {
        // totalFee is sent in fen, so 100 yuan becomes 10000; the response is the order whose
        // prepayid is passed to payNotify below to finish the deposit.
        String order = Start.call(backend, "transfer?interface=v1/weixin/apppay.json&paytype=deposit&totalFee=" + yuan * 100 + "&userId=" + user.getUsername());
        // The regex keeps only the quoted value after "prepayid"; if the response has no such
        // field, replaceAll leaves the whole text and that is sent as id.
        Start.call(backend, "transfer?interface=payNotify&id=" + order.replaceAll(".*\"prepayid\":\"([^\"]+)\".*", "$1"));
    }

    /**
     * Makes login the current user in both places the app reads: the locally saved User (saved
     * with a dummy token, then reloaded) and the static SysLogin; screens opened afterwards act as
     * this user.
     */
    private static void switchTo(Sys_login login) {
        User user = new User();
        user.setUsername(login.getUsername());
        user.setMobi(login.getPhone());
        EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user, "token");
        EnjoyshopApplication.getApplicationInstance().loadUserFromLocal();
        EnjoyshopApplication.setSysLogin(login);
    }

    /** The book's page in the library shop, its borrow sheet opened and the deposit shown; returns the sheet's borrow button. */
    private View borrowSheet() throws Exception {
        // The details screen reads the book as JSON from "food", an empty "shopbean", and the
        // shop's basic data as JSON in "basicbean".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("food", JsonUtils.toJson(book))
                .putExtra("shopbean", "").putExtra("basicbean", "{\"shopId\":\"s1\",\"shopName\":\"书屋\",\"shopAddress\":\"一号楼\",\"shopType\":\"微社区图书馆\"}");
        Activity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        Thread.sleep(600); // ClickUtil takes one click per 500 ms
        detail.findViewById(R.id.bt_rent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The borrow sheet is taken as the latest dialog; its deposit field fills in
        // asynchronously, so the wait below must pass before its button is worth pressing.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        until(() -> !((TextView) sheet.findViewById(R.id.tv_deposit)).getText().toString().isEmpty());
        // Keeps the caller's click on the returned button outside the 500 ms click window.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle(); // the reader's current rentals have come too
        return sheet.findViewById(R.id.bt_go_rent);
    }

    /**
     * Drains the main looper so the confirmation dialog exists, then presses its positive button;
     * it casts whatever dialog is latest, so it must follow a click that opens an AlertDialog.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The rentals page of this type (借阅记录 / 借阅管理) with its first row laid out. */
    private static RecyclerView rentals(String type) throws Exception {
        Activity screen = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class).putExtra("type", type).putExtra("date", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen builds its page 500 ms after it starts
        // One-slot array so the lambda can hand the found list out.
        RecyclerView[] rv = new RecyclerView[1];
        until(() -> {
            View decor = screen.getWindow().getDecorView(); // the pager adds its page once laid out
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 2000);
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof GoodsRentFragment && f.getView() != null) rv[0] = f.getView().findViewById(R.id.rv_wares);
            }
            // Keeps waiting until the fragment's view exists and its list has at least one row; a
            // list that stays empty never passes.
            return rv[0] != null && rv[0].getAdapter().getItemCount() > 0;
        });
        // Lays out the list itself so getChildAt(0) returns a row view for state() and the row
        // buttons.
        layout(rv[0]);
        // Spaces the caller's first click on a row from earlier clicks.
        Thread.sleep(600);
        return rv[0];
    }

    /**
     * An exact 720x2000 measure and layout makes the RecyclerView create views for its visible
     * rows; without it getChildAt returns null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 2000);
    }

    /**
     * Reads the state label of the first laid-out row, so the caller must have laid out rv first.
     */
    private static String state(RecyclerView rv) {
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tv_rentState)).getText().toString();
    }

    /**
     * Asks the backend directly for the user's rentals in the given state, first page of up to 20,
     * and returns the raw response so tests can look for a substring.
     */
    private String rentals(Sys_login user, String state) throws Exception {
        return Start.call(backend, "GoodsRent?interface=GoodsRentGetMe&page=0&pageSize=20&username=" + user.getUsername() + "&state=" + state);
    }

    /** A reader borrows a library book, the shop lends it, the reader asks to return it and the shop confirms the return. */
    @Test
    public void borrowLendAndReturn() throws Exception {
        // 100 is the least deposit the sheet accepts; borrowingIsRefused shows 50 being refused.
        deposit(reader, 100);
        borrowSheet().performClick();
        confirm();
        toast("借阅成功");
        // The reader's own list, whose first row is the new rental.
        RecyclerView mine = rentals("借阅记录");
        assertEquals("用户已下单", state(mine));

        switchTo(owner);
        RecyclerView lending = rentals("借阅管理");
        // The lend button opens a dialog with a receipt note; its confirm button then asks for an
        // AlertDialog confirmation.
        lending.getChildAt(0).findViewById(R.id.tv_confirmRent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog lend = ShadowDialog.getLatestDialog();
        ((EditText) lend.findViewById(R.id.receipt_description)).setText("书角有折痕");
        lend.findViewById(R.id.btn_confirm_rent).performClick();
        confirm();
        // Once lent, the rental leaves the shop's current list.
        until(() -> lending.getAdapter().getItemCount() == 0);
        // The note typed into the lend dialog is stored on the reader's rental under state "1".
        assertTrue(rentals(reader, "1").contains("书角有折痕"));

        switchTo(reader);
        mine = rentals("借阅记录");
        assertEquals("商家已接单", state(mine));
        // The reader asks to return the book.
        mine.getChildAt(0).findViewById(R.id.tv_back).performClick();
        confirm();
        toast("申请成功");

        switchTo(owner);
        RecyclerView shop = rentals("借阅管理");
        // The shop's list now shows the return request.
        assertEquals("用户申请退回", state(shop));
        shop.getChildAt(0).findViewById(R.id.tv_confirmBack).performClick();
        confirm();
        toast("归还成功");
        // After the confirmed return, the rental under state "4" carries a returnTime field.
        assertTrue(rentals(reader, "4").contains("returnTime"));
    }

    /** The sheet refuses a deposit under 100 and a fourth book at once; the stand-in refuses a book taken off sale. */
    @Test
    public void borrowingIsRefused() throws Exception {
        // 50 is under the 100 minimum, so the sheet refuses with a toast and no confirmation
        // dialog.
        deposit(reader, 50);
        borrowSheet().performClick();
        toast("借阅失败，押金不足，使用借阅服务需保证充值押金不小于100元");

        // A second 50 brings the deposit to 100, so the sheet passes the deposit check; with the
        // book off sale the refusal comes only after confirm.
        deposit(reader, 50);
        book.put("goodsState", "o");
        borrowSheet().performClick();
        confirm();
        toast("商品已下架");

        book.put("goodsState", "y");
        String rent = URLEncoder.encode("{\"goodsId\":\"b1\"}", StandardCharsets.UTF_8);
        // Three open rentals reach the limit, so the sheet refuses a fourth without a
        // confirmation.
        for (int i = 0; i < 3; i++) {
            Start.call(backend, "GoodsRent?interface=GoodsRentSubmit&username=" + reader.getUsername() + "&postclass=" + rent);
        }
        borrowSheet().performClick();
        toast("借阅失败，同时借阅总数不大于3册");
    }

    /** The shop finds a borrow by its code (an unknown code shows the empty notice) and refuses it; the reader withdraws another. */
    @Test
    public void shopRefusesAndReaderWithdraws() throws Exception {
        String rent = URLEncoder.encode("{\"goodsId\":\"b1\"}", StandardCharsets.UTF_8);
        Start.call(backend, "GoodsRent?interface=GoodsRentSubmit&username=" + reader.getUsername() + "&postclass=" + rent);
        // Two rentals of the same book; only the pick code of the second is kept for the search.
        String code = JsonUtils.fromJson(Start.call(backend, "GoodsRent?interface=GoodsRentSubmit&username=" + reader.getUsername() + "&postclass=" + rent),
                com.nk.milihui.HBean.BaiChuangHuiGoodsRentBean.class).getPickCode();

        switchTo(owner);
        RecyclerView shop = rentals("借阅管理");
        // The list's grandparent holds the search box and the empty notice.
        View page = (View) shop.getParent().getParent();
        ((EditText) page.findViewById(R.id.et_search_link)).setText("000");
        page.findViewById(R.id.iv_search_link).performClick();
        toast("未查询到相关商品");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_NoMessage).getVisibility());
        // Click spacing before the second search.
        Thread.sleep(600);
        ((EditText) page.findViewById(R.id.et_search_link)).setText(code);
        page.findViewById(R.id.iv_search_link).performClick();
        // The matching search shows the list again with exactly the one rental.
        until(() -> page.findViewById(R.id.mRefreshLaout).getVisibility() == View.VISIBLE && shop.getAdapter().getItemCount() == 1);
        layout(shop);
        Thread.sleep(600);
        // The shop cancels the found rental, which then appears under state "2" among the reader's
        // rentals.
        shop.getChildAt(0).findViewById(R.id.tv_cancleRent).performClick();
        confirm();
        toast("取消成功");
        assertTrue(rentals(reader, "2").contains(code));

        switchTo(reader);
        RecyclerView mine = rentals("借阅记录");
        assertEquals(2, mine.getAdapter().getItemCount());
        layout(mine);
        // Row order isn't relied on: the withdraw button comes from whichever row still shows the
        // ordered state, since the other rental was refused.
        View withdraw = ((TextView) mine.getChildAt(0).findViewById(R.id.tv_rentState)).getText().equals("用户已下单")
                ? mine.getChildAt(0).findViewById(R.id.tv_cancleRent) : mine.getChildAt(1).findViewById(R.id.tv_cancleRent);
        withdraw.performClick();
        confirm();
        // Withdrawing removes that row, leaving one.
        until(() -> mine.getAdapter().getItemCount() == 1);
        // The state "0" query now answers with the failback text.
        assertTrue(rentals(reader, "0").contains("failback"));
    }

    /** The shop leaves its rentals page while a code search is on its way; the late answer does not crash the app. */
    @Test
    public void searchAnsweredAfterThePageIsGone() throws Exception {
        // One rental, so the shop list has a row and the page opens.
        Start.call(backend, "GoodsRent?interface=GoodsRentSubmit&username=" + reader.getUsername() + "&postclass=" + URLEncoder.encode("{\"goodsId\":\"b1\"}", StandardCharsets.UTF_8));
        switchTo(owner);
        RecyclerView shop = rentals("借阅管理");
        View page = (View) shop.getParent().getParent();
        java.util.concurrent.CountDownLatch gone = new java.util.concurrent.CountDownLatch(1);
        BackendServer.Op search = backend.op("GoodsRentSelectShopKey");
        backend.on("GoodsRentSelectShopKey", p -> {
            gone.await();
            return search.handle(p);
        });
        ((EditText) page.findViewById(R.id.et_search_link)).setText("000");
        page.findViewById(R.id.iv_search_link).performClick();
        // Removes the list fragment while the search is still held back.
        for (Fragment f : ((FragmentActivity) shop.getContext()).getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsRentFragment) f.getParentFragmentManager().beginTransaction().remove(f).commitNow();
        }
        // Releases the answer only after the fragment is gone.
        gone.countDown();
        // Gives the answer time to come back, then the main looper runs its callback; the test
        // passes if nothing throws.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A load-more that the server failed is asked again by the next pull: the shop's 21st rental shows. */
    @Test
    public void loadMoreAfterAFailureShowsThatPage() throws Exception {
        String rent = URLEncoder.encode("{\"goodsId\":\"b1\"}", StandardCharsets.UTF_8);
        // 21 rentals spread over users r0 to r6, three each (i / 3), which stays within the
        // three-book limit per reader.
        for (int i = 0; i < 21; i++) {
            Start.call(backend, "GoodsRent?interface=GoodsRentSubmit&username=r" + i / 3 + "&postclass=" + rent);
        }
        switchTo(owner);
        RecyclerView shop = rentals("借阅管理");
        // Only the next GoodsRentGetShop call fails, which is the first load-more.
        Start.failOnce(backend, "GoodsRentGetShop");
        for (int pull = 0; pull < 2; pull++) {
            // Scrolls to the bottom so the drag below counts as a pull for more.
            shop.scrollBy(0, 100000);
            View refresh = (View) shop.getParent();
            long t = SystemClock.uptimeMillis();
            // A 500 px upward drag, from y 1500 to 1000, on the refresh layout starts a load-more.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 1500, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 360, 1000, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 360, 1000, 0));
            Thread.sleep(3100); // one load-more each 3 s
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first page and the retried page are both shown: 21 rows.
        until(() -> shop.getAdapter().getItemCount() == 21);
    }
}
