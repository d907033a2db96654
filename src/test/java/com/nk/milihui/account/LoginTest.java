/*
 * Exercises the password login screen against a BackendServer. A registered user reaches the
 * splash screen with the session stored and the heartbeat service started, while an empty field, a
 * wrong password or a ban each end on a toast. The admin button signs in by phone, and WeChat
 * sign-in is refused. setUp signs in and then clears user data, so each test starts logged out
 * while the account stays in the backend store.
 */
package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.open;
import static com.nk.milihui.account.Screens.started;
import static com.nk.milihui.account.Screens.toast;
import static com.nk.milihui.account.Screens.type;
import static com.nk.milihui.account.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HService.HeartBeatService;
import com.nk.milihui.Rdrd_Mall.activity.LoginActivity;
import com.nk.milihui.Start;
import com.nk.milihui.wxapi.WXEntryActivity;
import com.nk.stubs.BackendServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Kept so that tests can edit the stored user record, as refusedLogins does to ban the
     * account.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13900000001", "secret1");
        // Drops the session that signIn left, so the login screen starts with no user while the
        // account remains in backend.store.
        EnjoyshopApplication.getApplicationInstance().clearUserData();
    }

    /**
     * Every call ticks the agreement box before clicking login and returns the screen, so callers
     * can check what it started or finished.
     */
    private Activity login(String user, String pwd) throws Exception {
        Activity login = open(LoginActivity.class, null);
        type(login, R.id.phone_number_reg1, user);
        type(login, R.id.verify_code_reg, pwd);
        ((CheckBox) login.findViewById(R.id.cb_ensure)).setChecked(true);
        login.findViewById(R.id.loginbutton).performClick();
        return login;
    }

    @Test
    public void registeredUserGetsIn() throws Exception {
        Activity login = login("13900000001", "secret1");

        assertEquals(Screens.SPLASH, started(login));
        assertTrue(login.isFinishing());
        assertEquals("13900000001", EnjoyshopApplication.getUsername2());
        assertEquals("13900000001", EnjoyshopApplication.getSysLogin().getUsername());
        Intent service;
        boolean heartBeat = false;
        // getNextStartedService pops one recorded intent per call and returns null when none
        // remain, so the loop drains them all. It ORs in whether any intent targeted
        // HeartBeatService, so the order of started services does not matter.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            heartBeat |= HeartBeatService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(heartBeat);
    }

    @Test
    public void refusedLogins() throws Exception {
        // Each attempt opens a new login screen, and toast checks the latest message that the
        // attempt produced.
        login("", "secret1");
        toast("请输入账号");
        login("13900000001", "");
        toast("请输入密码");

        login("13900000001", "wrong1");
        toast("账号或密码错误");

        // The unseal time is set 86400000 ms (one day) ahead of now, so the account is still
        // banned at login.
        backend.store.users.get("13900000001").put("unsealtime", new Date(System.currentTimeMillis() + 86400000L));
        login("13900000001", "secret1");
        // The ban message is matched by prefix because more text follows it; String.valueOf turns
        // a missing toast into "null", so startsWith never throws.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("当前账号已被封禁"));
        assertEquals("", EnjoyshopApplication.getUsername2());
    }

    @Test
    public void adminLoginByPhone() throws Exception {
        Activity login = open(LoginActivity.class, null);
        type(login, R.id.phone_number_reg1, "13900000001");
        type(login, R.id.verify_code_reg, "secret1");
        // This button is clicked without ticking the agreement box, and the test waits until the
        // screen finishes.
        login.findViewById(R.id.btn_local_login).performClick();
        until(login::isFinishing);
        assertEquals("13900000001", EnjoyshopApplication.getUsername2());
    }

    @Test
    public void weChatSignInIsRefused() throws Exception {
        Activity login = open(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.cb_ensure)).setChecked(true);
        login.findViewById(R.id.ll_wx_login).performClick();
        Thread.sleep(600); // the dialog takes one click per 500 ms (ClickUtil)
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ensure).performClick();
        // Runs the tasks pending on the main looper, so the ensure click's work completes before
        // the started activities are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity()); // no WeChat here: the request goes nowhere

        // Were WeChat to answer, the sign-in service refuses.
        IWXAPIEventHandler entry = (IWXAPIEventHandler) open(WXEntryActivity.class, null);
        // Builds a successful auth reply by hand, with a code and the "wxlogin" state, and passes
        // it to onResp as WeChat would.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code1";
        resp.state = "wxlogin";
        entry.onResp(resp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen asks the server 500 ms later
        toast("微信授权失败");
        // After the refusal the entry screen finishes itself and leaves no user signed in.
        assertTrue(((Activity) entry).isFinishing());
        assertEquals("", EnjoyshopApplication.getUsername2());

        // A sign-in the user cancels or denies in WeChat ends on the screen's own message.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The same response object is reused with only errCode changed, and cancel and denial each
        // raise their own toast.
        entry.onResp(resp);
        toast("取消了微信登陆");
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        entry.onResp(resp);
        toast("拒绝授权微信登陆");
    }
}
