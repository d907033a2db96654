/*
 * Tests the ground search screen and the study room search screen, both by name and near the
 * phone's position, against four grounds created before each test. Two grounds, one community and
 * one study room, sit at about (116.41, 39.91), and two others sit at (121.44, 31.19). Location is
 * simulated through the shadowed `LocationManager`, and the `StreetNames` shadow replaces
 * `Geocoder`, so the address line always reads 东华门街道. `click` handles the 500 ms click throttle
 * and runs posted work. `names` lays a list out and joins the names its rows show.
 */
package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.activity.SearchGroundActivity;
import com.nk.milihui.easeim.section.ground.activity.SearchStudyHomeActivity;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registers `StreetNames` as the shadow for `Geocoder` in every test of this class, so address
 * lookups never reach a real service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GroundSearchTest.StreetNames.class)
public class GroundSearchTest {
    /** The geocoding service the phone would ask (none here): every position lies on 东华门街道. */
    @Implements(Geocoder.class)
    public static class StreetNames {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            a.setAddressLine(0, "东华门街道");
            return Collections.singletonList(a);
        }
    }

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        Start.signIn(backend, "13900000031", "pw1");
        // This static field is set to null before the screens open, so each test starts from the
        // same followed-list state.
        EnjoyshopApplication.guanZhuList = null;
        // The two eastern grounds differ by 0.01° of longitude at latitude 39.91, roughly 0.85 km
        // apart, while the (121.44, 31.19) pair lies over 1000 km away; `groundType` 1 marks the
        // study rooms.
        create("{\"groundName\":\"东华小区\",\"groundType\":0,\"groundLongitude\":116.41,\"groundLatitude\":39.91}");
        create("{\"groundName\":\"徐汇小区\",\"groundType\":0,\"groundLongitude\":121.44,\"groundLatitude\":31.19}");
        create("{\"groundName\":\"东华自习室\",\"groundType\":1,\"groundLongitude\":116.42,\"groundLatitude\":39.91}");
        create("{\"groundName\":\"徐汇自习室\",\"groundType\":1,\"groundLongitude\":121.44,\"groundLatitude\":31.19}");
    }

    private void create(String ground) throws Exception {
        // The grounds are created by a second account, so the signed-in user owns none of them.
        Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000099&postclass=" + URLEncoder.encode(ground, StandardCharsets.UTF_8));
    }

    private static void click(View v) throws Exception {
        // A real 600 ms sleep clears the 500 ms click throttle, and idling afterwards runs
        // whatever the tap posted.
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names the list shows. */
    private static String names(RecyclerView rv) {
        // Only laid-out children are read, so the list is laid out at 720×2000 first. Each name is
        // followed by `;`; for example, two rows give `东华小区;东华自习室;`.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_ground_name)).getText()).append(';');
        }
        return s.toString();
    }

    /** Searches near the phone's position: the network position (116.41, 39.91) arrives after the tap. */
    private static void searchNearby(Activity screen, int button) throws Exception {
        // The tap comes first and the position is simulated 600 looper-ms later, so the screen is
        // already waiting for a fix when it arrives.
        click(screen.findViewById(button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(116.41);
        here.setLatitude(39.91);
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** With location off the search asks for it; with it on, the grounds within 5 km replace the followed list. */
    @Test
    public void groundsNearby() throws Exception {
        Activity screen = Robolectric.buildActivity(SearchGroundActivity.class).setup().get();
        LocationManager location = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // With the network provider off, the nearby tap must only show the toast asking to turn
        // location on.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(screen.findViewById(R.id.tvSearchNearBy));
        assertEquals("请打开GPS", ShadowToast.getTextOfLatestToast());

        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The fine location permission is granted before the second tap, so the screen can
        // register for position updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        searchNearby(screen, R.id.tvSearchNearBy);
        RecyclerView found = screen.findViewById(R.id.rv_list);
        // From (116.41, 39.91), 东华小区 is 0 km away and 东华自习室 about 0.85 km, both inside 5 km; the
        // two grounds at (121.44, 31.19) are excluded, giving exactly 2 results.
        until(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("东华小区;东华自习室;", names(found));
        // Once nearby results show, the followed-grounds section must be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.llGuanZhu).getVisibility());
        // The address line comes from the `StreetNames` shadow, which proves the screen
        // reverse-geocoded the simulated position.
        assertEquals("东华门街道", ((TextView) screen.findViewById(R.id.tvLocationAddress)).getText().toString());
    }

    /** Study rooms by name (an empty name is refused) and near the phone. */
    @Test
    public void studyRooms() throws Exception {
        Activity screen = Robolectric.buildActivity(SearchStudyHomeActivity.class).setup().get();
        RecyclerView found = screen.findViewById(R.id.rv_search_result);
        // The search field is still empty here, so this tap must be refused with a toast and no
        // query.
        click(screen.findViewById(R.id.tv_search));
        assertEquals("自习室名称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_search)).setText("徐汇");
        click(screen.findViewById(R.id.tv_search));
        // 徐汇小区 also contains 徐汇 but has `groundType` 0, so a study room search must return only
        // 徐汇自习室.
        until(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("徐汇自习室;", names(found));
        // One successful search leaves exactly one history row.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.search_home_history_recyclerview)).getAdapter().getItemCount());

        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        searchNearby(screen, R.id.tv_search_nearby);
        // Near (116.41, 39.91) the only study room within range is 东华自习室, because 东华小区 has type 0;
        // `names` is re-read on each poll until the list matches.
        until(() -> names(found).equals("东华自习室;"));
    }

    /** A study room search keeps its key in the history; tapping that row puts the key back into the search field. */
    @Test
    public void aHistoryRowFillsTheSearch() throws Exception {
        Activity screen = Robolectric.buildActivity(SearchStudyHomeActivity.class).setup().get();
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("徐汇");
        click(screen.findViewById(R.id.tv_search));
        // The field is cleared so the final assertion can only pass if the history tap wrote the
        // key back.
        search.setText("");
        RecyclerView history = screen.findViewById(R.id.search_home_history_recyclerview);
        // The history list is laid out so its first row exists as a child view that can be
        // clicked.
        history.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 720, 2000);
        click(history.getChildAt(0));
        assertEquals("徐汇", search.getText().toString());
    }
}
