package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.rdrdtiktop.activity.PlayListActivityTmp;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    /** The video opened from my list plays in the feed with its text; it links to a task that opens. */
    @Test
    public void feedShowsVideoAndOpensLinkedTask() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000044", "pw");
        backend.store.users.get("13800000044").put("rechargepoint", 10.0);
        String task = "{\"mainTitle\":\"关注公众号\",\"bigType\":\"关注\",\"mainTaskunitprice\":1.0,\"mainTasknum\":2,\"mainTaskfrequency\":0,\"mainImgurl\":\"\"}";
        assertEquals("success", Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=13800000044&postclass="
                + URLEncoder.encode(task, StandardCharsets.UTF_8)));
        String mine = Start.call(backend, "normalTask?interface=get_mytask&username=13800000044&curPage=0&pageSize=10");
        String taskId = mine.substring(mine.indexOf("\"mainId\":\"") + 10, mine.indexOf("\"", mine.indexOf("\"mainId\":\"") + 10));
        assertEquals("success", Videos.upload(backend, "13800000044", "{\"videocontent\":\"看完去关注\",\"copywritingtype\":\"模板\","
                + "\"relResType\":\"基础活动\",\"relResId\":\"" + taskId + "\"}"));
        assertEquals("success", Videos.upload(backend, "13800000044", "{\"videocontent\":\"看完去买\",\"copywritingtype\":\"模板\","
                + "\"relResType\":\"商品\",\"relResId\":\"gone\"}"));

        RecyclerView list = Videos.myResources(2);
        Activity feed = open(list, 1);
        TextView description = feed.findViewById(R.id.tv_description);
        assertEquals("看完去关注", description.getText().toString());
        assertEquals("#模板", ((TextView) feed.findViewById(R.id.tv_video_type)).getText().toString());
        feed.findViewById(R.id.iv_comment).performClick();
        VideoUploadTest.waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null);
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(PushurlActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("tcm").contains(taskId));

        // A linked good that is gone: the refusal is shown.
        Activity feed2 = open(list, 0);
        feed2.findViewById(R.id.iv_comment).performClick();
        VideoUploadTest.waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    private static Activity open(RecyclerView list, int row) throws Exception {
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        Videos.row(list, row).performClick();
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(PlayListActivityTmp.class.getName(), intent.getComponent().getClassName());
        Activity feed = Start.launch(intent);
        VideoUploadTest.waitFor(() -> feed.findViewById(R.id.tv_description) != null);
        return feed;
    }
}
