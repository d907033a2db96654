/*
 * Checks image picking from end to end under Robolectric. The nested provider is registered under
 * the media store authority and serves three 40×40 PNGs written to the cache. A plain caller
 * activity starts the grid picker with a limit of two, and the test picks, is refused a third pick
 * and confirms. The paths from the picker's result intent are fed to the caller-side grid adapter,
 * which is laid out, and tapping an image must start the preview screen. The provider's static
 * path list must be filled before the picker queries it.
 */
package com.nk.milihui.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.R;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewActivity;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PickTest {

    /** The device's media store: three images in the app's cache. */
    public static class Media extends ContentProvider {
        /**
         * Shared between the test and the provider. Every query reads it, so the test clears and
         * refills it before registering the provider.
         */
        static final List<String> paths = new ArrayList<>();

        public boolean onCreate() { return true; }

        /**
         * Selection, arguments and sort order are ignored, so every query returns all paths in
         * insertion order.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow whatever projection the caller asks for, so the picker's own column
            // list drives the cursor's shape.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                Object[] row = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) {
                    // Fills each column by name. _data gets the path, _display_name gets the file
                    // name (for example img2.png), and mime_type gets image/png. Every other
                    // requested column gets 40.
                    row[j] = projection[j].equals("_data") ? path : projection[j].equals("_display_name") ? new File(path).getName()
                            : projection[j].equals("mime_type") ? "image/png" : 40;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The write and type methods do nothing and report nothing changed, since the picker only
         * reads.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickTwoShowInTheCallersGridAndOpenThePreview() throws Exception {
        // Clearing first keeps paths from an earlier run in the same process from adding extra
        // rows.
        Media.paths.clear();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes a real 40×40 PNG so each path points to an existing, decodable image
                // file.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Media.paths.add(file.getPath());
        }
        // Registering under MediaStore.AUTHORITY routes the picker's media store queries to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Set before the picker opens, so the third tap below exceeds the limit of two.
        ImagePicker.getInstance().setSelectLimit(2);

        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Robolectric records the started intent instead of launching it. The next line builds the
        // picker from that recorded intent.
        caller.startActivityForResult(new Intent(caller, ImageGridActivity.class), 100);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        GridView grid = picker.findViewById(R.id.picker_grid);
        // One grid cell per path in Media.paths.
        assertEquals(3, grid.getAdapter().getCount());
        // Taps positions 0 and 2, then 1. The last tap is the third selection, so it is refused
        // and the selection stays at the first and third images.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 1, 1);
        // The toast text is the limit message formatted with 2.
        assertEquals(picker.getString(R.string.picker_select_limit, 2), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.picker_ok).performClick();
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(picker).getResultCode());
        // The picked items come back as a serializable list extra under
        // ImagePicker.EXTRA_RESULT_ITEMS.
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(picker).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

        // The caller-side adapter reads a list of maps, each holding the image path under the key
        // "path".
        List<Map<String, Object>> datas = new ArrayList<>();
        for (ImageItem item : items) {
            Map<String, Object> map = new HashMap<>();
            map.put("path", item.path);
            datas.add(map);
        }
        GridView callerGrid = new GridView(caller);
        caller.setContentView(callerGrid);
        callerGrid.setNumColumns(4);
        callerGrid.setAdapter(new GridViewAddImgesNumAdpter(datas, caller, 6));
        // Runs any work the adapter or views posted to the main looper before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // A GridView creates no child views until it is measured and laid out, so getChildCount
        // would be 0 without this step.
        callerGrid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        callerGrid.layout(0, 0, 800, 800);
        // The result keeps selection order: the first and third files.
        assertEquals(List.of(Media.paths.get(0), Media.paths.get(2)), List.of(datas.get(0).get("path"), datas.get(1).get("path")));
        // The adapter shows one more cell than its two entries.
        assertEquals(3, callerGrid.getChildCount());
        // Tapping the image in the second cell must start the preview activity from the caller.
        callerGrid.getChildAt(1).findViewById(R.id.picker_image).performClick();
        assertEquals(GPreviewActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }
}
