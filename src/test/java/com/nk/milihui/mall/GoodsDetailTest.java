/*
 * Robolectric tests of the goods detail screen's comments and like button, run against a
 * BackendServer that setUp builds and tearDown stops. Each test first seeds comments through
 * commented(), which places an order for the apple under the second account and posts a comment on
 * it through the same request paths the app uses. The test then opens GoodsDetailsActivity with
 * the apple, an empty shopbean and shop s1's JSON. It waits on rows of CommentRV with
 * CartTest.until, clicks like buttons after CartTest.pause, and opens a fresh instance of the
 * screen to check what the server kept.
 */
package com.nk.milihui.mall;

import static com.nk.milihui.mall.CartTest.goods;
import static com.nk.milihui.mall.CartTest.row;
import static com.nk.milihui.mall.CartTest.shopJson;
import static com.nk.milihui.mall.CartTest.pause;
import static com.nk.milihui.mall.CartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HDialog.GoodsCommentDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.GoodsDetailsActivity;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    /**
     * Replaced in every setUp, so each test starts from its own backend store.
     */
    private BackendServer backend;
    /**
     * The goods map the tests both store on the backend and pass to the screen as its "food"
     * extra.
     */
    private Map<String, Object> apple;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // Both accounts must exist: commented() orders and comments as the first account signed in
        // here, and scrolledRowsShowNoStaleLike likes as the second.
        Start.signIn(backend, "13800000002", "pw123456");
        Start.signIn(backend, "13800000001", "pw123456");
        apple = goods("g1", "苹果", 3.5, "s1");
        // Adding the map itself to the store lets the detail screen's requests for goods g1 find
        // it.
        backend.store.goods.add(apple);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Another buyer's received order of the apple, commented as the order comment screen sends it. */
    private void commented(String text) throws Exception {
        // One order from one shop with a single apple line of count 1, sent as the postclass of
        // the pay request.
        String order = "[{\"shopName\":\"水果店\",\"goodsOwner\":\"13900000000\",\"yuyueTime\":\"2026-12-20 00:00:00\",\"itemlist\":[{\"goodsId\":\"g1\",\"goodsName\":\"苹果\",\"goodsTitleimgurl\":\"\",\"goodsCount\":1}]}]";
        // totalFee is in cents: one apple at 3.5 gives 350.
        String answer = Start.call(backend, "transfer?interface=v1/weixin/apppay.json&paytype=unpay&totalFee=350&usePoint=0&username=13800000002&postclass="
                + URLEncoder.encode(order, StandardCharsets.UTF_8));
        // The comment request is sent only after the store's first order has been given orderState
        // 4.
        backend.store.orders.get(0).put("orderState", 4);
        String comment = "{\"commentContent\":\"" + text + "\",\"commentNickname\":\"李四\",\"commentUserimg\":\"\",\"commentIsliked\":0,\"commentScore\":5.0}";
        // The greedy regex keeps only the orderid value: an answer such as
        // {"code":0,"orderid":"o7"} becomes o7. If the answer has no orderid field, replaceAll
        // leaves the whole answer unchanged.
        Start.call(backend, "BCHGoods?interface=put_comment&username=13800000002&orderid=" + answer.replaceAll(".*\"orderid\":\"([^\"]+)\".*", "$1")
                + "&postclass=" + URLEncoder.encode(comment, StandardCharsets.UTF_8));
    }

    @Test
    public void detailShowsCommentsAndALikeCountsOnce() throws Exception {
        commented("很甜");
        // The same three extras are built in every test; shopbean is left empty while basicbean
        // carries the shop JSON for s1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("food", JsonUtils.toJson(apple)).putExtra("shopbean", "").putExtra("basicbean", shopJson("s1"));
        Activity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        // The comments arrive asynchronously, so the row is read only once it exists.
        until(() -> row(detail, R.id.CommentRV, 0) != null);
        assertEquals("很甜", ((TextView) row(detail, R.id.CommentRV, 0).findViewById(R.id.tv_content)).getText().toString());

        pause(); // ClickUtil drops a click within 500 ms of the last one
        row(detail, R.id.CommentRV, 0).findViewById(R.id.rl_like).performClick();
        // The count reaching "1" shows the like went through and the row was bound again with the
        // new count.
        until(() -> "1".equals(((TextView) row(detail, R.id.CommentRV, 0).findViewById(R.id.tv_likecount)).getText().toString()));

        // all comments in the comment sheet, titled with the goods' comment count
        pause(); // ClickUtil drops a click within 500 ms of the last one
        // aiv_eval opens the GoodsCommentDialog sheet holding all comments.
        detail.findViewById(R.id.aiv_eval).performClick();
        // Index 0 keeps the sheet's root view and index 1 its first row; an array lets the lambda
        // store them.
        View[] sheet = new View[2];
        until(() -> {
            for (Fragment f : ((AppCompatActivity) detail).getSupportFragmentManager().getFragments()) {
                if (f instanceof GoodsCommentDialog && ((GoodsCommentDialog) f).getDialog() != null) {
                    View root = ((GoodsCommentDialog) f).getDialog().getWindow().getDecorView();
                    // A dialog window is given an explicit size and layout pass here so its
                    // RecyclerView binds row 0 and findViewHolderForAdapterPosition can return it.
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, 720, root.getMeasuredHeight());
                    RecyclerView.ViewHolder h = ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0);
                    sheet[0] = f.getView();
                    sheet[1] = h == null ? null : h.itemView;
                }
            }
            // The wait ends only once the first row has a bound holder, not just once the dialog
            // exists.
            return sheet[1] != null;
        });
        // The title carries the comment count, so it checks that the single seeded comment is
        // counted.
        assertEquals("1条评价", ((TextView) sheet[0].findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("很甜", ((TextView) sheet[1].findViewById(R.id.tv_content)).getText().toString());

        // the stand-in refuses a second like by the same user, and the screen shows its text
        Activity again = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        until(() -> row(again, R.id.CommentRV, 0) != null);
        row(again, R.id.CommentRV, 0).findViewById(R.id.rl_like).performClick();
        // The expected text is the toast the screen shows for the server's refusal.
        until(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A like on a second comment after the first one's also reaches the server: a later visit shows both counted. */
    @Test
    public void likesOnTwoCommentsBothCount() throws Exception {
        commented("很甜");
        commented("很脆");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("food", JsonUtils.toJson(apple)).putExtra("shopbean", "").putExtra("basicbean", shopJson("s1"));
        Activity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        until(() -> row(detail, R.id.CommentRV, 1) != null);
        for (int i = 0; i < 2; i++) {
            // A copy of i is needed because the lambda on the next lines may only capture
            // effectively final variables.
            int position = i;
            pause(); // ClickUtil drops a click within 500 ms of the last one
            row(detail, R.id.CommentRV, position).findViewById(R.id.rl_like).performClick();
            // Each like is awaited before the next click, so the second request starts only after
            // the first one's row shows 1.
            until(() -> "1".equals(((TextView) row(detail, R.id.CommentRV, position).findViewById(R.id.tv_likecount)).getText().toString()));
        }

        // A new instance shows counts read back from the server rather than the counts the first
        // screen set locally.
        Activity again = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        until(() -> row(again, R.id.CommentRV, 1) != null);
        assertEquals("1", ((TextView) row(again, R.id.CommentRV, 0).findViewById(R.id.tv_likecount)).getText().toString());
        assertEquals("1", ((TextView) row(again, R.id.CommentRV, 1).findViewById(R.id.tv_likecount)).getText().toString());
    }

    /** Rows reused while the comments scroll show no like for comments the user has not liked. */
    @Test
    public void scrolledRowsShowNoStaleLike() throws Exception {
        // Five comments give enough rows for scrolling to push the first row off screen and reuse
        // its view.
        for (String text : new String[]{"很甜", "很脆", "很香", "很大", "很新鲜"}) {
            commented(text);
        }
        // With curPage 0 and pageSize 1 only one comment comes back, and the regex pulls its
        // commentId, as in commented().
        String first = Start.call(backend, "BCHGoods?interface=get_comment&goodsid=g1&username=13800000001&curPage=0&pageSize=1");
        // The second account likes that one comment directly, so exactly one of the five carries a
        // like.
        Start.call(backend, "BCHGoods?interface=put_commentlike&username=13800000001&commentid=" + first.replaceAll(".*\"commentId\":\"([^\"]+)\".*", "$1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("food", JsonUtils.toJson(apple)).putExtra("shopbean", "").putExtra("basicbean", shopJson("s1"));
        Activity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.CommentRV);
        // Layout is forced only once all five comments are in the adapter.
        until(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 5);
        // a list one pixel high shows one row at a time, so scrolling to the end reuses the first row
        comments.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 720, 1);
        // An offset far past the content is clamped at the list's end.
        comments.scrollBy(0, 100000);
        for (int i = 0; i < comments.getChildCount(); i++) {
            // No row still attached after the scroll may show its like icon in the red colour.
            assertNotEquals(detail.getResources().getColor(R.color.red), ((TextView) comments.getChildAt(i).findViewById(R.id.iv_like)).getCurrentTextColor());
        }
    }
}
