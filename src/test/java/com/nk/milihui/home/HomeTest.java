package com.nk.milihui.home;

import static com.nk.milihui.home.MainFrameTest.appData;
import static com.nk.milihui.home.MainFrameTest.openMain;
import static com.nk.milihui.home.MainFrameTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Fragment.HomeFragment;
import com.nk.milihui.Fragment.HomePageFragment;
import com.nk.milihui.Fragment.HomeToolsFragment;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HBean.ToolsAll;
import com.nk.milihui.HBean.GroupBuyMainAll;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.Start;
import com.nk.milihui.Utils.Phone_info;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Home;
import com.nk.stubs.Media;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
    }

    /**
     * HomeFragment's list has a different id from the other pages' lists. index counts the
     * delegate adapters in the order the page added them, and the cast fails if that slot holds
     * another adapter type.
     */
    private static RecyclerAdapter<?> section(Fragment page, int index) {
        RecyclerView list = page.getView().findViewById(page instanceof HomeFragment ? R.id.recycler_view : R.id.recyclerView);
        return (RecyclerAdapter<?>) ((DelegateAdapter) list.getAdapter()).findAdapterByIndex(index);
    }

    private static HomeToolsFragment homeTools(FragmentThreeActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof HomeToolsFragment) {
                        return (HomeToolsFragment) c;
                    }
                }
            }
        }
        // Reached when the main screen has no HomePageFragment with a HomeToolsFragment child.
        throw new AssertionError("no HomeToolsFragment");
    }

    private void signInOnThisDevice(String phone) throws Exception {
        Start.signIn(backend, phone, "pw123456");
        String imei = Phone_info.getLoginuniqinfo(RuntimeEnvironment.getApplication(), phone);
        Start.call(backend, "AccountInformation?interface=android_login&username=" + phone + "&passwd=pw123456&imei=" + URLEncoder.encode(imei, StandardCharsets.UTF_8));
    }

    /** The home tab shows the banners of its type, the group buys put up and the tools a fresh stand-in's operator offers. */
    @Test
    public void homeTabShowsTheBannersOfItsTypeAndTheTools() throws Exception {
        // Three banners are added, and only the valid one of type 1 is expected on the home tab;
        // the type 2 one and the invalid type 1 one are left out.
        Home.banners(backend).add(Map.of("type", 1, "isValid", 1, "imgUrl", "http://img/one.png"));
        Home.banners(backend).add(Map.of("type", 2, "isValid", 1, "imgUrl", "http://img/two.png"));
        Home.banners(backend).add(Map.of("type", 1, "isValid", 0, "imgUrl", "http://img/old.png"));
        Home.groupBuys(backend).add(Map.of("buyTitle", "装机拼团", "buyPlatform", "拼多多"));
        appData(backend);
        FragmentThreeActivity main = Robolectric.buildActivity(FragmentThreeActivity.class).setup().get();

        HomeToolsFragment home = homeTools(main);
        // Section 0's first item is the banner URL list itself, held by reference and polled until
        // the page's load fills it.
        List<?> banner = (List<?>) section(home, 0).getItemList().get(0);
        until(() -> !banner.isEmpty());
        assertEquals(List.of("http://img/one.png"), banner);
        ToolsAll tools = (ToolsAll) section(home, 2).getItemList().get(0);
        assertEquals("图片压缩", tools.getToolsBeanList().get(0).getTitle());
        GroupBuyMainAll groupBuys = (GroupBuyMainAll) section(home, 1).getItemList().get(0);
        assertEquals("装机拼团", groupBuys.getGroupBuyMainList().get(0).getBuyTitle());
    }

    /** A group buy put up with pictures shows them on its card in the home tab. */
    @Test
    public void homeGroupBuyCardShowsItsPictures() throws Exception {
        // buyImage joins two picture URLs with '#', and the card is expected to show both of them.
        Home.groupBuys(backend).add(Map.of("buyTitle", "装机拼团", "buyPlatform", "拼多多",
                "buyImage", "http://img/a.png#http://img/b.png", "buyInValidNums", 0, "buyEndTime", "2099-01-01 10:00:00"));
        FragmentThreeActivity main = openMain(backend);
        View root = main.getWindow().getDecorView();
        // The whole window is laid out 720x6000 so the group-buy list binds its first card;
        // without a layout, findViewHolderForAdapterPosition would find no holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
        RecyclerView groupBuys = homeTools(main).getView().findViewById(R.id.rvGroupBuy);
        View card = groupBuys.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, card.findViewById(R.id.rv_imageView).getVisibility());
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.rv_imageView)).getAdapter().getItemCount());
    }

    @Test
    public void taskLinkOpensTheTaskAndBadOrEmptyLinksAreRefused() throws Exception {
        // Start.signIn returns the login, and its username keys the poster's record in the store.
        // A balance of 100.0 covers 5 tasks at 1.0 each.
        Map<String, Object> poster = backend.store.users.get(Start.signIn(backend, "13800000002", "pw123456").getUsername());
        poster.put("rechargepoint", 100.0);
        TaskCenterMain task = new TaskCenterMain();
        task.setMainType("关注");
        task.setMainTaskunitprice(1.0);
        task.setMainTasknum(5);
        task.setMainTaskfrequency(0);
        task.setMainImgurl(""); // as the post screen sends them (the task tab's list shows the task)
        Start.call(backend, "normalTask?interface=push_task&username=13800000002&postclass=" + URLEncoder.encode(JsonUtils.toJson(task), StandardCharsets.UTF_8));
        String posted = Start.call(backend, "normalTask?interface=get_mytask&username=13800000002&curPage=0&pageSize=10");
        String mainId = JsonUtils.parseList(posted, TaskCenterMain.class).get(0).getMainId();
        // The link is then opened by another user, on this device.
        signInOnThisDevice("13800000001");

        FragmentThreeActivity main = openMain(backend);
        HomeToolsFragment home = homeTools(main);
        EditText link = home.getView().findViewById(R.id.etSearchLink);
        // Drains the activity starts queued while the main screen opened, so the next one read is
        // the start caused by the link.
        while (shadowOf(main).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(600); // ClickUtil drops a click within 500 ms of the last one (another test's, too)
        // The task id sits inside surrounding words, and the link is expected to be recognised
        // from this text.
        link.setText("福氣多多快樂連連 " + mainId + " 复制后打开互助社");
        home.getView().findViewById(R.id.ivSearchLink).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the started intent for the checks below.
        until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(PushurlActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("share", next[0].getStringExtra("entryWay"));
        assertEquals(mainId, JsonUtils.fromJson(next[0].getStringExtra("tcm"), TaskCenterMain.class).getMainId());
        // A good link clears the field; the bad one below leaves its text in place.
        assertEquals("", link.getText().toString());

        Thread.sleep(600);
        link.setText("不是口令");
        home.getView().findViewById(R.id.ivSearchLink).performClick();
        until(() -> ShadowToast.showedToast("口令无效"));
        assertEquals("不是口令", link.getText().toString());

        Thread.sleep(600);
        // Blank input is answered with a toast after a single idle, with no polling.
        link.setText("  ");
        home.getView().findViewById(R.id.ivSearchLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请输入要查询的口令"));
    }

    @Test
    public void communityHomeShowsIconsOfTypeOneAndTheResources() throws Exception {
        // Only the type 1 icon is expected on the community page.
        backend.store.icons.add(Map.of("type", 1, "name", "签到", "imgUrl", "http://img/sign.png"));
        backend.store.icons.add(Map.of("type", 2, "name", "其他", "imgUrl", "http://img/other.png"));
        Start.call(backend, "AccountInformation?interface=sendSmsCaptcha&phone=13800000003");
        Start.call(backend, "AccountInformation?interface=PhoneReg&phone=13800000003&passwd=pw&code=" + backend.store.smsCodes.get("13800000003"));
        // Temporary one-byte files serve as the uploaded video and cover.
        File video = File.createTempFile("video", ".mp4");
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(video.toPath(), new byte[]{1});
        Files.write(cover.toPath(), new byte[]{2});
        Start.call(backend, "Resource?interface=MicroVideoPost&username=13800000003&videofile=" + video + "&coverfile=" + cover
                + "&postclass=" + URLEncoder.encode("{\"videocontent\":\"社区视频\"}", StandardCharsets.UTF_8));
        String mine = Start.call(backend, "Resource?interface=TextVideoResourceGet&function=manage&username=13800000003");
        // Cuts the videoid out of the JSON reply: 11 is the length of "videoid": with its opening
        // quote, so the id runs from there to the next quote. The id and the value 2 are then
        // passed to Media.review.
        Media.review(backend, mine.substring(mine.indexOf("\"videoid\":\"") + 11, mine.indexOf("\"", mine.indexOf("\"videoid\":\"") + 11)), 2);

        FragmentThreeActivity main = openMain(backend);
        // With iconList cleared, the new page starts with no icons. Section 3 fills with the one
        // resource while section 1 stays empty.
        EnjoyshopApplication.iconList = null;
        HomeFragment page = new HomeFragment(null);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        until(() -> section(page, 3).getItemCount() == 1);
        assertEquals(0, section(page, 1).getItemCount());

        // The icons arrive with the app data after the page is up.
        EnjoyshopApplication.iconList = EnjoyshopApplication.loginManageBean.getIconList();
        // The icon_receive broadcast after setting iconList makes the page fill section 1 with the
        // one type 1 icon.
        BroadcastManager.getInstance(main).sendBroadcast("icon_receive", "");
        until(() -> section(page, 1).getItemCount() == 1);
        assertEquals("签到", ((HomeCampaignBean) section(page, 1).getItemList().get(0)).getTitle());
    }
}
