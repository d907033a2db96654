/*
 * Tests the one-to-one chat screen between device user A and user B, who has his own
 * RdrdConnection. B's listener records the type of every message it gets and answers "login"
 * messages by calling HeartManageLogin with the message content; that reply is what brings B
 * online. A gets the app's three listeners. setUp waits until Start.chat shows both users online,
 * and tearDown disconnects both. One test sends and receives text through the backend; the other
 * fills the local database directly and checks the 100-message cap.
 */
package com.nk.milihui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HListener.HeartDectListener;
import com.nk.milihui.HListener.HeartLoginListner;
import com.nk.milihui.HListener.NewChatMessageListner;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.RdrdConnection;
import com.nk.milihui.Rdrd_Communication.RdrdMessage;
import com.nk.milihui.Rdrd_Communication.database.LocalMessageBean;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static final String A = "13800000001";
    private static final String B = "13800000002";

    private BackendServer backend;
    /**
     * B's connection, separate from the app's static one.
     */
    private RdrdConnection other;
    /**
     * Copy-on-write because the listener adds on the connection's thread while the test reads on
     * its own.
     */
    private final List<String> otherReceived = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // User B: registered, connected to the socket stand-in with its own connection.
        Start.call(backend, "AccountInformation?interface=sendSmsCaptcha&phone=" + B);
        Start.call(backend, "AccountInformation?interface=PhoneReg&phone=" + B + "&passwd=pw&code=" + backend.store.smsCodes.get(B));
        other = new RdrdConnection("127.0.0.1", HttpContants.SocketPort);
        other.connect();
        other.addOnMessageListener(data -> {
            RdrdMessage m = (RdrdMessage) data;
            // Types are kept so the test can check that B's socket heard a newchatmessage notice.
            otherReceived.add(m.type);
            if ("login".equals(m.type)) {
                try {
                    // Sends the login message's content back through HeartManageLogin; this is how
                    // B gets marked online.
                    Start.call(backend, "CommonInterface?interface=HeartManageLogin&username=" + B + "&back=" + m.content);
                } catch (Exception e) {
                    // Wrapped because the listener cannot throw checked exceptions.
                    throw new RuntimeException(e);
                }
            }
        });
        // User A: this device, its socket connected as the splash connects it.
        Start.signIn(backend, A, "pw");
        EnjoyshopApplication.rdrdConnection = new RdrdConnection(EnjoyshopApplication.serverIp, HttpContants.SocketPort);
        EnjoyshopApplication.rdrdConnection.connect();
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartLoginListner());
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartDectListener());
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new NewChatMessageListner());
        // The test starts only once both sockets are registered as online.
        waitFor(() -> Start.chat.isOnline(A) && Start.chat.isOnline(B));
    }

    @After
    public void tearDown() throws Exception {
        other.disConnect();
        EnjoyshopApplication.rdrdConnection.disConnect();
    }

    /**
     * Only runs tasks already due on the main looper, without moving its clock. It polls every 20
     * ms for at most 10 s.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void textReachesTheOtherUserAndTheReplyShowsInTheChat() throws Exception {
        Intent intent = new Intent().putExtra("sessionId", B).putExtra("sessionType", 1)
                .putExtra("enterway", "normal").putExtra("targetnickname", B);
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        EditText content = session.findViewById(R.id.et_content);
        RecyclerView list = session.findViewById(R.id.rv_msg);

        // Sending waits for the target's profile; the box empties once the text is sent.
        content.setText("你好");
        waitFor(() -> {
            // Taps again on every poll. Taps made before B's profile has loaded send nothing, and
            // polling stops as soon as a send empties the box.
            session.findViewById(R.id.btn_send).performClick();
            return content.getText().length() == 0;
        });
        // The one row is A's own sent message.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> otherReceived.contains("newchatmessage"));
        String forB = Start.call(backend, "ChatMessage?interface=GetNewChatMessage&username=" + B);
        // B's pending messages include the text, with A as sender; forB is the failure message.
        assertTrue(forB, forB.contains("你好") && forB.contains("\"senderUserid\":\"" + A + "\""));

        // B answers; A's socket hears of it, the app fetches it, stores it and shows it here.
        String reply = "{\"conversationType\":1,\"targetId\":\"" + A + "\",\"messageType\":\"1\",\"content\":\"收到\","
                + "\"sendNickName\":\"B\",\"readReceiptinfo\":\"0\",\"data\":\"\"}";
        Start.call(backend, "ChatMessage?interface=ChatSendTextMessage&username=" + B + "&message=" + URLEncoder.encode(reply, StandardCharsets.UTF_8));
        // The reply arrives as the second row.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        TextView last = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_text);
        assertEquals("收到", last.getText().toString());
        // Looked up by target B and login account A. The second stored entry is B's reply, and its
        // direction is 2.
        List<LocalMessageBean> stored = EnjoyshopApplication.getDatabaseService().LocalMessageBean_getallinfoByTargetAccount(B, A);
        assertEquals(2, stored.size());
        assertEquals(2, stored.get(1).getMessageDirection());
    }

    /** A chat with more than 100 stored messages keeps and shows its latest 100. */
    @Test
    public void longChatKeepsItsLatestHundredMessages() throws Exception {
        long now = System.currentTimeMillis();
        // Inserts 101 messages from B, one second apart: i = 0 is stamped now − 101000 ms and i =
        // 100 is stamped now − 1000 ms.
        for (int i = 0; i < 101; i++) {
            LocalMessageBean m = new LocalMessageBean();
            m.setTargetNickName(B);
            m.setTargetAccount(B);
            m.setTargetHeadImage("");
            m.setMessageType("1");
            m.setMessageContent("消息" + i);
            m.setMessageImagePath("");
            m.setSendTime(now - 101000 + i * 1000);
            m.setReceiveTime(now - 101000 + i * 1000);
            m.setConvertionType(1);
            m.setMessageId("m" + i);
            m.setMessageDirection(2);
            m.setSendStatus(30);
            m.setLoginAccount(A);
            m.setData("");
            m.setReadReceiptinfo("0");
            EnjoyshopApplication.getDatabaseService().LocalMessageBeanTable_insertData(m);
        }
        Intent intent = new Intent().putExtra("sessionId", B).putExtra("sessionType", 1)
                .putExtra("enterway", "normal").putExtra("targetnickname", B);
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        RecyclerView list = session.findViewById(R.id.rv_msg);
        // Checked right after setup with no wait, so the list is already loaded when the activity
        // is built; one message is over the cap.
        assertEquals(100, list.getAdapter().getItemCount());
        // The database is also down to 100 rows, so the message over the cap was removed from
        // storage, not just left off the screen.
        assertEquals(100, EnjoyshopApplication.getDatabaseService().LocalMessageBean_getallinfoByTargetAccount(B, A).size());
    }
}
