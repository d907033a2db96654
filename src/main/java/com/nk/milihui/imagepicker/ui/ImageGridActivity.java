/*
 * Reads the ImagePicker singleton in onCreate and loads every image row synchronously from the
 * MediaStore into images. It then shows them in a GridView whose cells are drawn as selected when
 * selectedImages contains their item. Each tap goes through onItemClick, which either returns at
 * once or toggles the mark and then refreshes the grid and the done button. returnResult puts
 * selectedImages into the result intent and finishes.
 */
package com.nk.milihui.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nk.mediapicker.widget.PickerImageView;
import com.nk.milihui.R;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * The grid of the device's images (MediaStore.Images, newest first). In multi mode a tap marks or
 * unmarks an image, up to ImagePicker's select limit, and the done button returns the marked
 * ones; in single mode a tap returns that image. The result is ImagePicker.RESULT_CODE_ITEMS with
 * an ArrayList of ImageItem under ImagePicker.EXTRA_RESULT_ITEMS and "isOrigin" false.
 */
public class ImageGridActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Grid positions index this list directly, in query order.
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Kept in the order of marking. ImageItem does not override equals, so contains and remove
     * match by identity; this works because every entry is the same object that is also in images.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ImagePicker imagePicker;
    private TextView btnOk;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_grid);
        imagePicker = ImagePicker.getInstance();
        ((TextView) findViewById(R.id.picker_title)).setText(R.string.picker_all_images);
        findViewById(R.id.picker_back).setOnClickListener(v -> finish());
        btnOk = findViewById(R.id.picker_ok);
        // In single mode the done button is hidden, since a tap returns at once.
        btnOk.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        btnOk.setOnClickListener(v -> returnResult());
        // Runs before the adapter exists, so the adapter's first count already covers every row.
        loadImages();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.picker_grid_item, parent, false);
                PickerImageView iv = view.findViewById(R.id.picker_image);
                ImageItem item = images.get(position);
                // Passes iv.getWidth() for both width and height. A freshly inflated cell that has
                // not been laid out yet reports 0.
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, iv, iv.getWidth(), iv.getWidth());
                // Set on every bind, in both directions, so a recycled cell drops an old mark.
                iv.setSelected(selectedImages.contains(item));
                return view;
            }
        };
        GridView grid = findViewById(R.id.picker_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        updateOk();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        // Newest first by DATE_ADDED. The query may return null, which try-with-resources accepts
        // without calling close and which the loop condition treats as no rows.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is
                // missing from the cursor.
                item.name = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                item.path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                item.size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                item.width = c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                item.height = c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                item.mimeType = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                item.addTime = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                images.add(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = images.get(position);
        if (!imagePicker.isMultiMode()) {
            // In single mode the result always holds exactly the tapped image.
            selectedImages.add(item);
            returnResult();
            return;
        }
        // remove returns true when the item was marked, so a second tap unmarks it. Unmarking
        // works even at the limit: with a limit of 9 and 9 marked, tapping a marked image removes
        // it, while tapping a tenth one shows the toast.
        if (!selectedImages.remove(item)) {
            if (selectedImages.size() >= imagePicker.getSelectLimit()) {
                Toast.makeText(this, getString(R.string.picker_select_limit, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
                return;
            }
            selectedImages.add(item);
        }
        // Rebinds the visible cells so their marks match selectedImages.
        adapter.notifyDataSetChanged();
        updateOk();
    }

    private void updateOk() {
        btnOk.setText(getString(R.string.picker_complete, selectedImages.size(), imagePicker.getSelectLimit()));
        // Disabled while nothing is marked, so the done button never returns an empty list; the
        // back button finishes without setting any result.
        btnOk.setEnabled(!selectedImages.isEmpty());
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selectedImages);
        // Always false here.
        data.putExtra("isOrigin", false);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
