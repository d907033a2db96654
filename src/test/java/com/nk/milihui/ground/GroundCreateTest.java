package com.nk.milihui.ground;

import static com.nk.milihui.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Start;
import com.nk.milihui.easeim.section.ground.activity.GroundModifiyActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.dialog.GroundCreatDialog;
import com.nk.milihui.easeim.section.ground.dialog.GroundDetailDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroundCreateTest {
    private BackendServer backend;
    /**
     * Activity that shows the dialog fragments and receives results of the activities they start;
     * pickImage and pickRegion read this field, so a test showing its dialogs on another activity
     * must reassign it.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        backend = Start.standIns();
        // The signed-in user; the direct GroundCreat calls below use this number as username.
        Start.signIn(backend, "13900000021", "pw1");
        // A plain activity built through setup, so its fragment manager can show dialogs.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Every tap goes through here: waits past the 500 ms click window, clicks, then drains the
     * main looper so dialogs and follow-up work are in place.
     */
    private static void click(View v) throws Exception {
        Thread.sleep(600); // one click per 500 ms (ClickUtil)
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an image row and hands the picker's answer back: one new image. */
    private void pickImage(View row) throws Exception {
        // nanoTime in the name gives each call its own file, so two picks in one test never write
        // to the same path.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 40x30 JPEG, so the picked path holds image data.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(row);
        // The tap must have started an activity for result from host; this takes that intent so it
        // can be answered.
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = image.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Returns the one item under extra_result_items with RESULT_CODE_ITEMS as the result code.
        shadowOf(host).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a region picker and taps its first row. */
    private void pickRegion(View item) throws Exception {
        click(item);
        View[] first = new View[1];
        // Waits for a showing ItemSelectDialog and lays out its window so its list creates a
        // holder for position 0.
        until(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof ItemSelectDialog && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                    // Height AT_MOST 1280 lets the dialog size to its content; the layout then
                    // uses the measured height.
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, 720, root.getMeasuredHeight());
                    RecyclerView.ViewHolder h = ((RecyclerView) f.getView().findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0);
                    first[0] = h == null ? null : h.itemView;
                }
            }
            return first[0] != null;
        });
        // Picking the row closes the dialog; the wait keeps the next pickRegion from finding this
        // one still added.
        click(first[0].findViewById(R.id.card));
        until(() -> host.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ItemSelectDialog && f.isAdded()));
    }

    /**
     * The owner fills the create sheet (cover, name, description, the four region levels, position): a missing cover is
     * refused first, then a name already taken; with a new name the ground is made. In its detail sheet a new cover is uploaded.
     */
    @Test
    public void createGroundAndChangeCover() throws Exception {
        // Creates a ground under another username first; the duplicate-name refusal below relies
        // on it.
        Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000099&postclass=%7B%22groundName%22%3A%22%E8%8A%B1%E5%9B%AD%22%7D");
        String[] created = new String[1];
        // Captures the JSON the sheet hands back on success; it stays null while creation is
        // refused.
        GroundCreatDialog create = new GroundCreatDialog(new HzsResultCallback<String>() {
            @Override public void onError(String msg) { }
            @Override public void onSuccess(String data) { created[0] = data; }
        });
        create.show(host.getSupportFragmentManager(), "create");
        shadowOf(Looper.getMainLooper()).idle();
        View form = create.getDialog().getWindow().getDecorView();
        // Tapped with nothing filled, so the cover check fails first.
        click(form.findViewById(R.id.tv_ground_create));
        assertEquals("请选择社区背景图", ShadowToast.getTextOfLatestToast());

        // Levels go in order province, city, area, street, and each takes the first row.
        pickRegion(form.findViewById(R.id.aiv_create_province));
        pickRegion(form.findViewById(R.id.aiv_create_city));
        pickRegion(form.findViewById(R.id.aiv_create_area));
        pickRegion(form.findViewById(R.id.aiv_create_street));
        pickImage(form.findViewById(R.id.ll_ground_cover));
        ((EditText) form.findViewById(R.id.et_longitude)).setText("116.41");
        ((EditText) form.findViewById(R.id.et_latitude)).setText("39.91");
        // The first name meets the taken-name refusal and the second succeeds; each round waits
        // for one of the two outcomes.
        for (String name : new String[]{"花园", "花园小区"}) {
            ((EditText) form.findViewById(R.id.et_create_name)).setText(name);
            ((EditText) form.findViewById(R.id.et_create_des)).setText("南门");
            click(form.findViewById(R.id.tv_ground_create));
            until(() -> created[0] != null || "社区名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The test cannot pass unless the second name was accepted.
        until(() -> created[0] != null);
        GroundBean ground = JsonUtils.fromJson(created[0], GroundBean.class);
        assertEquals("花园小区", ground.getGroundName());
        // The address joins the first row of each of the four region levels.
        assertEquals("北京市北京市东城区东华门街道", ground.getAddressName());
        assertEquals(116.41, ground.getGroundLongitude(), 1e-9);
        // The cover was uploaded; its stored path holds /files/.
        assertTrue(ground.getGroundCover().contains("/files/"));

        GroundDetailDialog detail = new GroundDetailDialog(ground);
        detail.show(host.getSupportFragmentManager(), "detail");
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a new image on the detail sheet's cover uploads it and updates the ground.
        pickImage(detail.getDialog().getWindow().getDecorView().findViewById(R.id.ivCover));
        until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        GroundBean now = JsonUtils.fromJson(Start.call(backend, "Ground?interface=GroundGet&id=" + ground.getGroundId()), GroundBean.class);
        assertNotEquals(ground.getGroundCover(), now.getGroundCover());
        // Two uploads in all: the create cover and the new one.
        assertEquals(2, backend.files.size());
    }

    /** Fills the create sheet: the four region levels, a cover, this name, a description and this longitude. */
    private void fill(View form, String name, String longitude) throws Exception {
        // Every step of a valid create except the longitude, which the caller chooses so its check
        // can be tested.
        pickRegion(form.findViewById(R.id.aiv_create_province));
        pickRegion(form.findViewById(R.id.aiv_create_city));
        pickRegion(form.findViewById(R.id.aiv_create_area));
        pickRegion(form.findViewById(R.id.aiv_create_street));
        pickImage(form.findViewById(R.id.ll_ground_cover));
        ((EditText) form.findViewById(R.id.et_create_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_create_des)).setText("南门");
        ((EditText) form.findViewById(R.id.et_longitude)).setText(longitude);
        ((EditText) form.findViewById(R.id.et_latitude)).setText("39.91");
    }

    /** A longitude written with a comma is refused; a name already taken is refused and the name and description stay for a retry. */
    @Test
    public void aRefusedCreateKeepsTheInput() throws Exception {
        // As in createGroundAndChangeCover, another username's ground comes first for the
        // duplicate-name refusal.
        Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000099&postclass=%7B%22groundName%22%3A%22%E8%8A%B1%E5%9B%AD%22%7D");
        GroundCreatDialog create = new GroundCreatDialog(new HzsResultCallback<String>() {
            @Override public void onError(String msg) { }
            @Override public void onSuccess(String data) { }
        });
        create.show(host.getSupportFragmentManager(), "create");
        shadowOf(Looper.getMainLooper()).idle();
        View form = create.getDialog().getWindow().getDecorView();
        // A comma in the longitude fails the longitude check.
        fill(form, "花园", "116,41");
        click(form.findViewById(R.id.tv_ground_create));
        assertEquals("请填写社区经度", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_longitude)).setText("116.41");
        // With a valid longitude the name check is reached, and the name is refused.
        click(form.findViewById(R.id.tv_ground_create));
        until(() -> "社区名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        // Name and description are still filled after the refusal.
        assertEquals("花园", ((EditText) form.findViewById(R.id.et_create_name)).getText().toString());
        assertEquals("南门", ((EditText) form.findViewById(R.id.et_create_des)).getText().toString());
    }

    /** Opens the editor the detail sheet started, saves this text in it and hands its answer back to the sheet. */
    private static void edit(AppCompatActivity screen, String text) throws Exception {
        // The sheet's tap started the editor for result from screen; this takes that intent and
        // launches it as a real activity.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        android.app.Activity editor = Start.launch(edit);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        ((EnjoyshopToolBar) editor.findViewById(R.id.mToolBar)).getRightButton().performClick();
        // The save finishes the editor when it succeeds; a refused save would never satisfy this
        // wait.
        until(editor::isFinishing);
        // Hands the editor's result code and intent back to screen, whose result handling updates
        // the sheet.
        shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** My grounds: the franchisee page. */
    private static AppCompatActivity myGrounds() throws Exception {
        return (AppCompatActivity) Start.launch(new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class)
                .putExtra("type", "加盟商服务").putExtra("date", ""));
    }

    /** The screen laid out until its list shows a first row, which is returned. */
    private static View firstRow(AppCompatActivity screen) throws Exception {
        View[] row = new View[1];
        // Each try lays out the screen at 720x1280 and takes the first child of R.id.recyclerView,
        // which stays null until the page and a row exist.
        Start.untilDelayed(() -> {
            View decor = screen.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            return (row[0] = list == null ? null : list.getChildAt(0)) != null;
        });
        return row[0];
    }

    /**
     * My grounds (the franchisee page) list the ground the user created; from its row's detail sheet the owner saves a new
     * description and longitude. Another user's save is refused.
     */
    @Test
    public void myGroundsListTheCreatedOneWhoseOwnerEditsIt() throws Exception {
        Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000021&postclass="
                + URLEncoder.encode("{\"groundName\":\"花园小区\",\"groundDescribe\":\"南门\",\"groundLongitude\":116.41,\"groundLatitude\":39.91}", StandardCharsets.UTF_8));
        AppCompatActivity screen = myGrounds();
        View row = firstRow(screen);
        assertEquals("花园小区", ((TextView) row.findViewById(R.id.tvGroundName)).getText().toString());
        click(row.findViewById(R.id.tvGroundManage));
        View sheet = null;
        // The manage tap shows a GroundDetailDialog among the screen's fragments; its window is
        // the sheet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroundDetailDialog) sheet = ((DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        // Tapping the description starts the editor that edit runs.
        click(sheet.findViewById(R.id.ground_des));
        edit(screen, "北门");
        assertEquals("北门", ((TextView) sheet.findViewById(R.id.ground_des)).getText().toString());
        click(sheet.findViewById(R.id.llLongitude));
        edit(screen, "116.5");
        assertEquals("116.5", ((TextView) sheet.findViewById(R.id.etLongitude)).getText().toString());
        // The edits reached the backend too: the user's grounds list returns the new description
        // and longitude.
        GroundBean now = JsonUtils.parseList(Start.call(backend, "Franchisee?interface=GroundGetWithUser&username=13900000021&page=0&pageSize=20"), GroundBean.class).get(0);
        assertEquals("北门", now.getGroundDescribe());
        assertEquals(116.5, now.getGroundLongitude(), 1e-9);

        // A second user signs in, so the save below is made as that user.
        Start.signIn(backend, "13900000022", "pw1");
        // The editor is opened directly with modifyType 7 and the stored ground, not from a sheet.
        android.app.Activity other = Start.launch(new Intent(RuntimeEnvironment.getApplication(), GroundModifiyActivity.class)
                .putExtra("modifyType", 7).putExtra("ground", JsonUtils.toJson(now)));
        ((EditText) other.findViewById(R.id.et_content)).setText("40.0");
        ((EnjoyshopToolBar) other.findViewById(R.id.mToolBar)).getRightButton().performClick();
        until(() -> "仅社区创建者可修改".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the editor open.
        assertFalse(other.isFinishing());
    }

    /** A franchisee with no grounds yet creates one from my grounds: the list shows it in place of the empty notice. */
    @Test
    public void theFirstGroundCreatedShowsOnMyGrounds() throws Exception {
        // Sets the signed-in login's viplevel to "1" before the page loads.
        EnjoyshopApplication.getSysLogin().setViplevel("1");
        // host becomes the page, so pickImage and pickRegion take results from this activity.
        host = myGrounds();
        // Waits for the empty notice, which shows while the user has no grounds.
        Start.untilDelayed(() -> {
            View decor = host.getWindow().getDecorView(); // the pager adds its page once laid out
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
            return host.findViewById(R.id.ll_no) != null && host.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE;
        });
        // The create button on the empty page shows a GroundCreatDialog.
        click(host.findViewById(R.id.tv_faqidonghua));
        GroundCreatDialog create = (GroundCreatDialog) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroundCreatDialog).findFirst().get();
        View form = create.getDialog().getWindow().getDecorView();
        fill(form, "花园小区", "116.41");
        click(form.findViewById(R.id.tv_ground_create));
        // firstRow waits until the list shows the new ground in place of the empty notice.
        assertEquals("花园小区", ((TextView) firstRow(host).findViewById(R.id.tvGroundName)).getText().toString());
    }

    /** A ground with no reports: on my grounds (the franchisee page) its grey report button opens nothing. */
    @Test
    public void reportButtonOfAGroundWithoutReportsOpensNothing() throws Exception {
        Start.call(backend, "FranchiseePOST?interface=GroundCreat&username=13900000021&postclass="
                + URLEncoder.encode("{\"groundName\":\"花园小区\"}", StandardCharsets.UTF_8));
        AppCompatActivity screen = myGrounds();
        View row = firstRow(screen);
        // Drains activities the screen started while loading, so the assertion sees only what the
        // tap starts.
        while (shadowOf(screen).getNextStartedActivity() != null) { } // what the screen started on its own
        click(row.findViewById(R.id.tvReport));
        // The report tap started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
