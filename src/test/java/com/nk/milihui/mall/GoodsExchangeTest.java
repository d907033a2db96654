/*
 * Robolectric tests of GoodsExchangeActivity's category listing and of the ItemShowVirtualDialog
 * tools sheet, against a BackendServer built in setUp and stopped in tearDown. setUp stores three
 * goods priced 50 in shop s1, two in the "虚拟资源" category and one in "水果", so a listing of that
 * label should show exactly two rows. The tools tests load the app data into
 * EnjoyshopApplication.loginManageBean through openAppDateGet before building the sheet. The
 * sheet's rows are found by forcing a layout pass on the dialog window while until waits.
 */
package com.nk.milihui.mall;

import static com.nk.milihui.mall.CartTest.goods;
import static com.nk.milihui.mall.CartTest.row;
import static com.nk.milihui.mall.CartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HDialog.ItemShowVirtualDialog;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.HUtils.JsonUtils;

import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.ui.activity.GoodsExchangeActivity;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GoodsExchangeTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13800000001", "pw123456");
        // Each entry is id, name and first category; the price argument is 50 for all three.
        for (String[] g : new String[][]{{"v1", "壁纸包", "虚拟资源"}, {"v2", "头像包", "虚拟资源"}, {"g1", "苹果", "水果"}}) {
            Map<String, Object> bean = goods(g[0], g[1], 50, "s1");
            // goodsFirstcategory is the field the category listing is expected to filter on.
            bean.put("goodsFirstcategory", g[2]);
            backend.store.goods.add(bean);
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The home label "虚拟资源" opens the exchange screen with the goods of that category. */
    @Test
    public void listsTheCategorysGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsExchangeActivity.class)
                .putExtra("lable", "虚拟资源").putExtra("type", "allgoods");
        Activity screen = Robolectric.buildActivity(GoodsExchangeActivity.class, intent).setup().get();
        // The list loads asynchronously, so the test waits until the second row is bound.
        until(() -> row(screen, R.id.recycler, 1) != null);
        assertEquals("壁纸包", ((TextView) row(screen, R.id.recycler, 0).findViewById(R.id.video_title_tv)).getText().toString());
        // The price 50 is shown as the double 50.0 followed by the activity-points label.
        assertEquals("50.0活跃度", ((TextView) row(screen, R.id.recycler, 1).findViewById(R.id.goods_price)).getText().toString());
        // The sleep leaves time for a third row to appear if the filter let the fruit through, so
        // the null check below is meaningful.
        Thread.sleep(300);
        assertNull("the fruit is not in this category", row(screen, R.id.recycler, 2));

        // without a label the screen closes
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), GoodsExchangeActivity.class).putExtra("lable", "").putExtra("type", "allgoods");
        // An empty label makes the screen finish during setup.
        assertTrue(Robolectric.buildActivity(GoodsExchangeActivity.class, bare).setup().get().isFinishing());
    }

    /** The home's "常用工具" tile shows the tools the app data carries in a sheet. */
    @Test
    public void toolsSheetShowsTheAppDatasTools() throws Exception {
        // The tool is added before the app data is fetched, so the loaded LoginManageBean carries
        // it.
        Home.tools(backend).add(Map.of("title", "图片压缩", "isFree", "y", "icon", "", "desc", "压缩图片"));
        // The sheet is expected to read its tools from this static field, so the field is set
        // before the sheet is shown.
        EnjoyshopApplication.loginManageBean = JsonUtils.fromJson(Start.call(backend, "AccountInformation?interface=openAppDateGet&username=13800000001"), LoginManageBean.class);
        FragmentThreeActivity main = Robolectric.buildActivity(FragmentThreeActivity.class).setup().get();
        new ItemShowVirtualDialog("常用工具", "常用工具", main, null).show(main.getSupportFragmentManager(), "");
        // A one-element array lets the lambda report the first row's view back to the test.
        View[] tool = new View[1];
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ItemShowVirtualDialog && ((ItemShowVirtualDialog) f).getDialog() != null) {
                    View root = ((ItemShowVirtualDialog) f).getDialog().getWindow().getDecorView();
                    // The forced measure and layout give the dialog's RecyclerView a size so row 0
                    // is bound and its holder can be found.
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, 720, root.getMeasuredHeight());
                    RecyclerView.ViewHolder h = ((RecyclerView) f.getView().findViewById(R.id.mRecy_home)).findViewHolderForAdapterPosition(0);
                    tool[0] = h == null ? null : h.itemView;
                }
            }
            return tool[0] != null;
        });
        assertEquals("图片压缩", ((TextView) tool[0].findViewById(R.id.tv_title)).getText().toString());
        // An isFree value of "y" is shown as "免费".
        assertEquals("免费", ((TextView) tool[0].findViewById(R.id.tv_isfree)).getText().toString());
    }

    /** The tools sheet comes back with its title when its screen is recreated (a rotation). */
    @Test
    public void toolsSheetSurvivesARotation() throws Exception {
        EnjoyshopApplication.loginManageBean = JsonUtils.fromJson(Start.call(backend, "AccountInformation?interface=openAppDateGet&username=13800000001"), LoginManageBean.class);
        // A plain AppCompatActivity hosts the sheet, so recreate() rebuilds only the host and the
        // fragment manager restores the sheet.
        org.robolectric.android.controller.ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new ItemShowVirtualDialog("常用工具", "常用工具", screen.get(), null).show(screen.get().getSupportFragmentManager(), "");
        // Idling runs the pending show transaction, so the fragment exists when the activity is
        // recreated.
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the first fragment assumes the restored sheet is the only fragment on the new
        // activity.
        Fragment sheet = screen.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("常用工具", ((TextView) sheet.getView().findViewById(R.id.tv_title)).getText().toString());
        // After recreation the sheet must still have rows, not just its title.
        assertTrue(((RecyclerView) sheet.getView().findViewById(R.id.mRecy_home)).getAdapter().getItemCount() > 0);
    }
}
