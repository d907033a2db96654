/*
 * Checks that a message sent to the signed-in user shows up as a conversation on the
 * recent-messages screen. setUp registers B with the SMS code read from backend.store, signs A in,
 * and opens A's socket with the app's three listeners, waiting until Start.chat reports A online.
 * tearDown disconnects it. The path under test starts at the backend send call, passes through the
 * socket notice the listeners handle, and ends in the app fetching, storing and listing the
 * message.
 */
package com.nk.milihui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HListener.HeartDectListener;
import com.nk.milihui.HListener.HeartLoginListner;
import com.nk.milihui.HListener.NewChatMessageListner;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.RdrdConnection;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.ui.activity.RecentMessageActivity;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RecentMessageTest {
    private static final String A = "13800000011";
    private static final String B = "13800000012";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // Registering B takes two calls: request a captcha, then register with the code the
        // backend stored for B.
        Start.call(backend, "AccountInformation?interface=sendSmsCaptcha&phone=" + B);
        Start.call(backend, "AccountInformation?interface=PhoneReg&phone=" + B + "&passwd=pw&code=" + backend.store.smsCodes.get(B));
        // User A: this device, its socket connected as the splash connects it.
        Start.signIn(backend, A, "pw");
        // The static connection the app's listeners go through; setUp replaces it for every test.
        EnjoyshopApplication.rdrdConnection = new RdrdConnection(EnjoyshopApplication.serverIp, HttpContants.SocketPort);
        EnjoyshopApplication.rdrdConnection.connect();
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartLoginListner());
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartDectListener());
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new NewChatMessageListner());
        // The connection comes up asynchronously, so messages are sent only after the server sees
        // A online.
        waitFor(() -> Start.chat.isOnline(A));
    }

    @After
    public void tearDown() throws Exception {
        // Closes the socket so it does not outlive the test.
        EnjoyshopApplication.rdrdConnection.disConnect();
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The list loads 100 ms after the screen opens: let the looper clock move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void aNewMessageShowsAsAConversationWithItsTextAndOneUnread() throws Exception {
        RecentMessageActivity screen = Robolectric.buildActivity(RecentMessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_recent_message);
        waitFor(() -> list.getAdapter() != null);
        // The list starts empty, since no message exists yet.
        assertEquals(0, list.getAdapter().getItemCount());

        // B writes to A; A's socket hears "newchatmessage", the app fetches, stores and lists it.
        String message = "{\"conversationType\":1,\"targetId\":\"" + A + "\",\"messageType\":\"1\",\"content\":\"在吗\","
                + "\"sendNickName\":\"小B\",\"readReceiptinfo\":\"0\",\"data\":\"\"}";
        Start.call(backend, "ChatMessage?interface=ChatSendTextMessage&username=" + B + "&message=" + URLEncoder.encode(message, StandardCharsets.UTF_8));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // With zero measure specs (UNSPECIFIED) followed by a layout, the rows get bound so their
        // view holders can be found.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小B", ((TextView) item.findViewById(R.id.tvName)).getText().toString());
        assertEquals("在吗", ((TextView) item.findViewById(R.id.tvLastMsg)).getText().toString());
        TextView count = item.findViewById(R.id.tvCount);
        // The one unread message shows as 1, and the counter is visible.
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        // An empty JSON array: the app's fetch emptied A's queue of new messages on the server.
        assertEquals("[]", Start.call(backend, "ChatMessage?interface=GetNewChatMessage&username=" + A));
    }
}
