/*
 * Robolectric tests that run both single-goods order screens through the same checks against a
 * local BackendServer. setUp starts that server and signs in a fixed phone number before any
 * screen opens, and tearDown stops the server. open() builds a screen's intent with an order type
 * and goods JSON, and order() waits out the click guard before pressing the order button. Each
 * test loops over SCREENS and waits with until() for toast text, resetting ShadowToast so the next
 * screen starts with no toast.
 */
package com.nk.milihui.mall;

import static com.nk.milihui.mall.CartTest.goods;
import static com.nk.milihui.mall.CartTest.pause;
import static com.nk.milihui.mall.CartTest.until;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.CreateOrderActivity;
import com.nk.milihui.Rdrd_Mall.activity.CreateOrderActivityBak;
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
import java.util.ArrayList;
import java.util.List;

/** The order screens of one goods (CreateOrderActivity and its older copy CreateOrderActivityBak). */
@RunWith(RobolectricTestRunner.class)
public class SingleGoodsOrderTest {

    /**
     * Both screen classes take the same intent extras and view ids, so each test treats them alike
     * and names the failing class in its message.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(CreateOrderActivity.class, CreateOrderActivityBak.class);

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13800000001", "pw123456");
        // Being a static field, it would otherwise keep whatever an earlier test or screen left in
        // it.
        EnjoyshopApplication.guanZhuList = new ArrayList<>(); // as the main screen leaves it for a user who follows no ground
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * setup() runs create, start and resume, so the returned screen is resumed and has sent its
     * first requests; the goods carry id g1 and the given price, and type picks the kind of order.
     */
    private static Activity open(Class<? extends Activity> screen, String type, double price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("type", type).putExtra("itemClickGoods", JsonUtils.toJson(goods("g1", "苹果", price, "s1")));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void order(Activity screen) throws Exception {
        pause(); // ClickUtil drops a click within 500 ms of the last one
        screen.findViewById(R.id.btn_create_order).performClick();
    }

    /** Without a saved address the stand-in answers failback: the screen stays and asks for an address. */
    @Test
    public void screensOpenWithoutASavedAddressAndAskForOne() throws Exception {
        // A one-slot array serves as a counter the lambda can change, since a lambda may only
        // capture effectively final locals.
        int[] asked = new int[1];
        // The current handler is fetched before on() replaces it, so the wrapper counts each call
        // and still gives the backend's usual answer.
        BackendServer.Op addresses = backend.op("get_myaddress");
        backend.on("get_myaddress", p -> {
            asked[0]++;
            return addresses.handle(p);
        });
        for (Class<? extends Activity> screen : SCREENS) {
            // The counter runs across both screens, so each screen waits for two calls beyond the
            // count it saw before opening.
            int seen = asked[0];
            Activity order = open(screen, "normal", 3.5);
            until(() -> asked[0] >= seen + 2); // on create and on resume
            pause();
            order(order);
            until(() -> "请输入收货地址后下单".equals(ShadowToast.getTextOfLatestToast()));
            // Without the reset, the next screen's wait would match the toast left by this one.
            ShadowToast.reset();
        }
    }

    /** A free or points order the server refuses leaves the order button usable, so it can be sent again. */
    @Test
    public void refusedFreeAndPointsOrdersCanBeSentAgain() throws Exception {
        // Address JSON marked as default (userIsDefault 1), saved under the signed-in number
        // before any screen opens so that every screen loads it.
        String a = "{\"userName\":\"张三\",\"userPhone\":\"13800000001\",\"userAddress\":\"北京市海淀区\",\"userSmallAddress\":\"1号楼\",\"addressLable\":\"\",\"userIsDefault\":1}";
        Start.call(backend, "CommonInterface?interface=push_myaddress&username=13800000001&postclass=" + URLEncoder.encode(a, StandardCharsets.UTF_8));
        // Every free-goods order is answered with "fail", which the screens show as a network
        // error.
        backend.on("push_freegetgoodsorder", p -> "fail");
        for (Class<? extends Activity> screen : SCREENS) {
            for (String type : List.of("normal", "pointexchange")) {
                // A normal order priced 0 is sent as a free order, while pointexchange at 3.5 is a
                // points order; both reach push_freegetgoodsorder here.
                Activity order = open(screen, type, "normal".equals(type) ? 0 : 3.5);
                // Waiting until the saved name shows ensures the address has loaded; clicking
                // earlier would get the ask-for-address toast instead.
                until(() -> "张三".equals(((TextView) order.findViewById(R.id.username_order)).getText().toString()));
                order(order);
                until(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
                ShadowToast.reset();
                // The button must still be enabled after the refusal; the message names the screen
                // and type that failed.
                assertTrue(screen.getSimpleName() + " " + type, order.findViewById(R.id.btn_create_order).isEnabled());
            }
        }
    }
}
