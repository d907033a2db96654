/*
 * Exercises phone registration on PhoneRegActivity against the test backend. fill opens a new
 * screen and types the phone number and the password twice. The code button asks the backend for
 * an SMS code, and the test reads that code from backend.store.smsCodes. A good registration moves
 * on to the splash screen and leaves the user stored and signed in app-wide; refused attempts are
 * recognised by their toasts.
 */
package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.open;
import static com.nk.milihui.account.Screens.started;
import static com.nk.milihui.account.Screens.toast;
import static com.nk.milihui.account.Screens.type;
import static com.nk.milihui.account.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.PhoneRegActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // Points the app's HTTP calls at this backend; no one signs in, because registering is
        // what is tested.
        EnjoyshopApplication.serverUrl = backend.url();
    }

    private Activity fill(String phone, String pwd) throws Exception {
        Activity reg = open(PhoneRegActivity.class, null);
        type(reg, R.id.mEtxt_phone, phone);
        type(reg, R.id.mEtxt_pwd, pwd);
        // The same password goes into the check field, so only length and code decide the outcome.
        type(reg, R.id.mEtxt_pwd_check, pwd);
        return reg;
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        Activity reg = fill("13800000001", "secret1");
        reg.findViewById(R.id.tv_getPhoneCode).performClick();
        // Polls for up to 10 s until the backend has issued a code for this number.
        until(() -> backend.store.smsCodes.containsKey("13800000001"));
        type(reg, R.id.mEtxt_code, backend.store.smsCodes.get("13800000001"));
        reg.findViewById(R.id.tv_phoneReg).performClick();

        // started consumes the next started intent and returns its class, which must be the splash
        // screen.
        assertEquals(Screens.SPLASH, started(reg));
        assertEquals("secret1", backend.store.users.get("13800000001").get("password"));
        assertEquals("13800000001", EnjoyshopApplication.getUsername2());
        assertEquals("13800000001", EnjoyshopApplication.getSysLogin().getPhone());
    }

    @Test
    public void refusedRegistrations() throws Exception {
        Activity reg = fill("13800000002", "123");
        reg.findViewById(R.id.tv_getPhoneCode).performClick();
        // A three-character password is refused at the code button, before any code is sent.
        toast("密码太短,请重新设置");

        reg = fill("13800000002", "secret2");
        reg.findViewById(R.id.tv_getPhoneCode).performClick();
        until(() -> backend.store.smsCodes.containsKey("13800000002"));
        type(reg, R.id.mEtxt_code, "wrong!");
        reg.findViewById(R.id.tv_phoneReg).performClick();
        toast("验证码错误");
        // A wrong code leaves no user stored.
        assertFalse(backend.store.users.containsKey("13800000002"));

        // The number is registered and then cleared locally, so only the backend still knows it;
        // registering it again must be refused.
        Start.signIn(backend, "13800000003", "secret3");
        EnjoyshopApplication.getApplicationInstance().clearUserData();
        reg = fill("13800000003", "secret3");
        reg.findViewById(R.id.tv_getPhoneCode).performClick();
        until(() -> backend.store.smsCodes.containsKey("13800000003"));
        type(reg, R.id.mEtxt_code, backend.store.smsCodes.get("13800000003"));
        reg.findViewById(R.id.tv_phoneReg).performClick();
        toast("该手机号已注册");
    }
}
