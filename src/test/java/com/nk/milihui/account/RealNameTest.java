/*
 * Drives the real-name screen against the test backend from Start.standIns(). Each test signs in
 * 13500000001 and opens RealNameActivity with an "owner" extra, then checks toasts, whether the
 * screen finishes, and what the backend kept. The pick helper writes a small JPEG into the cache,
 * clicks one side's button, and answers the picker it started with an ImagePicker result naming
 * that file. After a submit, reopening the screen shows the stored record as read-only text.
 */
package com.nk.milihui.account;

import static com.nk.milihui.account.Screens.toast;
import static com.nk.milihui.account.Screens.type;
import static com.nk.milihui.account.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.RealNameActivity;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * Replaced in setUp for every test; its files list counts the uploaded images.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A new backend per test keeps one test's record or uploads out of the next.
        backend = Start.standIns();
        Start.signIn(backend, "13500000001", "secret1");
    }

    private Activity open() {
        // The "owner" extra picks whose record the screen loads; here it is the signed-in user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class).putExtra("owner", "13500000001");
        // setup() takes the activity through create, start and resume, so its load has been
        // started before the test begins polling.
        return Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
    }

    /** Picks an image for one side as the picker hands it back. */
    private void pick(Activity screen, int side, String name) throws Exception {
        // The file goes into the app's cache dir, and a second call with the same name overwrites
        // it.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Thread.sleep(600); // the screen takes one click per 500 ms (ClickUtil)
        // side is the view ID of the front or back button; the click must start the picker for a
        // result, which the next line reads.
        screen.findViewById(side).performClick();
        // If the click started nothing, this lookup returns null and the .intent access throws.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = image.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result reuses the intent the screen started, so the request code matches; the single
        // ImageItem travels under "extra_result_items".
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        // Runs whatever the screen posts in answer to the result before the next pick or submit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void submitNameIdAndTwoImages() throws Exception {
        Activity screen = open();
        // The name field is shown only once the screen finds no record yet, so typing any earlier
        // could be lost.
        until(() -> screen.findViewById(R.id.etUserName).getVisibility() == View.VISIBLE);
        type(screen, R.id.etUserName, "张三");
        type(screen, R.id.etUserId, "110101199001011234");
        pick(screen, R.id.llIdPositive, "front.jpg");
        pick(screen, R.id.llIdNegtive, "back.jpg");
        ((EnjoyshopToolBar) screen.findViewById(R.id.mToolBar)).getRightButton().performClick();
        toast("实名信息提交成功");
        assertTrue(screen.isFinishing());

        // Reopened as the same owner, the screen now finds the record just stored.
        Activity shown = open();
        until(() -> "张三".equals(((TextView) shown.findViewById(R.id.tvUserName)).getText().toString()));
        assertEquals("110101199001011234", ((TextView) shown.findViewById(R.id.tvUserId)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.etUserName).getVisibility());
        // One upload for each ID side.
        assertEquals(2, backend.files.size());
    }

    /** Another user's record is shown to a viewer who has none of his own. */
    @Test
    public void showsTheOwnersRecordToAnotherUser() throws Exception {
        String owner = "13500000002";
        // Registering the owner takes the SMS code that the backend keeps in store.smsCodes.
        Start.call(backend, "AccountInformation?interface=sendSmsCaptcha&phone=" + owner);
        Start.call(backend, "AccountInformation?interface=PhoneReg&phone=" + owner + "&passwd=secret1&code=" + backend.store.smsCodes.get(owner));
        // The record is stored over HTTP, with the JSON postclass URL-encoded so its quotes and
        // braces survive the query string.
        Start.call(backend, "AccountInformation?interface=RealName&username=" + owner + "&postclass="
                + URLEncoder.encode("{\"contractUsername\":\"王五\",\"contractUserId\":\"110101199202021234\"}", StandardCharsets.UTF_8));

        // The viewer is still 13500000001, but the owner extra points at the other user.
        Activity shown = Robolectric.buildActivity(RealNameActivity.class, new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class).putExtra("owner", owner)).setup().get();
        until(() -> "王五".equals(((TextView) shown.findViewById(R.id.tvUserName)).getText().toString()));
        assertEquals("110101199202021234", ((TextView) shown.findViewById(R.id.tvUserId)).getText().toString());
    }

    /** Each submit checks both fields: after a refused one, a name without an ID is refused too and nothing is stored. */
    @Test
    public void emptyFieldsAreRefused() throws Exception {
        Activity screen = open();
        until(() -> screen.findViewById(R.id.etUserName).getVisibility() == View.VISIBLE);
        ((EnjoyshopToolBar) screen.findViewById(R.id.mToolBar)).getRightButton().performClick();
        // An empty form is refused on the name first.
        toast("请填写实名人姓名");
        type(screen, R.id.etUserName, "李四");
        ((EnjoyshopToolBar) screen.findViewById(R.id.mToolBar)).getRightButton().performClick();
        // With a name but no ID, the ID check refuses the second submit.
        toast("请填写实名人身份证号");
        assertFalse(screen.isFinishing());
        // The backend answers "failback" for this user, so no record was stored.
        assertTrue(Start.call(backend, "AccountInformation?interface=RealNameInfoGet&username=13500000001").contains("failback"));
    }
}
