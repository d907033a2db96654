/*
 * Checks two account pages against the test backend, each as seen by the signed-in 13500000001.
 * The apprentice test registers two phones with masteraccount set to that user. It then reloads
 * the user's record into the app and waits until MentorShipActivity lists both, checking the
 * header count and each row's sign-up date. The home-page test sets a nickname in the store and
 * posts one moment. It then opens NormalUserHomeActivity and reads the card, and it also checks
 * that a blank username closes the page.
 */
package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.open;
import static com.nk.milihui.account.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.MentorShipActivity;
import com.nk.milihui.Rdrd_Mall.activity.NormalUserHomeActivity;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13500000001", "secret1");
    }

    /** Two apprentices sign up naming this user's invite code (its account): the header counts them, each row shows when it signed up. */
    @Test
    public void apprenticesOfTheMaster() throws Exception {
        for (String phone : new String[]{"13500000002", "13500000003"}) {
            // Each apprentice gets an SMS code first, and PhoneReg then uses it to register under
            // masteraccount.
            Start.call(backend, "AccountInformation?interface=sendSmsCaptcha&phone=" + phone);
            Start.call(backend, "AccountInformation?interface=PhoneReg&phone=" + phone + "&passwd=secret2&masteraccount=13500000001&code="
                    + backend.store.smsCodes.get(phone));
        }
        // The user's record as the app reads it again (the launch's app data, the mine tab's refresh).
        Sys_login master = JsonUtils.fromJson(Start.call(backend, "AccountInformation?interface=get_userinfo&username=13500000001"), Sys_login.class);
        // The mentorship screen reads the app-wide login, so the record has to be swapped in
        // before the screen opens.
        EnjoyshopApplication.setSysLogin(master);
        Activity screen = open(MentorShipActivity.class, null);
        RecyclerView[] rows = new RecyclerView[1];
        // The one-element array lets the lambda hand out the view it found; the wait ends only
        // when the list exists and holds two rows.
        until(() -> (rows[0] = screen.findViewById(R.id.mytudi_listview)) != null && rows[0].getAdapter().getItemCount() == 2);
        assertEquals("总：2", ((EnjoyshopToolBar) screen.findViewById(R.id.action_bar)).getRightButton().getText().toString());
        // Without a measure and layout the RecyclerView makes no child views, and getChildAt(0)
        // would be null.
        rows[0].measure(0, 0);
        rows[0].layout(0, 0, 720, 1280);
        TextView registered = rows[0].getChildAt(0).findViewById(R.id.tudi_reg_time);
        assertEquals(View.VISIBLE, registered.getVisibility());
        // LocalDate.now() prints as yyyy-MM-dd, so the check holds only while the registrations
        // and the assertion fall on the same day.
        assertTrue(registered.getText().toString().startsWith("注册：" + java.time.LocalDate.now()));
    }

    @Test
    public void aUsersHomePage() throws Exception {
        // The nickname is written straight into the stored user, with no API call.
        backend.store.users.get("13500000001").put("nickname", "阿明");
        // The user has posted one moment in the hall (a topic of the activity subtypes).
        Start.call(backend, "Moment?interface=MicroTextPost&username=13500000001&postclass="
                + URLEncoder.encode("{\"moment_text\":\"今天开张\",\"moment_label\":\"线上\"}", "UTF-8"));
        Activity screen = open(NormalUserHomeActivity.class, new Intent().putExtra("username", "13500000001").putExtra("type", "0"));
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Two items means the header card plus the one moment.
        until(() -> rows.getAdapter().getItemCount() == 2); // the user's card and the moment
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        // Row 0 is the user's card, with the nickname set above.
        assertEquals("阿明", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());

        // Without a user the page closes.
        until(open(NormalUserHomeActivity.class, new Intent().putExtra("username", "").putExtra("type", "0"))::isFinishing);
    }
}
