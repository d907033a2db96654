/*
 * Opens the app's web screens directly with hand-built intents and checks what each one loads or
 * shows. WebViewActivity and BannerWebShowOneImageActivity are judged by the last URL their
 * WebView shadow loaded. PushurlActivity is judged by searching its view tree for the task's texts
 * with shows. For that case a task is first posted on the backend, and the get_mytask reply,
 * stripped of its list brackets, becomes the tcm extra.
 */
package com.nk.milihui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.BannerWebShowOneImageActivity;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.ui.activity.WebViewActivity;

import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Searches the view tree depth first for a TextView whose text equals the string exactly; it
     * returns at the first match and gives false when no view holds the text.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The web screens load the address they are given (a page without one closes); the task link page shows its task. */
    @Test
    public void pagesOpenTheirAddress() throws Exception {
        BackendServer backend = Start.standIns();
        Activity help = Start.launch(intent(WebViewActivity.class).putExtra("title", "常见问题").putExtra("url", "https://help.example/qa"));
        assertEquals("https://help.example/qa", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("常见问题", help.getTitle().toString());
        // Without a url extra, the screen finishes during its launch.
        assertTrue(Start.launch(intent(WebViewActivity.class).putExtra("title", "空")).isFinishing());

        Activity banner = Start.launch(intent(BannerWebShowOneImageActivity.class)
                .putExtra("activity", "{\"imgUrl\":\"https://img.example/banner.jpg\"}"));
        // The banner address comes from the imgUrl field of the activity JSON extra.
        assertEquals("https://img.example/banner.jpg", shadowOf((WebView) banner.findViewById(R.id.bannerwebview)).getLastLoadedUrl());

        // A task shared as a link: the page shows that task.
        Start.signIn(backend, "13800000047", "pw");
        backend.store.users.get("13800000047").put("rechargepoint", 10.0);
        String posted = "{\"mainTitle\":\"关注公众号\",\"bigType\":\"关注\",\"mainTaskunitprice\":1.0,\"mainTasknum\":2,\"mainTaskfrequency\":0,\"mainImgurl\":\"\",\"mainQRimgurl\":\"\"}";
        Start.call(backend, "normalTaskPOST?interface=push_task&mainType=关注&username=13800000047&postclass=" + URLEncoder.encode(posted, StandardCharsets.UTF_8));
        String mine = Start.call(backend, "normalTask?interface=get_mytask&username=13800000047&curPage=0&pageSize=10");
        // Keeps what lies between the first character and the last ], dropping the array brackets;
        // with the single task posted here, that leaves the task's own JSON object.
        String tcm = mine.substring(1, mine.lastIndexOf(']'));
        Activity task = Start.launch(intent(PushurlActivity.class).putExtra("mainType", "关注").putExtra("entryWay", "share").putExtra("tcm", tcm));
        VideoUploadTest.waitFor(() -> shows(task.getWindow().getDecorView(), "关注公众号"));
        // Both the big type and the title of the task must be shown on the page.
        assertTrue(shows(task.getWindow().getDecorView(), "关注"));
        assertTrue(shows(task.getWindow().getDecorView(), "关注公众号"));
    }
}
