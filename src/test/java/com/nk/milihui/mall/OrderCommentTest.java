/*
 * Follows a received order from the buyer's order list to the comment screen and checks what a
 * submitted comment changes in the BackendServer. setUp signs in, stocks one apple, places a
 * one-apple order through the payment call and marks it state 4. The test taps the row's comment
 * button, starts the screen that click asks for and submits twice: first with no text, which is
 * refused, then after setting four stars and entering text.
 */
package com.nk.milihui.mall;

import static com.nk.milihui.mall.CartTest.goods;
import static com.nk.milihui.mall.CartTest.row;
import static com.nk.milihui.mall.CartTest.pause;
import static com.nk.milihui.mall.CartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.MyOrderCommentActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyOrdersActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13800000001", "pw123456");
        backend.store.goods.add(goods("g1", "苹果", 3.5, "s1"));
        // One apple at 3.5, sent below as totalFee 350.
        String order = "[{\"shopName\":\"水果店\",\"goodsOwner\":\"13900000000\",\"orderTotalPrice\":3.5,\"actualTotalPrice\":3.5,\"isUsePay\":0,"
                + "\"coupon\":\"无优惠\",\"yuyueTime\":\"2026-12-20 00:00:00\",\"orderStarttime\":540,\"orderEndtime\":600,\"itemlist\":[{\"goodsId\":\"g1\",\"goodsName\":\"苹果\",\"goodsTitleimgurl\":\"\",\"goodsNowprice\":3.5,\"goodsCount\":1,\"actualPaymentAmount\":3.5,\"goodsState\":0}]}]";
        Start.call(backend, "transfer?interface=v1/weixin/apppay.json&paytype=unpay&totalFee=350&usePoint=0&username=13800000001&postclass="
                + URLEncoder.encode(order, StandardCharsets.UTF_8));
        backend.store.orders.get(0).put("orderState", 4); // received
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A tap just before four fifths of a rating bar gives four stars. */
    private static void fourStars(Activity a, int id) {
        // The decor view is measured and laid out at 720 by 1280 first; before that the bar's
        // width is 0 and the tap would land at x 0.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        View bar = a.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, at 0.79 of the measured width and y 1; the star label is read
        // right after, so the down alone must set the rating.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.79f, 1, 0));
    }

    private static void submit(Activity a) throws Exception {
        pause(); // ClickUtil drops a click within 500 ms of the last one
        a.findViewById(R.id.submit_comment).performClick();
    }

    @Test
    public void commentAReceivedOrder() throws Exception {
        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        until(() -> row(orders, R.id.refreshRecyclerView, 0) != null);
        // Spaces the comment click from any click before it, as submit does.
        pause();
        row(orders, R.id.refreshRecyclerView, 0).findViewById(R.id.btn_goods_comment).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderCommentActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity only records the intent, so the comment screen is started from it
        // here.
        Activity comment = Start.launch(next);

        // five stars are preset; the text is required
        submit(comment);
        until(() -> "请填写评价信息".equals(ShadowToast.getTextOfLatestToast()));
        fourStars(comment, R.id.rsv_rating);
        // The label now follows the tapped rating instead of the preset five stars.
        assertEquals("4.0星 较好", ((TextView) comment.findViewById(R.id.tv_starMean)).getText().toString());

        ((EditText) comment.findViewById(R.id.et_goodscomment)).setText("很甜");
        submit(comment);
        until(() -> "评价成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(comment.isFinishing());
        // The stored comment moves the order from state 4 to 5.
        assertEquals(5, ((Number) backend.store.orders.get(0).get("orderState")).intValue());
        // Reads the backend's comment listing for g1 directly, first page of 20.
        String listed = Start.call(backend, "BCHGoods?interface=get_comment&goodsid=g1&username=13800000001&curPage=0&pageSize=20");
        assertTrue(listed, listed.contains("\"commentContent\":\"很甜\"") && listed.contains("\"commentScore\":4.0"));
        // the goods' review counts: four stars is a good review
        Map<String, Object> g1 = backend.store.goods.get(0);
        // List.of rejects nulls, so this also fails if any count field is missing; each value must
        // be an Integer to equal 1 or 0.
        assertEquals(List.of(1, 0, 0), List.of(g1.get("goodsGoodevalnum"), g1.get("goodsMidevalnum"), g1.get("goodsBadevalnum")));
    }
}
