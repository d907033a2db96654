/*
 * Drives goods publishing and management screens against the stub backend for one signed-in owner
 * and community shop s3. The shop is passed to every screen as JSON in the "gsbb" extra. Setup
 * also creates the category 水果, so the push screen's category sheet has a row to choose. Tests
 * push goods through the push screen, then use the manage screen to search, reprice, retitle, take
 * goods down and put them back up, and delete them. They check both the screen and the backend's
 * stored goods. Failure paths edit the stored goods map directly so the server's view differs from
 * the screen's. Each click helper call waits past the app's repeat-click guard and then idles the
 * main looper.
 */
package com.nk.milihui.shop;

import static com.nk.milihui.Start.untilDelayed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HActivity.GoodsManageActivity;
import com.nk.milihui.HActivity.GoodsPushActivity;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GoodsManageTest {
    private BackendServer backend;
    /**
     * Shop s3 serialized to JSON, handed to both screens as the "gsbb" extra.
     */
    private String gsbb;
    private String owner;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        owner = Start.signIn(backend, "13700000003", "pw").getUsername();
        GroundShopBasicBean shop = new GroundShopBasicBean();
        shop.setShopId("s3");
        shop.setShopOwner(owner);
        shop.setShopType("社区商铺");
        gsbb = JsonUtils.toJson(shop);
        // Without this category the push screen's category sheet would have no row for pushScreen
        // to pick.
        Start.call(backend, "GroundShop?interface=ShopCategoryCreat&shopId=s3&name=水果&username=" + owner);
    }

    /**
     * Every screen opened here gets the same extras: type "community", shopId "s3" and the shop
     * JSON.
     */
    private AppCompatActivity open(Class<? extends AppCompatActivity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("type", "community").putExtra("shopId", "s3").putExtra("gsbb", gsbb);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A click after the app's 500 ms guard against quick repeats (ClickUtil). */
    private static void click(View v) throws Exception {
        Thread.sleep(550);
        v.performClick();
        // Runs whatever the click posted to the main looper before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView binds no child rows until it is measured and laid out. The 720×1280 size
     * gives room for at least one row.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The shown row of the goods list once the list holds one, laid out. */
    private static View row(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.goods_manage_recycler_view);
        // Relays out on every poll because the list fills asynchronously after the backend
        // answers.
        untilDelayed(() -> {
            layout(screen.getWindow().getDecorView());
            return list.getChildCount() > 0;
        });
        return list.getChildAt(0);
    }

    /**
     * Assumes the most recently added fragment is the sheet just shown by the previous click.
     */
    private static DialogFragment sheet(AppCompatActivity host) {
        List<Fragment> shown = host.getSupportFragmentManager().getFragments();
        return (DialogFragment) shown.get(shown.size() - 1);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the backend's own map for the first stored goods, so tests can change it in place to
     * mimic edits from another device. When nothing is stored, an empty map makes get return null
     * instead of throwing.
     */
    private Map<String, Object> stored() {
        return backend.store.goods.isEmpty() ? Map.of() : backend.store.goods.get(0);
    }

    /** Push: the shop category chosen in the category sheet, a title, price and count. */
    private AppCompatActivity pushScreen(String title, String price) throws Exception {
        // Opens the push screen and picks the first row of the category sheet, which is 水果. It
        // then fills title, price and a count of 5 and taps the toolbar's right button to submit.
        // The screen is returned whether or not the submit was accepted, so callers check
        // isFinishing or the toast.
        AppCompatActivity push = open(GoodsPushActivity.class);
        click(push.findViewById(R.id.aiv_category_manage));
        DialogFragment categories = sheet(push);
        RecyclerView list = categories.getView().findViewById(R.id.recyclerView);
        // The sheet's list loads asynchronously, so polling relays out the dialog's window until a
        // row appears.
        untilDelayed(() -> {
            layout(categories.getDialog().getWindow().getDecorView());
            return list.getChildCount() > 0;
        });
        click(list.getChildAt(0).findViewById(R.id.rl_item));
        ((EditText) push.findViewById(R.id.goodsName)).setText(title);
        ((EditText) push.findViewById(R.id.goodsrent_price_edit)).setText(price);
        ((EditText) push.findViewById(R.id.goodsnum_edit)).setText("5");
        click(((EnjoyshopToolBar) push.findViewById(R.id.title_toolbar)).getRightButton());
        return push;
    }

    @Test
    public void pushFindRepriceTakeDownUpAndDelete() throws Exception {
        Activity push = pushScreen("红富士苹果", "12");
        // The push screen finishes only once the push is accepted.
        untilDelayed(push::isFinishing);
        assertEquals("红富士苹果", stored().get("goodsName"));

        AppCompatActivity manage = open(GoodsManageActivity.class);
        // Waits for the initial list load before searching.
        row(manage);
        ((EditText) manage.findViewById(R.id.et_search_link)).setText("富士");
        click(manage.findViewById(R.id.iv_search_link));
        View found = row(manage);
        assertEquals("红富士苹果", ((TextView) found.findViewById(R.id.fygoods_list_title)).getText().toString());
        assertEquals("水果", ((TextView) found.findViewById(R.id.fygoods_manage_category)).getText().toString());
        // New goods have zero good reviews.
        assertEquals("好评：0", ((TextView) found.findViewById(R.id.fys_baichuanghui_manage_goods_good_evaluation_num)).getText().toString());

        // The modify button opens a popup menu. Its price entry then opens the price sheet.
        click(found.findViewById(R.id.fys_bch_goods_manage_modify));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fys_bch_goods_manage_modify_price));
        DialogFragment price = sheet(manage);
        ((EditText) price.getView().findViewById(R.id.goods_nowprice)).setText("9.5");
        click(price.getView().findViewById(R.id.tv_submit));
        // The backend stores the new price as a Double, so the comparison uses
        // Double.valueOf(9.5).
        untilDelayed(() -> Double.valueOf(9.5).equals(stored().get("goodsNowprice")));
        // The same row view updates in place to show the price with the 元 suffix.
        untilDelayed(() -> ((TextView) found.findViewById(R.id.fygoods_list_price)).getText().toString().equals("9.5元"));

        // Taking goods down sets goodsState to "o". Putting them back up sets it to "y".
        click(found.findViewById(R.id.fygoods_cancle));
        confirm();
        untilDelayed(() -> "o".equals(stored().get("goodsState")));
        ViewGroup states = manage.findViewById(R.id.id_flowlayout);
        // The second state tab lists taken-down goods, which is where the enable button is.
        click(states.getChildAt(1)); // 已下架
        click(row(manage).findViewById(R.id.fygoods_enable));
        confirm();
        untilDelayed(() -> "y".equals(stored().get("goodsState")));

        click(states.getChildAt(0)); // 已上架
        click(row(manage).findViewById(R.id.fygoods_cancle));
        confirm();
        untilDelayed(() -> "o".equals(stored().get("goodsState")));
        // Deleting is done from the taken-down tab after the goods are taken down again.
        click(states.getChildAt(1));
        click(row(manage).findViewById(R.id.fygoods_delete));
        confirm();
        // Deletion removes the goods from the store entirely.
        untilDelayed(backend.store.goods::isEmpty);
    }

    /** A take-down or delete that the server refuses (the goods changed on another device) leaves the row's button working. */
    @Test
    public void refusedTakeDownAndDeleteLeaveTheirButtonsWorking() throws Exception {
        // The method reference evaluates pushScreen once, when it is created, then polls
        // isFinishing on the returned screen.
        untilDelayed(pushScreen("红富士苹果", "12")::isFinishing);
        AppCompatActivity manage = open(GoodsManageActivity.class);
        View takeDown = row(manage).findViewById(R.id.fygoods_cancle);
        // The row was loaded while the goods were on the shelf, so the screen still offers
        // take-down while the server now sees them taken down.
        stored().put("goodsState", "o"); // taken down on another device
        click(takeDown);
        confirm();
        untilDelayed(() -> "仅上架中的商品可下架".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast the button must be enabled again so the action can be repeated.
        assertTrue(takeDown.isEnabled());

        click(((ViewGroup) manage.findViewById(R.id.id_flowlayout)).getChildAt(1)); // 已下架
        View delete = row(manage).findViewById(R.id.fygoods_delete);
        // The goods now look taken down on screen but are on the shelf in the store, so the server
        // refuses the delete.
        stored().put("goodsState", "y"); // back on the shelf from another device
        click(delete);
        confirm();
        untilDelayed(() -> "请先下架商品".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(delete.isEnabled());
    }

    /** The price sheet from the found goods' modify menu, after the manage list has loaded. */
    private DialogFragment priceSheet(AppCompatActivity manage) throws Exception {
        click(row(manage).findViewById(R.id.fys_bch_goods_manage_modify));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fys_bch_goods_manage_modify_price));
        return sheet(manage);
    }

    /** A new price leaves the goods' unit as it was. */
    @Test
    public void repriceKeepsTheUnit() throws Exception {
        untilDelayed(pushScreen("红富士苹果", "12")::isFinishing);
        // Sets a unit on the stored goods before repricing, to check that the price change leaves
        // it untouched.
        stored().put("goodsUnit", "斤");
        DialogFragment price = priceSheet(open(GoodsManageActivity.class));
        ((EditText) price.getView().findViewById(R.id.goods_nowprice)).setText("9.5");
        click(price.getView().findViewById(R.id.tv_submit));
        untilDelayed(() -> Double.valueOf(9.5).equals(stored().get("goodsNowprice")));
        assertEquals("斤", stored().get("goodsUnit"));
    }

    /** A refused price change keeps the sheet open with its submit button usable, so the owner can retry. */
    @Test
    public void aRefusedRepriceCanBeRetried() throws Exception {
        untilDelayed(pushScreen("红富士苹果", "12")::isFinishing);
        DialogFragment price = priceSheet(open(GoodsManageActivity.class));
        // put returns the real id so it can be restored. With "gone" in place the backend finds no
        // goods to update.
        Object id = stored().put("goodsId", "gone"); // the server no longer finds it
        ((EditText) price.getView().findViewById(R.id.goods_nowprice)).setText("9.5");
        click(price.getView().findViewById(R.id.tv_submit));
        untilDelayed(() -> "修改失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // With the real id restored, the same open sheet's submit must now succeed.
        stored().put("goodsId", id);
        View submit = price.getView().findViewById(R.id.tv_submit);
        assertTrue(submit.isEnabled());
        click(submit);
        untilDelayed(() -> Double.valueOf(9.5).equals(stored().get("goodsNowprice")));
    }

    /** A refused title change keeps the sheet open with its submit button usable, so the owner can retry. */
    @Test
    public void aRefusedRetitleCanBeRetried() throws Exception {
        untilDelayed(pushScreen("红富士苹果", "12")::isFinishing);
        AppCompatActivity manage = open(GoodsManageActivity.class);
        click(row(manage).findViewById(R.id.fys_bch_goods_manage_modify));
        // The popup's name entry opens the title sheet instead of the price sheet.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fys_bch_goods_manage_modify_name));
        View title = sheet(manage).getView();
        // Same technique as the reprice retry: hide the goods from the server, expect the failure
        // toast, restore the id, then submit again.
        Object id = stored().put("goodsId", "gone"); // the server no longer finds it
        ((EditText) title.findViewById(R.id.et_title)).setText("富士苹果");
        click(title.findViewById(R.id.tv_submit));
        untilDelayed(() -> "修改失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        stored().put("goodsId", id);
        assertTrue(title.findViewById(R.id.tv_submit).isEnabled());
        click(title.findViewById(R.id.tv_submit));
        untilDelayed(() -> "富士苹果".equals(stored().get("goodsName")));
    }

    @Test
    public void searchInShopWithoutCategoriesShowsItsGoods() throws Exception {
        // Pushes goods straight to the backend for shop s9, which has no categories because setup
        // creates one only for s3. The postclass JSON is URL-encoded because it travels as a query
        // parameter.
        Start.call(backend, "BCHGoods?interface=push_goods&username=" + owner + "&postclass="
                + URLEncoder.encode("{\"goodsName\":\"雪梨\",\"goodsNowprice\":3,\"goodsNownum\":10,\"shopId\":\"s9\"}", "UTF-8"));
        GroundShopBasicBean shop = JsonUtils.fromJson(gsbb, GroundShopBasicBean.class);
        shop.setShopId("s9");
        // This intent carries no "type" extra, unlike those built by open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsManageActivity.class)
                .putExtra("shopId", "s9").putExtra("gsbb", JsonUtils.toJson(shop));
        AppCompatActivity manage = Robolectric.buildActivity(GoodsManageActivity.class, intent).setup().get();
        ((EditText) manage.findViewById(R.id.et_search_link)).setText("雪梨");
        click(manage.findViewById(R.id.iv_search_link));
        assertEquals("雪梨", ((TextView) row(manage).findViewById(R.id.fygoods_list_title)).getText().toString());
    }

    @Test
    public void countTooLargeIsRefused() throws Exception {
        // The empty title makes pushScreen's own submit fail first. The test then sets a title and
        // a count beyond int range (greater than 2147483647).
        Activity push = pushScreen("", "12");
        ((EditText) push.findViewById(R.id.goodsName)).setText("香蕉");
        ((EditText) push.findViewById(R.id.goodsnum_edit)).setText("99999999999");
        click(((EnjoyshopToolBar) push.findViewById(R.id.title_toolbar)).getRightButton());
        // The oversized count is refused with the same toast text as an empty count.
        assertEquals("商品个数不能为空", ShadowToast.getTextOfLatestToast());
        // A refused push keeps the screen open and stores nothing.
        assertTrue(!push.isFinishing() && backend.store.goods.isEmpty());
    }

    @Test
    public void missingTitleOrPriceIsRefused() throws Exception {
        // The empty title is checked first, so the price check is reached only after a title is
        // typed and the price is cleared.
        Activity push = pushScreen("", "12");
        assertEquals("商品标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) push.findViewById(R.id.goodsName)).setText("香蕉");
        ((EditText) push.findViewById(R.id.goodsrent_price_edit)).setText("");
        click(((EnjoyshopToolBar) push.findViewById(R.id.title_toolbar)).getRightButton());
        assertEquals("商品价格不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!push.isFinishing() && backend.store.goods.isEmpty());
    }
}
