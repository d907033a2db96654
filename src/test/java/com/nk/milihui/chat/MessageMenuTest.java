/*
 * Tests the message menu of one chat between A (this device) and B, with both logged in to the
 * chat socket. setUp registers B and connects B's own socket, answering its login by HTTP. It then
 * signs A in and connects the app's socket as the app does. The test seeds a stored failed text
 * and opens SessionActivity, then sends a text, re-sends the failed one, and sends an image.
 * Media, registered under MediaStore's authority, gives the real image picker one cached file. The
 * test then recalls the text and deletes the image, checking the list, the local table through
 * stored(), and what the backend holds for B.
 */
package com.nk.milihui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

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
import com.nk.milihui.imagepicker.ui.ImageGridActivity;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** In a chat: re-send a failed text, send an image from the picker, recall a text, delete a message. */
@RunWith(RobolectricTestRunner.class)
public class MessageMenuTest {
    /**
     * A is the signed-in user of this device; B is the chat partner with its own connection.
     */
    private static final String A = "13800000021";
    private static final String B = "13800000022";

    /** The device's media store: one image in the app's cache. */
    public static class Media extends ContentProvider {
        /**
         * Static, because Robolectric makes the provider instance; it must be set before the
         * provider is registered.
         */
        static String path;

        public boolean onCreate() { return true; }

        /**
         * Returns one row whatever the URI or selection; a column is filled by name and any other
         * column gets 40. For example, a projection of "_data" and "width" yields the row path,
         * 40.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int j = 0; j < projection.length; j++) {
                row[j] = projection[j].equals("_data") ? path : projection[j].equals("_display_name") ? "chat.png"
                        : projection[j].equals("mime_type") ? "image/png" : 40;
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * The picker only reads from the store, so the write methods do nothing.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private BackendServer backend;
    /**
     * B's connection, kept so tearDown can close it.
     */
    private RdrdConnection other;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // User B: registered, its own connection logged in to the socket stand-in.
        Start.call(backend, "AccountInformation?interface=sendSmsCaptcha&phone=" + B);
        Start.call(backend, "AccountInformation?interface=PhoneReg&phone=" + B + "&passwd=pw&code=" + backend.store.smsCodes.get(B));
        // B connects to the loopback address, while A uses EnjoyshopApplication.serverIp.
        other = new RdrdConnection("127.0.0.1", HttpContants.SocketPort);
        other.connect();
        other.addOnMessageListener(data -> {
            RdrdMessage m = (RdrdMessage) data;
            // B's login is finished by posting the socket's "login" content back as
            // HeartManageLogin; without this, isOnline(B) never turns true and setUp times out.
            if ("login".equals(m.type)) {
                try {
                    Start.call(backend, "CommonInterface?interface=HeartManageLogin&username=" + B + "&back=" + m.content);
                } catch (Exception e) {
                    // A listener cannot throw checked exceptions, so any failure is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }
        });
        // User A: this device.
        Start.signIn(backend, A, "pw");
        // A's socket is wired with the app's own three listeners, so incoming messages reach the
        // app's code.
        EnjoyshopApplication.rdrdConnection = new RdrdConnection(EnjoyshopApplication.serverIp, HttpContants.SocketPort);
        EnjoyshopApplication.rdrdConnection.connect();
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartLoginListner());
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartDectListener());
        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new NewChatMessageListner());
        // The test needs both users online before anything is sent.
        waitFor(() -> Start.chat.isOnline(A) && Start.chat.isOnline(B));
    }

    @After
    public void tearDown() throws Exception {
        // Both sockets are closed, so the next test does not inherit this one's sessions.
        other.disConnect();
        EnjoyshopApplication.rdrdConnection.disConnect();
    }

    /**
     * Unlike the heartbeat test's wait, this one runs idle() without moving the clock, so only
     * work that is already due runs.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Laid out 4000 px tall so every row is bound; a position that was not laid out gives a null
     * holder and an exception here.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The stored messages of this chat, as type:content:status. */
    private static List<String> stored() {
        List<String> rows = new ArrayList<>();
        // Rows for this chat come from the table, given B as target and A as login account.
        for (LocalMessageBean b : EnjoyshopApplication.getDatabaseService().LocalMessageBean_getallinfoByTargetAccount(B, A)) {
            rows.add(b.getMessageType() + ":" + b.getMessageContent() + ":" + b.getSendStatus());
        }
        return rows;
    }

    private static PopupWindow longClickMenu(RecyclerView list, int position) {
        item(list, position).performLongClick();
        // Takes the latest popup shown in the app, which is the menu the long click just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void resendImageRecallAndDeleteShowOnScreenInTheTablesAndForTheOtherUser() throws Exception {
        // A text that failed to go out earlier is in the local table.
        LocalMessageBean failed = new LocalMessageBean();
        failed.setTargetNickName(B);
        failed.setTargetAccount(B);
        failed.setTargetHeadImage("");
        failed.setMessageType("1");
        failed.setMessageContent("早上好");
        failed.setMessageImagePath("");
        failed.setSendTime(System.currentTimeMillis() - 60000);
        failed.setReceiveTime(System.currentTimeMillis() - 60000);
        failed.setConvertionType(1);
        failed.setMessageId("failed-1");
        failed.setMessageDirection(1);
        // Status 20 is what the screen shows with a re-send button; after re-sending, the test
        // expects 30.
        failed.setSendStatus(20);
        failed.setLoginAccount(A);
        failed.setData("");
        failed.setReadReceiptinfo("0");
        // Inserted before the session opens, so the screen loads it as its only row.
        EnjoyshopApplication.getDatabaseService().LocalMessageBeanTable_insertData(failed);

        Intent intent = new Intent().putExtra("sessionId", B).putExtra("sessionType", 1)
                .putExtra("enterway", "normal").putExtra("targetnickname", B);
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        EditText content = session.findViewById(R.id.et_content);
        RecyclerView list = session.findViewById(R.id.rv_msg);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.btn_re_send).getVisibility());

        // A text goes out once the target's profile is there.
        content.setText("你好");
        // Clicks send on each poll until the box empties, since a send is ignored before the
        // target's profile loads; the first send that succeeds clears the box and ends the loop.
        waitFor(() -> {
            session.findViewById(R.id.btn_send).performClick();
            return content.getText().length() == 0;
        });
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Re-send: the failed one leaves the list and goes out anew at its end.
        item(list, 0).findViewById(R.id.btn_re_send).performClick();
        // The re-sent text reaches status 30 in the table.
        waitFor(() -> stored().contains("1:早上好:30"));
        // Still two rows, because the failed row leaves and the re-sent one is added at the end.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The re-sent row, now last, shows no re-send button.
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.btn_re_send).getVisibility());

        // An image from the picker.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 40×40 matches the 40 that Media reports for its numeric columns.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = image.getPath();
        // Registered under MediaStore's authority, so the picker's media query is answered by
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        session.findViewById(R.id.iv_pic).performClick();
        // The picture button starts the picker for a result, and that intent is reused to build
        // the real grid.
        ShadowActivity.IntentForResult pick = shadowOf(session).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        ((GridView) picker.findViewById(R.id.picker_grid)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.picker_ok).performClick();
        // The picker's result is handed back by hand, because Robolectric does not pass results
        // between activities.
        shadowOf(session).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView images = item(list, 2).findViewById(R.id.recyclerView);
        assertEquals(1, images.getAdapter().getItemCount());
        // The test expects the image to be the fourth row the table query returns for this chat.
        LocalMessageBean sentImage = EnjoyshopApplication.getDatabaseService().LocalMessageBean_getallinfoByTargetAccount(B, A).get(3);
        assertEquals("2", sentImage.getMessageType());
        // Once uploaded, the stored path is the backend's files URL rather than the local file.
        assertTrue(sentImage.getMessageImagePath(), sentImage.getMessageImagePath().startsWith(backend.url() + "files/"));

        // Recall the text: it leaves the list and the table, and its words go back into the box.
        PopupWindow menu = longClickMenu(list, 0);
        // Row 0 is now the new text, since the re-sent one moved to the end.
        menu.getContentView().findViewById(R.id.pup_redraw).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The recalled text goes back into the input box.
        assertEquals("你好", content.getText().toString());
        assertEquals(session.getString(R.string.recall_success), ShadowToast.getTextOfLatestToast());
        assertFalse(stored().contains("1:你好:30"));

        // Delete the image: it leaves the list and the table.
        menu = longClickMenu(list, 1);
        // After the recall, row 1 is the image.
        menu.getContentView().findViewById(R.id.pup_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(session.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // The pattern assumes the image row stores empty content with status 30.
        assertFalse(stored().contains("2::30"));
        assertTrue(stored().contains("1:早上好:30"));

        // The other user gets the re-sent text and the image (deleting only drops A's copy), not the recalled text.
        String forB = Start.call(backend, "ChatMessage?interface=GetNewChatMessage&username=" + B);
        // Read from the backend, B's new messages must hold the re-sent text and an image message,
        // but not the recalled text.
        assertTrue(forB, forB.contains("早上好") && forB.contains("\"messageType\":\"2\"") && !forB.contains("你好"));
    }
}
