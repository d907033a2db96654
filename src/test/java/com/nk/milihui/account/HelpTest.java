/*
 * Drives three help screens under Robolectric with a user signed in: the question screen's two
 * lists, the customer-service list whose first row opens an image screen, and the about screen's
 * version label. Each test builds its activity with setup(), so the activity is created, started
 * and resumed before any view is read.
 */
package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.AboutUsActivity;
import com.nk.milihui.Rdrd_Mall.activity.CommonQuestionActivity;
import com.nk.milihui.Rdrd_Mall.activity.CustomerServiceActivity;
import com.nk.milihui.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen opens with this account signed in on the backend
        // that standIns returns.
        Start.signIn(Start.standIns(), "13400000001", "secret1");
    }

    @Test
    public void questionsAndCustomerService() throws Exception {
        Activity help = Robolectric.buildActivity(CommonQuestionActivity.class).setup().get();
        RecyclerView questions = help.findViewById(R.id.recyclerView);
        RecyclerView service = help.findViewById(R.id.rv_customer_service);
        // The adapters appear only after loading, so until polls for both of them; counting items
        // earlier would hit a null adapter.
        until(() -> questions.getAdapter() != null && service.getAdapter() != null);
        // Two question entries and one service entry are expected from the backend's data.
        assertEquals(2, questions.getAdapter().getItemCount());
        assertEquals(1, service.getAdapter().getItemCount());
    }

    @Test
    public void customerServiceShowsItsPeople() throws Exception {
        Activity screen = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.Customer_servicelist);
        until(() -> list.getAdapter() != null);
        // getView(0, null, list) builds the first row directly, with no layout pass, so its text
        // views can be read at once.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("客服：在线客服", ((TextView) row.findViewById(R.id.Customer_service_name)).getText().toString());
        assertEquals("微信：huzhushe_kf", ((TextView) row.findViewById(R.id.Customer_service_wxaccount)).getText().toString());
        // started is compared with a class name, so the click on row 0 must start exactly this
        // image screen.
        list.performItemClick(row, 0, 0);
        assertEquals("com.nk.milihui.rdrdtiktop.activity.ShowImageActivity", Screens.started(screen));
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version label is read straight after setup, with no wait, so it must be filled while
        // the screen is created.
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.now_edition)).getText().toString());
    }
}
