/*
 * Tests the phone-code screen in three modes, chosen by the "type" extra: logging in by code,
 * binding another phone and setting a new password. submitCode clears any earlier code for the
 * phone, asks for a new one, and waits until the backend has stored it and the submit button
 * shows. It then types the code into the code box and submits, so each test uses the code the
 * backend actually sent.
 */
package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.started;
import static com.nk.milihui.account.Screens.toast;
import static com.nk.milihui.account.Screens.type;
import static com.nk.milihui.account.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.PhoneCodeLoginActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneCodeTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13700000001", "secret1");
    }

    /**
     * Puts the mode in the type extra; the name hides the imported Screens.open, so that call is
     * written out in full.
     */
    private Activity open(String type) throws Exception {
        return Screens.open(PhoneCodeLoginActivity.class, new Intent().putExtra("type", type));
    }

    /** Asks for a code (for the phone typed, if given), types the code the SMS brought, submits. */
    private void submitCode(Activity screen, String phone) throws Exception {
        // Removing the old entry means the wait below can succeed only on the code that this
        // request produces.
        backend.store.smsCodes.remove(phone);
        screen.findViewById(R.id.tv_send_code).performClick();
        until(() -> backend.store.smsCodes.containsKey(phone) && screen.findViewById(R.id.tv_login).isShown()); // the code box and submit show once the code is sent
        ((VerifyCodeEditText) screen.findViewById(R.id.vicetv_input)).getEditText().setText(backend.store.smsCodes.get(phone));
        screen.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void loginWithCode() throws Exception {
        // Starts logged out, so only the code login can set the username checked below.
        EnjoyshopApplication.getApplicationInstance().clearUserData();
        Activity screen = open("loginbycode");
        type(screen, R.id.et_comfirmpwd_confirm_mobile, "13700000001");
        submitCode(screen, "13700000001");

        assertEquals(Screens.SPLASH, started(screen));
        assertEquals("13700000001", EnjoyshopApplication.getUsername2());
    }

    @Test
    public void bindAnotherPhone() throws Exception {
        Activity screen = open("phonebind");
        type(screen, R.id.et_comfirmpwd_confirm_mobile, "13700000002");
        submitCode(screen, "13700000002");

        until(screen::isFinishing);
        // Both the stored record and the in-memory Sys_login carry the new phone, while the
        // account is still keyed by 13700000001.
        assertEquals("13700000002", backend.store.users.get("13700000001").get("phone"));
        assertEquals("13700000002", EnjoyshopApplication.getSysLogin().getPhone());
    }

    @Test
    public void setPasswordWithCode() throws Exception {
        Activity screen = open("passwdmodification");
        type(screen, R.id.et_pwd_new, "newpass1");
        type(screen, R.id.et_pwd_chk, "newpass1");
        submitCode(screen, "13700000001");

        assertEquals(Screens.SPLASH, started(screen));
        // Setting a password by code ends the session: the username is cleared and the splash
        // screen starts.
        assertEquals("", EnjoyshopApplication.getUsername2());
        assertTrue(Start.call(backend, "AccountInformation?interface=android_login&username=13700000001&passwd=secret1").contains("failback"));
        assertTrue(Start.call(backend, "AccountInformation?interface=android_login&username=13700000001&passwd=newpass1").contains("13700000001"));
    }

    @Test
    public void refusedCodes() throws Exception {
        Activity screen = open("loginbycode");
        // An unregistered number is refused as soon as a code is requested.
        type(screen, R.id.et_comfirmpwd_confirm_mobile, "13700000009");
        screen.findViewById(R.id.tv_send_code).performClick();
        toast("该手机号未注册");

        type(screen, R.id.et_comfirmpwd_confirm_mobile, "13700000001");
        screen.findViewById(R.id.tv_send_code).performClick();
        until(() -> backend.store.smsCodes.containsKey("13700000001") && screen.findViewById(R.id.tv_login).isShown());
        ((VerifyCodeEditText) screen.findViewById(R.id.vicetv_input)).getEditText().setText("000000".equals(backend.store.smsCodes.get("13700000001")) ? "111111" : "000000");
        screen.findViewById(R.id.tv_login).performClick();
        toast("验证码错误");
    }
}
