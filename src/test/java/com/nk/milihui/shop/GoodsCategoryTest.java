/*
 * Creates goods categories through the creation dialog against the stubbed backend. The create
 * helper shows the dialog in a bare activity for shop s1 and types the name. It then taps create
 * and pumps the main looper until the callback records either the success data or the error
 * message. A first create returns the new category as JSON. A second create with the same name is
 * refused, and a direct backend query then lists the name.
 */
package com.nk.milihui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HDialog.GoodsCategoryCreatDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsCategoryTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A fresh stub backend per test, so categories from one test do not leak into another.
        backend = Start.standIns();
    }

    /** Creates a category through the dialog; a second one with the same name is refused. */
    private String create(AppCompatActivity host, String name) throws Exception {
        // Collects whichever callback fires first. The polling loop stops as soon as it holds one
        // entry.
        List<String> answers = new ArrayList<>();
        GoodsCategoryCreatDialog dialog = new GoodsCategoryCreatDialog("creat", null, host, "s1", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                answers.add(data);
            }

            @Override
            public void onError(String errorMsg) {
                answers.add(errorMsg);
            }
        });
        dialog.show(host.getSupportFragmentManager(), "");
        // Idling lets the dialog fragment create its view before findViewById is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.getView().findViewById(R.id.et_create_name)).setText(name);
        // Waits past the app's 500 ms guard against quick repeat clicks, so a second call to
        // create is not swallowed.
        Thread.sleep(600);
        dialog.getView().findViewById(R.id.tv_create).performClick();
        // Polls for up to 10 seconds, idling the main looper every 20 ms so callbacks posted there
        // can run. If nothing arrives, answers.get(0) throws.
        long end = System.currentTimeMillis() + 10000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answers.get(0);
    }

    @Test
    public void createCategory() throws Exception {
        Start.signIn(backend, "13700000001", "pw");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The success data is JSON that parses into a GroundShopCategory.
        GroundShopCategory made = JsonUtils.fromJson(create(host, "饮料"), GroundShopCategory.class);
        assertEquals("饮料", made.getCategoryName());
        // The duplicate name comes back through onError with a message containing "failback".
        assertTrue(create(host, "饮料").contains("failback"));
        // Asks the backend directly, bypassing the UI, that shop s1's categories include the new
        // name.
        assertTrue(Start.call(backend, "GroundShop?interface=ShopCategoryGet&shopId=s1").contains("饮料"));
    }
}
