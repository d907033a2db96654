package com.nk.milihui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Fragment.HomePageFragment;
import com.nk.milihui.Fragment.MineFragment;
import com.nk.milihui.Fragment.RecentMessageFragment;
import com.nk.milihui.Fragment.TaskFragment;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HActivity.SplashActivity;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
    }

    /**
     * Idles the main looper before each check, so work already posted runs. Unlike
     * AdvertisementTest's until, it does not move the looper clock forward. A condition already
     * true returns after one idle, and the wait gives up after 10 s of real time.
     */
    static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The app data as the splash reads it from the stand-in. */
    static void appData(BackendServer backend) throws Exception {
        EnjoyshopApplication.serverUrl = backend.url();
        EnjoyshopApplication.loginManageBean = JsonUtils.fromJson(Start.call(backend,
                "CommonInterface?interface=openAppDateGet&username=" + EnjoyshopApplication.getUsername2()), LoginManageBean.class);
    }

    /** The main screen with the app data the splash would have read from the stand-in. */
    static FragmentThreeActivity openMain(BackendServer backend) throws Exception {
        appData(backend);
        return Robolectric.buildActivity(FragmentThreeActivity.class).setup().get();
    }

    @Test
    public void splashOpensMainScreenWhoseTabsSwitchAndBackAsksFirst() throws Exception {
        // With isFirst false, the splash is expected to start FragmentThreeActivity, and the next
        // started activity is polled for until it appears.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(FragmentThreeActivity.class.getName(), next[0].getComponent().getClassName());

        // The splash's intent is launched as the real main screen.
        Activity main = Start.launch(next[0]);
        ViewPager pager = main.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, adapter.getCount());
        assertTrue(main.findViewById(R.id.ll_home).isSelected());
        int[] tabs = {R.id.ll_home, R.id.ll_activity, R.id.ll_message, R.id.ll_mine};
        Class<?>[] pages = {HomePageFragment.class, TaskFragment.class, RecentMessageFragment.class, MineFragment.class};
        // Tabs are clicked from last to first because home starts out selected. Clicking it first
        // would not switch anything. After each click exactly one tab is selected, and the pager
        // shows the matching fragment.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = adapter.getItem(i);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isAdded() && page.getUserVisibleHint());
            for (int t : tabs) {
                assertEquals(t == tabs[i], main.findViewById(t).isSelected());
            }
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast. The second press, straight after,
        // finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再点一次退出互助社", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckQuietWithoutNewerVersionAndOffersItWhenThereIs() throws Exception {
        openMain(backend);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no version news in the app data: no dialog", ShadowDialog.getLatestDialog());

        // A newer version released on the stand-in: the app data's apkVersion ("flag#version#content") names it.
        Home.release(backend, "update", "9.9", "修复了已知问题", new byte[]{1, 2, 3});
        openMain(backend);
        // The offer shows the release's content text and keeps a cancel button for a plain update;
        // confirming it downloads the package until the done toast appears.
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复了已知问题", ((TextView) offer.findViewById(R.id.exitcontent)).getText().toString());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.layout_exitbtn_cancel).getVisibility());
        offer.findViewById(R.id.layout_exitbtn_sure).performClick();
        until(() -> ShadowToast.showedToast("下载完成"));
    }

    @Test
    public void forcedUpdateHasNoCancelAndMissingPackageIsToldOrSameVersionIsQuiet() throws Exception {
        Home.release(backend, "forceupdate", "9.9", "必须更新", new byte[]{1});
        // A forced release whose package file is missing gives the no-new-version toast and no
        // dialog.
        backend.files.remove(Home.APK);
        openMain(backend);
        until(() -> ShadowToast.showedToast("暂无新版本"));
        assertNull(ShadowDialog.getLatestDialog());

        backend.files.put(Home.APK, new byte[]{1});
        // With the package restored, a new main screen offers the forced update, and the offer has
        // no cancel button.
        Robolectric.buildActivity(FragmentThreeActivity.class).setup();
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.layout_exitbtn_cancel).getVisibility());

        // Reset so that the forced-update dialog does not count as the latest one.
        ShadowDialog.reset();
        // A release at version 1.0 brings no dialog.
        Home.release(backend, "update", "1.0", "当前版本", new byte[]{1});
        openMain(backend);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
