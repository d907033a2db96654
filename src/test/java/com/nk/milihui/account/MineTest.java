/*
 * Tests the mine tab inside FragmentThreeActivity: the user data and banner it shows, converting
 * gold, the operator's entry grids, the side navigation entries, part-time identity and logout.
 * setUp logs the account in through the backend and sets the nickname, gold and recharge point on
 * the stored user. It then loads the user info and the app-open data into EnjoyshopApplication, so
 * the tab shows them without logging in by itself. mine() clicks the tab and polls until the
 * MineFragment has a view. Clicks are preceded by a 600 ms sleep because the views accept only one
 * click per 500 ms.
 */
package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.open;
import static com.nk.milihui.account.Screens.started;
import static com.nk.milihui.account.Screens.toast;
import static com.nk.milihui.account.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.SplashActivity;
import com.nk.milihui.HAdapter.MineRecycleAdapter;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Start;
import com.nk.milihui.Utils.Phone_info;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Kept so tests can change stored records and add banners through Home.
     */
    private BackendServer backend;
    /**
     * The stored record of the signed-in user; tests set fields on it and read back what the app
     * wrote.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13100000001", "secret1");
        // Logs in through the backend with the device value that Phone_info derives for this user,
        // before the user info below is fetched.
        Start.call(backend, "AccountInformation?interface=android_login&username=13100000001&passwd=secret1&imei="
                + Phone_info.getLoginuniqinfo(RuntimeEnvironment.getApplication(), "13100000001"));
        user = backend.store.users.get("13100000001");
        // These values go on the stored record before get_userinfo, so the Sys_login fetched next
        // carries them into the tab.
        user.put("nickname", "小红");
        user.put("goldNums", 250);
        user.put("rechargepoint", 12.5);
        EnjoyshopApplication.setSysLogin(JsonUtils.fromJson(Start.call(backend,
                "AccountInformation?interface=get_userinfo&username=13100000001"), com.nk.milihui.Rdrd_Mall.bean.Sys_login.class));
        // The app-open data is fetched from openAppDateGet and assigned to the application
        // directly, not loaded by any screen.
        EnjoyshopApplication.loginManageBean = JsonUtils.fromJson(Start.call(backend,
                "CommonInterface?interface=openAppDateGet&username=13100000001"), LoginManageBean.class);
    }

    /** The main screen with the mine tab shown; returns the tab's view. */
    private View mine(Activity main) throws Exception {
        main.findViewById(R.id.ll_mine).performClick();
        // A one-element array lets the lambda hand back the found view, because captured locals
        // must be effectively final.
        View[] page = new View[1];
        until(() -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                // The fragment is matched by class name and only counts once its view exists,
                // since a fragment can be added before its view is created.
                if (f.getClass().getName().equals("com.nk.milihui.Fragment.MineFragment") && f.getView() != null) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndConvertsGold() throws Exception {
        // Adds one valid banner of type 2, so the tab's banner should end with exactly one real
        // item.
        Home.banners(backend).add(Map.of("type", 2, "isValid", 1, "imgUrl", "http://img/mine.png", "name", "活动"));
        Activity main = open(com.nk.milihui.HActivity.FragmentThreeActivity.class, null);
        View page = mine(main);
        assertEquals("小红", text(page, R.id.txt_user_name));
        // The banner fills in asynchronously, so its real count is polled rather than read once.
        until(() -> ((com.youth.banner.Banner<?, ?>) page.findViewById(R.id.mBanner)).getRealCount() == 1);
        assertEquals("250", text(page, R.id.tvCurrentGold));

        Thread.sleep(600); // the tab takes one click per 500 ms (ClickUtil)
        page.findViewById(R.id.llCurrentGold).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("兑换成功");
        // The store ends with 50 of the 250 coins, so the conversion took 200; the double is
        // compared within 1e-9.
        assertEquals(50, user.get("goldNums"));
        assertEquals(0.02, (Double) user.get("currentpoint"), 1e-9);
    }

    /** Not signed in (no user record), converting gold answers that there is too little instead of crashing. */
    @Test
    public void convertWhenNotSignedInAsksForMoreGold() throws Exception {
        // Both the session data and the static sysLogin are cleared, so no user record is left
        // when the tab opens.
        EnjoyshopApplication.getApplicationInstance().clearUserData();
        EnjoyshopApplication.sysLogin = null;
        Activity main = open(com.nk.milihui.HActivity.FragmentThreeActivity.class, null);
        View page = mine(main);

        Thread.sleep(600);
        page.findViewById(R.id.llCurrentGold).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("金币余额不足，起兑金币100");
    }

    /** Launched on a fresh stand-in, the mine tab shows the operator's entries, each opening its screen, and the user's invite code. */
    @Test
    public void launchShowsTheOperatorsEntriesAndTheInviteCode() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst", false);
        Activity splash = open(SplashActivity.class, null);
        Intent[] next = new Intent[1];
        // The intent is captured inside the poll because getNextStartedActivity consumes it;
        // Start.launch then opens the screen that splash chose.
        until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Activity main = Start.launch(next[0]);
        View page = mine(main);
        assertEquals("邀请码：13100000001", text(page, R.id.tvAviteCode));
        String a = "com.nk.milihui.Rdrd_Mall.activity.";
        // Each row holds a grid id, the title of an entry in that grid, and the class name its
        // click should start.
        Object[][] entries = {{R.id.recycler_view_minepage_01, "充值", a + "MyRechargeActivity"}, {R.id.recycler_view_order_manage, "我的订单", a + "MyOrdersActivity"},
                {R.id.recycler_view_basicservice, "广告服务", "com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity"}};
        Screens.drain(main);
        for (Object[] entry : entries) {
            RecyclerView grid = page.findViewById((Integer) entry[0]);
            List<String> titles = new ArrayList<>();
            // Titles are read from the adapter data, so each entry's position is found by indexOf
            // rather than fixed in the test.
            for (HomeCampaignBean b : ((MineRecycleAdapter) grid.getAdapter()).getData()) {
                titles.add(b.getTitle());
            }
            View root = main.getWindow().getDecorView();
            // The decor view is measured and laid out at 720x1280 so that RecyclerView binds view
            // holders; without a layout, findViewHolderForAdapterPosition returns null.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            // The sleep runs on every pass, so each click in the loop clears the 500 ms limit.
            Thread.sleep(600);
            grid.findViewHolderForAdapterPosition(titles.indexOf((String) entry[1])).itemView.performClick();
            assertEquals(entry[2], started(main));
        }
    }

    @Test
    public void entriesPartTimeAndLogout() throws Exception {
        user.put("parttime", true);
        Activity main = open(com.nk.milihui.HActivity.FragmentThreeActivity.class, null);
        View page = mine(main);

        // Only the in-memory Sys_login changes here, not the stored user, and the convert is still
        // refused.
        EnjoyshopApplication.getSysLogin().setGoldNums(50); // under the 100 coins a convert takes
        Thread.sleep(600);
        page.findViewById(R.id.llCurrentGold).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("金币余额不足，起兑金币100");

        Thread.sleep(600);
        page.findViewById(R.id.ivDrawableRight).performClick();
        // The label is polled until it shows the part-time identity, which follows from parttime
        // set on the stored record.
        until(() -> "兼职账号".equals(text(page, R.id.tvIdentity)));

        Screens.drain(main);
        String a = "com.nk.milihui.Rdrd_Mall.activity.";
        // Each pair is a navigation view id and the class name that clicking it should start.
        Object[][] entries = {{R.id.nav_real_name, a + "RealNameActivity"}, {R.id.nav_cash_detail, a + "CashDetailActivity"},
                {R.id.nav_recharge, a + "MyRechargeActivity"}, {R.id.nav_address_manage, a + "AddressListActivity"},
                {R.id.nav_add_address, a + "AddressAddActivity"}, {R.id.nav_deposit, a + "DepositActivity"},
                {R.id.nav_change_password, a + "PhoneCodeLoginActivity"}, {R.id.nav_common_question, a + "CommonQuestionActivity"},
                {R.id.nav_complaints, "com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity"},
                {R.id.nav_mentorship, a + "MentorShipActivity"}, {R.id.tvEditmaterials, a + "DataEditActivity"}};
        for (Object[] entry : entries) {
            page.findViewById((Integer) entry[0]).performClick();
            assertEquals(entry[1], started(main));
        }

        // Confirming logout starts the splash screen and clears the user; the name label returns
        // to the sign-in prompt, and later entries answer with the login-required toast.
        page.findViewById(R.id.nav_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Screens.SPLASH, started(main));
        assertNull(EnjoyshopApplication.user());
        assertEquals("点击头像登录", text(page, R.id.txt_user_name));
        page.findViewById(R.id.nav_real_name).performClick();
        toast("请登录后操作");
    }
}
