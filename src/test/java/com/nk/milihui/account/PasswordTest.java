/*
 * Covers password recovery by mail and its refusals. askMail fills the phone and mail on the
 * forgotten-password screen and submits through the toolbar's right button; the backend then
 * records a code under the mail in smsCodes. change opens the modification screen with that code
 * as an extra and submits two new passwords. login calls the backend directly to see which
 * password the account accepts; a reply containing "failback" means the password was refused.
 */
package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.open;
import static com.nk.milihui.account.Screens.started;
import static com.nk.milihui.account.Screens.toast;
import static com.nk.milihui.account.Screens.type;
import static com.nk.milihui.account.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.ForgetPasswdActivity;
import com.nk.milihui.Rdrd_Mall.activity.Passwd_ModificationActivity;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13600000001", "secret1");
        // The mail is stored on the user, so askMail with this address matches and any other
        // address does not.
        backend.store.users.get("13600000001").put("mail", "user1@mail.example");
    }

    private Activity askMail(String mail) throws Exception {
        Activity forget = open(ForgetPasswdActivity.class, null);
        type(forget, R.id.et_register_phone, "13600000001");
        type(forget, R.id.et_register_mail, mail);
        ((EnjoyshopToolBar) forget.findViewById(R.id.toolbar)).getRightButton().performClick();
        return forget;
    }

    private Activity change(String code, String pwd, String pwdCheck) throws Exception {
        Activity change = open(Passwd_ModificationActivity.class, new Intent().putExtra("code", code));
        type(change, R.id.et_pwd_new, pwd);
        type(change, R.id.et_pwd_chk, pwdCheck);
        ((EnjoyshopToolBar) change.findViewById(R.id.et_anim_toolbar)).getRightButton().performClick();
        return change;
    }

    private String login(String pwd) throws Exception {
        // Goes straight to the backend rather than through a screen, so it checks only the stored
        // password.
        return Start.call(backend, "AccountInformation?interface=android_login&username=13600000001&passwd=" + pwd);
    }

    @Test
    public void forgottenPasswordByMail() throws Exception {
        assertEquals(Screens.SPLASH, started(askMail("user1@mail.example")));
        // The code that the backend recorded for this mail is read back, not typed in by a user.
        String code = backend.store.smsCodes.get("user1@mail.example");

        assertEquals(Screens.SPLASH, started(change(code, "newpass1", "newpass1")));
        // After the change the old password is refused and the new one is accepted.
        assertTrue(login("secret1").contains("failback"));
        assertTrue(login("newpass1").contains("13600000001"));
    }

    @Test
    public void refusedChanges() throws Exception {
        Activity forget = askMail("other@mail.example");
        toast("邮箱与账号不匹配");
        // After a mismatch the submit button stays enabled, so the user can try again.
        assertTrue(((EnjoyshopToolBar) forget.findViewById(R.id.toolbar)).getRightButton().isEnabled());

        change("123456", "newpass1", "newpass2");
        toast("两次新密码不一致");
        askMail("user1@mail.example");
        until(() -> backend.store.smsCodes.containsKey("user1@mail.example"));
        // Picks a code sure to differ from the real one: "111111" if the stored code is "000000",
        // otherwise "000000".
        String wrong = "000000".equals(backend.store.smsCodes.get("user1@mail.example")) ? "111111" : "000000";
        change(wrong, "newpass1", "newpass1");
        toast("验证码错误");
        // None of the refused attempts changes the password, so the original one still logs in.
        assertTrue(login("secret1").contains("13600000001"));
    }
}
